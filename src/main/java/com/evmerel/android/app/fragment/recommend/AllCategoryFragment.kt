/*
 * Shows a drawer screen with three groups of tags: navigation categories, big plates and
 * non-navigation categories, each group built from its own list request. initData zips the three
 * requests on the io scheduler, then on the main thread passes each list to handleTabData.
 * handleTabData adds fixed entries and calls addTagViews, which inflates one clickable tag per
 * item into the matching TagLayout. Each group keeps a last-seen creation time in AppPreferences:
 * items newer than that time get a "new" badge, and the newest time seen is written back.
 * onChildCreateView must run first, because it creates the binding and loading dialog that the
 * request callbacks use.
 */
package com.evmerel.android.app.fragment.recommend

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Category
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.databinding.FragmentAllCategoryBinding
import com.evmerel.android.app.event.CategoryJumpEvent
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.AbstractSubscriber
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.RecommendService
import com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.widget.TagLayout
import com.evmerel.android.app.zhuge.trackDrawerItemClick
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class AllCategoryFragment : BaseFragment() {
    /**
     * Set in onChildCreateView; every later use goes through a safe call, so UI updates do nothing
     * while it is null.
     */
    private var binding: FragmentAllCategoryBinding? = null

    /**
     * Created in onChildCreateView and dismissed in the request subscriber's onComplete.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Returns the largest time_created among the Category and BigPlate items, or 0 if there are
     * none. Items of any other type still get an inflated view, but with no text and no click
     * action. Example: with a stored time of 100 and two items without images created at 90 and
     * 120, only the 120 item gets the new badge, and the method returns 120.
     */
    private fun addTagViews(list: List<Any>, parent: TagLayout, localLastCreatedTime: Long): Long {
        var newestTime = 0L
        list.forEach { item ->
            val view = LayoutInflater.from(context).inflate(R.layout.item_all_category, null)
            val icon = view.findViewById<ImageView>(R.id.icon)
            val text = view.findViewById<TextView>(R.id.text)

            if (item is Category) {
                text.text = item.title
                // A remote superscript image takes priority over the built-in new badge.
                if (!TextUtils.isEmpty(item.logo_superscrip)) {
                    icon.visibility = View.VISIBLE
                    GlideUtil.loadPic(context, item.logo_superscrip, icon)
                } else if (item.time_created > localLastCreatedTime && localLastCreatedTime != 0L) {
                    icon.visibility = View.VISIBLE
                    icon.setImageResource(R.drawable.ic_category_new)
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space in the tag.
                    icon.visibility = View.INVISIBLE
                }
                // The maximum is tracked for every item, whether or not it was badged.
                if (item.time_created > newestTime) {
                    newestTime = item.time_created
                }
            } else if (item is BigPlate) {
                text.text = item.title
                if (!TextUtils.isEmpty(item.nav_image)) {
                    icon.visibility = View.VISIBLE
                    GlideUtil.loadPic(context, item.nav_image, icon)
                } else if (item.time_created > localLastCreatedTime && localLastCreatedTime != 0L) {
                    icon.visibility = View.VISIBLE
                    icon.setImageResource(R.drawable.ic_category_new)
                } else {
                    icon.visibility = View.INVISIBLE
                }
                if (item.time_created > newestTime) {
                    newestTime = item.time_created
                }
            }

            // The click target depends on the item's type and, for categories, on whether
            // isNavCategory is true or the guid is the synthetic "event" entry.
            view.setOnClickListener {
                if (item is Category) {
                    // A navigation category is posted as a CategoryJumpEvent for a subscriber to
                    // switch to, and then the fragment held as lastFragment is dismissed, which
                    // closes this screen.
                    if (item.isNavCategory()) {
                        //栏目则直接跳入
                        EventBus.getDefault().post(
                            CategoryJumpEvent(
                                "first_jump_to_category",
                                item.guid
                            )
                        )
                        (context as? BaseActivity)?.lastFragment?.dismiss()
                        trackDrawerItemClick(item.title, item.guid, "栏目")
                    } else if (item.guid == "event") {
                        //活动
                        WebViewFragmentNew.newInstance(
                            "https://www.portal.example/events",
                            true
                        ).start(context)
                        trackDrawerItemClick("活动", "0", "发现")
                    } else {
                        // Any other category opens a full HomeCategoryFragment using the item's
                        // guid, title and special-feed flag.
                        HomeCategoryFragment.newInstanceFull(
                            item.guid,
                            item.title,
                            item.is_special_feed,
                            false,
                        ).start(context)
                        trackDrawerItemClick(item.title, item.guid, "发现")
                    }
                } else if (item is BigPlate) {
                    BigPlateFragment.createFromPlate(item).start(context)
                    trackDrawerItemClick(item.title, item.guid, "板块")
                }
            }

            parent.addView(view)
        }
        return newestTime
    }

    /**
     * Each request asks for up to 200 items. zip emits one map only after all three requests have
     * emitted, so one failed request means no group is filled. RxLife.to(this) ties the
     * subscription to this fragment's lifecycle.
     */
    private fun initData() {
        val navCategories = HashMap<String, String>(3).apply {
            this["type"] = "nav_list"
            this["sort"] = "asc"
            this["limit"] = 200.toString()
        }
        val rxForCategory = Api.createApi(RecommendService::class.java).getCategoryList(navCategories)
        val subCategories = HashMap<String, String>(3).apply {
            this["type"] = "not_nav_list"
            this["sort"] = "asc"
            this["limit"] = 200.toString()
        }
        val rxForSubCategory = Api.createApi(RecommendService::class.java).getCategoryList(subCategories)
        val bigPlates = HashMap<String, Any>(3).apply {
            this["fields"] = "nav_image;time_created"
            this["type"] = "app_nav_list"
            this["limit"] = 200
        }
        val rxForBigPlate = Api.createApi(StockService::class.java).getBigPlateList(bigPlates)
        Observable.zip(rxForCategory, rxForSubCategory, rxForBigPlate,
            { t1, t2, t3 ->
                val result = HashMap<String, TResultList<*>>()
                // These map keys are the same strings that handleTabData matches as tabType.
                result["channel"] = t1
                result["find"] = t2
                result["plate"] = t3
                result
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(object :
                AbstractSubscriber<Map<String, TResultList<*>>>() {
                override fun onNext(t: Map<String, TResultList<*>>) {
                    t?.let {
                        // The groups are filled in channel, plate, find order. A group is skipped
                        // when its resultData is null, and the cast to List<Any> is unchecked.
                        it["channel"]?.let { data ->
                            (data.resultData as List<Any>?)?.let { list ->
                                handleTabData(list, "channel")
                            }
                        }
                        it["plate"]?.let { data ->
                            (data.resultData as List<Any>?)?.let { list ->
                                handleTabData(list, "plate")
                            }
                        }
                        it["find"]?.let { data ->
                            (data.resultData as List<Any>?)?.let { list ->
                                handleTabData(list, "find")
                            }
                        }
                    }
                    // Called directly so that the groups are shown and the dialog dismissed as
                    // soon as the views have been added.
                    onComplete()
                }

                override fun onComplete() {
                    // The three sections are made visible only here, after the data has arrived.
                    binding?.channel?.isVisible = true
                    binding?.plate?.isVisible = true
                    binding?.find?.isVisible = true

                    loadingDialog?.dismiss()
                }
            })
    }

    private fun handleTabData(list: List<Any>, tabType: String) {
        // An empty list adds no views and leaves that group's stored time unchanged.
        if (list.isEmpty()) return
        when (tabType) {
            "channel" -> {
                val tabData = ArrayList<Any>()
                // The channel group lists the recommend tabs of type hot or option first, in
                // MainActivity.recommendTabList order, then the server categories, then a fixed
                // "new" entry.
                val tabSize = MainActivity.recommendTabList.size
                for (i in 0 until tabSize) {
                    val tabConfig = MainActivity.recommendTabList[i]
                    if ("hot" == tabConfig.type || "option" == tabConfig.type) {
                        tabData.add(Category(tabConfig.title, tabConfig.type, "nav_list"))
                    }
                }
                list.forEach {
                    if (it is Category) {
                        // This changes the server Category objects in place, so every item in this
                        // group carries nav_list as its type.
                        it.type = "nav_list"
                        tabData.add(it)
                    }
                }
                tabData.add(Category("最新", "new", "nav_list"))
                binding?.channelTagLayout?.let {
                    val localLastCreatedTime = AppPreferences.getInstance().homeCategoryLastCreatedTime
                    val newestTime = addTagViews(tabData.toList(), it, localLastCreatedTime)
                    // Written back every time, even when newestTime is 0, so a load whose items
                    // all have no creation time resets the badge baseline.
                    AppPreferences.getInstance().homeCategoryLastCreatedTime = newestTime
                }
            }
            "plate" -> {
                val tabData = ArrayList<Any>()
                list.forEach {
                    if (it is BigPlate) {
                        tabData.add(it)
                    }
                }
                binding?.plateTagLayout?.let {
                    val localLastCreatedTime = AppPreferences.getInstance().drawerBigPlateLastCreatedTime
                    val newestTime = addTagViews(tabData.toList(), it, localLastCreatedTime)
                    // Same baseline rule as the channel group, but plates keep their own
                    // preference key.
                    AppPreferences.getInstance().drawerBigPlateLastCreatedTime = newestTime
                }
            }
            "find" -> {
                val tabData = ArrayList<Any>()
                list.forEach {
                    if (it is Category) {
                        // Find categories are marked not_nav_list before the synthetic entry is
                        // added.
                        it.type = "not_nav_list"
                        tabData.add(it)
                    }
                }
                // Inserted at index 0, so the fixed event entry always comes first in the find
                // group.
                tabData.add(0, Category("活动", "event", "not_nav_list"))
                binding?.findTagLayout?.let {
                    val localLastCreatedTime = AppPreferences.getInstance().findCategoryLastCreatedTime
                    val newestTime = addTagViews(tabData.toList(), it, localLastCreatedTime)
                    AppPreferences.getInstance().findCategoryLastCreatedTime = newestTime
                }
            }
            else -> {}
        }
    }

    /**
     * Returns a copy of the longer list with one matching occurrence, by equals, removed for each
     * element of the shorter list; when the sizes are equal, list1 is used as the longer one.
     * Example: [a,b,c] with [b] gives [a,c], and so does [b] with [a,b,c]. If either list is null
     * or empty, the result is a new empty list.
     */
    fun subtractLists(list1: List<Any>?, list2: List<Any>?): ArrayList<Any> {
        if (list1.isNullOrEmpty() || list2.isNullOrEmpty()) {
            return ArrayList()
        }
        var sourceList = ArrayList(list1)
        var targetList = ArrayList(list2)
        if (sourceList.size < targetList.size) {
            (0 until list1.size).forEach {
                targetList.remove(sourceList[it])
            }
            sourceList = targetList
        } else {
            (0 until targetList.size).forEach {
                sourceList.remove(targetList[it])
            }
        }
        return sourceList
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_all_category, container, false)
        binding = FragmentAllCategoryBinding.bind(rootView)
        binding?.close?.setImageResource(R.drawable.ic_close_333)
        // The dialog must exist before initData, because the subscriber dismisses it.
        loadingDialog = LoadingDialogHelper.createLoadingDialog(context)

        initData()
        // The close button dismisses the same lastFragment that navigation-category clicks
        // dismiss.
        binding?.close?.setOnClickListener {
            (context as? BaseActivity)?.lastFragment?.dismiss()
        }
        return rootView
    }

}
