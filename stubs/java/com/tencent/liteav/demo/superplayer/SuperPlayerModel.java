package com.tencent.liteav.demo.superplayer;

/**
 * Stand-in for the player SDK's media model.
 */
public class SuperPlayerModel {
    public String url;
    public String title;
}
