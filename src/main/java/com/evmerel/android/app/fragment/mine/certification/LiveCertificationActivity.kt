/*
 * Collects a live-streaming certification application (name, ID card number, reason and three
 * image references passed in as intent extras) and uploads it as one multipart form. The
 * companion's start/startWithFlag pack the extras, and onCreate reads them, prefills the fields
 * and attaches text watchers so refreshSubmitState re-evaluates the submit button after every
 * edit. Tapping submit runs validateForm, locks the inputs, builds the parts and sends them
 * through CertificationService. On success it stores a "review" status in UserSettings and posts
 * EventBus events, while an error unlocks the inputs. The isAgain flag switches the enable rule
 * from "everything filled" to "something changed", and it decides whether success finishes this
 * screen or opens the schedule screen.
 */
package com.evmerel.android.app.fragment.mine.certification

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.databinding.FragmentLiveCertificationBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.certification.network.CertificationService
import com.evmerel.android.app.fragment.mine.certification.util.addImagePart
import com.evmerel.android.app.fragment.mine.certification.util.isEmpty
import com.evmerel.android.app.fragment.mine.certification.util.showWordCount
import com.evmerel.android.app.fragment.mine.certification.util.IdCardValidator
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.ToastUtils2
import com.pelrinex.thirdpart.blankj.utilcode.util.KeyboardUtils
import com.rxjava.rxlife.RxLife
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File

class LiveCertificationActivity : BaseActivity() {
    /**
     * name and idCard keep the values from the intent, and in re-apply mode refreshSubmitState
     * compares the edited text against them. The image fields are only null-checked: a null
     * reference adds no image part and, on a first application, keeps submit disabled.
     */
    var name: String? = null
    private var idCard: String? = null
    private var frontImage: String? = null
    private var backImage: String? = null
    private var holdingImage: String? = null
    private var isAgain: Boolean = false
    lateinit var binding: FragmentLiveCertificationBinding
    /**
     * Re-runs the enable check so the submit background is reapplied with the drawable matching
     * the current state after a skin change.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        refreshSubmitState()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras leave these fields null, and the form then starts empty.
        name = intent?.getStringExtra("name")
        idCard = intent?.getStringExtra("idCard")
        frontImage = intent?.getStringExtra("idCard_front_image")
        backImage = intent?.getStringExtra("idCard_back_image")
        holdingImage = intent?.getStringExtra("idCard_Holding_image")
        intent?.let {
            isAgain = it.getBooleanExtra("isAgain", false)
        }
        binding = FragmentLiveCertificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.leftImg.setOnClickListener {
            finish()
        }

        binding.name.setEditText(name)
        binding.idCard.setEditText(idCard)
        // Submit starts unclickable; its real state is set by refreshSubmitState once all
        // listeners are attached.
        binding.submit.isClickable = false
        binding.name.editText.addTextChangedListener(watcher)
        binding.idCard.editText.addTextChangedListener(watcher)
        binding.remark.addTextChangedListener(watcher)

        binding.idCard.setEditEnable(true)

        // This second watcher on remark only updates the word counter, because the shared watcher
        // already refreshes the submit state.
        binding.remark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                showWordCount(binding.remark, binding.remarkNum, this@LiveCertificationActivity)
            }
        })
        refreshSubmitState()

        binding.submit.setOnClickListener {
            if (!validateForm()) {
                return@setOnClickListener
            }
            val loadingDialog = LoadingDialogHelper.createLoadingDialog(this@LiveCertificationActivity)
            // Locks the inputs, including submit, while the request is in flight so further taps
            // cannot send another upload.
            setInputsLocked(true)
            val params = HashMap<String, String>(3)

            params["reason"] = binding.remark.text.toString()
            params["name"] = binding.name.editText.text.toString()
            params["idCard"] = binding.idCard.editText.text.toString()

            // An image part is added only for a non-null reference, and each part's field name
            // equals the intent extra key it came from.
            val builder = MultipartBody.Builder()
            frontImage?.let {
                addImagePart(Uri.parse(it), builder, "idCard_front_image")
            }
            backImage?.let {
                addImagePart(Uri.parse(it), builder, "idCard_back_image")
            }
            holdingImage?.let {
                addImagePart(Uri.parse(it), builder, "idCard_Holding_image")
            }

            var requestBodys: RequestBody
            builder.setType(MultipartBody.FORM)
            // Each text value becomes a form-data part with no media type. The parts follow
            // HashMap iteration order, so their order in the body is not fixed.
            if (!params.isEmpty()) {
                for (key in params.keys) {
                    val value = params[key]
                    if (value != null) {
                        requestBodys = value.toRequestBody(null)
                        builder.addPart(
                            headersOf("Content-Disposition", "form-data; name=\"" + key + "\""),
                            requestBodys
                        )
                    }
                }
            }

            val api = Api.createRX(CertificationService::class.java)

            api.liveCertification(builder.build())
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResult<Any>>() {
                    // After the base handling, success dismisses the loader, hides the keyboard,
                    // broadcasts "finish_activity", saves the live status as "review" and posts a
                    // CertificationEvent. A re-application only finishes this screen, while a
                    // first application opens the schedule screen in the "review" state for
                    // "live".
                    override fun onNext(resp: TResult<Any>?) {
                        super.onNext(resp)
                        loadingDialog.dismiss()
                        KeyboardUtils.hideSoftInput(this@LiveCertificationActivity)
                        EventBus.getDefault().post(ActionEvent("finish_activity"))
                        UserSettings.getInstance().putStringByKey("liveStream_certification_status", "review")
                        EventBus.getDefault().post(CertificationEvent("live","review"))
                        if (isAgain){
                            finish()
                        }else{
                            CertificationScheduleFragment.launch(this@LiveCertificationActivity, "review", "live", "")
                        }
                    }

                    // Dismisses the loader and unlocks the inputs so the user can retry before the
                    // base subscriber handles the error.
                    override fun onError(throwable: Throwable?) {
                        loadingDialog.dismiss()
                        setInputsLocked(false)
                        super.onError(throwable)
                    }
                })

        }

        // Restores the previous reason from "live_reason". That same key is the baseline in
        // refreshSubmitState, so leaving it unchanged does not count as a change. setText fires
        // the watchers, which recomputes the button state.
        if (isAgain){
            binding.remark.setText(UserSettings.getInstance().getStringByKey("live_reason"))
        }
    }


    /**
     * Shared by the name, ID card and remark fields so that any edit re-evaluates whether submit
     * is allowed.
     */
    private val watcher = object : TextWatcher{
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            refreshSubmitState()
        }
    }

    /**
     * In re-apply mode a field counts as changed only if it is non-empty and differs from its
     * baseline, and any non-null image reference allows submitting on its own. For example, with
     * the original name, an unchanged ID, the stored reason and no images, submit stays disabled;
     * clearing the name does not count as a change either.
     */
    private fun refreshSubmitState() {
        var canSubmit = true
        val name = binding.name.editText.text.toString()
        val idCard = binding.idCard.editText.text.toString()
        val remark = binding.remark.text.toString()


        // When applying again, submitting is allowed only if something was changed
        if (isAgain){
            val hasValue = idCard.isNotEmpty() && idCard != this.idCard
            val nameChanged = name.isNotEmpty() && name != this.name
            val remarkChanged = remark.isNotEmpty() && remark != UserSettings.getInstance().getStringByKey("live_reason")
            if(!(hasValue || nameChanged || remarkChanged || frontImage != null || backImage != null || holdingImage != null)){
                canSubmit = false
            }
        }else{
            if (name.isEmpty() || idCard.isEmpty() || remark.isEmpty() || frontImage == null || backImage == null || holdingImage == null) {
                canSubmit = false
            }
        }

        // Clickability is what actually blocks a tap, and the background only mirrors it visually.
        binding.submit.isClickable = canSubmit
        if (!canSubmit) {
            binding.submit.background =
                ContextCompat.getDrawable(this, R.drawable.video_publish_bg_gray)
        } else {
            binding.submit.background =
                ContextCompat.getDrawable(this, R.drawable.report_submit_bg)
        }
    }

    /**
     * The checks run in order and the first failure shows a toast and returns false: name 1 to 50
     * characters, ID exactly 18 characters that also pass IdCardValidator, then a reason of at
     * most 200 characters and finally a non-empty one. A 201-character reason therefore fails on
     * length before the emptiness check.
     */
    private fun validateForm(): Boolean {
        val name = binding.name.editText.text.toString()
        val idCard = binding.idCard.editText.text.toString()
        val remark = binding.remark.text.toString()

        if (name.isEmpty() || name.length > 50){
            ToastUtils2.showShortText2("请填写有效真实姓名")
            return false
        }

        if (idCard.isEmpty() || idCard.length != 18  || !IdCardValidator.isValid(idCard)){
            ToastUtils2.showShortText2("请填写有效身份证号")
            return false
        }

        if (remark.length > 200){
            ToastUtils2.showShortText2("申请理由最多200字")
            return false
        }

        if (remark.isEmpty()){
            ToastUtils2.showShortText2("请填写申请理由")
            return false
        }
        return true
    }

    private fun buildImagePart(path: String?, fieldName: String): MultipartBody.Part {
        val filename = path?.split("/")?.last()
        val imgPath = "${getExternalFilesDir("images")?.absolutePath}/$filename"
        val file = File(imgPath)
        val requestBody = file.asRequestBody("image/jpg".toMediaType())
        return MultipartBody.Part.createFormData(fieldName, file.getName(), requestBody)
    }

    /**
     * For the name and ID card widgets only clickability is toggled, while remark is fully enabled
     * or disabled. Unlocking makes submit clickable again without going through
     * refreshSubmitState.
     */
    private fun setInputsLocked(locked: Boolean) {
        binding.titleBar.leftImg.isClickable = !locked
        binding.name.isClickable = !locked
        binding.idCard.isClickable = !locked
        binding.remark.isEnabled = !locked
        binding.submit.isClickable = !locked
    }

    companion object {
        /**
         * This is a first application: it delegates to startWithFlag with isAgain set to false.
         */
        fun start(
            name: String?, idCard: String?, idCard_front_image: String?, idCard_back_image: String?,
            idCard_Holding_image: String?,
            context: Context
        ) {
            LiveCertificationActivity.startWithFlag(false, name, idCard, idCard_front_image, idCard_back_image, idCard_Holding_image, context)
        }

        /**
         * The extra keys written here must match the ones onCreate reads, or those values arrive
         * as null.
         */
        fun startWithFlag(
            isAgain: Boolean,
            name: String?, idCard: String?, idCard_front_image: String?, idCard_back_image: String?,
            idCard_Holding_image: String?,
            context: Context
        ){
            val intent = Intent(context, LiveCertificationActivity::class.java).apply {
                putExtra("isAgain",isAgain)
                putExtra("name", name)
                putExtra("idCard", idCard)
                putExtra("idCard_front_image", idCard_front_image)
                putExtra("idCard_back_image", idCard_back_image)
                putExtra("idCard_Holding_image",idCard_Holding_image)
            }
            context.startActivity(intent)
        }
    }
}
