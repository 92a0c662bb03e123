/*
 * Shows a report cell as a placeholder text when it has no URL and as an image when it has one;
 * tapping an image cell starts PDFViewActivity with the URL under the "url" extra.
 */
package com.evmerel.android.app.stock.market.widget.grid

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.databinding.GridReportItemImageBinding
import com.evmerel.android.app.pdfviewer.PDFViewActivity

class GridFinanceImageViewHolder(val binding: GridReportItemImageBinding) : RecyclerView.ViewHolder(binding.root) {

    private fun openPdf(holder: GridFinanceImageViewHolder, url: String, view: View) {
        val context = holder.binding.root.context
        val intent = Intent(context, PDFViewActivity::class.java)
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    fun bindUrl(url: String?) {
        if (url == null) {
            binding.text.visibility = View.VISIBLE
            binding.image.visibility = View.GONE
            // Clearing the listener and clickability stops a recycled cell from opening an earlier
            // PDF.
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
        } else {
            binding.text.visibility = View.GONE
            binding.image.visibility = View.VISIBLE
            // setOnClickListener makes the view clickable again, which undoes a prior null bind.
            binding.root.setOnClickListener { openPdf(this, url, it) }
        }
    }
}
