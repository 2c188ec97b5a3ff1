/*
 * Formats a Date for display as "(yyyy-MM-dd kk:mm:ss)", wrapped in parentheses; in Android's
 * DateFormat, kk is the hour of day from 1 to 24.
 */
package com.lanlaza.app.logging;

import android.text.format.DateFormat;

import java.util.Date;

public final class DateFormatter {
    public static String formatDate(Date date) {
        return DateFormat.format("(yyyy-MM-dd kk:mm:ss)", date).toString();
    }
}
