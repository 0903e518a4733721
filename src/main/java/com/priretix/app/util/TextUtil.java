/*
 * Checks phone numbers against one precompiled, fully anchored pattern.
 */
package com.priretix.app.util;

import java.util.regex.Pattern;

/**
 * Text checks.
 */
public class TextUtil {

    /** 11 digits starting with 1, second digit 3-9 (mainland mobile numbers). */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phoneNumber) {
        // Throws NullPointerException on null. Spaces, dashes or a country prefix such as +86 fail
        // the match.
        return PHONE.matcher(phoneNumber).matches();
    }
}
