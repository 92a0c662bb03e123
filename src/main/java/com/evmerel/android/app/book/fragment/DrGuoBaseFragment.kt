/*
 * Base for fragments that close themselves on back. In landscape, back only posts a
 * back-from-fullscreen event. Otherwise it saves the last tab, calls the manager's back listener,
 * posts quit and back events, may schedule an audio progress upload, unregisters the home-key
 * receiver and dismisses. The comment-list helpers use contentId and commentId, so set these
 * first.
 */
package com.evmerel.android.app.book.fragment

import android.content.res.Configuration
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.book.manager.BookPlayManager
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.comment.CommentListDialogFragment
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.LogUtils
import com.easefun.polyv.livecommon.ui.window.HomeReceiverUtil
import org.greenrobot.eventbus.EventBus

abstract class DrGuoBaseFragment : BaseFragment() {
  var contentId: String? = null
  var commentId: Int? = null

  // 标签状态为false时发送视频退出事件
  private fun postVideoQuitEvent() {
    val value = DrGuoDataManager.getInstance().tabLiveData.value
    // A null tab value is not false, so only an explicit false posts video_quit.
    if (value == false) {
      EventBus.getDefault().post(ActionEvent("video_quit"))
    }
  }

  // 点击返回键
  fun back() {
    // In landscape the fragment stays open and no tab or progress is saved.
    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      EventBus.getDefault().post(ActionEvent("back_from_fullscreen"))
    } else {
      DrGuoDataManager.getInstance().saveLastTab()

      LogUtils.logError("drguo", "event:=======================")
      LogUtils.logError("drguo", "event:郭博士back()")
      val l = DrGuoDataManager.getInstance().onBackListener
      if (l != null) {
        l.onBack()
      }

      postVideoQuitEvent()
      LogUtils.logError("drguo", "event:更新本地播放进度")
      LogUtils.logError(
          "drguomap",
          "DrGuoDataManager.getInstance().hasPlayed progressMap:" + DrGuoDataManager.getInstance()
              .audioOnly
      )
      // audioOnly is nullable, so only true schedules the save; resetting it at once means a
      // second back does not queue another one.
      if (DrGuoDataManager.getInstance().audioOnly == true) {
        // If view is null nothing is queued; otherwise the record and upload run one second later,
        // after dismiss() below has been called.
        view?.postDelayed({
                            BookPlayManager.recordCurrentProgress()
                            DrGuoDataManager.getInstance().uploadReadingProgress()
                          }, 1000)
        DrGuoDataManager.getInstance().audioOnly = false
      }

      EventBus.getDefault().post(ActionEvent("drguo_back"))

      HomeReceiverUtil.unregisterHomeKeyReceiver(activity)

      dismiss()
    }
  }

  /**
   * commentId is sent as the entity guid and contentId as the author guid; nothing opens while
   * commentId is null.
   */
  fun openCommentList() {
    commentId?.let {
      CommentListDialogFragment.show(
          context,
          CommentListDialogFragment.Builder()
              .withEntityGuid(it)
              .withAuthorGuid(contentId)
              .withType("classic_reading")
              .withOpenCreateComment(true)
      )
    }
  }

  // 从偏好设置同步播放速度索引
  fun saveCurrentProgress() {
    DrGuoDataManager.getInstance().playIndexLiveData.setValue(
        AppPreferences.getInstance().audioSpeedIndex
    )
  }

  /**
   * Same dialog and null rule as openCommentList, but the create-comment input is not opened.
   */
  fun openCommentListWithoutInput() {
    commentId?.let {
      CommentListDialogFragment.show(
          context,
          CommentListDialogFragment.Builder()
              .withEntityGuid(it)
              .withAuthorGuid(contentId)
              .withType("classic_reading")
              .withOpenCreateComment(false)
      )
    }
  }
}
