/*
 * Shows a dialog that drives the platform equalizer on audio session 0 through up to five seek
 * bars and a spinner of named presets. The constructor binds the views, creates the Equalizer and
 * BassBoost effects, fits the sliders to the device's band count and level range, then moves the
 * last saved preset to the top of the spinner. Moving a slider sets one band's level. Choosing a
 * preset writes a fixed row of levels, turns bass boost off and resyncs the sliders. The effects,
 * sliders, band count and range are static, so every instance shares them.
 */
package com.daldavel.mediaplayer2018;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

@SuppressWarnings("ALL")
public class Equlizer extends AlertDialog implements SeekBar.OnSeekBarChangeListener,

        CompoundButton.OnCheckedChangeListener, CircularSeekBar.OnCircularSeekBarChangeListener {

    /**
     * Matches the five slider and label views bound in the constructor; the device band count is
     * capped to it.
     */
    static final int MAX_SLIDERS = 5;

    Context ctx = null;
    View mview = null;

    static BassBoost bassBoost = null;

    TextView bass_boost_label = null;

    static SeekBar[] sliders = new SeekBar[MAX_SLIDERS];
    TextView[] slider_labels = new TextView[MAX_SLIDERS];

    SharedPreferences.Editor editor;
    static Equalizer equalizer = null;
    /**
     * Number of bands shown: the device band count, capped at MAX_SLIDERS.
     */
    static int num_sliders = 0;
    /**
     * Band level bounds from getBandLevelRange, in millibels; 0 and 100 only until an equalizer is
     * created.
     */
    static int max_level = 100;
    static int min_level = 0;
    Button btn_mode;
    ImageButton img_btn_back;
    /**
     * This order is the row order of PresetsValues; the constructor may swap entry 0 with the
     * saved preset.
     */
    private String Presets[] = {"Normal", "HipHop", "Rock", "Dance", "Pop", "Latin", "Metal", "Classical", "Flat"};
    int PRIVATE_MODE = 0;

    private Spinner spinner;

    @SuppressLint("NewApi")
    protected Equlizer(Context context) {
        super(context);
        ctx = context;

        mview = LayoutInflater.from(context).inflate(R.layout.equalizer, null);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, 400);
        mview.setLayoutParams(layoutParams);
        setView(mview);

        sliders[0] = mview.findViewById(R.id.slider_1);
        slider_labels[0] = mview.findViewById(R.id.slider_label_1);

        sliders[1] = mview.findViewById(R.id.slider_2);
        slider_labels[1] = mview.findViewById(R.id.slider_label_2);

        sliders[2] = mview.findViewById(R.id.slider_3);
        slider_labels[2] = mview.findViewById(R.id.slider_label_3);

        sliders[3] = mview.findViewById(R.id.slider_4);
        slider_labels[3] = mview.findViewById(R.id.slider_label_4);

        sliders[4] = mview.findViewById(R.id.slider_5);
        slider_labels[4] = mview.findViewById(R.id.slider_label_5);
        bass_boost_label = mview.findViewById(R.id.bass_boost_label);

        spinner = mview.findViewById(R.id.spinner1);
        spinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, Presets);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        try {
            // If this throws, the static field keeps its previous value, which may be null.
            equalizer = new Equalizer(0, 0);
        } catch (Exception e) {
            Log.e("love ", "pakistan");
        }
        if (equalizer != null) {
            equalizer.setEnabled(true);
            num_sliders = Math.min(equalizer.getNumberOfBands(), MAX_SLIDERS);
            short[] range = equalizer.getBandLevelRange();
            min_level = range[0];
            max_level = range[1];

            for (int i = 0; i < num_sliders && i < MAX_SLIDERS; i++) {
                int[] band_range = equalizer.getBandFreqRange((short) i);
                sliders[i].setOnSeekBarChangeListener(this);

                // The label is the band range with no spaces, for example "60Hz-230Hz", then four
                // spaces and the level, so onProgressChanged can split the level off.
                slider_labels[i].setText(formatBandLabel(band_range) + "    0");
            }
        }
        // Hides the sliders that have no band; with num_sliders at 0, all five are hidden.
        for (int i = num_sliders; i < MAX_SLIDERS; i++) {
            sliders[i].setVisibility(View.GONE);
            slider_labels[i].setVisibility(View.GONE);
        }
        // Bass Boost
        try {
            bassBoost = new BassBoost(0, 0);
        } catch (Exception e) {
            bassBoost = null;
        }

        if (bassBoost == null) {
            bass_boost_label.setVisibility(View.GONE);
        }
        updateUI();

        prefs = ctx.getSharedPreferences("mp4", Context.MODE_PRIVATE);


        // -1 means nothing is saved yet; otherwise the value is a PresetsValues row written by the
        // spinner listener.
        int val = prefs.getInt("slt", -1);

        // Move the last saved preset to the top of the list
        if (val != -1) {
            // Example: val 3 turns the list into Dance, HipHop, Rock, Normal, and so on; val 0
            // changes nothing.
            Presets[0] = Presets[val];
            Presets[val] = "Normal";
            saved_preset = val;
        }
    }

    SharedPreferences prefs;
    /**
     * Row moved to spinner position 0; stays 0 when no swap took place.
     */
    int saved_preset = 0;

    @Override
    @SuppressLint("NewApi")
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        if (equalizer != null) {

            // With a range of -1500..1500, progress 75 gives -1500 + 3000*75/100 = 750; integer
            // division truncates.
            int level = min_level + ((max_level - min_level) * progress / 100);
            for (int i = 0; i < num_sliders; i++) {
                if (sliders[i] == seekBar) {

                    equalizer.setBandLevel((short) i, (short) level);
                    String s = slider_labels[i].getText().toString();
                    // Keeps the frequency text before the first space and drops the old level.
                    s = s.split(" ")[0];
                    slider_labels[i].setText(s + "    " + level);
                    break;
                }
            }
        }
    }


    /**
     * Required by the seek bar listener; drags need no start or stop handling.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public String formatBandLabel(int[] band) {
        return milliHzToString(band[0]) + "-" + milliHzToString(band[1]);
    }

    /**
     * Integer division truncates: 60000 gives "60Hz" and 1500000 gives "1kHz"; below 1000 the
     * result is empty.
     */
    public String milliHzToString(int milliHz) {
        if (milliHz < 1000) return "";
        else if (milliHz < 1000000) return (milliHz / 1000) + "Hz";
        else return (milliHz / 1000000) + "kHz";
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void updateSliders() {
        for (int i = 0; i < num_sliders; i++) {
            short level = 0;
            if (equalizer != null) level = equalizer.getBandLevel((short) i);
            sliders[i].setProgress(50 + (level * 100 / (max_level - min_level)));
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void updateUI() {
        updateSliders();
    }

    /**
     * Required by the checked-change listener; no action.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {

    }

    @SuppressLint("NewApi")
    public void setSpinner_Presets(int pos) {
        // Rows follow the original Presets order; columns are millibel levels for bands 0 to 4,
        // and a device with fewer bands uses only the leading columns.
        PresetsValues = new int[Presets.length][MAX_SLIDERS];

        PresetsValues[0][0] = 600;
        PresetsValues[0][1] = 200;
        PresetsValues[0][2] = 0;
        PresetsValues[0][3] = 200;
        PresetsValues[0][4] = 600;

        PresetsValues[1][0] = 1100;
        PresetsValues[1][1] = 600;
        PresetsValues[1][2] = 0;
        PresetsValues[1][3] = 600;
        PresetsValues[1][4] = 1100;

        PresetsValues[2][0] = 1100;
        PresetsValues[2][1] = 600;
        PresetsValues[2][2] = -200;
        PresetsValues[2][3] = 600;
        PresetsValues[2][4] = 1100;

        PresetsValues[3][0] = 1200;
        PresetsValues[3][1] = 0;
        PresetsValues[3][2] = 400;
        PresetsValues[3][3] = 800;
        PresetsValues[3][4] = 200;

        PresetsValues[4][0] = -200;
        PresetsValues[4][1] = 400;
        PresetsValues[4][2] = 1000;
        PresetsValues[4][3] = 200;
        PresetsValues[4][4] = -400;

        PresetsValues[5][0] = 1200;
        PresetsValues[5][1] = 400;
        PresetsValues[5][2] = -600;
        PresetsValues[5][3] = 200;
        PresetsValues[5][4] = 1400;

        PresetsValues[6][0] = 800;
        PresetsValues[6][1] = 200;
        PresetsValues[6][2] = 1500;
        PresetsValues[6][3] = 600;
        PresetsValues[6][4] = 0;

        PresetsValues[7][0] = 1100;
        PresetsValues[7][1] = 600;
        PresetsValues[7][2] = -400;
        PresetsValues[7][3] = 800;
        PresetsValues[7][4] = 800;

        PresetsValues[8][0] = 0;
        PresetsValues[8][1] = 0;
        PresetsValues[8][2] = 0;
        PresetsValues[8][3] = 0;
        PresetsValues[8][4] = 0;

        if (equalizer != null) {
            for (int i = 0; i < num_sliders; i++) {
                equalizer.setBandLevel((short) i, (short) PresetsValues[pos][i]);
            }
        }
        if (bassBoost != null) {
            bassBoost.setEnabled(false);
            bassBoost.setStrength((short) 0);
        }
        updateUI();
    }

    private static int[][] PresetsValues = null;

    int selectionCount = 0;

    public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * Applies the chosen preset and stores its name under "showz" on every call; from the
         * second call on, it also stores its row under "slt" for the next dialog.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // The constructor swapped position 0 with the saved preset's, so those two positions
            // are swapped back to find the preset's row.
            int row = (pos == 0 || pos == saved_preset) ? saved_preset - pos : pos;
            // Example with saved_preset 3: position 0 maps to row 3 (Dance), position 3 maps to
            // row 0 (Normal), and any other position maps to itself.
            setSpinner_Presets(row);
            String setting = spinner.getItemAtPosition(pos).toString();
            editor = prefs.edit();
            editor.putString("showz", setting);
            editor.commit();
            if (setting.equalsIgnoreCase("Normal")) {
                pos = 0;
            }

            // The first selection is made by the spinner itself and is not saved
            if (selectionCount >= 1) {
                // Stores the row, not the spinner position, so the constructor can use it as an
                // index into Presets.
                editor.putInt("slt", row);
                editor.commit();
            } else {
                selectionCount++;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }

    /**
     * Required by the circular seek bar listener; no action.
     */
    @Override
    @SuppressLint("NewApi")
    public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromTouch) {
    }
}
