/*
 * Drives the personal profession certification form: organization name, position, certification
 * name, an evidence picture and an optional remark, sent to the server as one multipart request.
 * The "status" argument picks the mode: apply starts empty, againApply fills the fields from the
 * server, and finish shows them read-only. Each text change, picture pick or removal, and skin
 * change calls updateSubmitButton, which recomputes whether the submit button is enabled,
 * comparing against the loaded certificationInfo where one exists. Submitting checks lengths,
 * locks the inputs while the request runs, and on success opens the review schedule after a 3000
 * ms countdown; on error the inputs unlock again.
 */
package com.evmerel.android.app.fragment.mine.certification

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.certification.PersonalCertificationInfo
import com.evmerel.android.app.databinding.FragmentProfessionCertificationBinding
import com.evmerel.android.app.dialog.SelectPictureBottomDialogFragment
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.certification.network.CertificationService
import com.evmerel.android.app.fragment.mine.certification.util.addImagePart
import com.evmerel.android.app.fragment.mine.certification.util.colorFirstCharacter
import com.evmerel.android.app.fragment.mine.certification.util.showWordCount
import com.evmerel.android.app.fragment.mine.certification.util.startCountdown
import com.evmerel.android.app.fragment.mine.certification.util.FinishListener
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.SoftInputUtils
import com.evmerel.android.app.util.SoftKeyboardStateHelper
import com.evmerel.android.app.widget.TextBarView
import com.evmerel.android.app.widget.ToastUtils2
import com.rxjava.rxlife.RxLife
import com.talrovex.base.dialog.BaseSelectPictureBottomDialogFragment
import kotlin.annotation.AnnotationRetention
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus

/**
 * Handles clicks for back, upload, close and submit itself, dispatching on the view id in onClick.
 */
class ProfessionCertificationFragment : BaseFragment(), View.OnClickListener {
    companion object {
        /**
         * The three accepted values of the "status" argument; another string falls into
         * updateSubmitButton's else branch (submit disabled), and initData has no branch for it.
         */
        const val STATUS_APPLY = "apply"
        const val STATUS_AGAIN_APPLY = "againApply"
        const val STATUS_FINISH = "finish"

        @Retention(AnnotationRetention.RUNTIME)
        annotation class Status

        @JvmStatic
        fun launch(@Status status: String, context: Context?) {
            val fragment = ProfessionCertificationFragment()
            val args = Bundle()
            args.putString("status", status)
            fragment.arguments = args
            fragment.start(context)
        }
    }

    private lateinit var binding: FragmentProfessionCertificationBinding
    /**
     * Stays apply when the fragment has no arguments or no "status" key.
     */
    private var status = STATUS_APPLY
    /**
     * Non-null only after the user picks a picture in this session; the server image shown in
     * againApply is not stored here, so re-uploading is the only way the picture counts as
     * changed.
     */
    private var evidenceUri: Uri? = null
    /**
     * Created only when an activity is attached; if it stays null, initListeners skips the
     * keyboard listener through the safe call.
     */
    private var keyboardHelper: SoftKeyboardStateHelper? = null
    /**
     * One shared watcher for the three TextBarView fields, so any edit re-evaluates the whole
     * form.
     */
    private val textWatcher: TextBarView.TextChangedListener = object : TextBarView.TextChangedListener {
        override fun afterTextChanged(s: Editable?) {
            updateSubmitButton()
        }
    }

    /** 根据当前状态和输入内容更新提交按钮的可用状态和样式。 */
    private fun updateSubmitButton() {
        // Note that setting isClickable here and in applyInteractionEnabled overwrite each other;
        // whichever ran last wins.
        var enable: Boolean
        val orgName = binding.professionName.editTextString
        val position = binding.certificationPosition.editTextString
        val certName = binding.certificationName.editTextString
        val remarkText = binding.remark.text.toString()
        when (status) {
            STATUS_AGAIN_APPLY -> {
                // 修改申请：检查各项是否有变化且合法
                val isOrgChanged = orgName.length > 0 && orgName != certificationInfo?.profession_organization_name
                val isPosChanged = position.length > 0 && position != certificationInfo?.profession_position
                val isCertChanged = certName.length > 0 && certName != certificationInfo?.certification_name
                // A null server remark is treated as "", so an empty remark box counts as
                // unchanged; the other fields only count as changed when non-empty, so clearing a
                // field never enables submit. Until the info loads, certificationInfo is null and
                // any non-empty field counts as changed.
                val isRemarkChanged = remarkText != (certificationInfo?.remark ?: "")
                // 如果有任意字段改变或重新上传了图片，则可以提交；否则保持禁用
                enable = isOrgChanged
                        || isPosChanged
                        || isCertChanged
                        || evidenceUri != null
                        || isRemarkChanged
            }
            // Example: all three fields filled but no picture picked gives false; the remark is
            // not required here.
            STATUS_APPLY -> {
                // 首次申请：需填完所有字段且上传图片
                enable = orgName.length > 0
                        && position.length > 0
                        && certName.length > 0
                        && evidenceUri != null
            }
            else -> {
                // 其他状态（如完成）不允许提交
                enable = false
            }
        }

        // The background switch is the only visible cue of the state, since the button stays
        // visible either way.
        binding.submit.isClickable = enable
        if (enable) {
            binding.submit.setBackgroundResource(R.drawable.report_submit_bg)
        } else {
            binding.submit.setBackgroundResource(R.drawable.video_publish_bg_gray)
        }
    }

    /**
     * Must run after status is set; the apply branch leaves remarkLayout and
     * labelCertificationFinish at their layout defaults.
     */
    private fun initData() {
        when (status) {
            STATUS_AGAIN_APPLY -> {
                // Loads asynchronously; the fields are filled later, when the response arrives in
                // loadCertificationInfo.
                loadCertificationInfo()
                binding.imgUpload.visibility = View.GONE
                binding.imgClose.visibility = View.VISIBLE
                binding.remarkLayout.visibility = View.VISIBLE
                binding.labelCertificationFinish.visibility = View.GONE
            }
            STATUS_APPLY -> {
                binding.imgUpload.visibility = View.VISIBLE
                binding.imgClose.visibility = View.GONE
            }
            STATUS_FINISH -> {
                loadCertificationInfo()
                binding.submit.visibility = View.GONE
                binding.labelCertificationFinish.visibility = View.VISIBLE
                binding.labelCertificationFinish.text = "个人认证已完成"
                binding.remarkLayout.visibility = View.GONE
                binding.imgUpload.visibility = View.GONE
                binding.imgClose.visibility = View.GONE
                binding.imgExplain.visibility = View.GONE
                binding.certificationNameExplain.visibility = View.GONE
                // The finish mode also turns off editing, so the loaded values cannot be changed.
                binding.certificationName.setEditEnable(false)
                binding.certificationPosition.setEditEnable(false)
                binding.professionName.setEditEnable(false)
            }
        }
    }

    private fun initListeners() {
        binding.titleBar.back.setOnClickListener(this)
        binding.imgUpload.setOnClickListener(this)
        binding.imgClose.setOnClickListener(this)
        binding.submit.setOnClickListener(this)
        binding.professionName.addEditTextChangedListener(textWatcher)
        binding.certificationPosition.addEditTextChangedListener(textWatcher)
        binding.certificationName.addEditTextChangedListener(textWatcher)
        binding.remark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Refreshes the remark word counter before re-evaluating the button.
                showWordCount(binding.remark, binding.remarkNum, context)
                updateSubmitButton()
            }
        })
        keyboardHelper?.addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
                // Pads the bottom by the keyboard height so the remark can be scrolled above it;
                // the scroll is posted so it runs after the new padding is laid out.
                binding.container.setPadding(0, 0, 0, keyboardHeightInPx)
                binding.container.post {
                    scrollToRemark()
                }
            }

            override fun onSoftKeyboardClosed() {
                // Restores the fixed 104 dp bottom padding when the keyboard closes.
                val padding = ScreenUtils2.dpToPx(104f)
                binding.container.setPadding(0, 0, 0, padding)
            }
        })
    }

    // 备注输入框获得焦点时，滚动到内容底部使其可见
    private fun scrollToRemark() {
        // Only scrolls when the remark has focus, so the other fields opening the keyboard do not
        // jump the page.
        if (binding.remark.isFocused) {
            val scrollViewHeight = binding.container.measuredHeight
            binding.scrollView.scrollTo(0, scrollViewHeight)
        }
    }

    private fun initView() {
        val titleText = resources.getString(R.string.personal_certification)
        binding.titleBar.title.text = titleText
        // In finish mode the fields are shown as not required and the material label loses its
        // asterisk.
        val isFinish = status == STATUS_FINISH
        binding.professionName.setRequired(!isFinish)
        binding.certificationPosition.setRequired(!isFinish)
        binding.certificationName.setRequired(!isFinish)
        if (isFinish) {
            binding.label.text = "证明材料"
        } else {
            binding.label.text = "*证明材料"
            // Colors only the leading asterisk with _FF4C4C.
            colorFirstCharacter(binding.label, R.color._FF4C4C, context)
        }
        // Sets the starting button state; in againApply this runs before the server data is
        // loaded.
        updateSubmitButton()
    }

    /**
     * true locks the screen for a running request and false unlocks it; imgUpload is not touched,
     * only imgClose.
     */
    private fun applyInteractionEnabled(isPermit: Boolean) {
        binding.titleBar.back.isClickable = !isPermit
        binding.professionName.editText.isEnabled = !isPermit
        binding.certificationPosition.editText.isEnabled = !isPermit
        binding.certificationName.editText.isEnabled = !isPermit
        binding.imgClose.isClickable = !isPermit
        binding.remark.isEnabled = !isPermit
        binding.submit.isClickable = !isPermit
    }

    /** 提交个人认证信息到服务器。 */
    private fun submitCertification(
        organizationName: String,
        position: String,
        
        certificationName: String,
        remark: Editable
    ) {
        val dialog = LoadingDialogHelper.createLoadingDialog(context)
        // Locks the inputs before building the request so nothing changes mid-submission.
        applyInteractionEnabled(true)
        // 构造表单请求体
        val builder = MultipartBody.Builder().apply {
            // The picture part goes in first under profession_evidence_image; evidenceUri can be
            // null in againApply when no new picture was picked.
            addImagePart(evidenceUri, this, "profession_evidence_image")
            setType(MultipartBody.FORM)
        }
        val paramsMap = HashMap<String, String>().apply {
            // The type is fixed to "profession"; the remark is sent even when empty.
            put("type", "profession")
            put("profession_organization_name", organizationName)
            put("profession_position", position)
            put("certification_name", certificationName)
            put("remark", remark.toString())
        }
        // Each text field becomes its own form-data part named by its map key, so the server field
        // names are exactly the map keys.
        for ((key, value) in paramsMap) {
            if (value != null) {
                val body = value.toRequestBody()
                if (body != null) {
                    builder.addPart(
                        Headers.headersOf(
                            "Content-Disposition",
                            "form-data; name=\"$key\""
                        ),
                        body
                    )
                }
            }
        }
        val requestBody = builder.build()
        val service = Api.createRX(CertificationService::class.java)
        // The request is tied to the fragment's lifecycle through RxLife.
        service.postPersonalCertification(requestBody)
            .to(RxLife.to(this))
            .subscribe(SubmitSubscriber(dialog, this))
    }

    /**
     * Result handler for the submit request: it dismisses the loading dialog in both paths and
     * reaches back into the fragment to unlock the screen on error.
     */
    class SubmitSubscriber internal constructor(
        private val dialog: Dialog,
        private val fragment: ProfessionCertificationFragment
    ) : BaseSubscriber<TResult<Any>?>() {
        override fun onNext(result: TResult<Any>?) {
            super.onNext(result)
            dialog.dismiss()
            ToastUtils2.showShortText2("提交成功")
            // Inputs stay locked after success; ReviewFinishListener runs once the 3000 ms
            // countdown ends.
            startCountdown(3000L, ReviewFinishListener(fragment))
        }

        override fun onError(e: Throwable?) {
            dialog.dismiss()
            // Unlocks the inputs so the user can correct and resubmit.
            fragment.applyInteractionEnabled(false)
            super.onError(e)
        }

        class ReviewFinishListener(private val fragment: ProfessionCertificationFragment) :
            FinishListener {
            override fun finish() {
                // Opens the schedule screen in "review" state for the "profession" type, then
                // posts refreshCertification so subscribers reload certification data.
                CertificationScheduleFragment.launch(
                    fragment.context,
                    "review",
                    "profession",
                    ""
                )
                EventBus.getDefault().post(ActionEvent("refreshCertification"))
            }
        }
    }

    /**
     * Null until loadCertificationInfo succeeds; it is the baseline against which
     * updateSubmitButton detects changes.
     */
    private var certificationInfo: PersonalCertificationInfo? = null

    private fun loadCertificationInfo() {
        val service = Api.createRX(CertificationService::class.java)
        service.getPersonalCertificationInfo()
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<PersonalCertificationInfo>>() {
                override fun onNext(personalCertificationInfoTResult: TResult<PersonalCertificationInfo>) {
                    super.onNext(personalCertificationInfoTResult)
                    // If resultData is null, the fields are left as they are and certificationInfo
                    // stays null.
                    certificationInfo = personalCertificationInfoTResult.resultData
                    certificationInfo?.let { info ->
                        binding.professionName.setEditText(
                            info.profession_organization_name
                        )
                        binding.certificationPosition.setEditText(
                            info.profession_position
                        )
                        binding.certificationName.setEditText(
                            info.certification_name
                        )
                        // Only the first URL in the stored evidence image value is shown.
                        GlideUtil.loadPic(
                            activity,
                            JsonUtil.getFirstUrl(info.profession_evidence_image),
                            binding.img
                        )
                        binding.remark.setText(info.remark)
                    }
                }
            })
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        // Re-applies the button background, which depends on the current skin.
        updateSubmitButton()
    }

    protected override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfessionCertificationBinding.inflate(inflater, container, false)
        val arguments = arguments
        if (arguments != null) {
            // Read first because initListeners, initView and initData all branch on status.
            status = arguments.getString("status", STATUS_APPLY)
        }
        // 初始化键盘监听助手
        if (activity != null) {
            // The helper is attached to the remark view, so keyboard events drive the padding and
            // scroll logic.
            keyboardHelper = SoftKeyboardStateHelper(binding.remark)
        }
        // 初始化监听器
        initListeners()
        // 初始化视图和数据
        initView()
        initData()
        return binding.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                if (context is BaseActivity) {
                    // Closes the activity's top fragment, which is expected to be this one; other
                    // contexts ignore back.
                    val fragment = (context as BaseActivity).lastFragment
                    fragment?.dismiss()
                }
            }
            R.id.img_upload -> {
                // Hides the keyboard so it does not cover the picture dialog.
                SoftInputUtils.hideSoftInput(binding.root)
                // 弹出底部对话框，选择照片
                SelectPictureBottomDialogFragment.Creator()
                    .withListener(object : BaseSelectPictureBottomDialogFragment.SelectPictureListener {
                        override fun getSelectPictureUri(uri: Uri?) {
                            // A null uri, such as a cancelled pick, leaves the current picture and
                            // button state unchanged.
                            if (uri != null) {
                                // 更新界面显示缩略图
                                evidenceUri = uri
                                binding.img.setImageURI(uri)
                                binding.imgUpload.visibility = View.GONE
                                binding.imgClose.visibility = View.VISIBLE
                                updateSubmitButton()
                            }
                        }
                    })
                    .build()
                    .show(
                        childFragmentManager,
                        SelectPictureBottomDialogFragment::class.java.name
                    )
            }
            R.id.img_close -> {
                // 删除已选图片
                evidenceUri = null
                // Clears the preview as well as the uri, so the submit check and the view agree.
                binding.img.setImageURI(null)
                binding.imgClose.visibility = View.GONE
                binding.imgUpload.visibility = View.VISIBLE
                updateSubmitButton()
            }
            R.id.submit -> {
                // 点击提交按钮
                val organizationName = binding.professionName.editTextString
                val position = binding.certificationPosition.editTextString
                val certificationName = binding.certificationName.editTextString
                val remarkEditable = binding.remark.text
                // Checked in order and stopping at the first failure; for example, a 51-character
                // organization name shows its toast and sends nothing, even if every other field
                // is valid. Lengths are String lengths, counted in UTF-16 units.
                if (organizationName.length > 50) {
                    ToastUtils2.showShortText2("机构名称最多50字")
                } else if (position.length > 50) {
                    ToastUtils2.showShortText2("在职职位最多50字")
                } else if (certificationName.length > 50) {
                    ToastUtils2.showShortText2("认证名称最多50字")
                } else if (remarkEditable.length > 200) {
                    ToastUtils2.showShortText2("备注最多200字")
                } else {
                    submitCertification(
                        organizationName,
                        position,
                        certificationName,
                        remarkEditable
                    )
                }
            }
        }
    }
}
