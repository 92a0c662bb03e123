/*
 * Requests the first page of comments for a word from the comment service. When they arrive, it
 * stores the list on the word, shows it in the holder's comment adapter and reports the holder's
 * position through adapter.onCommentsLoaded. The holder itself is returned so the call can be
 * chained.
 */
package com.evmerel.android.app.word.viewholder

import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.comment.network.CommentService
import com.evmerel.android.app.network.ApiV4
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.rxjava.rxlife.RxLife

fun WordFeedViewHolder.loadWordComments(word: Word): WordFeedViewHolder {
    try {
        val guidStr = word.guid
        if (guidStr != null) {
            // A null guid skips the request. A guid that is not an integer throws
            // NumberFormatException, which is caught below, so nothing is requested.
            val id = Integer.parseInt(guidStr)
            // The query asks for 10 comments starting at offset 0, ordered as "mixed".
            val query: MutableMap<String, String> = HashMap<String, String>(3).also {
                it["limit"] = "10"
                it["offset"] = "0"
                it["orderby"] = "mixed"
            }
            // RxLife.to ties the subscription to itemView, so the result is dropped once that view
            // is detached.
            ApiV4.createRX(CommentService::class.java).getCommentList(id, query)
                .to(RxLife.to(itemView))
                .subscribe(object :
                    BaseSubscriber<TResultList<Comment>>() {
                    override fun onNext(result: TResultList<Comment>) {
                        super.onNext(result)
                        val list = result.resultData
                        // The list is kept on the word as well as in the adapter.
                        word.word_comments = list
                        commentAdapter.setList(list)
                        commentAdapter.notifyDataSetChanged()
                        adapter.onCommentsLoaded(position)
                    }
                })
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return this
}
