package com.evmerel.android.app.video

import android.content.Context
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer

/**
 * The app's exo2 media player; the speed menus read its playback speed.
 */
open class TIjkExo2MediaPlayer(context: Context) : IjkExo2MediaPlayer(context)
