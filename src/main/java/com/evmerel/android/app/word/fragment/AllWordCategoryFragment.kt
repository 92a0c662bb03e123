/*
 * Shows every word category as a pull-to-refresh list, asking the server for ten at a time ordered
 * by "top". It overrides hooks of BaseSwipeRefreshNoContentFragment. createRequest builds the
 * query from page. onDataLoaded appends each result to list and moves page forward by the number
 * of rows received. So page works as an item offset, not a page index. onSetupComplete gives the
 * adapter that same list and adds the row divider.
 */
package com.evmerel.android.app.word.fragment

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.word.adapter.WordCategoryListAdapter
import com.evmerel.android.app.word.network.WordService

import io.reactivex.rxjava3.core.Observable

/**
 * 全部栏目列表
 * */
class AllWordCategoryFragment : BaseSwipeRefreshNoContentFragment<WordCategory>() {

    /**
     * Lazy, so createAdapter and onSetupComplete both get the same adapter instance.
     */
    private val adapter by lazy { WordCategoryListAdapter("全部栏目列表") }

    override fun createRequest(): Observable<TResultList<WordCategory>>? {
        val params: HashMap<String, String> = HashMap()
        params["fields"] = "cover_image;number_of_followers;is_current_user_following;is_current_user_push_following"
        params["limit"] = "10"
        // page counts the rows already loaded and is sent as the offset. After two full batches of
        // 10 it is 20.
        params["offset"] = page.toString()
        params["orderby"] = "top"
        return Api.createRX(WordService::class.java).getWordCategoryList(params)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    @SuppressLint("NotifyDataSetChanged")
    override fun onDataLoaded(t: TResultList<WordCategory>) {
        val data = t.resultData

        // An offset of zero marks the first batch, so any rows still in list are removed before
        // appending.
        if (page == 0) {
            list.clear()
            adapter.notifyDataSetChanged()
        }
        // Notifies only the new rows. With 10 rows held and 7 received, positions 10 to 16 are
        // inserted.
        val start = list.size
        list.addAll(data)
        adapter.notifyItemRangeInserted(start, data.size)
        // Moves forward by the count actually received, so a short last batch of 3 takes the
        // offset from 20 to 23.
        page += data.size

    }

    override fun onSetupComplete() {
        super.onSetupComplete()
        // Gives the adapter the list that onDataLoaded fills.
        adapter.list = list
        adapter.recyclerViewUtil = recyclerViewUtil
        val mDividerItemDecoration = DividerItemDecorationTwo(
            DividerItemDecoration.VERTICAL,
            0.5f,
            R.color.shape_out, true, 15f
        ) //分割线
        // binding may be null here, and then no divider is added.
        binding?.recyclerview?.addItemDecoration(mDividerItemDecoration)
    }
}
