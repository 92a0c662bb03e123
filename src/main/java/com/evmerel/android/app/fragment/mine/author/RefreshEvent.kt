/*
 * Empty marker event; posting it makes AuthorDynamicFragment reload from the first page.
 */
package com.evmerel.android.app.fragment.mine.author

class RefreshEvent {}
