/*
 * Sends one tracking event each time a page of the book detail ViewPager is selected, tagged with
 * the book's title and id; scroll callbacks do nothing.
 */
package com.evmerel.android.app.book.fragment

import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.zhuge.ZhugeUtil

class BookPageChangeListener(private val book: Book) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Positions 0, 1 and 2 send the audio, video and manuscript events; any other position
        // sends nothing.
        when (position) {

            0 -> ZhugeUtil.getInstance().elementsObject(
                "【讲书详情页】切换音频页面",
                "讲书名称",
                book.title,
                "讲书ID",
                book.guid.toString()
            )

            1 -> ZhugeUtil.getInstance().elementsObject(
                "【讲书详情页】切换视频页面",
                "讲书名称",
                book.title,
                "讲书ID",
                book.guid.toString()
            )

            2 -> ZhugeUtil.getInstance().elementsObject(
                "【讲书详情页】切换文稿页面",
                "讲书名称",
                book.title,
                "讲书ID",
                book.guid.toString()
            )

        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
