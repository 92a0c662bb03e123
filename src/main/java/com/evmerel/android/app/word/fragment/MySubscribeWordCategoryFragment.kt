/*
 * Lists the word categories the user subscribes to, ten per request. Paging uses a server cursor,
 * pageCallback, instead of an offset. createRequest sends the cursor only when one is held.
 * onDataLoaded clears the list when no cursor is held and then stores the cursor from each
 * response. refresh clears the cursor, so the next load starts over. When the user is not logged
 * in, onSetupComplete shows the empty state, hides the list and turns off pull-to-refresh and
 * refresh on resume. The empty-state text ends in a clickable link that dismisses the host
 * activity's last fragment.
 */
package com.evmerel.android.app.word.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.widget.ColorClickableSpan
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.word.adapter.WordCategoryListAdapter
import com.evmerel.android.app.word.network.WordService

import io.reactivex.rxjava3.core.Observable

/**
 * 我的订阅栏目
 * */
class MySubscribeWordCategoryFragment : BaseSwipeRefreshNoContentFragment<WordCategory>() {
    /**
     * Cursor returned with the previous response. Null means the next result is a first page.
     */
    private var pageCallback: String? = null

    private val adapter by lazy { WordCategoryListAdapter("我的订阅列表") }

    override fun getNoContentText(): CharSequence {

        // Builds the empty-state text with a link on its last four characters.
        val texts: Spanned =
            SpannableStringBuilder("暂未订阅栏目，前去订阅").apply {
                // 末尾四个字可点击
                context?.let {
                    // The text has 11 characters, so the link covers positions 7 to 11. Without a
                    // context the text is returned with no link.
                    setSpan(DismissLinkSpan(it, this@MySubscribeWordCategoryFragment), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

        return texts
    }

    /**
     * Span that holds the fragment so a click can reach the fragment's host activity.
     */
    class DismissLinkSpan(
        context: Context,
        private val fragment: MySubscribeWordCategoryFragment
    ) : ColorClickableSpan(context) {

        override fun onClick(widget: View) {
            var activity = fragment.context
            // Only a BaseActivity host is handled. For any other context the click does nothing.
            if (activity is BaseActivity) {
                var lastFragment = activity.getLastFragment()
                // If there is no last fragment, nothing is dismissed.
                lastFragment?.dismiss()
            }
        }
    }

    override fun createRequest(): Observable<TResultList<WordCategory>>? {
        val params: HashMap<String, String> = HashMap()
        params["fields"] =
            "cover_image;number_of_followers;is_current_user_following;is_current_user_push_following"
        params["limit"] = "10"

        // TextUtils.isEmpty is true for null or length zero, so in both cases the request goes out
        // without a cursor.
        if (!TextUtils.isEmpty(pageCallback)) {
            params["pageCallback"] = pageCallback!!
        }
        return Api.createRX(WordService::class.java).getSubscribeWordCategoryList(params)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    override fun refresh() {
        // Clears the cursor before the base refresh, so the next result is treated as a first page
        // and the old rows are removed.
        pageCallback = null
        super.refresh()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDataLoaded(t: TResultList<WordCategory>) {
        val data = t.resultData

        if (pageCallback == null) {
            list.clear()
            adapter.notifyDataSetChanged()
        }
        val start = list.size
        list.addAll(data)
        adapter.notifyItemRangeInserted(start, data.size)
        // Keeps this response's cursor for the next request. If it is null, the next load clears
        // the list again.
        pageCallback = t.pageCallback

    }

    override fun onSetupComplete() {
        super.onSetupComplete()

        // When logged out, shows the empty view with the refresh button hidden, hides the list and
        // disables swipe refresh and refreshOnResume.
        if (!AppCommonUtils.isLoggedIn()) {
            refreshOnResume = false
            binding?.noContentLinear?.visibility = View.VISIBLE
            binding?.recyclerview?.visibility = View.GONE
            binding?.emptyLayout?.applyOptions(EmptyOrNetErrorView.Builder()
                .withNoContentText(getNoContentText())
                .withNoContentSrcRes(getNoContentDrawable())
                .withAddContentText(getAddContentText())
                .withAddContentVisible(getAddContentVisible())
                .withNoContentTextVisible(getNoContentTextVisible())
                .withRefreshVisible(View.GONE))

            binding?.swipeRefresh?.isEnabled = false
        } else {
            binding?.swipeRefresh?.isEnabled = true
        }
        // Gives the adapter the list that onDataLoaded fills.
        adapter.list = list
        adapter.recyclerViewUtil = recyclerViewUtil
        val mDividerItemDecoration = DividerItemDecorationTwo(
            DividerItemDecoration.VERTICAL,
            0.5f,
            R.color.shape_out, true, 15f
        ) //分割线
        binding?.recyclerview?.addItemDecoration(mDividerItemDecoration)
        // The empty-state text needs LinkMovementMethod, or taps would not reach the clickable
        // span set in getNoContentText.
        binding?.emptyLayout?.noContentText?.movementMethod = LinkMovementMethod()
    }
}
