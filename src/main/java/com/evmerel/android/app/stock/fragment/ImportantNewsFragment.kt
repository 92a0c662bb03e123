/*
 * Shows a row of tabs, one per concept plate, over a swipe-disabled ViewPager2. loadPlates fetches
 * the plates and puts a fixed "information" entry at the front, and applyPlates rebuilds the pages
 * and the tab indicator from that list. needsLoad is set whenever the view is created and is used
 * up on the next onResume, so a fetch runs once per view. Two EventBus handlers let other screens
 * jump to a plate's tab or replace the tab list with the one saved under "importantNewsNav".
 */
package com.evmerel.android.app.stock.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.databinding.FragmentImportantNewsBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import com.talrovex.base.util.FileProcessUtil
import com.evmerel.android.app.stock.event.JumpNavEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImportantNewsFragment : BaseNoStatusBarFragment() {

    /**
     * Set in onChildCreateView and null before it, so every use goes through a safe call.
     */
    private var binding: FragmentImportantNewsBinding? = null
    /**
     * plates and titles are parallel: titles[i] is the title of plates[i]. Only applyPlates
     * replaces them, and the adapter, the page callback, the nav drawer and the jump handler all
     * index into plates.
     */
    private val plates = mutableListOf<BigConceptPlate>()
    private val titles = mutableListOf<String>()
    /**
     * Made true each time the view is created and reset by the first onResume after that, so
     * resuming alone does not refetch.
     */
    var needsLoad = true

    /**
     * Asks for the first 200 plates as a single page. Both the success path and the empty path put
     * the information entry at index 0, so the pager always has at least that tab.
     */
    private fun loadPlates() {
        val params = HashMap<String, String>()
        params["type"] = "kegu_information_nav"
        params["offset"] = "0"
        params["limit"] = "200"
        Api.createRX(StockService::class.java)
            .getBigConceptPlateList(params)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberV2<TResultList<BigConceptPlate>>() {
                override fun onSuccess(t: TResultList<BigConceptPlate>) {
                    super.onSuccess(t)
                    val list = t.resultData
                    // At index 0 it becomes the first tab. createFragment recognizes it by its
                    // guid, not by its position.
                    list.add(
                            0, BigConceptPlate(
                            guid = "information", title = "资讯"
                    )
                    )
                    val finalList = StockDisplayUtil.mergeImportantNavList(context, list)
                    applyPlates(finalList)
                }

                // When the server returns no plates, the list passed on holds only the information
                // entry.
                override fun onEmpty() {
                    super.onEmpty()
                    val list = mutableListOf<BigConceptPlate>()
                    list.add(
                            0, BigConceptPlate(
                            guid = "information", title = "资讯"
                    )
                    )

                    val finalList = StockDisplayUtil.mergeImportantNavList(context, list)
                    applyPlates(finalList)
                }
            })
    }

    /**
     * Both lists are cleared and refilled before a new adapter is installed, so every page is
     * built again from the new list. A null title becomes an empty string, which keeps titles the
     * same size as plates.
     */
    private fun applyPlates(list: List<BigConceptPlate>) {
        titles.clear()
        list.forEach { item ->
            titles.add(item.title ?: "")
        }
        plates.clear()
        plates.addAll(list)

        binding?.viewPager?.adapter = object :
            FragmentStateAdapter(this@ImportantNewsFragment) {
            override fun getItemCount(): Int {
                return titles.size
            }

            override fun createFragment(position: Int): Fragment {
                val plate = plates[position]
                // Example: for [information, X], position 0 gives ImportantNewsInformationFragment
                // and position 1 gives X's detail page with flag false.
                return if ("information" == plate.guid) {
                    ImportantNewsInformationFragment()
                } else {
                    BigConceptPlateDetailFragment.newInstance(plate.guid, false)
                }
            }
        }
        val magicIndicator = binding?.magicIndicator
        val viewPager = binding?.viewPager
        // The indicator is bound only while the view and the context exist; otherwise the tabs are
        // left as they are.
        if (magicIndicator != null && viewPager != null && context != null) {
            IndicatorGenerator.bindLargeTextTabsToViewPager2(
                context!!, titles, 15f, magicIndicator, viewPager
            )
        }
    }

    private fun onMoreClick(v: View) {
        ImportantNewsNavFragment.create(plates).start(context)
        ZhugeUtil.getInstance().trackEvent("【科股】要闻-点击导航抽屉图标")
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        binding?.magicIndicator?.navigator?.notifyDataSetChanged()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_important_news, container, false)
        binding = FragmentImportantNewsBinding.bind(view)
        // The guard prevents a second registration when the view is created again, because
        // unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        view.findViewById<FrameLayout>(R.id.more_layout)
            .setOnClickListener { onMoreClick(it) }
        // Swiping is off, so the page changes only through the indicator or through currentItem
        // set by the jump handler.
        binding?.viewPager?.isUserInputEnabled = false
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                ZhugeUtil.getInstance().trackEventWithAttribute(
                    "【科股】要闻-点击顶部导航", "导航名称", plates[position].title
                )
            }
        })
        // Makes the next onResume load the plates for the newly created view.
        needsLoad = true
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (needsLoad) {
            needsLoad = false
            loadPlates()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveJumpToBigConceptPlateEvent(event: JumpNavEvent) {
        // Handles only events addressed to this class by name whose entity is a BigConceptPlate.
        if (ImportantNewsFragment::class.java.name != event.pageName) return
        val target = event.entity
        if (target !is BigConceptPlate) return
        var found = false
        // Searches for the guid one plate at a time. A match switches tabs; if there is no match,
        // the plate opens as a separate detail page with flag true.
        for (index in plates.indices) {
            if (target.guid == plates[index].guid) {
                binding?.viewPager?.currentItem = index
                found = true
                break
            }
        }
        if (!found) {
            BigConceptPlateDetailFragment.newInstance(target.guid, true).start(context)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveNavChangedEvent(event: RefreshPageEvent) {
        // Only a resumed fragment acts on the event. It replaces the tabs with the saved list and
        // keeps only BigConceptPlate entries, so if nothing was saved the pager ends up with no
        // pages.
        if (!isResumed) {
            return
        }
        if ("refreshImportantNewsNav" != event.msg) {
            return
        }

        val saved = FileProcessUtil.readObject(context, "importantNewsNav") as? List<*>
        val list = mutableListOf<BigConceptPlate>()
        if (saved != null) {
            for (item in saved) {
                if (item is BigConceptPlate) {
                    list.add(item)
                }
            }
        }
        applyPlates(list)
    }
}
