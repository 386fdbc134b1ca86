package com.star.android.util;

/**
 * Input checks.
 */
public class Validations {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
