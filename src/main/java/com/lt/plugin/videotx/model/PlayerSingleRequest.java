/*
 * JSON wrapper whose item field holds the one item to play.
 */
package com.lt.plugin.videotx.model;

public class PlayerSingleRequest {
    public PlayerItem item;
}
