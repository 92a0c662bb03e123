/*
 * Shows area codes fetched from the network in a ListView with a fixed header entry, passes the
 * chosen entry to a registered ItemClickListener, then dismisses the hosting BaseActivity's last
 * fragment. onChildCreateView wires the adapter, header, item clicks and an alphabet index bar,
 * then starts the request. Results arrive in onNext and are appended to the shared areaCodes list
 * on the UI thread. The index bar calls wordsChange, which scrolls to the first entry with a
 * matching initial. If no listener is set before a tap, the choice is dropped but the fragment is
 * still dismissed.
 */
package com.evmerel.android.app.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.AreacodeAdapter
import com.evmerel.android.app.adapter.viewholder.WordsNavigation
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.AreacodeEntity
import com.evmerel.android.app.databinding.FragmentAreoCodeBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.AreoCodeService
import com.evmerel.android.app.widget.TitleBarCommon
import com.rxjava.rxlife.RxLife

open class AreaCodeFragment : BaseFragment(), WordsNavigation.onWordsChangeListener {
    private var itemClickListener: ItemClickListener? = null
    private lateinit var binding: FragmentAreoCodeBinding
    private var media: String? = null
    /**
     * Backing list shared with the adapter; the shown code only appends to it, so its indices
     * match list rows shifted by the one header.
     */
    private val areaCodes = ArrayList<AreacodeEntity.AllBean>()
    private var adapter: AreacodeAdapter? = null
    fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    override fun onChildCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_areo_code, container, false)
        binding = FragmentAreoCodeBinding.bind(view)

        val header = inflater.inflate(R.layout.area_code_header, container, false)
        val defaultCode = header.findViewById<TextView>(R.id.areo_top_tv)
        defaultCode.setOnClickListener { selectDefaultCode(it) }
        // media is taken from the "media" argument only when that key holds a string, otherwise it
        // stays null.
        if (arguments?.getString("media") != null) {
            media = arguments?.getString("media")
        }
        with(binding) {
            areoWords.setOnWordsChangeListener(this@AreaCodeFragment)
            val areacodeAdapter = AreacodeAdapter(activity, areaCodes)
            adapter = areacodeAdapter
            mAcListView.adapter = areacodeAdapter
            // The header sits at list position 0, which selectItem and scrollToWord both offset
            // for.
            mAcListView.addHeaderView(header)
            mAcListView.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>?,
                                                                              view: View?,
                                                                              position: Int,
                                                                              id: Long ->
                selectItem(parent, view, position, id)
            }
            // The back button dismisses without calling the listener, so nothing is selected.
            titlebar.setLeftClickListener(object : TitleBarCommon.LeftClickListener {
                override fun clickLeft() {
                    val activity = activity as? BaseActivity
                    activity?.getLastFragment()?.dismiss()
                }
            })
        }
        // RxLife.to(this) binds the request to this fragment's lifecycle.
        Api.createRX(
            AreoCodeService::class.java
        ).getAreaCode().to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResult<AreacodeEntity>>() {
            override fun onNext(areacodeEntityResult: TResult<AreacodeEntity>) {
                super.onNext(areacodeEntityResult)
                activity!!.runOnUiThread { populate(this@AreaCodeFragment, areacodeEntityResult) }
            }

            // Appends rather than replaces, so a second response would add its entries after the
            // first set.
            private fun populate(
                fragment: AreaCodeFragment,
                areacodeEntityResult: TResult<AreacodeEntity>
            ) {
                fragment.areaCodes.addAll(
                    areacodeEntityResult.resultData.all
                )
                fragment.adapter!!.notifyDataSetChanged()
            }
        })
        return view
    }

    private fun selectDefaultCode(view: View) {
        val allBean = AreacodeEntity.AllBean()
        // The header builds a fixed entry instead of reading areaCodes, so it can be picked before
        // the request returns.
        allBean.country_code = "86"
        allBean.show_code = "+86"
        itemClickListener?.clickItem(allBean)
        val activity = context as? BaseActivity
        activity?.getLastFragment()?.dismiss()
    }

    /**
     * Example: tapping position 3 delivers areaCodes[2], because the header takes position 0.
     */
    private fun selectItem(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // position 0 is the header view
        itemClickListener?.clickItem(areaCodes[position - 1])
        // Dismissal needs context to be a BaseActivity; otherwise the fragment stays open after
        // the listener is called.
        val activity = context as? BaseActivity
        activity?.getLastFragment()?.dismiss()
    }

    override fun wordsChange(words: String) {
        scrollToWord(words)
    }

    /**
     * Linear scan that stops at the first entry whose initial equals words; index i becomes list
     * position i plus the header count, so entry 0 maps to position 1. With no match, the list
     * does not move.
     */
    private fun scrollToWord(words: String) {
        for ((i, areaCode) in areaCodes.withIndex()) {
            if ((words == adapter!!.getInitial(areaCode.getCountry_name()))) {
                binding.mAcListView.setSelection(i + binding.mAcListView.headerViewsCount)
                return
            }
        }
    }

    interface ItemClickListener {
        fun clickItem(allBean: AreacodeEntity.AllBean?)
    }

    companion object {
        /**
         * No arguments are set here, so media stays null for fragments made this way.
         */
        fun newInstance(listener: ItemClickListener?): AreaCodeFragment {
            val fragment = AreaCodeFragment()
            fragment.setItemClickListener(listener)
            return fragment
        }
    }
}
