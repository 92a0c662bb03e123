/*
 * Base fragment with an optional title bar and a ViewPager2 whose tabs are drawn by a
 * MagicIndicator. onChildCreateView inflates the layout, caches the views and sets needsInit. The
 * next onResume runs initViews once: it sets up the title bar, attaches the adapter from
 * createAdapter() and binds the indicator. Binding uses initCustomIndicator when that returns
 * true, and otherwise IndicatorGenerator with getTitles(). Because of this order, the adapter and
 * tabs are built once per created view, not on every resume.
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
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import net.lucode.hackware.magicindicator.MagicIndicator

abstract class BaseMagicViewpager2Fragment(
    private val headerTitle: String?,
    private val isAdjustMode: Boolean = true,
    private val adjustSpace: Boolean = true,
) : BaseFragment() {

    protected var titleBar: ConstraintLayout? = null
    protected var viewPager: ViewPager2? = null
    protected var magicIndicator: MagicIndicator? = null
    protected var backButton: ImageView? = null
    protected var titleView: TextView? = null
    /**
     * Set back to true on each view creation, so a recreated view is set up again on its next
     * resume.
     */
    var needsInit: Boolean = true

    abstract fun getTitles(): List<String>

    abstract fun createAdapter(): FragmentStateAdapter

    open fun onViewInitialized(view : View) {}

    open fun getLayoutId() = R.layout.fragment_magic_viewpager2_with_title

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
        needsInit = true
        return view
    }

    override fun onResume() {
        super.onResume()
        if (needsInit) {
            // Cleared before initViews, so later resumes of the same view skip setup. If view is
            // null at this point the flag is still cleared and setup never runs for that view.
            needsInit = false
            view?.let {
                initViews(it)
            }
        }
    }

    fun initViews(view: View) {
        // A null or empty headerTitle hides the whole title bar and leaves the back button without
        // a listener.
        if (TextUtils.isEmpty(headerTitle)) {
            titleBar?.visibility = View.GONE
        } else {
            titleBar?.visibility = View.VISIBLE
            titleView?.text = headerTitle
            backButton?.setOnClickListener { onBackClicked(this, it) }
        }
        viewPager?.adapter = createAdapter()
        // The indicator is bound only when both views exist and the fragment has a context, so
        // requireContext below does not throw.
        if (magicIndicator != null && viewPager != null && context != null) {
            val magicIndicator = magicIndicator!!
            val viewPager = viewPager!!
            if (!initCustomIndicator(magicIndicator, viewPager, requireContext())) {
                IndicatorGenerator.bindAutoPaddedTabsToViewPager2(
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
        // onViewInitialized runs after the adapter and indicator are in place, even when the
        // indicator branch was skipped.
        onViewInitialized(view)
    }

    private fun onBackClicked(fragment: BaseMagicViewpager2Fragment, view: View) {
        // The back button dismisses the activity's lastFragment, not necessarily this fragment. It
        // does nothing if the context is not a BaseActivity or lastFragment is null.
        val activity = (fragment.context as? BaseActivity)
        activity?.lastFragment?.dismiss()
    }

    /**
     * 如果实现此方法返回为 true, 则替换默认实现, 否则使用默认的实现.
     */
    open fun initCustomIndicator(
        magicIndicator: MagicIndicator,
        viewPager: ViewPager2,
        context: Context
    ): Boolean {
        return false
    }
}
