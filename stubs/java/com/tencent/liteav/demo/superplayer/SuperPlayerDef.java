package com.tencent.liteav.demo.superplayer;

/**
 * Stand-in for the player SDK's definitions.
 */
public class SuperPlayerDef {
    public enum PlayerMode {
        WINDOW,
        FULLSCREEN
    }
}
