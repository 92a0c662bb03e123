/*
 * Holds one category record whose identity is its guid: equals and hashCode use only guid, and
 * compareTo orders by guid parsed as an integer through CategoryInterface.convertNumber. The logo
 * and publicize image fields stay raw values, and their URL getters take the first URL from them
 * through JsonUtil.
 */
package com.evmerel.android.app.bean

import androidx.annotation.Keep
import com.evmerel.android.app.util.JsonUtil
import java.io.Serializable

/**
 * 分类
 */
@Keep
data class Category(
	val guid: String?,
	val title: String?,
	val summary: String?,
	val time_created: Long = 0,
	val slug: String?,
	val comment_num: String?,
	val logo: Any?,
	val main: String?,
	val is_special_feed: Boolean?,
	val app_slug_superscrip: String?,
	val logo_superscrip: String?,
	var type: String?,  // 分类类型
	var big_plate_guid: String?,
	var category_publicize_image: Any?
) : Serializable , CategoryInterface {

	constructor(title: String?,guid: String?) : this(title,guid,null)
	/**
	 * Only guid, title and type are set; every other field is null and time_created is 0.
	 */
	constructor(title: String?,guid: String?,categoryType:String?) :
			this(guid, title, null, 0, null, null, null, null, null,
					null, null, categoryType, null, null)

	private annotation class CategoryType

	companion object {
		/**
		 * 在导航分类中显示
		 */
		const val NAV_LIST = "nav_list"
		/**
		 * 不在导航分类中显示
		 */
		const val NOT_NAV_LIST = "not_nav_list"

		private const val serialVersionUID = 1098765137217408726L
	}

	override fun compareTo(other: CategoryInterface): Int {
		if (other !is Category) return 1
		// A null guid on either side returns 1; otherwise guids "12" and "3" compare as 12 against
		// 3, and a non-numeric guid counts as -1.
		return if (guid == null || other.guid == null) 1 else convertNumber(
			guid
		).compareTo(convertNumber(other.guid))
	}

	override fun equals(other: Any?): Boolean {
		if (this === other)
			return true
		return if (other == null || Category::class.java != other.javaClass) false else guid == (other as Category).guid
	}

	val categoryPublicizeImageStringUrl: String?
		get() = JsonUtil.getFirstUrl(category_publicize_image)

	val logoUrl: String?
		get() = JsonUtil.getFirstUrl(logo)

	override fun hashCode(): Int {
		return if (guid != null) {
			guid.hashCode()
		} else 0
	}

	/**
	 * 是否为导航分类
	 *
	 */
	fun isNavCategory(): Boolean = NAV_LIST == type
}
