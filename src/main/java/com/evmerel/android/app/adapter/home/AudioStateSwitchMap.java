package com.evmerel.android.app.adapter.home;

import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;

// Maps each audio state to the case index used when switching over it
public final class AudioStateSwitchMap {
    /**
     * Indexed by AudioState ordinal and sized from values(), so every state has a slot. States not
     * set below keep 0, which matches no case.
     */
    public static final int[] AUDIO_STATE_CASES = new int[BackgroundAudioManager.AudioState.values().length];

    static {
        // Case numbers start at 1, so 0 stays the default for any unlisted state.
        AUDIO_STATE_CASES[BackgroundAudioManager.AudioState.PLAYING.ordinal()] = 1;
        AUDIO_STATE_CASES[BackgroundAudioManager.AudioState.PAUSED.ordinal()] = 2;
        AUDIO_STATE_CASES[BackgroundAudioManager.AudioState.IDLE.ordinal()] = 3;
        AUDIO_STATE_CASES[BackgroundAudioManager.AudioState.STOPPED.ordinal()] = 4;
    }
}
