/*
 * Plays short sounds through one shared instance. start makes a new MediaPlayer for each raw
 * resource and releases it in onCompletion. playMessageSound reads the sound settings from
 * ConfigStore on each call and chooses a raw sound, the system notification tone, or silence.
 */
package com.zenrotec.tenwhapp.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.db.ConfigStore;

import java.util.HashMap;

/**
 * 播放提示音：R.raw中的音效，或按声音设置播放新消息提示音；
 */
public class SoundEffectPlayerHolder implements MediaPlayer.OnCompletionListener {
    private static SoundEffectPlayerHolder holder;

    public static synchronized SoundEffectPlayerHolder getPlayer() {
        if (holder == null) {
            holder = new SoundEffectPlayerHolder();
        }
        return holder;
    }

    public void start(int rawRes) {
        // MediaPlayer.create returns null if the resource cannot be prepared; in that case nothing
        // plays.
        MediaPlayer player = MediaPlayer.create(getContext(), rawRes);
        if (player == null) {
            return;
        }
        // Each player is released when it finishes, so overlapping sounds each free their own
        // player.
        player.setOnCompletionListener(this);
        player.start();
    }

    /**
     * sound_switch为"0"时静音；message_sound_type："2"叮咚，"3"系统提示音，其余为经典；
     */
    public void playMessageSound() {
        HashMap<String, String> configs = ConfigStore.getManager().queryConfigs();
        // Only the exact value "0" mutes; a missing setting still plays a sound.
        if ("0".equals(configs.get("sound_switch"))) {
            return;
        }
        String type = configs.get("message_sound_type");
        if ("2".equals(type)) {
            start(R.raw.dingdong);
        } else if ("3".equals(type)) {
            // The notification tone is played through Ringtone, not MediaPlayer, so onCompletion
            // never releases it.
            Ringtone ringtone = RingtoneManager.getRingtone(getContext(),
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } else {
            start(R.raw.classic);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }

    private Context getContext() {
        // The application context is used, so no activity has to be alive for a sound to play.
        return BaseApplication.getInstance();
    }
}
