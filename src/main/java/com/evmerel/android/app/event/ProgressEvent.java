/*
 * Holds one float progress value. No range is enforced, so any float, including a negative value,
 * is stored as it is given.
 */
package com.evmerel.android.app.event;

public class ProgressEvent {

	private float progress;

	public ProgressEvent(float p){
		this.progress = p;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}
}
