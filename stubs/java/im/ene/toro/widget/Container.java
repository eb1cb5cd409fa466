// Stand-in for Toro's im.ene.toro.widget.Container (Toro is not served by a registry): a RecyclerView
// that plays the first attached ToroPlayer holder (in player order) whose wantsToPlay() is true, after
// each layout and when a scroll stops; it pauses the others and releases holders that leave the screen
// (one that comes back starts again from the beginning).
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

public class Container extends RecyclerView {
    private final List<ToroPlayer> attached = new ArrayList<>();
    private final Set<ToroPlayer> initialized = new HashSet<>();
    private final Runnable dispatcher = this::dispatchPlayback;

    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer) attached.add((ToroPlayer) holder);
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer && attached.remove(holder)) release((ToroPlayer) holder);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        schedule();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dispatcher);
        for (ToroPlayer player : new ArrayList<>(initialized)) release(player);
        super.onDetachedFromWindow();
    }

    private void schedule() {
        removeCallbacks(dispatcher);
        post(dispatcher);
    }

    private void release(ToroPlayer player) {
        if (!initialized.remove(player)) return;
        player.pause();
        player.release();
    }

    private void dispatchPlayback() {
        ToroPlayer chosen = null;
        for (ToroPlayer p : attached) {
            if (p.wantsToPlay() && (chosen == null || p.getPlayerOrder() < chosen.getPlayerOrder())) chosen = p;
        }
        for (ToroPlayer p : attached) {
            if (p != chosen && initialized.contains(p) && p.isPlaying()) p.pause();
        }
        if (chosen == null) return;
        if (initialized.add(chosen)) chosen.initialize(this, new PlaybackInfo());
        if (!chosen.isPlaying()) chosen.play();
    }
}
