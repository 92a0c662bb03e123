/*
 * Holds relative path strings for glance requests, kept as compile-time constants.
 */
package com.evmerel.android.app.glance.network

const val GLANCE_CLASSIFY_MULTI_LIST = "entities/glance_classify/multi_content/list"
const val GLANCE_LIST = "glance/list"
/**
 * The braced {guid} segment is a placeholder, not literal path text.
 */
const val GLANCE_DETAIL = "glance/{guid}"

const val GLANCE_SUBSCRIPTION_LIST = "glance/subscription/list"
