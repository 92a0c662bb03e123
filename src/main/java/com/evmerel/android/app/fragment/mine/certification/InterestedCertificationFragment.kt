/*
 * Shows and submits a personal interest certification form whose layout and editability depend on
 * a status passed in the fragment arguments. "apply" starts an empty form. "finish" loads the
 * stored certification read-only. "againApply" loads it into editable fields for resubmission.
 * Every edit, image pick or area choice goes through updateSubmitState, which colours the submit
 * button and sets whether it can be clicked. Submitting builds a multipart form with the image and
 * four text fields, locks the inputs until the request fails, and on success opens the schedule
 * screen after a delay and posts a refresh event.
 */
package com.evmerel.android.app.fragment.mine.certification

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringDef
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.certification.InterestArea
import com.evmerel.android.app.bean.certification.PersonalCertificationInfo
import com.evmerel.android.app.databinding.FragmentInterestedCertificationBinding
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
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.SoftInputUtils
import com.evmerel.android.app.util.SoftKeyboardStateHelper
import com.evmerel.android.app.widget.TextBarView
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow
import com.rxjava.rxlife.RxLife
import com.talrovex.base.dialog.BaseSelectPictureBottomDialogFragment
import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmStatic
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus

class InterestedCertificationFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentInterestedCertificationBinding
    /**
     * Picture chosen in this session; null means none picked, and submit in "apply" mode stays off
     * until one is set.
     */
    private var imageUri: Uri? = null
    /**
     * Created only when the fragment is attached to an activity, so every use goes through a
     * null-safe call.
     */
    private var keyboardHelper: SoftKeyboardStateHelper? = null
    /**
     * Read from the arguments in onChildCreateView and fixed after that; initView, initData and
     * updateSubmitState all branch on it.
     */
    @InterestedCertificationFragment.Companion.Status
    private var status: String = STATUS_APPLY
    /**
     * Record loaded from the server, null until loadCertificationInfo returns; in "againApply"
     * mode the current inputs are compared against it.
     */
    private var certificationInfo: PersonalCertificationInfo? = null

    override fun onChildCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentInterestedCertificationBinding.inflate(inflater, container, false)
        // The status must be read before initView and initData run, since both branch on it;
        // without an argument it falls back to "apply".
        arguments?.run {
            status = this.getString("status", STATUS_APPLY)
        }
        activity?.let {
            keyboardHelper = SoftKeyboardStateHelper(binding.remark)
        }
        // Listeners are attached before initData so that values filled in later by
        // loadCertificationInfo fire the text watchers and recompute the submit state.
        initListeners()
        initView()
        initData()
        // Sets the first button state; in "apply" mode nothing is filled yet, so it starts
        // disabled.
        updateSubmitState()
        return binding.root
    }

    private fun initListeners() {
        binding.titleBar.back.setOnClickListener(this)
        binding.certificationField.setOnClickListener(this)
        binding.imgUpload.setOnClickListener(this)
        binding.imgClose.setOnClickListener(this)
        binding.submit.setOnClickListener(this)
        binding.certificationName.addEditTextChangedListener(object : TextBarView.TextChangedListener {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })

        binding.remark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showWordCount(binding.remark, binding.remarkNum, context)
                updateSubmitState()
            }
        })

        keyboardHelper?.addSoftKeyboardStateListener(object :
            SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
                // Padding equal to the keyboard height lets the scroll view reach content hidden
                // behind it.
                binding.container.setPadding(0, 0, 0, keyboardHeightInPx)
                // Posted so the scroll runs after the new padding has been laid out;
                // measuredHeight then includes it, and scrolling to it brings the remark box into
                // view, but only when the remark has focus.
                binding.container.post {
                    if (binding.remark.isFocused) {
                        val measuredHeight = binding.container.measuredHeight
                        binding.scrollView.scrollTo(0, measuredHeight)
                    }
                }
            }

            override fun onSoftKeyboardClosed() {
                // Restores the resting bottom padding of 104 dp once the keyboard is gone.
                binding.container.setPadding(0, 0, 0, ScreenUtils2.dpToPx(104f))
            }
        })
    }

    private fun initView() {
        binding.titleBar.title.text = resources.getString(R.string.personal_certification)
        val isFinish = STATUS_FINISH == status

        context?.let {
            binding.certificationField.rightTextView.setTextColor(
                ContextCompat.getColor(
                    it, R.color.text_gray
                )
            )
        }

        // Required markers are shown only while the form can be edited.
        binding.certificationField.setRequired(!isFinish)
        binding.certificationName.setRequired(!isFinish)

        if (isFinish) {
            binding.certificationField.isClickable = false
            binding.label.text = "证明材料"
            binding.certificationField.arrowView.visibility = View.GONE
        } else {
            binding.certificationField.isClickable = true
            binding.label.text = "*证明材料"
            // Colours the leading "*" of the label red, matching the required-field style of the
            // other rows.
            colorFirstCharacter(binding.label, R.color._FF4C4C, context)
        }

    }

    private fun initData() {
        when (status) {
            STATUS_APPLY -> {
                binding.imgUpload.visibility = View.VISIBLE
                binding.imgClose.visibility = View.GONE
            }
            STATUS_FINISH -> {
                // The stored record fills the fields asynchronously; until it arrives the form
                // shows its defaults.
                loadCertificationInfo()
                binding.remarkLayout.visibility = View.GONE
                binding.imgUpload.visibility = View.GONE
                binding.imgClose.visibility = View.GONE
                binding.labelCertificationFinish.visibility = View.VISIBLE
                binding.labelCertificationFinish.text = "个人认证已完成"
                binding.certificationName.setEditEnable(false)
                binding.imgExplain.visibility = View.GONE
                binding.submit.visibility = View.GONE
                binding.certificationNameExplain.visibility = View.GONE
            }
            // Resubmission shows the close button instead of the upload button, so the loaded
            // picture must be removed before a new one can be chosen.
            STATUS_AGAIN_APPLY -> {
                loadCertificationInfo()
                binding.remarkLayout.visibility = View.VISIBLE
                binding.labelCertificationFinish.visibility = View.GONE
                binding.imgUpload.visibility = View.GONE
                binding.imgClose.visibility = View.VISIBLE
            }

        }
    }

    /**
     * The button is turned off by making it unclickable and switching to the grey background, not
     * by disabling it.
     */
    private fun updateSubmitState() {
        val areas = binding.certificationField.getRightTextString()
        val certificationName = binding.certificationName.getEditTextString()
        val description = binding.remark.text.toString()

        var enabled = false
        // A new application needs all three: an area other than the "选择领域" literal that marks no
        // choice, a non-empty name and a picked image.
        if (status == STATUS_APPLY) {
            enabled =
                !(areas == "选择领域" || TextUtils.isEmpty(certificationName) || imageUri == null)
        } else if (status == STATUS_AGAIN_APPLY) {
            // Resubmission is allowed once anything differs from the loaded record. Example: after
            // loading, area, name and remark all equal the stored values and imageUri is null, so
            // every term is false and the button stays off. Typing one character into the remark
            // makes the last term true. An area reset to "选择领域" or an empty name does not count as
            // a change.
            enabled =
                !(areas == certificationInfo?.interest_areas || areas == "选择领域") || !(certificationName == certificationInfo?.certification_name || TextUtils.isEmpty(
                    certificationName
                )) || imageUri != null || !(description == (certificationInfo?.remark ?: ""))
        }

        binding.submit.isClickable = enabled
        if (enabled) {
            binding.submit.setBackgroundResource(R.drawable.report_submit_bg)
        } else {
            binding.submit.setBackgroundResource(R.drawable.video_publish_bg_gray)
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                (context as? BaseActivity)?.lastFragment?.dismiss()
            }
            // The area list is fetched again on every tap, and the popup is shown only after the
            // response arrives.
            R.id.certification_field -> {
                SoftInputUtils.hideSoftInput(binding.root)
                val observable =
                    Api.createRX(CertificationService::class.java).getInterestAreas()
                observable.to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResultList<InterestArea>>() {
                    override fun onNext(o: TResultList<InterestArea>) {
                        super.onNext(o)
                        val interestAreas = o.resultData
                        val popup: BasePopupWindow = BtInterestAreaPopWindow(context,
                            interestAreas,
                            object : BtInterestAreaPopWindow.OnSelectedInterestAreaListener {
                                // pos indexes the list returned by this same request, so the
                                // chosen label always comes from the current response.
                                override fun selectedInterestArea(pos: Int) {
                                    binding.certificationField.setRightText(interestAreas[pos].area)
                                    updateSubmitState()
                                }
                            })
                        popup.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
                    }
                })
            }

            R.id.img_upload -> {
                SoftInputUtils.hideSoftInput(binding.root)
                SelectPictureBottomDialogFragment.Creator()
                    .withListener(object :
                        BaseSelectPictureBottomDialogFragment.SelectPictureListener {
                        override fun getSelectPictureUri(uri: Uri?) {
                            // A null uri (picker dismissed) leaves the current picture and button
                            // state unchanged.
                            if (uri != null) {
                                imageUri = uri
                                binding.img.setImageURI(uri)
                                binding.imgUpload.visibility = View.GONE
                                binding.imgClose.visibility = View.VISIBLE
                                updateSubmitState()
                            }
                        }
                    }).build()
                    .show(childFragmentManager,
                        SelectPictureBottomDialogFragment::class.java.name)
            }

            R.id.img_close -> {
                // Clearing the uri also blanks the preview; the upload button comes back so a new
                // picture can be picked.
                imageUri = null
                binding.img.setImageURI(imageUri)
                binding.imgUpload.visibility = View.VISIBLE
                binding.imgClose.visibility = View.GONE
                updateSubmitState()
            }

            R.id.submit -> {
                val certificationName = binding.certificationName.getEditTextString()
                val remark = binding.remark.text
                val areas = binding.certificationField.getRightTextString()
                // The length limits are checked only here on submit, with a toast and no request:
                // 50 characters for the name and 200 for the remark.
                if (certificationName.length > 50) {
                    ToastUtils2.showShortText2("认证名称最多50字")
                } else if (remark.length > 200) {
                    ToastUtils2.showShortText2("备注最多200字")
                } else {
                    submitCertification(certificationName, areas, remark)
                }
            }
        }
    }

    private fun submitCertification(
        certificationName: String,
        areas: String,
        remark: Editable,
    ) {
        val loadingDialog = LoadingDialogHelper.createLoadingDialog(context)
        // Locks the inputs before the request; only onError unlocks them, so after a success they
        // stay locked while the countdown runs.
        setInputsEnabled(true)
        val builder = MultipartBody.Builder()
        // Adds the chosen picture under the form field "interest_evidence_image"; imageUri may be
        // null here, for example when resubmitting without a new picture.
        addImagePart(imageUri, builder, "interest_evidence_image")
        builder.setType(MultipartBody.FORM)
        val params: MutableMap<String, String> = HashMap()

        params["type"] = "interest"
        params["certification_name"] = certificationName
        params["interest_areas"] = areas
        params["remark"] = remark.toString()

        if (params.isNotEmpty()) {
            // Each text value becomes its own form-data part, named by its key through the
            // Content-Disposition header, so the server reads the same four field names as the
            // picture part.
            for (s in params.keys) {
                val value = params[s]
                if (value != null) {
                    val body: RequestBody? = value.toRequestBody()
                    if (body != null) {
                        builder.addPart(Headers.headersOf(
                            "Content-Disposition", "form-data; name=\"$s\""
                        ), body)
                    }
                }
            }
        }
        val requestBody: RequestBody = builder.build()
        val observable = Api.createRX(CertificationService::class.java)
            .postPersonalCertification(requestBody)
        observable.to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<Any>>() {
                override fun onNext(t: TResult<Any>?) {
                    super.onNext(t)
                    loadingDialog.dismiss()
                    ToastUtils2.showShortText2("提交成功")
                    // Waits 3000 ms after the success toast, then opens the schedule screen in
                    // "review" state for the "interest" type and posts "refreshCertification" so
                    // listeners reload their certification data.
                    startCountdown(3000, object : FinishListener {
                        override fun finish() {
                            CertificationScheduleFragment.launch(
                                context,
                                "review",
                                "interest",
                                ""
                            )
                            EventBus.getDefault().post(ActionEvent("refreshCertification"))
                        }
                    })
                }

                override fun onError(e: Throwable?) {
                    loadingDialog.dismiss()
                    // Unlocks the inputs so the user can retry, before the base subscriber handles
                    // the error.
                    setInputsEnabled(false)
                    super.onError(e)
                }
            })
    }

    // Passing true locks the inputs while a submission is in progress.
    private fun setInputsEnabled(b: Boolean) {
        binding.titleBar.back.isClickable = !b
        binding.certificationField.editText.isEnabled = !b
        binding.certificationName.editText.isEnabled = !b
        binding.imgClose.isClickable = !b
        binding.remark.isEnabled = !b
        binding.submit.isClickable = !b
    }

    private fun loadCertificationInfo() {
        Api.createRX(CertificationService::class.java).getPersonalCertificationInfo()
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<PersonalCertificationInfo>>() {
                override fun onNext(t: TResult<PersonalCertificationInfo>) {
                    super.onNext(t)
                    // Stored before the fields are filled, so the watchers fired by the setText
                    // calls below compare the inputs against this record.
                    certificationInfo = t.resultData
                    certificationInfo?.let { certificationInfo ->
                        binding.certificationField.setRightText(certificationInfo.interest_areas)
                        context?.let {
                            // Black marks a real area value; the grey set in initView is used only
                            // for the "选择领域" literal.
                            binding.certificationField.rightTextView.setTextColor(ContextCompat.getColor(
                                it, R.color.black
                            ))
                        }
                        binding.certificationName.setEditText(certificationInfo.certification_name)
                        // Only the first URL found in the stored image field is shown.
                        GlideUtil.loadPic(activity,
                            JsonUtil.getFirstUrl(certificationInfo.interest_evidence_image),
                            binding.img)
                        // Set last: its TextWatcher runs updateSubmitState after all the other
                        // fields are in place, which in "againApply" mode leaves the button off.
                        binding.remark.setText(certificationInfo.remark)
                    }
                }
            })
    }

    /**
     * After a skin change the submit background and the area text colour are applied again from
     * the current state, because the theme may have reset them.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        updateSubmitState()
        val rightText = binding.certificationField.rightTextView.text.toString()
        context?.let {
            if (rightText == "选择领域") {
                binding.certificationField.rightTextView.setTextColor(ContextCompat.getColor(
                    it, R.color.text_gray
                ))
            } else {
                binding.certificationField.rightTextView.setTextColor(ContextCompat.getColor(
                    it, R.color.black
                ))
            }
        }

    }


    companion object {

        @JvmStatic
        fun launch(
            @Status status: String, context: Context?
        ) {
            // The status travels in the argument bundle, which onChildCreateView reads under the
            // same "status" key.
            InterestedCertificationFragment().run {
                arguments = Bundle().apply {
                    putString("status", status)
                }
                start(context)
            }
        }

        const val STATUS_APPLY = "apply"
        const val STATUS_FINISH = "finish"
        const val STATUS_AGAIN_APPLY = "againApply"

        @StringDef(STATUS_APPLY, STATUS_FINISH, STATUS_AGAIN_APPLY)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class Status
    }
}
