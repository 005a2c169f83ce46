/*
 * Static helpers that log caught errors and check the current thread's call stack.
 */
package app.blur;

import app.logging.AppLogger;

/**
 * Logging of caught errors with where they were caught.
 */
public final class ErrorLogger {
    private ErrorLogger() {}

    /** Logs the error at error level with the tag and the method that caught it. */
    public static void logError(Throwable error, String tag, String method) {
        // The method name and the error text are passed as the arguments for the two {} slots. A
        // null error is logged as "unknown error".
        AppLogger.getLog().e(tag, "{} failed: {}", method, error == null ? "unknown error" : error.toString());
    }

    /** True when a method of that name is on the current thread's call stack. */
    public static boolean methodIsInCallstack(String methodName) {
        // Matches on the method name only, in any class. The stack holds this method too, so
        // asking for "methodIsInCallstack" always gives true.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element.getMethodName().equals(methodName)) {
                return true;
            }
        }
        return false;
    }
}
