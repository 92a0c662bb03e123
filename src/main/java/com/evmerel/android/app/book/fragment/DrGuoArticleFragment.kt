/*
 * Shows one book section's manuscript as HTML in an X5 web view, under a horizontal strip of
 * section titles, with both fed from DrGuoDataManager. initData registers forever-observers for
 * the audio-enabled flag and the section index, fills the title strip and then calls setupWebView.
 * setupWebView installs a height-polling handler and a web client, and then calls initWebView to
 * load the page. sectionPosition is the shared state: the title adapter highlights it and changes
 * it, the index observer overwrites it, and initWebView reads it to pick the section. Text
 * selection goes through the X5 extension when it exists, and through ShareRunnable otherwise.
 */
package com.evmerel.android.app.book.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.book.DrCallback
import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.book.widget.x5webview.CustomWebView
import com.evmerel.android.app.book.widget.x5webview.LongClickMenuSuppressor
import com.evmerel.android.app.book.widget.x5webview.TextSelectionHelper
import com.evmerel.android.app.databinding.FragmentDrGuoArticleBinding
import com.evmerel.android.app.databinding.ItemSectionTitleBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.nightmode.NightModeManager
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.configureTbsWebView
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.Subscribe

class DrGuoArticleFragment : BaseFragment(), DrCallback {
    /**
     * Null until onChildCreateView binds it, so every use goes through safe calls.
     */
    var binding: FragmentDrGuoArticleBinding? = null
    /**
     * Index into DrGuoDataManager.sections; initWebView and showEmptyState only act when it lies
     * in 0 until sections.size, so a value of -1 or one past the end leaves the view unchanged.
     */
    var sectionPosition = 0
    /**
     * Replaced on every setupWebView call; both onPageFinished and the handler itself post to
     * whichever instance the field holds at that moment.
     */
    var heightHandler: WeakReferenceHandler<*>? = null

    /**
     * Reruns initData only when the flag turns true; false and null are ignored.
     */
    private val loginStatusObserver = Observer<Boolean> { open: Boolean? ->
        if (open == true) {
            LogUtils.logError("drguo", "showmask:onResume()isLoginStatusChanged")
            initData()
        }
    }
    /**
     * Takes the index pushed by the manager, redraws the title strip so the highlight moves, and
     * rebuilds the web view for that section; null values are skipped.
     */
    private val positionObserver = Observer { integer: Int? ->
        if (integer != null){
            this.sectionPosition = integer
            binding?.recyclerview?.adapter?.notifyDataSetChanged()
            setupWebView(context)
        }
    }

    /**
     * Builds a new adapter from the current sections value; when that value is null the adapter is
     * null and no click listener is attached.
     */
    private fun setupTitleList() {
        binding?.recyclerview?.layoutManager =
                MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding?.recyclerview?.adapter = DrGuoDataManager.getInstance().sectionsLiveData.value?.let {
            TitleAdapter(it)
        }.apply { this?.onItemClickListener = object : OnItemClickListener {
            override fun onClick(currentSectionPosition: Int) {
                setupWebView(context)
            }
        } }
    }

    @SuppressLint("HandlerLeak")
    private fun setupWebView(con: Context?) {
        // Captured by the handler's callbacks: height keeps the last offsetHeight read from the
        // page, starting at 0, and confirmHeight marks two equal reads in a row.
        var confirmHeight = false
        var height = 0f
        binding?.webview?.apply { scrollTo(0,0) }
        // Re-measures the page until its height stops changing, then lets the web view wrap its content.
        heightHandler = object : WeakReferenceHandler<Fragment>(this) {
            override fun dealWithMessage(msg: Message) {
                val heightScript = "(function() {\n" +
                        "  return document.body.offsetHeight;\n" +
                        "})();\n"
                binding?.webview?.evaluateJavascript(heightScript) { value: String ->
                    LogUtils.logError("ArticleContentFragment", "document.body.clientHeight:$value")
                    // The cast requires the web view's parent to be a LinearLayout.
                    val params = binding?.webview?.layoutParams as LinearLayout.LayoutParams
                    try {
                        // evaluateJavascript hands back the script result as a string, so it is
                        // parsed here.
                        val f = value.toFloat()
                        // Example: a first read of "1200" differs from 0, so the view height
                        // becomes dpToPx(1200) and another read is queued; if the next read is
                        // also "1200", confirmHeight turns true and polling stops.
                        if (height != f) {
                            params.height = ScreenUtils2.dpToPx(f)
                            binding?.webview?.layoutParams = params
                            height = f
                            confirmHeight = false
                            heightHandler?.sendEmptyMessage(0)
                        } else {
                            confirmHeight = true
                        }
                        // Once the height is stable, fixed params give way to WRAP_CONTENT so
                        // later layout follows the content.
                        if (confirmHeight) {
                            val params2 =
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            binding?.webview?.layoutParams = params2
                        }
                    } catch (e: NumberFormatException) {
                        // A read that is not a number is logged and simply queues another read.
                        LogUtils.logError("ArticleContentFragment", "js获取offsetHeight:空了")
                        heightHandler?.sendEmptyMessage(0)
                    }
                }
            }
        }
        // Configuration is skipped when no context is available.
        if (con != null) {
            binding?.webview?.let { configureTbsWebView(con,it) }
        }

        binding?.webview?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(
                webView: WebView?,
                s: String?
            ) {
                super.onPageFinished(webView, s)
                // Starts the height polling once the page has loaded.
                heightHandler?.sendEmptyMessage(0)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.url?.toString()?.let {
                    // Substring checks, so "a.jpg?x=1" also counts as an image. Image links are
                    // swallowed by returning true. Any other URL opens in a new WebViewFragmentNew
                    // on the host, which must be a BaseActivity for the cast to succeed.
                    return if (it.contains(".jpg") || it.contains(".png")
                        || it.contains(".jpeg") || it.contains(".gif")
                    ) {
                        true
                    } else {
                        LogUtils.logError("url",it)
                        (con as BaseActivity).startFragment(WebViewFragmentNew.newInstance(it))
                        true
                    }
                } ?: kotlin.run {
                    return super.shouldOverrideUrlLoading(view,request)
                }
            }
        })
        // With the extension, selection uses X5's own selection mode, the long-click menu
        // suppressor and TextSelectionHelper. Without it, CustomWebView's action menu reports the
        // chosen label and text, and ShareRunnable handles them on the UI thread.
        val extension = binding?.webview?.x5WebViewExtension
        if (extension != null) {
            extension.enterSelectionMode(true)
            binding?.let {
                extension.setWebViewClientExtension(LongClickMenuSuppressor(it.webview))
                extension.setSelectListener(TextSelectionHelper(it.webview))
            }
        } else {
            binding?.webview?.setActionSelectListener(object :
                CustomWebView.ActionSelectListener {
                override fun onClick(title: String, selectText: String) {
                    requireActivity().runOnUiThread(
                        ShareRunnable(title, con, selectText, this@DrGuoArticleFragment))
                }
            })
        }
        // Runs after the new client is set, so this load's onPageFinished starts the height
        // polling.
        initWebView()
    }

    /**
     * The message depends on whether the current book is available; with no book, or with an index
     * out of range, the previous text is left as it was.
     */
    private fun showEmptyState() {
        binding?.webview?.visibility = View.GONE
        binding?.emptyView?.visibility = View.VISIBLE
        val drGuoDataManager = DrGuoDataManager.getInstance()
        if (drGuoDataManager.sections.size > sectionPosition && sectionPosition>=0 ) {
            drGuoDataManager.currentBook?.let { it ->
                if(it.available){
                    binding?.emptyView?.setNoContentText("文稿上传中")
                }else{
                    binding?.emptyView?.setNoContentText("成为会员，查看全部文稿")
                }
            }
        }
    }

    /**
     * Called from onInitData and again by the login observer; each call rebuilds the adapter and
     * the web view from the manager's current values.
     */
    fun initData() {
        val drGuoDataManager = DrGuoDataManager.getInstance()
        drGuoDataManager.audioEnabledLiveData.observeForever(loginStatusObserver)
        drGuoDataManager.sectionIndexLiveData.observeForever(this.positionObserver)
        setupTitleList()
        binding?.title?.text = DrGuoDataManager.getInstance().bookLiveData.value?.title
        setupWebView(context)
    }

    /**
     * Wraps the section's manuscript in a full page that links a shared stylesheet, a day or night
     * stylesheet and article.js. Because the base URL is the asset root, the relative
     * ./index_files links resolve inside the app's assets. A null manuscript shows the empty state
     * instead.
     */
    fun initWebView() {
        val drGuoDataManager = DrGuoDataManager.getInstance()
        if (drGuoDataManager.sections.size > sectionPosition && sectionPosition>=0 ) {
            val item = drGuoDataManager.sections[sectionPosition]
            val html = item.manuscript
            html?.let {
                binding?.webview?.visibility = View.VISIBLE
                binding?.emptyView?.visibility = View.GONE
                val cssFileName = if (NightModeManager.isNightModeOn()) {
                    "drguo_night.css"
                } else {
                    "drguo.css"
                }

                val htmlSb = SpannableStringBuilder().append("<!DOCTYPE html>\n" +
                        "<html lang=\"zh_CN\">" +
                        "  <head>" +
                        " <meta charset=\"utf-8\">\n" +
                        "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                        "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                        "   <link rel=\"stylesheet\" href=\"./index_files/css/drguo_common.css\">\n" +
                        "   <link rel=\"stylesheet\" href=\"./index_files/css/$cssFileName\">\n" +
                        "  </head>")
                htmlSb.append("<body>")
                htmlSb.append("<div class=\"article\">")
                htmlSb.append("<div class=\"inner\">")
                htmlSb.append(html)
                htmlSb.append("</div>")
                htmlSb.append("</div>")
                htmlSb.append("</body>")
                htmlSb.append("<script src=\"file:///android_asset/index_files/js/article.js\" charset=\"utf-8\"></script>")
                htmlSb.append("</html>")

                val htmlPage = htmlSb.toString().trim()
                // The base URL lets the relative stylesheet paths resolve; no encoding is given
                // and the history URL is empty.
                binding?.webview?.loadDataWithBaseURL("file:///android_asset/",
                    htmlPage, "text/html", null, "")
            }?: kotlin.run {
                showEmptyState()
            }
        }
    }

    /**
     * Reloads the page so the day or night stylesheet is chosen again for the new skin.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        initWebView()
    }

    override fun setStatusBar() {

    }

    /**
     * Reads the current section index before initData runs, so the first page already shows that
     * section; also registers for event-bus events.
     */
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_dr_guo_article, container, false)
        binding = FragmentDrGuoArticleBinding.bind(view)
        EventBusHelper.registerSafely(this)
        DrGuoDataManager.getInstance().sectionIndexLiveData.value?.let {
            sectionPosition=it
        }
        return view
    }

    /**
     * Removes the forever-observers that initData added; otherwise the manager's LiveData would
     * keep calling into this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        DrGuoDataManager.getInstance().apply {
            sectionIndexLiveData.removeObserver(this@DrGuoArticleFragment.positionObserver)
            audioEnabledLiveData.removeObserver(loginStatusObserver)
        }
    }

    @Subscribe
    fun onEvent(event: ActionEvent) {
        if ("drguo_initdata" == event.action) {
        }
    }

    override fun onInitData() {
        initData()
    }

    /**
     * Only the non-X5 path uses CustomWebView's action mode, so that is the only mode dismissed on
     * pause.
     */
    override fun onPause() {
        super.onPause()
        if (binding?.webview?.x5WebViewExtension == null) {
            binding?.webview?.dismissActionMode()
        }
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

    /**
     * Copies the given list into its own mList, so setList can later replace the contents and
     * redraw.
     */
    inner class TitleAdapter(list: List<BookSection>) :
        RecyclerView.Adapter<TitleAdapter.ViewHolder>() {
        var mList: MutableList<BookSection> = arrayListOf()
        var onItemClickListener: OnItemClickListener? = null

        init {
            mList.clear()
            mList.addAll(list)
        }


        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(mList[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemSectionTitleBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int = mList.size

        fun setList(list: List<BookSection>) {
            this.mList.clear()
            this.mList.addAll(list)
            notifyDataSetChanged()
        }

        inner class ViewHolder(val binding:ItemSectionTitleBinding) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * The item at sectionPosition gets the gold background with white text; every other
             * item takes its background and text colour from the skin manager.
             */
            fun bind(section: BookSection, i: Int) {
                binding.title.text = section.title
                if (sectionPosition == i) {
                    this.binding.title.setBackgroundResource(R.drawable.dr_guo_gold_rect_round)
                    this.binding.title.setTextColor(ContextCompat.getColor(this.binding.root.context, R.color.white_always))
                }else{
                    binding.title.setBackgroundResource(SkinManager.getInstance().getDrawableId(R.drawable.dr_guo_gray_rect_round))
                    binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.drguo_article_title))
                }
                // Uses bindingAdapterPosition rather than the bound i, which may be stale.
                // sectionPosition is set before the listener runs so the right section loads, and
                // then every item is redrawn to move the highlight.
                binding.root.setOnClickListener {
                    LogUtils.logError("drguo","sectionclick:currentSectionPosition:$bindingAdapterPosition")
                    sectionPosition=bindingAdapterPosition
                    onItemClickListener?.onClick(bindingAdapterPosition)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
