/*
 * A title-bar activity that lists every word category with WordCategoryPushSettingListAdapter. It
 * loads twenty rows per request, ordered by "top". getObservable builds each query from getPage().
 * next appends the result to getItems() and moves the page forward by the number of rows received,
 * so the page value is an item offset. otherConfig gives the adapter that same items list and the
 * recycler helper, and adds the divider. initTitleBar sets the title and makes the back button
 * finish the activity. setStatusBar applies the status bar settings to the title bar.
 */
package com.evmerel.android.app.word.fragment

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentTitleBarActivity
import com.evmerel.android.app.fragment.EmptyFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.word.adapter.WordCategoryPushSettingListAdapter
import com.evmerel.android.app.word.network.WordService

import io.reactivex.rxjava3.core.Observable

/**
 * 栏目设置列表
 * */
class AllWordCategoryPushSettingActivity : BaseSwipeRefreshNoContentTitleBarActivity<WordCategory>() {

    /**
     * Lazy, so getRecyclerViewAdapter and otherConfig both work on the same adapter instance.
     */
    private val adapter by lazy { WordCategoryPushSettingListAdapter("全部栏目列表") }
    private var emptyFragment: EmptyFragment? = null

    override fun getObservable(): Observable<TResultList<WordCategory>>? {
        val params: HashMap<String, String> = HashMap()
        params["fields"] =
            "cover_image;number_of_followers;is_current_user_following;is_current_user_push_following"
        params["limit"] = "20"
        // The page value counts rows already loaded. After one full batch of 20 this sends 20.
        params["offset"] = getPage().toString()
        params["orderby"] = "top"
        return Api.createRX(WordService::class.java).getWordCategoryList(params)

    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    override fun initTitleBar() {
        getBinding().titleBar.title.setText("栏目设置")
        getBinding().titleBar.back.setOnClickListener {
            onBackClick(it)
        }
        this.emptyFragment = EmptyFragment()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun next(t: TResultList<WordCategory>) {

        val data = t.resultData

        // A zero offset means the first batch, so the old rows are removed and the whole list
        // redrawn before appending.
        if (getPage() == 0) {
            (getItems() as MutableList<WordCategory>).clear()
            adapter.notifyDataSetChanged()
        }
        // The rows are appended after the existing ones. With 20 held and 20 received, positions
        // 20 to 39 are notified.
        val start = getItems().size
        (getItems() as MutableList<WordCategory>).addAll(data)
        adapter.notifyItemRangeInserted(start, data.size)
        // Moves forward by the rows received. A final batch of 5 takes the offset from 40 to 45.
        setPage(getPage() + data.size)
    }

    override fun otherConfig() {
        getBinding().root.id = R.id.fragment_container
        // Gives the adapter the items list that next fills, cast to the mutable type next also
        // uses.
        adapter.list = getItems() as MutableList<WordCategory>
        adapter.recyclerViewUtil = getRecyclerViewUtil()
        val mDividerItemDecoration = DividerItemDecorationTwo(
            DividerItemDecoration.VERTICAL,
            0.5f,
            R.color.shape_out,
            true,
            15f
        ) //分割线
        getBinding().recyclerview.addItemDecoration(mDividerItemDecoration)
    }

    override fun setStatusBar() {
        // Calls the base setup first, so the title-bar padding and icon mode below are applied
        // after it.
        super.setStatusBar()
        StatusBarUtil.applyActivityStatusBar(this, true, getBinding().titleBar.root)
        StatusBarUtil.applyStatusIconMode(this)
    }
}
