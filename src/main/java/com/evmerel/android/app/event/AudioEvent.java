/*
 * Carries either an Audio object or a playback position, depending on the constructor used. The
 * unused field keeps its default, null or 0. playing starts false in both cases and changes only
 * through setPlaying.
 */
package com.evmerel.android.app.event;

import com.evmerel.android.app.bean.question.Audio;

/**
 * <pre>
 *     @desc 音频播放事件
 * </pre>
 */
public class AudioEvent {

	private Audio audio;
	/**
	 * position and playing have package access, so classes in this package can read them without
	 * getters.
	 */
	long position;
	boolean playing;

	public AudioEvent(Audio audio) {
		this.audio = audio;
	}

	public AudioEvent(long position) {
		this.position = position;
	}

	public Audio getAudio() {
		return audio;
	}

	public long getPosition() {
		return position;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setAudio(Audio audio) {
		this.audio = audio;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
}
