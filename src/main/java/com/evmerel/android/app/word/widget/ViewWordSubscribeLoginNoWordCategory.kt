/*
 * Shows a two-column grid of word categories with a select-all checkbox, and subscribes the user
 * to the chosen ones when a confirm event arrives over EventBus. The view owns the category list
 * and the adapter reads that same list, so every selection change sets localSelectStatus on shared
 * items. After each change the view re-syncs the checkbox and broadcasts whether anything is
 * selected. It listens on EventBus only while attached. On a "clickEvent" it posts the selection
 * to the interest-follow service, then, if the push switch is checked, subscribes to pushes, and
 * asks its listener to reload.
 */
package com.evmerel.android.app.word.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.databinding.ViewWordSubscribeLoginNoWordCategoryBinding
import com.evmerel.android.app.event.WordHomeConfirmCustomEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.identityandinterest.IdentityAndInterest
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.GridSpacingItemDecoration
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.word.adapter.WordCategorySelectAdapter
import com.evmerel.android.app.word.network.WordService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ViewWordSubscribeLoginNoWordCategory @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ViewWordSubscribeLoginNoWordCategoryBinding
    private val loginWordCategoryAdapter by lazy { WordCategorySelectAdapter() }
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the current items.
     */
    private val wordCategories = arrayListOf<WordCategory>()

    /**
     * Built lazily as a single instance so syncCheckAllState can detach and reattach exactly this
     * listener; a toggle writes isChecked onto every category, even ones already in that state.
     */
    private val checkAllListener by lazy { CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        // 点击了"全选"，变更所有分类选中状态
        wordCategories.forEach { wordCategory -> wordCategory.localSelectStatus = isChecked }
        loginWordCategoryAdapter.notifyDataSetChanged()
        postAnySelectedEvent()
    } }

    /**
     * Optional; when null, a successful subscription still shows the toast but triggers no reload.
     */
    private var listener: LoadWordCategoryWordListListener? = null

    init {
        binding = ViewWordSubscribeLoginNoWordCategoryBinding.inflate(LayoutInflater.from(context), this, true)
        binding.wordCategoryList.layoutManager = GridLayoutManager(context, 2)
        // Hands the shared list to the adapter once; later updates mutate it and call
        // notifyDataSetChanged instead of assigning a new list.
        loginWordCategoryAdapter.list = wordCategories
        // Item taps change selection inside the adapter, so the view only recomputes the derived
        // state afterwards.
        loginWordCategoryAdapter.itemClickListener = object : WordCategorySelectAdapter.ItemClickListener {
            override fun clickItem() {
                // 不是"全选"时，需要更新全选状态
                syncCheckAllState()
                postAnySelectedEvent()
            }
        }
        binding.wordCategoryList.adapter = loginWordCategoryAdapter
        // Span count 2 matches the GridLayoutManager above; the 9dp gap is converted to pixels for
        // the current screen.
        val gridItemDecoration = GridSpacingItemDecoration(2, ScreenUtils2.dpToPxInt(9), false)
        binding.wordCategoryList.addItemDecoration(gridItemDecoration)

        binding.checkAll.setOnCheckedChangeListener(checkAllListener)
    }

    /**
     * The listener is removed while setting isChecked, otherwise the change would fire
     * checkAllListener and force every category to the new value, undoing a single tap. With an
     * empty list all() returns true, so the box shows as checked.
     */
    private fun syncCheckAllState() {
        val isAllSelected = wordCategories.all { it.localSelectStatus }
        binding.checkAll.setOnCheckedChangeListener(null)
        binding.checkAll.isChecked = isAllSelected
        binding.checkAll.setOnCheckedChangeListener(checkAllListener)
    }

    /**
     * The visible flag is true when at least one category is selected; for example selections
     * false, true, false give true, and an empty list gives false.
     */
    private fun postAnySelectedEvent() {
        val isAnySelected = wordCategories.any { it.localSelectStatus }
        val wordEvent = WordHomeConfirmCustomEvent("changeColorEvent")
        wordEvent.visible = isAnySelected
        EventBus.getDefault().post(wordEvent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.registerSafely(this)
    }

    /**
     * Posts a visibleEvent with GONE before unregistering, so other subscribers learn the view is
     * gone; events posted after this no longer reach this view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val event = WordHomeConfirmCustomEvent("visibleEvent")
        event.visibility = GONE
        EventBus.getDefault().post(event)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Subscriber for the push request whose result is not used; onLoadError returns true for every
     * error.
     */
    class PushSubscriber : BaseSubscriber<TResult<Any>>() {
        override fun onLoadError(error: String?): Boolean {
            return true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWordHomeConfirmCustomEvent(wordEvent: WordHomeConfirmCustomEvent) {
        // Any other event name, including the ones this view posts itself, is ignored.
        if (wordEvent.event == "clickEvent") {
            // 点击“确定”按钮后,调用接口处理
            val jsonObject = JSONObject()
            // Collects the selected guids, for example a and c selected give JSON {"a":1,"c":1}
            // and the string "a,c"; a repeated guid keeps one JSON key but appears twice in the
            // string.
            val stringBuilder = StringBuilder()
            for (wordCategory in wordCategories) {
                if (wordCategory.localSelectStatus) {
                    jsonObject.put(wordCategory.guid, 1)
                    if (!TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.append(",")
                    }
                    stringBuilder.append(wordCategory.guid)
                }
            }
            val json = jsonObject.toString()
            val body: RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val identityAndInterest = Api.createRX(IdentityAndInterest::class.java)
            identityAndInterest.postInterestFollow(body).subscribe(object : BaseSubscriber<TResult<Any?>>() {
                override fun onNext(baseResponseBean: TResult<Any?>?) {
                    super.onNext(baseResponseBean)
                    ToastUtils2.showShortText2("您已成功订阅栏目")
                    // The push request runs only after onNext of the follow request, only if the
                    // switch is on at that moment, and reuses the string built before the request.
                    if (binding.receiveUpdatePush.isChecked) {
                        val wordService = Api.createRX(WordService::class.java)
                        wordService.postSubscribePushWordCategory(stringBuilder.toString())
                                .subscribe(PushSubscriber())
                    }
                    // The reload is requested from onNext, after the toast and any push request.
                    listener?.loadWordCategoryWordList()
                }
            })
        }
    }

    /**
     * Replaces the contents in place, refreshes the grid, then recomputes the any-selected event
     * and the select-all box from the incoming localSelectStatus values.
     */
    fun setAllWordCategoryList(allWordCategoryList: List<WordCategory>) {
        wordCategories.clear()
        wordCategories.addAll(allWordCategoryList)
        loginWordCategoryAdapter.notifyDataSetChanged()
        postAnySelectedEvent()
        syncCheckAllState()
    }

    fun setLoadWordCategoryWordListListener(listener: LoadWordCategoryWordListListener) {
        this.listener = listener
    }

    interface LoadWordCategoryWordListListener {
        fun loadWordCategoryWordList()
    }
}
