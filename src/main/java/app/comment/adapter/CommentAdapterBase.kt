/*
 * Holds the author, entity and source-page identifiers and an optional Context for comment
 * adapters to share. The interface setters and the update* methods write the same fields. The
 * getters return whatever was last written, or null if nothing was.
 */
package app.comment.adapter

import android.content.Context

import com.evmerel.android.app.comment.base.CommentAdapterInterface

abstract class CommentAdapterBase(private var mContext: Context?) : CommentAdapterInterface {

    private var authorGuid: String? = null
    private var entityGuid: String? = null
    private var fromPage: String? = null

    override fun setAuthorGuid(authorGuid: String) {
        this.authorGuid = authorGuid
    }

    override fun setEntityGuid(entityGuid: String?) {
        this.entityGuid = entityGuid
    }

    override fun setFromPage(from: String) {
        fromPage = from
    }

    fun getAuthorGuid(): String? {
        return authorGuid
    }

    fun getEntityGuid(): String? {
        return entityGuid
    }

    fun getFromPage(): String? {
        return fromPage
    }

    fun getContext(): Context? {
        return mContext
    }

    /**
     * Writes the same field as setAuthorGuid, but accepts null, so a caller can clear the author.
     */
    fun updateAuthorGuid(authorGuid: String?) {
        this.authorGuid = authorGuid
    }

    fun setContext(context: Context?) {
        mContext = context
    }

    fun updateEntityGuid(entityGuid: String?) {
        this.entityGuid = entityGuid
    }

    fun updateFromPage(fromPage: String?) {
        this.fromPage = fromPage
    }
}
