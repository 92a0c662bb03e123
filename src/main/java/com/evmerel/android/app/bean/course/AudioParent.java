package com.evmerel.android.app.bean.course;

/**
 * Only one method, so an implementation can be a lambda.
 */
public interface AudioParent {
    /**
     * @return 正在播放音频的父级对象的guid
     * @see com.evmerel.android.app.audioservice.AudioInterface
     */
    String getParentGuid();
}
