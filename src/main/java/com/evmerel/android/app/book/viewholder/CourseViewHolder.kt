/*
 * Fills an item_course row from a VideoCourse: title, rounded cover, author name, episode progress
 * and either a bought marker or prices. bind also wires a click that opens the course detail and
 * sends an analytics event. bindWithoutClick fills the same fields without touching the listener.
 */
package com.evmerel.android.app.book.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.book.fragment.course.NewCourseDetailFragment
import com.evmerel.android.app.databinding.ItemCourseBinding
import com.evmerel.android.app.kotlin.setVisible
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.PriceStyler
import com.evmerel.android.app.zhuge.ZhugeUtil
import price.BookPriceFormatter

class CourseViewHolder(internal val binding: ItemCourseBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context: Context = binding.root.context

    fun bind(course: VideoCourse) {
        bindCourse(course)
    }

    /**
     * The click handler captures this course, so each bind replaces the listener with one for the
     * current item.
     */
    private fun bindCourse(course: VideoCourse) {
        binding.title.text = course.title
        // The cover and author are set only when present, and cleared otherwise.
        course.videoCoverImageStr?.apply {
            GlideUtil.loadRoundedRectanglePic(context, this, binding.image)
        } ?: binding.image.setImageDrawable(null)
        course.author?.apply {
            binding.author.text = username
        } ?: run { binding.author.text = "" }
        // A finished course shows its total count, for example 30 gives "已完结 共30课". An ongoing one
        // shows how many are out so far, for example 12 gives "更新至12课".
        if (course.is_finished) {
            binding.updateTill.text =
                String.format("已完结 共%d课", course.programmes_total_number)
        } else {
            binding.updateTill.text =
                String.format("更新至%d课", course.programmes_update_number)
        }
        // The bought marker and the price layout are mutually exclusive. Price texts are only
        // rewritten when the layout is visible.
        binding.bought.setVisible(course.is_buy)
        binding.priceLayout.setVisible(!course.is_buy)
        if (!course.is_buy) {
            // On offer, the active price goes in price and the original is struck through beside
            // it. Otherwise the original price fills price and the second view is hidden.
            if (course.is_preferential) {
                binding.price.text = BookPriceFormatter.formatActivePrice(course)
                PriceStyler.setStrikeThrough(binding.originPrice)
                binding.originPrice.text = BookPriceFormatter.formatOriginalPrice(course)
                binding.originPrice.visibility = View.VISIBLE
            } else {
                binding.price.text = BookPriceFormatter.formatOriginalPrice(course)
                binding.originPrice.visibility = View.GONE
            }
        }
        // The holder's context must be a BaseActivity, or the cast throws when clicked. The event
        // records the course title and guid.
        binding.root.setOnClickListener {
            (context as BaseActivity).startFragment(NewCourseDetailFragment.newInstance(course.guid))
            ZhugeUtil.getInstance5()
                .trackWithAttrs(
                    "【首页】精品课列表推荐位-点击精品课",
                    "精品课名称",
                    course.title,
                    "精品课ID",
                    course.guid
                )
        }
    }

    /**
     * Sets no click listener, so a listener set by an earlier bind on this same holder stays
     * attached.
     */
    fun bindWithoutClick(course: VideoCourse) {
        binding.title.text = course.title
        course.videoCoverImageStr?.apply {
            GlideUtil.loadRoundedRectanglePic(context, this, binding.image)
        } ?: binding.image.setImageDrawable(null)
        course.author?.apply {
            binding.author.text = username
        } ?: run { binding.author.text = "" }
        if (course.is_finished) {
            binding.updateTill.text =
                String.format("已完结 共%d课", course.programmes_total_number)
        } else {
            binding.updateTill.text =
                String.format("更新至%d课", course.programmes_update_number)
        }
        binding.bought.setVisible(course.is_buy)
        binding.priceLayout.setVisible(!course.is_buy)
        if (!course.is_buy) {
            if (course.is_preferential) {
                binding.price.text = BookPriceFormatter.formatActivePrice(course)
                PriceStyler.setStrikeThrough(binding.originPrice)
                binding.originPrice.text = BookPriceFormatter.formatOriginalPrice(course)
                binding.originPrice.visibility = View.VISIBLE
            } else {
                binding.price.text = BookPriceFormatter.formatOriginalPrice(course)
                binding.originPrice.visibility = View.GONE
            }
        }
    }
}
