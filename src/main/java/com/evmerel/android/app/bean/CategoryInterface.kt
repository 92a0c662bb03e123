/*
 * Makes categories comparable and offers a guid-to-integer parse that yields -1 on a
 * NumberFormatException.
 */
package com.evmerel.android.app.bean

/**
 * 分类
 */
interface CategoryInterface : Comparable<CategoryInterface> {
	/**
	 * 分类guid转为数字,无法转换时返回-1
	 */
	fun convertNumber(guid : String?): Int {
		var result = -1
		try {
			result = guid!!.toInt()
		} catch (ignored: NumberFormatException) {
		}
		return result
	}
}
