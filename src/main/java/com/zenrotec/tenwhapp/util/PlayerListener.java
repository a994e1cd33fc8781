/*
 * Callbacks for the end of playback: one when a MediaPlayer finishes on its own, and one when
 * playback is stopped.
 */
package com.zenrotec.tenwhapp.util;

import android.media.MediaPlayer;

public interface PlayerListener {
    /** 播放完成 **/
    void onCompletion(MediaPlayer mp);

    /** 播放被停止 **/
    void onStop();
}
