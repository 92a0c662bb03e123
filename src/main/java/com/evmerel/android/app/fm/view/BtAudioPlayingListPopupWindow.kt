package com.evmerel.android.app.fm.view

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Bottom pop-up that shows the playing list (BtAudioPlayingListView); its rows dismiss it once an
 * audio is picked.
 */
class BtAudioPlayingListPopupWindow(context: Context) : PopupWindow(BtAudioPlayingListView(context),
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
