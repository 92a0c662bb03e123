/*
 * Shows a paged list of words for one category, whose guid and title come from the arguments built
 * by newInstance. onCreate reads those arguments and onChildCreateView builds the title bar,
 * header decoration, list and listeners. onActivityCreated then requests the first page. Each
 * request asks for pageSize words starting at offset, appends the reply to totalWordList and moves
 * offset forward. A pull-to-refresh calls resetState before initData, so the next reply for offset
 * 0 clears the old words before the new page is added.
 */
package com.evmerel.android.app.word.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Category
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.databinding.FragmentShunyanBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.WordService
import com.evmerel.android.app.util.DateUtil
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.word.adapter.WordClassifyAdapter
import com.evmerel.android.app.word.widget.WordDecoration
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

class WordClassifyFragment : BaseFragment(), LoadFunction, SkinCallback {


    private lateinit var binding: FragmentShunyanBinding
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var classifyGuid: String? = null
    private var classifyTitle: String? = null

    private var isLoaded = false

    /**
     * Given to the adapter at creation and read by position in the decoration callbacks; cleared
     * when a reply arrives while offset is 0.
     */
    private var totalWordList: MutableList<Word> = mutableListOf()

    /**
     * Number of words received so far and sent as the offset parameter; after two full pages of 10
     * it is 20.
     */
    private var offset = 0
    private var total = 0
    private var refresh = false
    /**
     * Sent as the limit parameter and set back to 10 after each successful page.
     */
    private var pageSize = 10

    private var extraText: String? = null


    /**
     * Built on first access with the context at that moment and totalWordList.
     */
    private val adapter: WordClassifyAdapter by lifecycleLazy {
        WordClassifyAdapter(
            context,
            totalWordList
        )
    }

    // 初始化设置装饰器
    private fun updateDecoration() {
        // Each group header shows text made from the item's publish time, and dividers use the
        // colour, height and padding given below.
        val decoration = WordDecoration(
            context,
            object : WordDecoration.WordAllDecorationCallback {

                // Read from SkinManager on every access, so the divider colour follows the current
                // skin.
                override val dividerColor: Int get() {
                    return SkinManager.getInstance()
                        .getColorId(R.color.stick_divider_color)
                }

                override val dividerHeight: Int get() {
                    return DensityUtil.HALF_DP
                }

                override val dividerPadding: Int get() {
                    return DensityUtil.FIFTEEN_DP
                }

                override fun getGroupText(realPosition: Int): String {
                    val item = totalWordList[realPosition]
                    // time_published is multiplied by 1000 before both formatters, and the header
                    // joins the dot-formatted date and the publish-time text with a space.
                    return DateUtils.formatDateDot((item).time_published * 1000) + " " + DateUtil.formatPublishTime(
                        (item).time_published * 1000
                    )
                }

                override val groupView: Int get() {
                    return R.layout.decoration_word_group_view2
                }

                override fun getPositionObject(realPosition: Int): Any? {
                    // Returns null for any position at or past the list size instead of throwing.
                    return if (realPosition < totalWordList.size) {
                        totalWordList[realPosition]
                    } else null
                }
            })
        // Drops the decoration at index 0 before adding the new one, so repeated calls on skin
        // changes keep a single decoration rather than stacking them.
        if (binding.recyclerview.itemDecorationCount > 0) {
            binding.recyclerview.removeItemDecorationAt(0)
        }
        binding.recyclerview.addItemDecoration(decoration, 0)
        binding.recyclerview.invalidate()
    }

    /**
     * Must run before initData on refresh: with offset back at 0, the reply clears the list
     * instead of appending to it.
     */
    fun resetState() {
        offset = 0
        refresh = true
        recyclerViewUtil!!.resetState()
    }

    fun initData() {
        val map: MutableMap<String, String> =
            HashMap(6)
        map["platform"] = "app_list"
        map["fields"] = "is_important"
        map["offset"] = offset.toString()
        map["limit"] = pageSize.toString()

        // The subscription is bound to this fragment's lifecycle through RxLife.
        Api.createRX(WordService::class.java)
            .getWordClassifyList(classifyGuid, map)
            .to(RxLife.to<TResultList<Word>>(this))
            .subscribe(object :
                BaseSubscriber<TResultList<Word>>() {
                override fun onNext(wordResultList: TResultList<Word>) {
                    super.onNext(wordResultList)
                    // offset changes only in this callback, so it still holds the requested value.
                    // For example, a refresh at offset 30 resets it to 0, the reply clears the
                    // list and appends 10 words, and offset becomes 10.
                    if (offset == 0) {
                        totalWordList.clear()
                    }
                    val words = wordResultList.resultData
                    adapter.appendWords(words)
                    adapter.notifyDataSetChanged()
                    // A short last page of 4 after 20 words leaves offset at 24.
                    offset += words.size
                    total = wordResultList.total
                    recyclerViewUtil!!.stopRefreshing()
                    if (binding.swipeRefresh.isRefreshing) {
                        binding.swipeRefresh.isRefreshing = false
                    }
                    pageSize = 10
                }

                // offset is left unchanged, so the next loadMore asks for the same page again.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.swipeRefresh.isRefreshing = false
                    recyclerViewUtil!!.stopRefreshing()
                }

                // Stops the refresh spinner, tells recyclerViewUtil loading is complete and
                // redraws the list.
                override fun onLoadAll() {
                    super.onLoadAll()
                    binding.swipeRefresh.isRefreshing = false
                    recyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Fetches the next page from the current offset.
     */
    override fun loadMore() {
        initData()
    }

    /**
     * The first page is requested here, after the view and recyclerViewUtil were set up in
     * onChildCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }


    /**
     * Rebuilds the decoration so dividers and headers pick up the new skin's colours.
     */
    override fun onChangeSkin() {
        updateDecoration()
    }


    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShunyanBinding.inflate(inflater, container, false)
        EventBusHelper.registerSafely(this)
        binding.titlebar.rootLayout.visibility = View.VISIBLE
        binding.titlebar.title.text = classifyTitle
        binding.titlebar.back.setOnClickListener {
            dismiss()
        }
        updateDecoration()
        // No item animations and a fixed-size list, since every reply redraws the whole list with
        // notifyDataSetChanged.
        binding.recyclerview.itemAnimator = null
        binding.recyclerview.setHasFixedSize(true)
        binding.recyclerview.layoutManager = MyLinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        // recyclerViewUtil stays null until this point, which is why the listeners check it and
        // the reply callbacks rely on the view already existing.
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.recyclerview, this)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        binding.recyclerview.adapter = adapter

        // Resets paging, reloads from offset 0 and calls play on BackgroundAudioManager.
        binding.swipeRefresh.setOnRefreshListener {
            resetState()
            initData()
            BackgroundAudioManager.getInstance(context).play()
        }

        binding.recyclerview.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // Both scrolling and touching the list ask recyclerViewUtil to load more when it
                // decides to.
                if (recyclerViewUtil != null) {
                    recyclerViewUtil!!.autoLoad()
                }
            }
        })

        binding.recyclerview.setOnTouchListener { v, event ->
            if (recyclerViewUtil != null) {
                recyclerViewUtil!!.autoLoad()
            }
            // Returning false leaves the touch event to the RecyclerView's own handling.
            false
        }

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, classifyGuid and classifyTitle stay null, and that null guid is
        // passed to the request.
        if (arguments != null) {
            classifyGuid = requireArguments().getString("classify_guid")
            classifyTitle = requireArguments().getString("classify_title")
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(wordClassify: Category): WordClassifyFragment {
            val wordClassifyFragment = WordClassifyFragment()
            val bundle = Bundle()
            bundle.putString("classify_guid", wordClassify.guid)
            bundle.putString("classify_title", wordClassify.title)
            wordClassifyFragment.arguments = bundle
            return wordClassifyFragment
        }

        @JvmStatic
        fun newInstance(classifyGuid: String?, classifyTitle: String?): WordClassifyFragment {
            val wordClassifyFragment = WordClassifyFragment()
            val bundle = Bundle()
            bundle.putString("classify_guid", classifyGuid)
            bundle.putString("classify_title", classifyTitle)
            wordClassifyFragment.arguments = bundle
            return wordClassifyFragment
        }
    }
}
