/*
 * Callback contract for a download's progress: implementers must handle success and failure, while
 * the start, progress and finished-file notifications default to doing nothing.
 */
package com.evmerel.android.app.pdfviewer;

import java.io.File;

public interface DownLoadStateListener{
    /**
     * 开始下载
     */
    default void onDownLoadStart(){

    }

    /**
     * 正在下载
     * @param size 已下载大小
     */
    default void onDownloading(int size){

    }

    /**
     * 下载成功
     */
    void onDownloadSuccess();

    /**
     * 下载完成
     */
    default void onDownLoad(File file){

    }

    /**
     * 下载失败
     */
    void onDownloadFailed();

}
