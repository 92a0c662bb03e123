/*
 * Shows one user's FM audio items as a paged list inside the shared no-content list fragment.
 * newInstance packs the user guid and a serializable User into the arguments, onCreate reads them
 * back, and createRequest uses the guid to fetch one page by offset and limit. onDataLoaded
 * appends each page to the inherited list that onSetupComplete gives the adapter. The User only
 * decides the empty-state text and image, switching to a ban notice when the account is banned and
 * its content is hidden. While the view exists, the fragment listens on the event bus for
 * RefreshEvent and reloads when it is resumed.
 */
package com.evmerel.android.app.author.fragment

import com.evmerel.android.app.fragment.mine.author.RefreshEvent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.author.adapter.AuthorFmAudioAdapter
import com.evmerel.android.app.base.BaseNoContentFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.fm.FmService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuthorFmAudioFragment : BaseNoContentFragment<FmAudio>() {

    private var userGuid: String? = null
    private var user: User? = null

    private val adapter: AuthorFmAudioAdapter by lazy {
        AuthorFmAudioAdapter()
    }

    override fun getNoContentText(): String {
        // Both flags must be true; a null user or a null ban status counts as not banned, so the
        // normal empty message and image are shown.
        val isBanned = user?.user_is_ban == true && user?.user_ban_status?.is_hidden_user_content == true
        return if (isBanned) {
            "该账号封禁中，暂不可查看作品"
        } else {
            "还没有发布内容，先去逛逛吧"
        }
    }

    override fun getNoContentDrawable(): Int {
        val isBanned = user?.user_is_ban == true && user?.user_ban_status?.is_hidden_user_content == true
        return if (isBanned) {
            R.drawable.ic_user_ban
        } else {
            super.getNoContentDrawable()
        }
    }

    override fun createRequest(): Observable<TResultList<FmAudio>>? {
        // With no guid, no request is made; an empty string is treated the same as null.
        if (TextUtils.isEmpty(userGuid)) return null
        val map: MutableMap<String, String> = HashMap()
        map["limit"] = pageSize.toString()
        // offset is an item index, not a page number, because onDataLoaded advances page by
        // pageSize; with a pageSize of 10 the requests ask for offsets 0, 10, 20.
        map["offset"] = page.toString()
        map["fields"] = "fm_albums;number_of_plays;authors"
        return Api.createRX(FmService::class.java).getUserAudioList(userGuid, map)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userGuid = arguments?.getString("guid")
        // API 33 added the typed getSerializable overload; older versions use the untyped call and
        // a nullable cast, which gives null when the key is absent.
        user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("user", User::class.java)
        } else {
            arguments?.getSerializable("user") as User?
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onSetupComplete, so RefreshEvent stops arriving once the
        // view is gone.
        EventBusHelper.unregisterSafely(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAuthor(event: RefreshEvent?) {
        // A fragment that is not resumed ignores the event and does not reload.
        if (isResumed) {
            refresh()
        }
    }

    override fun onDataLoaded(tResultList: TResultList<FmAudio>) {
        // page 0 marks a first load or a refresh, so old items are dropped before the new page is
        // appended.
        if (page == 0) {
            list.clear()
            adapter.notifyDataSetChanged()
        }

        val childList = tResultList.resultData
        list.addAll(childList)
        // Because page holds the item offset, it is also the adapter position where the new rows
        // start; for example, page 20 with 10 results inserts rows 20 to 29.
        adapter.notifyItemRangeInserted(page, childList.size)
        page += pageSize
    }

    override fun onSetupComplete() {
        super.onSetupComplete()
        EventBusHelper.registerSafely(this)
        // The adapter is handed the inherited list, which onDataLoaded clears and fills before
        // notifying it.
        adapter.list = list
        recyclerViewUtil?.let {
            adapter.setRecyclerViewUtil(it)
        }
        adapter.setSource(userGuid)

        binding?.let {
            it.recyclerview?.addItemDecoration(
                DividerItemDecorationTwo(
                    1,
                    0.5f,
                    R.color.shape_out,
                    true,
                    15f
                )
            )
        }
        setNoContentTopMargin(DensityUtil.dpToPxInt(100))
    }

    companion object {
        fun newInstance(userGuid: String?, user: User?): AuthorFmAudioFragment {
            val args = Bundle().apply {
                putString("guid", userGuid)
                putSerializable("user", user)
            }
            return AuthorFmAudioFragment().apply { arguments = args }
        }
    }
}
