/*
 * Wraps the app's social actions (like, bookmark, follow, subscribe, share and the sensitive-word
 * check) as one-shot requests on services made by Api.createRX, each subscribed with a
 * BaseSubscriber. All success work (new count, label text, VoteStore record, analytics event, then
 * the Callback) happens inside onNext. Nothing changes locally and no callback fires when guid is
 * null or the request emits no result. The plain variants compute the new count from the one
 * passed in, and the WithCount variants also write the label into a TextView. The @JvmStatic
 * wrappers near the end convert Any and Number arguments and delegate to those variants, adding
 * VoteStore or toast steps through a wrapping Callback.
 */
package com.evmerel.android.app.util

import android.content.Context
import android.widget.TextView
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Result
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.network.service.UsuallyService
import com.evmerel.android.app.prefs.VoteStore
import com.evmerel.android.app.widget.ToastUtils2
import org.json.JSONObject

object UsuallyServiceUtil {

    /**
     * Sends the text of a failure report to the team's DingTalk channel.
     */
    @JvmStatic
    fun stackTrace(content: String?) {
        // The subscriber overrides nothing, so the reply is ignored, and content is passed on as
        // is, null included.
        Api.createRX(UsuallyService::class.java)
                .postDingTalk(content)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {})
    }


    /**
     * 用户喜欢，并更新喜欢数文字
     */
    fun addLikeWithCount(guid: String, count: Long, numberTextView: TextView, context: Context, callback: Callback?) {
        Api.createRX(UsuallyService::class.java)
                .postlike(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)

                        // The label is derived from the incremented count: count 0 shows
                        // formatThousands(1). Only when count + 1 is zero (count -1) is the plain
                        // like label shown instead of a number.
                        val text = if ((count + 1).toInt() == 0) {
                            "喜欢"

                        } else {
                            NumberFormatUtil.formatThousands(count + 1)
                        }
                        numberTextView.text = text
                        // Marks this guid as upvoted in VoteStore under the "upvote" key.
                        // removeLikeWithCount and cancelUpvote remove the same key and guid pair.
                        VoteStore.getInstance(context).add("upvote", guid)


                        Analytics.getInstance().sendEvent("视频-喜欢成功", JSONObject())

                        // Runs last, after the label, store and analytics steps, and receives the
                        // same count + 1 that the label shows.
                        callback?.callback(count + 1, true)
                    }
                })
    }


    fun addLike(guid: String?, position: Int, callback: Callback?) {
        if (guid == null)
            return

        Api.createRX(UsuallyService::class.java)
                .postlike(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)

                        // position is taken as the current count. A negative value is clamped to 0
                        // before one is added, so -5 and 0 both report 1 and 7 reports 8.
                        var count = position
                        if (count < 0) {
                            count = 0
                        }

                        count += 1
                        callback?.callback(count.toLong(), true)
                    }
                })
    }


    /**
     * 用户取消喜欢文章
     */
    fun removeLikeWithCount(guid: String, count: Long, numberTextView: TextView, context: Context, callback: Callback) {
        Api.createRX(UsuallyService::class.java)
                .deleteLike(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)

                        // The local count shadows the parameter and holds the decremented value
                        // used by both the label and the callback. For example, 12 becomes 11, and
                        // 1 becomes 0, which shows the plain like label.
                        var count = count - 1
                        var text = if ((count).toInt() == 0) {
                            "喜欢"
                        } else {
                            NumberFormatUtil.formatThousands(count)
                        }
                        numberTextView.text = text
                        // Drops the same "upvote" entry that addLikeWithCount adds.
                        VoteStore.getInstance(context).remove("upvote", guid)

                        Analytics.getInstance().sendEvent("视频-取消喜欢", JSONObject())
                        callback?.callback(count, false)
                    }
                })
    }


    fun removeLike(guid: String?, position: Int, callback: Callback?) {
        if (guid == null)
            return

        Api.createRX(UsuallyService::class.java)
                .deleteLike(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)
                        // Decrements and clamps at 0: 3 reports 2, while 0 or any negative value
                        // reports 0.
                        var count = position - 1
                        if (count < 0) count = 0
                        callback?.callback(count.toLong(), false)
                    }
                })
    }


    /**
     * Writes nothing to VoteStore; only the callback sees the new count. That count is computed as
     * in addLike, with a negative value treated as 0 and then one added.
     */
    fun addBookmark(guid: String?, position: Int, callback: Callback?) {
        if (guid == null)
            return
        Api.createRX(UsuallyService::class.java)
                .postBookmark(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)
                        var count = position
                        if (count < 0) count = 0
                        count++
                        callback?.callback(count.toLong(), true)
                    }
                })
    }

    /**
     * 用户收藏视频
     */
    fun addBookmarkWithCount(guid: String, count: Long, numberTextView: TextView, context: Context, callback: Callback?) {
        Api.createRX(UsuallyService::class.java)
                .postBookmark(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)

                        // Same label rule as addLikeWithCount but with the bookmark label. No
                        // VoteStore entry is written for bookmarks.
                        val text = if ((count + 1).toInt() == 0) {
                            "收藏"
                        } else {
                            NumberFormatUtil.formatThousands(count + 1)
                        }
                        numberTextView.text =text

                        Analytics.getInstance().sendEvent("视频-收藏成功", JSONObject())

                        callback?.callback(count + 1, true)
                    }
                })
    }

    /**
     * 取消收藏视频
     */

    fun removeBookmarkWithCount(guid: String, count: Long, numberTextView: TextView, context: Context, callback: Callback?) {
        Api.createRX(UsuallyService::class.java)
                .deleteBookmark(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)

                        // The label and the callback both use count - 1. For example, 1 becomes 0
                        // and shows the plain bookmark label, and 10 shows formatThousands(9).
                        val text = if ((count - 1).toInt() == 0) {
                            "收藏"
                        } else {
                            NumberFormatUtil.formatThousands(count - 1)
                        }
                        numberTextView.text = text

                        Analytics.getInstance().sendEvent("视频-取消收藏", JSONObject())


                        callback?.callback(count - 1, false)
                    }
                })
    }



    fun removeBookmark(guid: String?, position: Int, callback: Callback?) {
        if (guid == null)
            return
        Api.createRX(UsuallyService::class.java)
                .deleteBookmark(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)
                        // Same clamping as removeLike, so the reported count never drops below 0.
                        var count = position - 1
                        if (count < 0) count = 0
                        callback?.callback(count.toLong(), false)
                    }
                })
    }

    fun unfollowUser(context: Context?, author: User, callback: Callback?) {
        Api.createRX(MineService::class.java)
                .unfocusUser(author.user_guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>) {
                        super.onNext(objectResult)

                        // The author object is mutated in place: the follower count drops by one
                        // with a floor of 0 (0 and 1 both end at 0), and the following flag is
                        // cleared, so the next toggleFollow will follow.
                        var count = author.number_of_followers - 1
                        if (count <= 0) count = 0

                        author.is_current_user_following = false
                        author.number_of_followers = count
                        callback?.callback(count.toLong(), false)

                    }
                })
    }


    fun followUser(context: Context?, author: User, callback: Callback?) {
        Api.createRX(MineService::class.java)
                .focusUser(author.user_guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)

                        // A stored count of zero or below is reset to 0 before the increment, so
                        // -2 becomes 1 and 4 becomes 5. The author's flag and count are updated
                        // before the callback runs, so the callback can read the author's new
                        // state.
                        var count = author.number_of_followers
                        if (count <= 0) count = 0
                        count++
                        author.is_current_user_following = true
                        author.number_of_followers = count
                        callback?.callback(count.toLong(), true)
                    }
                })

    }


    /**
     * Same count rule as addLike: reports max(position, 0) + 1 with true.
     */
    fun subscribe(guid: String?, position: Int, callback: Callback?) {
        if (guid == null) {
            return
        }
        Api.createRX(UsuallyService::class.java)
                .postSubscribe(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)

                        var count = position
                        if (count < 0) count = 0
                        count++
                        callback?.callback(count.toLong(), true)

                    }
                })
    }


    fun unsubscribe(guid: String?, position: Int, callback: Callback?) {
        if (guid == null)
            return
        Api.createRX(UsuallyService::class.java)
                .deleteSubscribe(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)
                        // Reports max(position - 1, 0) with false.
                        var count = position - 1
                        if (count < 0) count = 0
                        callback?.callback(count.toLong(), false)
                    }
                })
    }


    /**
     * Counts one share of the entity on a channel (wechat, copy_link, more ...).
     */
    @JvmStatic
    fun share(guid: Any?, channel: String?) {
        // A null guid sends nothing. Any other value is sent through toString(), so numeric ids
        // work too, and channel is passed on unchanged even when null.
        if (guid == null) return
        Api.createRX(UsuallyService::class.java)
                .postShare(guid.toString(), channel)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {})
    }

    /**
     * Checks chat text against the server's sensitive words; the action runs only when the text is
     * clean.
     */
    fun checkSensitiveWord(text: String, notSensitive: () -> Unit) {
        Api.createRX(UsuallyService::class.java)
                .isContainSensitiveWord(text)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    // notSensitive is called only from here. If the request emits no result, it
                    // never runs and the caller gets no other signal.
                    override fun onNext(result: TResult<Any?>?) {
                        super.onNext(result)
                        notSensitive()
                    }
                })
    }

    /**
     * Upvotes a live; the callback gets the count one higher than the given one (at least 1).
     */
    @JvmStatic
    fun upvoteLive(guid: String?, count: Int, live: Any?, callback: LiveUpvoteCallback?) {
        if (guid == null) return
        Api.createRX(UsuallyService::class.java)
                .postlike(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)
                        callback?.onUpvoted(count.coerceAtLeast(0) + 1L, true)
                    }
                })
    }

    /**
     * Upvotes the entity as addLike does; with a context the upvote is also recorded in VoteStore,
     * as addLikeWithCount does. The entity itself is left to the caller.
     */
    @JvmStatic
    @JvmOverloads
    fun upvote(guid: Any?, count: Number, entity: Any? = null, context: Context? = null, callback: Callback?) {
        // A null guid returns before any request is made. The Number is truncated by toInt(), so
        // 3.9 is treated as 3.
        val id = guid?.toString() ?: return
        // The wrapping callback runs on addLike's success path, so VoteStore is updated only after
        // the like went through. The caller's callback then gets addLike's count and state
        // unchanged.
        addLike(id, count.toInt(), Callback { n, result ->
            if (context != null) VoteStore.getInstance(context).add("upvote", id)
            callback?.callback(n, result)
        })
    }

    @JvmStatic
    @JvmOverloads
    fun upvoteById(guid: Any?, count: Number, entity: Any? = null, context: Context? = null, callback: Callback?) =
            upvote(guid, count, entity, context, callback)

    /** Cancels an upvote as removeLike does; with a context the VoteStore record is dropped. */
    @JvmStatic
    @JvmOverloads
    fun cancelUpvote(guid: Any?, count: Number, entity: Any? = null, context: Context? = null, callback: Callback?) {
        // As in upvote, a null guid ends the call, and the VoteStore entry is removed only after
        // removeLike reports success.
        val id = guid?.toString() ?: return
        removeLike(id, count.toInt(), Callback { n, result ->
            if (context != null) VoteStore.getInstance(context).remove("upvote", id)
            callback?.callback(n, result)
        })
    }

    @JvmStatic
    @JvmOverloads
    fun cancelUpvoteById(guid: Any?, count: Number, entity: Any? = null, context: Context? = null, callback: Callback?) =
            cancelUpvote(guid, count, entity, context, callback)

    /** Upvotes when not yet upvoted, else cancels the upvote. */
    @JvmStatic
    fun setUpvote(guid: Any?, count: Number, upvoted: Boolean, entity: Any?, context: Context?, callback: Callback?) =
            if (upvoted) cancelUpvote(guid, count, entity, context, callback) else upvote(guid, count, entity, context, callback)

    /** Bookmarks the entity as addBookmark does. */
    @JvmStatic
    @JvmOverloads
    fun bookmark(guid: Any?, count: Number, entity: Any? = null, callback: Callback?) =
            addBookmark(guid?.toString(), count.toInt(), callback)

    /**
     * Alias chain: addBookmarkById calls bookmark, which calls addBookmark with the guid's string
     * form. A null guid stays null, so addBookmark returns without a request.
     */
    @JvmStatic
    @JvmOverloads
    fun addBookmarkById(guid: Any?, count: Number, entity: Any? = null, callback: Callback?) =
            bookmark(guid, count, entity, callback)

    /** Cancels a bookmark as removeBookmark does. */
    @JvmStatic
    @JvmOverloads
    fun cancelBookmark(guid: Any?, count: Number, entity: Any? = null, callback: Callback?) =
            removeBookmark(guid?.toString(), count.toInt(), callback)

    /**
     * Ends in removeBookmark through cancelBookmark, with the same null and toInt() handling as
     * the bookmark chain.
     */
    @JvmStatic
    @JvmOverloads
    fun cancelBookmarkById(guid: Any?, count: Number, entity: Any? = null, callback: Callback?) =
            cancelBookmark(guid, count, entity, callback)

    /** Bookmarks when not yet bookmarked, else cancels the bookmark; showToast tells the outcome. */
    @JvmStatic
    @JvmOverloads
    fun setBookmark(guid: Any?, count: Number, entity: Any?, bookmarked: Boolean, callback: Callback?, showToast: Boolean = false) {
        // Sits between the request and the caller's callback. The toast text is chosen from result
        // (true after a bookmark, false after a cancel) and is shown before the caller's callback
        // runs.
        val toasting = Callback { n, result ->
            if (showToast) ToastUtils2.showShortText2(if (result) "收藏成功" else "取消收藏")
            callback?.callback(n, result)
        }
        // bookmarked is the current state, so true cancels and false adds. count is the current
        // count, adjusted by the chosen call.
        if (bookmarked) cancelBookmark(guid, count, entity, toasting) else bookmark(guid, count, entity, toasting)
    }

    /**
     * Shortcut for followUser with no context; on success the author object is mutated just as
     * there.
     */
    @JvmStatic
    fun follow(author: User, callback: Callback?) = followUser(null, author, callback)

    @JvmStatic
    fun unfollow(author: User, callback: Callback?) = unfollowUser(null, author, callback)

    /** Unfollows a followed user, else follows; the callback gets the user's new state. */
    @JvmStatic
    fun toggleFollow(author: User, callback: Callback?) =
            if (author.is_current_user_following) unfollow(author, callback) else follow(author, callback)

    /**
     * subscribe3 and postSubscribe both end in subscribe with guid?.toString() and a truncated Int
     * count, so a null guid means no request and no callback.
     */
    @JvmStatic
    fun subscribe3(guid: Any?, count: Number, callback: Callback?) = subscribe(guid?.toString(), count.toInt(), callback)

    @JvmStatic
    fun postSubscribe(guid: Any?, count: Number, callback: Callback?) = subscribe3(guid, count, callback)

    /**
     * Goes to unsubscribe with the same conversions, reporting max(count - 1, 0).
     */
    @JvmStatic
    fun deleteSubscribe(guid: Any?, count: Number, callback: Callback?) = unsubscribe(guid?.toString(), count.toInt(), callback)

    /** Unsubscribes when subscribed, else subscribes. */
    @JvmStatic
    fun setSubscribed(subscribed: Boolean, guid: Any?, count: Number, callback: Callback?) =
            if (subscribed) deleteSubscribe(guid, count, callback) else subscribe3(guid, count, callback)

    /** Receives a live's upvote count after the upvote went through. */
    fun interface LiveUpvoteCallback {
        // upvoteLive passes count.coerceAtLeast(0) + 1 and true; for example, -3 arrives as 1 and
        // 9 as 10.
        fun onUpvoted(count: Long, isUpdated: Boolean)
    }

    /**
     * Receives the new count and the new state (true once liked, bookmarked, followed or
     * subscribed; false once cancelled) after the action succeeds.
     */
    fun interface Callback {
        /**
         * count is the already-adjusted value, one above or below the input and floored at 0 in
         * the plain, follow and subscribe variants. The callback is not invoked when guid is null
         * or the request emits nothing.
         */
        fun callback(count: Long, result: Boolean)
    }
}
