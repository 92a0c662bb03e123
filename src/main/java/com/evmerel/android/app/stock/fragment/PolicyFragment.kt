/*
 * Shows policy categories as pager tabs. onAttach builds a pager adapter over the shared
 * classifies and titles lists. onChildCreateView wires the back button and a tracking listener,
 * then starts a network load of categories. On success the lists are refilled with a leading "all"
 * entry, the adapter is set on the pager and the tab indicator is built from the same titles. An
 * event handler later switches to the tab whose id matches an incoming classify, or opens a
 * separate list for it when none matches.
 */
package com.evmerel.android.app.stock.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.stock.Policy.PolicyClassify
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.zhuge.ZhugeUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.evmerel.android.app.stock.event.JumpNavEvent

class PolicyFragment : BaseFragment() {

    private var viewPager: ViewPager? = null

    private var magicIndicator: MagicIndicator? = null

    private var backView: ImageView? = null

    private var titleView: TextView? = null

    /**
     * Created in onAttach, so it exists before onSuccess assigns it to the pager.
     */
    private lateinit var pagerAdapter: FragmentStatePagerAdapter

    /**
     * titles[i] labels classifies[i]; onSuccess clears and refills both lists together, so their
     * lengths match.
     */
    private val titles = ArrayList<String>()

    private val classifies = ArrayList<PolicyClassify>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With this behavior only the visible page reaches the resumed state.
        pagerAdapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                val classify = classifies[position]
                // The synthetic "all" entry added in onSuccess gets the unfiltered list; every
                // other id gets a per-category list, created with false as its first argument.
                return if ("all" == classify.id) {
                    AllPolicyListFragment()
                } else {
                    PolicyClassifyPolicyListFragment.newInstance(false, classify.id)
                }
            }

            override fun getCount(): Int {
                // The count comes from titles while getItem indexes classifies, which is why the
                // two lists must stay one-to-one.
                return titles.size
            }
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = inflater.inflate(R.layout.fragment_announcement, container, false)
        // Registration here is paired with unregister in onDestroy, so events can arrive while the
        // view is gone; the handler reaches viewPager only through a null-safe call.
        EventBusHelper.registerSafely(this)
        viewPager = contentView.findViewById(R.id.view_pager)
        magicIndicator = contentView.findViewById(R.id.magic_indicator)
        backView = contentView.findViewById(R.id.back)
        titleView = contentView.findViewById(R.id.title)

        titleView?.text = "政策"

        backView?.setOnClickListener {
            // The back button dismisses the host's lastFragment only when the host is a
            // BaseActivity; otherwise the click does nothing.
            val fragment = (context as? BaseActivity)?.lastFragment
            fragment?.dismiss()
        }

        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each tab change sends the selected tab's title to tracking, looked up by the
                // same position in titles.
                ZhugeUtil.getInstance().trackWithAttrs("【科股】政策-点击政策导航", "导航名称", titles[position])
            }
        })

        // Categories are requested again each time the view is created.
        loadClassifies(contentView)

        return contentView
    }

    private fun loadClassifies(contentView: View) {
        val params: HashMap<String, String> = hashMapOf()
        params["type"] = "nav_list"
        params["offset"] = "0"
        // Asks for up to 200 categories in a single page starting at offset 0.
        params["limit"] = "200"

        Api.createRX(StockService::class.java)
                .getPolicyClassifyList(params)
                .subscribe(object : BaseSubscriberV2<TResultList<PolicyClassify>>() {
                    override fun onSuccess(t: TResultList<PolicyClassify>) {
                        super.onSuccess(t)

                        val data = t.resultData

                        // Clearing first means a repeated success does not duplicate tabs; for
                        // example, 3 server categories give 4 tabs, with "全部" at index 0.
                        classifies.clear()
                        titles.clear()
                        // 添加全部分类
                        classifies.add(PolicyClassify("all", "全部"))

                        classifies.addAll(data)

                        // Appends to titles, one per classify; a null title is an empty label.
                        classifies.mapTo(titles) {
                            it.title ?: ""
                        }

                        // The adapter is attached only after the lists are filled, so its first
                        // getCount already sees every tab.
                        viewPager?.adapter = pagerAdapter

                        val context = this@PolicyFragment.context

                        // If the fragment has no context by now, the indicator is skipped even
                        // though the adapter is already set.
                        context?.let {
                            IndicatorGenerator.generate(IndicatorGenerator.IndicatorOptions.build {
                                context {
                                    it
                                }
                                titles {
                                    this@PolicyFragment.titles
                                }
                                magicIndicator {
                                    // The non-null assertion relies on onChildCreateView having
                                    // found the indicator and pager in the inflated layout.
                                    this@PolicyFragment.magicIndicator!!
                                }
                                viewPager {
                                    this@PolicyFragment.viewPager!!
                                }
                                selectedTypeface {
                                    StockFontUtil.loadFontRes(it, R.font.tmt_m)
                                }
                                normalTypeface {
                                    StockFontUtil.loadFontRes(it, R.font.tmt_r)
                                }
                                selectedColor {
                                    R.color.colorAccent
                                }
                                normalColor {
                                    R.color.text_black_light
                                }
                                selectedTextSize {
                                    14f
                                }
                                normalTextSize {
                                    14f
                                }
                                isAdjustMode {
                                    false
                                }
                                padding {
                                    DensityUtil.dpToPx(10f)
                                }
                                indicatorVisible {
                                    false
                                }
                            })
                        }
                    }
                })

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveJumpNavEvent(event: JumpNavEvent) {
        // Only events whose pageName equals this class's name are handled; all others are ignored.
        if (event.pageName == PolicyFragment::class.java.name) {
            val serializable = event.entity
            if (serializable is PolicyClassify) {
                val classify = serializable
                val id = classify.id
                val size = classifies.size
                var found = false
                // Linear search by id; for example, a match at index 2 moves the pager to the
                // third tab. An event that arrives before the load finishes meets an empty list
                // and falls through.
                for (i in 0 until size) {
                    if (classifies[i].id == id) {
                        viewPager?.currentItem = i
                        found = true
                        break
                    }
                }

                if (!found) {
                    // With no matching tab, the category opens in its own list fragment, created
                    // with true, the id and the title.
                    PolicyClassifyPolicyListFragment.newInstance(true, id, classify.title).start(context)
                }
            }

        }
    }

}
