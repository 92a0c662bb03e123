/*
 * Shows a full-screen dialog listing BookPlayManager.bookList and scrolls it to the book whose
 * guid equals BackgroundAudioManager's currentCourseId. The same search runs once when the view is
 * created and again each time BookPlayManager calls the registered NotifyListener, after the
 * adapter is refreshed. When audio is not playing, a "last learned" row shows
 * BookPlayManager.getNextBook(). Tapping that row opens DrGuoDetailFragment for the book, sends a
 * tracking event and closes the dialog. Tapping a list item, the cancel button or the root view
 * only dismisses the dialog.
 */
package com.evmerel.android.app.book.fragment.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.book.adapter.BookPlayingListAdapter
import com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment
import com.evmerel.android.app.book.manager.BookPlayManager
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.databinding.LayoutPlayingListBinding
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil

class BookPlayingListDialogFragment : BaseFullScreenDialogFragment() {
    /**
     * Assigned in onCreateView; the listener and click handlers below read it, so reading it
     * before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutPlayingListBinding
    lateinit var adapter: BookPlayingListAdapter<Book?>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent, using a LayoutInflater built from context rather than the
        // inflater that was passed in.
        binding = LayoutPlayingListBinding.inflate(LayoutInflater.from(context))
        binding.recyclerview.setLayoutManager(MyLinearLayoutManager(context, RecyclerView.VERTICAL, false))
        // The adapter gets the same bookList twice, here and again through setList below.
        adapter = BookPlayingListAdapter<Book?>(context, BookPlayManager.bookList)
        adapter.onItemClickListener = object : BookPlayingListAdapter.OnItemClickListener {
            // The position is ignored; this handler only dismisses the dialog.
            override fun onItemClick(position: Int?) {
                dismiss()
            }
        }
        binding.recyclerview.setAdapter(adapter)
        adapter.setList(BookPlayManager.bookList)
        // The count in the title is read once here, so the listener below does not update it.
        binding.titleText.setText("当前播放（" + BookPlayManager.bookList.size + "）")
        // A new listener is added on every onCreateView; its scroll search repeats the one below
        // but runs after adapter.notifyDataSetChanged.
        BookPlayManager.addNotifyListener(object : BookPlayManager.NotifyListener {
            override fun notifyDataSetChanged() {
                adapter.notifyDataSetChanged()
                val list = BookPlayManager.bookList
                // -1 means no match; the loop stops at the first match, so with guids [a, b, c]
                // and current id b, scrollIndex is 1.
                var scrollIndex = -1
                for ((index, book) in list.withIndex()) {
                    if (BackgroundAudioManager.getInstance(context).currentCourseId ==
                        book.guid) {
                        scrollIndex = index
                        break
                    }
                }
                if (scrollIndex != -1) {
                    binding.recyclerview.scrollToPosition(scrollIndex)
                }
            }
        })
        //定位到当前播放的条目
        var scrollIndex = -1
        for ((index, book) in BookPlayManager.bookList.withIndex()) {
            if (BackgroundAudioManager.getInstance(context).currentCourseId ==
                book.guid) {
                scrollIndex = index
                break
            }
        }
        if (scrollIndex != -1) {
            binding.recyclerview.scrollToPosition(scrollIndex)
        }
        //上次学到
        val nextBook =
            if (BackgroundAudioManager.getInstance(context).isPlaying()) {
                null // 正在播放。不显示
            } else {
                // Called only when nothing is playing; while audio plays, the row stays hidden.
                BookPlayManager
                    .getNextBook() //未在播放，显示要播放的下一本。若无，也不显示
            }
        // apply returns nextBook itself, so the run branch below runs only when nextBook is null.
        nextBook?.apply {
            binding.lastPlayTitle.setText("上次学到：${this.title}")
            binding.lastPlayLayout.visibility = View.VISIBLE
            binding.lastPlayLayout.setOnClickListener {
                // The detail screen gets nextBook's guid, but the event fields come from
                // DrGuoDataManager.currentBook.
                DrGuoDetailFragment.newInstance(this.guid, 0, true).start(context)
                ZhugeUtil.getInstance().track("播放列表弹窗-点击上一次...继续播放",
                    "讲书名称",
                    DrGuoDataManager.getInstance().currentBook?.title,
                    "讲书ID",
                    DrGuoDataManager.getInstance().currentBook?.guid?.toString()
                )
                dismiss()
            }
        } ?: run {
            binding.lastPlayLayout.visibility = View.GONE
        }
        binding.cancel.setOnClickListener { dismiss() }
        binding.root.setOnClickListener { dismiss() }
        return binding.root
    }
}
