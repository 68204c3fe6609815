// Stand-in for a device's equalizer: a Robolectric shadow of android.media.audiofx.Equalizer for a
// device with 5 bands (or as many as a test sets, the first five of them known) and levels from
// -1500 to 1500 millibels. A band whose level was never set reads 0. robolectric.properties names
// it, so the start and every test have it.
package stubs;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {

    /** Each band's lowest, centre and highest frequency, in milliHertz. */
    private static final int[][] BANDS = {
            {30000, 60000, 120000},
            {120000, 230000, 460000},
            {460000, 910000, 1800000},
            {1800000, 3600000, 7000000},
            {7000000, 14000000, 20000000}};

    public static int bands = 5;

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
        int[] band = key.capacity() >= 8 ? BANDS[key.getInt(4)] : null;
        switch (key.getInt(0)) {
            case Equalizer.PARAM_NUM_BANDS:
                return values(2, bands);
            case Equalizer.PARAM_LEVEL_RANGE:
                return values(2, -1500, 1500);
            case Equalizer.PARAM_BAND_LEVEL:
                return values(2, 0);
            case Equalizer.PARAM_CENTER_FREQ:
                return values(4, band[1]);
            case Equalizer.PARAM_BAND_FREQ_RANGE:
                return values(4, band[0], band[2]);
            default:
                return super.getDefaultParameter(parameter);
        }
    }

    /** The values as the native code writes them: shorts (size 2) or ints (size 4). */
    private static Optional<ByteBuffer> values(int size, int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(size * values.length).order(ByteOrder.nativeOrder());
        for (int value : values) {
            if (size == 2) {
                buffer.putShort((short) value);
            } else {
                buffer.putInt(value);
            }
        }
        buffer.rewind();
        return Optional.of(buffer);
    }
}
