/*
 * Builds the dialog from its layout and starts the ring at the music stream's current volume, with
 * the stream's maximum as the ring's max.
 */
package com.daldavel.mediaplayer2018;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The volume dialog: one CircularSeekBar over the STREAM_MUSIC range, reporting to the Player that
 * opened it.
 */
public class VolumeControrell extends AlertDialog {

    protected VolumeControrell(Context context) {
        super(context);
        View mview = LayoutInflater.from(context).inflate(R.layout.volume_controller, null);
        setView(mview);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        CircularSeekBar seekBar = mview.findViewById(R.id.circularSeekBar);
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The context must implement the ring's listener; any other context makes this cast throw
        // ClassCastException.
        seekBar.setOnSeekBarChangeListener((CircularSeekBar.OnCircularSeekBarChangeListener) context);
    }
}
