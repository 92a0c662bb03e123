/*
 * Runs the feedback form for one applet. It reads the question type, applet id and subtype from
 * the launching intent and shapes the form to fit that type. It gathers text, a contact string, up
 * to four uploaded images and, if chosen, a zipped log, then sends them as a FeedbackReq. Chosen
 * images come back through onActivityResult into chooseImageCallback, uploadImages uploads them
 * one at a time, and each lands in imageItems, the list the grid adapter shows. The click handlers
 * and the network callbacks share the submitting flag, imageItems and the sticky waiting dialog,
 * and the callbacks move to the UI thread before they touch any of them.
 */
package com.syvonix.lib.applet.modules.feedback

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.ApiModule
import com.syvonix.lib.applet.appletdir.AppletStoreDirProvider
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.externallib.multitype.FeedBackTypeAdapter
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.ipc.AppletServerApi
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.getAndroidSystemVersion
import com.syvonix.lib.applet.modules.ext.createIntent
import com.syvonix.lib.applet.modules.feedback.chooseimage.ChooseImageCallback
import com.syvonix.lib.applet.modules.feedback.chooseimage.ImageHandler as ChooseImageHandler
import com.syvonix.lib.applet.modules.feedback.chooseimage.ChosenImageFile
import com.syvonix.lib.applet.modules.imageloader.loadImage
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerActivity
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerData
import com.syvonix.lib.applet.netdisk.NetDiskManager
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.rest.model.FeedbackReq
import com.syvonix.lib.applet.utils.AppContextHolder
import com.syvonix.lib.applet.utils.AsyncRunner
import com.syvonix.lib.applet.utils.OrientationUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

internal class FeedBackSubmitActivity : FeedBackBaseActivity(), ApiListener {

    /**
     * Looked up by name from the intent's subtype key. It stays null for "proSuggestion", so its
     * title is skipped and its apiValue is sent as an empty string.
     */
    private var subTypeNullable: FeedBackQuestionType? = null

    /**
     * Built in parseIntent. It opens the image chooser, and onActivityResult hands it the
     * chooser's results.
     */
    private var presenter: ChooseImageHandler? = null
    /**
     * The one waiting dialog on screen, if any. dismissStickyWaitingDialog clears this reference,
     * so the next show builds a new dialog.
     */
    private var stickyDialog: Dialog? = null
    /**
     * Blocks a second send. It is set when a valid submit starts and cleared only when the send
     * fails, because a successful send finishes the activity.
     */
    private var submitting = false
    /**
     * Limits the chooser's count, the number of grid items, and the point at which the add tile is
     * dropped.
     */
    private val maxImageCount = 4
    /**
     * Lazy, so appConfig, which needs appId, is first read when a preview opens, well after
     * parseIntent.
     */
    private val storeDirProvider by lazy { AppletStoreDirProvider.createByAppConfig(this, appConfig) }

    private lateinit var navigationBar: NavigationBar
    private lateinit var rvQuestionImgs: RecyclerView
    private lateinit var tvTypeTitle: TextView
    private lateinit var llAppInfo: View
    private lateinit var llAllowPlatform: View
    private lateinit var ivAppIcon: ImageView
    private lateinit var tvAppName: TextView
    private lateinit var tvSubtypeTitle: TextView
    private lateinit var etContent: EditText
    private lateinit var tvContentCount: TextView
    private lateinit var tvImgCount: TextView
    private lateinit var etContact: EditText
    private lateinit var tvContactCount: TextView
    private lateinit var cbAllow: CheckBox
    private lateinit var tvCombineHint: TextView
    private lateinit var tvImgTitle: TextView
    private lateinit var tvComDesc: TextView
    private lateinit var btnSubmit: TextView
    private lateinit var cbLog: CheckBox

    private val adapter = FeedBackTypeAdapter()

    private lateinit var questionType: String
    private lateinit var appId: String
    /**
     * Raw intent text; launches for "proSuggestion" may leave it empty.
     */
    private var subTypeKey: String = ""

    /**
     * The add tile. The grid treats any item whose isImg is false as the button that opens the
     * chooser, and every insert goes in front of it, so it stays last.
     */
    private val placeholderItem = FeedbackQuestionImg()

    /**
     * The list handed to the grid adapter, and every change is followed by notifyDataSetChanged.
     * Example: [tile] becomes [i,i,i,tile] after three uploads and [i,i,i,i] after a fourth, and
     * deleting one image brings the tile back.
     */
    private val imageItems = mutableListOf(placeholderItem)

    /**
     * Looked up on every read from the context registered for appId, and that context must exist.
     */
    override val appConfig: AppConfig
        get() = FinAppEnv.getAppContext(appId)?.appConfig!!
    /**
     * Falls back to the default context when nothing is registered under appId.
     */
    override val appContext: FinAppContext
        get() = FinAppEnv.getAppContext(appId) ?: FinAppEnv.getAppContext()!!

    override fun invokeAidlServerApi(apiName: String, api: (AppletServerApi) -> Any?) = Unit

    /**
     * Receives the chooser's files. If the limit was hit, only the limit toast shows; otherwise
     * any file flagged isOver brings up the size toast. Flagged files are always dropped: three
     * picks with one flagged send two to upload. No completion callback is passed on, so the last
     * upload only closes the dialog.
     */
    private val chooseImageCallback: ICallback = object : ChooseImageCallback(this, maxImageCount) {
        override fun onImagesChosen(files: List<ChosenImageFile>, limited: Boolean) {
            if (limited) {
                showToast(getString(R.string.fin_applet_fdbk_report_img_choose_limit))
            }

            if (!limited && files.any { it.isOver } ) {
                showToast(getString(R.string.fin_applet_fdbk_report_four_most_one_10mb))
            }

            val fileList = files.filter { !it.isOver }.map { it.file }

            // Nothing is left to upload, so no waiting dialog is opened.
            if (fileList.isEmpty()) return

            showWaitingDialog(getString(R.string.fin_applet_fdbk_report_img_uploading))
            uploadImages(fileList, 0)
        }

        override fun handleFailure(result: JSONObject) {}
    }

    /**
     * Must call parseIntent before initView and setupViews, because setupViews reads questionType,
     * appId and the subtype that parseIntent sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeModeUtil.configActivityDarkMode(this, FinAppEnv.finAppConfig.uiConfig)
        OrientationUtil.configOrientation(this)
        setContentView(R.layout.fin_applet_activity_feedback_submit)
        initStatusBar()
        parseIntent()
        initView()
        setupViews()
    }

    /**
     * Titles default to the abnormal-function string, which "dysfunction" keeps, as does any type
     * that no branch below matches.
     */
    private fun setupViews() {
        var titleStringRes = R.string.fin_applet_fdbk_abnormal_function

        // Hidden unless logging is on and this appId has log files. isLogChecked repeats the same
        // test, so a hidden box can never start a log upload.
        cbLog.visibility = if (hasLogFiles()) View.VISIBLE else View.GONE
        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only shows the length, for example 12 characters reads "12/240".
                tvContentCount.text = "${s?.length ?: 0}/240"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        etContact.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Removes the first character outside 0x00–0xff and shows a toast. setText calls this
            // watcher again, so each pass removes one such character until none are left. Example:
            // a non-Latin character typed at index 2 is cut out and the cursor is put back at 2.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty().not()) {
                    val result = Regex("[^\\x00-\\xff]").find(s!!)
                    if (result != null) {
                        val pos = result.range.first
                        val strStart = s.toString().substring(0, pos)
                        val strEnd = s.toString().substring(pos + 1, s.length)
                        val nowString = StringBuilder(strStart).append(strEnd).toString()
                        etContact.setText(nowString)
                        etContact.setSelection(pos)
                        showToast(getString(R.string.fin_applet_fdbk_report_contact_rule_limit))
                    }
                }
                // Reads the field instead of s, so the count reflects the text after any removal.
                tvContactCount.text = "${etContact.text.length}/30"
            }
        })

        tvCombineHint.setOnClickListener {
            // Ignores taps for 500 ms so a quick double tap opens only one hint screen.
            tvCombineHint.isClickable = false
            FeedBackCombineHintActivity.start(this, appId)
            tvCombineHint.postDelayed({ tvCombineHint.isClickable = true }, 500L)
        }

        btnSubmit.setOnClickListener {
            // Every press disables the button for 500 ms, whether or not it is valid. The
            // submitting flag is what guards the whole network round trip.
            btnSubmit.isClickable = false
            // "proSuggestion" and "dysfunction" need at least 10 characters, so 9 is rejected. Any
            // other type, such as "complaint", needs non-empty text and at least one uploaded
            // image.
            val proceed = when (questionType) {
                "proSuggestion" -> {
                    if (etContent.text.toString().length < 10) {
                        showToast(getString(R.string.fin_applet_fdbk_report_suggestion_not_less_than_10_words))
                        false
                    } else {
                        true
                    }
                }

                "dysfunction" -> {
                    if (etContent.text.toString().length < 10) {
                        showToast(getString(R.string.fin_applet_fdbk_report_description_not_less_than_10_words))
                        false
                    } else {
                        true
                    }
                }

                else -> {
                    if (etContent.text.isEmpty()) {
                        showToast(getString(R.string.fin_applet_fdbk_report_content_hint))
                        false
                    } else if (getSelectedImageCount() < 1) {
                        showToast(getString(R.string.fin_applet_fdbk_report_need_evidence_img))
                        false
                    } else {
                        true
                    }
                }
            }
            if (proceed && !submitting) {
                submitting = true
                // Zips and uploads the log first. Every failure in uploadLogFile still reports
                // success with an empty URL, so the feedback is sent anyway, only without a log
                // link.
                if (isLogChecked()) {
                    uploadLogFile(object : FinSimpleCallback<String>() {
                        override fun onSuccess(url: String) {
                            super.onSuccess(url)
                            submitFeedback(url)
                        }
                    })
                } else {
                    submitFeedback()
                }
            }
            btnSubmit.postDelayed({ btnSubmit.isClickable = true }, 500)
        }

        when (questionType) {
            "complaint" -> {
                // Complaint shows the app info and the allow-platform row. The submit button
                // starts disabled and follows the cbAllow checkbox.
                llAppInfo.visibility = View.VISIBLE
                tvComDesc.visibility = View.VISIBLE
                llAllowPlatform.visibility = View.VISIBLE
                btnSubmit.isEnabled = false
                cbAllow.setOnCheckedChangeListener { _, isChecked ->
                    btnSubmit.isEnabled = isChecked
                }
                titleStringRes = R.string.fin_applet_fdbk_complaint_and_report
                tvTypeTitle.text = getString(R.string.fin_applet_fdbk_report_obj_title)
                subTypeNullable?.let {
                    tvSubtypeTitle.text = getString(it.titleRes)
                }
                etContent.hint = getString(R.string.fin_applet_fdbk_report_content_hint)
                tvImgTitle.text = getString(R.string.fin_applet_fdbk_report_combine_pic_must)
                appContext.let {
                    loadImage(this, ivAppIcon, it.finAppInfo.appAvatar)
                    tvAppName.text = it.finAppInfo.appTitle
                }
            }

            "dysfunction" -> {
                llAppInfo.visibility = View.GONE
                tvComDesc.visibility = View.GONE
                llAllowPlatform.visibility = View.GONE
                btnSubmit.isEnabled = true
                tvTypeTitle.text = getString(R.string.fin_applet_fdbk_abnormal_function)
                subTypeNullable?.let {
                    tvSubtypeTitle.text = getString(it.titleRes)
                }
                etContent.hint = getString(R.string.fin_applet_fdbk_report_content_hint2)
                tvImgTitle.text = getString(R.string.fin_applet_fdbk_report_combine_pic_no_need)
            }

            "proSuggestion" -> {
                llAppInfo.visibility = View.GONE
                tvComDesc.visibility = View.GONE
                llAllowPlatform.visibility = View.GONE
                btnSubmit.isEnabled = true
                // This type has no separate type title. It hides that view by setting its height
                // to zero and shows the product-suggestions string as the subtitle.
                titleStringRes = R.string.fin_applet_fdbk_product_suggestions
                tvTypeTitle.text = ""
                tvTypeTitle.height = 0
                tvSubtypeTitle.text = getString(titleStringRes)
                etContent.hint = getString(R.string.fin_applet_fdbk_report_content_hint2)
                tvImgTitle.text = getString(R.string.fin_applet_fdbk_report_combine_pic_no_need)
            }
        }
        navigationBar.setTitle(getString(titleStringRes))
        // Three images per row, so four images fill two rows.
        rvQuestionImgs.layoutManager = GridLayoutManager(this, 3)
        // Tapping an image previews it and tapping the add tile opens the chooser. Deleting from a
        // full grid leaves three items and no tile, so the tile is added back: [i,i,i,i] becomes
        // [i,i,i,tile]. Deleting from [i,i,i,tile] leaves [i,i,tile], which still has the tile, so
        // nothing is added.
        adapter.register(FeedbackQuestionImg::class.java, ImageAdapter(this, itemClick = {
            if (it.isImg) {
                previewImage(it)
            } else {
                openImageChooser()
            }
        }, deleteClick = {
            if (it.isImg) {
                imageItems.remove(it)
                if (imageItems.size == 3) {
                    if (!imageItems.contains(placeholderItem)) {
                        imageItems.add(placeholderItem)
                    }
                }
                adapter.notifyDataSetChanged()
                updateImageCount()
            }
        }))
        adapter.setItems(imageItems)
        rvQuestionImgs.adapter = adapter
    }

    /**
     * Reads the keys that start writes, and missing extras become empty strings. Every type except
     * "proSuggestion" must carry a subtype key that names a FeedBackQuestionType.
     */
    private fun parseIntent() {
        questionType = intent.getStringExtra("QUESTION_TYPE") ?: ""
        appId = intent.getStringExtra("FeedBackAppletActivity") ?: ""
        subTypeKey = intent.getStringExtra("QUESTION_SUB_TYPE_KEY") ?: ""
        if (questionType != "proSuggestion") {
            subTypeNullable = FeedBackQuestionType.valueOf(subTypeKey)
        }

        presenter = ChooseImageHandler(this, this)
    }

    /**
     * Counts only isImg items, so the add tile is never counted and the result runs from 0 to 4.
     */
    private fun getSelectedImageCount(): Int {
        var count = 0
        for (img in imageItems) {
            if (img.isImg) {
                count++
            }
        }
        return count
    }

    private fun isLogChecked(): Boolean {
        return hasLogFiles() && cbLog.isChecked
    }

    private fun updateImageCount() {
        tvImgCount.text = "${getSelectedImageCount()}/4"
    }

    /**
     * Returns false when logging is off; a null file list and an empty one are treated the same.
     */
    private fun hasLogFiles(): Boolean {
        if (!FLog.isEnableLog()) {
            return false
        }
        val logFiles = FLog.getLogFiles(appId)
        return !(logFiles.isNullOrEmpty())
    }

    /**
     * Joins the imgPath of each image whose imgPath is not empty with commas, so two images give
     * "a,b". A missing user id becomes "". filesUrl stays empty when no log was sent.
     */
    private fun submitFeedback(filesUrl: String = "") {
        val feedbackReq =
            FeedbackReq(
                questionType,
                subTypeNullable?.apiValue ?: "",
                etContent.text.toString(),
                imageItems.filter { it.isImg && it.imgPath.isNotEmpty() }
                    .joinToString(",") { it.imgPath },
                appId,
                appContext.finAppInfo.appTitle,
                AppContextHolder.getUserId(this) ?: "",
                appContext.finAppInfo.appVersion,
                "2.43.7",
                getAndroidSystemVersion(),
                Build.BRAND,
                Build.MODEL,
                etContact.text.toString(),
                filesUrl
            )

        // On success it opens the success screen and closes every feedback activity through
        // finishAll. On error it shows a toast and clears submitting so the user can try again.
        // Both run on the UI thread because they touch views and shared state.
        NetDiskManager.instance.submitFeedback(appContext.finAppInfo.finStoreConfig, feedbackReq, onSuccess = {
            runOnUiThread {
                FeedBackSubmitSuccessActivity.start(this, questionType, appId)
                FeedBackBaseActivity.finishAll()
            }
        }, onError = {
            runOnUiThread {
                showToast(
                    getString(R.string.fin_applet_service_exception_message)
                )
                submitting = false
            }
        })
    }

    private fun showWaitingDialog(message: String) {
        showStickyWaitingDialog(message)
    }

    /**
     * Uploads list[index], and its success branch calls this method for index+1, so files go up
     * one at a time in order. The dialog closes after the last file or at the first failure. A
     * failure stops the chain, and images uploaded before it stay in the grid.
     */
    private fun uploadImages(list: List<File>, index: Int, callback: FinCallback<String>? = null) {
        if (list.isEmpty()) return
        if (index >= list.size) return
        val file = list[index]
        NetDiskManager.instance.compatUploadFile(appContext.finAppInfo.finStoreConfig, file, onSuccess = { response ->
            runOnUiThread {
                if (index == list.size - 1) {
                    dismissStickyWaitingDialog()
                    callback?.onSuccess("OK")
                }
                // Inserts in front of the last item, which is the tile. Example: [i,i,i,tile] has
                // size 4, so the tile is removed and the new image goes in at index 3, giving four
                // images.
                val placeIndex = imageItems.size - 1
                if (imageItems.size == maxImageCount) imageItems.removeAt(imageItems.size - 1)
                imageItems.add(placeIndex, FeedbackQuestionImg(file.absolutePath, response.id, true))
                adapter.notifyDataSetChanged()
                updateImageCount()
                if (list.size > index + 1) {
                    uploadImages(list, index + 1, callback)
                }
            }
        }, onError = { msg ->
            runOnUiThread {
                dismissStickyWaitingDialog()
                callback?.onError(index, "")
                FLog.e("FeedBackSubmitActivity", "upload file failed, msg: $msg")
                showToast(getString(R.string.fin_applet_fdbk_report_upload_img_fail))
            }
        })
    }

    /**
     * Builds a toast from a custom layout, centred by default and shown for the long duration.
     */
    private fun showToast(msg: String, gravity: Int = Gravity.CENTER) {
        Toast(this).also { toast ->
            val contentView = LayoutInflater.from(this).inflate(R.layout.fin_applet_feedback_toast_view, null)
            val textView = contentView.findViewById<TextView>(R.id.toast_text)
            textView.text = msg
            toast.let {
                it.view = contentView
                it.setGravity(gravity, 0, 0)
                it.duration = Toast.LENGTH_LONG
                it.show()
            }
        }
    }

    /**
     * The index comes from imageItems but the URLs come from the images-only list. They match
     * because the tile is only ever last: in [i0,i1,tile], tapping i1 gives index 1 in a list of
     * two.
     */
    private fun previewImage(b: FeedbackQuestionImg) {
        val realItems = imageItems.filter { it.isImg }
        val index = imageItems.indexOf(b)

        val path = storeDirProvider.getDirForWrite().absolutePath

        val urls = ArrayList(realItems.map { MediaViewerData(1, it.id, true) })
        MediaViewerActivity.start(this, urls, index, null, path)
    }

    /**
     * Asks only for the free slots, so with one image attached the count is 3. Both the album and
     * the camera are offered.
     */
    private fun openImageChooser() {
        val params = JSONObject().apply {
            put("sourceType", JSONArray().apply {
                put("album")
                put("camera")
            })
            put("count", maxImageCount - getSelectedImageCount())
        }
        presenter?.chooseImage("chooseImage", params, ApiModule.ApiCallback(this, chooseImageCallback))
    }

    /**
     * Zips the current logs into a file named by date under the app's external files directory,
     * deleting and recreating it so no old content is left. A failed zip, a failed upload or an
     * error in the background step all report "", so the caller always goes on. The zip is deleted
     * after the upload, whether it succeeded or not.
     */
    private fun uploadLogFile(b: FinCallback<String>) {
        AsyncRunner.create { taskContext ->
            val logDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val logFile = File(getExternalFilesDir(null), "log-$logDate.zip")
            if (logFile.exists().not()) {
                logFile.createNewFile()
            } else {
                logFile.delete()
                logFile.createNewFile()
            }
            val result = FLog.zipCurrentAppLogFile(appId, logFile)
            if (!result) {
                return@create null
            }
            logFile
        }.then {
            if (it == null) {
                b.onSuccess("")
                return@then
            }
            NetDiskManager.instance
                .compatUploadFile(appContext.finAppInfo.finStoreConfig, it, onSuccess = { uploadResponse ->
                    it.delete()
                    runOnUiThread {
                        b.onSuccess(uploadResponse.id)
                    }
                }, onError = { msg ->
                    it.delete()
                    runOnUiThread {
                        b.onSuccess("")
                    }
                })
        }.onError {
            b.onSuccess("")
        } .bindTo(this).start()
    }

    /**
     * Must run after setContentView, because each lookup searches the inflated layout.
     */
    private fun initView() {
        navigationBar = findViewById(R.id.navigationBar)
        rvQuestionImgs = findViewById(R.id.rv_question_imgs)
        tvTypeTitle = findViewById(R.id.tv_type_title)
        llAppInfo = findViewById(R.id.ll_app_info)
        llAllowPlatform = findViewById(R.id.ll_allow_platform)
        ivAppIcon = findViewById(R.id.iv_app_icon)
        tvAppName = findViewById(R.id.tv_app_name)
        tvSubtypeTitle = findViewById(R.id.tv_subtype_title)
        etContent = findViewById(R.id.et_content)
        tvContentCount = findViewById(R.id.tv_content_count)
        tvImgCount = findViewById(R.id.tv_img_count)
        etContact = findViewById(R.id.et_contact)
        tvContactCount = findViewById(R.id.tv_contact_count)
        cbAllow = findViewById(R.id.cb_allow)
        tvCombineHint = findViewById(R.id.tv_combine_hint)
        btnSubmit = findViewById(R.id.btnSubmit)
        tvImgTitle = findViewById(R.id.tv_img_title)
        tvComDesc = findViewById(R.id.tv_com_desc)
        cbLog = findViewById(R.id.cb_log)
    }

    /**
     * Clears the reference even when the dialog was already gone, so the next show builds a new
     * one.
     */
    private fun dismissStickyWaitingDialog() {
        stickyDialog?.let {
            it.dismiss()
        }
        stickyDialog = null
    }

    private fun isStickyWaitingDialogShowing(): Boolean {
        return stickyDialog?.isShowing == true
    }

    /**
     * If a dialog is already showing, only its message changes. Otherwise it builds a dialog that
     * cannot be cancelled, with a white progress bar on a transparent window.
     */
    private fun showStickyWaitingDialog(msg: String) {
        if (isStickyWaitingDialogShowing()) {
            // update
            stickyDialog?.apply {
                findViewById<TextView>(R.id.messageTv).text = msg
            }
            return
        }

        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.fin_applet_dialog_sticky, window.decorView as ViewGroup, false)
        val progressBar: ProgressBar = contentView.findViewById(R.id.progressBar)
        progressBar.progressTintList =
            ColorStateList.valueOf(contentView.resources.getColor(android.R.color.white))
        progressBar.progressBackgroundTintList =
            ColorStateList.valueOf(progressBar.context.resources.getColor(android.R.color.white))
        progressBar.secondaryProgressTintList =
            ColorStateList.valueOf(progressBar.context.resources.getColor(android.R.color.white))
        progressBar.indeterminateTintList =
            ColorStateList.valueOf(progressBar.context.resources.getColor(android.R.color.white))
        val textView: TextView = contentView.findViewById(R.id.messageTv)
        textView.text = msg
        Dialog(this).let {
            it.setContentView(contentView)
            it.setCancelable(false)
            it.window?.apply {
                setBackgroundDrawableResource(android.R.color.transparent)
            }
            stickyDialog = it
            it.show()
        }
    }

    /**
     * Puts appId under "FeedBackAppletActivity", the key parseIntent reads, and also under
     * "fin_app_id". The empty subType default suits "proSuggestion".
     */
    companion object {
        fun start(context: Context, type: String, appId: String, subType: String = "") {
            context.startActivity(context.createIntent(FeedBackSubmitActivity::class.java,
                    "QUESTION_TYPE" to type,
                    "FeedBackAppletActivity" to appId,
                    "QUESTION_SUB_TYPE_KEY" to subType,
                    "fin_app_id" to appId))
        }
    }

    /**
     * Passes results to presenter along with chooseImageCallback, which is how chosen images reach
     * onImagesChosen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter?.onActivityResult(requestCode, resultCode, data, chooseImageCallback)
    }
}
