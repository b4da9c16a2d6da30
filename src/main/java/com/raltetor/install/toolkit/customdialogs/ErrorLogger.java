package com.raltetor.install.toolkit.customdialogs;

/**
 * Error handling of the custom dialogs: errors are written to the standard error stream.
 */
public class ErrorLogger {

    // control flags, changed by the dialog code
    public static boolean a = false;
    public static int b = 0;

    private static boolean logEnabled = true;

    /**
     * Error raised by the dialog code; its id names the message.
     */
    public static class RichUIError extends RuntimeException {

        private final String id;

        public RichUIError(String id, String message, Throwable cause) {
            super(message, cause);
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public static void throwError(String id, String message) {
            throw new RichUIError(id, message, null);
        }

        public static void throwError(String id, String message, Throwable cause) {
            throw new RichUIError(id, message, cause);
        }
    }

    public static void init(boolean enableLog) {
        logEnabled = enableLog;
    }

    public static void logError(String id, String message) {
        if (logEnabled) {
            System.err.println(id + " " + message);
        }
    }

    public static void handleError(String id, String message, Throwable e) {
        logError(id, message);
        handleError(e);
    }

    public static void handleError(Throwable e) {
        if (e instanceof RichUIError) {
            logError(((RichUIError) e).getId(), e.getMessage());
            e = e.getCause();
        }
        if (e != null && logEnabled) {
            e.printStackTrace();
        }
    }

    // errors caught in the API a codelet calls: reported, the caller goes on
    public static void interceptError(Throwable e) {
        handleError(e);
    }
}
