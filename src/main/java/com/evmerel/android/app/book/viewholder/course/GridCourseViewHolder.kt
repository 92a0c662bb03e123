/*
 * Binds one VideoCourse into a grid card with the same title, author, progress and price logic as
 * the large course card, but loads the cover with only its top corners rounded at 4dp. Each bind
 * replaces the click listener, which opens the course detail screen and then records an analytics
 * event carrying the course title and guid. This holder has no item callback.
 */
package com.evmerel.android.app.book.viewholder.course

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.book.fragment.course.NewCourseDetailFragment
import com.evmerel.android.app.databinding.ItemCourseGridBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.PriceStyler
import com.evmerel.android.app.zhuge.ZhugeUtil
import price.BookPriceFormatter

class GridCourseViewHolder(val binding: ItemCourseGridBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    fun bind(list: List<VideoCourse>, course: VideoCourse) {

        bindCourse(course)
    }

    fun bindCourse(course: VideoCourse) {
        binding.title.text = course.title
        course.videoCoverImageStr?.let {
            GlideUtil.loadTopRoundPic(context, it, binding.image, corner = DensityUtil.dpToPxInt(4))
        }
        course.author?.let {
            binding.author.text = it.username
        }

        if (course.is_finished) {
            // Finished courses show the total lesson count, e.g. 8 gives "已完结 共8课"; otherwise the
            // number of lessons released so far.
            binding.updateTill.text = "已完结 共%d课".format(course.programmes_total_number)
        } else {
            binding.updateTill.text = "更新至%d课".format(course.programmes_update_number)
        }

        // Discounted courses show the discount price plus the full price struck through; otherwise
        // only one price shows and the original-price view is hidden.
        if (course.is_preferential) {
            binding.price.text = BookPriceFormatter.formatDiscountPrice(course)
            PriceStyler.setStrikeThrough(binding.originPrice)

            binding.originPrice.text = BookPriceFormatter.formatPrice(course)
            binding.originPrice.visibility = View.VISIBLE
        } else {
            binding.price.text = BookPriceFormatter.formatPrice(course)
            binding.originPrice.visibility = View.GONE
        }


        binding.root.setOnClickListener {
            (context as BaseActivity).startFragment(NewCourseDetailFragment.newInstance(course.guid))
            ZhugeUtil.getInstance().trackWithAttrs("【首页】精品课列表推荐位-点击精品课",
                    "精品课名称", course.title,
                    "精品课ID", course.guid)
        }
    }
}
