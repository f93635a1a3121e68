/*
 * Builds short phrases about today's opening hours from a map whose keys look like
 * "<weekday>_open" and "<weekday>_close" and whose values are "HH:mm:ss" times. The weekday comes
 * from the current date in the default locale, lowercased. Times are shown in 12-hour or 24-hour
 * form by the two format helpers, each of which also drops a leading zero.
 */
package com.quavovel.growlerfill.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class OpeningHours {

    public static String describeCloseTime(Map<String, String> hours, boolean use24HourClock) {
        Date now = new Date();
        // For example, on a Friday with an English default locale this yields "friday", so the
        // lookup key is "friday_close".
        String day = new SimpleDateFormat("EEEE").format(now).toLowerCase();

        String closeTime = hours.get(day + "_close");

        // A missing key returns " today" instead of a time.
        if (closeTime == null) {
            return " today";
        } else {
            if(use24HourClock) {
                return " until " + formatTime24Hour(closeTime);
            } else {
                return " until " + formatTime12Hour(closeTime);
            }
        }
    }

    public static String describeOpenTime(Map<String, String> hours, boolean use24HourClock) {
        Date now = new Date();
        String day = new SimpleDateFormat("EEEE").format(now).toLowerCase();

        // Same lookup as describeCloseTime, but on the "_open" key; the result still starts with "
        // until ".
        String openTime = hours.get(day + "_open");

        if (openTime == null) {
            return " today";
        } else {
            if(use24HourClock) {
                return " until " + formatTime24Hour(openTime);
            } else {
                return " until " + formatTime12Hour(openTime);
            }
        }
    }

    public static String formatTime12Hour(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss");
        // For "14:30:00" the output is "02:30PM", lowercased to "02:30pm", then trimmed below to
        // "2:30pm".
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mmaa");
        String formattedTime = null;
        try {
            Date parsedTime = inputFormat.parse(time);
            formattedTime = outputFormat.format(parsedTime);
            formattedTime = formattedTime.toLowerCase();
            // Only a single leading zero is removed, so "09:05am" becomes "9:05am".
            if(formattedTime.charAt(0) == '0') {
                formattedTime = formattedTime.substring(1);
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        // Null when the input does not parse; the exception is only printed.
        return formattedTime;
    }

    public static String formatTime24Hour(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss");
        // kk counts hours 1 to 24, so "00:15:00" becomes "24:15" while "09:05:00" becomes "09:05"
        // and then "9:05".
        SimpleDateFormat outputFormat = new SimpleDateFormat("kk:mm");
        String formattedTime = null;
        try {
            Date parsedTime = inputFormat.parse(time);
            formattedTime = outputFormat.format(parsedTime);
            formattedTime = formattedTime.toLowerCase();
            if(formattedTime.charAt(0) == '0') {
                formattedTime = formattedTime.substring(1);
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return formattedTime;
    }
}
