package com.app.mishree.e;

/**
 * Counters holds shared count values.
 */
public class Counters {

    //Initial count and max count which can be used anywhere in the code to keep the counts for certain events.
    public static int initialCount = 1;
    /**
     * Mutable process-wide statics; they return to 1 and 10 whenever the process restarts.
     */
    public static int maxCount = 10;
}
