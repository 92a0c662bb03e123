/*
 * Shows a loading graphic: each constructor calls initView, which inflates the layout, has Glide
 * load the loading drawable into its image view, and adds the layout as this frame's child; hide
 * delegates to the hideAnimation extension.
 */
package com.evmerel.android.app.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.LayoutLoadingBinding
import com.evmerel.android.app.kotlin.hideAnimation

class LoadingView : FrameLayout {
    /**
     * Set by initView in every constructor, so it is non-null once construction ends.
     */
    var binding: LayoutLoadingBinding? = null

    constructor(context: Context) : super(context) {
        initView(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(attrs, defStyle)
    }

    private fun initView(attrs: AttributeSet?, defStyle: Int) {
        // Inflated without a parent, so the root joins this view only through the addView call
        // below.
        binding = LayoutLoadingBinding.inflate(LayoutInflater.from(context))
        // 加载GIF图片
        Glide.with(context)
            .load(R.drawable.loading)
            .into(binding!!.gifImage)
        addView(binding?.root)
    }

    fun hide() {
        hideAnimation()
    }
}
