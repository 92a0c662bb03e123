/*
 * Stores per-live trial state in a private SharedPreferences file and runs a single countdown for
 * the trial period. Both stored values use a fixed prefix plus the live guid as their key, so each
 * live's viewed flag and watched seconds can be read, written or cleared on their own.
 * clearAllRecords wipes the whole file at once. The countdown's shared state is one CountDownTimer
 * and one finish callback: starting a countdown cancels any running one first, and release cancels
 * the timer and drops the callback.
 */
package com.evmerel.android.app.live

import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer

import com.evmerel.android.app.util.TLog

/**
 * 试看管理器 - 管理试看功能
 */
class TrialViewingManager(private val context: Context) {

    companion object {
        /**
         * clearAllRecords clears this whole file, so any other key written under this name is lost
         * with it.
         */
        private const val PREFS_NAME = "trial_viewing_prefs"
        private const val VIEWED_KEY_PREFIX = "trial_viewed_"
        private const val DURATION_KEY_PREFIX = "trial_duration_"
        private const val LOG_TAG = "TrialViewing"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private var countdownTimer: CountDownTimer? = null

    /**
     * 检查用户是否已试看
     */
    fun hasTrialViewed(liveGuid: String): Boolean {
        val key = VIEWED_KEY_PREFIX + liveGuid
        // Returns false for a guid that was never marked or whose record was cleared.
        val hasViewed = prefs.getBoolean(key, false)
        TLog.e(LOG_TAG, "检查试看状态 - liveGuid: $liveGuid, 已试看: $hasViewed")
        return hasViewed
    }

    /**
     * 标记用户已试看
     */
    fun markAsTrialViewed(liveGuid: String) {
        val key = VIEWED_KEY_PREFIX + liveGuid
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following hasTrialViewed call already sees true.
        prefs.edit().putBoolean(key, true).apply()
        TLog.e(LOG_TAG, "标记已试看 - liveGuid: $liveGuid")
    }

    /**
     * 获取已观看时长（秒）
     */
    fun getWatchedDuration(liveGuid: String): Int {
        val key = DURATION_KEY_PREFIX + liveGuid
        // Defaults to 0 for a guid with no saved duration.
        val duration = prefs.getInt(key, 0)
        TLog.d(LOG_TAG, "获取已观看时长 - liveGuid: $liveGuid, 时长: ${duration}秒")
        return duration
    }

    /**
     * 保存已观看时长（秒）
     */
    fun saveWatchedDuration(liveGuid: String, durationSeconds: Int) {
        val key = DURATION_KEY_PREFIX + liveGuid
        // Overwrites any earlier value for this guid; nothing is accumulated here.
        prefs.edit().putInt(key, durationSeconds).apply()
        TLog.d(LOG_TAG, "保存已观看时长 - liveGuid: $liveGuid, 时长: ${durationSeconds}秒")
    }

    /**
     * 清除试看记录
     */
    fun clearTrialRecord(liveGuid: String) {
        val viewedKey = VIEWED_KEY_PREFIX + liveGuid
        val durationKey = DURATION_KEY_PREFIX + liveGuid
        prefs.edit().remove(viewedKey).remove(durationKey).apply()
        TLog.e(LOG_TAG, "清除试看记录 - liveGuid: $liveGuid")
    }

    /**
     * 清除所有试看记录
     */
    fun clearAllRecords() {
        prefs.edit().clear().apply()
        TLog.e(LOG_TAG, "清除所有试看记录")
    }

    /**
     * 启动试看倒计时
     * @param durationSeconds 试看时长（秒）
     * @param onTick 每秒回调，返回剩余时长（秒）
     * @param onFinish 倒计时结束回调
     */
    fun startTrialCountdown(
        durationSeconds: Int,
        onTick: ((Int) -> Unit)? = null,
        onFinish: () -> Unit
    ) {
        // Cancels any running timer first, so this manager never runs two countdowns at once.
        stopTrialCountdown()
        // Kept in a field rather than only captured by the timer, so release() can drop it.
        this.onFinish = onFinish

        TLog.e(LOG_TAG, "开始试看倒计时 - 时长: ${durationSeconds}秒")

        // A 30-second trial gives a 30000 ms timer that ticks about once per second.
        countdownTimer = object : CountDownTimer((durationSeconds * 1000).toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 29998 ms left reports 29.
                val remainingSeconds = (millisUntilFinished / 1000).toInt()
                TLog.d(LOG_TAG, "试看倒计时 - 剩余: ${remainingSeconds}秒")
                onTick?.invoke(remainingSeconds)
            }

            override fun onFinish() {
                TLog.e(LOG_TAG, "试看倒计时结束")
                // Reads the field when the timer fires, so a null set by release() suppresses the
                // callback.
                this@TrialViewingManager.onFinish?.invoke()
            }
        }.start()
    }

    /**
     * 停止试看倒计时
     */
    fun stopTrialCountdown() {
        countdownTimer?.cancel()
        // Nulling the reference makes a second stop or release a no-op.
        countdownTimer = null
        TLog.d(LOG_TAG, "停止试看倒计时")
    }

    /**
     * 释放资源
     */
    fun release() {
        stopTrialCountdown()
        onFinish = null
    }

    /**
     * 倒计时结束回调
     */
    private var onFinish: (() -> Unit)? = null
}
