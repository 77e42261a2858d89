/*
 * Stand-in for the analytics service's SDK, under the names that the app calls. The service is not
 * rebuilt and nothing leaves the machine: the session's events and properties are kept in memory
 * and written to the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class a {
    private static final String TAG = "Analytics";
    /** The current session's events, each as its name and its sorted parameters. */
    public static final List<String> events = new ArrayList<String>();
    public static final Map<String, String> properties = new HashMap<String, String>();
    private static boolean active = false;

    private a() {
    }

    /** Starts a session and tells the callback. */
    public static void startSession(Context context, b callback) {
        events.clear();
        properties.clear();
        active = true;
        Log.i(TAG, "session started for " + context.getPackageName());
        callback.a();
    }

    /** Whether a session is active. */
    public static boolean a() {
        return active;
    }

    /** Logs an event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        String entry = event + " " + new TreeMap<String, String>(params);
        events.add(entry);
        Log.i(TAG, entry);
    }

    /** Sets a session property. */
    public static void a(String name, String value) {
        properties.put(name, value);
        Log.i(TAG, name + "=" + value);
    }

    /** Ends the session. */
    public static void b() {
        active = false;
        Log.i(TAG, "session ended");
    }
}
