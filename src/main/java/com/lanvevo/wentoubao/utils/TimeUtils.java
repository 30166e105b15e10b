/*
 * Splits a minute count into days, hours and minutes and prints only the units from the largest
 * nonzero one down, separated by commas.
 */
package com.lanvevo.wentoubao.utils;

public class TimeUtils {
    public static String minConvertDayHourMin(Double min) {
        // Returned unchanged when min is null.
        String timeString = "0分";
        if (min != null) {
            String pattern_day = "%1$,d";
            String pattern_hour = "%1$,d,%2$,d";
            String pattern_min = "%1$,d,%2$,d,%3$,d";

            // For example, 1500.0 gives day 1, hour (int)(25.0 - 24) = 1 and minu 1500 - 60 - 1440
            // = 0, so the result is "1,1,0".
            Integer day = (int) (min / (24 * 60));
            Integer hour = (int) (min / (60) - day * 24);
            Integer minu = (int) (min - (hour * 60) - (day * 24 * 60));

            if (day > 0) {
                timeString = String.format(pattern_min, day, hour, minu);
            } else if (hour > 0) {
                timeString = String.format(pattern_hour, hour, minu);
            } else {
                timeString = String.format(pattern_day, minu);
            }
        }
        return timeString;
    }
}
