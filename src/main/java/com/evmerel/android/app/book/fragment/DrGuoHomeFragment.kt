/*
 * Home list fragment for one content type. newInstance rejects an empty type and stores type and
 * homeTitle in arguments. onCreate reads type back before the base onCreate runs. The adapter and
 * layout manager are built lazily. initAdapter gives the adapter the base list and
 * recyclerViewUtil, and setupExtras adds a group header decoration.
 */
package com.evmerel.android.app.book.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.book.adapter.DrGuoHomeAdapter
import com.evmerel.android.app.book.decoration.DrGuoHomeDecoration
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

/**
 * type is stored in arguments and read back in onCreate, so a copy made through the no-arg
 * constructor keeps it.
 */
class DrGuoHomeFragment(override var type: String = "dr_guo") : BaseDrGuoHomeFragment() {

  companion object {
    @JvmStatic
    @JvmOverloads
    fun newInstance(
      type: String?,
      homeTitle: String? = null
    ): DrGuoHomeFragment {
      // isEmpty is true for both null and "", so type!! below cannot throw.
      if (TextUtils.isEmpty(type)) {
        throw Exception("需要传入正确的type类型")
      }
      val args = Bundle()
      args.putString("homeTitle", homeTitle)
      args.putString("type", type)
      val fragment = DrGuoHomeFragment(type!!)
      fragment.arguments = args
      return fragment
    }

  }

  /**
   * Built on first access, so it takes whatever type holds at that moment; pageTitle mirrors that
   * type.
   */
  override val adapter: DrGuoHomeAdapter by lazy {
    DrGuoHomeAdapter(
        this.type,
        this,
        "宽博士首页"
    ).also {
      it.pageTitle = type
      it.categoryTitle = "宽博士首页"
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Set before super.onCreate so anything the base reads during its onCreate sees the argument
    // value.
    arguments?.getString("type")?.let { type = it }
    super.onCreate(savedInstanceState)
  }

  override fun initAdapter() {
    adapter.list = list
    adapter.recyclerViewUtil = recyclerViewUtil
  }

  override fun setupExtras() {
    super.setupExtras()
    // The decoration draws group headers from view_dr_guo_home_group with the fixed text returned
    // by getGroupText.
    val decoraion = DrGuoHomeDecoration(
        context,
        object : DrGuoHomeDecoration.DecorationCallback {
          override fun getGroupText(): String = "最近更新"

          override fun getGroupView(): Int = R.layout.view_dr_guo_home_group
        }

    )
    binding?.recyclerview?.addItemDecoration(decoraion)
  }

  override val layoutManager: LinearLayoutManager by lazy {
    MyLinearLayoutManager(context)
  }
}
