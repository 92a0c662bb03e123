/*
 * Relative request paths for industry lists, details, multi-content lists, stocks and chain
 * stocks.
 */
package com.evmerel.android.app.industry.network

/**
 * {industry_guid} is a placeholder for an industry identifier.
 */
const val INDUSTRY_DETAIL = "industry/{industry_guid}"
const val INDUSTRY_LIST = "industry/list"
const val INDUSTRY_MULTI_CONTENT_LIST = "industry/multi_content/list"
const val INDUSTRY_STOCK_LIST = "kegu/industry/stock/list"
const val INDUSTRY_CHAIN_STOCKS = "kegu/industry/chain/stocks"
