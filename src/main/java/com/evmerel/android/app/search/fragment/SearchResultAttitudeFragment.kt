/*
 * Lists attitude search results through the generic SearchSingleTypeFragment, which this class
 * supplies with an AttitudeHomeAdapter, the request and the handling of each page.
 * createObservable adds image sizes and field lists to the base parameters and picks one of two
 * search endpoints by firstTabSelected. handleResult appends each page to the shared list that
 * setupViews gave the adapter, then advances offset.
 */
package com.evmerel.android.app.search.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.SearchService
import com.evmerel.android.app.square.adapter.AttitudeHomeAdapter
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.util.DensityUtil
import io.reactivex.rxjava3.core.Observable

class SearchResultAttitudeFragment : SearchSingleTypeFragment<Attitude>() {
    companion object {
        fun newInstance(type: String?, keyword: String?): SearchResultAttitudeFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("keyword", keyword)
            val fragment = SearchResultAttitudeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * One pixel pair, built from 60dp by 45dp, is sent as both the thumbnail and the word-cover
     * image size.
     */
    private val relateDataImageSize = DensityUtil.buildPairSpecOf(
        DensityUtil.dpToPx(60f),
        DensityUtil.dpToPx(45f)
    )

    private val adapterLazy = lazy {
        AttitudeHomeAdapter()
    }

    private val attitudeAdapter by adapterLazy

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return attitudeAdapter
    }

    override fun createObservable(): Observable<TResultList<Attitude>> {
        val map = buildParams()
        map["weitaidu_content_image_size"] = Attitude.getContentImageSize()
        map["origin_weitaidu_fields"] = "hyperlink_data"
        map["thumb_image_size"] = relateDataImageSize
        map["word_cover_image_size"] = relateDataImageSize
        map["author_fields"] =
            "last_login_address;is_current_user_following;is_organization_certification;" +
                    "is_personal_certification;user_group_id;type_of_verification;tmtpro_status;" +
                    "certification_name;level"
        map["weitaidu_fields"] =
            "oringin_weitaidu;hyperlink_data;recommend_comment;" +
                    "if_current_user_upvoted;if_current_user_bookmarked;share_link;entity_data;" +
                    "number_of_upvotes;number_of_comments;share_link;share_title;share_description;" +
                    "share_image;number_of_bookmarks;disclaimer;big_concept_plate;"
        map["big_concept_plate_fields"] = "priceLimit"
        // The first tab uses getSearchAttitude and the other tab uses getSearchAttitudeByScore,
        // both with the same parameters.
        return if (firstTabSelected) {
            Api.createSearchRx(SearchService::class.java).getSearchAttitude(map)
        } else {
            Api.createSearchRx(SearchService::class.java).getSearchAttitudeByScore(map)
        }
    }

    override fun handleResult(t: TResultList<Attitude>) {
        val returnList = t.resultData
        // An offset of 0 marks a fresh search, so old items are cleared before the new page is
        // added.
        if (offset == 0) {
            this.list.clear()
            attitudeAdapter.notifyDataSetChanged()
        }
        this.list.addAll(returnList)
        // Example: at offset 20 with 5 returned items, rows 20 to 24 are reported as inserted.
        attitudeAdapter.notifyItemRangeInserted(offset, returnList.size)
        // Offset grows by limit, not by the number of items returned.
        offset += limit
    }

    override fun setupViews() {
        // The adapter keeps the same list that handleResult fills.
        attitudeAdapter.setList(list)
        attitudeAdapter.setRecyclerViewUtil(recyclerViewUtil)
    }

}
