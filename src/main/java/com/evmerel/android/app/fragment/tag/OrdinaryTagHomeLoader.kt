/*
 * Drives the header of a single tag's home screen. initData only asks the presenter for the tag
 * detail, while initTop takes a Tag, reuses or inflates the header at child 0 of the parent, and
 * fills in the avatar, name, description, follower count and subscribe button. The tag and context
 * are kept in fields, so the subscribe callbacks, counters and share depend on initTop having
 * stored them first. Each subscribe callback updates the tag, rewrites the header views, adjusts
 * the stored feed count and posts two ActionEvents on EventBus.
 */
package com.evmerel.android.app.fragment.tag

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.databinding.BtListTagItemTopBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.presenter.mine.TagPresenter
import com.evmerel.android.app.util.NumberUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow

import org.greenrobot.eventbus.EventBus

class OrdinaryTagHomeLoader(private val guid: String) : AllTagFragment.TagHomeLoader {

    /**
     * Set only by initTop; the subscribe callbacks change this same object, so its follow flag and
     * follower count stay in step with the header.
     */
    private var tag: Tag? = null
    private var context: Context? = null

    override fun initData(presenter: TagPresenter) {
        // Asks for a 70dp by 70dp image, both sides converted to pixels, to go with the tag
        // detail.
        val imageSize = ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(70f), ScreenSizeUtil.Dp2Px(70f))
        presenter.getTagDetail(guid, imageSize)
    }

    /**
     * Does nothing unless the argument is a Tag; the context is stored before any helper that
     * reads it is called.
     */
    override fun initTop(any: Any, parent: ViewGroup, context: Context) {
        if (any is Tag) {
            tag = any
            this.context = context
            val view: View
            // If the first child already has the id tag_top_layout, that view is bound again.
            // Otherwise the header is inflated and inserted at index 0, where later callbacks look
            // for it.
            if (parent.getChildAt(0).id != R.id.tag_top_layout) {
                view = LayoutInflater.from(context).inflate(R.layout.bt_list_tag_item_top, parent, false)
                parent.addView(view, 0)
            } else {
                view = parent.getChildAt(0)
            }
            val binding = BtListTagItemTopBinding.bind(view)

            if (TextUtils.isEmpty(any.getTagImageUrlStr())) {
                binding.idPhoto.visibility = android.view.View.GONE
                binding.idPhotoText.visibility = android.view.View.VISIBLE
                // When there is no image, the first character of the tag name stands in for it;
                // for example a tag named "Kotlin" shows "K".
                val content = (any.getTag()[0].toString()).toString()
                binding.idPhotoText.text = content
            } else {
                binding.idPhoto.visibility = android.view.View.VISIBLE
                binding.idPhoto.setCornerRadius(200f)
                GlideUtil.loadCirclePic(context, any.getTagImageUrlStr(), binding.idPhoto)
                binding.idPhotoText.visibility = android.view.View.GONE
            }

            binding.idName.text = any.getTag()
            binding.idDes.text = any.getDescription()
            binding.idNumFocus.text = formatFollowerCount(any.number_of_followers)


            // 是否订阅
            val idSubscription = binding.idSubscription
            updateSubscribeButton(idSubscription, any.isIs_current_user_following())

            // The click only hands this loader, its guid and the parent to clickSubscribe. The
            // header is redrawn later through subscribeSuccess or cancelSubscribeSuccess.
            binding.idSubscription.setOnClickListener {
                handleSubscribeClick(this, context, parent, it)
            }
        }
    }

    override fun subscribeSuccess(parent: ViewGroup) {
        tag?.let { tag ->
            tag.setIs_current_user_following(true)
            // The follow flag is set before the button is updated, so the button shows the new
            // state. The follower count is then raised by one, for example from 41 to 42, and the
            // count text is rebuilt.
            val idSubscription = parent.getChildAt(0).findViewById<View>(R.id.id_subscription) as TextView
            updateSubscribeButton(idSubscription, tag.isIs_current_user_following())
            tag.number_of_followers = tag.number_of_followers + 1
            val idNumFocus = parent.getChildAt(0).findViewById<TextView>(R.id.id_num_focus)
            idNumFocus.text = formatFollowerCount(tag.number_of_followers)

            // Raises the stored feed count by one. The two events then tell other listeners to
            // refresh the feed number and the interested list.
            SharedPMananger.getInstance().setNumberOfFeeds(SharedPMananger.getInstance().numberOfFeeds + 1)
            EventBus.getDefault().post(ActionEvent("update_num_feeds"))
            EventBus.getDefault().post(ActionEvent("refresh_interested"))
        }
    }

    override fun cancelSubscribeSuccess(parent: ViewGroup) {
        tag?.let { tag ->
            tag.setIs_current_user_following(false)
            val idSubscription = parent.getChildAt(0).findViewById<View>(R.id.id_subscription) as TextView
            updateSubscribeButton(idSubscription, tag.isIs_current_user_following())
            tag.number_of_followers = tag.number_of_followers - 1
            val idNumFocus = parent.getChildAt(0).findViewById<TextView>(R.id.id_num_focus)
            idNumFocus.text = formatFollowerCount(tag.number_of_followers)

            // Keeps the stored feed count at zero or above; for example 3 becomes 2, and 0 stays
            // 0.
            if (SharedPMananger.getInstance().numberOfFeeds > 0) {
                SharedPMananger.getInstance().setNumberOfFeeds(SharedPMananger.getInstance().numberOfFeeds - 1)
            } else {
                SharedPMananger.getInstance().setNumberOfFeeds(0)
            }
            EventBus.getDefault().post(ActionEvent("update_num_feeds"))
            EventBus.getDefault().post(ActionEvent("refresh_interested"))
        }
    }
    /**
     * Returns null until initTop has stored a tag.
     */
    override fun isCurrentUserFollowing(): Boolean? = tag?.isIs_current_user_following()

    override fun getTitleText(): String = "话题"

    /**
     * This and the following counters need a stored tag and fail with a null-pointer exception if
     * initTop has not yet received one.
     */
    override fun getNumberOfPosts(): Int = tag!!.getNumberOfPosts()

    override fun getNumberOfFmAudio(): Int = tag!!.getNumberOfFmAudio()

    override fun getNumberOfWords(): Int = tag!!.getNumberOfWords()

    override fun getNumberOfVideos(): Int = tag!!.getNumberOfVideos()

    override fun getNumberOfAtlas(): Int = tag!!.getNumberOfAtlas()

    /**
     * Does nothing before a tag is stored. The popup uses the context from the latest initTop call
     * and shows at the given view with gravity 0 and no offset.
     */
    override fun share(view: View?) {
        tag?.let {
            BtShareLinkPopWindow.Builder()
                    .setContext(context!!)
                    .setShareTitle(it.getShareTitle())
                    .setShareDes(it.getShareSummary())
                    .setShareImgUrl(it.getShareImgUrl())
                    .setShareLink(it.getShareLink())
                    .setEntityGuid(it.getTag_guid().toString())
                    .setEntity(it)
                    .build()
                    .showAtLocation(view, 0, 0, 0)
        }
    }

    /**
     * Joins the readable number from NumberUtil with the string resource people_has_follow.
     */
    private fun formatFollowerCount(numberOfFollowers: Int): String {
        val followerCountText = NumberUtil.getReadNumber(numberOfFollowers.toLong())
        val followingText = context?.resources?.getString(R.string.people_has_follow)
        return followerCountText + followingText
    }

    /**
     * A subscribed tag gets the has_subscription text, the tag_focused background and white text.
     * Otherwise it gets the subscription text, the tag_focus background and colorAccent text.
     */
    private fun updateSubscribeButton(textView: TextView, isSubscribed: Boolean) {
        if (isSubscribed) {
            textView.text = context?.resources?.getString(R.string.has_subscription)
            textView.setBackgroundResource(R.drawable.tag_focused)
            textView.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        } else {
            textView.text = context?.resources?.getString(R.string.subscription)
            textView.setBackgroundResource(R.drawable.tag_focus)
            textView.setTextColor(ContextCompat.getColor(context!!, R.color.colorAccent))
        }
    }

    private fun handleSubscribeClick(loader: OrdinaryTagHomeLoader, context: Context, parent: ViewGroup, view: View) {
        loader.clickSubscribe(context, loader.guid, parent)
    }
}
