/*
 * One item to play, as Gson reads it: model fields plus description, poster and flags.
 */
package com.lt.plugin.videotx.model;

import com.tencent.liteav.demo.superplayer.SuperPlayerModel;

public class PlayerItem extends SuperPlayerModel {
    public String desc;
    public String poster;
    public boolean loop;
    public boolean keepOrientation;
}
