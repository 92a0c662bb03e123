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
import org.json.JSONObject

/**
 * Each call fires one request and acts only in onNext, so the label, stored vote and callback
 * change only when the request emits a result.
 */
object UsuallyServiceUtil {

    /**
     * Sends the text of a failure report to the team's DingTalk channel.
     */
    fun stackTrace(content: String?) {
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

                        // Shows the plain label instead of a number when the new count is exactly
                        // zero; count 1199 becomes 1200 and is passed to formatThousands.
                        val text = if ((count + 1).toInt() == 0) {
                            "喜欢"

                        } else {
                            NumberFormatUtil.formatThousands(count + 1)
                        }
                        numberTextView.text = text
                        // Records the upvote locally so later screens can tell this item is
                        // already liked.
                        VoteStore.getInstance(context).add("upvote", guid)


                        Analytics.getInstance().sendEvent("视频-喜欢成功", JSONObject())

                        callback?.callback(count + 1)
                    }
                })
    }


    /**
     * Here position is the current count; a negative value counts as 0, so -1 gives 1 and 4 gives
     * 5.
     */
    fun addLike(guid: String?, position: Int, callback: Callback?) {
        if (guid == null)
            return

        Api.createRX(UsuallyService::class.java)
                .postlike(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)

                        var count = position
                        if (count < 0) {
                            count = 0
                        }

                        count += 1
                        callback?.callback(count.toLong())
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

                        // Shadows the parameter with the decremented value, so the label, callback
                        // and comparison all use the new count, e.g. 5 becomes 4.
                        var count = count - 1
                        var text = if ((count).toInt() == 0) {
                            "喜欢"
                        } else {
                            NumberFormatUtil.formatThousands(count)
                        }
                        numberTextView.text = text
                        // Drops the local upvote record so the item no longer reads as liked.
                        VoteStore.getInstance(context).remove("upvote", guid)

                        Analytics.getInstance().sendEvent("视频-取消喜欢", JSONObject())
                        callback?.callback(count)
                    }
                })
    }


    /**
     * Here position is the current count; the result never goes below 0, so 0 stays 0 and 5 gives
     * 4.
     */
    fun removeLike(guid: String?, position: Int, callback: Callback?) {
        if (guid == null)
            return

        Api.createRX(UsuallyService::class.java)
                .deleteLike(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)
                        var count = position - 1
                        if (count < 0) count = 0
                        callback?.callback(count.toLong())
                    }
                })
    }


    /**
     * Same counting rule as addLike: negative position counts as 0, then one is added.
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
                        callback?.callback(count.toLong())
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

                        // Only a new count of exactly 0 shows the label; 9 becomes 10 here.
                        val text = if ((count + 1).toInt() == 0) {
                            "收藏"
                        } else {
                            NumberFormatUtil.formatThousands(count + 1)
                        }
                        numberTextView.text =text

                        Analytics.getInstance().sendEvent("视频-收藏成功", JSONObject())

                        callback?.callback(count + 1)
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

                        // Only a new count of exactly 0 shows the label; 10 becomes 9 here.
                        val text = if ((count - 1).toInt() == 0) {
                            "收藏"
                        } else {
                            NumberFormatUtil.formatThousands(count - 1)
                        }
                        numberTextView.text = text

                        Analytics.getInstance().sendEvent("视频-取消收藏", JSONObject())


                        callback?.callback(count - 1)
                    }
                })
    }



    /**
     * Same counting rule as removeLike: the result never goes below 0.
     */
    fun removeBookmark(guid: String?, position: Int, callback: Callback?) {
        if (guid == null)
            return
        Api.createRX(UsuallyService::class.java)
                .deleteBookmark(guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)
                        var count = position - 1
                        if (count < 0) count = 0
                        callback?.callback(count.toLong())
                    }
                })
    }

    /**
     * Updates the passed User in place, so anyone holding the same object sees the new follow
     * state and count.
     */
    fun unfollowUser(context: Context?, author: User, callback: Callback?) {
        Api.createRX(MineService::class.java)
                .unfocusUser(author.user_guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>) {
                        super.onNext(objectResult)

                        var count = author.number_of_followers - 1
                        // Keeps the follower count at 0 or above; 0 or 1 followers both give 0.
                        if (count <= 0) count = 0

                        author.is_current_user_following = false
                        author.number_of_followers = count
                        callback?.callback(count.toLong())

                    }
                })
    }


    fun followUser(context: Context?, author: User, callback: Callback?) {
        Api.createRX(MineService::class.java)
                .focusUser(author.user_guid)
                .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                    override fun onNext(objectResult: TResult<Any?>?) {
                        super.onNext(objectResult)

                        // A negative stored count counts as 0 before adding one, so -3 gives 1.
                        var count = author.number_of_followers
                        if (count <= 0) count = 0
                        count++
                        author.is_current_user_following = true
                        author.number_of_followers = count
                        callback?.callback(count.toLong())
                    }
                })

    }


    /**
     * Here position is the current subscriber count; negative counts as 0, then one is added.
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
                        callback?.callback(count.toLong())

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
                        // The result never goes below 0, so 0 stays 0 and 3 gives 2.
                        var count = position - 1
                        if (count < 0) count = 0
                        callback?.callback(count.toLong())
                    }
                })
    }


    /**
     * Counts one share of the entity on a channel (wechat, copy_link, more ...).
     */
    @JvmStatic
    fun share(guid: Any?, channel: String?) {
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

    /** Receives a live's upvote count after the upvote went through. */
    fun interface LiveUpvoteCallback {
        fun onUpvoted(count: Long, isUpdated: Boolean)
    }

    /**
     * Receives the count after the action succeeds.
     */
    interface Callback {
        fun callback(count: Long)
    }
}
