package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.media.AudioManager;

import com.zendevo.zendevo.ZendevoApplication;

/**
 * The click sound of dialog buttons, played through the system's key-click effect.
 */
public final class ButtonClickEffect {

    private ButtonClickEffect() {
    }

    public static void play() {
        AudioManager audio = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}
