/*
 * Renders one book card on the reading home page, including its title, covers, corner tag, reading
 * progress and purchase or price state. On each bind it also fetches that book's section list. The
 * network reply fills an embedded vertical list only if the holder's boundGuid still matches the
 * book that was requested. Tapping the card opens the book's detail screen and sends a tracking
 * event. bindWithGroupTitle is bind plus an optional group label above the card.
 */
package com.evmerel.android.app.book.viewholder.home

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.databinding.ItemBookFirstHomeBinding
import com.evmerel.android.app.databinding.ItemSectionHomeBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil
import price.BookPriceFormatter

/**
 * Card for one book. Each bind starts a new section request, and the reply fills the embedded list
 * of at most two sections if the card still shows that book.
 */
class BookFirstHomeViewHolder(val binding: ItemBookFirstHomeBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context

    /**
     * Created once per holder and reused for every book bound to it, so a reply replaces the rows
     * left over from the previous book.
     */
    val sectionAdapter = SectionListAdapter()

    /**
     * Holds the guid of the book most recently passed to bind, and is null until the first bind.
     * The request callback compares against it to drop stale replies.
     */
    private var boundGuid: Int? = null

    companion object {
        fun create(parent: ViewGroup): BookFirstHomeViewHolder {
            val binding = ItemBookFirstHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = BookFirstHomeViewHolder(binding)
            return holder
        }
    }

    /**
     * Opens the detail screen for the book captured when bind ran, then logs the click with the
     * book's title and guid as attributes.
     */
    private fun onRecommendClick(holder: BookFirstHomeViewHolder, book: Book, view: View) {
        DrGuoDetailFragment.newInstance(book.guid)
                .start(holder.binding.root.context)
        ZhugeUtil.getInstance().trackWithAttrs(
                "【读书首页】通用专栏推荐位-点击推荐讲书",
                "讲书名称", book.title,
                "讲书ID", book.guid.toString())
    }

    /**
     * The guid is copied into a local before the request, so the callback checks the book it asked
     * for rather than whatever is bound when the reply arrives.
     */
    private fun loadMileLinSections(book: Book) {
        val args = HashMap<String, String>()
        // Extra fields are requested as a single semicolon-separated value.
        args["fields"] = "reading_progress;manuscript;classic_reading;is_try_the_manuscript"
        val guid = book.guid
        Api.createRX(DrGuoService::class.java)
                .getMileLinSectionList(guid, args)
                .subscribe(object : BaseSubscriber<TResultList<BookSection>>() {
                    override fun onNext(list: TResultList<BookSection>?) {
                        super.onNext(list)
                        // A late reply for a book the holder was bound to before is dropped.
                        if (guid != boundGuid) return
                        // A null resultData leaves the adapter's earlier rows unchanged, because
                        // setList ignores null.
                        sectionAdapter.setList(list?.resultData)
                        // setList does not notify the adapter, so assigning the adapter again on
                        // every reply is what makes the RecyclerView rebuild its rows from the new
                        // data.
                        binding.sectionList.adapter = sectionAdapter
                        binding.sectionList.layoutManager = MyLinearLayoutManager(binding.root.context,
                                RecyclerView.VERTICAL, false)
                    }
                })

    }


    fun bind(book: Book) {
        // This must be set before the request starts, so a reply that arrives quickly is compared
        // against the current book.
        boundGuid = book.guid
        loadMileLinSections(book)
        binding.root.setOnClickListener { onRecommendClick(this, book, it) }
        binding.bookName.text = book.title
        // The embedded list shows only two sections, so the see-all label appears only when there
        // are more. For example, section_num 5 shows the label with 5, while section_num 2 hides
        // it.
        if (book.section_num > 2) {
            binding.numberOfSections.visibility = View.VISIBLE
            binding.numberOfSections.text = "查看全${book.section_num}集"
        } else {
            binding.numberOfSections.visibility = View.GONE
        }
        binding.bookDes.text = book.recommend_word
        //封面图
        if (TextUtils.isEmpty(book.getHorizontalImgUrl())) {
            Glide.with(context)
                    .load(GlideUtil.defaultBg)
                    .apply(RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(binding.horizontalImage.width, binding.horizontalImage.height)
                    )
                    .into(binding.horizontalImage)
        } else {
            GlideUtil.loadPic(GlideOptions().context(context).url(book.getHorizontalImgUrl()!!).imageView(
                    binding.horizontalImage).width(binding.horizontalImage.width).height(
                    binding.horizontalImage.height))
        }
        //竖封面图
        if (TextUtils.isEmpty(book.getVerticalImgUrl())) {
            GlideUtil.loadPic(context, GlideUtil.defaultBg, binding.verticalImage)
        } else {
            GlideUtil.loadPic(context, book.getVerticalImgUrl()!!, binding.verticalImage)
        }
        //下角标
        val mileLinColumn = book.classic_reading_column
        // The corner tag comes from the book's column. A missing column, or a column with an empty
        // logo URL, hides the tag.
        if (TextUtils.isEmpty(mileLinColumn?.getLogoSuperScripUrl())) {
            binding.tag.visibility = View.GONE
        } else {
            binding.tag.visibility = View.VISIBLE
            GlideUtil.loadPic(context, mileLinColumn?.getLogoSuperScripUrl(), binding.tag)
        }
        //阅读进度
        if (book.reading_progress_percentage != null) {
            binding.readProgress.root.visibility = View.VISIBLE
            binding.readProgress.progress.text = book.getReadPercentSpannableStringBuilder()
        } else {
            binding.readProgress.root.visibility = View.GONE
        }
        //购买状态
        if (book.is_buy) {
            binding.boughtStatus.visibility = View.VISIBLE
            binding.priceLayout.visibility = View.GONE
        } else {
            binding.boughtStatus.visibility = View.GONE
            binding.priceLayout.visibility = View.VISIBLE
            binding.vipFree.visibility = View.VISIBLE
            if (book.is_single_buy) {
                // A null column or VIP record gives a null status, which falls through to showing
                // prices. Only the exact status "is_vip" hides both prices.
                val status = mileLinColumn?.user_classic_reading_vip?.status
                if ("is_vip" == status) {
                    binding.activePrice.visibility = View.GONE
                    binding.generalPrice.visibility = View.GONE
                } else {
                    binding.activePrice.visibility = View.VISIBLE
                    // A preferential book shows the preferential price plus the struck-through
                    // regular price. Otherwise it shows only the regular price in the active slot.
                    if (book.is_preferential) {
                        binding.generalPrice.visibility = View.VISIBLE
                        // 通用价格设置删除线
                        binding.generalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                        binding.activePrice.text = BookPriceFormatter.getPreferentialPrice(book)
                        binding.generalPrice.text = BookPriceFormatter.getRegularPrice(book)
                    } else {
                        binding.generalPrice.visibility = View.GONE
                        binding.activePrice.text = BookPriceFormatter.getRegularPrice(book)
                    }
                }

            } else {
                binding.activePrice.visibility = View.GONE
                binding.generalPrice.visibility = View.GONE
            }
        }
    }

    /**
     * A null-free but empty title hides the label. The label is set before bind so the whole card
     * state is applied in one call.
     */
    fun bindWithGroupTitle(book: Book, groupTitle: String) {
        if (TextUtils.isEmpty(groupTitle)) {
            binding.label.visibility = View.GONE
        } else {
            binding.label.visibility = View.VISIBLE
            binding.label.text = groupTitle
        }
        bind(book)
    }

    /**
     * Holds a private copy of the section rows. The copy is refilled by setList and read by
     * position when rows are bound.
     */
    inner class SectionListAdapter : RecyclerView.Adapter<SectionListAdapter.ViewHolder>() {
        val mList: MutableList<BookSection> = ArrayList()
        fun setList(list: List<BookSection>?) {
            if (list != null) {
                this.mList.clear()
                this.mList.addAll(list)
            }
        }

        // Shows at most the first two sections
        override fun getItemCount(): Int {
            // For example, three sections produce two rows, and one section produces one row.
            return Math.min(mList.size, 2)
        }

        inner class ViewHolder(val binding: ItemSectionHomeBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(section: BookSection) {
                binding.title.text = section.title
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding: ItemSectionHomeBinding = ItemSectionHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = ViewHolder(binding)
            return holder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(mList[position])
        }
    }
}
