/*
 * Builds and updates the header of a tag topic page at index 0 of a parent ViewGroup, as a
 * TagHomeLoader. initData asks the presenter to load the topic for guid. The loaded object comes
 * back through initTop, which keeps it and the context, places or reuses the header, and wires the
 * follow and share clicks. subscribeSuccess and cancelSubscribeSuccess then change the kept
 * follower count and redraw that same header. The count getters dereference the kept topic with
 * !!, so they must not run before initTop has received a TagSpecial.
 */
package com.evmerel.android.app.fragment.tag

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.databinding.FragmentSpecialTagTopBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.presenter.mine.TagPresenter2
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.util.StatisticsReporter
import com.evmerel.android.app.widget.popwindow.share.BtNewShareLinkImagePopWindow

class TagSpecialTopLoader constructor(private val guid: String) : AllTagFragment.TagHomeLoader {

    /**
     * Stays null until initTop receives a TagSpecial; every other method reads it.
     */
    private var tagSpecial: TagSpecial? = null
    private var context: Context? = null

    /**
     * Only runs when a topic is loaded, and expects the header inflated by initTop at child 0 of
     * parent.
     */
    override fun cancelSubscribeSuccess(parent: ViewGroup) {
        var special = tagSpecial
        if (special != null) {
            special!!.isCurrentUserFollowing = false
            // The count is lowered by one and floored at zero, so 0 followers gives -1, which is
            // clamped back to 0.
            var num = special!!.numberOfFollowers - 1
            if (num < 0) {
                num = 0
            }
            special!!.numberOfFollowers = num
            val numberFocus = parent.getChildAt(0).findViewById<TextView>(R.id.number_of_focus)
            numberFocus.text = NumberFormatUtil.formatThousands(num.toLong())
            // The black badge marks the not-following state, matching initTop.
            FragmentSpecialTagTopBinding.bind(parent.getChildAt(0)).badgeImage.setImageResource(R.drawable.bt_number_black_icon)
        }
    }

    override fun clickSubscribe(context: Context?, guid: String, parent: ViewGroup) {
        super.clickSubscribe(context, guid, parent)
    }

    /**
     * This and the other count getters throw if no topic has been loaded yet.
     */
    override fun getNumberOfAtlas(): Int {
        return tagSpecial!!.numberOfAtlas
    }

    override fun getNumberOfFmAudio(): Int {
        return tagSpecial!!.numberOfFmAudio
    }

    override fun getNumberOfPosts(): Int {
        return tagSpecial!!.numberOfPosts
    }

    override fun getNumberOfVideos(): Int {
        return tagSpecial!!.numberOfVideos
    }

    override fun getNumberOfWords(): Int {
        return tagSpecial!!.numberOfWords
    }

    override fun getTitleText(): String? {
        return "专题"
    }

    override fun initData(presenter: TagPresenter2) {
        val bannerSizeParam = ScreenUtils.getBannerSizeParam()
        presenter.loadTagSpecial(guid, bannerSizeParam)
    }

    /**
     * Any object that is not a TagSpecial is ignored, leaving the kept state unchanged.
     */
    override fun initTop(any: Any, parent: ViewGroup, context: Context) {
        if (any is TagSpecial) {
            this.tagSpecial = any
            this.context = context
            // Reuse the header view if it is already the first child
            val view: View
            // When child 0 already has the header id, that view is rebound instead of inflated.
            // This keeps repeated calls from stacking extra headers.
            if (parent.getChildAt(0).id != R.id.special_tag_top) {
                view = LayoutInflater.from(context).inflate(R.layout.fragment_special_tag_top, parent, false)
                parent.addView(view, 0)
            } else {
                view = parent.getChildAt(0)
            }

            var mBinding = FragmentSpecialTagTopBinding.bind(view)
            var url = any.tagSpecialBackgroundImageUrl
            // With a null URL no load is started, so the arrow image keeps whatever it showed
            // before.
            if (url != null) {
                GlideUtil.loadPic(context, url, mBinding.arrowImage)
            }

            mBinding.specialTopTitle.text = any.tag

            // A null or empty description hides the view, so it takes no space.
            if (TextUtils.isEmpty(any.description)) {
                mBinding.specialTopDescription.visibility = View.GONE
            } else {
                mBinding.specialTopDescription.visibility = View.VISIBLE
                mBinding.specialTopDescription.text = any.description
            }
            mBinding.numberOfFocus.text = NumberFormatUtil.formatThousands(any.numberOfFollowers.toLong())
            // bt_number_icon marks the following state, and bt_number_black_icon marks not
            // following.
            if (any.isCurrentUserFollowing) {
                mBinding.badgeImage.setImageResource(R.drawable.bt_number_icon)
            } else {
                mBinding.badgeImage.setImageResource(R.drawable.bt_number_black_icon)
            }
            mBinding.badgeImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The subscribe result comes back through subscribeSuccess or
                    // cancelSubscribeSuccess, which redraw the count and badge.
                    clickSubscribe(context, guid, parent)
                }
            })

            mBinding.iconImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    share(parent)
                }

            })
        }
    }

    override fun isCurrentUserFollowing(): Boolean? {
        return tagSpecial?.isCurrentUserFollowing
    }

    /**
     * Does nothing before a topic is loaded. The context was set with the topic in initTop, so it
     * is non-null here.
     */
    override fun share(view: View?) {
        if (tagSpecial != null) {
            val popupWindow = BtNewShareLinkImagePopWindow(tagSpecial!!, context!!)

            popupWindow.showAtBottom(view)
            // The share event is logged with the topic title as its value.
            StatisticsReporter.getInstance().reportEvent("专题－分享点击", "专题名", tagSpecial!!.title)
        }
    }

    override fun subscribeSuccess(parent: ViewGroup) {
        if (tagSpecial != null) {
            tagSpecial!!.isCurrentUserFollowing = true
            // A negative stored count is raised to zero before the increment, so -3 becomes 0 and
            // then 1.
            var num = tagSpecial!!.numberOfFollowers
            if (num < 0) {
                num = 0
            }
            num++
            tagSpecial!!.numberOfFollowers = num
            val numberFocus = parent.getChildAt(0).findViewById<TextView>(R.id.number_of_focus)
            numberFocus.text = NumberFormatUtil.formatThousands(num.toLong())
            FragmentSpecialTagTopBinding.bind(parent.getChildAt(0)).badgeImage.setImageResource(R.drawable.bt_number_icon)
        }
    }


}
