/*
 * Shows the identities fetched from the server in a two-column grid, lets the user tick several
 * and submits the ticked ones. initData loads the list once into identities, which the adapter
 * receives in setupRecyclerView; at load time it assigns colors and pre-checks guids saved from
 * earlier. clickBottomButton rebuilds checkedIdentities from the checked flags and sends their
 * guids. On success it stores them in UserSettings, posts an update event and passes the list to
 * the registered listener. Loading is tried from three lifecycle points but starts only when a
 * view exists, the page is visible and nothing is loaded or loading.
 */
package com.evmerel.android.app.fragment.identityandinterest

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.identityandinterest.IdentityAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.identityandinterest.Identity
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.identityandinterest.IdentityAndInterest
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.EventBus

class IdentityFragment : BaseFragment() {
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    private var viewCreated = false
    private lateinit var binder: Unbinder

    /**
     * Palette applied by position in assignColors; identities beyond its eight entries all reuse
     * the first color.
     */
    private val colors = arrayOf("#00A4A0", "#4FAFBD", "#DB4D68", "#F2A16D", "#06C970", "#22ADDA", "#2F3964", "#B1C7E3")
    private val adapter by lifecycleLazy { IdentityAdapter() }
    /**
     * Passed to the adapter in setupRecyclerView; initData appends to it and then calls
     * notifyDataSetChanged, and clickBottomButton reads its checked flags.
     */
    private val identities = ArrayList<Identity>()
    /**
     * Set before a request starts and cleared in doFinally, so overlapping initData calls from
     * different lifecycle callbacks do not start a second fetch.
     */
    @Volatile
    private var loading = false

    /**
     * clickBottomButton clears and refills this list, and that same list object is handed to the
     * listener.
     */
    private var checkedIdentities = ArrayList<Identity>()
    private var onClickBottomButtonListener: OnClickBottomButtonListener? = null

    fun setOnClickBottomButtonListener(listener: OnClickBottomButtonListener) {
        onClickBottomButtonListener = listener
    }

    /**
     * Appends every checked identity to checkedIdentities and returns that same list.
     */
    fun collectCheckedIdentities(): ArrayList<Identity> {
        identities.forEach {
            if (it.checked) {
                checkedIdentities.add(it)
            }
        }
        return checkedIdentities
    }

    interface OnClickBottomButtonListener {
        fun onclickBottomButton(identities: ArrayList<Identity>)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    @SuppressLint("CheckResult")
    private fun initData() {
        // All four conditions must hold. An empty list means nothing has loaded yet, and a null
        // result leaves it empty, so the next trigger tries again.
        if (viewCreated && userVisibleHint && identities.size == 0 && !loading) {
            loading = true
            Api.createRX(IdentityAndInterest::class.java)
                    .getIdentityList()
                    .doFinally { loading = false }
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriber<TResultList<Identity>>() {
                        override fun onNext(identityListTResult: TResultList<Identity>?) {
                            super.onNext(identityListTResult)
                            val resultData = identityListTResult?.resultData
                            resultData?.let {
                                identities.addAll(it)
                                // Colors are set before the saved checked state is applied;
                                // assignColors walks the whole identities list.
                                assignColors()

                                // Guids saved by an earlier successful submit; any fetched
                                // identity whose guid matches one starts checked, e.g. saved {a,
                                // c} with fetched a, b, c checks a and c.
                                val select = UserSettings.getInstance().getStringSet("myIdentityGuid")
                                it.forEach { identyObj ->
                                    // 使用选中状态
                                    select?.forEach { myGuid ->
                                        if (identyObj.guid == myGuid) {
                                            identyObj.checked = true
                                        }
                                    }
                                }
                                // Runs after both colors and checked flags are set, so the grid
                                // draws them together.
                                adapter.notifyDataSetChanged()
                            }
                        }
                    })
        }
    }
    private fun setupRecyclerView() {
        // Two columns per row.
        val manager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = manager
        adapter.setList(identities)
        recyclerView.adapter = adapter
    }

    /**
     * One index walks the list in order: with ten identities the first eight take palette entries
     * 0 to 7, and the ninth and tenth both take entry 0.
     */
    private fun assignColors() {
        var i = 0
        identities.forEach {
            if (i < colors.size) {
                it.color = colors[i++]
            } else {
                it.color = colors[0]
            }
        }
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.bottom_button)
    fun clickBottomButton() {
        var ids = StringBuilder()
        var titles = StringBuilder()
        val set: HashSet<String> = HashSet()
        // Rebuilt from the checked flags on every click so repeated taps do not accumulate
        // entries.
        if (checkedIdentities.isNotEmpty()) {
            checkedIdentities.clear()
        }
        identities.forEach {
            if (it.checked) {
                checkedIdentities.add(it)
                // Both strings keep a trailing separator: checked guids g1 and g2 give "g1;g2;".
                ids.append(it.guid).append(";")
                // This set is what gets saved locally once the server accepts the update.
                set.add(it.guid)
                titles.append(it.title).append("、")
            }
        }

        // 选择身份后的操作
        if (checkedIdentities.isNotEmpty()){
            // Local settings, the event and the listener are updated only in onNext, after the
            // server answers.
            Api.createRX(IdentityAndInterest::class.java)
                    .updateUserIdentity(ids.toString())
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriber<TResult<Any>>() {
                        override fun onNext(resultTResult: TResult<Any>?) {
                            super.onNext(resultTResult)
                            // These saved guids are what initData uses to pre-check items on the
                            // next load.
                            UserSettings.getInstance().putStringSet("myIdentityGuid", set)
                            UserSettings.getInstance().putStringByKey("myIdentity", titles.toString())
                            EventBus.getDefault().post(ActionEvent("update_identity"))

                            // The listener receives the checkedIdentities instance itself, which a
                            // later click clears and refills.
                            onClickBottomButtonListener?.onclickBottomButton(checkedIdentities)
                        }
                    })
            // Tracking is sent as soon as the request is made, without waiting for the server's
            // answer.
            ZhugeUtil.getInstance().trackWithAttrs("感兴趣-用户身份", "用户身份名称", titles.toString())
        } else {
            // Nothing is sent when no identity is checked; a toast asks for at least one.
            ToastUtils2.showShortText2("请至少选择一个身份")
        }
    }


    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_identity, container, false)
        // Views are bound before setupRecyclerView, which uses the bound recyclerView.
        binder = ButterKnife.bind(this, view)
        setupRecyclerView()
        initData()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the bindings made in onChildCreateView.
        binder.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Once set, this is never cleared, so it only records that a view has been created at
        // least once.
        viewCreated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // super runs first so userVisibleHint already reads true when initData checks it.
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            initData()
        }
    }
}
