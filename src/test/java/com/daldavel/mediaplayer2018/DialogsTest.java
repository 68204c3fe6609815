/*
 * Robolectric tests that open Player's volume and equalizer dialogs through its buttons and menu,
 * then check the audio service, the equalizer's band levels, the bass-boost state and the saved
 * preferences. They reuse PlayerTest's start, click and touch helpers; the six-band test changes a
 * static band count on ShadowDeviceEqualizer and puts it back.
 */
package com.daldavel.mediaplayer2018;

import static com.daldavel.mediaplayer2018.PlayerTest.click;
import static com.daldavel.mediaplayer2018.PlayerTest.start;
import static com.daldavel.mediaplayer2018.PlayerTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubs.ShadowDeviceEqualizer;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void theVolumeRingSetsTheMusicVolumeFromItsAngle() throws IOException {
        Player player = start();
        click(player, R.id.btn_volume);
        // Runs the dialog's pending main-looper work before the ring's size is read; the next
        // assertion needs a laid-out, non-zero width.
        shadowOf(Looper.getMainLooper()).idle();
        CircularSeekBar ring = ShadowDialog.getLatestDialog().findViewById(R.id.circularSeekBar);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float centre = ring.getWidth() / 2f;
        assertTrue(centre > 0);
        // The right edge at mid-height is 90 degrees from the top, a quarter turn, so the expected
        // volume is max/4 truncated.
        touch(ring, 2 * centre, centre);
        assertEquals(max / 4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // One pixel left of the bottom centre puts the angle just past 180 degrees, so the
        // progress truncates to max/2.
        touch(ring, centre - 1, 2 * centre);
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    static String label(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Checks only as many bands as levels are given, from band 0, after idling so posted preset
     * handlers have run: assertLevels(1200, 0) checks bands 0 and 1.
     */
    static void assertLevels(int... levels) {
        shadowOf(Looper.getMainLooper()).idle();
        for (short band = 0; band < levels.length; band++) {
            assertEquals(levels[band], Equlizer.equalizer.getBandLevel(band));
        }
    }

    @Test
    public void theEqualizerSetsBandsAndPresetsAndRemembersTheChoice() throws IOException {
        Player player = start();
        click(player, R.id.btnEquilizer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("30Hz-120Hz    0", label(dialog, R.id.slider_label_1));
        assertEquals("460Hz-1kHz    0", label(dialog, R.id.slider_label_3));
        assertEquals("7kHz-20kHz    0", label(dialog, R.id.slider_label_5));
        shadowOf(Looper.getMainLooper()).idle(); // the spinner's own first selection

        ((SeekBar) dialog.findViewById(R.id.slider_1)).setProgress(75);
        // Slider progress 75 is expected to become a band level of 750, shown after the band's
        // range in its label.
        assertEquals(750, Equlizer.equalizer.getBandLevel((short) 0));
        assertEquals("30Hz-120Hz    750", label(dialog, R.id.slider_label_1));

        ((Spinner) dialog.findViewById(R.id.spinner1)).setSelection(3);
        assertLevels(1200, 0, 400, 800, 200);
        assertFalse(Equlizer.bassBoost.getEnabled());
        SharedPreferences prefs = player.getSharedPreferences("mp4", Context.MODE_PRIVATE);
        assertEquals("Dance", prefs.getString("showz", null));
        assertEquals(3, prefs.getInt("slt", -1));

        // Reopening from the menu is expected to put the saved preset name first in the spinner,
        // so position 3 then names a different preset and the saved index becomes 0.
        shadowOf(player).clickMenuItem(R.id.MenuEqulizer);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner presets = ShadowDialog.getLatestDialog().findViewById(R.id.spinner1);
        assertEquals("Dance", presets.getItemAtPosition(0));
        assertLevels(1200, 0);
        presets.setSelection(3);
        assertLevels(600, 200, 0, 200, 600);
        assertEquals(0, prefs.getInt("slt", -1));
    }

    /** A device without bass boost: its constructor throws. */
    @Implements(BassBoost.class)
    public static class ShadowNoBassBoost {
        /**
         * Makes every BassBoost construction in this test fail, as on a device without the effect.
         */
        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            throw new UnsupportedOperationException("Effect library not loaded");
        }
    }

    @Test
    @Config(shadows = ShadowNoBassBoost.class)
    public void theEqualizerWorksWithSixBandsAndNoBassBoost() throws IOException {
        // The band count is static, so the finally block restores the five-band default for later
        // tests.
        ShadowDeviceEqualizer.bands = 6;
        try {
            Player player = start();
            click(player, R.id.btnEquilizer);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.bass_boost_label).getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
            ((Spinner) dialog.findViewById(R.id.spinner1)).setSelection(1);
            assertLevels(1100, 600, 0, 600, 1100);
        } finally {
            ShadowDeviceEqualizer.bands = 5;
        }
    }
}
