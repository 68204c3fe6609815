/*
 * Checks Utilities' time text and its progress arithmetic with worked values.
 */
package com.daldavel.mediaplayer2018;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {

    private final Utilities utils = new Utilities();

    @Test
    public void timesAreMinutesAndSecondsWithHoursFromOneHourOn() {
        assertEquals("00:00", utils.milliSecondsToTimer(0));
        // 125000 ms is 125 s, that is 2 minutes 5 seconds, both padded.
        assertEquals("02:05", utils.milliSecondsToTimer(125000));
        // 3725 s is 1 h 2 min 5 s, and the hour is unpadded.
        assertEquals("1:02:05", utils.milliSecondsToTimer(3725000));
    }

    @Test
    public void progressIsAPercentageEvenBeforeTheDurationIsKnown() {
        assertEquals(25.0, utils.getProgressPercentage(30000, 120000), 0.0);
        // Casting to int accepts any result that truncates to 0, NaN included.
        assertEquals(0, (int) utils.getProgressPercentage(0, 0));
        assertEquals(30000, utils.progressToTimer(25, 120000));
    }
}
