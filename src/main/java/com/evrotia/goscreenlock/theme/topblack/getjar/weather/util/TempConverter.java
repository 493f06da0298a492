/*
 * Converts °F to °C; for example 212 gives (212 - 32) * 5 / 9 = 100.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.weather.util;

public final class TempConverter {
    /** °F to °C. */
    public static float convert(float fahrenheit) {
        return (fahrenheit - 32) * 5 / 9;
    }
}
