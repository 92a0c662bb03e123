/*
 * Shows the shared detail section for the book held in DrGuoDataManager: a section list, a short
 * timeline list, the top recommended comment, paper-book and courseware links, and the book
 * description as HTML in a WebView. Construction inflates the binding and observes bookLiveData
 * forever, and every book emission re-runs initContent to rebind comments, links and the
 * description. The section list and timeline are built only when the host calls the two
 * set…Listener methods, which read the manager's current values at that moment. The WebView's
 * height is set by repeatedly measuring the page after it loads. Detaching from the window removes
 * every LiveData observer, skin callback and audio listener.
 */
package com.evmerel.android.app.book.widget

import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.router.UrlRouter
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.book.adapter.DrGuoRecommendCommentAdapter
import com.evmerel.android.app.book.adapter.SectionAdapter
import com.evmerel.android.app.book.adapter.SectionTimeLineAdapter
import com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.bean.Timeline
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.databinding.LayoutDrDetailCommonPartBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.nightmode.NightModeManager
import com.evmerel.android.app.pdfviewer.PDFViewActivity
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.util.configureTbsWebView
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus

class CommonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), SkinCallback {

    /**
     * Picks which header initSectionLayout builds. It is read only when that method runs, so
     * setAudioPage must be called before setSectionItemSelectedListener to have any effect.
     */
    private var audioPage = true

    /**
     * Assigned by setupBinding from the init block, so it is always set once construction
     * finishes.
     */
    lateinit var binding: LayoutDrDetailCommonPartBinding

    /**
     * Registered in initContent. It ignores the emitted index and reads the selected section from
     * the manager to refresh the timeline title.
     */
    private val sectionTitleObserver = Observer<Int> {
        onSectionTitleChanged(it)
    }

    /**
     * Registered at the end of initSectionLayout. It rebinds every row of the section list when a
     * non-null index arrives.
     */
    private val sectionIndexObserver = Observer<Int> {
        onSectionIndexChanged(it)
    }

    /**
     * Both listeners are set to null in clearListeners.
     */
    var onSectionItemSelectedListener: SectionAdapter.OnSectionItemSelectedListener? = null
    var onTimeLineItemSelectedListener: SectionAdapter.OnTimeLineItemSelectedListener? = null

    /**
     * Ignores the emitted Book and rebinds everything from the manager's current value, using this
     * view's own context.
     */
    private val bookObserver = Observer<Book> {
        initContent(this.context)
    }

    public fun setAudioPage(audioPage: Boolean) {
        this.audioPage = audioPage
    }

    /**
     * Builds the section list at once from the manager's current book and sections. If no book is
     * loaded yet, only the scroll and the index observer are set up.
     */
    public fun setSectionItemSelectedListener(onSectionItemSelectedListener: SectionAdapter.OnSectionItemSelectedListener) {
        this.onSectionItemSelectedListener = onSectionItemSelectedListener

        initSectionLayout(onSectionItemSelectedListener)
    }

    /**
     * Builds the timeline once for the currently selected section. Later index changes update only
     * its title, through sectionTitleObserver, and not the list itself.
     */
    public fun setTimeLineItemSelectedListener(onTimeLineItemSelectedListener: SectionAdapter.OnTimeLineItemSelectedListener) {
        initTimeLineLayout(context, onTimeLineItemSelectedListener)
    }

    //初始化目录
    private fun initSectionLayout(onSectionItemSelectedListener: SectionAdapter.OnSectionItemSelectedListener) {
        binding.sectionList.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        val drGuoDataManager = DrGuoDataManager.instance
        val sectionIndex = drGuoDataManager.sectionIndexLiveData.value
        // Jumps to the current section only from index 2 up. For example, index 5 scrolls to row
        // 5, while index 0 or 1 leaves the list at its start.
        if (sectionIndex != null && sectionIndex >= 2) {
            binding.sectionList.scrollToPosition(sectionIndex)
        }
        Logger.logError("drguo", "initSectionLayout ")
        drGuoDataManager.bookLiveData.value?.let {
            Logger.logError("drguo", "initSectionLayout it.section_num:${it.section_num}")
            // There are three cases: several sections show a list, a single section on the audio
            // page hides the whole block, and a single section elsewhere shows only the title and
            // play count.
            if (it.section_num > 1) {
                binding.sectionLayout.visibility = View.VISIBLE
                Logger.logError("drguo", "initSectionLayout isAudioPage:$audioPage")
                if (audioPage) {
                    binding.numberOfSections.visibility = View.VISIBLE
                    binding.sectionPart.visibility = View.VISIBLE
                    binding.numberOfSectionsAndPlays.visibility = View.GONE
                    binding.sectionBookName.visibility = View.GONE

                    // The audio page takes its sections from sectionsLiveData, and a null value
                    // leaves the list with no adapter. The other page uses
                    // drGuoDataManager.sections instead.
                    binding.sectionList.adapter = drGuoDataManager.sectionsLiveData.value?.let {
                        SectionAdapter(it, onSectionItemSelectedListener)
                    }
                    binding.sectionList.adapter?.notifyDataSetChanged()

                    // For example, section_num 12 gives "（全12集）".
                    binding.numberOfSections.text = "（全${it.section_num}集）"
                } else {
                    binding.numberOfSections.visibility = View.GONE
                    binding.sectionPart.visibility = View.GONE
                    binding.numberOfSectionsAndPlays.visibility = View.VISIBLE
                    binding.sectionBookName.visibility = View.VISIBLE

                    binding.sectionBookName.text = it.title

                    binding.sectionList.adapter = SectionAdapter(drGuoDataManager.sections, onSectionItemSelectedListener)
                    binding.sectionList.adapter?.notifyDataSetChanged()

                    // The read count goes through NumberFormatUtil.formatWanCount before it is
                    // joined with the section count.
                    binding.numberOfSectionsAndPlays.text = "全${it.section_num}集 播放量${NumberFormatUtil.formatWanCount(it.number_of_reads)}"
                }
            } else if (audioPage) {
                //单集不显示目录
                binding.sectionLayout.visibility = View.GONE
            } else {
                //非音频界面才显示播放次数
                binding.sectionLayout.visibility = View.VISIBLE
                binding.sectionList.visibility = View.GONE
                binding.numberOfSections.visibility = View.GONE
                binding.sectionPart.visibility = View.GONE
                binding.numberOfSectionsAndPlays.visibility = View.VISIBLE
                binding.sectionBookName.visibility = View.VISIBLE
                binding.sectionBookName.text = it.title
                binding.numberOfSectionsAndPlays.text = "全${it.section_num}集 播放量${NumberFormatUtil.formatWanCount(it.number_of_reads)}"
            }
        }

        // Registered in every branch, even when no book is loaded.
        drGuoDataManager.sectionIndexLiveData.observeForever(sectionIndexObserver)
    }

    private fun onSectionIndexChanged(it: Int?) {
        it?.let {
            binding.sectionList.adapter?.notifyDataSetChanged()
        }
    }

    //初始化热门评论
    private fun bindRecommendComments() {
        val drGuoDataManager = DrGuoDataManager.instance
        val book = drGuoDataManager.bookLiveData.value
        val comments: List<Comment>? = book?.recommend_comment

        comments?.let { commentList ->
            if (commentList.size > 0) {
                binding.commentList.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // Only the first comment is shown; subList(0, 1) is a view onto the book's list.
                binding.commentList.adapter = DrGuoRecommendCommentAdapter(commentList.subList(0, 1))
                binding.topCommentPartLayout.visibility = View.VISIBLE
            } else {
                binding.topCommentPartLayout.visibility = View.GONE
            }

            // For example, number_of_comments 35 gives "查看全部35条评论".
            binding.numberOfComments.text = "查看全部" + drGuoDataManager.bookLiveData.value?.number_of_comments + "条评论"
            binding.numberOfComments.setOnClickListener {
                onCommentsClick(it)
            }

            binding.topWriteComment.setOnClickListener {
                onCommentClick(it)
            }
        } ?: let {
            binding.topCommentPartLayout.visibility = View.GONE
        }

        val bookValue = drGuoDataManager.bookLiveData.value
        bookValue?.let {
            val mileLinColumnObj = it.classic_reading_column

            // Runs after the visibility set above and overrides it: VIP column users and buyers
            // never see the top comment block.
            if (mileLinColumnObj?.user_classic_reading_vip?.status == "is_vip" || it.is_buy) {
                binding.topCommentPartLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Posts the "show_comment_list" event only while a book is loaded. Whoever subscribes to that
     * event opens the list.
     */
    private fun onCommentsClick(it: View) {
        val book = DrGuoDataManager.instance.bookLiveData.value
        book?.let {
            it.guid
            EventBus.getDefault().post(ActionEvent("show_comment_list"))
        }
    }

    /**
     * The checks run in order: login first, then AppCommonUtils.checkBindPhone, then whether the
     * book is available. Only an available book posts "create_comment"; otherwise the user is
     * asked to buy.
     */
    private fun onCommentClick(it: View) {
        if (AppCommonUtils.isLoggedIn()) {
            if (AppCommonUtils.checkBindPhone(context)) {
                val book = DrGuoDataManager.instance.bookLiveData.value
                if (book != null && book.available) {
                    val book2 = DrGuoDataManager.instance.bookLiveData.value
                    book2?.let {
                        it.guid

                        EventBus.getDefault().post(ActionEvent("create_comment"))
                    }
                } else {
                    ToastUtils2.showShortText2("请先购买")
                }
            }
        } else {
            VerifyLoginUtil.quickLogin(context, "")
        }
    }

    private fun bindPaperBook() {
        val book = DrGuoDataManager.instance.bookLiveData.value
        // The download row is visible when either paper_book_url or courseware is non-empty.
        if (!TextUtils.isEmpty(book?.paper_book_url) || !TextUtils.isEmpty(book?.courseware)) {
            binding.downloadLayout.visibility = View.VISIBLE
        } else {
            binding.downloadLayout.visibility = View.GONE
        }

        // The same check is repeated on the book value. The return inside this inline let exits
        // bindPaperBook itself.
        DrGuoDataManager.instance.bookLiveData.value?.let { bookValue ->
            if (TextUtils.isEmpty(bookValue.paper_book_url) && TextUtils.isEmpty(bookValue.courseware)) {
                binding.downloadLayout.visibility = View.GONE
                return
            }

            // A null url hides both the paper-book entry and the divider line. A non-null url,
            // even an empty one, shows the entry.
            bookValue.paper_book_url?.let {
                binding.paperBookUrl.visibility = View.VISIBLE

                val url = it
                binding.paperBookUrl.setOnClickListener {
                    openPaperBook(url, it)
                }
            } ?: let {
                binding.paperBookUrl.visibility = View.GONE
                binding.line.visibility = View.GONE
            }

            // A null is_courseware counts as false. The button follows this flag, not whether
            // courseware exists, so openCourseware must handle a null address.
            val isCourseWare = bookValue.is_courseware == true
            val courseWare = bookValue.courseware
            if (isCourseWare) {
                binding.download.visibility = View.VISIBLE
                binding.download.setOnClickListener {
                    openCourseware(courseWare, it, bookValue)
                }
            } else {
                binding.download.visibility = View.GONE
                binding.line.visibility = View.GONE
            }
        }
    }

    private fun openPaperBook(paper_book_url: String, view: View) {
        WebViewFragmentNew.newInstance(paper_book_url).start(context)
    }

    /**
     * Without a login, this opens the quick login. With a null address, an unbought book gets
     * "请先购买" and a bought one gets "地址不能为空". Otherwise it starts PDFViewActivity with the address
     * in the "url" extra.
     */
    private fun openCourseware(courseware: String?, view: View, book: Book) {
        Logger.logError("drguo", "event:打开下载链接：${courseware}")

        if (AppCommonUtils.isLoggedIn()) {
            if (courseware == null) {
                if (!book.available) {
                    ToastUtils2.showShortText2("请先购买")
                    return
                }
                ToastUtils2.showShortText2("地址不能为空")
                return
            }

            val intent = Intent(context, PDFViewActivity::class.java)
            intent.putExtra("url", courseware)
            context.startActivity(intent)
        } else {
            VerifyLoginUtil.quickLogin(context, "")
        }
    }

    private fun initTimeLineLayout(context: Context, onTimeLineItemSelectedListener: SectionAdapter.OnTimeLineItemSelectedListener) {
        Logger.logError("drguo", "initTimeLineLayout")
        val manager = DrGuoDataManager.instance
        binding.timelineTitle.text = manager.getSelectedSection()?.title
        var list = manager.getCurrentTimelines()
        if (list != null && list.size > 0) {
            binding.timelineLayout.visibility = View.VISIBLE
            binding.timelineList.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)

            // More than five entries show only the first five plus a "see all" button that holds
            // the full list. For example, 8 entries show 5, and a click shows all 8.
            if (list.size > 5) {
                binding.seeAllTimeline.visibility = View.VISIBLE
                val fullList = list
                binding.seeAllTimeline.setOnClickListener {
                    onShowAllTimeline(fullList, onTimeLineItemSelectedListener, it)
                }
                // subList returns a view backed by the full list, and the click handler keeps the
                // full list.
                list = list.subList(0, 5)
            } else {
                binding.seeAllTimeline.visibility = View.GONE
            }
            Logger.logError("drguo", "initTimeLineLayout：list:${list}")
            binding.timelineList.adapter = SectionTimeLineAdapter(list, onTimeLineItemSelectedListener)
        } else {
            binding.timelineLayout.visibility = View.GONE
        }
    }

    /**
     * Swaps in an adapter over the whole list and hides the button; the clicked view is not used.
     */
    private fun onShowAllTimeline(list: List<Timeline>, onTimeLineItemSelectedListener: SectionAdapter.OnTimeLineItemSelectedListener, view: View?) {
        binding.seeAllTimeline.visibility = View.GONE
        binding.timelineList.adapter = SectionTimeLineAdapter(list, onTimeLineItemSelectedListener)
    }

    private fun loadContent(context: Context?) {
        // Each message reads document.body.clientHeight, treats it as dp and fixes the WebView to
        // that height, then measures again right away. Once two readings in a row match, the
        // WebView goes back to wrap_content. For example, readings 800, 1200, 1200 set 800dp, then
        // 1200dp, then wrap. The state lives in this handler, so each loadContent call starts
        // again from 0.
        val handler = object : WeakReferenceHandler<View?>(this) {
            var curHeightDp = 0.0f
            var confirmHeight = false
            override fun dealWithMessage(msg: Message) {
                val javascript = "(function() {\n" +
                        "  return document.body.clientHeight;\n" +
                        "})();\n"
                binding.webview.evaluateJavascript(javascript) { value ->
                    Logger.logError("ArticleContentFragment", "CommonLayout:document.body.clientHeight:${value}")
                    val layoutParams = binding.webview.layoutParams
                    try {
                        // Anything other than a number, such as "null", throws here. The catch
                        // below then ends the measuring loop.
                        val heightDp = java.lang.Float.parseFloat(value)
                        if (curHeightDp != heightDp) {
                            layoutParams.height = DensityUtil.dpToPx(heightDp)
                            binding.webview.layoutParams = layoutParams
                            curHeightDp = heightDp
                            confirmHeight = false
                            sendEmptyMessage(0)
                        } else {
                            confirmHeight = true
                        }

                        // 高度稳定后改回自适应高度
                        if (confirmHeight) {
                            // These parameters replace the fixed height with match-width and
                            // wrap-content once the height has settled.
                            val params = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            binding.webview.layoutParams = params
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // 设置WebView属性
        if (context != null) {
            configureTbsWebView(context, binding.webview)
        }

        // The client starts the first measurement from onPageFinished.
        binding.webview.setWebViewClient(CommonWebViewClient(handler, context))

        DrGuoDataManager.instance.bookLiveData.value?.let {
            val isNightModeOn = NightModeManager.isNightModeOn()
            // Night mode picks the stylesheet; onChangeSkin calls this method again so the new
            // file is applied.
            var cssFileName = "drguo.css"
            if (isNightModeOn) {
                cssFileName = "drguo_night.css"
            } else {
                cssFileName = "drguo.css"
            }

            val description = it.description

            // A null description returns from loadContent before anything is loaded, so the
            // WebView keeps whatever it showed before.
            if (description == null) {
                return
            }

            // The description is inserted as raw HTML inside div.inner. The relative stylesheet
            // links resolve against the base URL below, so they point into the app's
            // assets/index_files/css folder.
            val htmlContent = SpannableStringBuilder()
                    .append("<!DOCTYPE html><html lang=\"zh_CN\"> <head> <meta charset=\"utf-8\"><meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\"> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> "
                            + "<link rel=\"stylesheet\" href=\"./index_files/css/drguo_common.css\"> "
                            + "<link rel=\"stylesheet\" href=\"./index_files/css/" + cssFileName + "\">\n"
                            + "  </head>")
                    .append("<body>")
                    .append("<div class=\"article\">")
                    .append(
                            "<div class=\"inner\">"
                                    + description
                                    + "</div></div>")
                    .append("</body>")
                    .append("<script src=\"file:///android_asset/index_files/js/course.js\" charset=\"utf-8\"></script>")
                    .append("</html>").toString()

            val replaceAll = htmlContent.trim()
            // With a null encoding and an empty history URL, relative links and the script load
            // from the asset base.
            binding.webview.loadDataWithBaseURL("file:///android_asset/", replaceAll, "text/html", null, "")
        }
    }

    /**
     * The emitted index is not used; the title comes from getSelectedSection and becomes null when
     * no section is selected.
     */
    private fun onSectionTitleChanged(it: Int?) {
        val selectedSection = DrGuoDataManager.instance.getSelectedSection()
        var title: String? = selectedSection?.title
        binding.timelineTitle.text = title
    }

    /**
     * The layout is inflated without a parent, so attributes on its XML root are not applied, and
     * addView gives it FrameLayout's default match_parent parameters. If the book LiveData already
     * holds a value, observeForever calls initContent right away.
     */
    fun setupBinding(context: Context?) {
        binding = LayoutDrDetailCommonPartBinding.inflate(LayoutInflater.from(context))

        DrGuoDataManager.instance.bookLiveData.observeForever(bookObserver)

        addView(binding.root)
    }

    /**
     * Comments are bound first, then the index observer, then the download links, and the
     * description is loaded last.
     */
    fun initContent(context: Context?) {
        Logger.logError("drguo", "initContent()")

        bindRecommendComments()

        val drGuoDataManager = DrGuoDataManager.instance
        // Each book emission calls this again; LiveData ignores adding the same observer instance
        // a second time.
        drGuoDataManager.sectionIndexLiveData.observeForever(sectionTitleObserver)

        bindPaperBook()

        loadContent(context)
    }

    /**
     * The skin and audio callbacks are registered only while the view is attached, and
     * onDetachedFromWindow removes them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        SkinManager.getInstance().addCallback(this)
        BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
    }

    override fun onChangeSkin() {
        loadContent(context)
    }

    /**
     * clearListeners also removes the book and section observers, and onAttachedToWindow does not
     * add them back. They return only through setupBinding or the set…Listener methods.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        clearListeners()

        SkinManager.getInstance().removeCallback(this)

        BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
    }

    public fun hasAudioPage(): Boolean {
        return audioPage
    }

    /**
     * Public, so a host can also drop the LiveData observers and listeners before the view is
     * detached.
     */
    public fun clearListeners() {
        val drGuoDataManager = DrGuoDataManager.instance
        drGuoDataManager.bookLiveData.removeObserver(bookObserver)
        drGuoDataManager.sectionIndexLiveData.removeObserver(sectionTitleObserver)
        drGuoDataManager.sectionIndexLiveData.removeObserver(sectionIndexObserver)
        onSectionItemSelectedListener = null
        onTimeLineItemSelectedListener = null
    }

    /**
     * Only onGetAudioName does anything: it rebinds the whole section list whenever a new audio
     * name is reported.
     */
    private inner class CommonAudioListener : BackgroundAudioManager.AudioListener {
        override fun onAudioStateChange(audioState: BackgroundAudioManager.AudioState?) {
        }

        override fun onProgressChange(currentPosition: Float) {
        }

        override fun onGetAudioName(audioName: String?) {
            binding.sectionList.adapter?.notifyDataSetChanged()
        }

        override fun onGetAudioDuration(audioDuration: Long) {
        }
    }

    /**
     * Every link tapped in the description goes to UrlRouter. Returning true stops the WebView
     * from navigating itself. The string and request overloads both send the URL the same way.
     */
    private class CommonWebViewClient(private val handler: WeakReferenceHandler<*>, private val context: Context?) : WebViewClient() {

        override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
            url?.let {
                UrlRouter.openUrl(context, it)
            }

            return true
        }

        override fun shouldOverrideUrlLoading(webView: WebView?, webViewClient: WebResourceRequest?): Boolean {
            webViewClient?.let {
                val url = it.url.toString()

                UrlRouter.openUrl(context, url)
            }

            return true
        }

        /**
         * Starts the height measurement in loadContent's handler once the page has loaded.
         */
        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            // 页面加载完成后测量内容高度
            handler.sendEmptyMessage(0)
        }

    }

    /**
     * Declared above the init block, so it is already set before setupBinding runs and before
     * onAttachedToWindow registers it.
     */
    val audioListener: BackgroundAudioManager.AudioListener = CommonAudioListener()

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Since this block
     * comes last, every observer above it exists before setupBinding registers bookObserver.
     */
    init {
        setupBinding(context)
    }
}
