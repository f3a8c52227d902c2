package com.lt.plugin;

/**
 * Stand-in for the host app's callback helper: passes a plug-in's message to its callback.
 */
public class CallbackUtils {
    public static void send(int code, String data, ResultCallback callback, boolean keep) {
        callback.onResult(code, data, keep);
    }
}
