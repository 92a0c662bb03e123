/*
 * Shows a list for one type in a two-column grid on top of BaseDrGuoHomeFragment. The type comes
 * from the constructor or from the "type" argument, and the lazy adapter reads it when first used.
 * initAdapter passes the base class's list and recyclerViewUtil to the adapter, and setupExtras
 * adds a group-header decoration.
 */
package com.evmerel.android.app.book.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.book.adapter.BossTalkHomeAdapter
import com.evmerel.android.app.book.decoration.DrGuoHomeDecoration

/**
 * Boss Talk 首页
 **/
class BossTalkHomeFragment/* Required empty public constructor */ @JvmOverloads constructor(override var type: String = "president_talk") : BaseDrGuoHomeFragment() {

    companion object {

        @JvmOverloads
        @JvmStatic
        fun newInstance(type: String?, homeTitle: String? = null): BossTalkHomeFragment {
            // A null or empty type throws here, so the type!! below cannot fail.
            if (TextUtils.isEmpty(type)) throw Exception("需要传入正确的type类型")
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("homeTitle", homeTitle)
            return BossTalkHomeFragment(type!!).apply {
                arguments = bundle
            }
        }

    }

    private class GroupCallback : DrGuoHomeDecoration.DecorationCallback {
        override fun getGroupView(): Int {
            return R.layout.view_dr_guo_home_group
        }

        override fun getGroupText(): String {
            return "最近更新"
        }
    }

    override val adapter by lazy { BossTalkHomeAdapter(type, this, "总裁talk首页").apply { pageTitle = type }.apply { categoryTitle = "总裁talk首页" } }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that a fragment recreated with the default constructor
        // gets its type back before the base class or the lazy adapter use it.
        arguments?.getString("type")?.let { type = it }
        super.onCreate(savedInstanceState)
    }

    override fun initAdapter() {
        adapter.list = list
        adapter.recyclerViewUtil = recyclerViewUtil
    }

    override fun setupExtras() {
        super.setupExtras()
        val mDecoration = DrGuoHomeDecoration(context, GroupCallback())
        binding?.recyclerview?.addItemDecoration(mDecoration)
    }

    override val layoutManager: LinearLayoutManager by lazy {
        GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 3 takes one of the two columns, so two such items share a row;
                    // every other type fills the full row.
                    return if (adapter.getItemViewType(position) == 3) 1 else 2
                }
            }
        }
    }
}
