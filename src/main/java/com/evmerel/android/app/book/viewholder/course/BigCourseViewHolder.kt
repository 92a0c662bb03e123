/*
 * Binds one VideoCourse into a large course card with title, cover, author name, a progress line
 * and a price block that shows a struck-through original price only for discounted courses. Each
 * bind overwrites the texts, the price view's visibility and the click listener. A click opens the
 * course detail screen and then tells the optional itemClickListener the adapter position and
 * course.
 */
package com.evmerel.android.app.book.viewholder.course

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.book.fragment.course.NewCourseDetailFragment
import com.evmerel.android.app.databinding.ItemCourseBigBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.PriceStyler
import price.BookPriceFormatter

class BigCourseViewHolder(val binding: ItemCourseBigBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Optional; while null, a click only opens the detail screen.
     */
    var itemClickListener: OnItemClickListener? = null
    private val context = binding.root.context

    fun bind(list: List<VideoCourse>, course: VideoCourse) {

        bindCourse(course)
    }

    fun bindCourse(course: VideoCourse) {
        binding.title.text = course.title
        course.videoCoverImageStr?.let {
            GlideUtil.loadRoundedRectanglePic(context, it, binding.image)
        }
        course.author?.let {
            binding.author.text = it.username
        }

        if (course.is_finished) {
            // Finished courses show the total lesson count, e.g. 12 gives "已完结 共12课"; unfinished
            // ones show how many lessons are out so far.
            binding.updateTill.text = "已完结 共%d课".format(course.programmes_total_number)
        } else {
            binding.updateTill.text = "更新至%d课".format(course.programmes_update_number)
        }

        if (course.is_preferential) {
            binding.price.text = BookPriceFormatter.formatDiscountPrice(course)
            PriceStyler.setStrikeThrough(binding.originPrice)

            binding.originPrice.text = BookPriceFormatter.formatPrice(course)
            binding.originPrice.visibility = View.VISIBLE
        } else {
            binding.price.text = BookPriceFormatter.formatPrice(course)
            binding.originPrice.visibility = View.GONE
        }

        // The holder's context must be a BaseActivity, or the cast throws on click.
        binding.root.setOnClickListener {
            (context as BaseActivity).startFragment(NewCourseDetailFragment.newInstance(course.guid))
            itemClickListener?.onItemClick(position, course)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bookCast: VideoCourse)
    }
}
