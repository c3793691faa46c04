// Stands in for the Android Vimeo player's VimeoPlayerView (not served by any registry): a plain view that shows a
// placeholder naming the video it keeps. It plays nothing; play, pause and seek only keep the player's state.
// It follows the host's lifecycle (the code adds it as an observer) and pauses when the host pauses.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class VimeoPlayerView extends FrameLayout implements LifecycleEventObserver {

    private final TextView placeholder;
    private int videoId;
    private boolean playing;
    private float currentTimeSeconds;

    public VimeoPlayerView(Context context) {
        this(context, null);
    }

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        placeholder = new TextView(context);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(boolean hideControlsOnStart, int videoId) {
        loadVideo(videoId);
    }

    public void loadVideo(int videoId) {
        this.videoId = videoId;
        this.currentTimeSeconds = 0;
        placeholder.setText("Vimeo video " + videoId);
    }

    public void seekTo(float timeSeconds) {
        currentTimeSeconds = timeSeconds;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void clearCache() {
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            pause();
        }
    }
}
