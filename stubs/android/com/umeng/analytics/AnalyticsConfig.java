// Stand-in for the Umeng analytics SDK: no published version of com.umeng.analytics has enableEncrypt.
package com.umeng.analytics;

/**
 * Analytics settings. Nothing is collected or sent; the flag is only kept.
 */
public class AnalyticsConfig {
    static boolean sEncrypt;

    public static void enableEncrypt(boolean enable) {
        sEncrypt = enable;
    }
}
