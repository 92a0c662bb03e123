/*
 * Models a shareable category entry carrying its boards, image data and subtype, ordered against
 * other categories by converted guids.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import com.evmerel.android.app.bean.CategoryInterface
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import java.io.Serializable

@Keep
data class BigPlate(val guid: String?,
                    val title: String?,
                    val keyword: String?,
                    val description: String,
                    val image: Any,
                    val nav_image: String?,
                    val plate: List<Board>,
                    val time_created: Long,
                    val subtype: String?) : ShareEntity(), CategoryInterface,
    Serializable {


  /**
   * The image is typed Any, so JsonUtil.getFirstUrl resolves the first URL and may return null.
   */
  fun getFirstImageUrl(): String? {
    return JsonUtil.getFirstUrl(this.image);
  }

  /**
   * Any non-BigPlate, or a null guid on either side, returns 1; otherwise order follows
   * convertNumber of both guids.
   */
  override fun compareTo(other: CategoryInterface): Int {
    if (other !is BigPlate) {
      return 1
    }

    return if (guid != null && other.guid != null) {
      convertNumber(guid).compareTo(convertNumber(other.guid))
    } else 1

  }

  fun isBigPlate(): Boolean {
    // Putting the literal first makes a null subtype return false.
    return "big_plate" == this.subtype
  }

  companion object {
    private const val serialVersionUID: Long = -24495L
  }
}
