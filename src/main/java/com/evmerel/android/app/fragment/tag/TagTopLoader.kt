/*
 * Builds and refreshes the header of a plain tag page. initData asks the presenter for the tag
 * with a 70 x 70 dp image size. initTop then binds the returned Tag into a header that is inflated
 * once at index 0 of root. The Tag and context stored there are read by the count getters, share,
 * the follower text and the button styling, so all of these depend on initTop having run. After a
 * follow or unfollow succeeds, the stored tag's flag and follower count change in place, the
 * button and count text are redrawn directly, the shared feed count is adjusted, and
 * update_num_feeds and refresh_interested are posted.
 */
package com.evmerel.android.app.fragment.tag

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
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
import com.evmerel.android.app.presenter.mine.TagDetailPresenter
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import org.greenrobot.eventbus.EventBus

class TagTopLoader(private val guid: String) : AllTagFragment.TagHomeLoader {
    private var tag: Tag? = null
    private var context: Context? = null

    /**
     * A constant title that does not depend on the loaded tag.
     */
    override fun getTitleText(): String {
        return "话题"
    }

    override fun initData(presenter: TagDetailPresenter) {
        // Both sides are 70 dp converted to pixels, and buildPairSpecOf packs them for the image
        // request.
        val pair = DensityUtil.buildPairSpecOf(DensityUtil.dpToPx(70f), DensityUtil.dpToPx(70f))
        presenter.loadTagInfo(guid, pair)
    }

    override fun initTop(data: Any, root: ViewGroup, ctx: Context) {
        if (data is Tag) {
            // Stored before anything else so the helpers below can read context.
            tag = data
            context = ctx

            // Reuses an existing header at index 0 of root; otherwise it inflates one and inserts
            // it there. root must already have a first child.
            val topView: View? =
                if (root.getChildAt(0).id != R.id.tag_top_layout) {
                    LayoutInflater.from(context).inflate(
                        R.layout.bt_list_tag_item_top,
                        root,
                        false).also { root.addView(it, 0) }
                } else {
                    root.getChildAt(0)
                }

            with(BtListTagItemTopBinding.bind(topView!!)) {

                // Without an image, the first character of the tag name serves as a text avatar.
                // For example, a tag named Kotlin shows K.
                if (TextUtils.isEmpty(data.tagImageUrlStr)) {
                    photo.visibility = View.GONE
                    photoText.visibility = View.VISIBLE

                    val tag = data.tag[0].toString()
                    photoText.text = tag

                } else {
                    photo.visibility = View.VISIBLE
                    photo.setCornerRadius(200.0f)
                    GlideUtil.loadCirclePic(ctx, data.tagImageUrlStr, photo)

                    photoText.visibility = View.GONE
                }

                name.text = data.tag

                desc.text = data.description

                numFocus.text = buildFollowerText(data.number_of_followers)

                // Styles the button from the loaded follow flag; this.subscription is the
                // binding's button view.
                updateSubscribeButton(this.subscription, data.isIs_current_user_following())

                subscription.setOnClickListener(View.OnClickListener {
                    // Follows or unfollows by the constructor guid and passes root, which the
                    // success callbacks later search.
                    clickSubscribe(ctx, guid, root)

                })


            }

        }
    }


    /**
     * Joins the formatted count with the people_has_follow string. It reads the stored context, so
     * it depends on initTop.
     */
    private fun buildFollowerText(numberOfFollowers: Int): String? {
        return "${NumberFormatUtil.formatWan(numberOfFollowers)}" + "${context?.resources?.getString(
            R.string.people_has_follow)}"

    }


    /**
     * Has two states. Followed uses the has_subscription text, the tag_focused background and
     * white text. Not followed uses the subscription text, the tag_focus background and
     * colorAccent. The context!! calls throw before initTop.
     */
    private fun updateSubscribeButton(subscription: TextView, follow: Boolean) {

        if (follow) {
            subscription.text = context?.resources?.getString(R.string.has_subscription)
            subscription.setBackgroundResource(R.drawable.tag_focused)
            subscription.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        } else {
            subscription.text = context?.resources?.getString(R.string.subscription)
            subscription.setBackgroundResource(R.drawable.tag_focus)
            subscription.setTextColor(ContextCompat.getColor(context!!, R.color.colorAccent))
        }
    }

    /**
     * Each count getter throws if it runs before initTop has stored a Tag.
     */
    override fun getNumberOfPosts() = tag!!.getNumberOfPosts()

    override fun getNumberOfWords() = tag!!.getNumberOfWords()

    override fun getNumberOfAtlas() = tag!!.getNumberOfAtlas()

    override fun getNumberOfFmAudio() = tag!!.getNumberOfFmAudio()

    override fun getNumberOfVideos() = tag!!.getNumberOfVideos()

    /**
     * Returns null, not false, before any tag is bound.
     */
    override fun isCurrentUserFollowing() = tag?.isIs_current_user_following()

    /**
     * Does nothing before binding. context is set alongside tag, so it is non-null whenever tag
     * is.
     */
    override fun share(anchorView: View?) {
        tag?.let { it ->
            BtShareLinkPopWindow.Builder()
                .setContext(context!!)
                .setShareTitle(it.shareTitle)
                .setShareDescription(it.shareSummary)
                .setShareImgUrl(it.shareImgUrl)
                .setShareLink(it.shareLink)
                .setEntityGuid(it.getTag_guid().toString())
                .setShareEntity(it)
                .build()
                .showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    /**
     * Restyles the button from the flag just set, then recomputes the follower text locally
     * instead of refetching it. For example, 99 followers are shown as formatWan(100) plus the
     * suffix.
     */
    override fun subscribeSuccess(root: ViewGroup) {
        tag?.let { it ->
            it.setIs_current_user_following(true)
            val subscriptionTextView =
                root.getChildAt(0).findViewById<TextView>(R.id.id_subscription)

            updateSubscribeButton(subscriptionTextView, it.isIs_current_user_following())

            with(it) {
                number_of_followers += 1
                val numFocus = root.getChildAt(0).findViewById<TextView>(R.id.id_num_focus)
                numFocus.text = buildFollowerText(it.number_of_followers)
            }
            // Raises the shared feed count and announces the change, and also posts
            // refresh_interested for listeners of that action.
            UserSettings.getInstance().setNumberOfFeeds(UserSettings.getInstance().getFeedsCount() + 1)
            EventBus.getDefault().post(ActionEvent("update_num_feeds"))
            EventBus.getDefault().post(ActionEvent("refresh_interested"))

        }
    }

    /**
     * Mirrors subscribeSuccess: the flag is cleared, the button returns to its unfollowed style,
     * and the follower count drops by one.
     */
    override fun cancelSubscribeSuccess(root: ViewGroup) {
        tag?.let { t ->
            t.setIs_current_user_following(false)
            val subscriptionTextView =
                root.getChildAt(0).findViewById<TextView>(R.id.id_subscription)

            updateSubscribeButton(subscriptionTextView, t.isIs_current_user_following())

            with(t) {
                number_of_followers -= 1
                val numFocus = root.getChildAt(0).findViewById<TextView>(R.id.id_num_focus)
                numFocus.text = buildFollowerText(t.number_of_followers)
            }

            // Keeps the feed count at zero or above: a count of 0 stays 0 instead of becoming -1.
            if (UserSettings.getInstance().getFeedsCount() > 0) {
                UserSettings.getInstance().setNumberOfFeeds(UserSettings.getInstance().getFeedsCount() - 1)
            } else {
                UserSettings.getInstance().setNumberOfFeeds(0)
            }
            EventBus.getDefault().post(ActionEvent("update_num_feeds"))
            EventBus.getDefault().post(ActionEvent("refresh_interested"))

        }
    }
}
