package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.databinding.WordShareAdBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.GreyThemeUtil
import java.io.Serializable

class WordShareAdModel(
        private val word: Word,
        private val context: Context,
        /**
         * 诸葛
         */
        @WordShareModel.ZhugeSource private val zhugeSource: String
) : WordShareModel(
        word,
        context,
        zhugeSource
) {

    /**
     * These getters return this subclass's own constructor values.
     */
    override fun getContext(): Context {
        return context
    }

    override fun getWord(): Word {
        return word
    }

    override fun getZhugeSource(): String {
        return zhugeSource
    }

    override fun getEntity(): Serializable {
        return word
    }

    override fun getShareContentView(viewGroup: ViewGroup): View {
        val binding = WordShareAdBinding.inflate(
            LayoutInflater.from(context),
            viewGroup,
            false
        )
        // Bind order is word content, then the main view, then the ad images.
        bindWordContent(binding.root, word)
        bindViews(binding.wordMainView.root)
        bindBackgroundAds(binding)
        // The grey theme is applied last, to the root, so it covers everything bound above.
        if(word.is_grey_theme){
            GreyThemeUtil.applyGreyTheme(binding.root)
        }
        return binding.root
    }

    fun bindBackgroundAds(binding: WordShareAdBinding) {
        // Key ad0 fills the top image and key ad1 fills the bottom one. Whatever the preference
        // returns is passed to GlideUtil unchanged.
        var adImg = AppPreferences.getInstance().getStringByKey("android_word-share-background-ad0")
        GlideUtil.loadPic(context, adImg, binding.bgAdTop)
        adImg = AppPreferences.getInstance().getStringByKey("android_word-share-background-ad1")
        GlideUtil.loadPic(context, adImg, binding.bgAdBottom)
    }
}
