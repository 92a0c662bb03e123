/*
 * Extension checks sort a Live by its live_status constant and format its teaser span, exposed to
 * Java as LiveKt.
 */
@file:JvmName("LiveKt")

package com.evmerel.android.app.bean.live

import com.evmerel.android.app.util.LiveTimeUtil

fun Live.getTimeStartTillEnd(): String = LiveTimeUtil.getTimeStartTillEnd(teaser_time_start * 1000, teaser_time_end * 1000)

fun Live.isBeforeLiving(): Boolean = live_status == Live.LIVE_TEASER || live_status == Live.COMING_SOON

fun Live.isPlaying(): Boolean = live_status == Live.LIVING

/**
 * GENERATE_REPLAY counts as ended, so isReplay stays false until LIVE_REPLAY.
 */
fun Live.isEndOrJustEnd(): Boolean = live_status == Live.END || live_status == Live.GENERATE_REPLAY

fun Live.isReplay(): Boolean = live_status == Live.LIVE_REPLAY
