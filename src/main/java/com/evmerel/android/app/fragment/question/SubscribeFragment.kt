/*
 * Shows a paged list of subscribed questions, with pull-to-refresh, load-more, a login prompt and
 * an empty state. onChildCreateView inflates the binding, registers with EventBus and calls
 * initView. initView wires the list, the presenter and RecyclerViewUtil, then starts the first
 * load only when a user key exists. Presenter results arrive in onSuccess, which appends to the
 * items list, advances offset by the page size and toggles the empty view. A refresh resets offset
 * to 0 so the next result replaces the list, and a login_success event triggers a load and reveals
 * the list.
 */
package com.evmerel.android.app.fragment.question

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.adapter.question.BoughtAllAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentSwiperefreshNeedLoginNoContentBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.presenter.audio.QuestionPresenter
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.widget.decoration.BoughtOrSubscribeDecoration
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubscribeFragment : BaseFragment(), OperatorView,LoadFunction {

    private lateinit var binding: FragmentSwiperefreshNeedLoginNoContentBinding
    private var hasTitleBar = false
    /**
     * Both sizes are passed unchanged to every presenter load; the cover is 120 by 72 dp converted
     * to pixels.
     */
    private val coverSize = DensityUtil.buildPairSpecOf(DensityUtil.dpToPx(120f), DensityUtil.dpToPx(72f))
    private val thumbSize = DensityUtil.buildPairSpecOf(
        DensityUtil.dpToPxWithContext(
            context,
            100f
        ), DensityUtil.dpToPxWithContext(context, 100f)
    )
    private val presenter by lifecycleLazy {
        QuestionPresenter()
    }
    private val boughtAdapter by lifecycleLazy { BoughtAllAdapter() }
    /**
     * onSuccess changes this list in place and then notifies the adapter and the decoration,
     * rather than handing them a new list.
     */
    private val items = mutableListOf<Any>()
    private val decoration by lifecycleLazy { BoughtOrSubscribeDecoration() }
    /**
     * Count of items loaded so far, also used as the start index of the next request; 0 means the
     * next result replaces the list. For example, after pages of 10 and 7 it is 17.
     */
    private var offset = 0
    /**
     * Null until initView runs; refreshData dereferences it with !!, which is safe in practice
     * because the refresh listener that calls it is only set in initView.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null

    companion object {
        private const val ARG_HAS_TITLEBAR = "has_titlebar"

        @JvmStatic
        fun newInstance(hasTitlebar: Boolean): SubscribeFragment {
            return create(hasTitlebar)
        }
        /**
         * setHasTitleBar runs before arguments are set, so only the field changes there; the
         * bundle already carries the same flag for onCreate.
         */
        fun create(hasTitlebar: Boolean): SubscribeFragment {
            val args = Bundle()
            args.putBoolean(ARG_HAS_TITLEBAR, hasTitlebar)

            val fragment = SubscribeFragment()
            if (hasTitlebar) {
                fragment.setHasTitleBar(hasTitlebar)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun refreshData() {
        // Resetting offset first makes the next onSuccess clear the old items before appending.
        offset = 0
        recyclerViewUtil!!.resetState()
        presenter.loadSubscribedQuestions(offset, coverSize, thumbSize)
    }

    private fun onLoginClick(it: View) {
        context?.let {
            VerifyLoginUtil.quickLogin(it, "")
        }
    }

    override fun initView() {
        if (hasTitleBar) {
            binding.titlebar.visibility = View.VISIBLE
            binding.titlebar.setLeftClickListener(object :TitleBarCommon.LeftClickListener{
                override fun clickLeft() {
                    (context as BaseActivity).lastFragment.dismiss()
                }
            })
            binding.titlebar.headerTitle.text = context?.resources?.getString(R.string.has_subscription)
        } else {
            binding.titlebar.headerTitle.visibility = View.GONE
        }

        binding.recyclerview.layoutManager = MyLinearLayoutManager(context)
        binding.recyclerview.setHasFixedSize(true)
        // The presenter is attached before any load request below.
        presenter.attachView(this, context)
        boughtAdapter.setItems(items, true)
        binding.recyclerview.adapter = boughtAdapter
        binding.recyclerview.addItemDecoration(decoration)
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.recyclerview, this)
        binding.titlebar.bottomLine.visibility = View.VISIBLE
        binding.swipeRefresh.setOnRefreshListener { refreshData() }
        // An empty user key shows the login prompt and skips loading; otherwise the list is shown
        // and the first page is requested from the current offset.
        if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
            binding.unloginLayout.visibility = View.VISIBLE
            binding.swipeRefresh.visibility = View.GONE
        } else {
            binding.swipeRefresh.visibility = View.VISIBLE
            binding.unloginLayout.visibility = View.GONE
            presenter.loadSubscribedQuestions(offset, coverSize, thumbSize)
        }
        binding.loginNow.setOnClickListener { onLoginClick(it) }
    }


    /**
     * Keeps the field and any existing arguments in step, so a later onCreate reads the same
     * value.
     */
    fun setHasTitleBar(m: Boolean) {
        hasTitleBar = m
        arguments?.putBoolean(ARG_HAS_TITLEBAR, m)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The argument value wins; the current field is the fallback when there are no arguments
        // or the key is missing. It is read before super.onCreate.
        hasTitleBar = arguments?.getBoolean(ARG_HAS_TITLEBAR, hasTitleBar) ?: hasTitleBar
        super.onCreate(savedInstanceState)
    }

    override fun setStatusBar() {
        if (hasTitleBar) {
            super.setStatusBar()
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSwiperefreshNeedLoginNoContentBinding.inflate(inflater, container, false)
        // Registration happens on every view creation and is paired with the unregister in
        // onDestroyView.
        EventBusHelper.registerSafely(this)
        initView()
        return binding.root
    }

    //load more
    override fun loadMore() {
        // Continues from offset, which onSuccess advanced by the previous page size.
        presenter.loadSubscribedQuestions(offset, coverSize, thumbSize)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginChangeState(event: ActionEvent) {
        if ("login_success" == event.action) {
            // Loads from the current offset, which is 0 if nothing has been loaded yet.
            presenter.loadSubscribedQuestions(offset, coverSize, thumbSize)
            if (binding.swipeRefresh.visibility == View.GONE) {
                binding.swipeRefresh.visibility = View.VISIBLE
                binding.unloginLayout.visibility = View.GONE
                binding.noContentLinear.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onSuccess(obj: Any) {
        // Results that are not lists are ignored entirely, including the refresh stop.
        if (obj is List<*>) {
            if (offset == 0) {
                items.clear()
            }
            @Suppress("UNCHECKED_CAST")
            items.addAll(obj as Collection<Any>)
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.isRefreshing = false
            }
            // The empty state shows only when the combined list is empty; an empty later page
            // keeps the existing items visible.
            if (items.size == 0) {
                binding.noContentLinear.visibility = View.VISIBLE
                binding.addContent.visibility = View.GONE
                binding.noContentText.text = context?.resources?.getString(R.string.no_subscribe_content)
                binding.recyclerview.visibility = View.GONE
            } else {
                binding.noContentLinear.visibility = View.GONE
                binding.recyclerview.visibility = View.VISIBLE
                // Offset grows only in the non-empty branch. For example, offset 20 plus a page of
                // 4 gives 24.
                offset += obj.size
                boughtAdapter.notifyDataSetChanged()
                decoration.setItems(items)
                // A page shorter than 10 is taken as the last page and ends load-more; a page of 4
                // does, and so does an empty follow-up page.
                if (obj.size < 10) {
                    recyclerViewUtil?.onLoadComplete()
                }
            }
            // Runs in both branches, so the refresh indicator stops whether or not items were
            // found.
            recyclerViewUtil?.stopRefreshing()
        }
    }
}
