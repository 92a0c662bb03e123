/*
 * Maps each audio state to a fixed case number from 1 to 5 through an array indexed by ordinal, so
 * the numbers do not depend on the enum's declaration order; any state without an entry here reads
 * as 0, the array default.
 */
package com.evmerel.android.app.adapter.tag;

import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;

public final class AudioStateOrdinalMap {
  // Case number for each audio state, indexed by the state's ordinal.
  public static final int[] audioStateCases = new int[BackgroundAudioManager.AudioState.values().length];

  static {
    audioStateCases[BackgroundAudioManager.AudioState.BUFFERING.ordinal()] = 1;
    audioStateCases[BackgroundAudioManager.AudioState.PLAYING.ordinal()] = 2;
    audioStateCases[BackgroundAudioManager.AudioState.PAUSED.ordinal()] = 3;
    audioStateCases[BackgroundAudioManager.AudioState.IDLE.ordinal()] = 4;
    audioStateCases[BackgroundAudioManager.AudioState.STOPPED.ordinal()] = 5;
  }
}
