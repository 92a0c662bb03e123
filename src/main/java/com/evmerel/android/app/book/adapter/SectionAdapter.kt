/*
 * Shows a book's sections in a RecyclerView and highlights the one that counts as current. Each
 * bind reads shared singleton state: the current book guid from BookPlayManager, the audio/video
 * tab flag and selected section from DrGuoDataManager, and the playing audio id from
 * BackgroundAudioManager. A click on a row first tells DrGuoDataManager to change section, then
 * calls the listener, then rebinds every row so the highlight moves. Last, it sends a tracking
 * event. The file also declares the timeline callback that SectionTimeLineAdapter uses.
 */
package com.evmerel.android.app.book.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.manager.BookPlayManager
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.databinding.ItemSectionBinding
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinManager

/**
 * Takes the initial sections and an optional callback for row clicks; passing null only skips the
 * callback, and the data manager update still happens.
 */
class SectionAdapter(
    list: List<BookSection>,
    onSectionItemSelectedListener: OnSectionItemSelectedListener?
) : RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {
    /**
     * The adapter's own list; rows always read from here, never from the list passed in.
     */
    var mList: MutableList<BookSection> = mutableListOf()
    var onSectionItemSelectedListener: OnSectionItemSelectedListener?

    interface OnSectionItemSelectedListener {
        fun onItemSelected(index: Int)
    }

    /**
     * addAll copies the entries into mList, so later changes to the caller's list do not alter the
     * rows until setList is called.
     */
    init {
        mList.clear()
        mList.addAll(list)
        list.forEach {
            Logger.logDebug("drguo", "initSectionLayout SectionAdapter item（:${it.title}，id:${it.id}")
        }
        this.onSectionItemSelectedListener = onSectionItemSelectedListener
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
          holder.bind(mList[position],position )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val binding = ItemSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SectionViewHolder(binding)
    }

    override fun onViewDetachedFromWindow(holder: SectionViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Replaces every entry and redraws all rows; there is no item-level diff.
     */
    fun setList(list: List<BookSection>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    inner class SectionViewHolder(val binding: ItemSectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(section: BookSection, position: Int) {
            binding.title.text = "   " + section.title

            // Holds the current book guid; the section belongs to the playing book when its
            // audioParentId equals it.
            val isSelected = BookPlayManager.currentBookGuid
            val isSelect =
                isSelected != null && isSelected == section.audioParentId
            // Counts only in audio mode (tab flag true) and when this section's id equals the id
            // BackgroundAudioManager reports as current.
            val isSelectAudioSection = (DrGuoDataManager.getInstance().tabLiveData.value == true
                    && section.id == BackgroundAudioManager.getInstance(binding.root.context).currentAudioId
                    )
            Logger.logError("drguo", "sectionAdapter  getInstance().isPlayingAudio.value:" + DrGuoDataManager.getInstance().tabLiveData.value)
            Logger.logError("drguo", "sectionAdapter  section.id:" + section.id)
            Logger.logError("drguo", "sectionAdapter  BackgroundAudioManager.getInstance().currentAudioId):" + BackgroundAudioManager.getInstance(binding.root.context).currentAudioId)
            // In video mode a row matches by id against the section DrGuoDataManager holds as
            // selected; a null selection matches nothing.
            val selectedSection = DrGuoDataManager.getInstance().getSelectedSection()
            val isSelectVideoSection = (selectedSection != null
                    && (section.id == selectedSection.id))

            // The tab flag picks the rule: with the flag true and section.id equal to the current
            // audio id, the row is highlighted even if the selected section differs.
            val isSelectSection =
                if (DrGuoDataManager.getInstance().tabLiveData.value == true) isSelectAudioSection else isSelectVideoSection
            Logger.logError("drguo", "sectionAdapter position:$position,isSelectAudioSection:$isSelectAudioSection，isSelectVideoSection:$isSelectVideoSection")
            // Highlight the selected section, or the last read section of the current book
            if (isSelectSection
                || (isSelect && section.id == section.classic_reading.last_read_section_id)
            ) {
                // Both branches set the icon, the title colour and the line image, because a
                // recycled holder keeps whatever the row it showed before had set.
                ImageLoadUtil.loadImage(
                    binding.playButton,
                    R.drawable.playing_anim_red,
                    true,
                    binding.root.context
                )
                binding.title.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.colorAccent
                    )
                )
                binding.boundLine.setImageResource(R.drawable.interested_item_selected)
            } else {
                binding.playButton.setImageResource(R.drawable.ic_not_playing_gray)
                binding.title.setTextColor(
                    SkinManager.getInstance().getColor(
                        R.color.black
                    )
                )
                binding.boundLine.setImageResource(R.drawable.interested_item_f6)
            }
            // The listener is set again on each bind, so it captures the section now shown in this
            // holder.
            binding.root.setOnClickListener {
                // bindingAdapterPosition is read at click time rather than the bind-time position,
                // so the index follows any later shifts.
                val index = bindingAdapterPosition
                Logger.logError("drguo", "onSectionItemSelectedListener:$onSectionItemSelectedListener")
                Logger.logError("drguo", "startPlay:点击了section的位置$index")
                // The data manager is updated before the full redraw below, so the rebinds read
                // the new selection.
                DrGuoDataManager.getInstance().changeSection(index)
                onSectionItemSelectedListener?.onItemSelected(index)
                notifyDataSetChanged()
                // The event is sent only when both the book and the tab flag are non-null; the tab
                // flag picks the page-type value.
                DrGuoDataManager.getInstance().bookLiveData.value?.let { book ->
                    DrGuoDataManager.getInstance().tabLiveData.value?.let { tab ->
                        ZhugeUtil.getInstance().trackWithAttrs("【讲书详情页】切换小节",
                            "讲书名称",
                            book.title,
                            "讲书ID",
                            book.guid.toString(),
                            "小节名称",
                            section.title,
                            "页面类型",
                            if (tab) "音频" else "视频"
                        )
                    }
                }
            }
        }


    }

     /**
      * The callback gets a section index and a timeline time; SectionTimeLineAdapter passes that
      * time in seconds.
      */
     interface OnTimeLineItemSelectedListener {
        fun onItemSelected(index: Int,time: Long)
    }
}
