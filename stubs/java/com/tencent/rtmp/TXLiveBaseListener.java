package com.tencent.rtmp;

/**
 * Stand-in for the video SDK's licence listener.
 */
public interface TXLiveBaseListener {
    void onLicenceLoaded(int result, String reason);
}
