/*
 * Reports a glance-item click with its position, ID and name.
 */
package com.evmerel.android.app.zhuge

/**
 * 一览点击
 */
fun glanceClick(position: String, id: String?, title: String?) {
    ZhugeUtil.getInstance().elementsObject("【一览】点击", "位置", position, "ID", id, "名称", title)
}
