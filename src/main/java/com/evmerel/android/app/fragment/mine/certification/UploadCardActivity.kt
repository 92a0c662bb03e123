/*
 * Collects three identity photos (card front, card back, person holding the card) through a
 * picture-selection dialog and shows each as a preview. The next button is enabled only while all
 * three previews are visible. The front photo is uploaded for OCR, which fills idCard. Pressing
 * next posts a message, and the handler then opens LiveCertificationActivity with the name, ID
 * number and stored picture strings. In "again" mode the activity also reloads previously stored
 * images and identity data from UserSettings, and it returns a result code when an event-bus
 * "finish_activity" action closes it.
 */
package com.evmerel.android.app.fragment.mine.certification

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.bean.certification.IdCard
import com.evmerel.android.app.databinding.ActivityBankCardBinding
import com.evmerel.android.app.dialog.SelectPictureBottomDialogFragment
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.certification.network.CertificationService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.UsuallyService
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.FilePathUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.SoftInputUtils
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.WeakReferenceHandler
import com.rxjava.rxlife.RxLife
import com.talrovex.base.dialog.BaseSelectPictureBottomDialogFragment
import com.solrito.skin.SkinManager
import java.io.File
import kotlin.jvm.JvmStatic
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.Subscribe

class UploadCardActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before any view is touched. Because it is lateinit, reading it earlier
     * throws.
     */
    lateinit var binding: ActivityBankCardBinding
    /**
     * Read from the "isAgain" extra in onCreate. It selects the startWithFlag launch, the reload
     * of stored images and the result code set on finish.
     */
    private var isAgain: Boolean = false
    /**
     * Set only from UserSettings in again mode. The handler uses these two values instead of the
     * OCR result when idCard is null.
     */
    private var realName: String?=null
    private var idCardNumber: String?=null

    /**
     * The ordinals 0, 1 and 2 are the keys of picPaths and picStatus, so the handler's
     * picPaths[0..2] mean front, back and person-with-card. Reordering the constants changes those
     * indices.
     */
    enum class UploadPicType {
        FRONT_CARD,
        BACK_CARD,
        PERSON_WITH_CARD
    }

    /**
     * Holds the OCR result for the front picture. It stays null until a request succeeds, and it
     * becomes null again if the response carries no resultData.
     */
    var idCard: IdCard? = null
    /**
     * The message content is ignored: every message launches LiveCertificationActivity. Picture
     * entries at indexes 0 to 2 are passed as-is, so a slot never picked in this session arrives
     * as null.
     */
    @SuppressLint("HandlerLeak")
    var handler = object : WeakReferenceHandler<BaseActivity>(this) {
        override fun dealWithMessage(msg: Message) {
            // Again mode passes true as the flag. The name and number come from the stored values
            // when OCR produced nothing, and from idCard otherwise.
            if (isAgain) {
                LiveCertificationActivity.startWithFlag(true,if (idCard == null) realName else idCard?.name,if (idCard == null) idCardNumber else idCard?.idCard, picPaths[0],picPaths[1],picPaths[2],this@UploadCardActivity)
            } else {
                LiveCertificationActivity.start(idCard?.name, idCard?.idCard, picPaths[0], picPaths[1], picPaths[2], this@UploadCardActivity)
            }
        }

    }
    /**
     * Marks the slot the next selected picture fills. onClick sets it before opening the selector.
     */
    private var picType = UploadPicType.FRONT_CARD
    /**
     * Maps each type ordinal to the selected Uri in string form. Reselecting a slot overwrites its
     * entry. The close buttons only hide views and leave the entries in place.
     */
    private var picPaths = HashMap<Int, String>()
    /**
     * Holds 1 for each ordinal once a picture has been picked for it.
     */
    private var picStatus = SparseIntArray()
    /**
     * Validity depends only on preview visibility, not on picPaths. For example, again mode makes
     * all three previews visible after loading stored URLs, which enables next without any new
     * pick.
     */
    private fun updateSubmitButton() {
        val isValid = binding.uploadFrontImagePreview.visibility == View.VISIBLE
                && binding.uploadBackImagePreview.visibility == View.VISIBLE
                && binding.uploadPersonWithImagePreview.visibility == View.VISIBLE
        binding.next.setClickable(isValid)
        if (isValid) {
            binding.next.background =  ContextCompat.getDrawable(this, R.drawable.report_submit_bg)
        } else {
            binding.next.background =  ContextCompat.getDrawable(this,R.drawable.video_publish_bg_gray)
        }
    }

    /**
     * Resolves the content Uri string to a file path and uploads that file as the multipart part
     * "idCard_front_image" with type image/jpg. The request runs asynchronously and is tied to
     * this activity's lifecycle through RxLife. On success it replaces idCard. On error it only
     * logs, leaving idCard unchanged.
     */
    private fun ocrIdCard(uriStr: String) {
        val startTime = System.currentTimeMillis()
        val path = FilePathUtil.getPath(this, Uri.parse(uriStr))
        val body = File(path).asRequestBody("image/jpg".toMediaType())
        val file = MultipartBody.Part.createFormData("idCard_front_image",File(path).name, body)
        Api.createRX(CertificationService::class.java)
                .idCardOCR(file)
                .to(RxLife.to(this@UploadCardActivity))
                .subscribe(object : BaseSubscriber<TResult<IdCard>>() {
                    override fun onNext(t: TResult<IdCard>?) {
                        super.onNext(t)
                        idCard = t?.resultData
                        // Logs the time from the start of the call to the OCR response.
                        Logger.logError("scan", "识别成功耗费时间：${System.currentTimeMillis() - startTime}ms")
                    }

                    override fun onError(e: Throwable?) {
                        Logger.logError("scan", "识别失败耗费时间：${System.currentTimeMillis() - startTime}ms")
                    }
                })
        // Runs right after subscribe returns, so it measures only the time to dispatch the
        // request, not the server response.
        Logger.logError("scan", "发起网络请求的时间：${System.currentTimeMillis() - startTime}ms")
    }

    /**
     * Hides the soft keyboard before showing the dialog. Card photos are cropped at a 16:10 ratio
     * with an output width equal to the screen width: a width of 1080 px corresponds to a height
     * of 675 px.
     */
    private fun showPictureSelector() {
        SoftInputUtils.hideSoftInput(binding.root)
        val selectPictureBottomDialogFragment = SelectPictureBottomDialogFragment.Creator()
// 个人持卡照不裁切
        if (picType != UploadPicType.PERSON_WITH_CARD) {
            selectPictureBottomDialogFragment
                    .withAspectX(16)
                    .withAspectY(10)
                    .withOutputX(DensityUtil.SCREEN_WIDTH)
                    .withCrop(true)
        }
        // A null Uri is ignored. picType is read when the callback fires, so the slot is the one
        // set in onClick before the dialog opened.
        selectPictureBottomDialogFragment.withListener(object : BaseSelectPictureBottomDialogFragment.SelectPictureListener {
            override fun getSelectPictureUri(uri: Uri?) {
                uri?.run {
                    imageUri = this
                    picPaths[picType.ordinal] = toString()
                    picStatus.put(picType.ordinal,1)
                    var preview: ImageView?=null
                    when(picType){
                        UploadPicType.FRONT_CARD->{
                            preview = binding.uploadFrontImagePreview
                            binding.uploadFrontImagePreviewClose.visibility = View.VISIBLE
                            // Only the front card triggers OCR at selection time. picPaths[0] was
                            // written just above, so it is non-null here.
                            picPaths[0]?.let { ocrIdCard(it) }
                        }
                        UploadPicType.BACK_CARD->{
                            preview = binding.uploadBackImagePreview
                            binding.uploadBackImagePreviewClose.visibility = View.VISIBLE
                        }
                        UploadPicType.PERSON_WITH_CARD->{
                            preview = binding.uploadPersonWithImagePreview
                            binding.uploadPersonWithImagePreviewClose.visibility = View.VISIBLE
                        }
                    }
                    // The when covers every enum constant, so preview is always assigned and the
                    // image is loaded with Glide.
                    preview?.apply {
                        visibility  = View.VISIBLE
                        Glide.with(this@UploadCardActivity).load(imageUri).into(this)
                    }
                    // Runs after the preview becomes visible, so the button reflects this pick.
                    updateSubmitButton()
                }
            }
        })
        selectPictureBottomDialogFragment.build().show(supportFragmentManager, SelectPictureBottomDialogFragment::class.java.name)
    }

    /**
     * Receives events after registration in onCreate. Any other action is ignored.
     */
    @Subscribe
    fun finishActivity(event: ActionEvent) {
        if (event.action == "finish_activity") {
            if (isAgain){
                // Returns result code 2 to the caller that used startActivityForResult in again
                // mode.
                setResult(FINISH_UPLOAD_ACTIVITY)
            }
            this@UploadCardActivity.finish()
        }
    }

    /**
     * Swapping the skin reapplies the button drawable that matches the current state.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        updateSubmitButton()
    }

    private var imageUri: Uri? = null
    companion object {
        const val FINISH_UPLOAD_ACTIVITY = 2
        @JvmStatic
        fun startBankCardActivity(context: Context){
            context.startActivity(Intent(context,UploadCardActivity::class.java))
        }

        @JvmStatic
        fun startBankCardActivity(context: BaseActivity, isAgain: Boolean,requestCode:Int) {
            val intent = Intent(context, UploadCardActivity::class.java).apply {
                if (isAgain) putExtra("isAgain", isAgain)
            }
            context.startActivityForResult(intent,requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBankCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titlebar.headerTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        EventBusHelper.registerSafely(this)
        isAgain = intent.getBooleanExtra("isAgain", isAgain)
        binding.uploadBackImage.setOnClickListener(this)
        binding.uploadFrontImage.setOnClickListener(this)
        binding.uploadPersonWithImage.setOnClickListener(this)
        // Loads the "live_certification_note" copy text. The title comes from the first entry. The
        // description joins every entry's main text in order with no separator: "A" and "B" give
        // "AB".
        Api.createRX(UsuallyService::class.java)
                .getCopyWriting("live_certification_note")
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResultList<CopyWriting>>() {
                    override fun onNext(copyWritingResultList: TResultList<CopyWriting>) {
                        super.onNext(copyWritingResultList)
                        val data = copyWritingResultList.resultData
                        binding.run {
                            keyTitle.text = data[0].title
                            val builder = StringBuilder()
                            for (i in data.indices) {
                                builder.append(data[i].main)
                            }
                            description.text = builder
                        }
                    }
                })
        binding.next.setClickable(false)
        binding.next.setOnClickListener {
            // Requests OCR again only when idCard is null and a front picture exists. The message
            // is sent immediately after, without waiting for the response.
            idCard ?: picPaths[0]?.let { url -> ocrIdCard(url) }
            handler.sendEmptyMessage(0)
        }
        updateSubmitButton()
        // Each close button hides its preview and itself, then recomputes validity. The stored
        // path stays in picPaths.
        binding.uploadFrontImagePreviewClose.setOnClickListener {
            binding.uploadFrontImagePreview.visibility = View.GONE
            binding.uploadFrontImagePreviewClose.visibility = View.GONE
            updateSubmitButton()
        }
        binding.uploadBackImagePreviewClose.setOnClickListener {
            binding.uploadBackImagePreview.visibility = View.GONE
            binding.uploadBackImagePreviewClose.visibility = View.GONE
            updateSubmitButton()
        }
        binding.uploadPersonWithImagePreviewClose.setOnClickListener {
            binding.uploadPersonWithImagePreview.visibility = View.GONE
            binding.uploadPersonWithImagePreviewClose.visibility = View.GONE
            updateSubmitButton()
        }
        binding.titlebar.leftImg.setOnClickListener { finish() }

        // After a successful status request, this reads the stored image URLs, real name and ID
        // number, loads the three previews and makes all previews and close buttons visible.
        // picPaths is not filled on this path. onError leaves the screen unchanged.
        if (isAgain) {
            NetworkUtil.getUserLiveCertStatus(object: NetworkUtil.GetUserInfos {
                override fun onError() {
                }
                override fun onSuccess() {
                    val front = UserSettings.getInstance().getStringByKey("front_image_url")
                    val back = UserSettings.getInstance().getStringByKey("back_image_url")
                    val hold = UserSettings.getInstance().getStringByKey("hold_image_url")
                    realName = UserSettings.getInstance().getStringByKey("my_real_name")
                    idCardNumber = UserSettings.getInstance().getStringByKey("my_id_card")
                    GlideUtil.loadPic(this@UploadCardActivity,front, binding.uploadFrontImagePreview)
                    GlideUtil.loadPic(this@UploadCardActivity,back,binding.uploadBackImagePreview)
                    GlideUtil.loadPic(this@UploadCardActivity,hold,binding.uploadPersonWithImagePreview)
                    binding.uploadFrontImagePreviewClose.visibility = View.VISIBLE
                    binding.uploadBackImagePreviewClose.visibility = View.VISIBLE
                    binding.uploadPersonWithImagePreviewClose.visibility = View.VISIBLE
                    binding.uploadBackImagePreview.visibility = View.VISIBLE
                    binding.uploadFrontImagePreview.visibility = View.VISIBLE
                    binding.uploadPersonWithImagePreview.visibility = View.VISIBLE
                    updateSubmitButton()
                }
            })
        }
    }



    /**
     * Each upload view sets picType before opening the selector so the callback writes the
     * matching slot. id_photo opens the selector with the current picType.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back->{
                finish()
            }
            R.id.id_photo->{
                showPictureSelector()
            }
            R.id.upload_back_image ->{
                picType = UploadPicType.BACK_CARD
                showPictureSelector()
            }
            R.id.upload_front_image ->{
                picType = UploadPicType.FRONT_CARD
                showPictureSelector()
            }
            R.id.upload_person_with_image ->{
                picType = UploadPicType.PERSON_WITH_CARD
                showPictureSelector()
            }
        }
    }
}
