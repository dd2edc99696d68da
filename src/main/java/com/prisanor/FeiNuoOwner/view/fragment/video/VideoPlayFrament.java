/*
 * Plays one video in a GSYVideoPlayer, with a cover image taken from a URL. The two-argument
 * constructor stores the video and cover addresses in the arguments, and onCreateView reads them
 * back before init builds the player. Playback begins when the fragment becomes visible to the
 * user. Because setUserVisibleHint can run before the view exists, the isplay flag carries that
 * request until init runs. onPause and onResume pause and resume the player, onDestroy releases it
 * and the orientation listener, and onBackPressed first leaves landscape fullscreen.
 */
package com.prisanor.FeiNuoOwner.view.fragment.video;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisanor.FeiNuoOwner.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放
 */
@SuppressLint("ValidFragment")
public class VideoPlayFrament extends Fragment {

    private View view;
    private StandardGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    private String uri;
    private String pic;

    public VideoPlayFrament() {
    }

    /** uri and pic are kept in the arguments, so a fragment the system re-creates gets them back. */
    @SuppressLint("ValidFragment")
    public VideoPlayFrament(String uri, String pic) {
        Bundle args = new Bundle();
        args.putString("uri", uri);
        args.putString("pic", pic);
        setArguments(args);
    }

    /**
     * False means the fragment became visible while no player existed yet, so init has to start
     * playback itself. True means no start is pending.
     */
    private boolean isplay = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For example, if the fragment is shown before onCreateView, videoPlayer is still null, so
        // isplay becomes false and init starts the video later. Hiding the fragment resets the
        // flag to true.
        if (isVisibleToUser) {
            if (videoPlayer != null) {
                videoPlayer.startPlayLogic();
            } else {
                isplay = false;
            }
        } else {
            isplay = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.frament_video_play_gp, null);
        // Requires the arguments set by the two-argument constructor, because the no-argument
        // constructor sets none.
        uri = getArguments().getString("uri");
        pic = getArguments().getString("pic");
        init();
        return view;
    }

    private void init() {
        videoPlayer = view.findViewById(R.id.video_player);
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);
        // Glide loads the cover asynchronously into a new ImageView, which is then handed to the
        // player as its thumbnail. The launcher icon is shown while the image loads and again if
        // it fails.
        Glide.with(this).asBitmap().apply(requestOptions).load(pic).into(imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setUp(uri, false, "");
        videoPlayer.setHideKey(false);
        // GSYVideoType.setShowType is a static setting, so it changes the display mode for every
        // GSY player, not just this one.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resolveByClick switches the activity between portrait and landscape, which is
                // how fullscreen is entered and left.
                orientationUtils.resolveByClick();
            }
        });
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.setIsTouchWiget(false);
        if (!isplay) {
            videoPlayer.startPlayLogic();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseAllVideos goes through the static GSYVideoManager, so it stops all players it
        // manages, not only this fragment's player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }


    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Outside landscape, the player's callback is cleared so that it stops reporting events
        // while the screen is closed.
        videoPlayer.setVideoAllCallBack(null);
    }
}
