/*
 * A titled playlist as Gson reads it, with loop, cutout and start index.
 */
package com.lt.plugin.videotx.model;

import java.util.List;

public class PlayerList {
    public String title;
    public boolean loop;
    public boolean cutout;
    public int playDefaultIndex;
    public List<PlayerItem> items;
}
