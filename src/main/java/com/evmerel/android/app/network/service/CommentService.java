/*
 * Declares Retrofit endpoints for comments on an entity: listing, creating, deleting, fetching a
 * comment's conversation, and toggling star, downvote and vote marks, where each toggle pairs a
 * POST with a DELETE on one path.
 */
package com.evmerel.android.app.network.service;

import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.bean.comment.NewComment;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.rxjava3.core.Observable;

/**
 * Both list methods call the same path but parse the response differently, as a ResultList of
 * Comment or as a Result holding a NewComment, so callers choose by the response shape they
 * expect. createComment sends its map as a form-encoded body, while deleteComment sends its map as
 * query parameters because this DELETE declares no body.
 */
public interface CommentService {

    // 获取评论列表
    @GET("comments/list/{entity_guid}")
    Observable<ResultList<Comment>> getCommentList(@Path("entity_guid") int entity_guid, @QueryMap Map<String, String> options);

    // 新版本获取评论列表
    @GET("comments/list/{entity_guid}")
    Observable<Result<NewComment>> getNewCommentList(@Path("entity_guid") int entity_guid, @QueryMap Map<String, String> options);

    // 评论点赞
    @POST("comments/{comment_id}/stars")
    Observable<Result<Object>> starComment(@Path("comment_id") int comment_id);

    // 取消评论点赞
    @DELETE("comments/{comment_id}/stars")
    Observable<Result<Object>> cancelStarComment(@Path("comment_id") int comment_id);

    // 评论点踩
    @POST("comments/{comment_id}/downvotes")
    Observable<Result<Object>> downvote(@Path("comment_id") int comment_id);

    // 取消评论点踩
    @DELETE("comments/{comment_id}/downvotes")
    Observable<Result<Object>> cancelDownvote(@Path("comment_id") int comment_id);

    // 新增评论
    @FormUrlEncoded
    @POST("comments")
    Observable<Result<Object>> createComment(@FieldMap Map<String, String> options);

    // 删除评论
    @DELETE("comments")
    Observable<Result<Object>> deleteComment(@QueryMap Map<String, String> options);

    // 新增评论赞
    @POST("comments/{comment_id}/votes")
    Observable<Result<Object>> vote(@Path("comment_id") int comment_id);

    // 删除评论赞
    @DELETE("comments/{comment_id}/votes")
    Observable<Result<Object>> cancelVote(@Path("comment_id") int comment_id);

    // 获取某条评论的会话列表
    @GET("comments/conversations")
    Observable<ResultList<Comment>> getConversation(@Query("comment_id") int comment_id);
}
