/*
 * Shows a paged list of users in one of three modes chosen by the status argument: a user's
 * followings, their fans, or recommended verified authors. newInstance packs the arguments into a
 * Bundle, and onCreate reads them back. initTitleBar sets the title, and createRequest builds the
 * request for the current mode. The base class passes each response to onDataLoaded, which appends
 * it to the list shared with the adapter. Followings page by a server cursor kept in pageCallback,
 * and the other modes page by an offset kept in page. When the view is destroyed, a change in the
 * stored following count posts update_focus.
 */
package com.evmerel.android.app.fragment.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.FocusAdapter
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.FindService
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.ScreenUtils2

import io.reactivex.rxjava3.core.Observable

import org.greenrobot.eventbus.EventBus

class FocusFragment : BaseSwipeRefreshNoContentTitleBarFragment<User>() {
    companion object {
        /**
         * Each of these constants is compared with the status argument. Any other status leaves
         * the title unset and makes createRequest return null.
         */
        const val TYPE_FOCUS = "FOCUS"
        const val TYPE_FANS = "t_fans"
        const val TYPE_RECOMMEND_AUTHOR = "recommend_author"

        /**
         * 新建关注fragment
         *
         * @param userGuid 目标用户的userGuid
         */
        fun newInstance(
            status: String?, userGuid: String?, sourceZhuge: String?, isFocusMsg: Boolean = false,
            title: String? = null
        ): FocusFragment {
            // These keys must match the ones read back in onCreate.
            val bundle = Bundle().apply {
                putString("status", status)
                putString("userGuid", userGuid)
                putString("sourceZhuge", sourceZhuge)
                putBoolean("isFocusMsg", isFocusMsg)
                putString("title", title)
            }

            return FocusFragment().apply { arguments = bundle }
        }
    }

    /**
     * Created lazily. createAdapter returns this same instance, which is also the one that
     * receives setList in onSetupComplete.
     */
    private val adapter by lazy { FocusAdapter() }
    private var status: String? = null // 列表类型
    private var userGuid: String? = null // 用户ID
    private var sourceZhuge: String? = null // 来源
    /**
     * Nullable because it is read through arguments?.getBoolean. With no arguments it becomes
     * null, and the let block in onCreate is skipped.
     */
    private var isFocusMsg: Boolean? = false // 是否是从关注消息跳转过来的
    private var title: String? = null // 标题
    /**
     * Cursor for the next page of followings. A null value means the next load is the first page.
     */
    private var pageCallback: String? = null // 关注列表分页的pageCallback
    /**
     * Set only in FOCUS mode, in initTitleBar. In the other modes it stays 0 when onDestroyView
     * compares it.
     */
    private var initFlowCount: Int = 0 // 初始关注数

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        status = arguments?.getString("status")
        userGuid = arguments?.getString("userGuid")
        sourceZhuge = arguments?.getString("sourceZhuge")
        isFocusMsg = arguments?.getBoolean("isFocusMsg")
        title = arguments?.getString("title")
        // mName gets the followings label when isFocusMsg is true or the mode is FOCUS. Every
        // other case, including recommended authors, gets the fans label.
        isFocusMsg?.let { condition ->
            adapter.setShowFollowTime(condition)
            mName = if (condition || status == TYPE_FOCUS) "作者关注列表" else "作者粉丝列表"
        }
    }

    override fun initTitleBar() {
        binding?.let { binding ->
            binding.titleBar.back.visibility = View.VISIBLE
            binding.titleBar.title.visibility = View.VISIBLE

            binding.titleBar.back.setOnClickListener { (activity as? BaseActivity)?.apply { lastFragment?.dismiss() } }
            when (status) {
                TYPE_FOCUS -> {
                    // A list opened from a follow message uses the passed title, which may be
                    // null.
                    if (isFocusMsg == true) {
                        binding.titleBar.title.text = title
                    } else {
                        // Compares the list owner with the last stored user guid to choose between
                        // the own-list title and the other-user title.
                        if (userGuid == AppPreferences.getInstance().getLastUserGuid()) {
                            binding.titleBar.title.text = "我的关注"
                        } else {
                            binding.titleBar.title.text = "Ta的关注"
                        }
                    }
                    initFlowCount = AppPreferences.getInstance().getFollowings()
                }

                TYPE_FANS -> {
                    if (userGuid == AppPreferences.getInstance().getLastUserGuid()) {
                        binding.titleBar.title.text = "我的粉丝"
                    } else {
                        binding.titleBar.title.text = "Ta的粉丝"
                    }
                }

                TYPE_RECOMMEND_AUTHOR -> {
                    // sourceZhuge is used as the title when present. Otherwise the
                    // recommend_author string resource is used.
                    sourceZhuge?.let {
                        binding.titleBar.title.text = it
                    } ?: run {
                        binding.titleBar.title.text = resources.getString(R.string.recommend_author)
                    }
                }
            }
        }
    }


    override fun createRequest(): Observable<TResultList<User>>? {
        when (status) {
            TYPE_FOCUS -> {
                // Followings page by cursor, so no offset is sent. pageCallback is added only once
                // a previous response has supplied it.
                val query = HashMap<String, String>(4).apply {
                    put("limit", pageSize.toString())
                    pageCallback?.let {
                        put("pageCallback", it)
                    }
                    put(
                        "fields",
                        "avatar;signature;is_current_user_following;user_group_id;is_organization_certification;is_personal_certification;type_of_verification;tmtpro_status;is_weitaidu_certification"
                    )
                    // The avatar size is the pixel value of 60dp, so it varies with screen
                    // density. The other modes ask for a fixed 100_100.
                    val avatarSize = ScreenUtils2.dpToPx(60f)
                    put("avatar_size", "[\"${avatarSize}_${avatarSize}\"]")
                }
                return Api.createRX(MineService::class.java).getFocusUser(userGuid, query)
            }

            TYPE_FANS -> {
                val query = HashMap<String, String>(4).apply {
                    put("limit", pageSize.toString())
                    // The offset is page, which onDataLoaded advances by pageSize. page therefore
                    // holds an item offset rather than a page number.
                    put("offset", page.toString())
                    put(
                        "fields",
                        "avatar;signature;is_current_user_following;user_group_id;is_organization_certification;is_personal_certification;type_of_verification;tmtpro_status;is_weitaidu_certification"
                    )
                    put("avatar_size", "[\"100_100\"]")
                }
                return Api.createRX(MineService::class.java).getFans(userGuid, query)
            }

            TYPE_RECOMMEND_AUTHOR -> {
                val params = HashMap<String, String>(5).apply {
                    put("type_of_verification", "all")
                    put("limit", pageSize.toString())
                    put("offset", page.toString())
                    put(
                        "fields",
                        "is_current_user_following;avatar;user_group_id;is_organization_certification;is_personal_certification;type_of_verification;tmtpro_status;is_weitaidu_certification"
                    )
                    put("avatar_size", "[\"100_100\"]")
                }
                return Api.createRX(FindService::class.java).getVerifiedList(params)
            }
        }

        // Reached only for a status that matches none of the three modes.
        return null
    }

    /**
     * 下拉刷新时先清空pageCallback
     */
    override fun refresh() {
        // The cursor is cleared before super.refresh so the reload fetches the first page of
        // followings, and onDataLoaded treats it as the first page.
        pageCallback = null
        super.refresh()
    }

    override fun onDataLoaded(result: TResultList<User>) {
        val newList = result.getResultData()
        // 关注列表按pageCallback分页，其余列表按offset分页
        if (TYPE_FOCUS == status) {
            // In FOCUS mode, a null cursor means this response is the first page, so the old items
            // are dropped before appending.
            pageCallback ?: run { //pageCallback为空表示加载第一页
                list.clear()
                adapter.notifyDataSetChanged()
            }
        } else {
            // In the offset modes, page 0 marks the first load.
            if (page == 0) {
                list.clear()
                adapter.notifyDataSetChanged()
            }
        }
        // The old size is kept so that only the appended range is announced. For example, 20
        // existing items plus 20 new ones notify positions 20 to 39.
        val originalSize = list.size
        list.addAll(newList)
        adapter.notifyItemRangeInserted(originalSize, newList.size)
        if (TYPE_FOCUS == status) {
            try {
                // The next cursor comes from the response. If reading it throws, the error is only
                // printed and the previous cursor value stays.
                pageCallback = result.getCursor().getString("pageCallback")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Advances the offset by one page. With a pageSize of 20, the offsets go 0, 20, 40.
            page += pageSize
        }
    }

    override fun onSetupComplete() {
        super.onSetupComplete()
        adapter.setType(status)
        // The source page is passed to the adapter only when it is non-empty.
        if (!TextUtils.isEmpty(sourceZhuge)) {
            adapter.setSourcePage(sourceZhuge)
        }
        // The adapter shares the list instance, so changes to list are what the adapter shows.
        adapter.setList(list)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        EventBus.getDefault().post(ActionEvent("update_views"))
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    /**
     * In modes other than FOCUS, initFlowCount is 0, so any non-zero stored following count also
     * posts update_focus here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (AppPreferences.getInstance().getFollowings() != initFlowCount) {
            EventBus.getDefault().post(ActionEvent("update_focus"))
        }
    }
}
