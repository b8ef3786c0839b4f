package com.puzzle4kid;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays short raw sounds, one player per sound, released when the sound ends.
 */
public class SoundUtil {
    private final Context context;

    public SoundUtil(Context context) {
        this.context = context;
    }

    public void playSong(int resId) {
        MediaPlayer player = MediaPlayer.create(context, resId);
        // create() answers null when the sound can't be prepared.
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
        player.start();
    }
}
