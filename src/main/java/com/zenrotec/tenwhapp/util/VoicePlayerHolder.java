/*
 * Plays voice clips from files, with at most one MediaPlayer alive at a time. Starting a clip
 * first stops the current one, whose listener gets onStop; a clip that plays to its end releases
 * its player and reports onCompletion. The player and listener fields are cleared before either
 * callback runs, so a listener may start another clip from inside it.
 */
package com.zenrotec.tenwhapp.util;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * 全局唯一的语音播放器，同一时间只播放一条语音；
 */
public class VoicePlayerHolder implements MediaPlayer.OnCompletionListener {
    private static VoicePlayerHolder holder;
    private MediaPlayer mediaPlayer;
    private PlayerListener listener;

    /**
     * Creates the single instance on first use; synchronized so that two threads cannot each
     * create one.
     */
    public static synchronized VoicePlayerHolder getPlayer() {
        if (holder == null) {
            holder = new VoicePlayerHolder();
        }
        return holder;
    }

    /**
     * 先停止正在播放的语音（其监听收到onStop），再播放file；
     */
    public void start(File file, PlayerListener listener) {
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(this);
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            // stop() has already cleared the fields, so after a failed start nothing is playing
            // and only the new listener hears onStop.
            listener.onStop();
            return;
        }
        // Stored only once playback has begun, so stop() never touches a player that failed to
        // prepare.
        this.mediaPlayer = player;
        this.listener = listener;
    }

    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        PlayerListener stopped = listener;
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        listener = null;
        if (stopped != null) {
            stopped.onStop();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        PlayerListener completed = listener;
        mp.release();
        mediaPlayer = null;
        listener = null;
        if (completed != null) {
            completed.onCompletion(mp);
        }
    }
}
