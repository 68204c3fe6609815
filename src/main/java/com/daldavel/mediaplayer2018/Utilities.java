package com.daldavel.mediaplayer2018;

import java.util.Locale;

/**
 * Time and progress conversions for the player's labels and seek bar.
 */
public class Utilities {

    /**
     * Formats a position as "mm:ss", with "h:" in front from one hour on: 125000 gives "02:05",
     * 3725000 gives "1:02:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / 3600000;
        long minutes = milliseconds % 3600000 / 60000;
        long seconds = milliseconds % 60000 / 1000;
        return (hours > 0 ? hours + ":" : "") + String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The elapsed share in percent: 30000 of 120000 gives 25.0. Floating point, so a duration
     * that is not known yet (0) throws nothing.
     */
    public double getProgressPercentage(long currentDuration, long totalDuration) {
        return (double) currentDuration / totalDuration * 100;
    }

    /**
     * The position in milliseconds for a 0–100 bar: 25 of 120000 gives 30000.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((double) progress / 100 * totalDuration);
    }
}
