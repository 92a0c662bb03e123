/*
 * Shows announcement categories as tabs in a ViewPager with a MagicIndicator strip above it. On
 * view creation it registers on EventBus, wires the back button and page-change tracking, then
 * requests the category list. The response refills the shared classifies and titles lists, which
 * stay index-aligned and start with a local "all" entry. It then attaches the adapter built in
 * onAttach and generates the tab indicator. A JumpNavEvent aimed at this class selects the
 * matching tab, or opens a standalone list when the id is not among the loaded categories.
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
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.bean.stock.AnnouncementClassify
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.util.loadFontRes
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.zhuge.ZhugeUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.evmerel.android.app.stock.event.JumpNavEvent

class AnnouncementFragment : BaseFragment() {

    private var viewPager: ViewPager? = null
    private var magicIndicator: MagicIndicator? = null
    private var backView: ImageView? = null
    private var titleView: TextView? = null

    /**
     * Tab labels, index-aligned with classifies. Both are rebuilt together in loadClassifies and
     * read by the adapter, the indicator and the page-change tracker.
     */
    private val titles: MutableList<String> = mutableListOf()
    private val classifies: MutableList<AnnouncementClassify> = mutableListOf()

    /**
     * Created in onAttach so it exists before onChildCreateView, but attached to the pager only
     * once the categories have loaded.
     */
    private lateinit var adapter: FragmentStatePagerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With this behavior only the visible page is resumed; pages held offscreen stay started
        // but not resumed.
        adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getItem(position: Int): Fragment {
                val classify = classifies[position]
                // The entry inserted at index 0 has id "all" and gets the unfiltered list. Every
                // other position gets a list filtered by its category id.
                if ("all" == classify.id) {
                    return AllAnnouncementListFragment()
                }
                return AnnouncementClassifyAnnouncementListFragment.newInstance(classify.id)
            }
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_announcement, container, false)
        // Guards against registering twice if the view is rebuilt while this instance survives;
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        viewPager = view.findViewById(R.id.view_pager)
        magicIndicator = view.findViewById(R.id.magic_indicator)
        backView = view.findViewById(R.id.back)
        titleView = view.findViewById(R.id.title)

        titleView?.text = "公告"

        backView?.setOnClickListener {
            // Back dismisses whatever the host BaseActivity holds as lastFragment. If the host is
            // not a BaseActivity, the click does nothing.
            val baseActivity = context as? BaseActivity
            baseActivity?.lastFragment?.dismiss()
        }

        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Indexing titles works here because pages exist only after titles has been filled
                // for the same adapter.
                ZhugeUtil.getInstance().track("【科股】公告-点击公告导航", "导航名称", titles[position])
            }
        })

        loadClassifies(view)

        return view
    }

    private fun loadClassifies(view: View) {
        // Asks for a single first page of up to 200 category entries.
        val params: HashMap<String, String> = hashMapOf()
        params["type"] = "nav_list"
        params["page"] = "1"
        params["size"] = "200"
        StockApi.create(StockService::class.java)
                .getAnnouncementClassifyList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : StockSubscriber<StockResult<Any>>() {
                    override fun onNext(t: StockResult<Any>) {
                        super.onNext(t)
                        val jsonArray = JsonUtil.toJsonObject(t.resultData).optJSONArray("list")
                        val announcementClassifies: MutableList<AnnouncementClassify> = JsonUtil.getGson().fromJson(jsonArray?.toString(), ClassifyListTypeToken().type)
                        // Prepending the "all" entry shifts each server category one position
                        // right. For example, the server list [A, B] becomes the tabs [all, A, B],
                        // with A at index 1.
                        announcementClassifies.add(0, AnnouncementClassify("all", "全部", ""))
                        // Clearing before refilling keeps a repeated response from duplicating
                        // tabs.
                        classifies.clear()
                        titles.clear()
                        classifies.addAll(announcementClassifies)
                        for (classify in announcementClassifies) {
                            titles.add(classify.title)
                        }

                        // Attaching only after both lists are filled means getCount and getItem
                        // see the final, aligned contents.
                        viewPager?.adapter = adapter

                        // If the fragment is no longer attached when the response arrives, context
                        // is null and indicator setup is skipped.
                        context?.let {
                            IndicatorGenerator.generate(IndicatorGenerator.IndicatorOptions.build {
                                context { it }
                                titles { this@AnnouncementFragment.titles }
                                // The non-null assertions rely on the views having been bound in
                                // onChildCreateView before the request was made.
                                magicIndicator { this@AnnouncementFragment.magicIndicator!! }
                                viewPager { this@AnnouncementFragment.viewPager!! }

                                selectedTypeface { it.loadFontRes(R.font.tmt_m) }
                                normalTypeface { it.loadFontRes(R.font.tmt_r) }
                                selectedColor { R.color.colorAccent }
                                normalColor { R.color.text_black_light }

                                // Equal sizes mean that selecting a tab changes only its font and
                                // color.
                                selectedTextSize { 14f }
                                normalTextSize { 14f }

                                isAdjustMode { false }
                                padding { DensityUtil.dp2px(10f) }
                                indicatorVisible { false }
                            })
                        }
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveJumpNavEvent(event: JumpNavEvent) {
        // Events carry a target page name, and only those naming this class are handled here.
        if (event.pageName == AnnouncementFragment::class.java.name) {
            event.entity?.apply {
                if (this is Announcement.Classify) {
                    // 开始跳转
                    val id = this.id
                    var jumped = false
                    // Linear search over the loaded categories; the first matching id decides
                    // which tab is selected.
                    for (i in 0 until classifies.size) {
                        val current = classifies[i]
                        if (current.id == id) {
                            viewPager?.currentItem = i
                            jumped = true
                            break
                        }
                    }
                    // Reached when no loaded tab has the id, including before the category list
                    // has arrived. The category then opens as its own list, titled with the
                    // event's title.
                    if (!jumped) {
                        // 跳转
                        AnnouncementClassifyAnnouncementListFragment.newInstance(id, true, this.title).start(context)
                    }
                }
            }
        }
    }

}
