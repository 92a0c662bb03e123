package com.evmerel.android.app.event;

/**
 * <pre>
 *     @desc 状态事件
 * </pre>
 */
public class StateEvent {
	public static final int STATE_0 = 0;
	public static final int STATE_1 = 1;

	final int state;

	/**
	 * Any int is accepted; state is not checked against STATE_0 or STATE_1.
	 */
	public StateEvent(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
