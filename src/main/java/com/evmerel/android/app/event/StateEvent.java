package com.evmerel.android.app.event;

/**
 * <pre>
 *     @desc 状态事件
 * </pre>
 */
public class StateEvent {
	public static final int TALK_ADDED = 0;
	public static final int TALK_REMOVED = 1;

	final int state;

	/**
	 * Any int is accepted; state is not checked against TALK_ADDED or TALK_REMOVED.
	 */
	public StateEvent(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
