package com.landero.dosecare.Excercises;

import android.content.Context;
import android.media.MediaPlayer;

import com.landero.dosecare.R;

/**
 * Plays the timer's tick and the end-of-round cheer from res/raw. Both players are created once
 * and reused.
 */
public class MediaPlayerClass {
    MediaPlayer tickPlayer;
    MediaPlayer cheerPlayer;

    public MediaPlayerClass(Context context) {
        tickPlayer = MediaPlayer.create(context, R.raw.tick);
        cheerPlayer = MediaPlayer.create(context, R.raw.cheer);
    }

    public void playTick() {
        // Rewinds first, since a tick stopped by stopTick would otherwise resume where it paused.
        tickPlayer.seekTo(0);
        tickPlayer.start();
    }

    /**
     * Pauses rather than calls stop(), which would need prepare() before the next round's ticks.
     */
    public void stopTick() {
        tickPlayer.pause();
    }

    public void playCheer() {
        cheerPlayer.start();
    }
}
