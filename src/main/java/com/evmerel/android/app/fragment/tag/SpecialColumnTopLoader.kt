/*
 * Builds and refreshes the header of a special-column page. initData asks the presenter to load
 * the column by guid, and initTop then receives a two-element list holding the column and its
 * subscriber users. initTop inflates the header once at index 0 of root and binds the cover,
 * title, summary, first author and follower avatars. It also stores the column and context, which
 * the title, the count getters, share and the subscribe callbacks read later. After a follow or
 * unfollow succeeds, the stored column is changed in place, the follow icon is swapped, and the
 * subscriber list is fetched again through TagService so SubscribersCallback can rebind the avatar
 * row.
 */
package com.evmerel.android.app.fragment.tag

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.SpecialColumn
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.SpecialTopItemBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.TagService
import com.evmerel.android.app.presenter.mine.TagDetailPresenter
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.VerifiedBadgeUtil
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**
 * guid identifies the column: it goes to the presenter, to the follow click handler and to the
 * subscribers request.
 */
class SpecialColumnTopLoader(private val guid: String) : AllTagFragment.TagHomeLoader {
    private var column: SpecialColumn? = null
    private var context: Context? = null

    override fun getTitleText(): String? {
        return column?.getTitle()
    }

    override fun initData(presenter: TagDetailPresenter) {
        presenter.loadSpecialColumn(guid!!)
    }

    override fun initTop(data: Any, root: ViewGroup, ctx: Context) {
        if (data is List<*>) {
            // Reuses the header when it is already the first child of root, so a second initTop
            // call rebinds it instead of stacking another one. root must already have a child at
            // index 0.
            val topView: View? =
                if (root.getChildAt(0).id != R.id.special_top_layout) {
                    LayoutInflater.from(ctx).inflate(R.layout.special_top_item,
                        root,
                        false).also { root.addView(it, 0) }
                } else {
                    root.getChildAt(0)
                }

            with(SpecialTopItemBinding.bind(topView!!)) {

                // Fixes the cover frame to 16:9 of the screen width. For a 1080 px wide screen the
                // height is 1080 * 9 / 16 = 607 px after integer division.
                idImgFrame.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.screenWidth() * 9 / 16)


                // data must be laid out as [column, subscribers]; any other shape fails on these
                // casts.
                val column = data[0] as SpecialColumn
                val subscribers = data[1] as List<User>
                // Kept so the getters, share and subscribe callbacks all read the last bound
                // column.
                this@SpecialColumnTopLoader.column = column
                context = ctx

                // With no cover URL the banner keeps whatever image it already had, which can
                // matter when the header is reused.
                if (!TextUtils.isEmpty(column.getColumnCoverImageUrl())) {
                    GlideUtil.loadPic(ctx, column.getColumnCoverImageUrl(), banner)
                }

                title.text = column.getTitle()

                description.text = column.getColumn_summary()
                val firstAuthor = column.getFirstAuthor()
                // With no first author, the avatar, badge and name are left as they were.
                firstAuthor?.let {
                    val size = DensityUtil.dpToPx(35f)
                    // With no avatar string, the fallback picks a built-in avatar resource from
                    // the author's user_guid.
                    if (!TextUtils.isEmpty(firstAuthor.getAvatarStr()))
                        GlideUtil.loadCirclePic(ctx,
                            firstAuthor.getAvatarStr(),
                            avatar,
                            size,
                            size)
                    else
                        avatar.setImageResource(AppCommonUtils.getAvatarResId(firstAuthor.user_guid))



                    with(VerifiedBadgeUtil) {
                        applyProBadgeForUser(avatar, firstAuthor)
                        setAuthorNameSpan(host, firstAuthor)

                    }
                }

                bindSubscribers(column, subscribers, topView)

                // Both the author name and the avatar open the same first-author page.
                host.setOnClickListener { openAuthorPage(ctx, column, it) }
                avatar.setOnClickListener { openAuthorPage(ctx, column, it) }

                if (column.isIs_current_user_following()) {
                    follow.setImageResource(R.drawable.ic_subscribed)
                } else {
                    follow.setImageResource(R.drawable.ic_subscribe)
                }
                // Uses the constructor guid, not the bound column, to say what to follow.
                follow.setOnClickListener {
                    clickSubscribe(ctx, guid, root)
                }

            }
        }

    }

    /**
     * Shows or hides the follower row based only on number_of_followers. At zero, the avatar set,
     * divider and count become INVISIBLE, so they still keep their space. Otherwise the avatars
     * are drawn and the text is formatWan(count) followed by the people_has_follow string. The
     * view is bound again on each call, so this works for both the initial bind and a later
     * refresh.
     */
    private fun bindSubscribers(column: SpecialColumn, subscribers: List<User?>, topView: View?) {
        with(SpecialTopItemBinding.bind(topView!!)) {
            if (column.number_of_followers == 0) {
                avatarSet.visibility = View.INVISIBLE
                dividerLayout.visibility = View.INVISIBLE
                numberOfFollow.visibility = View.INVISIBLE
            } else {
                avatarSet.visibility = View.VISIBLE
                dividerLayout.visibility = View.VISIBLE
                numberOfFollow.visibility = View.VISIBLE
                avatarSet.showAvatars(subscribers, context)
                // The avatar row is only for display, so clicks are turned off.
                avatarSet.isClickable = false
                numberOfFollow.text = "${NumberFormatUtil.formatWan(column.number_of_followers)}" + "${context?.resources?.getString(
                    R.string.people_has_follow)}"

            }

        }

    }

    /**
     * These count getters dereference column with !!, so they throw until initTop has stored one.
     */
    override fun getNumberOfPosts(): Int {
        return column!!.getNumberOfPosts()
    }

    override fun getNumberOfWords(): Int {
        return column!!.getNumberOfWords()
    }

    override fun getNumberOfAtlas(): Int {
        return column!!.getNumberOfAtlas()
    }

    override fun getNumberOfFmAudio(): Int {
        return column!!.getNumberOfFmAudio()
    }

    override fun getNumberOfVideos(): Int {
        return column!!.getNumberOfVideos()
    }

    /**
     * Returns null, not false, before any column is bound.
     */
    override fun isCurrentUserFollowing(): Boolean? {
        return column?.isIs_current_user_following()
    }

    /**
     * Does nothing before binding. context is set in the same initTop call as column, so it is
     * non-null whenever column is.
     */
    override fun share(anchorView: View?) {
        column?.let {
            BtShareLinkPopWindow.Builder()
                .setContext(context!!)
                .setShareTitle(it.share_title)
                .setShareDescription(it.share_description)
                .setShareImgUrl(it.getShareImgUrl())
                .setShareLink(it.share_link)
                .setEntityGuid(it.getTag_guid().toString())
                .setShareEntity(it)
                .build()
                .showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    /**
     * Updates the local column instead of reloading it, so the flag and count match the header.
     * For example, 41 followers become 42, and then the avatars are requested again so the list
     * can include the new subscriber.
     */
    override fun subscribeSuccess(root: ViewGroup) {
        column?.let { c ->
            c.setIs_current_user_following(true)
            c.number_of_followers = c.number_of_followers + 1
            root.getChildAt(0).findViewById<ImageView>(R.id.follow)
                .setImageResource(R.drawable.ic_subscribed)
            loadSubscribers(c, root)
            // Raises the shared feed count and posts update_num_feeds through EventBus so that
            // listeners can refresh.
            UserSettings.getInstance().setNumberOfFeeds(UserSettings.getInstance().getFeedsCount() + 1)
            EventBus.getDefault().post(ActionEvent("update_num_feeds"))


        }
    }

    /**
     * Mirrors subscribeSuccess. For example, 1 follower drops to 0, and once the reload finishes
     * bindSubscribers hides the follower row.
     */
    override fun cancelSubscribeSuccess(root: ViewGroup) {
        column?.let { c ->
            c.setIs_current_user_following(false)
            c.number_of_followers = c.number_of_followers - 1
            root.getChildAt(0).findViewById<ImageView>(R.id.follow)
                .setImageResource(R.drawable.ic_subscribe)
            loadSubscribers(c, root)

            // Keeps the feed count at zero or above: a count of 0 stays 0 instead of becoming -1.
            if (UserSettings.getInstance().getFeedsCount() > 0) {
                UserSettings.getInstance().setNumberOfFeeds(UserSettings.getInstance().getFeedsCount() - 1)
            } else {
                UserSettings.getInstance().setNumberOfFeeds(0)
            }
            EventBus.getDefault().post(ActionEvent("update_num_feeds"))

        }

    }

    /**
     * Requests only the avatar field at 25 dp. If that is 75 px, avatar_size is sent as ["75_75"].
     * The response goes to SubscribersCallback.
     */
    private fun loadSubscribers(column: SpecialColumn, root: ViewGroup) {
        val params: MutableMap<String, String> = HashMap(2)
        params["fields"] = "avatar"
        val size = DensityUtil.dpToPx(25f)
        params["avatar_size"] = "[\"${size}_${size}\"]"
        Api.createRX(TagService::class.java)
            .getTagSubscribers(guid, params)
            .subscribe(SubscribersCallback(root, this, column))
    }

    /**
     * Holds root rather than the header itself, so child 0 is looked up only when the response
     * arrives.
     */
    internal class SubscribersCallback(private val group: ViewGroup,
                                       private val loader: SpecialColumnTopLoader,
                                       private val column: SpecialColumn) :
        BaseSubscriber<TResultList<User?>?>() {
        override fun onNext(listData: TResultList<User?>?) {
            super.onNext(listData)

            val subscribers: List<User> = listData?.resultData as List<User>
            val topView = group.getChildAt(0)
            showSubscribers(loader, column, subscribers, topView)
        }

        /**
         * The empty list still goes through bindSubscribers, so with a nonzero follower count the
         * row stays visible with no avatars.
         */
        override fun onError(e: Throwable?) {
            super.onError(e)
            // 失败时显示空头像
            val subscribers: List<User> = ArrayList()
            val topView = group.getChildAt(0)
            showSubscribers(loader, column, subscribers, topView)
        }
    }

    companion object {

        /**
         * Lets the nested callback reach the loader's private bindSubscribers.
         */
        private fun showSubscribers(loader: SpecialColumnTopLoader, column: SpecialColumn,
                                    subscribers: List<User>,
                                    topView: View) {
            loader.bindSubscribers(column, subscribers, topView)
        }

        /**
         * The clicked view v is not used; the page opened always comes from the column's first
         * author.
         */
        private fun openAuthorPage(context: Context, column: SpecialColumn, v: View) {
            val authorUser = column.getFirstAuthor()
            AuthorFragment.openAuthorUserWithSource(context, authorUser)
        }
    }
}
