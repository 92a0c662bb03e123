package com.evmerel.android.app.word.widget;

/**
 * Declares no members, so it holds no state or behavior. Final forbids subclassing.
 */
public final class ArticleLoader {
}
