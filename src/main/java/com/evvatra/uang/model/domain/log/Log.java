/*
 * Immutable log entry: LogCommand uses name as the Android log tag and message as the text, and
 * the type picks the level.
 */
package com.evvatra.uang.model.domain.log;

/**
 * A log entry carried by the "LogCommand" notification.
 */
public class Log {

    /**
     * ERROR_LOG selects Log.e in LogCommand, and anything else falls to Log.d.
     */
    public enum LogType {
        DEBUG_LOG,
        ERROR_LOG
    }

    private String name;
    private String message;
    private LogType type;
    /**
     * Null for debug entries and for errors made without one; Log.e accepts a null throwable.
     */
    private Exception exception;

    public Log(String name, String message, LogType type, Exception exception) {
        this.name = name;
        this.message = message;
        this.type = type;
        this.exception = exception;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public LogType getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }
}
