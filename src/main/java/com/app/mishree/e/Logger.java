package com.app.mishree.e;

/**
 * Logger is the logging hook of the application; it currently discards all messages.
 */

public class Logger {

    /**
     * @param pMsg - Message to log
     * @param pTag - Tag to log
     *
    */
    public static void log(String pTag, String pMsg) {
    }
}
