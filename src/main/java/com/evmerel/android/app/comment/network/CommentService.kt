package com.evmerel.android.app.comment.network

import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.bean.comment.CommentForbiddenEntity
import com.evmerel.android.app.bean.comment.NewComment
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.easefun.polyv.liveecommerce.scenes.KeyWord

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit endpoints for comments. Each call returns an Observable wrapping either TResult or
 * TResultList. The same "comments/list/{entity_guid}" path has three methods: getCommentList with
 * an Int guid, getCommentList with a String? guid, and getNewCommentList. They differ only in how
 * the guid is typed and whether the body is parsed as a Comment list or as a single NewComment.
 */
interface CommentService {

    /**
     * 评论列表
     */
    @GET("comments/list/{entity_guid}")
    fun getCommentList(
        @Path("entity_guid") entity_guid: Int,
        @QueryMap map: Map<String, String?>
    ): Observable<TResultList<Comment>>

    /**
     * 评论列表
     */
    @GET("comments/list/{entity_guid}")
    fun getNewCommentList(
        @Path("entity_guid") entity_guid: Int,
        @QueryMap map: Map<String, String?>
    ): Observable<TResult<NewComment>>

    /**
     * 评论回复列表
     */
    @GET("comments/reply/{comment_id}/list")
    fun getReplyCommentList(
        @Path("comment_id") entity_guid: Int,
        @QueryMap map: Map<String, String?>
    ): Observable<TResultList<Comment>>

    /**
     * 评论列表
     */
    @GET("comments/list/{entity_guid}")
    fun getCommentList(
        @Path("entity_guid") entity_guid: String?,
        @QueryMap map: Map<String, String>
    ): Observable<TResultList<Comment>>

    /**
     * 发表评论
     */
    @FormUrlEncoded
    @POST("comments")
    fun createComment(@FieldMap map: Map<String, String>): Observable<TResult<Comment>>

    /**
     * 删除评论
     */
    @DELETE("comments")
    fun deleteComment(@QueryMap map: Map<String, String>): Observable<TResult<Any>>

    /**
     * 赞评论
     */
    @POST("comments/{comment_id}/votes")
    fun vote(@Path("comment_id") commentId: Int): Observable<TResult<Any>>

    /**
     * 取消赞
     */
    @DELETE("comments/{comment_id}/votes")
    fun cancelVote(@Path("comment_id") commentId: Int): Observable<TResult<Any>>

    /**
     * 踩评论
     */
    @POST("comments/{comment_id}/downvotes")
    fun downvote(@Path("comment_id") commentId: Int): Observable<TResult<Any>>

    /**
     * 取消踩
     */
    @DELETE("comments/{comment_id}/downvotes")
    fun cancelDownvote(@Path("comment_id") commentId: Int): Observable<TResult<Any>>

    /**
     * 评论置顶
     */
    @POST("comments/{comment_id}/stars")
    fun starComment(@Path("comment_id") commentId: Int): Observable<TResult<Any>>

    /**
     * 取消评论置顶
     */
    @DELETE("comments/{comment_id}/stars")
    fun cancelStarComment(@Path("comment_id") commentId: Int): Observable<TResult<Any>>

    /**
     * 获取热词列表
     */
    @GET("comments/recommend_keyword/list")
    fun getRecommendCommentWords(): Observable<TResultList<KeyWord>>

    /**
     * 获取对话评论引用
     */
    @GET("comments/conversations")
    fun getConversation(
        @Query("comment_id") commentId: Int
    ): Observable<TResultList<Comment>>

    /**
     * Asks whether commenting is prohibited for this entity guid.
     * CommentUtil.checkCommentForbidden calls this before any comment input dialog opens.
     */
    @GET("comments/prohibition/{guid}")
    fun getCommentForbiddenState(@Path("guid") guid: String): Observable<TResult<CommentForbiddenEntity>>
}
