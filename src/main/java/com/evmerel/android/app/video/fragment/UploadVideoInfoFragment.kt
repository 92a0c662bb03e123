/*
 * Collects a title, description, creation type and cover image for a LocalVideo passed in the
 * arguments, then publishes it in two stages. First the video file is uploaded through QiNiuUtils
 * while a progress dialog shows its progress. Then the returned url, the form fields and the cover
 * are posted as one multipart request to VideoService. The cover is either a cropped or picked
 * image held in coverUri, or, by default, a 16:9 center crop of the video's first frame drawn in
 * videoCover. The publish handler checks the inputs and locks the UI with setUploadingState before
 * uploading; each failure path unlocks it, and success navigates to MyVideoFragment after a delay.
 */
package com.evmerel.android.app.video.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.CopyWritingActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.video.LocalVideo
import com.evmerel.android.app.databinding.FragmentUploadVideoInfoBinding
import com.evmerel.android.app.dialog.SelectPictureBottomDialogFragment
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.AppContextHolder
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.util.SoftInputUtils
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.video.util.QiNiuUtils
import com.evmerel.android.app.widget.ToastUtils
import com.rxjava.rxlife.RxLife
import com.talrovex.base.dialog.BaseSelectPictureBottomDialogFragment
import com.talrovex.base.util.FileProcessUtil
import com.solrito.skin.SkinManager
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Acts as the click listener for its own views, so every button tap goes through onClick and is
 * dispatched by view id.
 */
class UploadVideoInfoFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentUploadVideoInfoBinding
    /**
     * Read from the "localVideo" argument before initView runs; the null-safe lets below skip
     * preview, cover picking and upload when it is null.
     */
    private var localVideo: LocalVideo? = null
    /**
     * Set to true by initView, flipped by tapping the agreement view; publish refuses to proceed
     * while it is false.
     */
    private var agreementAccepted: Boolean = false
    /**
     * Passed unchanged to QiNiuUtils.upload as its mode flag.
     */
    private var uploadMode: Boolean = false
    private var cropUri: Uri? = null
    /**
     * Holds the chosen cover from the crop result or the picture picker; when null,
     * submitWithCover falls back to the bitmap currently drawn in videoCover.
     */
    private var coverUri: Uri? = null
    /**
     * Stays "none" until a radio button is checked; publish rejects "none", and the value is sent
     * as the original_type form field.
     */
    private var originalType: String = "none"
    private val progressDialogLazy = lifecycleLazy { UploadVideoProgressDialog() }
    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * fragment is started; crop results come back through onCropResult.
     */
    private val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCropResult)

    /**
     * Evaluates to null and does nothing when localVideo is null. Otherwise it shows the progress
     * dialog and starts the upload, and the JSON response's "url" is handed to submitWithCover
     * along with the form text.
     */
    private fun uploadVideo(title: String, description: String) = localVideo?.let {
        activity?.let {
            // Showing a DialogFragment that is still added would fail, so any earlier instance is
            // removed with commitNow, which finishes the removal before show runs.
            if (progressDialog.isAdded) {
                it.supportFragmentManager.beginTransaction().remove(progressDialog).commitNow()
            }
            progressDialog.show(it.supportFragmentManager, progressDialog.javaClass.name)
        }
        // Here `it` is the LocalVideo from the outer let, not the activity from the inner one.
        QiNiuUtils.upload(it, uploadMode, object : QiNiuUtils.OnProgressListener {
            override fun onComplete(response: JSONObject) {
                val videoUrl = response.getString("url")
                submitWithCover(title, description, videoUrl)
            }

            override fun onProgress(progress: Double) {
                progressDialog.updateProgress(progress)
            }

            // Unlocks the form so the user can edit and publish again after a failed upload.
            override fun onError() {
                if (progressDialog.dialog?.isShowing == true) {
                    progressDialog.dismiss()
                }
                setUploadingState(false)
            }
        })
    }

    private fun initListeners() = binding.run {

        titleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                // The limit of 30 matches the maximum title length checked on publish.
                updateCounter(s, titleNum, 30)
                // Bold once there is any text, normal when empty.
                if (TextUtils.isEmpty(s)) titleEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                else titleEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
        })

        desEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                updateCounter(s, desNum, 200)
            }
        })

        // Only the two known ids change originalType; any other id keeps the previous value.
        creationTypeGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId)
            {
                R.id.original_edit -> originalType = "original"
                R.id.second_edit -> originalType = "second_edit"
            }
        }

        // All five views share onClick, which tells them apart by id.
        videoPreview.setOnClickListener(this@UploadVideoInfoFragment)
        changeVideoCover.setOnClickListener(this@UploadVideoInfoFragment)
        videoUploadAgreement.setOnClickListener(this@UploadVideoInfoFragment)
        publish.setOnClickListener(this@UploadVideoInfoFragment)
        back.setOnClickListener(this@UploadVideoInfoFragment)
    }

    /**
     * Builds the default cover off the main thread. It takes the frame at time 0 and center-crops
     * it to 16:9, no wider than the screen. Example with a 1080-wide screen: for a 1920x800 frame,
     * 1920/16=120 > 800/9≈88.9, so height = min(800, 607) = 607, width = (607*16/9f).toInt() =
     * 1079, x = 420, y = 96. For a 1920x1080 frame the ratios tie, so the else branch gives width
     * 1080, height 607, x 420, y 236.
     */
    private fun initView() = localVideo?.videoUri?.let { videoUri ->
        doAsync {
            val bitmap = BitmapUtils.getVideoFrameAtTime(context, videoUri, 0L)
            val width = bitmap.width
            val height = bitmap.height
            var finalWidth: Int
            var finalHeight: Int
            if ( width / (16f) > height / (9f) )
            {
                // Integer arithmetic, so 1080*9/16 truncates to 607.
                finalHeight = Math.min(height, (ScreenUtils.getScreenWidth() * 9 / 16))
                finalWidth = (finalHeight * 16 / 9f).toInt()
            }
            else
            {
                finalWidth = Math.min(width, ScreenUtils.getScreenWidth())
                finalHeight = (finalWidth * 9f / 16f).toInt()
            }

            val x = Math.max(0, (width - finalWidth) / 2)
            val y = Math.max(0, (height - finalHeight) / 2)

            val bmp = Bitmap.createBitmap(bitmap, x, y, finalWidth, finalHeight)
            // Views may only be touched on the main thread, so the cropped bitmap is posted back
            // with uiThread.
            uiThread {
                binding.videoCover.setImageBitmap(bmp)
            }
        }
    }
    .also {
        val titleLabel = binding.titleLabel
        titleLabel.applyLabelStyle()

        val desLabel = binding.desLabel
        desLabel.applyLabelStyle()

        val typeLabel = binding.creationType
        typeLabel.applyLabelStyle()

        setupAgreementText()
        // The agreement starts accepted, and the icon is refreshed to match.
        agreementAccepted = true
        updateAgreementIcon()
    }

    private fun updateAgreementIcon() {
        // Does nothing when detached, since the drawables need a context.
        val context = context ?: return
        val checkDrawable = if (agreementAccepted) {
            ContextCompat.getDrawable(context, R.drawable.ic_login_selected)
        } else {
            ContextCompat.getDrawable(context, R.drawable.ic_login_unselected_999)
        }
        binding.videoUploadAgreement.setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null)
    }

    /**
     * Only RESULT_OK is handled; the cropped image's Uri is read from the returned intent's data
     * and shown, which also reveals the cover views.
     */
    private fun onCropResult(result: ActivityResult) {
        if (Activity.RESULT_OK == result.resultCode) {
            coverUri = result.data?.data
            binding.videoCover.setImageURI(coverUri)
            binding.changeVideoCover.isVisible = true
            binding.videoCover.isVisible = true
        }
    }

    // Paints the leading marker character red and the rest of the label in the normal text color
    private fun TextView.applyLabelStyle() {
        // The label text needs at least one character, because the first span covers index 0 to 1.
        // When detached, the text is reset without colors.
        val text = text.toString()
        val content = SpannableStringBuilder(text)
        if (this@UploadVideoInfoFragment.context != null) {
            content.setSpan(
                ForegroundColorSpan(
                    SkinManager.getInstance().getColor(R.color._FF4C4C)
                ),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            content.setSpan(
                ForegroundColorSpan(
                    SkinManager.getInstance().getColor(R.color.text_black_light)
                ),
                1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        setText(content)
    }

    /**
     * Colors text before the first 《 black and makes everything from it onward accent-colored and
     * clickable. The text must contain 《, because a -1 start would be rejected by setSpan.
     */
    private fun setupAgreementText() {
        val root = binding.videoUploadAgreement
        val text = root.text.toString()
        val spannable = SpannableStringBuilder(text)
        val start = text.indexOf("《")
        val context = context

        if (context != null) {
            spannable.setSpan(
                ForegroundColorSpan(
                    SkinManager.getInstance().getColor(R.color.black)
                ),
                0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(
                    SkinManager.getInstance().getColor(R.color.colorAccent)
                ),
                start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(TermsClickableSpan(context, this), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        root.movementMethod = LinkMovementMethod.getInstance()
        root.text = spannable
    }

    /**
     * Delegates to progressDialogLazy, so a single dialog instance is created on first use and
     * reused by every later upload.
     */
    private val progressDialog: UploadVideoProgressDialog by progressDialogLazy

    /**
     * true disables every input and button during an upload; both error paths call it with false.
     * Success does not, because the fragment is then removed.
     */
    private fun setUploadingState(uploading: Boolean) = binding.run {
        videoPreview.isClickable = !uploading
        changeVideoCover.isClickable = !uploading
        videoUploadAgreement.isClickable = !uploading
        publish.isClickable = !uploading
        back.isClickable = !uploading
        titleEdit.isEnabled = !uploading
        desEdit.isEnabled = !uploading
        originalEdit.isClickable = !uploading
        secondEdit.isClickable = !uploading
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentUploadVideoInfoBinding.inflate(inflater, container, false).also {
        // binding must be assigned before initView and initListeners, since both read it.
        binding = it
        // The key matches the one written by start().
        localVideo = arguments?.getSerializable("localVideo") as LocalVideo
        initView()
        initListeners()
    }.root

    override fun setStatusBar() {
        MyStatusBarUtil.setTransparentWindow(this, true, binding.back)
        StatusBarUtil.setStatusBarColorFlags(activity, true)
    }

    /**
     * Has the DialogInterface.OnClickListener shape so it can be passed as a method reference.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()

    /**
     * Closes the dialog and then dismisses the hosting activity's lastFragment.
     */
    private fun discardAndExit(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        (activity as BaseActivity?)?.run {
            lastFragment?.dismiss()
        }
    }

    /**
     * Always consumes back by returning true. The screen is left only through the dialog's
     * positive button, and no dialog appears when detached.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        context?.also {
            AlertDialog.Builder(it)
                .setTitle("该视频还未发布，确定放弃吗？")
                .setNegativeButton("取消", ::dismissDialog)
                .setPositiveButton("确定", ::discardAndExit)
                .create()
                .show()
        }
        return true
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            // Hides the keyboard and opens CoverPickFragment. Its two callbacks are a confirmed
            // frame, which goes through the crop launcher, and a picture picked from the bottom
            // sheet, which is used directly.
            R.id.change_video_cover -> {
                SoftInputUtils.hideSoftInput(binding.root)
                localVideo?.let { video ->
                    CoverPickFragment.newInstance(video).also {
                        it.setOnClickListener(object : CoverPickFragment.OnClickListener {
                            // A null bitmap or a failed MediaStore save or Uri creation ends the
                            // flow silently. Otherwise the frame is saved, a crop to 16:9 at
                            // screen width is launched, and the result lands in onCropResult.
                            override fun onClickConfirm(bitmap: Bitmap?) {
                                if (bitmap != null) {
                                    val src = FileProcessUtil.saveBitmapToMediaStore(
                                        context,
                                        "video.png",
                                        bitmap
                                    )
                                    val dst = FileProcessUtil.createImageUri(
                                        context,
                                        "video_crop.png"
                                    )
                                    if (src != null && dst != null) {
                                        activity?.let { c ->
                                            FileProcessUtil.buildCropIntent(
                                                c,
                                                src,
                                                dst,
                                                16,
                                                9,
                                                ScreenUtils.getScreenWidth()
                                            )
                                        }?.run {
                                            cropLauncher.launch(this)
                                        }
                                        (activity as BaseActivity?)?.lastFragment?.dismiss()
                                    }
                                }
                            }

                            // Uses the same 16:9 crop settings, but the picker returns the final
                            // Uri itself, so coverUri is set here rather than in onCropResult.
                            override fun onClickSelected() {
                                SelectPictureBottomDialogFragment.Creator()
                                    .withCrop(true)
                                    .withAspectX(16)
                                    .withAspectY(9)
                                    .withOutputX(ScreenUtils.getScreenWidth())
                                    .withListener(object : BaseSelectPictureBottomDialogFragment.SelectPictureListener {
                                        override fun getSelectPictureUri(uri: Uri?) {
                                            if (uri != null) {
                                                (activity as BaseActivity?)?.lastFragment?.dismiss()
                                                coverUri = uri
                                                binding.videoCover.setImageURI(coverUri)
                                                binding.changeVideoCover.isVisible = true
                                                binding.videoCover.isVisible = true
                                            }
                                        }
                                    })
                                    .build()
                                    .show(childFragmentManager, SelectPictureBottomDialogFragment::class.java.name)
                            }
                        })
                    }
                }?.also {
                    (activity as BaseActivity?)?.startFragment(it, CoverPickFragment::class.java.name)
                }
            }
            R.id.video_preview -> {
                localVideo?.let {
                    PreviewVideoFragment.startPreview(activity as BaseActivity?, it)
                }
            }
            R.id.video_upload_agreement -> {
                agreementAccepted = !agreementAccepted
                updateAgreementIcon()
            }
            // Checks run in order and the first failure shows its toast. Lengths are String.length
            // values with inclusive bounds: a 4-character title is rejected, 30 is accepted, and a
            // 200-character description passes.
            R.id.publish -> {
                var title = binding.titleEdit.text.toString()
                var desc = binding.desEdit.text.toString()

                if (title.length < 5 || title.length > 30) ToastUtils.showLongToast("标题字数应为5-30字")
                else if (desc.length < 10 || desc.length > 200) ToastUtils.showLongToast("描述字数应为10-200字")
                else if (originalType == "none") ToastUtils.showLongToast("请选择创作类型")
                else if (!agreementAccepted) ToastUtils.showLongToast("发布前请阅读并同意《示例平台上传服务条款》")
                else {
                    // Locks the form before the asynchronous upload so the inputs and publish
                    // cannot be used while it runs.
                    setUploadingState(true)
                    uploadVideo(title, desc)
                }
            }
            // Shares the confirm-before-leaving path with system back.
            R.id.back -> {
                onBackPressed()
            }
        }
    }

    companion object {
        /**
         * The context must be a BaseActivity, since it is cast without a check before
         * startFragment.
         */
        fun start(context: Context?, video: LocalVideo) {
            UploadVideoInfoFragment().also { f ->
                val data = Bundle().apply { putSerializable("localVideo", video) }
                f.arguments = data
                (context as BaseActivity).startFragment(f, UploadVideoInfoFragment::class.java.name)
            }
        }
    }

    /**
     * Only the count digits are colored. A 35-character title gives "35/30" with "35" in _FF4C4C,
     * while 30 or fewer uses text_gray.
     */
    private fun updateCounter(s: Editable?, numTextView: TextView, numMax: Int) {
        val length = s?.length ?: 0

        val color = if (length <= numMax){
            SkinManager.getInstance().getColor(R.color.text_gray)
        } else {
            SkinManager.getInstance().getColor(R.color._FF4C4C)
        }
        val builder = SpannableStringBuilder(length.toString())
        builder.setSpan(ForegroundColorSpan(color), 0, builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append("/")
        builder.append(numMax.toString())
        numTextView.text = builder
    }

    /**
     * Clicking opens CopyWritingActivity with the "upload_terms" key. Drawing sets the accent
     * color with no underline and reads the fragment's context, so the fragment is expected to be
     * attached while the text is drawn.
     */
    class TermsClickableSpan(
        private val context: Context,
        private val fragment: UploadVideoInfoFragment
    ) : ClickableSpan() {
        override fun onClick(widget: View) {

            CopyWritingActivity.startCopyWritingActivity(context, "upload_terms")
        }
        override fun updateDrawState(ds: android.text.TextPaint) {
            super.updateDrawState(ds)
            val ctx = fragment.context!!
            ds.color = ContextCompat.getColor(ctx, R.color.colorAccent)
            ds.isUnderlineText = false
        }
    }

    /**
     * Sends the compressed cover as the "banner" part, named from the current date-time plus
     * ".png". The text parts are title, main, video_link, original_type and duration, with
     * duration "0" when the video has none. Because the text parts come from a HashMap, their
     * order in the body is not fixed.
     */
    private fun postVideo(bmp: Bitmap, title: String, description: String, videoUrl: String) {
        val imgBytes = BitmapUtils.compressImage(bmp, 2 * 1024)
        val contentType = "image/png".toMediaType()
        val requestBody: RequestBody = imgBytes.toRequestBody(contentType)
        val builder = MultipartBody.Builder().addFormDataPart(
            "banner",
            DateFormatHelper.formatNowDateTime() + ".png",
            requestBody
        )
        builder.setType(MultipartBody.FORM)
        val map: MutableMap<String, String?> = HashMap()
        map["title"] = title
        map["main"] = description
        map["video_link"] = videoUrl
        map["original_type"] = originalType
        map["duration"] = (localVideo?.videoDuration ?: 0).toString()
        if (!map.isEmpty()) {
            for (str in map.keys) {
                if (map[str] != null) {
                    val parse = map[str]!!.toRequestBody(null)
                    parse?.let {
                        builder.addPart(
                            headersOf("Content-Disposition", "form-data; name=\"$str\""),
                            parse
                        )
                    }
                }
            }
        }
        val multipartBody: MultipartBody = builder.build()
        // RxLife.to(this) ties the subscription to this fragment's lifecycle.
        Api.createRX(VideoService::class.java)
            .postVideo(multipartBody)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<Any>>() {
                override fun needShowDeviceBannedDialog(): Boolean {
                    return true
                }

                // Lets BaseSubscriber handle the error first, then closes the dialog and unlocks
                // the form for a retry.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    if (progressDialog.dialog?.isShowing == true) {
                        progressDialog.dismiss()
                    }
                    setUploadingState(false)
                }

                // After the success toast, navigation waits 3000 ms and is skipped if the fragment
                // has detached by then.
                override fun onNext(result: TResult<Any>) {
                    super.onNext(result)
                    if (progressDialog.dialog?.isShowing == true) {
                        progressDialog.dismiss()
                    }
                    ToastUtils.showLongToast("发布成功")
                    Handler().postDelayed({
                        if (this@UploadVideoInfoFragment.context != null) {
                            returnToMyVideos(this@UploadVideoInfoFragment)
                        }
                    }, 3000)
                }

                // Works on the activity's subFragments by index. Example with [A, M, P, this],
                // where M is a MyVideoFragment: P at size-2 is removed, leaving [A, M, this]. M is
                // now at size-2 and is removed too. Then a new MyVideoFragment is started and this
                // fragment is removed.
                private fun returnToMyVideos(fragment: UploadVideoInfoFragment) {
                    (fragment.context as BaseActivity?)?.removeSubFragment(
                        (fragment.context as BaseActivity).subFragments[(fragment.context as BaseActivity).subFragments.size - 2]
                    )
                    if ((fragment.context as BaseActivity).subFragments.size >= 2) {
                        val last: BaseFragment =
                            (fragment.context as BaseActivity).subFragments[(fragment.context as BaseActivity).subFragments.size - 2]
                        if (last is MyVideoFragment) {
                            val lastBaseFragment: BaseFragment = last
                            (fragment.context as BaseActivity?)?.removeSubFragment(lastBaseFragment)
                        }
                    }
                    (fragment.context as BaseActivity?)?.startFragment(MyVideoFragment(), MyVideoFragment::class.java.name)
                    (fragment.context as BaseActivity?)?.removeSubFragment(fragment)
                }
            })
    }

    /**
     * A cover in coverUri wins and is decoded through the application content resolver. Otherwise
     * the bitmap in videoCover is used, such as the initView frame. If neither exists, nothing is
     * posted.
     */
    private fun submitWithCover(title: String, description: String, videoUrl: String) {
        if (coverUri != null) {
            val contentResolver = AppContextHolder.get().applicationContext.contentResolver
            contentResolver.openInputStream(coverUri!!)?.use { inputStream ->
                val bitmap = BitmapFactory.decodeStream(inputStream)
                postVideo(bitmap, title, description, videoUrl)
            }
        } else if (binding.videoCover.drawable is BitmapDrawable) {
            val bitmap = (binding.videoCover.drawable as BitmapDrawable).bitmap
            postVideo(bitmap, title, description, videoUrl)
        }
    }
}
