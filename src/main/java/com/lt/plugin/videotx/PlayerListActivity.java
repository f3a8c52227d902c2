/*
 * Plays a list of video items in the shared player view, with a RecyclerView below it showing one
 * row per item. Once onPlayerDataLoaded stores the list, it attaches the adapter, registers for
 * play events and fullscreen changes, and starts the default index. Every change of item goes
 * through playIndex, whether it comes from that first load, a row click, or the end-of-playback
 * event. playIndex updates currentIndex and rebinds the old and new rows so the highlight colour
 * moves. Fullscreen changes toggle status-bar translucency and the display-cutout mode.
 */
package com.lt.plugin.videotx;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.plugin.R;
import com.lt.plugin.videotx.model.PlayerItem;
import com.lt.plugin.videotx.model.PlayerList;
import com.lt.plugin.videotx.model.PlayerListRequest;
import com.tencent.liteav.demo.superplayer.YmTxPlayer;

import e.m.b.i0.c_2;
import e.m.b.i0.m;
import e.m.b.n;

public class PlayerListActivity extends BasePlayerActivity implements YmTxPlayer.PlayerListener, YmPlayerView.SwitchFullscreenListener {
    private PlayerListAdapter adapter;
    private PlayerList playList;
    /**
     * -1 means nothing has played yet, so any first real index passes playIndex's same-index check
     * and no row is highlighted, since positions start at 0.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires onPlayerDataLoaded to have set playList and adapter first. The same-index check
     * runs before the wrap, so a one-item looping list still replays: with currentIndex 0,
     * playIndex(1) wraps to 0 and restarts it. With 3 items and loop off, playIndex(3) returns and
     * the last item stays current.
     */
    private void playIndex(int index) {
        if (currentIndex == index)
            return;
        if (playList.items == null || playList.items.size() == 0)
            return;
        if (index >= playList.items.size()) {
            if (playList.loop)
                index = 0;
            else
                return;
        }
        playerView.playWithModel(playList.items.get(index));
        // The old index is saved before overwriting so both rows rebind: the new one picks up the
        // "on" colour and the old one returns to "off".
        int oldIndex = currentIndex;
        currentIndex = index;
        adapter.notifyItemChanged(index);
        if (oldIndex >= 0)
            adapter.notifyItemChanged(oldIndex);
    }


    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // 2006: playback ended, move on to the next item
        if (event == 2006)
            playIndex(currentIndex + 1);
    }

    @Override
    int getLayoutId() {
        return R.layout.txvideo_activity_list;
    }

    @Override
    protected void onPlayerDataLoaded(PlayerListRequest request) {
        PlayerList list = request.list;
        // A missing list returns before any setup, so no adapter is attached and nothing plays.
        if (list == null)
            return;
        playList = list;
        playerView.setSwitchFullscreenListener(this);
        setTitle(playList.title);
        TextView title = findViewById(R.id.list_title);
        // With an empty title the header keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(playList.title))
            title.setText(playList.title);
        RecyclerView listView = findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter = new PlayerListAdapter());
        // The event listener is only attached when there are items, so end-of-playback advancing
        // can only happen for a non-empty list.
        if (playList.items != null && playList.items.size() > 0) {
            playerView.setVodPlayEventListener(this);
        }
        // A default index past the end is treated like running off the end: it wraps to 0 when
        // looping, otherwise nothing plays.
        playIndex(playList.playDefaultIndex);
    }

    @Override
    public void onFullScreenChanged(boolean full) {
        // layoutInDisplayCutoutMode only exists from Android P, and a list with cutout set leaves
        // the window untouched. Entering fullscreen lets the video draw into the short-edge cutout
        // under a translucent status bar, and leaving restores both.
        if (playList.cutout || Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return;
        if (full) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.layoutInDisplayCutoutMode = full ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        getWindow().setAttributes(attrs);
    }


    /**
     * Reads playList and currentIndex from the activity at bind time, so each rebind reflects the
     * current selection; one instance serves as the click listener for every row.
     */
    private class PlayerListAdapter extends RecyclerView.Adapter<ItemViewHolder> implements View.OnClickListener {

        @Override
        public int getItemCount() {
            return playList.items == null ? 0 : playList.items.size();
        }

        @Override
        public void onClick(View view) {
            // The tag is the Integer position stored in onBindViewHolder.
            int index = (int) view.getTag();
            playIndex(index);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Set on every bind so a recycled row reports its current position, not the one it was
            // first created for.
            holder.itemView.setTag(position);
            PlayerItem item = playList.items.get(position);

            holder.title.setText(item.title);
            holder.title.setTextColor(getResources().getColor(position == currentIndex ? R.color.txvideo_title_on : R.color.txvideo_title_off));

            // Both branches set visibility explicitly because a recycled holder may still be GONE
            // from an earlier item.
            if (TextUtils.isEmpty(item.desc)) {
                holder.desc.setVisibility(View.GONE);
            } else {
                holder.desc.setText(item.desc);
                holder.desc.setVisibility(View.VISIBLE);
            }
            // Both branches must set an image, otherwise a recycled row would keep the previous
            // item's poster.
            if (TextUtils.isEmpty(item.poster)) {
                holder.poster.setImageResource(R.drawable.txvideo_poster);
            } else {
                m<c_2> builder = n.ʽ(PlayerListActivity.this);
                builder.ʻ(item.poster);
                ((c_2) builder).ʻ(holder.poster);
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PlayerListActivity.this).inflate(R.layout.txvideo_list_item, parent, false);
            view.setOnClickListener(this);
            return new ItemViewHolder(view);
        }
    }

    /**
     * Looks up the three child views once per inflated row.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView poster;
        private final TextView title;
        private final TextView desc;

        ItemViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.poster);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
        }

    }
}
