package com.evvatra.uang.controller.constant;

/**
 * Shared default values for the reminder setting and the ad counter.
 */
public class AppConstants {

    /**
     * Stored in the "yyyy-MM-dd HH:mm:ss" form of the reminder setting; only the time of day is
     * used.
     */
    public static final String DEFAULT_DAILY_REMAINDER = "2000-01-01 20:00:00";

    /**
     * MainActivity's click counter wraps after this value.
     */
    public static final Integer ADMOB_INTERSTITIAL_MAX = 5;
}
