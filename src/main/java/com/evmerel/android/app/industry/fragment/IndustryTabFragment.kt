/*
 * Loads up to 200 industries in one request and shows each one as a page in a view pager, with a
 * tab indicator above it. newInstance can store a guid in the arguments, and onCreate reads it
 * into positionGuid. The success callback then uses that guid to choose the starting tab. The
 * callback clears and refills two parallel lists, titles and industries, and their indexes must
 * stay aligned: tab labels come from titles and page fragments come from industries.
 */
package com.evmerel.android.app.industry.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.industry.Industry
import com.evmerel.android.app.databinding.FragmentIndustryTabBinding
import com.evmerel.android.app.industry.network.IndustryService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

class IndustryTabFragment : BaseFragment() {

    private var binding: FragmentIndustryTabBinding? = null

    /**
     * Index of the starting tab. It keeps its value when no industry matches positionGuid.
     */
    private var position = 0  // tab 切换到索引位
    private var positionGuid: String? = null

    private val titles = mutableListOf<String>()
    private val industries = mutableListOf<Industry>()

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_industry_tab, container, false)
        val binding = FragmentIndustryTabBinding.bind(rootView).also {
            this.binding = it
        }

        binding.back.setOnClickListener { dismiss() }

        val params = HashMap<String, String>()
        params["offset"] = "0"
        params["limit"] = "200"

        Api.createRX(IndustryService::class.java)
                .getIndustryList(params)
                .subscribe(object : BaseSubscriberV2<TResultList<Industry>>() {
                    override fun onSuccess(t: TResultList<Industry>) {
                        super.onSuccess(t)
                        // The response can arrive after the fragment is detached. Returning here
                        // keeps requireContext and childFragmentManager from being called without
                        // a host.
                        if (!isAdded) return
                        val resultData = t.resultData
                        titles.clear()
                        industries.clear()

                        for (industry in resultData) {
                            // titles.size is read before the add below, so it equals the index the
                            // matching industry is about to take. Example: A is titled, B is
                            // untitled and C matches; B is skipped, so C gets position 1. The
                            // title check stops an untitled match from pointing past the end. If
                            // several industries match, the last one wins.
                            if (!TextUtils.isEmpty(positionGuid) && positionGuid == industry.guid && industry.title != null) {
                                position = titles.size
                            }

                            // Industries without a title are dropped from both lists together, so
                            // index i in titles and index i in industries refer to the same item.
                            industry.title?.let {
                                titles.add(it)
                                industries.add(industry)
                            }
                        }

                        // Only the visible page is resumed. getItem builds a detail page from the
                        // guid at the same index as its tab title.
                        val adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                            override fun getCount() = titles.size

                            override fun getItem(position: Int): Fragment {
                                return IndustryDetailFragment.newInstance(industries[position].guid)
                            }

                        }

                        // currentItem is set last, after the adapter and indicator are attached,
                        // so the index refers to pages that already exist.
                        this@IndustryTabFragment.binding?.let {
                            it.viewPager.adapter = adapter
                            IndicatorGenerator.bindAutoPaddedTabs(requireContext(), titles, it.magicIndicator, it.viewPager, false, R.color.text_black_light, R.color.colorAccent, R.color.transparent, false)
                            it.viewPager.currentItem = position
                        }

                    }

                })

        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mName = "产业详情tab页"
        positionGuid = arguments?.getString("positionGuid")
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun newInstance(positionGuid: String? = null): IndustryTabFragment {
            return IndustryTabFragment().also {
                // A null or empty guid leaves arguments unset, so positionGuid reads as null and
                // no tab is matched.
                if (!TextUtils.isEmpty(positionGuid)) {
                    val bundle = Bundle()
                    bundle.putString("positionGuid", positionGuid)
                    it.arguments = bundle
                }
            }
        }

    }

}
