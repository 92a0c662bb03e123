/*
 * Shows a local file in a FrameLayout whose child is replaced on each call: showLoading puts in a
 * centred spinner, and displayFile swaps it for a scrolling column. A name ending in .pdf, in any
 * letter case, has every page rendered at once into its own bitmap at the page's own size; any
 * other file is read whole as text. The PdfRenderer stays open in a field until release or the
 * next PDF, so the owner should call release when the view goes away.
 */
package com.evmerel.android.app.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import java.io.File

/**
 * The document view of FileDisplayActivity: a spinner while the file downloads, then a PDF's
 * pages one under another, or any other file as plain text.
 */
class SuperFileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var renderer: PdfRenderer? = null

    fun showLoading() {
        removeAllViews()
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
    }

    fun displayFile(file: File?) {
        removeAllViews()
        // A missing file leaves the view empty; the spinner is already gone.
        if (file == null || !file.exists()) return
        val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (file.name.endsWith(".pdf", true)) {
            // Closes the previous PDF's renderer before this one opens.
            release()
            val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val pdf = try {
                PdfRenderer(fd)
            } catch (e: Exception) {
                // A file the renderer can't parse closes its descriptor here and leaves the view
                // empty.
                fd.close()
                return
            }
            renderer = pdf
            for (i in 0 until pdf.pageCount) {
                // use closes each page before the next openPage, since PdfRenderer allows only one
                // open page at a time.
                pdf.openPage(i).use { page ->
                    val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    // Filled white first, so the page's transparent areas show white rather than
                    // see-through.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pages.addView(ImageView(context).apply { adjustViewBounds = true; setImageBitmap(bitmap) })
                }
            }
        } else {
            // readText reads the whole file as UTF-8 on the calling thread.
            pages.addView(TextView(context).apply { text = file.readText() })
        }
        addView(ScrollView(context).apply { addView(pages) })
    }

    fun release() {
        renderer?.close()
        renderer = null
    }
}
