/*
 * Lists the announcements of one classify, which is chosen through the arguments that newInstance
 * builds and onCreate reads. With showTitle off, it acts like the all-announcements list: no title
 * bar, and tag taps post a JumpNavEvent. With showTitle on, it shows a titled page with a back
 * button, and tapping a tag opens another titled instance for the tapped classify, so these pages
 * can stack.
 */
package com.evmerel.android.app.stock.fragment

import android.os.Bundle
import android.view.View
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.viewholder.BigConceptPlateRelateDataViewHolder
import com.evmerel.android.app.stock.event.JumpNavEvent
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus

class AnnouncementClassifyAnnouncementListFragment : BaseAnnouncementListFragment() {
    /**
     * classifyId, showTitle and titleString are set only from the arguments in onCreate.
     */
    private var classifyId: String? = null
    private var showTitle = false
    private var titleString: String? = null



    class ClassifyClickHandler : BigConceptPlateRelateDataViewHolder.ItemClickListener {
        override fun clickTagListener(any: Any) {
            if (any is Announcement) {
                any.classify?.let {
                    EventBus.getDefault().post(JumpNavEvent(AnnouncementFragment::class.java.name, it))
                }
            }
        }
    }

    /**
     * Closes the activity's lastFragment only when the context is a BaseActivity; otherwise
     * nothing happens.
     */
    private fun dismissLastFragment(view: View) {
        (context as? BaseActivity)?.lastFragment?.dismiss()
    }


    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        // onCreate must already have read showTitle, because this choice and setStatusBar both
        // depend on it.
        if (showTitle) {
            titleBar?.visibility = View.VISIBLE
            titleText?.setText(titleString)
            backButton?.setOnClickListener { dismissLastFragment(it) }
            adapter.setItemClickListener(object : BigConceptPlateRelateDataViewHolder.ItemClickListener {
                override fun clickTagListener(any: Any) {
                    if (any is Announcement) {
                        any.classify?.let {
                            // The new page is built from the tapped classify's id and title, and
                            // it starts with the title shown.
                            AnnouncementClassifyAnnouncementListFragment.newInstance(
                                classifyId = it.id,
                                showTitle = true,
                                titleString = it.title
                            ).start(this@AnnouncementClassifyAnnouncementListFragment.context)
                        }
                    }
                }
            })
        } else {
            titleBar?.visibility = View.GONE
            adapter.setItemClickListener(ClassifyClickHandler())
        }
    }

    override fun setStatusBar() {
        // Status bar styling from the base class applies only in titled mode.
        if (showTitle) {
            super.setStatusBar()
        }
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun createRequest(): Observable<StockResult<Any>>? {
        // With no classifyId there is no request, and this returns null.
        classifyId?.let { classifyId ->
            val params = HashMap<String, String>().apply {
                put("fields", "classify;is_top")
                // The classify filter is sent under the announClassifyId key together with the
                // same fields, page2 and pageSize values as the all-announcements list.
                put("announClassifyId", classifyId)
                put("page", page2.toString())
                put("size", pageSize.toString())
            }
            return StockApi.create(StockService::class.java).getAnnouncementAnnounList(params)
        }
        return null
    }

    companion object {

        /**
         * The argument keys must match the ones read in onCreate; by default the page has no
         * title.
         */
        fun newInstance(classifyId: String?, showTitle: Boolean = false, titleString: String? = null): AnnouncementClassifyAnnouncementListFragment {
            val arguments: Bundle = Bundle()
            arguments.putString("classifyId", classifyId)
            arguments.putBoolean("showTitle", showTitle)
            arguments.putString("titleString", titleString)
            val fragment: AnnouncementClassifyAnnouncementListFragment = AnnouncementClassifyAnnouncementListFragment()
            fragment.setArguments(arguments)
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, the fields keep null, false and null, so createRequest
        // returns null.
        arguments?.let {
            classifyId = it.getString("classifyId")
            // getBoolean returns false when the key is missing.
            showTitle = it.getBoolean("showTitle")
            titleString = it.getString("titleString")
        }
    }

}
