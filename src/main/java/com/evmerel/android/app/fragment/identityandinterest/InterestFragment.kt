/*
 * Shows a two-column grid of either interest tags or authors to follow, picked by the "type"
 * argument, and sends the user's follow choices to the server. newInstance puts type and from into
 * the arguments. onChildCreateView reads them and sets up the labels, the grid and the button
 * text. initData runs after the view exists and while the page is visible, and loads the matching
 * list once into the shared items list. The bottom button posts every item's follow flag and then
 * calls the listener for the type. An "update_identity" event empties the list so that the next
 * initData call loads it again.
 */
package com.evmerel.android.app.fragment.identityandinterest

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.identityandinterest.InterestAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.identityandinterest.IdentityAndInterest
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.DividerGridItemDecoration
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife

import kotlin.annotation.AnnotationRetention

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Suppresses the lint warning about the R.id values used in the BindView and OnClick annotations.
 */
@SuppressLint("NonConstantResourceId")
class InterestFragment : BaseFragment() {

    /**
     * ButterKnife binds these views in onChildCreateView, and they are only usable until
     * onDestroyView unbinds them.
     */
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.top_label)
    lateinit var topLabel: TextView

    @BindView(R.id.bottom_button)
    lateinit var bottomButton: TextView

    @BindView(R.id.bottom_label)
    lateinit var bottomLabel: TextView

    /**
     * Set in onChildCreateView, so onDestroyView depends on onChildCreateView having run first.
     */
    private lateinit var unBinder:Unbinder

    /**
     * Expected to be TYPE_TAG or TYPE_USER. Any other value, or null, leaves the labels unset and
     * makes initData load nothing.
     */
    private var type: String? = null

    /**
     * Compared against "home" and "mine". It decides which items start checked and what the bottom
     * button says.
     */
    private var from: String? = null

    /**
     * Set in onViewCreated and never reset in this class. It stops initData from running when
     * setUserVisibleHint arrives before the view exists.
     */
    private var viewCreated = false

    /**
     * True while a list request is in flight. Cleared in doFinally whether the request succeeds,
     * fails or is disposed.
     */
    private var loading = false

    private var listener: OnClickBottomButtonListener? = null

    private val adapter: InterestAdapter by lifecycleLazy { InterestAdapter() }

    /**
     * Holds Tag objects or User objects depending on type. The adapter displays it and
     * submitFollows reads the follow flags from it.
     */
    private val items = arrayListOf<Any>()

    private fun initData() {
        // Loads only once the view exists, the page is visible, nothing is loaded yet and a type
        // was passed; onActivityCreated and setUserVisibleHint both call this, so the empty-items
        // check and the loading flag keep a second trigger from fetching and appending the list again.
        if (viewCreated && userVisibleHint && items.isEmpty() && !loading && type != null) {
            loading = true
            // Joins every stored identity guid with a trailing ';'. For example, a set of "a" and
            // "b" becomes "a;b;" in the set's iteration order.
            val myIdentityGuid = AppPreferences.getInstance().getStringSet("myIdentityGuid")
            val identityBuilder = StringBuilder()
            for (tag in myIdentityGuid) {
                identityBuilder.append(tag).append(";")
            }
            if (type == TYPE_TAG) {
                loadInterestTags(identityBuilder.toString())
            } else if (type == TYPE_USER) {
                loadInterestUsers(identityBuilder.toString())
            }
        }
    }

    /**
     * Asks for tags with follower count, image and follow flag, at a 50dp square image size. It
     * applies the "from" preselection rules and then appends the result to items.
     */
    private fun loadInterestTags(myIdentityGuidStr: String) {
        val params = HashMap<String, String>(3)
        params["user_identity_guid"] = myIdentityGuidStr
        params["fields"] = "number_of_followers;tag_image;is_current_user_following"
        // Converted to pixels so the requested image size follows the device density.
        val width = ScreenUtils2.dpToPx(50f)
        params["tag_image_size"] = ScreenUtils2.buildPairSpecOf(width, width)
        Api.createRX(IdentityAndInterest::class.java)
                .getInterestTagList(params)
                .doFinally { loading = false }
                .to(RxLife.to(this@InterestFragment))
                .subscribe(object : BaseSubscriber<TResultList<Tag?>?>() {
                    override fun onNext(tags: TResultList<Tag?>?) {
                        super.onNext(tags)
                        val list = tags?.resultData
                        if (list != null) {
                            // For "mine", the server flags are kept unless none is set. Flags
                            // false,false,false become all true, while false,true,false stay as
                            // they are.
                            if (from == "home") {
                                //是从【首页】过来的，选项全部钩上
                                for (tag in list) {
                                    (tag as Tag).isIs_current_user_following = true
                                }
                            } else if (from == "mine") {
                                //是从【我的】过来的，若所有选项都未选中，那么需要全部钩上
                                val isNoneSelected = list.none { (it as Tag).isIs_current_user_following }
                                if (isNoneSelected) {
                                    for (tag in list) {
                                        (tag as Tag).isIs_current_user_following = true
                                    }
                                }
                            }
                            // Appends rather than replaces. initData's empty-items check is what
                            // keeps the list from being doubled.
                            items.addAll(list as Collection<Any>)
                            adapter.notifyDataSetChanged()
                        }
                    }
                })
    }

    /**
     * Same flow as loadInterestTags, but for authors, requesting a 50dp square avatar.
     */
    private fun loadInterestUsers(myIdentityGuidStr: String) {
        val params = HashMap<String, String>()
        params["user_identity_guid"] = myIdentityGuidStr
        params["fields"] = "avatar;number_of_followers;is_current_user_following"
        val pixel50 = ScreenUtils2.dpToPx(50f)
        params["avatar_size"] = ScreenUtils2.buildPairSpecOf(pixel50, pixel50)
        Api.createRX(IdentityAndInterest::class.java)
                .getInterestUserList(params)
                .doFinally { loading = false }
                .to(RxLife.to(this@InterestFragment))
                .subscribe(object : BaseSubscriber<TResultList<User?>?>() {
                    override fun onNext(users: TResultList<User?>?) {
                        super.onNext(users)
                        val list = users?.resultData
                        if (list != null) {

                            // Same preselection rules as for tags: "home" checks every author, and
                            // "mine" checks all of them only when none is followed.
                            if (from == "home") {
                                //是从【首页】过来的，选项全部钩上
                                for (user in list) {
                                    (user as User).is_current_user_following = true
                                }
                            } else if (from == "mine") {
                                //是从【我的】过来的，若所有选项都未选中，那么需要全部钩上
                                val isNoneSelected = list.none { (it as User).is_current_user_following }
                                if (isNoneSelected) {
                                    for (user in list) {
                                        (user as User).is_current_user_following = true
                                    }
                                }
                            }

                            items.addAll(list as Collection<Any>)
                            adapter.notifyDataSetChanged()
                        }
                    }
                })
    }

    /**
     * Tag pages always show "next step". For user pages the text depends on from, and any other
     * from keeps the layout's own text.
     */
    private fun updateBottomButtonText() {
        if (type == TYPE_TAG) {
            bottomButton.text = context?.resources?.getString(R.string.next_step)
        } else if (type == TYPE_USER) {
            if (from == "home") {
                bottomButton.text = context?.resources?.getString(R.string.to_home)
            } else if (from == "mine") {
                bottomButton.text = context?.resources?.getString(R.string.save)
            }
        }
    }

    private fun setupRecyclerView() {
        // Two columns. The 15dp white divider is only added when a context is available.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        context?.let {
            val pixel15 = ScreenUtils2.dpToPx(15f)
            val itemDecoration = DividerGridItemDecoration(it, pixel15, R.color.white)
            recyclerView.addItemDecoration(itemDecoration)
        }
        // The adapter gets items while it is still empty. Later loads and clears refresh the grid
        // through notifyDataSetChanged.
        adapter.setData(items)
        recyclerView.adapter = adapter
    }

    /**
     * 提交关注状态
     * 向后端发送请求
     */
    private fun submitFollows() {
        // While items is empty, pressing the button sends nothing and the listener is never
        // called. The analytics event is still sent.
        if (items.isNotEmpty()) {
            // Maps each item's guid to its follow flag, for example {"g1":true,"g2":false}. If a
            // guid appears twice, the later put overwrites the earlier one.
            val jsonObject = JSONObject()
            for (any in items) {
                when (any) {
                    is Tag -> {
                        // tag_guid is turned into a string because JSONObject keys are strings.
                        jsonObject.put(any.tag_guid.toString(), any.isIs_current_user_following)
                    }
                    is User -> {
                        jsonObject.put(any.user_guid, any.is_current_user_following)
                    }
                }
            }
            // Sent as a UTF-8 JSON body.
            val body: RequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            Api.createRX(IdentityAndInterest::class.java)
                    .postInterestFollow(body)
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriber<TResult<Any?>?>() {
                        // The listener is called only after the post returns a result. If no
                        // listener has been set, nothing further happens.
                        override fun onNext(t: TResult<Any?>?) {
                            super.onNext(t)
                            if (type == TYPE_TAG) {
                                listener?.clickTagBottom()
                            } else if (type == TYPE_USER) {
                                listener?.clickUserBottom()
                            }
                        }
                    })
        }
    }

    /**
     * Starts the asynchronous submit and then sends the analytics event right away, without
     * waiting for the server's answer.
     */
    @OnClick(R.id.bottom_button)
    fun clickBottomButton() {
        submitFollows()

        //诸葛
        if (type == TYPE_TAG) {
            ZhugeUtil.getInstance().sendEvent("感兴趣-话题-下一步", JSONObject())
        } else if (type == TYPE_USER) {
            // Any from other than "home" is logged as the save event, including null.
            if ("home" == from) {
                ZhugeUtil.getInstance().sendEvent("感兴趣-作者-进入首页", JSONObject())
            } else {
                ZhugeUtil.getInstance().sendEvent("感兴趣-作者-保存", JSONObject())
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // One of the two triggers for initData. It runs after onViewCreated, so viewCreated is
        // already true here.
        initData()
    }

    /**
     * The arguments must be read here before updateBottomButtonText, because the button text
     * depends on type and from.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        val view = inflater.inflate(R.layout.fragment_interest, container, false)
        unBinder = ButterKnife.bind(this, view)

        // Registered here and unregistered in onDestroyView, so updateIdentity is only delivered
        // while the view exists.
        EventBusHelper.registerSafely(this)

        type = arguments?.getString("type")
        from = arguments?.getString("from")

        when (type) {
            TYPE_TAG -> {
                topLabel.text = "猜你喜欢以下话题，可一键订阅"
                bottomLabel.text = "进入示例应用，还可关注更多有趣有钛度的话题"
            }
            TYPE_USER -> {
                topLabel.text = "热情邀请你来关注他们"
                bottomLabel.text = "进入示例应用，还可关注更多优秀作者"
            }
        }

        setupRecyclerView()
        updateBottomButtonText()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unBinder.unbind()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Records that the views are bound so initData may fill them.
        viewCreated = true
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    fun setOnClickBottomButtonListener(listener: OnClickBottomButtonListener) {
        this.listener = listener
    }

    /**
     * Implemented by the host to move on after the follow choices have been posted.
     */
    interface OnClickBottomButtonListener {
        /**
         * 兴趣-话题，接口返回后回调
         */
        fun clickTagBottom()

        /**
         * 兴趣-作者，接口返回后回调
         */
        fun clickUserBottom()
    }

    /**
     * Visibility hint from a paging host. Only the change to visible triggers a load, and hiding
     * the page does nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            initData()
        }
    }

    /**
     * Runs on the main thread, so items and the adapter are changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateIdentity(event: ActionEvent) {
        if ("update_identity" == event.action) {
            // Emptying items lets the next initData call fetch the list again using the new
            // identity guids.
            items.clear()
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * The two values of the "type" argument.
         */
        const val TYPE_TAG = "tag"
        const val TYPE_USER = "user"

        /**
         * Stores type and from in the arguments so that onChildCreateView can read them. from may
         * be null.
         */
        fun newInstance(@Type type: String, from: String?): InterestFragment {
            return InterestFragment().apply {
                val bundle = Bundle()
                bundle.putString("type", type)
                bundle.putString("from", from)
                arguments = bundle
            }
        }

        /**
         * Source-only annotation placed on newInstance's type parameter. It does not exist at
         * runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type
    }

}
