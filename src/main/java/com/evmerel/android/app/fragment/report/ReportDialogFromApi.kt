/*
 * Shows a dialog that loads report reasons for a kind of entity, lets the user pick one, and posts
 * a report for that entity. show() puts the entity guid and type into the arguments. onCreateView
 * reads them, connects a ReportAdapter to reportTypes and starts loading the reasons. The adapter
 * shares reportTypes by reference, so the loader only appends and notifies. The adapter's click
 * callback copies the choice into selectedPosition, and the confirm button reads that value.
 * onStart sets the window background and size.
 */
package com.evmerel.android.app.fragment.report

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.bean.ReportType
import com.evmerel.android.app.databinding.DialogFragmentReportApiBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.UsuallyService
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.SoftInputUtils
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import kotlin.jvm.JvmStatic

class ReportDialogFromApi : BaseDialogFragment(), View.OnClickListener {

    /**
     * The same list instance the adapter displays; only loadReportTypes fills it.
     */
    private val reportTypes: MutableList<ReportType> = mutableListOf()
    /**
     * Starts at 0 to match the adapter, so confirming without a click reports the first reason.
     */
    private var selectedPosition = 0
    private lateinit var binding: DialogFragmentReportApiBinding
    private lateinit var guid: String
    private lateinit var type: String

    /**
     * Appends the fetched reasons on success without clearing the list first, so a second call
     * would add to the earlier results.
     */
    private fun loadReportTypes() {
        Api.createRX(UsuallyService::class.java)
            .getReportType(type)
            .subscribe(object : BaseSubscriber<TResultList<ReportType>>() {
                override fun onNext(t: TResultList<ReportType>) {
                    super.onNext(t)
                    reportTypes.addAll(t.resultData)
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            })
    }

    private fun bindClickListeners() {
        binding.confirm.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm -> {
                SoftInputUtils.hideSoftInput(binding.root)
                val content = binding.otherContent.text.toString()
                // Null when the list is empty, for example before the reasons arrive; submitReport
                // then does nothing.
                val report_type = reportTypes.getOrNull(selectedPosition)?.report_type
                // Only the "other" reason requires text, from 2 to 100 characters inclusive. Every
                // other reason sends whatever text was typed, even if it is empty.
                if (report_type == "other") {
                    val length = content.length
                    if (length < 2) {
                        ToastUtils2.showShortText2("最少输入两个字")
                    } else if (length > 100) {
                        ToastUtils2.showShortText2("最多输入100个字")
                    } else {
                        submitReport(report_type, content)
                    }
                } else {
                    submitReport(report_type, content)
                }
            }
            R.id.cancel -> {
                dismiss()
            }
        }
    }

    private fun submitReport(report_type: String?, content: String?) {
        // Returns without any message when no reason is available at the selected position.
        if (report_type == null) {
            return
        }
        val params: MutableMap<String, String> = HashMap(3)
        params["entity_guid"] = guid
        params["report_type"] = report_type
        // From onClick the content is never null because toString always returns a string; a null
        // argument only leaves the key out.
        if (content != null) {
            params["content"] = content
        }
        val apiObservable =
            Api.createRX(UsuallyService::class.java).postReport(params)
        apiObservable.subscribe(object : BaseSubscriber<TResult<Any?>>() {
            // A delivered result counts as success: a confirmation toast is shown and the dialog
            // closes.
            override fun onNext(t: TResult<Any?>?) {
                super.onNext(t)
                ToastUtils2.showShortText2("举报成功")
                dismiss()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentReportApiBinding.inflate(inflater, container, false)
        // Both arguments are required, and !! throws if they are missing, so the dialog should be
        // created through show().
        guid = arguments?.getString("guid")!!
        type = arguments?.getString("type")!!
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context)
        //设置分割线
        binding.recyclerView.addItemDecoration(
            DividerItemDecorationTwo(
                DividerItemDecoration.VERTICAL,
                0.5f,
                R.color.divider_line_gray,
                false,
                0f
            )
        )
        val reportAdapter = ReportAdapter()
        reportAdapter.setList(reportTypes)
        reportAdapter.setOnSelectedPositionChangedListener(object : ReportAdapter.OnSelectedPositionChangedListener{
            override fun changeSelectedPosition(position: Int) {
                selectedPosition = position
            }
        })
        binding.recyclerView.adapter = reportAdapter
        // Loading starts only after the adapter is attached, so the notify in the result callback
        // reaches the adapter.
        loadReportTypes()
        bindClickListeners()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window is null until the dialog exists; when it is null, nothing is changed.
        val window = dialog?.window
        if (window != null) {
            val back = ColorDrawable(Color.TRANSPARENT)
            window.setBackgroundDrawable(back)
            val wl = window.attributes
            val expectW = ScreenUtils2.dpToPx(320f)
            val screenWidth = ScreenUtils2.screenWidth()
            val screenHeight = ScreenUtils2.screenHeight()
            // In portrait the width is 80% of the screen width when that is below 1080dp converted
            // to pixels, and 320dp otherwise; a 1080px-wide screen gives 864px.
            if (screenHeight > screenWidth) {//竖屏
                val mLess = (screenWidth * 0.8).toInt()
                if (mLess < ScreenUtils2.dpToPx(1080f)) {
                    wl.width = mLess
                    Log.e("window", "小屏:" + wl.width + "_" + wl.height)
                } else {
                    wl.width = expectW
                    Log.e("window", "大屏:" + wl.width + "_" + wl.height)
                }
            } else {//横屏
                // In landscape the window becomes a square with sides of 80% of the screen height,
                // so a 1080px-tall screen gives 864 by 864.
                val minus = (screenHeight * 0.8).toInt()
                wl.height = minus
                wl.width = minus
            }
            // Changes to the copied attributes take effect only once they are assigned back to the
            // window.
            window.attributes = wl
        }
    }

    companion object {

        @JvmStatic
        fun show(manager: FragmentManager, entityGuid: String, type: String) {
            ReportDialogFromApi().let {
                val bundle = Bundle()
                bundle.putString("guid", entityGuid)
                bundle.putString("type", type)
                it.arguments = bundle
                // The class name is used as the fragment tag.
                it.show(manager, ReportDialogFromApi::class.java.name)
            }
        }

        enum class ReportFromPageType(val type: String) {
            TYPE_USER("user"),
            TYPE_POST("post"),
            TYPE_VIDEO("video_article"),
            TYPE_COMMENT("comment")
        }

    }
}
