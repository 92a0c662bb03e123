/*
 * Launches system activities that pick, capture and crop images for the wrapped Activity, and
 * prepares the storage targets they write to. createImageFile, insertImageUri and saveBitmap
 * produce a File or Uri, either in app-specific external storage or in MediaStore. Callers pass
 * these to captureImage or to the crop methods as the output location. Results come back through
 * the activity's onActivityResult under the request codes set here. A missing target is reported
 * with a toast and nothing is launched.
 */
package com.evmerel.android.app.util

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.evmerel.android.app.widget.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImagePicker(private val activity: Activity) {
  /**
   * Does nothing when source is null; a null destination shows a toast instead. The output height
   * follows the ratio, e.g. size 1080 at 16:9 gives 1080*9/16 = 607 by integer division.
   */
  private fun startCrop(source: Uri?, des: Uri?, ratioX: Int, ratioY: Int, size: Int) {
    if (source == null) return

    if (des == null) ToastUtils.showLongToast("路径存储失败")
    else {
      val intent = Intent("com.android.camera.action.CROP")
      // Lets the crop app read the source and write the destination content URIs.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

      intent.setDataAndType(source, "image/*")
      intent.putExtra(MediaStore.EXTRA_OUTPUT, des)
      intent.putExtra("crop", "true")
      intent.putExtra("scale", true)
      intent.putExtra("scaleUpIfNeeded", true)
      intent.putExtra("aspectX", ratioX)
      intent.putExtra("aspectY", ratioY)

      intent.putExtra("outputX", size)
      intent.putExtra("outputY", size * ratioY / ratioX)

      intent.putExtra("noFaceDetection", true)
      intent.putExtra("return_data", false)

      activity.startActivityForResult(intent, 149)
    }
  }

  /**
   * Returns null when the external files directory is unavailable; the name comes from the current
   * millis, and the file itself is not created on disk here.
   */
  fun createImageFile() = activity.getExternalFilesDir("images")?.absolutePath?.let {
    File(it + File.separator + System.currentTimeMillis() + ".jpg")
  }

  /**
   * Inserts a new row into the shared external image collection, named by the timestamp, and
   * returns its content Uri, or null if the insert fails.
   */
  fun insertImageUri(): Uri? {
    val context = activity.applicationContext
    val resolver = context.contentResolver
    val insertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val value = ContentValues()
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
    value.put(MediaStore.MediaColumns.DISPLAY_NAME, "$timeStamp.jpg")
    value.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")

    return resolver.insert(insertUri, value)
  }

  fun cropAvatar(source: Uri?, des: Uri?) {
    // Square crop whose output side is 70dp converted to pixels.
    startCrop(source, des, 1, 1, ScreenUtils.dpToPx(70f))
  }

  fun cropWideImage(source: Uri?, des: Uri?) {
    // 16:9 crop as wide as the screen.
    startCrop(source, des, 16, 9, ScreenUtils.getScreenWidth())
  }

  fun pickImage() {
    val pickImageIntent = Intent(Intent.ACTION_PICK)
    pickImageIntent.type = "image/*"
    activity.startActivityForResult(pickImageIntent, 146)
  }

  fun captureImage(uri: Uri?) {
    val captureImageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // Checks that some camera app can handle the intent before checking the target uri.
    if (captureImageIntent.resolveActivity(activity.packageManager) != null) {
      if (uri == null) ToastUtils.showLongToast("路径存储失败")
      else {
        captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        activity.startActivityForResult(captureImageIntent, 145)
      }
    } else ToastUtils.showLongToast("没有可用的拍照程序")
  }

  fun saveBitmap(bitmap: Bitmap?): Uri? {
    if (bitmap == null) return null

    return activity.getExternalFilesDir("images")?.absolutePath?.let {
      val file = File(it + File.separator + System.currentTimeMillis() + ".jpg")
      var outputStream: FileOutputStream? = null

      try {
        outputStream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        outputStream.flush()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          FileProvider.getUriForFile(
              activity,
              "com.evmerel.android.app.fileprovider",
              file
          )
        } else Uri.fromFile(file)
      } catch (e: IOException) {
        null
      } finally {
        try {
          outputStream?.close()
        } catch (e: IOException) {
          e.printStackTrace()
        }
      }
    }
  }
}
