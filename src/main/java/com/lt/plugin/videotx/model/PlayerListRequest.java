/*
 * JSON wrapper whose list field holds the playlist to show.
 */
package com.lt.plugin.videotx.model;

public class PlayerListRequest {
    public PlayerList list;
}
