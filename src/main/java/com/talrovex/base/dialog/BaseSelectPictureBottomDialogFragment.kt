/*
 * Bottom sheet that lets the user take a photo, pick one from the gallery or cancel, and passes
 * the resulting image Uri to a SelectPictureListener. Subclasses supply the layout and three view
 * ids; onCreateView wires those views to onClick, which starts a chain of activity-result
 * launchers. A camera tap goes through the permission launcher when needed, then
 * takePictureLauncher writes into a newly created Uri; a gallery tap uses the system photo picker
 * action on API 33 and above and ACTION_PICK below. With cropping on, each path then launches a
 * crop intent writing to a second new Uri, which cropLauncher reports. Crop settings arrive as
 * arguments written by Builder, and sourceUri survives re-creation through saved state.
 */
package com.talrovex.base.dialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.talrovex.base.util.FileProcessUtil

/**
 * 底部选择图片类 Dialog
 *
 *
 * 包含相机、相册、取消三个选项。
 * 支持裁剪功能。
 *
 *
 * [EXTRA_IS_CROP], [EXTRA_ASPECT_X], [EXTRA_ASPECT_Y] 和[EXTRA_OUTPUT_X]为裁剪设定基准参数。
 */
abstract class BaseSelectPictureBottomDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * True only when no arguments are set; fragments made by Builder get its isCrop value, which
     * starts false.
     */
    private var cropEnabled: Boolean = true
    private var aspectX = 0
    private var aspectY = 0
    private var outputX = 0
    /**
     * Crop destination, created just before the crop intent is launched and handed to the listener
     * by cropLauncher on success.
     */
    private var outputUri: Uri? = null
    /**
     * Set only by Builder.build; it is put in neither the arguments nor the saved state.
     */
    private var listener: SelectPictureListener? = null
    /**
     * The camera's target Uri or the picked image, used as the crop input and, for the camera
     * without cropping, as the result.
     */
    private var sourceUri: Uri? = null
    /**
     * Every launcher is registered in a property initializer, so registration happens during
     * construction, before onCreate as registerForActivityResult requires.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        DialogUtil.dialog?.dismiss()
        if (granted) {
            val photoUri = FileProcessUtil.createImageUri(
                context,
                "${System.currentTimeMillis()}.png"
            )
            // Stored before launching because TakePicture reports only a success flag, so the
            // callback needs this to know where the photo was written.
            sourceUri = photoUri
            takePictureLauncher.launch(photoUri)
        } else {
            Toast.makeText(context, "需要拍照权限", Toast.LENGTH_SHORT).show()
        }
    }
    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            // With cropping on, the taken photo is the crop input and a second new Uri receives
            // the cropped image.
            if (cropEnabled) {
                if (activity != null) {
                    val takePictureUri = FileProcessUtil.createImageUri(
                        context,
                        "${System.currentTimeMillis()}.png"
                    )
                    outputUri = takePictureUri
                    val currentSourceUri = sourceUri
                    if (currentSourceUri != null && takePictureUri != null) {
                        cropLauncher.launch(
                            FileProcessUtil.buildCropIntent(
                                requireActivity(),
                                currentSourceUri,
                                takePictureUri,
                                aspectX,
                                aspectY,
                                outputX,
                            )
                        )
                    }
                }
            } else {
                listener?.getSelectPictureUri(sourceUri)
                dismiss()
            }
        } else {
            // A failed or cancelled capture closes the sheet without calling the listener.
            dismiss()
        }
    }
    /**
     * Used on API 33 and above; GetPicture sends this action with the MIME type passed to launch,
     * and yields null on cancel, which closes the sheet.
     */
    private val pickPhotoLauncher = registerForActivityResult(
        GetPicture(MediaStore.ACTION_PICK_IMAGES)
    ) { uri ->
        if (uri != null) {
            if (cropEnabled) {
                sourceUri = uri
                val pickUri = FileProcessUtil.createImageUri(
                    context,
                    "${System.currentTimeMillis()}.png"
                )
                outputUri = pickUri
                cropLauncher.launch(
                    FileProcessUtil.buildCropIntent(
                        requireActivity(),
                        uri,
                        pickUri!!,
                        aspectX,
                        aspectY,
                        outputX,
                    )
                )
            } else {
                listener?.getSelectPictureUri(uri)
                dismiss()
            }
        } else {
            dismiss()
        }
    }
    /**
     * Used below API 33 with GetPicture's default ACTION_PICK; otherwise handled the same way as
     * pickPhotoLauncher.
     */
    private val pickImageLauncher = registerForActivityResult(GetPicture()) { uri ->
        if (uri != null) {
            if (cropEnabled) {
                sourceUri = uri
                val pickUri = FileProcessUtil.createImageUri(
                    context,
                    "${System.currentTimeMillis()}.png"
                )
                outputUri = pickUri
                cropLauncher.launch(
                    FileProcessUtil.buildCropIntent(
                        requireActivity(),
                        uri,
                        pickUri!!,
                        aspectX,
                        aspectY,
                        outputX,
                    )
                )
            } else {
                listener?.getSelectPictureUri(uri)
                dismiss()
            }
        } else {
            dismiss()
        }
    }
    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            listener?.getSelectPictureUri(outputUri)
        }
        dismiss()
    }

    /**
     * These ids are looked up in onCreateView and matched in onClick; the layout must hold a view
     * for each, and if two are equal the when takes the first matching branch.
     */
    abstract fun getAlbumId(): Int
    abstract fun getCameraId(): Int
    abstract fun getCancelId(): Int
    abstract fun getLayoutRes(): Int

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch.
        val viewId = view?.id
        when (viewId) {
            getCameraId() -> {
                // 照相
                context?.let { ctx ->
                    if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        DialogUtil.showPermissionDialog(ctx, "相机权限使用说明", "用于拍摄照片", true)
                        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                    } else {
                        val photoUri = FileProcessUtil.createImageUri(
                            ctx,
                            "${System.currentTimeMillis()}.png"
                        )
                        sourceUri = photoUri
                        takePictureLauncher.launch(photoUri)
                    }
                }
            }

            getAlbumId() -> {
                // 选择相册
                // The system photo picker (androidx.activity 1.6's PickVisualMedia needs a newer
                // androidx.core than links here) is started by its own action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pickPhotoLauncher.launch("image/*")
                } else {
                    pickImageLauncher.launch("image/*")
                }
            }

            getCancelId() -> {
                dismiss()
                DialogUtil.dialog?.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to cropping on and 0 for the aspect and output values.
        arguments?.let {
            cropEnabled = it.getBoolean(EXTRA_IS_CROP, true)
            aspectX = it.getInt(EXTRA_ASPECT_X, 0)
            aspectY = it.getInt(EXTRA_ASPECT_Y, 0)
            outputX = it.getInt(EXTRA_OUTPUT_X, 0)
        }
        // Restoring sourceUri lets a camera result delivered after re-creation still find its
        // photo.
        savedInstanceState?.getParcelable<Uri>(EXTRA_SOURCE_URI)?.let { sourceUri = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_SOURCE_URI, sourceUri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutRes(), container, false)
        view.findViewById<View>(getCameraId()).setOnClickListener(this)
        view.findViewById<View>(getAlbumId()).setOnClickListener(this)
        view.findViewById<View>(getCancelId()).setOnClickListener(this)
        return view
    }

    /**
     * Subclasses name the concrete fragment class; build creates it reflectively and fills its
     * arguments and listener.
     */
    abstract class Builder<T : BaseSelectPictureBottomDialogFragment> {
        private var isCrop = false
        private var aspectX = 0
        private var aspectY = 0
        private var outputX = 0
        private var listener: SelectPictureListener? = null
        abstract fun getFragmentClass(): Class<T>
        fun build(): BaseSelectPictureBottomDialogFragment {
            // newInstance needs a public no-argument constructor on the class returned by
            // getFragmentClass.
            val fragment: BaseSelectPictureBottomDialogFragment = getFragmentClass().newInstance()
            val args = Bundle()
            // All four crop values are always written, so the fragment's own defaults apply only
            // to instances not made by build.
            args.putBoolean(EXTRA_IS_CROP, isCrop)
            args.putInt(EXTRA_ASPECT_X, aspectX)
            args.putInt(EXTRA_ASPECT_Y, aspectY)
            args.putInt(EXTRA_OUTPUT_X, outputX)
            fragment.arguments = args
            fragment.listener = listener
            return fragment
        }

        fun withAspectX(aX: Int): Builder<T> {
            aspectX = aX
            return this
        }

        fun withAspectY(aY: Int): Builder<T> {
            aspectY = aY
            return this
        }

        fun withCrop(crop: Boolean): Builder<T> {
            isCrop = crop
            return this
        }

        fun withListener(l: SelectPictureListener?): Builder<T> {
            listener = l
            return this
        }

        fun withOutputX(oX: Int): Builder<T> {
            outputX = oX
            return this
        }

        /**
         * Protected accessors let subclass builders read and change the same settings the with
         * methods set.
         */
        protected fun getAspectX(): Int {
            return aspectX
        }

        protected fun getAspectY(): Int {
            return aspectY
        }

        protected fun getListener(): SelectPictureListener? {
            return listener
        }

        protected fun getOutputX(): Int {
            return outputX
        }

        protected fun isCrop(): Boolean {
            return isCrop
        }

        protected fun setAspectX(aspectX: Int) {
            this.aspectX = aspectX
        }

        protected fun setAspectY(aspectY: Int) {
            this.aspectY = aspectY
        }

        protected fun setCrop(crop: Boolean) {
            isCrop = crop
        }

        protected fun setListener(listener: SelectPictureListener?) {
            this.listener = listener
        }

        protected fun setOutputX(outputX: Int) {
            this.outputX = outputX
        }
    }

    interface SelectPictureListener {
        fun getSelectPictureUri(uri: Uri?)
    }

    /**
     * parseResult returns the intent's data Uri only for RESULT_OK and null for any other result
     * code.
     */
    class GetPicture(private val action: String = Intent.ACTION_PICK) : ActivityResultContract<String, Uri?>() {
        override fun createIntent(context: Context, input: String): Intent {
            return Intent(action).setType(input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return if (resultCode == Activity.RESULT_OK) intent?.data else null
        }
    }

    /**
     * Keys shared by the argument Bundle and the saved-instance state.
     */
    companion object {
        private const val EXTRA_IS_CROP = "isCrop"
        private const val EXTRA_ASPECT_X = "aspectX"
        private const val EXTRA_ASPECT_Y = "aspectY"
        private const val EXTRA_OUTPUT_X = "outputX"
        private const val EXTRA_SOURCE_URI = "sourceUri"
    }
}
