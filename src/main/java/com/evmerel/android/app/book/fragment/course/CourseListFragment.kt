/*
 * Shows a paged list of recommended course and home items, with an optional title bar, and reloads
 * it when the user logs in or out. The base class calls createRequest for each page and passes the
 * result to onDataLoaded. page is sent as the offset and grows by the number of items each
 * response returns. onCreate reads showTitle and headerTitle from the arguments that create
 * stores, and initTitleBar and setStatusBar both depend on showTitle. onSetupComplete registers
 * the event subscription and adds the list divider.
 */
package com.evmerel.android.app.book.fragment.course

import android.os.Bundle
import android.view.View
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.book.adapter.course.CourseListAdapter
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.book.network.BookService
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseListFragment : BaseSwipeRefreshNoContentTitleBarFragment<Any>() {
    /**
     * Stays false unless the arguments set isShowTitle.
     */
    private var showTitle = false
    private var headerTitle: String? = null

    init {
        mName = "精品课首页"
    }

    /**
     * Lazy, so it is built on first use and wraps the base class's shared list.
     */
    private val adapter: CourseListAdapter by lazy { CourseListAdapter(this, list) }


    override fun createAdapter(): CourseListAdapter {
        return adapter
    }

    override fun getNoContentText(): String {
        return "暂无精品课"
    }

    override fun initTitleBar() {
        if (showTitle) {
            binding?.titleBar?.run {
                root.visibility = View.VISIBLE
                title.text = headerTitle
                back.setOnClickListener {
                    (context as? BaseActivity)?.run {
                        // Closes the fragment the host activity holds as lastFragment.
                        lastFragment?.dismiss()
                    }
                }
            }
        } else {
            binding?.titleBar?.root?.visibility = View.GONE
        }
    }


    /**
     * page is an item offset, not a page number. Field lists from VideoCourse, OfficialLive and
     * PersonalLive are merged in, and a later putAll replaces any duplicate key.
     */
    override fun createRequest(): Observable<TResultList<Any>>? {
        val map = HashMap<String, String>()
        map["orderby"] = "time_created"
        map["limit"] = pageSize.toString()
        map["offset"] = page.toString()
        map["video_course_fields"] = VideoCourse.fields
        map.putAll(OfficialLive.Companion.map)
        map.putAll(PersonalLive.map)


        // Banner size comes from a 143×80 dp box converted to pixels.
        val imageSize = ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(143f), ScreenSizeUtil.Dp2Px(80f))

        map["banner_image_size"] = imageSize

        val adImageSize = ScreenSizeUtil.getAdImageSize()

        map["ad_image_size"] = adImageSize

        return Api.createRX(BookService::class.java).getCourseRecommendList(map)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.run {
            showTitle = getBoolean("isShowTitle", false)
            // create always stores this key, and Bundle returns the default "" for a null value,
            // so an omitted title becomes an empty string.
            headerTitle = getString("headerTitle", "")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUsuallyEvent(event: ActionEvent) {
        // Either login or logout reloads the list.
        if ("login_success" == event.getAction() || "logout_success" == event.getAction()) {
            refresh()
        }
    }

    override fun setStatusBar() {
        if (showTitle) {
            super.setStatusBar()
        }

    }

    override fun onDataLoaded(mData: TResultList<Any>) {
        // page grows by the raw result size rather than the parsed item count, so the offset
        // follows the server rows. For example, 20 rows at page 0 replace the list and set page to
        // 20. An empty result changes nothing and keeps the current list.
        val result = mData.getResultData()
        val dataList = HomeDataParser.parseHomeItems(result)
        if (!result.isEmpty()) {
            if (page == 0) {
                list.clear()
            }
            list.addAll(dataList)
            createAdapter().notifyDataSetChanged()
            page += result.size
        }

    }

    override fun onSetupComplete() {
        // Needed for receiveUsuallyEvent to receive ActionEvent.
        EventBusHelper.registerSafely(this)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        val itemDecoration = DividerItemDecorationTwo(1, true, 15f)
        binding?.recyclerview?.addItemDecoration(itemDecoration)
    }

    companion object {


        @JvmStatic
        fun newInstance(): CourseListFragment {
            // Has no title bar and no header.
            return create(false)
        }

        @JvmOverloads
        fun create(showTitle: Boolean, headerTitle: String? = null): CourseListFragment {
            val args = Bundle()
            args.putBoolean("isShowTitle", showTitle)
            args.putString("headerTitle", headerTitle)
            val fragment = CourseListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
