/*
 * Shows Video items in the paging adapter from BaseAdapterWithProgressBar, and creates a
 * RecommendVideoViewHolderWithPlayer for each normal row. Each bind hands the holder a listener
 * that reads the adapter's list, its view type and its entityGuid only when called. So a guid set
 * through setEntityGuid after binding is still what the holder gets.
 */
package com.evmerel.android.app.video.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseAdapterWithProgressBar
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.read.viewholder.RecommendVideoViewHolderWithPlayer

class NewVideoListAdapter():BaseAdapterWithProgressBar<Video>() {

    /**
     * Used as the normal view type and also reported to the holder through the listener's getType.
     */
    private val itemType = 1

    companion object {
        private const val TAG = "NewVideoListAdapter"
        fun getTag() = TAG
    }

    private var entityGuid: String? = null
    override fun getNormalViewType() = itemType

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val video = list[position] as Video
        if(holder is RecommendVideoViewHolderWithPlayer){
            // Each bind creates a new listener, and getList returns the adapter's list itself
            // rather than a snapshot.
            holder.bind42(video, position,getTag(),object : RecommendVideoViewHolderWithPlayer.JumpToVideoFlipFragmentListener{
                override fun getList(): List<Video> {
                    return this@NewVideoListAdapter.list
                }

                override fun getType(): Int {
                    return itemType
                }

                override fun getEntityGuid(): String? {
                  return  this@NewVideoListAdapter.entityGuid
                }
            })
        }
    }



    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecommendVideoViewHolderWithPlayer.create(parent)
    }

    fun setEntityGuid(guid:String?){
        entityGuid = guid
    }
}
