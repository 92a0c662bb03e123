/*
 * Shows the detail page for one item whose guid comes from the fragment arguments, with video,
 * audio and document tabs and the purchase, coupon and comment bars around them. onChildCreateView
 * inflates the binding and calls getData. getData stores the fetched sections and reading progress
 * in the shared DrGuoDataManager singleton, then initPages, chooseTab and loadColumnDetail fill
 * the tabs and bars. loadColumnDetail configures the coupon entrance and the buy bars from a
 * second column request. chooseTab and initPages read the parallel titles and fragments lists,
 * which only initFragments fills. EventBus events for login, logout, payment and coupon receipt
 * start refreshDetail or a column refetch that redraws the same bars.
 */
package com.evmerel.android.app.book.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.book.CustomerServiceDialogFragment
import com.evmerel.android.app.book.DrCallback
import com.evmerel.android.app.book.activity.CouponsForGoodsActivity
import com.evmerel.android.app.book.adapter.ViewpagerAdapter2
import com.evmerel.android.app.book.audioservice.EntitiesTable
import com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.bean.getCouponPriceAvailableReceiveBest
import com.evmerel.android.app.book.bean.getCouponPriceAvailableUseBeat
import com.evmerel.android.app.book.bean.setBuyButtonData
import app.navigation.CouponEvent
import com.evmerel.android.app.book.manager.BookPlayManager
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.book.pay.DrGuoPayUtil
import com.evmerel.android.app.databinding.FragmentDrGuoDetailBinding
import com.evmerel.android.app.event.PayEvent
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.setVisibleOrGone
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.CopyWritingUtil
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.util.NumberUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.StringResUtils
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.Utils
import com.evmerel.android.app.widget.NoDoubleClickListener
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * 郭博士详情页，按content_type展示视频、音频、文稿tab
 */

class DrGuoDetailFragment : DrGuoBaseFragment(), SkinCallback {
    /**
     * Inflated in onChildCreateView. Every other method reads it, so none of them may run before
     * that point, or the lateinit access throws.
     */
    lateinit var binding: FragmentDrGuoDetailBinding
    /**
     * Read from the "guid" argument. It is null only when there are no arguments, because
     * Bundle.getInt returns 0 for a missing key. While it is null, getData, refreshDetail and
     * receiveCouponEvent send no request.
     */
    var guid: Int? = null
    /**
     * Set to true by the single-book buy button and to false by either membership button.
     * onPayEvent shows the customer service QR dialog only while it is true, then resets it.
     */
    var isClickBuyBook: Boolean? = null
    /**
     * Passed to each DrGuoAudioFragment that initFragments creates. Set by newInstance.
     */
    var autoPlay = false
    /**
     * Holds one of the companion TAB_ constants. Only TAB_VIDEO and TAB_AUDIO force a tab in
     * chooseTab; TAB_NULL and TAB_ARTICLE fall through to the saved-tab and playing-course rules.
     */
    var openTabType =
        TAB_NULL
    /**
     * Vertical cover is 100dp wide.
     */
    private val coverWidth = ScreenSizeUtil.Dp2Px(100)
    /**
     * Height keeps a 130:185 width-to-height ratio with integer division, for example 300 * 185 /
     * 130 = 426 after truncation.
     */
    private val coverHeight = coverWidth * 185 / 130
    /**
     * Sent as classic_reading_cover_image_size, but only by getData.
     */
    private val verticalCoverImageSize =
        ScreenSizeUtil.getImageSize(coverWidth, coverHeight)

    /**
     * Screen width minus a 15dp margin on each side.
     */
    private val horizontalWidth = ScreenSizeUtil.getScreenWidth() - ScreenSizeUtil.DP_15 * 2
    /**
     * 16:9 height with truncation, for example a width of 1050 gives 9450 / 16 = 590.
     */
    private val horizontalHeight = horizontalWidth * 9 / 16
    /**
     * Sent as classic_reading_horizontal_image_size, but only by getData.
     */
    private val horizontalImageSize =
        ScreenSizeUtil.getImageSize(horizontalWidth, horizontalHeight)

    /**
     * Refetches the detail after login, logout or payment without rebuilding the tabs. It sends no
     * image sizes and does not reset sectionIndexLiveData or call initPages. The current section
     * index is kept, and the reading position for that index is recomputed from the new list.
     */
    private fun refreshDetail() {
        TLog.e("drguo", "event:获取郭博士详情")
        val params: MutableMap<String, String> = HashMap()
        // Semicolon-separated list of fields to return. getData and receiveCouponEvent send the
        // same list, so a field added here must be added there too to keep the three responses
        // alike.
        params["fields"] = "next_book_guid;" +
                "classic_reading_all_section_list;" +
                "reading_progress_percentage;" +
                "share_poster_copy;" +
                "reading_progress;" +
                "is_courseware;" +
                "content_type;" +
                "is_preferential;" +
                "description;" +
                "section_num;" +
                "classic_reading_horizontal_image;" +
                "author_name;" +
                "author_signature;" +
                "number_of_comments;" +
                "number_of_reads;" +
                "recommend_comment;" +
                "classic_reading_section_list;" +
                "is_buy;" +
                "is_free;" +
                "available;" +
                "last_read_section_id;" +
                "manuscript;" +
                "courseware;" +
                "paper_book_url;" +
                "timeline;" +
                "share_link;" +
                "share_title;" +
                "share_description;" +
                "share_image;" +
                "is_single_buy;" +
                "classic_reading_qrcode_image;" +
                "classic_reading_column;"
        // Sub-fields requested for the nested classic_reading_column object.
        params["classic_reading_column_fields"] =
            "user_classic_reading_vip;logo_superscrip;column_pay_url"
        // With a null guid nothing happens: the loading layout and content stay as they are.
        guid?.also { id ->
            Api.createRX(DrGuoService::class.java)
                .getMileLinDetail(id, params)
                .flatMap(FetchSectionListFunction(id))
                .map(SaveSectionProgressFunction)
                .subscribe(object :
                    BaseSubscriber<TResultList<BookSection>?>() {
                    override fun onNext(resultList: TResultList<BookSection>?) {
                        super.onNext(resultList)
                        TLog.e("drguoauto", resultList?.resultData.toString())
                        val singleton = DrGuoDataManager.instance
                        // The LiveData takes even a null list, while sections below is replaced
                        // only by a non-null one. A failed parse therefore keeps the previous list
                        // in sections, unlike getData, which falls back to an empty list.
                        singleton.sectionsLiveData.value = resultList?.resultData
                        resultList?.resultData?.also { singleton.sections = it }


                        TLog.e("drguo", "event:更新本地小节")
                        //更新当前进度
                        TLog.e("drguo", "event:更新当前进度")
                        TLog.e("drguo", "郭博士更新sectionList之后，更新currentProgress")
                        // Re-derives the playback position for the current section index from the
                        // refreshed list.
                        val currentSectionPosition = singleton.sectionIndexLiveData
                        singleton.positionLiveData.value =
                            currentSectionPosition.value?.let {
                                val resultData = resultList?.resultData
                                // The bounds check turns an unset, -1 or stale index into a null
                                // position. For example, index 3 against a 3-item list yields null
                                // instead of throwing.
                                if (resultData != null && it>=0 && it < resultData.size) {
                                    resultData[it].getReadingProgress()
                                } else {
                                    null
                                }
                            }
                        TLog.e("drguo", "livedata:发送event事件：drguo_initdata")
                        // Re-enables both players with postValue, so observers see true on a later
                        // main-thread pass.
                        singleton.videoEnabledLiveData.postValue(true)
                        singleton.audioEnabledLiveData.postValue(true)
                        // Tabs and bars are redrawn only if a book was already stored in
                        // bookLiveData.
                        singleton.bookLiveData.value?.also {
                            chooseTab(it)
                            loadColumnDetail(it)
                        }

                    }

                    // Shows the full-page network error without dismiss or reload listeners,
                    // unlike the error shown by getData.
                    override fun onNetError() {
                        binding.loadingLayout.visibility = View.GONE
                        binding.emptyLayout.showNetErrorFull()
                        binding.emptyLayout.visibility = View.VISIBLE
                        binding.contentLayout.visibility = View.GONE
                        super.onNetError()
                    }
                })

        }

    }

    /**
     * Initial load of the page. It fetches the detail with image sizes, passes it through
     * BookLoadedSectionsMapper and SectionProgressInitializer, and on the main thread fills the
     * shared sections, section index and position, initialises the child pages, picks the tab and
     * starts the column request.
     */
    fun getData() {
        TLog.e("drguo", "event:获取郭博士详情")
        val params: MutableMap<String, String> = HashMap()
        params["fields"] = "next_book_guid;" +
                "classic_reading_all_section_list;" +
                "reading_progress_percentage;" +
                "share_poster_copy;" +
                "reading_progress;" +
                "is_courseware;" +
                "content_type;" +
                "is_preferential;" +
                "description;" +
                "section_num;" +
                "classic_reading_horizontal_image;" +
                "author_name;" +
                "author_signature;" +
                "number_of_comments;" +
                "number_of_reads;" +
                "recommend_comment;" +
                "classic_reading_section_list;" +
                "is_buy;" +
                "is_free;" +
                "available;" +
                "last_read_section_id;" +
                "manuscript;" +
                "courseware;" +
                "paper_book_url;" +
                "timeline;" +
                "share_link;" +
                "share_title;" +
                "share_description;" +
                "share_image;" +
                "is_single_buy;" +
                "classic_reading_qrcode_image;" +
                "classic_reading_column;"
        params["classic_reading_column_fields"] =
            "user_classic_reading_vip;logo_superscrip;column_pay_url"

        // Image size hints that refreshDetail and receiveCouponEvent do not send.
        params["classic_reading_cover_image_size"] = verticalCoverImageSize
        params["classic_reading_horizontal_image_size"] = horizontalImageSize
        // Shared mutable holder handed to BookLoadedSectionsMapper and read back in onNext to
        // locate the current section. Its element starts as null.
        val sectionId = Ref.ObjectRef<Int?>()
        guid?.also { id ->
            Api.createRX(DrGuoService::class.java)
                .getMileLinDetail(id, params)
                .flatMap(BookLoadedSectionsMapper(id, sectionId, this))
                .subscribeOn(Schedulers.computation())
                .map(SectionProgressInitializer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    BaseSubscriber<TResultList<BookSection>?>() {
                    override fun onNext(resultList: TResultList<BookSection>?) {
                        super.onNext(resultList)
                        binding.loadingLayout.visibility = View.GONE
                        binding.emptyLayout.visibility = View.GONE
                        binding.contentLayout.visibility = View.VISIBLE
                        val singleton = DrGuoDataManager.instance
                        singleton.sectionsLiveData.value = resultList?.resultData
                        // A missing list becomes an empty ArrayList, so sections is never left at
                        // a previous book's list.
                        resultList?.resultData?.also { singleton.sections = it }
                            ?: run { singleton.sections = ArrayList() }
                        // indexOfFirst gives -1 when no section matches or sectionId is still
                        // null. For example, id 57 against section ids [12, 57, 90] gives 1. The
                        // result is null only when the whole result or its data is null.
                        val newSectionPosition: Int? = resultList?.resultData?.indexOfFirst { it ->
                            sectionId.element != null && sectionId.element == it.id
                        }
                        TLog.e(
                            "drguo",
                            "请求数据 newSectionPosition changeSection1，$newSectionPosition"
                        )
                        singleton.sectionIndexLiveData.value = newSectionPosition

                        // Runs before chooseTab. Each child fragment is cast to DrCallback, so a
                        // tab fragment that does not implement it throws ClassCastException here.
                        initPages()

                        // Inside apply, this is the Book, so number_of_comments and similar names
                        // refer to its fields.
                        singleton.bookLiveData.value?.apply {

                            chooseTab(this)

                            loadColumnDetail(this)

                            binding.numberOfCommentsBottom.text =
                                StringResUtils.formatCount(number_of_comments)
                            // The count is shown only when positive. It is never hidden again
                            // here, so it stays visible once shown.
                            if (this.number_of_comments > 0) {
                                binding.numberOfCommentsBottom.visibility = View.VISIBLE
                            }

                            try {
                                TLog.e(
                                    "drguo",
                                    "currentProgress:  book.value?.last_read_section_id:" + singleton.bookLiveData.value?.last_read_section_id.toString()
                                )
                                TLog.e(
                                    "drguo", "currentProgress:   progressMap[book.value?.last_read_section_id]:" +
                                            singleton.progressMap[singleton.bookLiveData.value?.last_read_section_id].toString()
                                )
                                // Looks up the stored progress by last_read_section_id, or by the
                                // current section's id when there is none. postValue is delivered
                                // in a later main-thread message, so the value set synchronously
                                // at the next try runs first and is then replaced by this one.
                                singleton.positionLiveData.postValue(
                                    if (singleton.bookLiveData.value?.last_read_section_id != null)
                                        singleton.progressMap[singleton.bookLiveData.value?.last_read_section_id]
                                    else singleton.progressMap[singleton.getCurrentSection()?.id]
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            try {
                                // get(it) throws on -1 or an out-of-range index. The catch then
                                // leaves positionLiveData unchanged.
                                singleton.positionLiveData.value = singleton.sectionIndexLiveData.value?.let {
                                    resultList?.resultData?.get(it)?.getReadingProgress()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            //进入郭博士详情，存储到对象中
                            singleton.currentBook?.apply {
                                EntitiesTable.setEntities(
                                    this@DrGuoDetailFragment.guid.toString(),
                                    this,
                                    resultList?.resultData
                                )
                                TLog.d(
                                    "drguoauto",
                                    "doPlay EntitiesTable.setEntityList2:标题" + guid + ",小节列表：" + resultList?.resultData?.size
                                )
                            }
                        }



                    }

                    // Error page with dismiss and reload listeners bound to this fragment, then
                    // the content is hidden.
                    override fun onNetError() {
                        binding.loadingLayout.visibility = View.GONE
                        binding.emptyLayout.showNetErrorFull(0,
                            dismissListener = DismissFragmentListener(this@DrGuoDetailFragment),
                            reloadListener = ReloadFragmentListener(this@DrGuoDetailFragment))
                        binding.emptyLayout.visibility = View.VISIBLE
                        binding.contentLayout.visibility = View.GONE
                        super.onNetError()
                    }
                })
        }
    }

    /**
     * Shows the single-item purchase button with both prices and a label chosen by the column
     * kind.
     */
    private fun showBuyBookBar(
        book: Book,
        mileLinColumn: MileLinColumn
    ) {
        binding.layoutBuyBar.buyBook.visibility = View.VISIBLE
        setBuyButtonData(book, binding.layoutBuyBar.proPrice, binding.layoutBuyBar.generalPrice)
        binding.layoutBuyBar.textView3.text =
            if (mileLinColumn.isDrGuoColumn()) "购买此读书" else "购买此演讲"
        // The click reads the book from bookLiveData at tap time, not the book passed in, so it
        // follows any later refresh.
        binding.layoutBuyBar.buyBook.setOnClickListener {
            // Marks the purchase as a single-book buy for onPayEvent.
            isClickBuyBook = true
            DrGuoPayUtil.buyBook(
                DrGuoDataManager.instance.bookLiveData.value,
                childFragmentManager,
                DrGuoDetailFragment::class.java.name,
                context
            )
            //zhuge单独购买
            val book = DrGuoDataManager.instance.bookLiveData.value
            // Analytics event, sent only when a book is present.
            book?.also {
                ZhugeUtil.getInstance().elementsObject(
                    "【讲书详情页】点击底部立即购买按钮", "讲书名称",
                    it.title,
                    "讲书ID",
                    it.guid.toString()
                )
            }

        }
    }

    /**
     * Fills the membership buy bar prices. It then parses vip_payment_button as JSON to decide the
     * optional third button: {"third":"X"} shows X, while {} or an empty field hides it, since
     * optString returns "" for a missing key. Malformed JSON is caught and leaves the third button
     * as it was.
     */
    private fun setupBuyProBar(mileLinColumn: MileLinColumn) {
        setBuyButtonData(mileLinColumn, binding.layoutBuyBar.first, binding.layoutBuyBar.second)
        try {
            if (!TextUtils.isEmpty(mileLinColumn.vip_payment_button)) {
                val json = JSONObject(mileLinColumn.vip_payment_button)
                val threeButton = json.optString("third")
                binding.layoutBuyBar.third.apply {
                    if (TextUtils.isEmpty(threeButton)) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        text = threeButton
                    }
                }
            } else {
                binding.layoutBuyBar.third.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Does nothing until bookLiveData holds a book. Otherwise it clears isClickBuyBook, so a
        // resulting payment will not open the QR dialog.
        binding.layoutBuyBar.buyPro.setOnClickListener {
            val singleton = DrGuoDataManager.instance
            singleton.bookLiveData.value?.also { book ->
                isClickBuyBook = false
                // Uses the pay URL from the book's nested column, not from the mileLinColumn
                // parameter.
                DrGuoPayUtil.openDrGuoRightPageNeedPrivacy(
                    context,
                    book.classic_reading_column?.column_pay_url
                )
                //zhuge专栏
                singleton.bookLiveData.value?.also {
                    ZhugeUtil.getInstance().elementsObject(
                        "【讲书详情页】点击底部开通会员按钮",
                        "讲书名称",
                        it.title,
                        "讲书ID",
                        it.guid.toString(),
                        "小节名称",
                        singleton.getCurrentSection()?.title.toString(),
                        "页面类型",
                        "音频",
                        "专栏名称",
                        singleton.currentBook?.classic_reading_column?.title
                    )
                }
            }

        }
    }

    /**
     * 选择默认显示的tab
     */
    private fun chooseTab(book: Book) {
        TLog.e("drguo", "chooseTab:===================")
        TLog.e("drguo", "chooseTab:last_drguo_guid:" + SharedPMananger.getInstance().getInt("last_drguo_guid"))
        TLog.e("drguo", "chooseTab:book.guid:" + book.guid)
        TLog.e(
            "drguo", "chooseTab:后台播放的id:"
                    + BackgroundAudioManager.getInstance(context).currentCourseId
        )
        val singleton = DrGuoDataManager.instance
        TLog.e("drguo", "chooseTab:是在播放音频吗？:" + singleton.tabLiveData.value.toString())

        when (openTabType) {
            TAB_VIDEO -> {
                binding.viewPager.currentItem = titles.indexOf("视频")
                TLog.e("drguo", "chooseTab:TAB_VIDEO")
            }
            TAB_AUDIO -> {
                binding.viewPager.currentItem = titles.indexOf("音频")
                TLog.e("drguo", "chooseTab:TAB_AUDIO")
            }
            else -> {
                // Any non-empty saved value other than "audio" selects video.
                if (!TextUtils.isEmpty(SharedPMananger.getInstance().getString("last_drguo_tab"))) {
                    val sharePString = SharedPMananger.getInstance().getString("last_drguo_tab")
                    if (sharePString == "audio") {
                        binding.viewPager.currentItem = titles.indexOf("音频")
                    } else {
                        binding.viewPager.currentItem = titles.indexOf("视频")
                    }
                    TLog.e("drguo", "chooseTab:上次记录的位置sharedP:$sharePString")
                    TLog.e("drguo", "chooseTab:上次记录的位置:" + binding.viewPager.currentItem)
                } else if (BackgroundAudioManager.getInstance(context).currentCourseId == book.guid) {
                    //和正在播放的id一样，展示相应的页面

                    if (singleton.tabLiveData.value == true) {
                        binding.viewPager.currentItem = titles.indexOf("音频")
                    } else {
                        binding.viewPager.currentItem = titles.indexOf("视频")
                    }
                    TLog.e("drguo", "chooseTab:当前正在播放音频吗:" + binding.viewPager.currentItem)

                } else {
                    binding.viewPager.currentItem = titles.indexOf("视频")
                    TLog.e("drguo", "chooseTab:不是同一个默认打开视频播放页面")
                }
            }
        }
        TLog.e("drguo", "chooseTab:选择了tab:" + binding.viewPager.currentItem)
        TLog.e("drguo", "chooseTab:===================")
        TLog.e("drguo", "event:选择tab：" + binding.viewPager.currentItem)
    }

    /**
     * Decides whether the coupon entrance shows. It stays hidden when both book and column are
     * preferential. The column's coupons take precedence over the book's. With a receivable
     * coupon, the entrance shows if there is no usable coupon, or if the best receivable value is
     * greater than the best usable one. For example, 30 against 20 shows it, while 20 against 30
     * or equal values hide it.
     */
    private fun setupCouponEntrance(
        book: Book,
        mileLinColumn: MileLinColumn
    ) {
        if (book.is_preferential && mileLinColumn.is_preferential) {
            binding.layoutBuyBar.couponEntrance.root.visibility = View.GONE
        } else {
            if (mileLinColumn.is_have_available_receive_coupon) {
                binding.layoutBuyBar.couponEntrance.couponName.text =
                    mileLinColumn.available_receive_best_coupon?.coupons_name
                // The amount text changes only when decrease is non-null; otherwise the earlier
                // text remains.
                mileLinColumn.available_receive_best_coupon?.decrease?.also { price ->
                    binding.layoutBuyBar.couponEntrance.afterCouponPrice.text =
                        String.format(resources.getString(R.string.coupon_price_for_entrance), price)
                }
                if (mileLinColumn.is_have_available_use_coupon) {
                    // If either best value is null, the entrance is hidden even though a coupon is
                    // receivable.
                    if (getCouponPriceAvailableReceiveBest(mileLinColumn) != null && getCouponPriceAvailableUseBeat(
                            mileLinColumn
                        ) != null
                    ) {
                        if (getCouponPriceAvailableReceiveBest(mileLinColumn)!!
                            > getCouponPriceAvailableUseBeat(mileLinColumn)!!
                        ) {
                            binding.layoutBuyBar.couponEntrance.root.visibility = View.VISIBLE
                        } else {
                            binding.layoutBuyBar.couponEntrance.root.visibility = View.GONE
                        }
                    } else {
                        binding.layoutBuyBar.couponEntrance.root.visibility = View.GONE
                    }
                } else {
                    binding.layoutBuyBar.couponEntrance.root.visibility = View.VISIBLE
                }
            } else if (book.is_have_available_receive_coupon) {
                binding.layoutBuyBar.couponEntrance.couponName.text =
                    book.available_receive_best_coupon?.coupons_name
                book.available_receive_best_coupon?.decrease?.also { price ->
                    binding.layoutBuyBar.couponEntrance.afterCouponPrice.text =
                        String.format(resources.getString(R.string.coupon_price_for_entrance), price)
                }
                if (book.is_have_available_use_coupon) {
                    if (getCouponPriceAvailableReceiveBest(book) != null && getCouponPriceAvailableUseBeat(book) != null) {
                        if (getCouponPriceAvailableReceiveBest(book)!! > getCouponPriceAvailableUseBeat(
                                book
                            )!!
                        ) {
                            binding.layoutBuyBar.couponEntrance.root.visibility = View.VISIBLE
                        } else {
                            binding.layoutBuyBar.couponEntrance.root.visibility = View.GONE
                        }
                    } else {
                        binding.layoutBuyBar.couponEntrance.root.visibility = View.GONE
                    }
                } else {
                    binding.layoutBuyBar.couponEntrance.root.visibility = View.VISIBLE
                }
            } else {
                binding.layoutBuyBar.couponEntrance.root.visibility = View.GONE
            }
        }

        // The listener is attached even while the entrance is hidden. Logged-in users open the
        // coupon list for this guid; others are sent to login verification.
        binding.layoutBuyBar.couponEntrance.root.setOnClickListener {
            if (Utils.isLogin()) {
                CouponsForGoodsActivity.start(
                    context,
                    book.guid.toString(),
                    true
                )
            } else {
                context?.let { context -> VerifyLoginUtil.initVerify(context, "") }
            }
        }
    }

    /**
     * Switches comment and buy bar visibility at once from availability, then requests the column
     * by b.type. When a result arrives it redraws the coupon entrance, the single-buy bar, the
     * membership bar and the top bar, in that order. A null result or missing data leaves them
     * untouched.
     */
    private fun loadColumnDetail(b: Book) {
        updateCommentVisibility(b)
        val queryMap = HashMap<String, String>()
        queryMap["fields"] =
            "column_pay_url;is_preferential;vip_guid_purchase_bar;vip_payment_button;user_classic_reading_vip;index_style"
        Api.createRX(DrGuoService::class.java)
            .getMileLinColumnDetail(b.type, queryMap)
            .subscribe(object : BaseSubscriber<TResult<MileLinColumn>?>() {
                override fun onNext(t: TResult<MileLinColumn>?) {
                    super.onNext(t)
                    if (t == null) return
                    t.resultData?.also {
                        setupCouponEntrance(b, it)

                        // Only items sold singly get the single-buy button; for others it is
                        // hidden.
                        if (b.is_single_buy) {
                            showBuyBookBar(b, it)
                        } else {
                            binding.layoutBuyBar.buyBook.visibility = View.GONE
                        }

                        setupBuyProBar(it)

                        setupTopBuyPro(b, it)
                    }


                }

            })
    }

    /**
     * The comment row and the buy bar are mutually exclusive: available content shows comments,
     * unavailable content shows the buy bar.
     */
    private fun updateCommentVisibility(b: Book) {
        if (b.available) {
            binding.commentLayout.visibility = View.VISIBLE
            binding.layoutBuyBar.root.visibility = View.GONE
        } else {
            binding.commentLayout.visibility = View.GONE
            binding.layoutBuyBar.root.visibility = View.VISIBLE
        }
    }

    /**
     * The top bar is shown unless the membership status is exactly "is_vip", so a missing status
     * also shows it.
     */
    private fun setupTopBuyPro(b: Book, mileLinColumn: MileLinColumn) {
        binding.topLayoutBuyPro.buyProWords.text = mileLinColumn.vip_guid_purchase_bar
        binding.topLayoutBuyPro.root.setVisibleOrGone(
            "is_vip" != mileLinColumn.user_classic_reading_vip?.status)
        binding.topLayoutBuyPro.buyPro.setOnClickListener {
            // Membership purchases never open the QR dialog in onPayEvent.
            isClickBuyBook = false
            DrGuoPayUtil.openDrGuoRightPageNeedPrivacy(context, mileLinColumn.column_pay_url)
            //zhuge专栏
            ZhugeUtil.getInstance().elementsObject(
                "【讲书详情页】点击顶部悬浮条立即开通按钮",
                "讲书名称",
                b.title,
                "讲书ID",
                b.guid.toString(),
                "专栏名称",
                mileLinColumn.title
            )
        }
    }

    /**
     * Parallel to titles: index i of one matches index i of the other and the adapter page.
     * Neither list is cleared here, so a second initFragments call appends duplicate tabs.
     */
    val fragments = ArrayList<BaseFragment>()
    val titles = ArrayList<String>()

    /**
     * Builds one tab per known content_type entry, in that order, and skips unknown entries. For
     * example, ["audio","doc"] gives titles [音频, 文稿] with an audio page and an article page. It
     * then installs the adapter, the page listener and the indicator, and shows the content.
     */
    fun initFragments(book: Book) {
        for (item in book.content_type) {
            when (item) {
                "video" -> {
                    titles.add("视频")
                    fragments.add(DrGuoVideoFragment())
                }
                "audio" -> {
                    titles.add("音频")
                    fragments.add(DrGuoAudioFragment(autoPlay))
                }
                "doc" -> {
                    titles.add("文稿")
                    fragments.add(DrGuoArticleFragment())
                }
                else -> {
                }
            }
        }
        // Keeps up to three pages on each side alive, which covers all three known tab types.
        binding.viewPager.offscreenPageLimit = 3
        if (titles.contains("视频")) {
            binding.viewPager.currentItem = titles.indexOf("视频")
        } else if (titles.contains("音频")) {
            binding.viewPager.currentItem = titles.indexOf("音频")
        }
        // The adapter receives the same titles and fragments lists, so their order defines the
        // page order.
        binding.viewPager.adapter = ViewpagerAdapter2<BaseFragment>(childFragmentManager)
        (binding.viewPager.adapter as ViewpagerAdapter2<BaseFragment>).apply {
            //初始化tab,viewpager
            addTitles(titles)
            addItems(fragments)
            notifyDataSetChanged()
        }
        binding.viewPager.addOnPageChangeListener(BookPageChangeListener(book))
        //abTab设置
        initIndicator()
        binding.emptyLayout.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE

    }

    /**
     * Rebuilds the tab indicator from the current titles and viewPager. Colours and typefaces come
     * from the Indicator* objects, so a skin change has to call it again.
     */
    fun initIndicator() {
        IndicatorGenerator.generate(IndicatorGenerator.IndicatorOptions.build {
            configureContext(IndicatorContextProvider(this@DrGuoDetailFragment))
            configureTitles(IndicatorTitles(this@DrGuoDetailFragment))
            configureMagicIndicator(IndicatorMagicIndicator(this@DrGuoDetailFragment))
            configureViewPager(IndicatorViewPager(this@DrGuoDetailFragment))
            configureAdjustMode(IndicatorAdjustMode)
            configureNormalColor(IndicatorNormalColor)
            configureSelectedColor(IndicatorSelectedColor)
            configureIndicatorColor(IndicatorColor)
            configureSelectedSize(IndicatorSelectedTextSize)
            configureNormalSize(IndicatorNormalTextSize)
            configureSelectedTypeface(IndicatorSelectedTypeface(this@DrGuoDetailFragment))
            configureNormalTypeface(IndicatorNormalTypeface(this@DrGuoDetailFragment))
            configureShowIndicatorForOneTab(IndicatorShowForOneTab)
        })
    }


    /**
     * Asks every tab fragment to read the shared data through DrCallback.onInitData. With no
     * fragments yet, it does nothing.
     */
    fun initPages() {
        TLog.e("drguo", "livedata:initPages:fragments个数:" + fragments.size)
        fragments.forEach {
            (it as DrCallback).onInitData()
        }
    }

    /**
     * On the video tab, the video fragment handles back first, for example to leave fullscreen. If
     * it declines, or another tab is shown, back() runs. The method always reports the event as
     * handled.
     */
    override fun onBackPressed(): Boolean {
        if (binding.viewPager.currentItem == titles.indexOf("视频")) {
            val fragment: BaseFragment = fragments.get(titles.indexOf("视频"))
            //先交给视频页处理返回键
            if (fragment.onBackPressed()) {
                return true
            } else {
                //处理自己的返回事件
                back()
                return true
            }
        } else {
            //处理自己的返回事件
            back()
            return true
        }
    }

    /**
     * Re-runs initIndicator so the tab colours follow the new skin.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()

        initIndicator()
    }


    /**
     * Order matters: the binding exists before getData, whose callbacks touch it, and EventBus is
     * registered before any refresh events can arrive.
     */
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDrGuoDetailBinding.inflate(inflater, container, false)
        //拿到传递过来的参数，进行请求
        guid = arguments?.getInt("guid")
        commentId = guid
        EventBusUtil.register(this)

        binding.loadingLayout.visibility = View.VISIBLE
        binding.back.setOnClickListener { back() }
        binding.viewPager.apply {
            offscreenPageLimit = 3
        }
        //请求book详情
        getData()
        //变速
        saveCurrentProgress()

        binding.bottomWriteComment.setOnClickListener { openCommentList() }

        binding.commentLayout.setOnClickListener { openCommentListWithoutInput() }
        // NoDoubleClickListener filters out rapid repeated taps on share.
        binding.share.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                //判断是郭博士还是新版音频播放页
                val book = DrGuoDataManager.instance.bookLiveData.value
                book?.apply {
                    // One kind of book loads its share copywriting by the two keys and shares
                    // through ShareCopyWritingCallback; other books open the link-share popup at
                    // the origin of the root view.
                    if (isDrGuoType()) {
                        CopyWritingUtil.loadCopyWritings(
                            ShareCopyWritingCallback(this@DrGuoDetailFragment, this),
                            "share_posters_one;share_posters_tiko"
                        )

                    } else {
                        BtShareLinkPopWindow(context, this).showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
                    }
                }

                val singleton =  DrGuoDataManager.instance
                TLog.e("drguoauto","progressMap:"+ singleton.progressMap.toString())
                TLog.e("drguoauto","当前position："+ singleton.sectionIndexLiveData.value.toString())
                TLog.e("drguoauto","当前进度："+ singleton.positionLiveData.value.toString())
                TLog.e("drguoauto","lastReadsectionid："+ singleton.bookLiveData.value?.last_read_section_id.toString())
                val lastReadposition = singleton.bookLiveData.value?.last_read_section_id?.let {
                    singleton.findSectionIndexById(it)
                }
                TLog.e("drguoauto","lastReadposition："+lastReadposition)
                TLog.e("drguoauto","当前进度："+ singleton.positionLiveData.toString())
            }
        })

        BookPlayManager.loadBookList()
        return binding.root

    }


    /**
     * Dispatches on the action string. Login and logout refetch the detail so purchase state
     * follows the account. The two comment actions open the list with or without the input. Other
     * actions are ignored.
     */
    @Subscribe
    fun onEvent(event: ActionEvent) {
        if (event.action == null) return
        val message = event.action
        when(message){
            "login_success"->{
                refreshDetail()
            }
            "logout_success"->{
                refreshDetail()
            }
            "create_comment"->{
                openCommentList()
            }
            "show_comment_list"->{
                openCommentListWithoutInput()
            }
        }
    }


    /**
     * Only type 0 is handled. Both players are re-enabled and the detail refetched. The QR dialog
     * follows only for a single-book purchase, and the flag is cleared first so it shows at most
     * once per purchase.
     */
    @Subscribe
    fun onPayEvent(event: PayEvent) {
        if (event.type == 0) {
            DrGuoDataManager.instance.videoEnabledLiveData.postValue(true)
            DrGuoDataManager.instance.audioEnabledLiveData.postValue(true)
            refreshDetail()

            if (this.isClickBuyBook == true) {
                isClickBuyBook = false
                //显示客服二维码弹窗
                val book = DrGuoDataManager.instance.bookLiveData.value
                if (book != null) {
                    // The dialog is skipped if the fragment has no fragmentManager, for example
                    // when detached.
                    val fragmentManager = this.fragmentManager
                    if (fragmentManager != null) {
                        CustomerServiceDialogFragment.Builder()
                            .setQrCodeUrl(book.getQrCodeUrl())
                            .setListener(SaveImageZhugeListener())
                            .build()
                            .show(fragmentManager, "")
                    }
                }
            }
        }
    }


    /**
     * After a coupon is received, refetches the detail and, via ReceiveCouponFunction, a column
     * result. It then redraws the same four bars as loadColumnDetail, without changing comment
     * visibility.
     */
    @Subscribe
    fun receiveCouponEvent(event: CouponEvent) {
        if ("receiveCouponSuccess" == event.msg) {
            this.guid?.also { itemGuid ->
                val queryMap = HashMap<String, String>()
                queryMap["fields"] =
                    "next_book_guid;classic_reading_all_section_list;reading_progress_percentage;share_poster_copy;reading_progress;is_courseware;content_type;is_preferential;description;section_num;classic_reading_horizontal_image;" +
                            "author_name;author_signature;number_of_comments;number_of_reads;recommend_comment;classic_reading_section_list;is_buy;is_free;available;last_read_section_id;manuscript;courseware;paper_book_url;timeline;share_link;" +
                            "share_title;share_description;share_image;is_single_buy;classic_reading_qrcode_image;classic_reading_column;"
                queryMap["classic_reading_column_fields"] =
                    "user_classic_reading_vip;logo_superscrip;column_pay_url"

                Api.createApi(DrGuoService::class.java)
                    .getMileLinDetail(itemGuid, queryMap)
                    .subscribeOn(Schedulers.io()).flatMap(ReceiveCouponFunction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :
                        BaseSubscriber<TResult<MileLinColumn>?>() {
                        override fun onNext(result: TResult<MileLinColumn>?) {
                            super.onNext(result)
                            if (result == null) return
                            // A null response or null data leaves every bar unchanged.
                            val mileLinColumn = result.getResultData() ?: return
                            DrGuoDataManager.instance.bookLiveData.value?.also {
                                this@DrGuoDetailFragment.setupCouponEntrance(
                                    it,
                                    mileLinColumn
                                )
                                if (it.is_single_buy) {
                                    this@DrGuoDetailFragment.showBuyBookBar(
                                        it,
                                        mileLinColumn
                                    )
                                } else {
                                    this@DrGuoDetailFragment.binding.layoutBuyBar.buyBook.visibility =
                                        View.GONE
                                }

                                this@DrGuoDetailFragment.setupBuyProBar(mileLinColumn)

                                this@DrGuoDetailFragment.setupTopBuyPro(
                                    it,
                                    mileLinColumn
                                )
                            }
                        }
                    })
            }

        }

    }


    /**
     * Transparent window with light-mode status bar icons.
     */
    override fun setStatusBar() {
        MyStatusBarUtil.setTransparentWindow(this, true, null)
        MyStatusBarUtil.setLightMode(activity)
    }

    /**
     * Before this page is started, a detail page already last in the hosting BaseActivity has its
     * progress recorded and uploaded, then is dismissed. This stops two detail pages from
     * stacking. mContext must be a non-null BaseActivity, or the cast throws.
     */
    override fun start(mContext: Context?) {

        val lastFragment = (mContext as BaseActivity).lastFragment//在start里面判断上一个是郭博士详情，记录进度，释放对象。把上一个销毁了。
        lastFragment?.also {
            if (lastFragment is DrGuoDetailFragment) {
                TLog.e("drguo", "DrGuoDetailFragment.lastFragment是郭博士详情")
                BookPlayManager.recordCurrentProgress()
                DrGuoDataManager.instance.uploadReadingProgress()
                lastFragment.dismiss()
            }
            TLog.e("drguo", "DrGuoDetailFragment没打开")
        }
        super.start(mContext)
    }
    /**
     * Source-only IntDef so lint checks the values passed as openTabType.
     */
    companion object {
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(TAB_NULL, TAB_AUDIO, TAB_VIDEO, TAB_ARTICLE)
        annotation class DrGuoTabType

        const val TAB_NULL = -1
        const val TAB_AUDIO = 0
        const val TAB_VIDEO = 1
        const val TAB_ARTICLE = 2

        /**
         * Only guid goes into the arguments bundle. openTabType and autoPlay are plain fields, so
         * a system-recreated instance gets the defaults TAB_NULL and false.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(guid: Int, @DrGuoTabType openTabType: Int = TAB_NULL, autoPlay: Boolean = false): DrGuoDetailFragment {
            val args = Bundle()
            args.putInt("guid", guid)
            val delegate = DrGuoDetailFragment()
            delegate.setArguments(args)
            delegate.openTabType = openTabType
            delegate.autoPlay = autoPlay
            return delegate
        }
    }
}
