/*
 * Seeds the shared progress map from a loaded section list and passes the same result on
 * unchanged. Each section's reading progress is written under its id. Any exception is logged and
 * swallowed, so the stream continues with the original result.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.TLog
import io.reactivex.rxjava3.functions.Function

internal object SectionProgressInitializer : Function<TResultList<BookSection>, TResultList<BookSection>> {

    override fun apply(sectionListTResult: TResultList<BookSection>): TResultList<BookSection> {
        TLog.e("drguo", "event:初始化各个小节播放进度")

        try {

            val resultData = sectionListTResult.resultData

            TLog.e("drguo", "sectionList:" + resultData?.size)

            // A null list skips seeding and leaves the map's existing entries as they are.
            resultData?.let {

                for (section in it) {
                    // a progress of 0 is stored as -1
                    if (section.getReadingProgress() == 0L) {
                        // For example, a section with progress 0 is stored as -1, while one with
                        // 1200 is stored as 1200.
                        DrGuoDataManager.instance.progressMap.put(section.id, -1L)
                    } else {
                        DrGuoDataManager.instance.progressMap.put(section.id, section.getReadingProgress())
                    }
                }

                TLog.e("drguo", "初始化：" + DrGuoDataManager.instance.progressMap)
            }

        } catch (e: Exception) {

            TLog.e("drguo", e.message)
        }
        return sectionListTResult
    }

}
