/*
 * Provides a base fragment with a collapsing app bar, an optional toolbar and pull-to-refresh,
 * where subclasses supply the views and the data loading. onChildCreateView inflates and binds the
 * layout, then builds the views and calls the subclass setup hooks in a fixed order. An app bar
 * offset listener switches refresh on or off and recolors the status bar and toolbar. Data is
 * requested from onResume and from the refresh gesture through initData.
 */
package com.evmerel.android.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.FragmentMagicWithAppBarBinding
import com.evmerel.android.app.fragment.nightmode.NightModeManager
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solrito.skin.SkinManager
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.topPadding

/**
 * 带AppBar、可下拉刷新的Fragment。
 * 该基础类已经实现了一些初始化，业务应实现抽象类。
 */
abstract class BaseMagicWithAppBarFragment : BaseFragment() {

    /**
     * Null until onChildCreateView binds the layout, so every use goes through safe calls.
     */
    protected var binding: FragmentMagicWithAppBarBinding? = null

    /**
     * Kept for subclasses and set back to null in onDestroy.
     */
    protected var pagerAdapter: FragmentStatePagerAdapter? = null
    protected val titles: MutableList<String> = ArrayList()

    // 在onResume和下拉刷新时调用。一般情况下这里发起对数据的请求。
    abstract fun initData()
    // 初始化监听器
    abstract fun initListeners()
    /**
     * Called after the base handling of each offset change, including a zero offset.
     */
    abstract fun onAppBarOffsetChanged(offset: Int)
    /**
     * 初始化标题栏。
     * 返回null时隐藏标题栏。
     */
    abstract fun createToolbarView(parent: Toolbar): View?
    abstract fun createCollapsingView(parent: CollapsingToolbarLayout): View
    /**
     * When this returns null, nothing is added to the container.
     */
    open fun createContainerView(parent: LinearLayout): View? = null
    /**
     * Runs after initListeners and before the refresh listener is set.
     */
    open fun initExtra(){}

    /**
     * 如果返回true，将在App bar滑动时改变Status bar和标题栏的颜色
     */
    open fun shouldApplyNightMode(): Boolean = true

    /**
     * Left empty on purpose; the app bar offset listener styles the status bar instead.
     */
    override fun setStatusBar() {

    }

    /**
     * The binding is set before the hooks run, so initListeners and initExtra can use it.
     */
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_magic_with_app_bar, container, false)
        binding = FragmentMagicWithAppBarBinding.bind(view)
        initView()
        initListeners()
        initExtra()
        // When the network is unavailable, this shows a short toast and ends the refresh at once.
        // When it is available, this listener calls initData and does not end the refresh.
        binding?.swipeRefresh?.setOnRefreshListener { _ ->
            if (NetworkUtil2.getInstance().isNetworkAvailable()){
                initData()
            }else{
                ToastUtils2.showShortText2("\u7f51\u7edc\u4e0d\u53ef\u7528")
                binding?.swipeRefresh?.finishRefresh()
            }
        }
        return view
    }

    private fun initView() {
        binding?.apply {
            // Toolbar 重新测量
            val height = createToolbarView(toolbar)
            // A null toolbar view hides the toolbar, and the sizing below is skipped.
            if (height == null) {
                toolbar.visibility = View.GONE
            } else {
                toolbar.visibility = View.VISIBLE
                toolbar.addView(createToolbarView(toolbar))
                var toolbarLayoutParams = toolbar.layoutParams
                // The toolbar height is the status bar height plus 44dp, and the top padding
                // equals the status bar height. For example, a 72px status bar with dpToPx(44f)
                // giving 132px yields 204px tall with 72px padding.
                toolbarLayoutParams.height = DensityUtil.statusBarHeight(context) + DensityUtil.dpToPx(44f)
                toolbar.layoutParams = toolbarLayoutParams
                toolbar.topPadding = DensityUtil.statusBarHeight(context)
            }

            // 跟动的内容。从0开始添加。
            collapsingToolbarLayout.addView(createCollapsingView(collapsingToolbarLayout), 0)

            // 监听AppBar位移
            val f = this@BaseMagicWithAppBarFragment
            // An offset of 0 means the app bar is fully expanded. Any negative offset means it has
            // scrolled up, so refresh is disabled and the toolbar turns white. Returning to 0
            // re-enables refresh and makes the toolbar transparent.
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
                if (offset < 0) {
                    swipeRefresh.setEnabled(false);
                    if (shouldApplyNightMode()) {
                        f.activity?.let {
                            StatusBarUtil.setStatusBarColorWithAlpha(f.activity,
                                SkinManager.getInstance().getColor(R.color.white), 0)
                            StatusBarUtil.applyStatusIconMode(it)
                            if (toolbar.visibility == View.VISIBLE) {
                                ContextCompat.getColor(it, R.color.white)?.let {
                                    toolbar.setBackgroundColor(
                                        it
                                    )
                                }
                            }
                        }
                    }
                } else {
                    swipeRefresh.setEnabled(true);
                    if (shouldApplyNightMode()) {
                        StatusBarUtil.applyFragmentStatusBarStyle(f, true, null)
                        StatusBarUtil.setTransparentStatusBar(f.activity)
                        if (toolbar.visibility == View.VISIBLE) {
                            context?.let {
                                ContextCompat.getColor(it, android.R.color.transparent)?.let {
                                    toolbar.setBackgroundColor(it)
                                }
                            }
                        }
                    }
                }
                onAppBarOffsetChanged(offset)
            })

            // 具体内容
            createContainerView(container)?.let {
                container.addView(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pagerAdapter = null
    }

    /**
     * Requests data on every resume, without the network check used by the refresh gesture.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * 夜间主题切换
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        // Picks the toolbar color for the current skin. The next offset change sets it again from
        // the listener above.
        if(!NightModeManager.isNightModeOn()){
            binding?.toolbar?.let { it.backgroundColor = SkinManager.getInstance().getColor(R.color.white) }
        } else {
            binding?.toolbar?.let { it.backgroundColor = SkinManager.getInstance().getColor(R.color.white_night) }
        }
    }
}
