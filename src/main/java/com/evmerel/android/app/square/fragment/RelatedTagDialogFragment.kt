/*
 * Lets the user pick a tag from a dialog list and returns it to the parent fragment under the
 * "tag" result key. loadData pages through the tag index by offset and limit and appends each
 * page. searchData queries the search service by keyword and uses page as its offset. Both fill
 * the inherited list that initViews hands to the adapter. Each update is followed by an adapter
 * notification, a stop to refreshing and the base subscriber's onNext.
 */
package com.evmerel.android.app.square.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.SearchService
import com.evmerel.android.app.network.service.identityandinterest.IdentityAndInterest
import com.evmerel.android.app.square.adapter.BaseSquareRelateDataAdapter
import com.evmerel.android.app.square.adapter.SquareRelateTagAdapter

class RelatedTagDialogFragment : BaseRelateDataDialogFragment<Tag>() {
    private val adapter by lazy { SquareRelateTagAdapter() }

    override fun initViews() {
        adapter.list = list
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        adapter.setItemClickListener(object : BaseSquareRelateDataAdapter.ItemClickListener {
            override fun itemClick(position: Int) {
                // The position indexes the fragment's list directly; the chosen tag is sent to the
                // listener for the "tag" key before the dialog closes.
                val tag = list[position]
                val bundle = Bundle().apply {
                    putSerializable("tag", tag)
                }
                parentFragmentManager.setFragmentResult("tag", bundle)
                dismiss()
            }
        })
    }

    override val recyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
        get() = adapter

    override fun loadData() {
        val requestParams = HashMap<String, String>()
        // Each page starts at the current offset, and offset then grows by the number of tags
        // returned: a 20-tag page moves it from 0 to 20.
        requestParams["fields"] = "number_of_followers"
        requestParams["offset"] = offset.toString()
        requestParams["limit"] = limit.toString()
        Api.createRX(IdentityAndInterest::class.java).getTagIndex(requestParams).subscribe(object : BaseSubscriber<TResultList<Tag>>() {
            override fun onNext(tagListTResultList: TResultList<Tag>) {
                val companyList: List<Tag> = tagListTResultList.resultData
                list.addAll(companyList)
                adapter.notifyDataSetChanged()
                offset += companyList.size
                recyclerViewUtil?.stopRefreshing()
                super.onNext(tagListTResultList)
            }
            override fun onLoadAll(loadAll: Boolean) {
                super.onLoadAll(loadAll)
                // Unlike the stock dialog, this runs even when the list is empty. If the adapter
                // has a row past the last tag, at index list.size, that row is refreshed.
                if (!loadAll) {
                    recyclerViewUtil?.onLoadComplete()
                    if (adapter.itemCount > list.size) {
                        adapter.notifyItemChanged(list.size)
                    }
                }
            }
        })
    }

    override fun searchData() {
        // A null keyword skips the search, and no request is sent.
        keyword?.let {
            val params = HashMap<String, String>(7)
            params["keyword"] = it
            params["subtype"] = "tag"
            params["limit"] = pageSize.toString()
            // page acts as an item offset, not a page number.
            params["offset"] = page.toString()
            params["if_keyword_highlight"] = "false"
            Api.createSearchRx(SearchService::class.java).getSearchTag(params)
                .subscribe(object : BaseSubscriber<TResultList<Tag>>() {
                    override fun onNext(mSearchTagListTResultList: TResultList<Tag>) {
                        val searchList: List<Tag> = mSearchTagListTResultList.resultData
                        // Page 0 replaces the list (the browse list or an earlier search); later
                        // pages are appended.
                        if (page == 0) {
                            list.clear()
                        }
                        list.addAll(searchList)
                        adapter.notifyDataSetChanged()
                        // page advances by the count of results: 20 tags on page 0 set it to 20,
                        // so the next request uses offset 20 and its results are appended.
                        page += searchList.size
                        recyclerViewUtil?.stopRefreshing()
                        super.onNext(mSearchTagListTResultList)
                    }

                    override fun onLoadAll(loadAll: Boolean) {
                        super.onLoadAll(loadAll)
                        // This follows the same completion rule as the browse subscriber above.
                        if (!loadAll) {
                            recyclerViewUtil?.onLoadComplete()
                            if (adapter.itemCount > list.size) {
                                adapter.notifyItemChanged(list.size)
                            }
                        }
                    }
                })
        }
    }

    override fun initData() {
        // Hides the label area, which the stock dialog shows.
        binding?.labelLayout?.visibility = View.GONE
    }
}
