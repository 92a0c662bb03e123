/*
 * Downloads the document whose URL arrives in the launching Intent and shows it in a PDF viewer or
 * a web view, chosen by the URL's extension. onCreate binds the views, configures the web view,
 * shows the spinner and starts the download with a PdfLoadHandler. When that handler gets a
 * message whose what is 2, it finds the local file and loads it into one of the two views. PDF
 * callbacks come back to the activity, which records the page and hides the spinner. HTML is
 * trimmed on an IO thread, and the web view client hides the spinner when the page finishes.
 */
package com.evmerel.android.app.pdfviewer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.network.AbstractSubscriber
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.widget.MyMKLoader
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.widget.ToastUtils2
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.rxjava.rxlife.RxLife
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.talrovex.base.util.FileProcessUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

class PDFViewActivity : AppCompatActivity(), OnPageChangeListener,
    OnLoadCompleteListener, OnPageErrorListener {
    private lateinit var titleBar: TitleBarCommon
    private lateinit var loadingView: MyMKLoader
    private lateinit var pdfView: PDFView
    private lateinit var htmlView: WebView
    /**
     * Zero-based page index kept by onPageChanged and passed as defaultPage when the PDF is
     * loaded, so it starts at the first page.
     */
    private var currentPage = 0
    /**
     * Wide viewport with overview mode fits the page to the screen width, and zoom is enabled.
     * onPageFinished is the only place the HTML path hides the spinner.
     */
    private fun setupWebView() {
        val webSettings = htmlView.settings
        webSettings?.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true

        }
        htmlView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loadingView.visibility = View.GONE
            }
        })
    }

    /**
     * PDFView calls this because the activity is passed to onLoad, so the spinner shown in
     * onCreate goes away once the document is loaded.
     */
    override fun loadComplete(nbPages: Int) {
        loadingView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_view)
        pdfView = findViewById(R.id.pdfView)
        htmlView = findViewById(R.id.htmlView)
        titleBar = findViewById(R.id.titlebar)
        loadingView = findViewById(R.id.loading)
        titleBar.setLeftClickListener(object : TitleBarCommon.LeftClickListener{
            override fun clickLeft() {
                finish()
            }
        })
        MyStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white))
        setupWebView()
        // The extra may be absent, giving null.
        val url = intent.getStringExtra("url")
        LogUtils.logDebug("pdf", "pdf链接：$url")
        // The spinner stays up until loadComplete or the web view's onPageFinished runs.
        loadingView.visibility = View.VISIBLE
        // Results of the download arrive as messages on PdfLoadHandler.
        FileProcessUtil.download(
            this,
            url,
            "",
            PdfLoadHandler(url, this)
        )
    }

    /**
     * Registered through onPageChange, so currentPage always holds the last page shown.
     */
    override fun onPageChanged(page: Int, pageCount: Int) {
        currentPage = page
    }

    /**
     * Reports a single bad page with a toast and a log entry; the other pages still render.
     */
    override fun onPageError(page: Int, t: Throwable?) {
        ToastUtils2.showShortText2("pdf加载第" + page + "页出错啦")
        LogUtils.logError("pdf", "onPageError:page:" + page + ",error:" + t?.message)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, the main thread
     * here since onCreate builds it, so handleMessage can touch views directly.
     */
    internal class PdfLoadHandler(
        private val url: String?,
        private val activity: PDFViewActivity ) : Handler() {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            // Messages with any other what value are ignored.
            if (message.what == 2) {
                val uri = Uri.parse(url)
                // The local file is looked up by the URL's last path segment, e.g. a path ending
                // "/docs/manual.pdf" gives "manual.pdf"; a URL with no path segment makes the !!
                // throw.
                val dstFileName = uri.lastPathSegment
                val fileToShow =
                    FileProcessUtil.getFile(
                        activity,
                        dstFileName!!,
                        false
                    )
                // The test is contains, not endsWith, so "manual.pdf?v=1" also matches; only
                // ".pdf" and ".PDF" count, and a URL matching neither branch loads nothing.
                if (url != null && url.contains(".pdf")
                    || (url != null
                            && url.contains(".PDF"))
                ) {
                    activity.htmlView.visibility = View.GONE
                    activity.pdfView.visibility = View.VISIBLE
                    // Opens on the remembered page with 10 units of spacing between pages and a
                    // draggable scroll handle.
                    activity.pdfView.fromFile(fileToShow)
                        .defaultPage(activity.currentPage)
                        .onPageChange(activity) //页面切换后
                        .enableAnnotationRendering(true)
                        .scrollHandle(DefaultScrollHandle(activity))
                        .spacing(10)
                        .onLoad(activity) //加载完成后
                        .onPageError(activity) //页面加载错误
                        .onError { t ->
                            LogUtils.logError("pdf", "onError:" + t.message)
                            // If the whole document fails, the URL is handed to another app
                            // through ACTION_VIEW.
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                            )
                            // The delayed finish is posted on this handler, so it runs on the main
                            // thread 3000 ms later.
                            postDelayed({ activity.finish() }, 3000)
                        }
                        .load()
                } else if (url != null && url.endsWith(".html")) {
                    activity.htmlView.visibility = View.VISIBLE
                    activity.pdfView.visibility = View.GONE
                    // File reading and trimming run on an IO thread; RxLife ties the subscription
                    // to the activity's lifecycle.
                    Observable.create { emitter: ObservableEmitter<String> ->
                        var html = FileProcessUtil.readFileToString(fileToShow.absolutePath)
                        // 只保留从 <BODY 到 </BODY> 的内容
                        if (html.contains("<BODY")) {
                            // Drops everything before the first "<BODY"; only uppercase tags are
                            // found.
                            html = html.removeRange(0, html.indexOf("<BODY"))
                        }
                        if (html.contains("</BODY>")) {
                            // Adding 7, the length of "</BODY>", keeps the closing tag and cuts
                            // everything after it.
                            html = html.removeRange(html.indexOf("</BODY>") + 7, html.length)
                        }
                        // The original head is not kept; the body is wrapped in a minimal document
                        // with an empty head.
                        emitter.onNext(
                            "<!DOCTYPE html><html lang=\"zh_CN\"><head></head>"
                                + html
                                + "</html>"
                        )
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(activity))
                        .subscribe(object : AbstractSubscriber<String>() {
                            // A null base URL means relative links are not resolved against the
                            // download location.
                            override fun onNext(cachedData: String) {
                                activity.htmlView.loadDataWithBaseURL(
                                    null,
                                    cachedData,
                                    "text/html",
                                    "utf-8", ""
                                )
                            }
                        })
                }
            }
        }
    }

}
