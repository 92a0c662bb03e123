/*
 * Base fragment with an optional title bar and a classic ViewPager whose tabs are drawn by a
 * MagicIndicator. Unlike the ViewPager2 variant, all setup happens inside onChildCreateView. Each
 * view creation therefore rebuilds the adapter and tabs straight away. Subclasses supply titles
 * and a PagerAdapter, may replace the tab binding through initCustomIndicator, and receive the
 * finished view in onViewInitialized.
 */
package com.evmerel.android.app.base

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import net.lucode.hackware.magicindicator.MagicIndicator

abstract class BaseMagicViewpagerFragment(
	private val headerTitle: String?,
	private val isAdjustMode: Boolean = true,
	private val adjustSpace: Boolean = true,
) : BaseFragment() {

	protected var titleBar: ConstraintLayout? = null
	protected var viewPager: ViewPager? = null
	protected var magicIndicator: MagicIndicator? = null
	protected var backButton: ImageView? = null
	protected var titleView: TextView? = null

	abstract fun getTitles(): List<String>

	abstract fun createAdapter(): PagerAdapter

	open fun onViewInitialized(view : View) {}

	open fun getLayoutId() = R.layout.fragment_magic_viewpager_with_title

	protected override fun onChildCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(getLayoutId(), container, false)
		titleBar = view.findViewById(R.id.title_bar)
		viewPager = view.findViewById(R.id.view_pager)
		magicIndicator = view.findViewById(R.id.magic_indicator)
		backButton = view.findViewById(R.id.back)
		titleView = view.findViewById(R.id.title)
		// A null or empty headerTitle hides the title bar and leaves the back button without a
		// listener.
		if (TextUtils.isEmpty(headerTitle)) {
			titleBar?.visibility = View.GONE
		} else {
			titleBar?.visibility = View.VISIBLE
			titleView?.text = headerTitle
			backButton?.setOnClickListener { onBackClicked(this, it) }
		}
		viewPager?.adapter = createAdapter()
		// The indicator is bound only when both views exist and a context is present, so
		// requireContext does not throw.
		if (magicIndicator != null && viewPager != null && context != null) {
			val magicIndicator = magicIndicator!!
			val viewPager = viewPager!!
			if (!initCustomIndicator(magicIndicator, viewPager, requireContext())) {
				IndicatorGenerator.bindAutoPaddedTabs(
					requireContext(),
					getTitles(),
					magicIndicator,
					viewPager,
					isAdjustMode,
					R.color.text_gray,
					R.color.black,
					R.color.colorAccent,
					adjustSpace
				)
			}
		}
		// The hook receives the view after the adapter and indicator are set, just before it is
		// returned from onChildCreateView.
		onViewInitialized(view)
		return view
	}

	private fun onBackClicked(fragment: BaseMagicViewpagerFragment, view: View) {
		// This dismisses the activity's lastFragment, not necessarily this fragment. It does
		// nothing when the context is not a BaseActivity or lastFragment is null.
		val activity = (fragment.context as? BaseActivity)
		activity?.lastFragment?.dismiss()
	}

	/**
	 * 如果实现此方法返回为 true, 则替换默认实现, 否则使用默认的实现.
	 */
	open fun initCustomIndicator(magicIndicator: MagicIndicator, viewPager: ViewPager, context: Context): Boolean {
		return false
	}
}
