/*
 * Default IFLog delegate that writes straight to android.util.Log under the given tag and drops
 * null or empty messages.
 */
package com.syvonix.lib.applet.modules.log

import android.content.Context
import android.util.Log

/**
 * @Description: log 默认实现
 */
class FLogImpl : IFLog {
    /**
     * Each level method skips null or empty text, so a message of just "\n" is still printed.
     */
    override fun d(tag: String, message: String?) {
        if (message.isNullOrEmpty()) {
            return;
        }
        Log.d(tag, message);
    }

    override fun e(tag: String, message: String?) {
        if (message.isNullOrEmpty()) {
            return;
        }
        Log.e(tag, message);
    }

    override fun i(tag: String, message: String?) {
        if (message.isNullOrEmpty()) {
            return;
        }
        Log.i(tag, message);
    }

    /**
     * Always succeeds, so FLog never replaces this delegate.
     */
    override fun init(context: Context, fLogConfig: FLogConfig): Boolean {
        return true
    }

    /**
     * Does nothing, so config updates here only change FLog's own filtering.
     */
    override fun updateConfig(context: Context, fLogConfig: FLogConfig) {

    }

    override fun v(tag: String, message: String?) {
        if (message.isNullOrEmpty()) {
            return;
        }
        Log.v(tag, message);
    }

    override fun w(tag: String, message: String?) {
        if (message.isNullOrEmpty()) {
            return;
        }
        Log.w(tag, message);
    }
}
