/*
 * Binds either a video course or a book into the shared item_course layout of a RecyclerView.
 * create inflates the layout, and the init block fixes the cover height once. After that,
 * bindCourseInList (through bindCourse) or bindBook fills the same views. A holder may be reused
 * for either kind, so each path sets the visibility of the status, price, bought, play and tag
 * views and replaces the row's click listener. Course clicks start a detail fragment in the
 * hosting BaseActivity, and book clicks go through BookNavigator.
 */
package com.evmerel.android.app.book.viewholder.bought

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.book.fragment.course.NewCourseDetailFragment
import com.evmerel.android.app.databinding.ItemCourseBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DensityUtil
import navigation.BookNavigator

class BoughtVideoCourseViewHolder(val binding: ItemCourseBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    /**
     * Runs once per holder, so every later bind, whether for a course or a book, keeps this cover
     * height.
     */
    init {
        // Fixed 72dp height for the cover area
        val params = binding.videoCoverLayout.layoutParams
        params.height = DensityUtil.dpToPxInt(72)
        binding.videoCoverLayout.layoutParams = params
    }

    private fun bindCourse(course: VideoCourse) {
        binding.title.text = course.title
        course.videoCoverImageStr?.let {
            GlideUtil.loadRoundedRectanglePic(context, it, binding.image)
        }

        // Courses always show the status tag. It is gray with the total lesson count when
        // isNotOpen. Otherwise it is yellow and shows the total when finished or the updated count
        // when not; for example, is_finished false with programmes_update_number 12 gives 更新至12课.
        binding.updateTill.visibility = View.VISIBLE
        if (course.isNotOpen) {
            binding.updateTill.setBackgroundResource(R.drawable.tag_gray)
            binding.updateTill.text = String.format("已下架 共%d课", course.programmes_total_number)
        } else {
            binding.updateTill.setBackgroundResource(R.drawable.tag_yellow)
            if (course.is_finished) {
                binding.updateTill.text = String.format("已完结 共%d课", course.programmes_total_number)
            } else {
                binding.updateTill.text = String.format("更新至%d课", course.programmes_update_number)
            }
        }
        course.author?.let {
            binding.author.text = it.username
        }

        // Price, bought, play and tag are hidden for every course, which reverses anything
        // bindBook showed on this holder.
        binding.priceLayout.visibility = View.GONE
        binding.bought.visibility = View.GONE
        binding.play.visibility = View.GONE
        binding.tag.visibility = View.GONE

        binding.root.setOnClickListener { openCourseDetail(course, it) }
    }

    /**
     * Delegates to bindCourse with the given course.
     */
    fun bindCourseInList(items: List<VideoCourse>, course: VideoCourse) {
        bindCourse(course)
    }

    fun bindBook(book: Book) {
        binding.title.text = book.title
        book.getMileLinHorizontalImageStr()?.let {
            GlideUtil.loadRoundedRectanglePic(context, it,
                    binding.image, DensityUtil.dpToPxInt(4))
        }

        // Books hide the status tag and show play instead, the reverse of bindCourse.
        binding.updateTill.visibility = View.GONE

        if (TextUtils.isEmpty(book.classic_reading_column?.getLogoSuperScripUrl())) {
            binding.tag.visibility = View.GONE
        } else {
            binding.tag.visibility = View.VISIBLE
            GlideUtil.loadPic(
                context,
                book.classic_reading_column?.getLogoSuperScripUrl(),
                binding.tag
            )
        }
        // With a non-empty signature, the author line joins name and signature with a full-width
        // bar, so A and B give A｜B; otherwise only the name is shown.
        if (!TextUtils.isEmpty(book.author_signature)) {
            binding.author.text = book.author_name + "｜" + book.author_signature
        } else {
            binding.author.text = book.author_name
        }

        binding.priceLayout.visibility = View.GONE
        binding.bought.visibility = View.GONE
        binding.play.visibility = View.VISIBLE

        // bindCourse sets its own click, so a reused holder opens this book, not the earlier course.
        binding.root.setOnClickListener { BookNavigator.open(book, it.context) }
    }

    companion object Factory {
        /**
         * The cast requires the item view's context to be a BaseActivity, and any other context
         * throws ClassCastException. The fragment is built from the course's guid.
         */
        private fun openCourseDetail(course: VideoCourse, view: View) {
            (view.context as BaseActivity).startFragment(NewCourseDetailFragment.newInstance(course.guid))
        }

        fun create(
            parent: ViewGroup
        ): BoughtVideoCourseViewHolder {
            // Inflating with attachToRoot false leaves adding the view to the RecyclerView.
            val binding = ItemCourseBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_course, parent, false))
            return BoughtVideoCourseViewHolder(
                binding
            )
        }
    }
}
