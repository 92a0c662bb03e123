/*
 * Drives the header of a tag home page for one special column identified by guid. initData asks
 * the presenter for the column detail, and initTop later receives a two-element list (the column,
 * then follower users), inflates or reuses the header at index 0 of the parent, and binds cover,
 * title, summary, first author and follow state. The column and context are cached as fields, so
 * getTitleText, share and the count getters rely on initTop having run first. The subscribe
 * callbacks update the cached column, swap the follow icon, re-fetch follower avatars and adjust
 * the stored feed count.
 */
package com.evmerel.android.app.fragment.tag

import android.content.Context
import android.text.TextUtils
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
import com.evmerel.android.app.presenter.mine.TagPresenter
import com.evmerel.android.app.util.NumberUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.Utils
import com.evmerel.android.app.util.VUtil
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import org.greenrobot.eventbus.EventBus

class SpecialColumnHomeLoader(private val guid: String) : AllTagFragment.TagHomeLoader {
    /**
     * Stays null until initTop binds data; every nullable accessor below checks it, while the
     * count getters assume it is set.
     */
    private var column: SpecialColumn? = null
    /**
     * Set alongside column in initTop, so share can use it whenever column is non-null.
     */
    private var context: Context? = null

    override fun getTitleText(): String? {
        // Returns null while the column has not been loaded, letting the caller fall back to its
        // own title.
        return if (column != null) column!!.title else null
    }

    override fun share(view: View?) {
        if (column != null) {
            // The popup is only built once a column exists, because every share field comes from
            // it.
            BtShareLinkPopWindow.Builder()
                    .setContext(context!!)
                    .setShareTitle(column!!.share_title)
                    .setShareDes(column!!.share_description)
                    .setShareImgUrl(column!!.shareImgUrl)
                    .setShareLink(column!!.share_link)
                    .setEntityGuid(column!!.tag_guid.toString())
                    .setEntity(column!!)
                    .build()
                    .showAtLocation(view, 0, 0, 0)
        }
    }

    override fun initData(presenter: TagPresenter) {
        presenter.getSpecialColumnDetail(guid)
    }

    /**
     * Null means the column is not loaded yet, which callers can tell apart from a real false.
     */
    override fun isCurrentUserFollowing(): Boolean? {
        return column?.isIs_current_user_following
    }

    /**
     * Visibility depends only on number_of_followers, not on the list size, so an empty avatar
     * list with a non-zero count still shows the count.
     */
    fun bindFollowers(column: SpecialColumn, avatarSets: List<User>, root: View) {
        val binding = SpecialTopItemBinding.bind(root)
        if (column.number_of_followers == 0) {
            // INVISIBLE rather than GONE keeps the header height unchanged when a column has no
            // followers.
            binding.avatarSet.visibility = View.INVISIBLE
            binding.dividerLayout.visibility = View.INVISIBLE
            binding.numberOfFollow.visibility = View.INVISIBLE
        } else {
            binding.avatarSet.visibility = View.VISIBLE
            binding.dividerLayout.visibility = View.VISIBLE
            binding.numberOfFollow.visibility = View.VISIBLE
            binding.avatarSet.setUsers(avatarSets, context)
            binding.avatarSet.isClickable = false
            // The count is formatted by NumberUtil.getReadNumber and followed by the localized
            // follow suffix.
            binding.numberOfFollow.text = NumberUtil.getReadNumber(column.number_of_followers.toLong()) + context?.resources?.getString(R.string.people_has_follow)
        }
    }

    override fun initTop(any: Any, parent: ViewGroup, context: Context) {
        if (any is List<*>) {
            val root: View
            // Reusing an existing header at index 0 keeps repeated initTop calls from stacking
            // duplicate headers.
            if (parent.getChildAt(0).id != R.id.special_top_layout) {
                root = LayoutInflater.from(context).inflate(R.layout.special_top_item, parent, false)
                parent.addView(root, 0)
            } else {
                root = parent.getChildAt(0)
            }
            val binding = SpecialTopItemBinding.bind(root)
            // Gives the cover a 16:9 box with integer math, e.g. a 1080 px wide screen yields 1080
            // * 9 / 16 = 607 px.
            binding.idImgFrame.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenSizeUtil.getScreenWidth() * 9 / 16)
            // The payload must be exactly [SpecialColumn, List<User>]; any other shape fails on
            // these casts.
            val list = any as List<*>
            val column = list[0] as SpecialColumn
            val avatarSets = list[1] as List<User>
            this.column = column
            this.context = context
            if (!TextUtils.isEmpty(column.columnCoverImageUrl)) {
                GlideUtil.loadPic(context, column.columnCoverImageUrl, binding.banner)
            }
            binding.title.text = column.title
            binding.description.text = column.column_summary
            // Author avatar and badges are only bound when the column has a first author.
            if (column.firstAuthor != null) {
                val size = ScreenSizeUtil.Dp2Px(35f)
                if (!TextUtils.isEmpty(column.firstAuthor.avatarStr)) {
                    GlideUtil.loadCirclePic(context, column.firstAuthor.avatar, binding.avatar, size, size)
                } else {
                    // Without an avatar string, a local avatar chosen from the user guid is shown
                    // instead.
                    binding.avatar.setImageResource(Utils.getAvatar(column.firstAuthor.user_guid))
                }
                VUtil.setPro(binding.avatar, column.firstAuthor)
                VUtil.setV(binding.host, column.firstAuthor)
            }
            bindFollowers(column, avatarSets, root)
            // Host name and avatar share one listener that opens the first author's page.
            val clickAuthor = View.OnClickListener { openFirstAuthor(context, column, it) }
            binding.host.setOnClickListener(clickAuthor)
            binding.avatar.setOnClickListener(clickAuthor)
            if (column.isIs_current_user_following) {
                binding.follow.setImageResource(R.drawable.ic_subscribed)
            } else {
                binding.follow.setImageResource(R.drawable.ic_subscribe)
            }
            // Hands the follow tap to clickSubscribe with this column's guid; the outcome arrives
            // through subscribeSuccess or cancelSubscribeSuccess.
            binding.follow.setOnClickListener { onFollowClick(this@SpecialColumnHomeLoader, context, parent, it) }
        }
    }

    private fun openFirstAuthor(context: Context, column: SpecialColumn, view: View) {
        // A column without a first author makes the click a no-op.
        val author: User = column.firstAuthor ?: return
        AuthorFragment.startAuthorFragment(context, author)
    }

    private fun onFollowClick(loader: SpecialColumnHomeLoader, context: Context, parent: ViewGroup, view: View) {
        loader.clickSubscribe(context, loader.guid, parent)
    }

    /**
     * Updates local state immediately, e.g. 9 followers become 10, instead of reloading the
     * column.
     */
    override fun subscribeSuccess(parent: ViewGroup) {
        if (column != null) {
            column!!.isIs_current_user_following = true
            column!!.number_of_followers = column!!.number_of_followers + 1
            val root = parent.getChildAt(0)
            val followIcon = root.findViewById<ImageView>(R.id.follow)
            followIcon.setImageResource(R.drawable.ic_subscribed)
            refreshAvatarSet(column!!, parent)
            // Bumps the stored feed count and posts update_num_feeds so other screens can refresh
            // their totals.
            SharedPMananger.getInstance().numberOfFeeds = SharedPMananger.getInstance().numberOfFeeds + 1
            EventBus.getDefault().post(ActionEvent("update_num_feeds"))
        }
    }

    /**
     * Re-fetches only the avatar field of the tag's subscribers, sized for the header's avatar
     * row.
     */
    private fun refreshAvatarSet(column: SpecialColumn, parent: ViewGroup) {
        val params: MutableMap<String, String?> = HashMap(2)
        params["fields"] = "avatar"
        val size = ScreenSizeUtil.Dp2Px(25f)
        // Encodes the size as a JSON-style array, e.g. a 70 px size gives ["70_70"].
        params["avatar_size"] = "[\"" + size + "_" + size + "\"]"
        Api
                .createRX(TagService::class.java)
                .getTagSubscribers(guid, params)
                .subscribe(object : BaseSubscriber<TResultList<User>?>() {
                    override fun onNext(users: TResultList<User>?) {
                        super.onNext(users)
                        val userList = users?.resultData
                        val root = parent.getChildAt(0)
                        // Rebinds the header at index 0 with the column whose follower count was
                        // already adjusted by the caller.
                        bindFollowers(column, userList!!, root)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // 还是给一个空的
                        val userList: List<User> = ArrayList()
                        // Binding an empty list still refreshes the count text and visibility from
                        // the adjusted follower count.
                        val root = parent.getChildAt(0)
                        bindFollowers(column, userList, root)
                    }
                })
    }

    override fun cancelSubscribeSuccess(parent: ViewGroup) {
        if (column != null) {
            column!!.isIs_current_user_following = false
            // Mirrors subscribeSuccess in reverse, e.g. 10 followers drop to 9.
            column!!.number_of_followers = column!!.number_of_followers - 1
            val root = parent.getChildAt(0)
            val followIcon = root.findViewById<ImageView>(R.id.follow)
            followIcon.setImageResource(R.drawable.ic_subscribe)
            refreshAvatarSet(column!!, parent)
            // The stored feed count is clamped so it never goes below zero, e.g. 0 stays 0.
            if (SharedPMananger.getInstance().numberOfFeeds > 0) {
                SharedPMananger.getInstance().numberOfFeeds = SharedPMananger.getInstance().numberOfFeeds - 1
            } else {
                SharedPMananger.getInstance().numberOfFeeds = 0
            }
            EventBus.getDefault().post(ActionEvent("update_num_feeds"))
        }
    }

    /**
     * This and the following count getters dereference column directly, so they must only be
     * called after initTop.
     */
    override fun getNumberOfWords(): Int {
        return column!!.numberOfWords
    }

    override fun getNumberOfVideos(): Int {
        return column!!.numberOfVideos
    }

    override fun getNumberOfAtlas(): Int {
        return column!!.numberOfAtlas
    }

    override fun getNumberOfPosts(): Int {
        return column!!.numberOfPosts
    }

    override fun getNumberOfFmAudio(): Int {
        return column!!.numberOfFmAudio
    }

}
