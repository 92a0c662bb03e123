/*
 * Defines the relative server paths used by the certification screens. They cover submitting
 * personal and organization certification, the two status endpoints, region and interest-area
 * lookups, ID-card recognition, the official letter, and fetching the details of each
 * certification.
 */
package com.evmerel.android.app.fragment.mine.certification.network

/**
 * Each value is a relative path with no leading slash. Nothing here fixes the HTTP method, so the
 * GET, POST and PUT prefixes in the other names are not enforced.
 */
const val LIVE_CERTIFICATION = "users/liveStream_certification"

// 个人认证信息
const val POST_PERSONAL_CERTIFICATION = "users/personal_certification"

// 机构认证信息
const val POST_ORGANIZATION_CERTIFICATION = "users/organization_certification"

// 机构认证审核状态
const val PUT_ORGANIZATION_CERTIFICATION = "users/organization_certification_status"

// 个人认证审核状态
const val PUT_PERSONAL_CERTIFICATION = "users/personal_certification_status"

// 获取地区数据
const val GET_REGION = "utilities/region"

// 获取领域数据
const val GET_INTEREST_AREAS = "users/interest_areas"


// 身份证检测结果
const val CARD_ORC = "utilities/idCardOCR"

// 获取公函信息
const val GET_OFFICIAL_LETTER = "utilities/live_stream_official_letter"

// 获取直播认证详情
const val LIVE_CERTIFICATION_INFO = "users/liveStream_certification_info"

// 获取机构认证详情
const val GET_ORGANIZATION_CERTIFICATION_INFO = "users/organization_certification_info"

// 获取个人认证详情
const val GET_PERSONAL_CERTIFICATION_INFO = "users/personal_certification_info"
