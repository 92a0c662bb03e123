/*
 * Shows a popup where the user picks a province and then a city from two snapping lists. Both
 * lists are filled by one region request, sent when the content view is attached to a window. When
 * either list comes to rest, its first completely visible row becomes the selection. Settling on a
 * new province replaces the city list with that province's cities and preselects the first one.
 * The lists handed to the adapters in init are later edited in place and then refreshed with
 * notifyDataSetChanged. Finish reports the pair only when both are chosen, and
 * MainActivity.isPopWindowShowing is raised in init and cleared in onChildDismiss.
 */
package com.evmerel.android.app.fragment.mine.certification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.bean.certification.City
import com.evmerel.android.app.bean.certification.Province
import com.evmerel.android.app.databinding.PopWindowOrganizationAreaBinding
import com.evmerel.android.app.fragment.mine.certification.adapter.OrganizationAreaAdapter
import com.evmerel.android.app.fragment.mine.certification.network.CertificationService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow
import com.rxjava.rxlife.RxLife

/**
 * 机构城市选择
 */
class OrganizationAreaPopWindow(context: Context, listener: ResultListener) :
    BasePopupWindow(context) {

    fun interface ResultListener {
        fun onResult(province: Province, city: City)
    }

    /**
     * The current choice. Both stay null until region data arrives, and confirmSelection ignores
     * the tap while either is null.
     */
    private var selectedProvince: Province? = null
    private var selectedCity: City? = null

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val binding = PopWindowOrganizationAreaBinding.inflate(inflater)
    private val provinceAdapter by lazy { OrganizationAreaAdapter() }
    private val cityAdapter by lazy { OrganizationAreaAdapter() }
    private val provinceSnapHelper by lazy { LinearSnapHelper() }
    private val citySnapHelper by lazy { LinearSnapHelper() }
    /**
     * Backing rows for the two lists. cities always holds the cities of selectedProvince, or
     * nothing if that province has none.
     */
    private val provinces = mutableListOf<Province>()
    private val cities = mutableListOf<City>()

    init {
        MainActivity.isPopWindowShowing = true
        contentView = binding.root
        binding.province.layoutManager = MyLinearLayoutManager(context)
        provinceSnapHelper.attachToRecyclerView(binding.province)
        binding.city.layoutManager = MyLinearLayoutManager(context)
        citySnapHelper.attachToRecyclerView(binding.city)
        provinceAdapter.setList(provinces)
        binding.province.adapter = provinceAdapter
        cityAdapter.setList(cities)
        binding.city.adapter = cityAdapter
        binding.province.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a resting list decides the selection, so rows passing by mid-fling change
                // nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = binding.province.layoutManager as LinearLayoutManager
                    val firstCompletelyVisibleItemPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    // Only a change of province resets the cities. For example, coming to rest
                    // again on index 3 while index 3 is already selected keeps the chosen city.
                    if (selectedProvince != provinces[firstCompletelyVisibleItemPosition]) {
                        // 移动checkbox
                        provinceAdapter.setSelectedPosition(firstCompletelyVisibleItemPosition)
                        selectedProvince = provinces[firstCompletelyVisibleItemPosition]
                        val cs = selectedProvince?.city
                        // Defaults to the new province's first city. If the province has no cities
                        // it becomes null, and Finish stays inert until a province with cities is
                        // chosen.
                        selectedCity = cs?.firstOrNull()
                        if (cs?.isNotEmpty() == true) {
                            cities.clear()
                            cities.addAll(cs)
                        } else {
                            cities.clear()
                        }
                        // The whole city list was swapped, so a full refresh is used rather than
                        // item-level updates.
                        cityAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        binding.city.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = binding.city.layoutManager as LinearLayoutManager
                    val firstCompletelyVisibleItemPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    // Same rule as the province list, but settling here changes only selectedCity
                    // and never the province.
                    if (selectedCity != cities[firstCompletelyVisibleItemPosition]) {
                        // 移动checkbox
                        cityAdapter.setSelectedPosition(firstCompletelyVisibleItemPosition)
                        selectedCity = cities[firstCompletelyVisibleItemPosition]
                    }
                }
            }
        })

        // The region request starts on attach and is bound to contentView through RxLife, so the
        // subscription follows the popup's view rather than the popup object.
        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                Api.createRX(CertificationService::class.java)
                    .getRegion()
                    .to(RxLife.to(contentView))
                    .subscribe(object : BaseSubscriber<TResultList<Province>>() {
                        override fun onNext(t: TResultList<Province>) {
                            super.onNext(t)
                            // The response rows are appended to provinces and shown.
                            provinces.addAll(t.resultData)
                            provinceAdapter.notifyDataSetChanged()

                            // Preselects the first province and its first city, matching what the
                            // scroll listener would pick at the top. This lets Finish work without
                            // any scrolling.
                            selectedProvince = provinces.firstOrNull()
                            selectedProvince?.city?.let { cities.addAll(it) }
                            cityAdapter.notifyDataSetChanged()
                            selectedCity = cities.firstOrNull()
                        }
                    })
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })

        // Tapping the backdrop or Cancel closes the popup without reporting a selection.
        binding.root.setOnClickListener(View.OnClickListener { view: View -> this.dismissFromRoot(view) })
        binding.cancel.setOnClickListener(View.OnClickListener { view: View ->
            this.dismissFromButton(
                view
            )
        })
        binding.finish.setOnClickListener(View.OnClickListener { view: View ->
            this.confirmSelection(
                listener,
                view
            )
        })
    }

    private fun dismissFromRoot(view: View) {
        dismiss()
    }

    private fun dismissFromButton(view: View) {
        dismiss()
    }

    /**
     * Reports and closes only when both parts are set. Otherwise the tap does nothing and the
     * popup stays open.
     */
    private fun confirmSelection(listener: ResultListener, view: View) {
        if (selectedCity != null && selectedProvince != null) {
            listener.onResult(selectedProvince!!, selectedCity!!)
            dismiss()
        }
    }

    override fun onChildDismiss() {
        super.onChildDismiss()
        // Clears the flag raised in init.
        MainActivity.isPopWindowShowing = false
    }

}
