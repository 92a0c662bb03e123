/*
 * A pass-through step that records each section's reading progress in DrGuoDataManager's
 * progressMap, keyed by section id, and returns the list unchanged.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.TLog
import io.reactivex.rxjava3.functions.Function

/**
 * 保存章节阅读进度
 */
internal object SaveSectionProgressFunction :
    Function<TResultList<BookSection>, TResultList<BookSection>> {

    override fun apply(t: TResultList<BookSection>): TResultList<BookSection> {
        TLog.e("drguo", "event:初始化各个小节播放进度")
        try {
            val sectionList: List<BookSection>? = t.resultData
            TLog.e("drguo", "sectionList:" + sectionList?.size)
            // A null list writes nothing, and a repeated id keeps the last section's progress.
            // Entries for ids not in this list remain in the map.
            sectionList?.let {
                for (section: BookSection in sectionList) {
                    TLog.e(
                        "drguo",
                        "progressMap:section.id:" + section.id + ",section.reading_progress:" + section.reading_progress
                    )
                    DrGuoDataManager.getInstance().progressMap[section.id] =
                        section.getReadingProgress()
                }
            }
        } catch (e: Exception) {
            TLog.e("drguo", e.message)
        }

        return t
    }
}
