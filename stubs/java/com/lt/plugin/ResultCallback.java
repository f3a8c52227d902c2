package com.lt.plugin;

/**
 * Stand-in for the host app's callback, handed to each plug-in call: it hears what
 * CallbackUtils.send passes on. keep: the callback stays for later messages.
 */
public interface ResultCallback {
    void onResult(int code, String data, boolean keep);
}
