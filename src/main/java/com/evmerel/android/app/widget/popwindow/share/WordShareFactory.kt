package com.evmerel.android.app.widget.popwindow.share

import android.content.Context
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.WordShareModel

/**
 * The word's card for the link-and-image share pop-up: the same card and share fields as
 * [WordShareModel].
 */
class WordShareFactory(word: Word, context: Context, @WordShareModel.ZhugeSource zhugeSource: String) :
    WordShareModel(word, context, zhugeSource), BtNewShareLinkImagePopWindow.ImageLinkShareFactory
