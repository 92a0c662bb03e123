/*
 * Builds a home-feed block that shows either a horizontal strip of users the signed-in person
 * follows or a three-column grid of recommended users with a one-click follow button. The grid
 * appears when that person follows nobody or is signed out. Login state picks the path at init, on
 * login and logout events, on a refresh event and on network reconnect. When signed in,
 * getFocusUsers runs and falls back to recommendations if the follow list is empty; when signed
 * out, the login prompt shows and recommendations are fetched from offset 0. Recommendations page
 * through offset and pageSize, and the adapter's shared selection drives both the follow request
 * and the button state in updateFollowButton.
 */
package com.evmerel.android.app.fragment.recommend.focus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.base.netwatch.NetChangeListener
import com.evmerel.android.app.base.netwatch.NetWatchdogUtils
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.ViewOneClickFocusBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.FocusFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.identityandinterest.IdentityAndInterest
import com.evmerel.android.app.presenter.mine.UserListPresenter
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.GridSpacingItemDecoration
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class OneClickFocusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), NetChangeListener {
    private val presenter = UserListPresenter()
    private val adapter = OneClickFocusAdapter()
    private val binding: ViewOneClickFocusBinding
    /**
     * Start of the next recommendation page. It advances by pageSize after each full page, resets
     * to 0 on wrap-around or login changes, and is pulled back after a follow.
     */
    private var offset = 0
    /**
     * Six users fill two rows of the three-column grid.
     */
    private var pageSize = 6

    private val authorAdapter: FocusAuthorAdapter

    protected var mNetWatchdogUtils: NetWatchdogUtils? = null

    init {
        authorAdapter = FocusAuthorAdapter(context)

        LayoutInflater.from(context).inflate(R.layout.view_one_click_focus, this)
        // Binding to this view works because the inflate above placed the layout's views directly
        // under it.
        binding = ViewOneClickFocusBinding.bind(this)

        binding.authorRecyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.authorRecyclerView.adapter = authorAdapter

        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        // Each row toggle re-evaluates the follow button against the new selection.
        adapter.setChangeSelectedListListener(object : OneClickFocusAdapter.ChangeSelectedListListener {
            override fun selectedListChange(list: List<User>) {
                updateFollowButton()
            }
        })
        binding.recyclerView.adapter = adapter
        val decoration = GridSpacingItemDecoration(3, DensityUtil.FIVE_DP, false)
        binding.recyclerView.addItemDecoration(decoration)

        // Opens the full followed-users list for the last signed-in account.
        binding.all.setOnClickListener {
            FocusFragment.newInstance(
                "FOCUS",
                AppPreferences.getInstance().lastUserGuid,
                ""
            ).start(context)
        }

        // Requests the page at the current offset, which was already advanced past the page on
        // screen.
        binding.change.setOnClickListener {
            getRecommendFocusUser()
        }

        binding.focusAll.setOnClickListener {
            if (AppCommonUtils.isLoggedIn()) {
                val selectedList = adapter.getSelectedList()
                if (selectedList.isNotEmpty()) {
                    val jsonObject = JSONObject()
                    // The body is one JSON object that maps each selected user_guid to "1"; a
                    // repeated guid collapses into a single key.
                    for (i in selectedList.indices) {
                        jsonObject.put(selectedList[i].user_guid, "1")
                    }
                    val jsonStr: String = jsonObject.toString()
                    val body: RequestBody = jsonStr.toRequestBody("application/json; charset=utf-8".toMediaType())

                    // The subscription is scoped to this view through RxLife.
                    Api.createRX(IdentityAndInterest::class.java)
                        .postInterestFollow(body)
                        .to(RxLife.to(this))
                        .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                            override fun onNext(t: TResult<Any?>?) {
                                super.onNext(t)
                                // Moves the paging offset back by the number just followed, never
                                // below 0: offset 6 with 4 followed gives 2, and 6 with 6 gives 0.
                                // This is the same list as selectedList, so its size still counts
                                // the submitted users.
                                offset -= adapter.getSelectedList().size
                                if (offset < 0) {
                                    offset = 0
                                }
                                // Adds the submitted count to the stored followings total without
                                // reading it again from the server.
                                AppPreferences.getInstance()
                                    .setFollowings(AppPreferences.getInstance().followingsCount + selectedList.size)
                                for (user in selectedList) {
                                    // indexOf returns -1 for users not in the current page, and
                                    // the range check skips that case; the user object itself is
                                    // marked either way.
                                    val i = adapter.getList().indexOf(user)
                                    if (i in 0..(adapter.getList().size - 1)) {
                                        adapter.getList()[i].is_current_user_following = true
                                    }
                                    user.is_current_user_following = true
                                }
                                // Runs before clearSelected, so with every submitted user now
                                // followed, the button takes its followed label and grey
                                // background.
                                updateFollowButton()
                                adapter.notifyDataSetChanged()
                                // notifyDataSetChanged rebinds on the next layout pass, after this
                                // clear, so the rebound rows show no focus marks.
                                adapter.clearSelected()
                            }
                        })
                }
            } else {
                // Signed-out taps open quick login instead of sending anything.
                VerifyLoginUtil.quickLogin(it.context, "")
            }
        }

        // Initial load; the signed-out branch matches those in refreshByLoginEvent and
        // onNetConnected.
        if (AppCommonUtils.isLoggedIn()) {
            getFocusUsers()
        } else {
            binding.needLoginLayout.visibility = View.VISIBLE
            binding.login.setOnClickListener {
                VerifyLoginUtil.quickLogin(context, "首页关注列表")
            }
            binding.oneClickLayout.visibility = View.VISIBLE
            offset = 0
            getRecommendFocusUser()
        }
    }


    /**
     * Fetches one page of recommended users at offset. A short page at offset 0 means there are
     * too few users for a full grid, so the block is hidden. A short page at a later offset
     * restarts from 0 and fetches again. A full page replaces the grid, preselects everyone and
     * advances offset from 0 to 6, then 12, until a short page wraps it back. A null result or
     * null resultData changes nothing.
     */
    private fun getRecommendFocusUser() {
        presenter.requestRecommendUsers(offset, pageSize)
            .subscribe(object : BaseSubscriberV2<TResultList<User>?>() {
                override fun onSuccess(t: TResultList<User>?) {
                    super.onSuccess(t)
                    if (t != null) {
                        val resultData = t.resultData
                        if (resultData != null) {
                            if (resultData.size < pageSize) {
                                if (offset == 0) {
                                    binding.oneClickLayout.visibility = View.GONE
                                } else {
                                    offset = 0
                                    getRecommendFocusUser()
                                    binding.oneClickLayout.visibility = View.VISIBLE
                                }
                            } else {
                                adapter.setList(resultData)
                                offset += pageSize
                                adapter.notifyDataSetChanged()
                                updateFollowButton()

                                // A total below 12, that is less than two pages of 6, hides the
                                // change button.
                                if (t.total < 12) {
                                    binding.change.visibility = View.GONE
                                } else {
                                    binding.change.visibility = View.VISIBLE
                                }

                            }
                        }
                    }
                }

                // An empty result hides the whole recommendation block.
                override fun onEmpty() {
                    super.onEmpty()
                    binding.oneClickLayout.visibility = View.GONE
                }
            })
    }

    /**
     * Has three states. An empty selection gives the grey background with the follow label. A
     * selection with any unfollowed user gives the red background with the follow label. A
     * selection of only followed users gives grey with the followed label. all() is true on an
     * empty list, which is why the empty case has to be checked first.
     */
    private fun updateFollowButton() {
        val selectedList = adapter.getSelectedList()
        if (selectedList.isNotEmpty()) {
            val allFollowing = selectedList.all { it.is_current_user_following }
            if (allFollowing.not()) {
                binding.focusAll.background =
                    ContextCompat.getDrawable(context, R.drawable.ic_red_solid_circle_login)
                binding.focusAll.text = "一键关注"
            } else {
                binding.focusAll.text = "已关注"
                binding.focusAll.background =
                    ContextCompat.getDrawable(context, R.drawable.video_publish_bg_gray)
            }
        } else {
            binding.focusAll.background =
                ContextCompat.getDrawable(context, R.drawable.video_publish_bg_gray)
            binding.focusAll.text = "一键关注"
        }
    }

    /**
     * Loads the first 20 followed users for the last signed-in account, ordered by the
     * time_content_published key. A non-empty result swaps the block to the author strip and hides
     * recommendations. An empty one shows the no-follows notice and falls back to recommendations
     * at the current, unreset offset.
     */
    fun getFocusUsers() {
        if (AppCommonUtils.isLoggedIn()) {
            val userPresenter = UserListPresenter()
            userPresenter.attachView(null, context)
            userPresenter.requestFocusUsers(
                0,
                20,
                AppPreferences.getInstance().lastUserGuid,
                "time_content_published"
            ).subscribe(object : BaseSubscriberV2<TResultList<User>?>() {
                override fun onSuccess(t: TResultList<User>?) {
                    super.onSuccess(t)
                    binding.noFocus.visibility = View.GONE
                    binding.needLoginLayout.visibility = View.GONE
                    binding.authorLayout.visibility = View.VISIBLE
                    if (t != null) {
                        // The all link appears only when more than 10 followed users came back,
                        // e.g. 11 of the 20 requested.
                        if (t.resultData.size > 10) {
                            binding.all.visibility = View.VISIBLE
                        } else {
                            binding.all.visibility = View.GONE
                        }
                        // Stores the server's total rather than the returned count, so the stored
                        // value can exceed 20.
                        AppPreferences.getInstance().putIntByKey("MY_NUMBER_OF_FOLLOWINGS", t.total)
                        authorAdapter.setList(t.resultData)
                        authorAdapter.notifyDataSetChanged()

                        binding.oneClickLayout.visibility = View.GONE
                    }
                }

                override fun onEmpty() {
                    super.onEmpty()
                    binding.noFocus.visibility = View.VISIBLE
                    binding.needLoginLayout.visibility = View.GONE
                    binding.authorLayout.visibility = View.GONE
                    binding.oneClickLayout.visibility = View.VISIBLE
                    getRecommendFocusUser()
                }
            })
        } else {
            binding.needLoginLayout.visibility =
                View.VISIBLE
            binding.noFocus.visibility = View.GONE
            binding.authorLayout.visibility = View.GONE
            binding.oneClickLayout.visibility = View.VISIBLE
            getRecommendFocusUser()
        }
    }

    /**
     * Only the login and logout actions react; other ActionEvents are ignored. It receives events
     * only while registered in onAttachedToWindow.
     */
    @Subscribe
    fun refreshByLoginEvent(event: ActionEvent) {
        if (event.action == "login_success"
            || event.action == "logout_success"
        ) {
            if (AppCommonUtils.isLoggedIn()) {
                getFocusUsers()
                binding.needLoginLayout.visibility = View.GONE
            } else {
                binding.needLoginLayout.visibility = View.VISIBLE
                binding.login.setOnClickListener {
                    VerifyLoginUtil.quickLogin(context, "首页关注列表")
                }
                binding.oneClickLayout.visibility = View.VISIBLE
                offset = 0
                getRecommendFocusUser()
            }
        }
    }

    /**
     * getFocusUsers checks login itself, so this handler needs no login branch.
     */
    @Subscribe
    fun receiveRefreshEvent(e: RefreshPageEvent) {
        if ("refreshFocusRecommend" == e.msg) {
            getFocusUsers()
        }
    }

    /**
     * Registers for events on every attach but creates the watcher only when none exists.
     * onDetachedFromWindow undoes both and clears the field, so a reattached view starts a new
     * watcher.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.registerSafely(this)
        if (mNetWatchdogUtils == null) {
            mNetWatchdogUtils = NetWatchdogUtils(context)
            mNetWatchdogUtils!!.setListener(this)
            mNetWatchdogUtils!!.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregisterSafely(this)
        if (mNetWatchdogUtils != null) {
            mNetWatchdogUtils!!.stop()
            mNetWatchdogUtils!!.setListener(null)
            mNetWatchdogUtils = null
        }
    }

    /**
     * A disconnect does nothing; a reconnect reloads with the same login split used at init.
     */
    override fun onNetConnected(connected: Boolean) {
        if (connected) {
            if (AppCommonUtils.isLoggedIn()) {
                getFocusUsers()
            } else {
                binding.needLoginLayout.visibility = View.VISIBLE
                binding.login.setOnClickListener {
                    VerifyLoginUtil.quickLogin(context, "首页关注列表")
                }
                binding.oneClickLayout.visibility = View.VISIBLE
                offset = 0
                getRecommendFocusUser()
            }
        }
    }
}
