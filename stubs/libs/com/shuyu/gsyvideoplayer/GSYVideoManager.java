// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): keeps the players that were started, to release them all at once.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final List<WeakReference<StandardGSYVideoPlayer>> PLAYERS = new ArrayList<>();

    /** Called by a player when it starts. */
    public static void add(StandardGSYVideoPlayer player) {
        for (WeakReference<StandardGSYVideoPlayer> r : PLAYERS) if (r.get() == player) return;
        PLAYERS.add(new WeakReference<>(player));
    }

    public static void releaseAllVideos() {
        for (WeakReference<StandardGSYVideoPlayer> r : PLAYERS) {
            StandardGSYVideoPlayer p = r.get();
            if (p != null) p.release();
        }
        PLAYERS.clear();
    }
}
