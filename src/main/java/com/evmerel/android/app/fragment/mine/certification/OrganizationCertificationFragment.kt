/*
 * Runs an organization certification form with five text fields, a province and city picker, two
 * picture slots and a remark, in one of three modes read from the "status" argument. In "apply"
 * the form starts empty. In "againApply" it is filled from the server record, and submit is
 * enabled only once something differs from that record. In "finish" it is read-only. Every text
 * change, picture pick and skin change calls updateSubmitButton, which decides whether submit is
 * clickable. Submitting validates lengths, posts a multipart request, and after success waits
 * three seconds before opening the schedule screen and posting a refresh event.
 */
package com.evmerel.android.app.fragment.mine.certification

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.certification.City
import com.evmerel.android.app.bean.certification.OfficialLetter
import com.evmerel.android.app.bean.certification.OrganizationCertificationInfo
import com.evmerel.android.app.bean.certification.Province
import com.evmerel.android.app.databinding.FragmentOrganizationCertificationBinding
import com.evmerel.android.app.dialog.SelectPictureBottomDialogFragment
import com.evmerel.android.app.fragment.mine.AccountPhoneFragment
import com.evmerel.android.app.fragment.mine.certification.network.CertificationService
import com.evmerel.android.app.fragment.mine.certification.util.addImagePart
import com.evmerel.android.app.fragment.mine.certification.util.colorFirstCharacter
import com.evmerel.android.app.fragment.mine.certification.util.showWordCount
import com.evmerel.android.app.fragment.mine.certification.util.startCountdown
import com.evmerel.android.app.fragment.mine.certification.util.FinishListener
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.util.PermissionUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.SoftInputUtils
import com.evmerel.android.app.util.SoftKeyboardStateHelper
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.ColorClickableSpan
import com.evmerel.android.app.widget.TextBarView
import com.evmerel.android.app.widget.ToastUtils2
import com.talrovex.base.dialog.BaseSelectPictureBottomDialogFragment
import com.talrovex.base.util.FileProcessUtil
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.EventBus
import okhttp3.Headers.Companion.headersOf
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One onClick handles every registered view and dispatches on the view id, so any new clickable
 * view needs both a setOnClickListener call in initListeners and a branch in onClick.
 */
class OrganizationCertificationFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in onChildCreateView; every method below reads it, so none may run before the view
     * is created.
     */
    private lateinit var binding: FragmentOrganizationCertificationBinding

    /**
     * Uris picked in this session for the two picture slots; null means nothing was picked. In
     * againApply the server images are shown through Glide without setting these, so they stay
     * null unless the user picks again.
     */
    private var officialLetterUri: Uri? = null
    private var businessLicenseUri: Uri? = null
    /**
     * Created only while the fragment is attached to an activity; every use goes through a safe
     * call, so a null helper simply skips keyboard handling.
     */
    private var keyboardHelper: SoftKeyboardStateHelper? = null

    /**
     * Set either by the area picker or by loadCertificationInfo; their codes become the city_code
     * and province_code parts, which are left out while null.
     */
    private var province: Province? = null
    private var city: City? = null
    /**
     * Server record loaded in againApply and finish; in againApply it is the baseline that
     * updateSubmitButton compares the fields against.
     */
    private var certificationInfo: OrganizationCertificationInfo? = null
    /**
     * Guards the official letter download in initView: set when a download starts and cleared only
     * when the download Handler reports back, so repeated taps do not start parallel downloads.
     */
    private var uploading = false
    /**
     * Replaced from the arguments before any other setup; a value matching none of the three
     * constants leaves the form in its initial layout with submit unclickable.
     */
    private var status = STATUS_APPLY

    /**
     * Re-applies the submit background after a skin change, because the drawable chosen by
     * updateSubmitButton depends on the current clickable state.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        updateSubmitButton()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrganizationCertificationBinding.inflate(inflater, container, false)

        // Bundle.getString with a default returns "apply" when the key is missing or maps to null.
        arguments?.let { status = it.getString("status", STATUS_APPLY) }

        //监听软键盘
        activity?.let { keyboardHelper = SoftKeyboardStateHelper(binding.remark) }

        // Order matters. Status is read first because initView and initData branch on it.
        // initListeners runs before initView because setOnClickListener makes a view clickable,
        // and initView then turns off clicks on the area row in finish mode. updateSubmitButton
        // runs last to set the initial state.
        initListeners()
        initView()
        initData()
        updateSubmitButton()

        return binding.root
    }

    /**
     * Sets the picture slots and read-only state for the current mode. The server data arrives
     * later and asynchronously through loadCertificationInfo.
     */
    private fun initData() {
        when (status) {
            //重新申请
            STATUS_AGAIN_APPLY -> {
                // In againApply the server pictures are shown, so the close buttons are visible
                // instead of the upload buttons.
                loadCertificationInfo()
                binding.businessLicenseUpload.visibility = View.GONE
                binding.businessLicenseImgClose.visibility = View.VISIBLE
                binding.imgUpload.visibility = View.GONE
                binding.imgClose.visibility = View.VISIBLE
            }

            //状态申请
            STATUS_APPLY -> {
                binding.businessLicenseUpload.visibility = View.VISIBLE
                binding.businessLicenseImgClose.visibility = View.GONE
                binding.imgUpload.visibility = View.VISIBLE
                binding.imgClose.visibility = View.GONE
            }

            //状态完成
            STATUS_FINISH -> {
                // finish loads the same record as againApply, but hides every picture control, the
                // remark, the help texts and submit, and locks all five text fields.
                loadCertificationInfo()

                binding.businessLicenseUpload.visibility = View.GONE
                binding.businessLicenseImgClose.visibility = View.GONE
                binding.imgUpload.visibility = View.GONE
                binding.imgClose.visibility = View.GONE

                binding.remarkLayout.visibility = View.GONE
                binding.certificationNameExplain.visibility = View.GONE

                binding.organizationName.setEditEnable(false)
                binding.organizationCode.setEditEnable(false)
                binding.certificationName.setEditEnable(false)
                binding.operatorPhone.setEditEnable(false)
                binding.operatorName.setEditEnable(false)

                binding.businessLicenseExplain.visibility = View.GONE
                binding.businessLicenseExample.visibility = View.GONE
                binding.explain.visibility = View.GONE

                binding.labelCertificationFinish.visibility = View.VISIBLE
                binding.labelCertificationFinish.text = "机构组织认证已完成"

                binding.submit.visibility = View.GONE
            }
            else -> {}
        }
    }

    private fun initListeners() {

        binding.titleBar.back.setOnClickListener(this)
        binding.businessLicenseUpload.setOnClickListener(this)
        binding.businessLicenseImgClose.setOnClickListener(this)
        binding.imgUpload.setOnClickListener(this)
        binding.imgClose.setOnClickListener(this)
        binding.submit.setOnClickListener(this)
        binding.organizationArea.setOnClickListener(this)
        binding.businessLicenseExample.setOnClickListener(this)

        binding.organizationName.addEditTextChangedListener(textChangeListener)
        binding.organizationCode.addEditTextChangedListener(textChangeListener)
        binding.certificationName.addEditTextChangedListener(textChangeListener)
        binding.operatorPhone.addEditTextChangedListener(textChangeListener)
        binding.operatorName.addEditTextChangedListener(textChangeListener)

        // The remark is a plain text view rather than a TextBarView, so it gets its own watcher,
        // which refreshes the word counter as well as the submit state.
        binding.remark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showWordCount(binding.remark, binding.remarkNum, context)
                updateSubmitButton()
            }
        })

        // When the keyboard opens, the container gets bottom padding equal to the keyboard height.
        // The scroll is posted so it runs after layout, when measuredHeight includes the new
        // padding, and it happens only while the remark has focus, keeping the remark above the
        // keyboard.
        keyboardHelper?.addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener{
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
                binding.container.setPadding(0, 0, 0, keyboardHeightInPx)
                binding.container.post {
                    if(binding.remark.isFocused) {
                        binding.scrollView.scrollTo(0, binding.container.measuredHeight)
                    }
                }
            }

            // Closing the keyboard replaces the keyboard-height padding with the fixed 120dp
            // bottom padding.
            override fun onSoftKeyboardClosed() {
                //追加120dp的padding
                binding.container.setPadding(0, 0, 0, ScreenUtils2.dpToPx(120f))
            }

        })


    }

    /**
     * A property initializer, so it is built with the fragment instance, before onChildCreateView
     * calls initListeners, even though it appears later in the source. One instance is shared by
     * all five text fields.
     */
    private val textChangeListener = object : TextBarView.TextChangedListener {
        override fun afterTextChanged(editable: Editable?) {
            updateSubmitButton()
        }
    }


    /**
     * Sets the title, the two-line labels, the required markers and the clickable link in the
     * explain text; the markers are shown in every mode except finish.
     */
    private fun initView() {
        //标题
        binding.titleBar.title.text = resources.getString(R.string.organization_certification)

        val isFinish = status == STATUS_FINISH
        //必填项
        binding.organizationName.setRequired(!isFinish)
        //指定代码
        binding.organizationCode.setText("机构组织\n代码")
        binding.organizationCode.setRequired(!isFinish)
        binding.certificationName.setRequired(!isFinish)
        //指定名称
        binding.operatorName.setText("运营人员\n名称")
        binding.operatorName.setRequired(!isFinish)
        binding.operatorPhone.setRequired(!isFinish)
        binding.organizationArea.setRequired(!isFinish)


        if (isFinish) {
            binding.label.text = "证明材料"
            //隐藏箭头
            binding.organizationArea.arrowView.visibility = View.GONE
            // Runs after initListeners, so it overrides the clickable flag that setOnClickListener
            // set on the area row.
            binding.organizationArea.isClickable = false
        } else {
            binding.label.text = "*证明材料"
            // Colors only the leading asterisk of the "*" label that marks the section as
            // required.
            colorFirstCharacter(binding.label, R.color._FF4C4C, context)
        }

        //点击下载授权书
        val spanText = binding.explain.text
        val spannable = SpannableStringBuilder(spanText)

        val startIndex = spanText.indexOf("《")
        val endIndex = spanText.indexOf("》")

        context?.let { ctx ->
            spannable.setSpan(
                object : ColorClickableSpan(ctx) {
                    override fun onClick(widget: View) {
                        super.onClick(widget)
                        // The click does nothing unless the context is a BaseActivity, which the
                        // permission request takes.
                        if (ctx is BaseActivity) {
                            PermissionUtil.requestStoragePermission(ctx, object : PermissionUtil.OnRequestPermissionListener{
                                override fun onRequestSuccess() {
                                    // A second tap while a download is in progress is ignored; see
                                    // the uploading field.
                                    if (!uploading) {
                                        uploading = true
                                        val dialog = LoadingDialogHelper.createLoadingDialog(this@OrganizationCertificationFragment.context)

                                        Api.createRX(CertificationService::class.java)
                                            .getOfficialLetter()
                                            .to(RxLife.to(this@OrganizationCertificationFragment))
                                            .subscribe(object : BaseSubscriber<TResult<OfficialLetter>>() {
                                                override fun onNext(t: TResult<OfficialLetter>) {
                                                    super.onNext(t)
                                                    // Uses the first URL in official_letter and takes
                                                    // the file name from its last path segment, for
                                                    // example "letter.pdf" from ".../files/letter.pdf".
                                                    // Both must be non-empty before the download starts.
                                                    val officialLetterUrl =
                                                        JsonUtil.getFirstUrl(t.resultData.official_letter)
                                                    val name = Uri.parse(officialLetterUrl).lastPathSegment
                                                    if (!TextUtils.isEmpty(officialLetterUrl) && !TextUtils.isEmpty(name)) {

                                                        // The download reports its result through the
                                                        // Handler's message codes rather than a return
                                                        // value.
                                                        FileProcessUtil.download(
                                                            this@OrganizationCertificationFragment.context,
                                                            officialLetterUrl!!,
                                                            name!!,
                                                            object : Handler() {
                                                                override fun handleMessage(msg: Message) {
                                                                    super.handleMessage(msg)
                                                                    // Codes 2 and 3 both dismiss the loading dialog and
                                                                    // clear uploading, differing only in the toast; any
                                                                    // other code is ignored and leaves the dialog
                                                                    // showing.
                                                                    when (msg.what) {
                                                                        2 -> {
                                                                            dialog.dismiss()
                                                                            ToastUtils2.showShortCharSequence("下载成功")
                                                                            uploading = false
                                                                        }
                                                                        3 -> {
                                                                            dialog.dismiss()
                                                                            ToastUtils2.showShortCharSequence("下载失败")
                                                                            uploading = false
                                                                        }
                                                                        else -> {}
                                                                    }
                                                                }
                                                            })
                                                    }
                                                }
                                            })
                                    }
                                }

                                // On denial only a toast is shown; uploading was never set on this
                                // path, so there is nothing to reset.
                                override fun onRequestFailed() {
                                    ToastUtils2.showShortText2("保存图片需要读取外置存储权限")
                                }
                            })


                        }
                    }
                }, startIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )


            // LinkMovementMethod is needed for the ClickableSpan to receive touches inside the
            // TextView.
            binding.explain.text = spannable
            binding.explain.movementMethod = LinkMovementMethod.getInstance()
        }


    }

    /**
     * Derives the submit state from the current field values, the picked Uris and the mode, then
     * sets both the clickable flag and the matching background.
     */
    private fun updateSubmitButton() {
        var clickable: Boolean

        val organizationName = binding.organizationName.editTextString
        val organizationCode = binding.organizationCode.editTextString
        val certificationName = binding.certificationName.editTextString
        val operatorName = binding.operatorName.editTextString
        val operatorPhone = binding.operatorPhone.editTextString
        val organizationArea = binding.organizationArea.rightTextString
        val remark = binding.remark.text.toString()

        // Apply mode needs every text field filled, an area chosen (the row text no longer equals
        // the placeholder) and both pictures picked; the remark is optional.
        if (status == STATUS_APPLY) {
            //     校验     所有输入框有字 、 必须选择的地区、 证照和授权书不为空
            clickable = organizationName.isNotEmpty()
                    && organizationCode.isNotEmpty()
                    && certificationName.isNotEmpty()
                    && operatorName.isNotEmpty()
                    && operatorPhone.isNotEmpty()
                    && organizationArea != "请选择"
                    && businessLicenseUri != null
                    && officialLetterUri != null
        } else if (status == STATUS_AGAIN_APPLY) {

            // A field counts as changed only if it is non-empty and differs from the loaded value,
            // so clearing a field never enables submit by itself. While certificationInfo is still
            // null, any non-empty value counts as changed.
            val nameChanged = organizationName.isNotEmpty() && organizationName != certificationInfo?.organization_name
            val codeChanged = organizationCode.isNotEmpty() && organizationCode != certificationInfo?.organization_code
            val certificationNameChanged = certificationName.isNotEmpty() && certificationName != certificationInfo?.certification_name
            val operatorChanged = operatorName.isNotEmpty() && operatorName != certificationInfo?.operations_staff
            val phoneChanged = operatorPhone.isNotEmpty() && operatorPhone != certificationInfo?.mobile
            // The expected text is built in the same "province-city" form that
            // loadCertificationInfo and the picker write. If certificationInfo is null, Kotlin
            // string concatenation of the nulls gives "null-null", so any chosen area counts as
            // changed.
            val areaChanged = organizationArea != "请选择" && organizationArea != certificationInfo?.province?.name + "-" + certificationInfo?.city?.name
            // Unlike the other fields, an emptied remark still counts as a change, and so does any
            // non-empty remark while certificationInfo is null.
            val remarkChanged = remark != (certificationInfo?.remark ?: "")

            // Any single change is enough; for example, picking just a new business license
            // picture enables submit with every text field untouched.
            clickable = nameChanged
                    || codeChanged
                    || certificationNameChanged
                    || operatorChanged
                    || phoneChanged
                    || areaChanged
                    || businessLicenseUri != null
                    || officialLetterUri != null
                    || remarkChanged
        } else {
            // Covers finish, where submit is hidden anyway, and any unrecognized status.
            clickable = false
        }

        binding.submit.isClickable = clickable
        if (clickable) {
            binding.submit.setBackgroundResource(R.drawable.report_submit_bg)
        } else {
            binding.submit.setBackgroundResource(R.drawable.video_publish_bg_gray)
        }
    }

    /**
     * Passing true disables the text inputs, the remark, the area row, both close buttons, the
     * example link, back and submit; passing false turns them back on. submitCertification calls
     * it with true before sending and with false only on error.
     */
    private fun setFormEnabled(isEnabled: Boolean) {
        binding.titleBar.back.isClickable = !isEnabled
        binding.organizationName.editText.isEnabled = !isEnabled
        binding.organizationCode.editText.isEnabled = !isEnabled
        binding.certificationName.editText.isEnabled = !isEnabled
        binding.operatorName.editText.isEnabled = !isEnabled
        binding.operatorPhone.editText.isEnabled = !isEnabled
        binding.organizationArea.isClickable = !isEnabled
        binding.imgClose.isClickable = !isEnabled
        binding.businessLicenseImgClose.isClickable = !isEnabled
        binding.remark.isEnabled = !isEnabled
        binding.submit.isClickable = !isEnabled
        binding.businessLicenseExample.isClickable = !isEnabled
    }

    //提交机构认证
    private fun submitCertification(mobile: String,
                                    operationsStaff: String,
                                    certificationName: String,
                                    organizationName: String,
                                    organizationCode: String,
                                    remark: String) {
        // Created before the request and dismissed in onNext or onError.
        val dialog = LoadingDialogHelper.createLoadingDialog(context)
        setFormEnabled(true)
        // FORM multipart: the two picture parts come first, then one part for each non-null text
        // field.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        addImagePart(businessLicenseUri, builder, "business_license_image")
        addImagePart(officialLetterUri, builder, "official_letter_image")

        // The area codes are nullable; when no area is set they stay null and are skipped below,
        // so those parts are omitted. An empty remark is still sent as an empty part. Iteration
        // over a HashMap does not follow insertion order, so the order of the text parts can vary.
        val fields = hashMapOf<String, String?>(
                "mobile" to mobile,
                "operations_staff" to operationsStaff,
                "certification_name" to certificationName,
                "organization_name" to organizationName,
                "organization_code" to organizationCode,
                "city_code" to city?.code,
                "province_code" to province?.code,
                "remark" to remark
        )

        if (fields.isNotEmpty()) {
            for (key in fields.keys) {
                val value = fields[key]
                if (value != null) {
                    // Each value becomes a part with a form-data Content-Disposition header named
                    // after its map key, matching the names the server reads.
                    value.toRequestBody()?.let { requestBody ->
                        builder.addPart(
                            headersOf(
                                "Content-Disposition",
                                "form-data; name=\"$key\""
                            ), requestBody
                        )
                    }
                }
            }
        }


        // RxLife ties the subscription to this fragment's lifecycle, so the callbacks are dropped
        // once the fragment is destroyed.
        Api.createRX(CertificationService::class.java)
            .postOrganizationCertification(builder.build())
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<Any>>(){
                override fun onNext(t: TResult<Any>?) {
                    super.onNext(t)
                    dialog.dismiss()
                    ToastUtils2.showShortText2("提交成功")


                    // On success the inputs stay disabled, since only onError re-enables them.
                    // After 3000 ms the schedule screen opens in its review state for an
                    // organization, and a "refreshCertification" event is posted for other
                    // listeners.
                    startCountdown(3000, object : FinishListener{
                        override fun finish() {
                            CertificationScheduleFragment.launch(context, "review", "organization", "")
                            EventBus.getDefault().post(ActionEvent("refreshCertification"))
                        }

                    })

                }

                // Re-enables the form before the base subscriber handles the error, so the user
                // can correct the input and submit again.
                override fun onError(e: Throwable?) {
                    setFormEnabled(false)
                    dialog.dismiss()
                    super.onError(e)
                }

            })

    }

    /**
     * Fetches the stored certification and copies it into the form, the area fields and the
     * picture views.
     */
    private fun loadCertificationInfo() {
        Api.createRX(CertificationService::class.java).getOrganizationCertificationInfo()
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<OrganizationCertificationInfo>>(){
                override fun onNext(t: TResult<OrganizationCertificationInfo>) {
                    super.onNext(t)
                    // Stored before the fields are filled. Each setEditText fires the text
                    // watchers, which then compare against this record; for example, a loaded name
                    // "A" written into the field gives nameChanged false, so submit stays off.
                    certificationInfo = t.resultData

                    certificationInfo?.let {
                        binding.apply {
                            organizationName.setEditText(it.organization_name)
                            organizationCode.setEditText(it.organization_code)
                            certificationName.setEditText(it.certification_name)
                            operatorName.setEditText(it.operations_staff)
                            operatorPhone.setEditText(it.mobile)
                            organizationArea.setRightText(it.province.name + "-" + it.city.name)
                        }
                        // Keeps the loaded area, so a resubmission without reopening the picker
                        // still sends both codes.
                        province = it.province
                        city = it.city
                        //加载牌照照片
                        GlideUtil.loadPic(context, JsonUtil.getFirstUrl(it.business_license_image), binding.businessLicenseImg)
                        //加载授权书照片
                        GlideUtil.loadPic(context, JsonUtil.getFirstUrl(it.official_letter_image), binding.img)
                        //设置备注
                        binding.remark.setText(it.remark)
                    }
                }
            })
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.back) {
            // Back closes the activity's current top fragment rather than popping a back stack.
            if (context is BaseActivity) {
                (context as BaseActivity).lastFragment?.dismiss()
            }
        } else if (id == R.id.organization_area) {
            SoftInputUtils.hideSoftInput(binding.root)
            // The keyboard is hidden first so the bottom popup is not covered. The picked values
            // are stored in the fields and shown in the same "province-city" form that
            // updateSubmitButton compares against.
            context?.let { ctx ->
                OrganizationAreaPopWindow(ctx, object : OrganizationAreaPopWindow.ResultListener {
                    override fun onResult(province: Province, city: City) {
                        this@OrganizationCertificationFragment.province = province
                        this@OrganizationCertificationFragment.city = city
                        binding.organizationArea.setRightText(province.name + "-" + city.name)
                    }
                }).showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
            }
        } else if (id == R.id.img_upload) {//上传授权书
            // After a pick the image is shown, the upload button gives way to the close button,
            // and the submit state is recomputed because the official letter Uri is part of the
            // check.
            SoftInputUtils.hideSoftInput(binding.root)
            val bottomDialog = SelectPictureBottomDialogFragment.Creator()
                .withListener(object : BaseSelectPictureBottomDialogFragment.SelectPictureListener{
                    override fun getSelectPictureUri(uri: Uri?) {
                        officialLetterUri = uri
                        binding.img.setImageURI(officialLetterUri)
                        binding.imgUpload.visibility = View.GONE
                        binding.imgClose.visibility = View.VISIBLE
                        updateSubmitButton()
                    }

                })
                .build()
            bottomDialog.show(childFragmentManager, SelectPictureBottomDialogFragment::class.java.name)
        } else if (id == R.id.business_license_upload) {
            // Same flow as the official letter slot, but fills businessLicenseUri and its own
            // views.
            SoftInputUtils.hideSoftInput(binding.root)
            val bottomDialog = SelectPictureBottomDialogFragment.Creator()
                .withListener(object : BaseSelectPictureBottomDialogFragment.SelectPictureListener{
                    override fun getSelectPictureUri(uri: Uri?) {
                        businessLicenseUri = uri
                        binding.businessLicenseImg.setImageURI(businessLicenseUri)
                        binding.businessLicenseUpload.visibility = View.GONE
                        binding.businessLicenseImgClose.visibility = View.VISIBLE
                        updateSubmitButton()
                    }

                })
                .build()
            bottomDialog.show(childFragmentManager, SelectPictureBottomDialogFragment::class.java.name)
        } else if (id == R.id.business_license_img_close) {
            // Clearing restores the upload button so the slot can be picked again.
            businessLicenseUri = null
            binding.businessLicenseImg.setImageURI(businessLicenseUri)
            binding.businessLicenseUpload.visibility = View.VISIBLE
            binding.businessLicenseImgClose.visibility = View.GONE
        } else if (id == R.id.business_license_example) {
            context?.let { ctx ->
                BusinessValueLicensePopWindow(ctx).showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
            }
        } else if (id == R.id.img_close) {
            officialLetterUri = null
            binding.img.setImageURI(officialLetterUri)
            binding.imgUpload.visibility = View.VISIBLE
            binding.imgClose.visibility = View.GONE
        } else if (id == R.id.submit) {
            // The checks run in order and stop at the first failure with a toast: organization
            // name at most 50 characters, code exactly 9 or 18 characters, phone exactly 11,
            // certification name and operator name at most 50, remark at most 200. Lengths count
            // UTF-16 characters; for example, an 8-character code is rejected.
            val organizationName = binding.organizationName.editTextString
            val organizationCode = binding.organizationCode.editTextString
            val certificationName = binding.certificationName.editTextString
            val operatorName = binding.operatorName.editTextString
            val operatorPhone = binding.operatorPhone.editTextString
            val remark = binding.remark.text.toString()

            if (organizationName.length > 50) {
                ToastUtils2.showShortText2("机构名称最多50字")
                return
            }

            if (organizationCode.length != 9 && organizationCode.length != 18) {
                ToastUtils2.showShortText2("请填写有效机构组织代码")
                return
            }

            if (operatorPhone.length != 11) {
                ToastUtils2.showShortText2("请填写有效手机号")
                return
            }

            if (certificationName.length > 50) {
                ToastUtils2.showShortText2("认证名称最多50字")
                return
            }

            if (operatorName.length > 50) {
                ToastUtils2.showShortText2("运营人员名称最多50字")
                return
            }

            if (remark.length > 200) {
                ToastUtils2.showShortText2("备注最多200字")
                return
            }

            // The arguments follow submitCertification's parameter order, with the phone first,
            // not the order the fields were read in.
            submitCertification(operatorPhone, operatorName, certificationName, organizationName, organizationCode, remark)
        }
    }


    companion object {
        const val STATUS_APPLY = "apply"
        const val STATUS_AGAIN_APPLY = "againApply"
        const val STATUS_FINISH = "finish"


        /**
         * If the stored mobile number is empty, the phone binding screen opens first, and its
         * listener opens this form afterwards. Otherwise the form opens directly. Both paths put
         * the status under the same "status" key that onChildCreateView reads.
         */
        @JvmStatic
        fun launch(@Status status: String, context: Context?) {

            if (TextUtils.isEmpty(UserSettings.getInstance().getMobile())){
                //没有绑定手机号，先绑定手机号
                val fragment = AccountPhoneFragment()
                fragment.setBindPhoneStatusListener {
                    val certificationFragment = OrganizationCertificationFragment().also {
                        val bundle = Bundle()
                        bundle.putString("status", status)
                        it.arguments = bundle
                    }
                    certificationFragment.start(context)
                }
                fragment.start(context)
            } else {
                val certificationFragment = OrganizationCertificationFragment().also {
                    val bundle = Bundle()
                    bundle.putString("status", status)
                    it.arguments = bundle
                }
                certificationFragment.start(context)
            }
        }

        /**
         * A marker annotation with runtime retention. It declares no allowed values, so it does
         * not itself limit launch to the three status constants.
         */
        @Retention(AnnotationRetention.RUNTIME)
        annotation class Status
    }
}
