/*
 * Holds relative endpoint paths for classic reading items, columns, sections, reading progress and
 * purchases as compile-time string constants.
 */
package app.milelin

object MileLinPaths {
    const val mileLinItemList = "classic_reading/list"
    const val mileLinColumnList = "classic_reading/column/list"
    /**
     * Braced segments such as {type}, {guid} and {classic_reading_guid} are placeholders these
     * constants leave unfilled, so each value has to be supplied before use.
     */
    const val mileLinColumnDetail = "classic_reading/column/{type}/detail"
    const val mileLinDetail = "classic_reading/{guid}/detail"
    const val mileLinSectionList = "classic_reading/{classic_reading_guid}/section/list"
    const val readingProgress = "classic_reading/reading_progress"
    const val readingProgressList = "classic_reading/reading_progress/list"
    const val purchasedMileLinList = "classic_reading/purchased/classic_reading/list"
    const val purchasedMileLinColumnList = "classic_reading/purchased/classic_reading_column/list"
}
