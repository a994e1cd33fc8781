/*
 * Turns a byte count into a short text with one decimal, using the largest unit that keeps the
 * number under 1024.
 */
package com.zenrotec.tenwhapp.util;

import java.util.Locale;

public class FileSizeFormatter {

    /**
     * 如 512B、1.5KB、2.0MB、1.2GB；
     */
    public static String getSizeName(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            // For example, 1536 bytes gives 1.5KB. Locale.US keeps the decimal mark a dot on every
            // device.
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024f * 1024f * 1024f));
    }
}
