/*
 * Shows a headed, ranked list of mixed headline items inside one outer list row, and opens the
 * matching detail screen when an item is tapped. The outer holder owns a nested RecyclerView whose
 * adapter is created lazily and attached in init. updateList swaps in the caller's list and
 * refreshes every row. Each child row draws a rank badge from its adapter position, takes a title
 * from whichever of five item types it holds, and stores the item as a view tag. The click
 * listener is set once per child holder and reads that tag back, so a recycled row acts on the
 * item it last bound.
 */
package com.evmerel.android.app.stock.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ItemImportantNewsTopGroupBinding
import com.evmerel.android.app.databinding.ItemImportantNewsTopGroupChildBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.zhuge.ZhugeUtil

class ImportantNewsTopGroupViewHolder(private val binding: ItemImportantNewsTopGroupBinding) : RecyclerView.ViewHolder(binding.root) {

  companion object factory {
    /**
     * Inflates with attachToRoot false, because RecyclerView attaches item views itself.
     */
    fun create(parent: ViewGroup): ImportantNewsTopGroupViewHolder {
      val binding = ItemImportantNewsTopGroupBinding.bind(
        LayoutInflater.from(parent.context).inflate(
          R.layout.item_important_news_top_group, parent, false
        )
      )
      return ImportantNewsTopGroupViewHolder(binding)
    }
  }

  /**
   * Built on first access, which is the init block setting it on the nested list; updateList later
   * reuses this same instance.
   */
  val adapter: ImportantNewsTopGroupAdapter by lazy { ImportantNewsTopGroupAdapter() }

  class ImportantNewsTopGroupAdapter : RecyclerView.Adapter<ImportantNewsTopGroupChildViewHolder>() {

    /**
     * Held by reference, because setList stores the caller's list without copying it.
     */
    private var items: List<Any> = ArrayList()

    override fun getItemCount(): Int {
      return items.size
    }

    /**
     * Does not notify observers; go through updateList, or the nested list keeps drawing its old
     * rows.
     */
    fun setList(list: List<Any>) {
      this.items = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImportantNewsTopGroupChildViewHolder {
      val binding = ItemImportantNewsTopGroupChildBinding.bind(
        LayoutInflater.from(parent.context).inflate(
          R.layout.item_important_news_top_group_child, parent, false
        )
      )
      return ImportantNewsTopGroupChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImportantNewsTopGroupChildViewHolder, position: Int) {
      holder.bind(items[position])
    }

  }

  class ImportantNewsTopGroupChildViewHolder(private val binding: ItemImportantNewsTopGroupChildBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
      itemView.setOnClickListener { onItemClick(it) }
    }

    fun bind(data: Any) {
      // The rank comes from the adapter-reported position rather than from anything in the item.
      val position = bindingAdapterPosition

      // 设置序号与图片显示
      when (position) {
        0 -> {
          binding.sortNumImage.visibility = View.VISIBLE
          binding.sortNumText.visibility = View.GONE
          binding.sortNumImage.setImageResource(R.drawable.ic_sort_num_first)
        }
        1 -> {
          binding.sortNumImage.visibility = View.VISIBLE
          binding.sortNumText.visibility = View.GONE
          binding.sortNumImage.setImageResource(R.drawable.ic_sort_num_second)
        }
        2 -> {
          binding.sortNumImage.visibility = View.VISIBLE
          binding.sortNumText.visibility = View.GONE
          binding.sortNumImage.setImageResource(R.drawable.ic_sort_num_third)
        }
        else -> {
          binding.sortNumImage.visibility = View.GONE
          binding.sortNumText.visibility = View.VISIBLE
          // Shows a one-based rank, so position 3 reads "4". Both views are set on every bind
          // because a recycled row may last have shown an image badge.
          binding.sortNumText.text = (position + 1).toString()
        }
      }

      // 标题
      var title: String? = null
      // Only these five types yield a title; any other item leaves it null.
      if (data is Article) {
        title = data.title
      } else if (data is Word) {
        title = data.title
      } else if (data is Video) {
        title = data.title
      } else if (data is PersonalLive) {
        title = data.title
      } else if (data is OfficialLive) {
        title = data.title
      }
      // A null or empty title clears the text view.
      if (!TextUtils.isEmpty(title)) {
        binding.title.text = title
      } else {
        binding.title.text = ""
      }

      // 保存数据标记
      itemView.setTag(R.id.root, data)
    }

    /**
     * Reads the item that bind stored, opens its detail screen, then sends a tracking event with
     * the title, id and a type label. The two live types share one label. An untagged or
     * unrecognised item does nothing.
     */
    private fun onItemClick(view: View) {
      val data = view.getTag(R.id.root)
      if (data is Article) {
        ArticleContentFragment.newInstance(data.postGuid).start(view.context)
        ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-资讯-点击头条推荐位","热点标题", data.title, "热点ID", data.postGuid.toString(), "热点类型", "文章")
      } else if (data is Word) {
        ShunYanDetailFragment.newInstance(data).start(view.context)
        ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-资讯-点击头条推荐位","热点标题", data.title, "热点ID", data.guid.toString(), "热点类型", "快报")
      } else if (data is Video) {
        VideoActions.showVideoDetail(data.guid, view.context)
        ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-资讯-点击头条推荐位","热点标题", data.title, "热点ID", data.guid.toString(), "热点类型", "视频")
      } else if (data is PersonalLive) {
        PersonalLive.getDetailAndStartPersonalLive(data.guid, view.context)
        ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-资讯-点击头条推荐位","热点标题", data.title, "热点ID", data.guid.toString(), "热点类型", "直播")
      } else if (data is OfficialLive) {
        OfficialLive.getDetailAndOpenOfficialByGuid(data.guid, view.context)
        ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-资讯-点击头条推荐位","热点标题", data.title, "热点ID", data.guid.toString(), "热点类型", "直播")
      }
    }

  }

  /**
   * Runs after the adapter property initializer, so the lazy adapter is created here and attached
   * once for the holder's lifetime.
   */
  init {
    binding.contentRecyclerView.layoutManager = MyLinearLayoutManager(binding.root.context)
    binding.contentRecyclerView.adapter = adapter
    binding.contentRecyclerView.addItemDecoration(DividerItemDecorationTwo(1, 15f, R.color.transparent, false, 0f))
  }

  /**
   * Sets the outer layout's title view, not any child row's title.
   */
  fun setHeaderText(title: CharSequence?) {
    binding.title.text = title
  }

  /**
   * Full refresh: replaces the list reference and redraws every row, including the rank badges.
   */
  fun updateList(list: List<Any>) {
    adapter.setList(list)
    adapter.notifyDataSetChanged()
  }

}
