/*
 * Extends WordShareModel for a Word with a content view built from the WordShareAd layout. The
 * view is filled with the word and copywriting, and two background ad images load from URLs stored
 * in app preferences. The whole view is switched to a gray theme when the word's flag asks for it.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.databinding.WordShareAdBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.GrayThemeUtil
import java.io.Serializable

class WordShareAdModel(
        override val word: Word,
        override val context: Context,
        /**
         * 诸葛
         */
        @WordShareModel.ZhugeSource override val zhugeSource: String
) : WordShareModel(
        word,
        context,
        zhugeSource
) {

    override fun getEntity(): Serializable {
        return word
    }

    override fun getShareContentView(viewGroup: ViewGroup): View {
        val binding = WordShareAdBinding.inflate(
            LayoutInflater.from(context),
            viewGroup,
            false
        )
        setWordToView(binding.root, word)
        getCopyWritingAndSet(binding.wordMainView.root)
        bindBackgroundAds(binding)
        if(word.is_grey_theme){
            // Gray is applied to the whole root last, after the word, copywriting and ad views
            // have been bound.
            GrayThemeUtil.changeToGrayTheme(binding.root)
        }
        return binding.root
    }

    fun bindBackgroundAds(binding: WordShareAdBinding) {
        // The top and bottom ads use separate preference keys, and each value goes straight to
        // GlideUtil without any check.
        var adImg = AppPreferences.getInstance().getStringByKey("android_word-share-background-ad0")
        GlideUtil.loadPic(context, adImg, binding.bgAdTop)
        adImg = AppPreferences.getInstance().getStringByKey("android_word-share-background-ad1")
        GlideUtil.loadPic(context, adImg, binding.bgAdBottom)
    }
}
