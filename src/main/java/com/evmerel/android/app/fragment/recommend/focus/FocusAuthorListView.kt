/*
 * A horizontal strip of the signed-in user's followings, with a login prompt shown to guests. On
 * creation it registers with the event bus, connects the recycler view to a FocusAuthorAdapter,
 * and then either loads followings or shows the login layout and starts login verification.
 * getFocusUsers asks a UserListPresenter for followings and updates the adapter, the "all" button,
 * the empty view and a stored following count. Event-bus messages for a page refresh, a login or a
 * logout rerun that load or bring back the prompt. Bus registration follows the window attach and
 * detach cycle.
 */
package com.evmerel.android.app.fragment.recommend.focus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.FocusAuthorRecyclerviewBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.FocusFragment
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.presenter.mine.UserListPresenter
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil
import org.greenrobot.eventbus.Subscribe

class FocusAuthorListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Declared before binding, so it already exists when init hands it to the recycler view.
     */
    var adapter: FocusAuthorAdapter = FocusAuthorAdapter(context)
    /**
     * Inflated without a parent and added as this frame's child as soon as the property is set,
     * before the init block runs.
     */
    var binding: FocusAuthorRecyclerviewBinding =
        FocusAuthorRecyclerviewBinding.inflate(LayoutInflater.from(context)).also {
            addView(it.root)
        }

    init {
        // Registering at construction lets events arrive before the first attach;
        // onAttachedToWindow registers again after each detach.
        EventBusHelper.registerSafely(this)
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter

        binding.all.setOnClickListener {
            openFocusList(context, it)
        }
        // Guests get the login layout and an immediate login check. The login button asks again
        // with a source label. Nothing is loaded until a login event arrives.
        if (AppCommonUtils.isLoggedIn()) {
            getFocusUsers()
        } else {
            binding.needLoginLayout.visibility = View.VISIBLE
            VerifyLoginUtil.verifyLoginFromSource(context)
            binding.login.setOnClickListener {
                requestLoginFromButton(context, it)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.registerSafely(this)
    }

    override fun onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is off screen; a
        // reattached view registers again in onAttachedToWindow.
        EventBusHelper.unregisterSafely(this)
        super.onDetachedFromWindow()
    }

    fun getFocusUsers() {
        // Login is checked again here because this method is also called from the event handlers;
        // for a guest it only shows the login layout.
        if (AppCommonUtils.isLoggedIn()) {
            // A new presenter is created on every call and attached with no view, only the
            // context; results come back through the subscriber below.
            val presenter = UserListPresenter()
            presenter.attachView(null, context)
            // The arguments 0 and 20 match the twenty-cell cap in FocusAuthorAdapter, and the user
            // is the stored last user guid.
            presenter.requestFocusUsers(0, 20, UserSettings.getInstance().lastUserGuid, null)
                .subscribe(
                    object :
                        BaseSubscriberV2<TResultList<User>>() {
                        override fun onSuccess(users: TResultList<User>?) {
                            super.onSuccess(users)
                            binding.noFocus.visibility = View.GONE
                            binding.needLoginLayout.visibility = View.GONE
                            // With a null result the status views are hidden, but the adapter
                            // keeps its previous list.
                            if (users != null) {
                                // The "all" button appears only when more than ten users come
                                // back: eleven shows it, and exactly ten hides it.
                                if (users.getResultData()
                                        .size > 10
                                ) {
                                    binding.all.visibility =
                                        View.VISIBLE
                                } else {
                                    binding.all.visibility =
                                        View.GONE
                                }
                                // Stores the response total, not the size of this page: with 20
                                // shown out of 57 followed, 57 is saved.
                                UserSettings.getInstance().putIntByKey(
                                    "MY_NUMBER_OF_FOLLOWINGS",
                                    users.getTotal()
                                )
                                adapter.setList(
                                    users.getResultData()
                                )
                                // Required because setList changes the adapter's list without
                                // notifying it.
                                adapter.notifyDataSetChanged()
                            }
                        }

                        // An empty result shows the no-follow view but leaves the adapter's list
                        // untouched, so cells from an earlier load stay bound.
                        override fun onEmpty() {
                            super.onEmpty()
                            binding.noFocus.visibility = View.VISIBLE
                            binding.needLoginLayout.visibility = View.GONE
                        }
                    }
                )
        } else {
            binding.needLoginLayout.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun refresh(event: RefreshPageEvent) {
        // Only a RefreshPageEvent with the message refreshFocusRecommend reloads; other refresh
        // messages are ignored.
        if ("refreshFocusRecommend" == event.msg) {
            getFocusUsers()
        }
    }

    @Subscribe
    fun refreshByLoginEvent(event: ActionEvent) {
        // Login and logout are handled the same way; the login state read afterwards decides
        // between reloading and showing the prompt.
        if (event.action == "login_success" || event.action == "logout_success") {
            if (AppCommonUtils.isLoggedIn()) {
                binding.needLoginLayout.visibility = View.GONE
                getFocusUsers()
            } else {
                binding.needLoginLayout.visibility = View.VISIBLE
                // After logout the button is rewired to request login with the source label; the
                // adapter's list is not cleared here.
                binding.login.setOnClickListener {
                    requestLoginFromView(this, it)
                }
            }
        }
    }

    companion object {
        private fun openFocusList(context: Context, view: View) {
            // Opens the full following list for the stored user guid with a source label, then
            // records a click event.
            FocusFragment.newInstance(
                "FOCUS",
                UserSettings.getInstance().lastUserGuid,
                "首页关注栏目"
            )
                .start(context)
            ZhugeUtil.getInstance().trackWithAttrs("【关注】点击全部关注按钮")
        }

        private fun requestLoginFromButton(context: Context, view: View) {
            // Both login helpers send the same source label; one takes the context directly and
            // the other reads it from the view.
            VerifyLoginUtil.verifyLoginFromSource(context, "首页关注列表")
        }

        private fun requestLoginFromView(holder: FocusAuthorListView, view: View) {
            VerifyLoginUtil.verifyLoginFromSource(holder.context, "首页关注列表")
        }
    }
}
