/*
 * Relative request paths for the classic reading service, grouped in one object.
 */
package com.evmerel.android.app.book.network

/**
 * Message:听书的服务
 */
public object DrGuoConstants {

    const val CLASSIC_READING_LIST: String = "classic_reading/list"

    /**
     * The {guid} segment is a template that the caller must fill in before the request is sent.
     */
    const val CLASSIC_READING_DETAIL: String = "classic_reading/{guid}/detail"

    /**
     * The {classic_reading_guid} segment must be filled in, and the list it returns is scoped to
     * that one book.
     */
    const val CLASSIC_READING_SECTION_LIST: String = "classic_reading/{classic_reading_guid}/section/list"

    const val READING_PROGRESS: String = "classic_reading/reading_progress"

    const val MY_READING_LIST: String = "classic_reading/reading_progress/list"

    //经典阅读专栏列表
    const val CLASSIC_READING_COLUMN_LIST = "classic_reading/column/list"

    //经典阅读专栏详情
    const val CLASSIC_READING_COLUMN_DETAIL = "classic_reading/column/{type}/detail"

    //已解锁书籍列表
    const val PURCHASED_CLASSIC_READING_LIST = "classic_reading/purchased/classic_reading/list"

    //已解锁专栏列表
    const val PURCHASED_CLASSIC_READING_COLUMN = "classic_reading/purchased/classic_reading_column/list"

}
