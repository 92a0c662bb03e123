/*
 * Relative request paths for the word and words-column endpoints, declared as const vals so they
 * can be used where Kotlin requires compile-time constants, such as annotation arguments.
 */
package com.evmerel.android.app.word.network

const val WORD_CATEGORY_LIST = "words_column/list"
/**
 * Braced segments here and in later paths are placeholders to fill in, not literal text.
 */
const val WORD_CATEGORY_WORD_LIST = "word/words_column/{words_column_guid}/word/list"
const val WORD_RECOMMEND_LIST = "lists/word_paid_special_column_post"
const val WORD_CLASSIFY_CONTENT_LIST = "word/list/classify/{classify}"
const val WORD_CATEGORY_DETAIL = "words_column/{guid}"
const val SUBSCRIBE_WORD_CATEGORY_WORD_LIST = "word/follow_words_column/word/list"
const val SUBSCRIBE_WORD_CATEGORY_LIST = "words_column/subscription/list"
const val SUBSCRIBE_PUSH_WORD_CATEGORY = "words_column/subscribe_push"
const val WORD_CLASSIFY_LIST = "word/classify/list"
const val WORD_LIST = "word/list"
const val WORD_UPDATE_NUM = "word/update_num"
