package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base;

import java.io.Serializable;

/**
 * Every getter defaults to null, so an implementer overrides only the fields its share actually
 * needs. (Java, so that Kotlin callers read the getters as properties, as they do.)
 */
public interface Shareable {
    default String getSharePosition() { return null; }

    default String getShareTitle() { return null; }

    default String getShareLink() { return null; }

    default String getShareMiniAppUrl() { return null; }

    default String getShareMiniImgUrl() { return null; }

    default String getShareSummary() { return null; }

    default String getShareImgUrl() { return null; }

    /**
     * 分享的实体
     */
    default Serializable getEntity() { return null; }
}
