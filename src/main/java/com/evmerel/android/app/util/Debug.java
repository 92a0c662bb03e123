/*
 * Static logging facade with five levels, v, d, i, w and e, each taking a message, a throwable, or
 * both, plus a settable tag. The one-argument overloads forward to the two-argument form and use
 * an empty message when only a throwable is given. The two-argument bodies are empty, so every
 * call returns without output, and the tag is only stored and returned.
 */
package com.evmerel.android.app.util;

public class Debug {

	private static String sDebugTag = "BusinessValue";
	private static boolean is_show=true;

	public static String getDebugTag() {
		return sDebugTag;
	}

	/**
	 * Replaces the tag shared by all callers; nothing rejects null.
	 */
	public static void setDebugTag(String pDebugTag) {
		sDebugTag = pDebugTag;
	}

	// ===========================================================
	// 1级 v()
	// ===========================================================

	public static void v(final String pMessage) {
		// A null throwable marks a message-only entry.
		v(pMessage, null);
	}

	public static void v(final Throwable pThrowable) {
		v("", pThrowable);
	}

	// 日志输出已关闭
	public static void v(final String pMessage, final Throwable pThrowable) {
	}

	// ===========================================================
	// 2级 d()
	// ===========================================================

	public static void d(final String pMessage) {
		d(pMessage, null);
	}

	public static void d(final Throwable pThrowable) {
		d("", pThrowable);
	}

	public static void d(final String pMessage, final Throwable pThrowable) {
	}

	// ===========================================================
	// 3级 i()
	// ===========================================================

	public static void i(final String pMessage) {
		i(pMessage, null);
	}

	public static void i(final Throwable pThrowable) {
		i("", pThrowable);
	}

	public static void i(final String pMessage, final Throwable pThrowable) {
	}

	// ===========================================================
	// 4级 w()
	// ===========================================================

	public static void w(final String pMessage) {
		w(pMessage, null);
	}

	public static void w(final Throwable pThrowable) {
		w("", pThrowable);
	}

	public static void w(final String pMessage, final Throwable pThrowable) {
	}

	// ===========================================================
	// 5级 e()
	// ===========================================================

	public static void e(final String pMessage) {
		e(pMessage, null);
	}

	public static void e(final Throwable pThrowable) {
		e("", pThrowable);
	}

	public static void e(final String pMessage, final Throwable pThrowable) {
	}

}
