// Stands in for mobile-ffmpeg's Config (not served by any registry): the global log and statistics callbacks.
// The stand-in logs what it does through the log callback; it encodes nothing, so no statistics are reported.
package com.arthenica.mobileffmpeg;

public class Config {

    private static volatile LogCallback logCallback;
    private static volatile StatisticsCallback statisticsCallback;

    private Config() {
    }

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    static void log(long executionId, String text) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.apply(new LogMessage("[" + executionId + "] " + text));
        }
    }
}
