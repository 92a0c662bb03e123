/*
 * Renders a company detail screen as a RecyclerView with a fixed set of sections: basic info,
 * description, shareholders, issue details and outside holdings. When no CompanyDetail is set, it
 * shows a single empty placeholder row instead. The outer adapter picks a view type per position
 * and creates a matching holder. Each bind reads straight from companyDetail, and sections with no
 * data are hidden. The three table sections each fill a nested RecyclerView with a Form adapter,
 * fed a list of KeyValueItem rows that their builders make from the bean lists.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.EmptyCommonViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.bean.stock.CompanyDetail
import com.evmerel.android.app.bean.stock.HoldingCompany
import com.evmerel.android.app.bean.stock.Issuerelated
import com.evmerel.android.app.bean.stock.StockHolder
import com.evmerel.android.app.databinding.ItemCompanyDescriptionBinding
import com.evmerel.android.app.databinding.ItemCompanyInfoBinding
import com.evmerel.android.app.databinding.ItemCompanyRecyclerviewWithTitlePaddingBinding
import com.evmerel.android.app.stock.market.widget.form.Form2Adapter
import com.evmerel.android.app.stock.market.widget.form.Form3Adapter
import com.evmerel.android.app.stock.market.widget.form.Form4Adapter
import com.evmerel.android.app.stock.market.widget.form.KeyValueItem
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.recyclerview.RecyclerViewHelper
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class CompanyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids: onCreateViewHolder and onBindViewHolder both switch on these, and the holder
     * casts in onBindViewHolder depend on the two mappings matching.
     */
    private val emptyType = 0
    private val infoType = 1
    private val descriptionType = 2
    private val holdersType = 3
    private val issuerelatedType = 4
    private val stockType = 5

    /**
     * Every call to getItemCount, getItemViewType and onBindViewHolder reads this field. Setting
     * it switches the count between 1 and 5, and RecyclerView only sees that after a notify call,
     * which this class never makes itself.
     */
    var companyDetail: CompanyDetail? = null
    var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * The count does not depend on which lists are filled. Empty sections still take a row and are
     * hidden in onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return if (companyDetail == null) {
            1
        } else {
            5
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A count of 1 can only mean companyDetail is null, so it marks the no-data state.
        val itemCount = getItemCount()
        if (itemCount == 1) {
            return emptyType
        }
        // Position 4, and any higher position, maps to stockType. For example, a non-null detail
        // gives types 1, 2, 3, 4, 5 for positions 0 to 4.
        return when (position) {
            0 -> infoType
            1 -> descriptionType
            2 -> holdersType
            3 -> issuerelatedType
            else -> stockType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position rather than read from the holder, so it
        // stays in step with getItemViewType.
        val itemType = getItemViewType(position)
        // emptyType has no branch here, so the placeholder holder is created but never bound.
        when (itemType) {
            infoType -> {
                companyDetail?.let {
                    (holder as CompanyInfoViewHolder).apply {
                        bind(it)
                    }
                }
            }
            descriptionType -> {
                companyDetail?.company?.let {
                    (holder as DescriptionViewHolder).apply {
                        bind(it)
                    }
                }
            }
            holdersType -> {
                companyDetail?.let { data ->
                    if (data.shareholders.isNullOrEmpty()) {
                        RecyclerViewHelper.hideView(holder.itemView)
                    } else {
                        RecyclerViewHelper.showView(holder.itemView)
                        (holder as HoldersViewHolder).apply {
                            bind(data)
                        }
                    }
                }
            }
            issuerelatedType -> {
                companyDetail?.let { data ->
                    if (data.issuerelated == null) {
                        RecyclerViewHelper.hideView(holder.itemView)
                    } else {
                        RecyclerViewHelper.showView(holder.itemView)
                        (holder as IssuerelatedViewHolder).apply {
                            bind(data)
                        }
                    }
                }
            }
            stockType -> {
                companyDetail?.let { data ->
                    if (data.holdingcompanies.isNullOrEmpty()) {
                        RecyclerViewHelper.hideView(holder.itemView)
                    } else {
                        RecyclerViewHelper.showView(holder.itemView)
                        (holder as StockViewHolder).apply {
                            bind(data)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            infoType -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ItemCompanyInfoBinding.inflate(layoutInflater, parent, false)
                return CompanyInfoViewHolder(binding)
            }
            descriptionType -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ItemCompanyDescriptionBinding.inflate(layoutInflater, parent, false)
                return DescriptionViewHolder(binding)
            }
            // Holders, issue details and holdings all inflate the same titled nested-list layout.
            // They differ only in holder class, title and the layout manager set in bind.
            holdersType -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    ItemCompanyRecyclerviewWithTitlePaddingBinding.inflate(layoutInflater, parent, false)
                return HoldersViewHolder(binding)
            }
            issuerelatedType -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    ItemCompanyRecyclerviewWithTitlePaddingBinding.inflate(layoutInflater, parent, false)
                return IssuerelatedViewHolder(binding)

            }
            stockType -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    ItemCompanyRecyclerviewWithTitlePaddingBinding.inflate(layoutInflater, parent, false)
                return StockViewHolder(binding)
            }
            emptyType -> return EmptyCommonViewHolder.createWithContext(parent.context, parent)
            else -> return ProgressBarViewHolder.create(parent)
        }
    }

    class CompanyInfoViewHolder(val binding: ItemCompanyInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Copies four fields of the nested Company straight into text views, with no handling for
         * missing values.
         */
        fun bind(companyDetail: CompanyDetail) {
            val company = companyDetail.company
            binding.name.text = company.name
            binding.url.text = company.website
            binding.address.text = company.reglocation
            binding.industry.text = company.industry
        }
    }

    class DescriptionViewHolder(val binding: ItemCompanyDescriptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(company: Company) {
            // describe is converted with toString before display.
            binding.text.text = company.describe.toString()
        }
    }

    class HoldersViewHolder(val binding: ItemCompanyRecyclerviewWithTitlePaddingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each bind builds a new layout manager and a new Form3Adapter, so a rebind replaces the
         * nested list instead of updating it.
         */
        fun bind(companyDetail: CompanyDetail) {
            binding.title.text = "股东信息"
            binding.recyclerview.layoutManager = MyLinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.VERTICAL, false
            )
            val adapter = Form3Adapter(binding.root.context)
            var data: MutableList<KeyValueItem>? = null

            companyDetail?.shareholders?.let {
                data = buildHolderItems(it)
            }

            // If shareholders were null, the adapter is attached without setting mList.
            data?.let {
                adapter.mList = it
            }
            binding.recyclerview.adapter = adapter
        }

        /**
         * The first row is a header built from fixed labels. Each shareholder adds one row after
         * it, so two shareholders give three rows.
         */
        private fun buildHolderItems(shareholders: List<StockHolder>): MutableList<KeyValueItem> {
            val data = mutableListOf<KeyValueItem>()
            data.add(KeyValueItem().apply {
                key = "名称"
                value = "持股数量"
                value2 = "持股比例"
            })
            shareholders.forEach {
                val item = KeyValueItem()
                item.key = it.name
                // A null num or rate is shown as "--" instead of being converted with toString.
                if (it.num == null) {
                    item.value = "--"
                } else {
                    item.value = it.num.toString()
                }

                if (it.rate == null) {
                    item.value2 = "--"
                } else {
                    item.value2 = it.rate.toString()
                }
                data.add(item)
            }
            return data
        }

    }

    class IssuerelatedViewHolder(val binding: ItemCompanyRecyclerviewWithTitlePaddingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(companyDetail: CompanyDetail) {
            binding.title.text = "发行相关"

            val context = binding.root.context
            // Two spans per row. The span lookup below sets how many of them each item takes.
            val gridLayoutManager = GridLayoutManager(context, 2)
            // Items after the eighth take the full row width
            gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // buildIssuerItems always makes ten items. Positions 0 to 7 pair up into four
                    // rows of two, and positions 8 and 9, the last two entries in that list, each
                    // fill a whole row.
                    if (position > 7) {
                        return 2
                    }
                    return 1
                }
            })
            binding.recyclerview.layoutManager = gridLayoutManager
            // Form2Adapter gets stock_item_text5 as its item layout, while the other two sections
            // pass no layout.
            val adapter = Form2Adapter(binding.root.context, R.layout.stock_item_text5)
            var data: MutableList<KeyValueItem>? = null

            companyDetail?.issuerelated?.let {
                data = buildIssuerItems(it)
            }

            data?.let {
                adapter.mList = it
            }
            binding.recyclerview.adapter = adapter
        }

        /**
         * The order of these ten entries matters: the span lookup in bind gives full width by
         * position, not by key.
         */
        private fun buildIssuerItems(issuerelated: Issuerelated): MutableList<KeyValueItem> {
            val data = mutableListOf<KeyValueItem>()
            data.add(KeyValueItem("成立时间", issuerelated.issuedate.toString()))
            data.add(KeyValueItem("上市时间", issuerelated.listingdate.toString()))
            data.add(KeyValueItem("发行数量", issuerelated.issuenumber.toString()))
            data.add(KeyValueItem("发行价格", issuerelated.issueprice.toString()))
            data.add(KeyValueItem("首日开盘价", issuerelated.openingprice.toString()))
            data.add(KeyValueItem("发行中签率", issuerelated.rate.toString()))
            data.add(KeyValueItem("预计募资", issuerelated.expectedtoraise.toString()))
            data.add(KeyValueItem("实际募资", issuerelated.actualraised.toString()))
            data.add(KeyValueItem("主承销商", issuerelated.mainunderwriter.toString()))
            data.add(KeyValueItem("上市保荐人", issuerelated.listingsponsor.toString()))
            return data
        }

    }

    class StockViewHolder(val binding: ItemCompanyRecyclerviewWithTitlePaddingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Same flow as HoldersViewHolder: a vertical MyLinearLayoutManager and a fresh adapter on
         * each bind, here a Form4Adapter.
         */
        fun bind(companyDetail: CompanyDetail) {
            binding.title.text = "对外参投"
            binding.recyclerview.layoutManager = MyLinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.VERTICAL, false
            )
            val adapter = Form4Adapter(binding.root.context)
            var data: MutableList<KeyValueItem>? = null

            companyDetail?.holdingcompanies?.let {
                data = buildHoldingItems(it)
            }

            data?.let {
                adapter.mList = it
            }
            binding.recyclerview.adapter = adapter
        }

        /**
         * The header has four columns, matching value3 being set on every row below it, so the
         * rows use one more column than the shareholder table.
         */
        private fun buildHoldingItems(items: List<HoldingCompany>): MutableList<KeyValueItem> {
            val data = mutableListOf<KeyValueItem>()
            data.add(KeyValueItem().apply {
                key = "名称"
                value = "主营业务"
                value2 = "参投金额"
                value3 = "投资占比"
            })
            items.forEach {
                val item = KeyValueItem()
                item.key = it.name
                item.value = it.mainbusiness
                LogUtils.logError("holdingcompany", "mainbusuness:" + it.mainbusiness)
                item.value2 = it.investmentamount
                // participationratio goes through a string template with "%" appended. For
                // example, 12.5 is shown as "12.5%".
                item.value3 = "${it.participationratio}%"
                data.add(item)
            }
            return data
        }
    }
}
