package com.evmerel.android.app.event

/**
 * description: 什么都不带的信号事件
 */
class BlankEvent
