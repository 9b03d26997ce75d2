package com.evvatra.uang.model.domain;

/**
 * A time unit for TimeHelper: its length in seconds and its label.
 */
public class TimeStampInfo {

    /**
     * Public and mutable, with no getters.
     */
    public int seconds;
    public String description;

    public TimeStampInfo(int seconds, String description) {
        this.seconds = seconds;
        this.description = description;
    }
}
