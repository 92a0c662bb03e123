/*
 * Relative endpoint strings as compile-time constants; braced segments such as {classify}, {guid}
 * and {words_column_guid} are placeholders that need a value before a request.
 */
package app.word.api

/** 单词、单词分类与单词栏目接口路径 */
object WordApiPaths {
    const val wordClassifyList = "word/classify/list"
    /**
     * Under the lists/ prefix, unlike wordList, which sits under word/.
     */
    const val wordLists = "lists/word"
    const val wordList = "word/list"
    const val wordListByClassify = "word/list/classify/{classify}"
    const val updateWordNum = "word/update_num"
    const val wordsColumnList = "words_column/list"
    const val wordsColumnSubscriptionList = "words_column/subscription/list"
    const val followWordsColumnWordList = "word/follow_words_column/word/list"
    const val wordsColumnSubscribePush = "words_column/subscribe_push"
    const val wordsColumnDetail = "words_column/{guid}"
    const val wordsColumnWordList = "word/words_column/{words_column_guid}/word/list"
}
