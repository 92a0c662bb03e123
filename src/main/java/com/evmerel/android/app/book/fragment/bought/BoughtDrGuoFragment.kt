/*
 * Paged list of purchased items for one index style, loaded from DrGuoService with
 * pull-to-refresh. The style lives in arguments and is read on each access; it picks the title,
 * the requested fields and the image size. Each result is appended to the list and page grows by
 * the item count, so page is an item offset. When page is 0 the list is cleared first.
 */
package com.evmerel.android.app.book.fragment.bought

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.book.adapter.bought.BoughtDrGuoAdapter
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 已购郭博士列表
 *
 */
class BoughtDrGuoFragment() :
    BaseSwipeRefreshNoContentFragment<Book>() {

  /**
   * Only TYPE_DR_GUO and TYPE_PRESIDENT_TALK set a title; any other value keeps mName unchanged
   * and requests the horizontal image.
   */
  constructor(@Type indexStyle: String) : this() {
    arguments = Bundle().apply { putString("index_style", indexStyle) }
  }

  /**
   * requireArguments throws if no arguments were set; a missing key yields "".
   */
  private val indexStyle: String get() = requireArguments().getString("index_style", "")

  companion object {
    const val TYPE_DR_GUO = "dr_guo"
    const val TYPE_PRESIDENT_TALK = "president_talk"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (indexStyle == TYPE_DR_GUO) {
      mName = "已购读书"
    } else if (indexStyle == TYPE_PRESIDENT_TALK) {
      mName = "已购视频"
    }
  }

  /**
   * Built lazily, so indexStyle is already in the arguments when the adapter is created.
   */
  private val adapter: BoughtDrGuoAdapter by lazy { BoughtDrGuoAdapter(indexStyle) }

  override fun createRequest(): Observable<TResultList<Book>> {
    val map: HashMap<String, Any> = HashMap()
    map["limit"] = pageSize
    // page holds the number of items already loaded, so it is sent as the offset.
    map["offset"] = page
    map["index_style"] = indexStyle
    if (TYPE_DR_GUO == indexStyle) {
      map["fields"] = "author_name;author_signature;type;classic_reading_column"
      val bookCoverHeightInPx: Int = ScreenUtils2.dpToPxInt(136)
      // Cover is 12 wide to 17 high: a 340px height gives 340/17*12 = 240px width; toInt truncates
      // any fraction.
      val bookCoverWidthInPx: Int = (bookCoverHeightInPx / 17f * 12).toInt()
      val bookCoverSize: String =
        ScreenSizeUtil.getImageSize(bookCoverWidthInPx, bookCoverHeightInPx)
      map["classic_reading_cover_image_size"] = bookCoverSize
    } else {
      map["fields"] =
          "author_name;author_signature;type;classic_reading_column" + ";classic_reading_horizontal_image"
      val bookCoverHeightInPx: Int = ScreenUtils2.dpToPxInt(72)
      // Horizontal image is 16:9: a 180px height gives 180/9*16 = 320px width.
      val bookCoverWidthInPx: Int = (bookCoverHeightInPx / 9f * 16).toInt()
      val bookCoverSize: String =
        ScreenSizeUtil.getImageSize(bookCoverWidthInPx, bookCoverHeightInPx)
      map["classic_reading_horizontal_image_size"] = bookCoverSize
    }
    map["classic_reading_column_fields"] = "logo_superscrip"
    return Api.createRX(DrGuoService::class.java).getPurchasedMileLinList(map)
  }

  override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
    return adapter
  }

  override fun onDataLoaded(t: TResultList<Book>) {
    val resultData: List<Book> = t.getResultData()
    // On refresh the old rows are removed and announced before inserting, so the new rows start at
    // position 0.
    if (page == 0) {
      val oldSize: Int = list.size
      list.clear()
      adapter.notifyItemRangeRemoved(0, oldSize)
    }
    list.addAll(resultData)
    // page is still the old count here: with 20 items loaded and 10 new, rows 20 to 29 are
    // inserted and page becomes 30.
    adapter.notifyItemRangeInserted(page, resultData.size)
    page = page + resultData.size
  }

  override fun onSetupComplete() {
    // The adapter receives the list and recyclerViewUtil here; onDataLoaded then only notifies it
    // of changes.
    adapter.setList(list)
    adapter.setRecyclerViewUtil(recyclerViewUtil)
    val decoration: DividerItemDecorationTwo = DividerItemDecorationTwo(
        LinearLayoutManager.VERTICAL,
        0.5f,
        R.color._F6F6F5,
        true,
        15f
    )
    binding?.recyclerview?.addItemDecoration(decoration)
  }

  /**
   * Applied to the secondary constructor's indexStyle parameter.
   */
  @Retention(AnnotationRetention.RUNTIME)
  annotation class Type
}
