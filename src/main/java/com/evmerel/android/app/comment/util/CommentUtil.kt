/*
 * Opens comment lists and comment-entry dialogs, gating them on login, phone binding and a
 * server-side ban check. The entry points log the request, then call checkCommentForbidden with
 * the entity guid. When commenting is allowed, or the check fails with an error, they open
 * CreateCommentDialogFragment through the same login and phone gates. CommentParams is a mutable
 * holder filled by chained setters and handed to the dialog fragment. openCommentList first routes
 * to the entity's own page and only then shows CommentListDialogFragment.
 */
package com.evmerel.android.app.comment.util

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.bean.comment.CommentForbiddenEntity
import com.evmerel.android.app.comment.CommentListDialogFragment
import com.evmerel.android.app.comment.CreateCommentDialogFragment
import com.evmerel.android.app.comment.network.CommentService
import com.evmerel.android.app.comment.v4.BtV4CommentDialogFragment
import com.evmerel.android.app.fragment.ErrorTypeFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.PageRouter
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.widget.ToastUtils2
import java.io.Serializable

object CommentUtil {

    /**
     * 简单地展示评论列表
     */
    @JvmStatic
    fun openCommentList(context: Context, from: String?, entityGuid: String?, commentId: Int) {
        // entityGuid!! throws on a null guid before any routing happens, so callers must pass a
        // non-null value.
        val fragment = PageRouter.createFragment(from, entityGuid!!, "", context)
        // When the router yields nothing, only "video_article" has a fallback (the video detail
        // page); every other source returns here, so no comment list is shown.
        if (fragment == null) {
            //正常路由不到的时候
            when (from) {
                "video_article" -> VideoActions.showVideoDetail(
                    entityGuid, context
                )
                else -> {
                    return
                }
            }
        } else {
            // An ErrorTypeFragment result ends the method without starting that fragment or
            // opening the comment list.
            if (fragment is ErrorTypeFragment) {
                return
            } else {
                fragment.start(context)
            }
        }
        // Maps the source to the list's comment type, for example "video_article" to "video" and
        // "weitaidu" to "attitude"; any unmatched source keeps the default "article".
        var commentType: String = "article"
        when (from) {
            "word" -> commentType = "word_detail"
            "post" -> commentType = "article"
            "video", "video_article" -> commentType = "video"
            "weitaidu" -> commentType = "attitude"
        }
        // Reached only after a page fragment was started or the video fallback ran, so the list is
        // shown after that navigation.
        val builder = CommentListDialogFragment.Builder()
            .withEntityGuidString(entityGuid)
            .withType(commentType)
            .withCommentId(commentId)
            .withOpenCreateComment(false)
        CommentListDialogFragment.show(context, builder)
    }


    /**
     * Fluent parameter bag: each setter mutates this instance and returns it, and build() returns
     * the same object rather than a copy, so later setter calls change params already handed to a
     * fragment.
     */
    class CommentParams {

        @JvmField
        var entity: Serializable? = null
        @JvmField
        var entityGuid: String? = null
        @JvmField
        var from: String? = null
        @JvmField
        var fatherCommentId: String? = null
        @JvmField
        var listener: CreateCommentDialogFragment.OnCommentSuccessListener? = null
        @JvmField
        var userName: String? = null
        @JvmField
        var checked = false
        @JvmField
        var markCancelListener: OnMarkCancelStashTextListener? = null
        /**
         * Kept private and reached through getAnchorView, setAnchorView (returns Unit) and
         * anchorView (returns this for chaining).
         */
        private var anchorView: View? = null

        fun build(): CommentParams {
            return this
        }

        fun setEntity(entity: Serializable?): CommentParams {
            this.entity = entity
            return this
        }

        /**
         * A null Int becomes the string "null" here, because Kotlin's toString on a null receiver
         * returns that text; the same holds for setFatherCommentIdInt.
         */
        fun setEntityGuidInt(entityGuidInt: Int?): CommentParams {
            entityGuid = entityGuidInt.toString()
            return this
        }

        fun setEntityGuid(entityGuid: String?): CommentParams {
            this.entityGuid = entityGuid
            return this
        }

        fun setFatherCommentIdInt(fatherCommentIdInt: Int?): CommentParams {
            fatherCommentId = fatherCommentIdInt.toString()
            return this
        }

        fun setFatherCommentId(fatherCommentId: String?): CommentParams {
            this.fatherCommentId = fatherCommentId
            return this
        }

        fun setFrom(from: String?): CommentParams {
            this.from = from
            return this
        }

        fun getAnchorView(): View? {
            return anchorView
        }

        fun setUserName(userName: String?): CommentParams {
            this.userName = userName
            return this
        }

        fun setListener(listener: CreateCommentDialogFragment.OnCommentSuccessListener?): CommentParams {
            this.listener = listener
            return this
        }

        fun setMarkCancelListener(markCancelListener: OnMarkCancelStashTextListener?): CommentParams {
            this.markCancelListener = markCancelListener
            return this
        }

        fun setAnchorView(anchorView: View?) {
            this.anchorView = anchorView
        }

        fun anchorView(anchorView: View?): CommentParams {
            this.anchorView = anchorView
            return this
        }
    }

    /**
     * Callback that receives the text content when a mark-cancel event is reported.
     */
    interface OnMarkCancelStashTextListener {
        fun markCancelContent(content: String?)
    }

    /**
     * 显示评论列表v4
     */
    @JvmStatic
    @JvmOverloads
    fun showV4CommentDialog(context: Context?, article: Comment?, type: String?, fromPage: String? = "") {
        // Applies the login and phone-binding gates but, unlike the reply and create paths, does
        // not call checkCommentForbidden before showing the v4 dialog.
        if (!AppCommonUtils.isLoggedIn()) {
            VerifyLoginUtil.quickLogin(context, "")
            return
        }
        if (!AppCommonUtils.checkBindPhone(context)) {
            return
        }
        val dialog = BtV4CommentDialogFragment(context, article, type, fromPage)
        val fragmentManager =
            (context as AppCompatActivity).supportFragmentManager
        dialog.show(fragmentManager, "BtV4CommentDialogFragment")
    }

    //打开评论输入框
    @JvmStatic
    private fun showCreateDialogIfLoggedIn(context: Context?, fragment: CreateCommentDialogFragment) {
        // Shows the dialog only when the user is logged in, the phone is bound and context is
        // non-null; any exception from show is turned into a short toast of its message.
        if (AppCommonUtils.isLoggedIn()) {
            if (AppCommonUtils.checkBindPhone(context)) {
                try {
                    if (context != null) {
                        val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
                        fragment.show(
                            supportFragmentManager,
                            "CreateCommentDialogfragment"
                        )
                    }
                } catch (e: Exception) {
                    ToastUtils2.showShortText2(e.message)
                    e.printStackTrace()
                }
            }

        } else {
            VerifyLoginUtil.quickLogin(context, "")
        }
    }

    /**
     * 检查是否禁言，未禁言时执行 commentFunction
     */
    @JvmStatic
    fun checkCommentForbidden(
        context: Context?,
        entityGuid: String,
        commentFunction: () -> Unit = {}
    ) {
        // Both callbacks decide whether commentFunction runs: onNext runs it only when resultData
        // is present and prohibition is false, and shows the server message when prohibited;
        // onError runs it anyway, so a failed check does not block commenting. If resultData is
        // null, neither commentFunction nor the toast happens.
        Api.createRX(CommentService::class.java).getCommentForbiddenState(entityGuid)
            .subscribe(object : BaseSubscriber<TResult<CommentForbiddenEntity>>() {
                override fun onNext(t: TResult<CommentForbiddenEntity>?) {
                    super.onNext(t)
                    t?.resultData?.let {
                        if (!it.prohibition) commentFunction()
                        else
                            ToastUtils2.showShortText2(
                                it.message
                            )
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    commentFunction()
                }
            })
    }

    /**
     * Reads the guid back from the fragment's arguments under "entity_guid"; if the arguments or
     * that key are missing, the ban check is skipped and no dialog opens.
     */
    @JvmStatic
    private fun showReplyDialog(context: Context?, fragment: CreateCommentDialogFragment) {
        fragment.arguments?.getString("entity_guid")?.let {
            checkCommentForbidden(context, it) {
                showCreateDialogIfLoggedIn(context, fragment)
            }
        }
    }


    /**
     * 打开创建评论框
     */
    @JvmStatic
    @JvmOverloads
    fun createComment(
        context: Context?,
        entityGuid: String?,
        from: String? = null,
        listener: CreateCommentDialogFragment.OnCommentSuccessListener? = null,
        entity: Serializable? = null
    ) {
        // Logging happens before the null check, so a null guid is still logged but then opens
        // nothing.
        logCommentInfo(entityGuid, from, entity, null)
        if (entityGuid != null) {
            checkCommentForbidden(context, entityGuid) {
                openCreateCommentDialog(context, entityGuid, from, listener, entity)
            }
        }
    }


    /**
     * Packs the loose arguments into one CommentParams; fatherCommentId and userName make it a
     * reply dialog rather than a new top-level comment.
     */
    @JvmOverloads
    private fun buildCommentFragment(
        entityGuid: String?,
        fatherCommentId: String?,
        userName: String?,
        from: String?,
        listener: CreateCommentDialogFragment.OnCommentSuccessListener?,
        entity: Serializable? = null
    ): CreateCommentDialogFragment {
        val params = CommentParams()
            .setEntityGuid(entityGuid)
            .setFatherCommentId(fatherCommentId)
            .setUserName(userName)
            .setFrom(from)
            .setEntity(entity)
            .setListener(listener)
            .build()
        return CreateCommentDialogFragment.newInstance(params)
    }

    /**
     * Takes a caller-built CommentParams directly and goes through the same ban check and gates,
     * but writes no log line.
     */
    @JvmStatic
    fun showCommentDialogForEntity(context: Context?, entity: CommentParams) {
        val fragment = CreateCommentDialogFragment.newInstance(
            entity
        )
        showReplyDialog(context, fragment)
    }


    /**
     * 打开回复评论框
     *
     * @param fatherCommentId 回复的评论id
     */

    @JvmStatic
    @JvmOverloads
    fun showCommentDialog(
        context: Context?,
        entityGuid: String?,
        fatherCommentId: String?,
        userName: String?,
        from: String?,
        listener: CreateCommentDialogFragment.OnCommentSuccessListener? = null,
        entity: Serializable? = null
    ) {
        // Passing fatherCommentId makes logCommentInfo take its reply branch.
        logCommentInfo(entityGuid, from, entity, fatherCommentId)
        val fragment = buildCommentFragment(
            entityGuid, fatherCommentId, userName, from, listener, entity
        )
        showReplyDialog(context, fragment)
    }

    @JvmStatic
    @JvmOverloads
    fun postCommentForView(
        view: View,
        entityGuid: String?,
        fatherCommentId: String? = null,
        userName: String? = null,
        from: String?,
        entity: Serializable? = null
    ) {
        // Uses the view's context for the dialog and passes no success listener.
        showCommentDialog(view.context, entityGuid, fatherCommentId, userName, from, null, entity)
    }

    @JvmStatic
    @JvmOverloads
    fun openCreateCommentDialog(
        context: Context?,
        entityGuid: String?,
        from: String? = null,
        listener: CreateCommentDialogFragment.OnCommentSuccessListener? = null,
        entity: Serializable? = null
    ) {
        // Has the same login and phone gates as showCreateDialogIfLoggedIn but no ban check of its
        // own; createComment calls it only after checkCommentForbidden allows it. It sets no
        // fatherCommentId or userName.
        if (AppCommonUtils.isLoggedIn()) {
            if (AppCommonUtils.checkBindPhone(context)) {
                try {
                    CreateCommentDialogFragment.show(
                        context,
                        CommentParams()
                            .setEntityGuid(entityGuid)
                            .setEntity(entity)
                            .setListener(listener)
                            .setFrom(from)
                    )
                } catch (e: Exception) {
                    ToastUtils2.showShortText2(e.message)
                    e.printStackTrace()
                }

            }

        } else {
            VerifyLoginUtil.quickLogin(context, "")
        }
    }

    fun logCommentInfo(
        entityGuid: String?,
        from: String? = null,
        entity: Serializable? = null,
        fatherCommentId: String? = null
    ) {
        // Attitude entities are logged through simplePrint; any other value uses toString, so a
        // null entity logs as "null".
        val entityString = if (entity is Attitude) {
            entity.simplePrint()
        } else {
            entity.toString()
        }
        // A non-null fatherCommentId selects the reply message, which also includes that id;
        // otherwise the create message is logged.
        if (fatherCommentId != null) {
            Logger.logDebug(
                "CommentUtil", "回复评论："
                        + "entity_guid:" + entityGuid + ";"
                        + "fatherCommentId:" + fatherCommentId + ";"
                        + "from:" + from + ";"
                        + "entity:" + entityString + ";"

            )
        } else {
            Logger.logDebug(
                "CommentUtil", "创建评论："
                        + "entity_guid:" + entityGuid + ";"
                        + "from:" + from + ";"
                        + "entity:" + entityString + ";"

            )
        }
    }
}
