/*
 * Checks OpeningHours's time formatting and its open and close phrases. The times are "HH:mm:ss"
 * strings, and the hours map is keyed by the lowercase weekday plus "_open" or "_close".
 */
package com.quavovel.growlerfill.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OpeningHoursTest {
    @Test
    public void timesAreShownInTheTwelveOrTwentyFourHourForm() {
        assertEquals("9:30pm", OpeningHours.formatTime12Hour("21:30:00"));
        assertEquals("12:00am", OpeningHours.formatTime12Hour("00:00:00"));
        // The twenty-four-hour form drops the hour's leading zero and the seconds, so 09:15:00
        // becomes 9:15.
        assertEquals("9:15", OpeningHours.formatTime24Hour("09:15:00"));
        // Midnight is expected as 24:00 in this form, not 0:00.
        assertEquals("24:00", OpeningHours.formatTime24Hour("00:00:00"));
        // Input that is not a time gives null rather than throwing.
        assertNull(OpeningHours.formatTime12Hour("noon"));
    }

    @Test
    public void todaysOpeningAndClosingTimesAreLookedUpByWeekday() {
        // The keys come from the clock at run time, so the test covers whichever weekday it runs
        // on.
        String today = new SimpleDateFormat("EEEE").format(new Date()).toLowerCase();
        Map<String, String> hours = new HashMap<>();
        hours.put(today + "_open", "11:00:00");
        hours.put(today + "_close", "23:00:00");
        // The boolean picks the form: false gives 11:00am, and true, in the next line, gives
        // 23:00.
        assertEquals(" until 11:00am", OpeningHours.describeOpenTime(hours, false));
        assertEquals(" until 23:00", OpeningHours.describeCloseTime(hours, true));
        // With no entry for today, the close phrase falls back to " today".
        assertEquals(" today", OpeningHours.describeCloseTime(new HashMap<String, String>(), false));
    }
}
