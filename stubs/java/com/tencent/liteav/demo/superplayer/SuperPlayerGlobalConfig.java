package com.tencent.liteav.demo.superplayer;

/**
 * Stand-in for the player SDK's global settings.
 */
public class SuperPlayerGlobalConfig {
    private static final SuperPlayerGlobalConfig instance = new SuperPlayerGlobalConfig();
    public boolean enableFloatWindow = true;

    public static SuperPlayerGlobalConfig getInstance() {
        return instance;
    }
}
