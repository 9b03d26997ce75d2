/*
 * Builds Log entries with the matching type so callers never pass the enum. Debug entries and the
 * two-argument error form carry a null exception.
 */
package com.evvatra.uang.model.domain.log;

public class LogFactory {

    public static Log newLogDebug(String name, String message) {
        return new Log(name, message, Log.LogType.DEBUG_LOG, null);
    }

    public static Log newLogError(String name, String message) {
        return new Log(name, message, Log.LogType.ERROR_LOG, null);
    }

    public static Log newLogError(String name, String message, Exception exception) {
        return new Log(name, message, Log.LogType.ERROR_LOG, exception);
    }
}
