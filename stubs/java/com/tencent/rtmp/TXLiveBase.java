package com.tencent.rtmp;

import android.content.Context;

/**
 * Stand-in for the video SDK's licence server, which can't be reached here: it always refuses,
 * whatever the URL and key.
 */
public class TXLiveBase {
    private static final TXLiveBase instance = new TXLiveBase();
    private static TXLiveBaseListener listener;

    public static TXLiveBase getInstance() {
        return instance;
    }

    public static void setListener(TXLiveBaseListener licenceListener) {
        listener = licenceListener;
    }

    public void setLicence(Context context, String url, String key) {
        if (listener != null)
            listener.onLicenceLoaded(-1, "no licence server here (stand-in)");
    }
}
