/*
 * Manages two app-level overlay windows through WindowManager: a draggable floating player that
 * folds into a small bubble at a screen edge when idle, and a full-width bottom player whose
 * offset from the bottom is animated to the current fragment's margin. Whether each overlay is
 * wanted comes from flags on the last fragment of a BaseActivity; any other context counts as not
 * wanted. All state is held in this singleton and shared by every call: one animator, the
 * animating and folded flags, the side, the drag anchors and the floating window's params.
 * addPlayerView must run before the drag listener, showAnimation or collapseToEdge, because they
 * dereference those params with !!. The floating player is added with a collapse scheduled 3 s
 * later; a tap on the bubble expands it and schedules the next collapse, and a tap while expanded
 * collapses it at once.
 */
package com.evmerel.android.app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.book.audioservice.AudioPlayerDrGuo
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.audioplayer.AudioPlayerCommon

object AppLevelViewUtil {
 /**
  * Floating player; null until showAudioPlayer creates it, and null again after
  * removeAudioPlayerView, so the next show builds a fresh one.
  */
 private var commonPlayerView: AudioPlayerCommon? = null
 /**
  * Bottom player; same lifecycle as commonPlayerView, driven by showBottomPlayer and
  * removeBottomPlayerView.
  */
 private var bottomPlayerView:AudioPlayerDrGuo? = null

 /**
  * Set true when an animation starts and false when it ends; only animateSlide checks it before
  * starting.
  */
 private var animating = false
 /**
  * One animator reference for every animation here; starting a new one replaces the reference
  * without cancelling the previous animation.
  */
 private var animator: ValueAnimator? = null
 /**
  * Edge the floating player snaps and folds to; written on drag release and read by showAnimation
  * and collapseToEdge.
  */
 var rightSide = true
 private var folded = false
 /**
  * Kept so scheduleCollapse can remove the earlier runnable before posting a new one, leaving only
  * the latest timer.
  */
 private var collapseRunnable: Runnable? = null

 /** Whether the floating player is folded to its bubble at the screen edge. */
 @JvmStatic
 fun isFoldState() = folded

 /**
  * Anchor for the last accepted move; it is advanced on each move that is applied, so each move
  * adds only its own delta.
  */
 var touchDownX = 0f
 var touchDownY = 0f
 /**
  * floatView, windowManager and layoutParams are filled in by addPlayerView and describe the
  * floating player's window.
  */
 var floatView: View? = null
 var windowManager: WindowManager? = null
 var layoutParams: WindowManager.LayoutParams? = null
 /**
  * Pointer position at ACTION_DOWN, left unchanged so ACTION_UP can compare it with the anchor to
  * tell a tap from a drag.
  */
 var downRawX = 0f
 var downRawY = 0f

 /**
  * These are read once, when the object is first used, so ScreenUtils2 must hold real screen sizes
  * by then. Example: width 1080 and density 3 give initialX 270, expandedWidth 810, collapsedPx
  * 210 and slideDistance 600.
  */
 val initialX = ScreenUtils2.SCREEN_WIDTH * 1 / 4
 val initialY = ScreenUtils2.SCREEN_HEIGHT * 1 / 6
 val collapsedPx = ScreenUtils2.dpToPxInt(70).toFloat()
 val expandedWidth = ScreenUtils2.SCREEN_WIDTH * 3 / 4
 val slideDistance = expandedWidth - collapsedPx
 val mainHandler = Handler(Looper.getMainLooper())

 @JvmStatic
 fun reset(){
 }


 /**
  * Returns the last fragment's isNeedAudioPlayerFloat; a null or non-BaseActivity context, or no
  * last fragment, gives false.
  */
 private fun isFloatAllowed(context: Context?): Boolean {
  var isNeedAudioPlayerView = false
  if (context is BaseActivity) {
   val mLastFragment = context.lastFragment
   if (null != mLastFragment) {
    isNeedAudioPlayerView = mLastFragment.isNeedAudioPlayerFloat
   }
  }
  return isNeedAudioPlayerView
 }

 /**
  * Same lookup as isFloatAllowed, but reads isNeedAudioPlayer, which decides the bottom player.
  */
 private fun isAudioPlayerNeeded(context: Context?): Boolean {
  var isNeedAudioPlayerC = false
  if (context is BaseActivity) {
   val mLastFragment = context.lastFragment
   if (null != mLastFragment) {
    isNeedAudioPlayerC = mLastFragment.isNeedAudioPlayer
   }
  }
  return isNeedAudioPlayerC
 }

 /**
  * Makes the view visible on the first frame, so a hidden bottom player is seen while it moves
  * into place.
  */
 class ViewShowListener(val view: View) :
  AnimatorListenerAdapter() {
  override fun onAnimationStart(animation: Animator) {
   super.onAnimationStart(animation)
   view.visibility = View.VISIBLE
  }

 }

 /**
  * Used by animateSlide: a forward run ends with the view INVISIBLE, and a reverse run makes it
  * visible as it starts. animateSlide reads that INVISIBLE state to decide which direction is
  * allowed.
  */
 class ViewHideListener(val view: View) :
  AnimatorListenerAdapter() {
  override fun onAnimationEnd(
   animation: Animator,
   isReverse: Boolean
  ) {
   super.onAnimationEnd(animation, isReverse)
   animating = false
   if (!isReverse) {
    view.visibility = View.INVISIBLE
   }
  }

  override fun onAnimationStart(
   animation: Animator,
   isReverse: Boolean
  ) {
   super.onAnimationStart(animation, isReverse)
   animating = true
   if (isReverse) {
    view.visibility = View.VISIBLE
   }
  }

 }

 // Drags the floating player; a tap without movement folds/unfolds it, a release snaps it to the nearer side.
 class DragTouchListener : View.OnTouchListener {
  /**
   * Returns false for every tap, so the tap is not consumed; all other events return true.
   */
  override fun onTouch(
   view: View,
   event: MotionEvent
  ): Boolean {
   when (event.action) {
    MotionEvent.ACTION_DOWN -> {
     touchDownX = event.rawX
     touchDownY = event.rawY
     downRawX = event.rawX
     downRawY = event.rawY
     Log.d("AppLevelViewUtil", "ACTION_DOWN >>> " + touchDownX + ", " + touchDownY)
    }
    MotionEvent.ACTION_MOVE -> {
     val x = event.rawX
     val y = event.rawY
     val dx = x - touchDownX
     val dy = y - touchDownY
     // Despite their names, topHeigh is true within 70dp of the bottom and bottomHeight within
     // 200dp of the top. Example: height 2340 at density 3 blocks y > 2130 and y < 600. Blocked
     // moves leave the anchor unchanged, so the delta built up meanwhile is applied at once when
     // the finger returns to the allowed band.
     var topHeigh = ScreenUtils2.SCREEN_HEIGHT - ScreenUtils2.dpToPxInt(70) < y
     var bottomHeight = y < ScreenUtils2.dpToPxInt(200)
     if (!topHeigh && !bottomHeight) {
      touchDownX = x
      touchDownY = y
      layoutParams!!.x = (layoutParams!!.x + dx).toInt()
      layoutParams!!.y = (layoutParams!!.y + dy).toInt()
      windowManager!!.updateViewLayout(floatView, layoutParams)
      Log.d("AppLevelViewUtil", "ACTION_MOVE >>> $dx, $dy")
      Log.d("AppLevelViewUtil", "ACTION_MOVE >>> $layoutParams")
     } else {
      if (topHeigh) {
       Log.d("AppLevelViewUtil", "ACTION_MOVE >>> 触底")
      } else {
       Log.d("AppLevelViewUtil", "ACTION_MOVE >>> 触顶")
      }
     }
    }
    MotionEvent.ACTION_UP -> {
                val x = event.rawX
                // Both offsets are exactly zero only if no move was applied, so any applied move,
                // however small, makes the release a drag.
                val offsetX = downRawX - touchDownX
                val oddsetY = downRawY - touchDownY
                Log.d("AppLevelViewUtil", "isFoldState: $folded")
                if (Math.abs(offsetX)==0f && Math.abs(oddsetY)==0f) { //点击事件不拦截
                    Log.d("AppLevelViewUtil", "ACTION_UP >>> 点击事件不拦截")
                    if (folded){
                        LogUtils.log(AudioPlayerCommon::class.java.simpleName,"当前折叠状态，点击后playing隐藏")
                        (floatView as AudioPlayerCommon).playing.visibility = View.GONE
                        showAnimation(floatView as AudioPlayerCommon)
                    }else{
                        // Tapping hide_layout opens the detail screen; a tap on any other listened
                        // view collapses the player at once.
                        if (view.id == R.id.hide_layout) {//点击其他区域，
                            LogUtils.log(AudioPlayerCommon::class.java.simpleName,"点击其他区域，")
                            (floatView as AudioPlayerCommon).openDetail()
                        }else{
                            LogUtils.log(AudioPlayerCommon::class.java.simpleName,"当前展开状态，点击后隐藏")
                            collapseCommonView()
                        }
                        return false
                    }
                    return false
                }
                val SCREEN_WIDTH = ScreenUtils2.SCREEN_WIDTH
                // Snaps by raw screen x. Example: width 1080 and release at x = 700 is past 540,
                // so rightSide becomes true and x is set to 540.
                if (x > SCREEN_WIDTH / 2) {
                    AppLevelViewUtil.rightSide = true
                    layoutParams!!.x = SCREEN_WIDTH / 2
                } else {
                    AppLevelViewUtil.rightSide = false
                    layoutParams!!.x = -SCREEN_WIDTH / 2
                }
                val windowM = windowManager
                windowM!!.updateViewLayout(floatView, layoutParams)
                LogUtils.d("AppLevelViewUtil", "isRightSide:$rightSide")
                Log.d(
                    "AppLevelViewUtil",
                    "ACTION_UP >>> rawX： " + event.rawX + ",屏幕一半：" + SCREEN_WIDTH / 2
                )
                Log.d("AppLevelViewUtil", "ACTION_UP >>>$layoutParams")
                Log.d("AppLevelViewUtil", "ACTION_UP >>>offset:$offsetX,$oddsetY")
   }
   }
   return true
  }
 }

 /**
  * Removes the view only while it is attached, but clears the reference either way, so the next
  * showBottomPlayer creates and adds a new one.
  */
 @JvmStatic
 fun removeBottomPlayerView(context: Context){
  bottomPlayerView?.let { v ->
   if (v.windowToken != null) {
    (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.removeView(v)
   }
   bottomPlayerView = null
  }
 }

 @JvmStatic
 fun removeAudioPlayerView(context: Context) {
  // Removes through the stored windowManager, not the passed context; the reference is cleared
  // even when the view was not attached.
  LogUtils.d(AppLevelViewUtil::class.java.simpleName, "removeAudioPlayerView():$commonPlayerView")
  commonPlayerView?.let { v->
   if (v.windowToken != null) {
    windowManager?.removeView(v)
   }
   commonPlayerView = null
  }
 }

 /**
  * Does nothing unless both windowManager and floatView are set, and clears floatView after
  * removing it.
  */
 private fun removeFloatView() {
  windowManager?.let { windowM ->
   floatView?.let { v->
    windowM.removeView(v)
    floatView = null
   }
  }
 }

 @JvmStatic
 fun refreshBottomPlayerVisibility(context: Context?){
  animateToBottomMargin(bottomPlayerView,context)
 }

 /**
  * A positive direction slides the view out and a negative one slides it back. Each is skipped
  * when the view is already in that state, when it is GONE, or while another animation runs. Zero
  * passes every guard and runs the reverse.
  */
 private fun animateSlide(view: View?, direction: Float) {
  view?.let {v->
   if (v.visibility == View.GONE) return
   if (direction > 0f && v.visibility == View.INVISIBLE) return
   if (direction < 0f && v.visibility == View.VISIBLE) return
   if (animating) return
   // For a window root whose top is 0, this moves it from 0 down by its own height, e.g. 0 to 180
   // for a 180 px player.
   animator = ObjectAnimator.ofFloat(
    v, "translationY",
    v.top.toFloat(), v.bottom.toFloat()
   )
   animator!!.duration = 300
   animator!!.addListener(ViewHideListener(v))
   if (direction > 0f) {
    animator!!.start()
   } else {
    animator!!.reverse()
   }
  }

 }

 @JvmStatic
 fun slideBottomPlayerView(direction: Float){
  animateSlide(bottomPlayerView,direction)
 }

 @JvmStatic
 fun showAnimation(view: View) {
  LogUtils.d(AppLevelViewUtil::class.java.simpleName, "showAnimation()")
  if (rightSide) {
   animator = ObjectAnimator.ofFloat(
    view.findViewById<View>(R.id.anim_layout),
    "translationX",
    slideDistance, 0f
   )
  } else {
   animator = ObjectAnimator.ofFloat(
    view.findViewById<View>(R.id.anim_layout),
    "translationX",
    -slideDistance, 0f
   )
  }

  animator!!.duration = 200
  animator!!.addListener(object : AnimatorListenerAdapter() {
   override fun onAnimationEnd(
    animation: Animator,
    isReverse: Boolean
   ) {
    super.onAnimationEnd(animation, isReverse)
    animating = false
    folded = false
    // The view's own params return to 3/4 screen width so the content matches the window widened
    // at the start.
    floatView!!.layoutParams =
     RelativeLayout.LayoutParams(expandedWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
    (floatView as AudioPlayerCommon).focusTitle()
   }

   override fun onAnimationStart(
    animation: Animator,
    isReverse: Boolean
   ) {
    super.onAnimationStart(animation, isReverse)
    animating = true
    view.findViewById<FrameLayout>(R.id.hide_layout).visibility = View.VISIBLE
    view.findViewById<ImageView>(R.id.playing).visibility = View.GONE

    layoutParams!!.width = ScreenUtils2.SCREEN_WIDTH *3 / 4
    // Adds the view through its own context's WindowManager when it is detached, and otherwise
    // updates it; exceptions are only printed.
    try {
     val isAttach = floatView!!.isAttachedToWindow
     val windowManager = view.context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
     if (isAttach) {
      windowManager!!.updateViewLayout(view, layoutParams)
     } else {
      windowManager!!.addView(view, layoutParams)
     }
    } catch (e: Exception) {
     e.printStackTrace()
    }
   }
  })
  animator!!.start()
  scheduleCollapse(view, 3000)
 }

 @JvmStatic
 @JvmOverloads
 fun showAudioPlayer(context: Context?) {
  if (null == commonPlayerView) {
   commonPlayerView = AudioPlayerCommon(context)
   addPlayerView(commonPlayerView, context)
   if (!isFloatAllowed(context))hideView(commonPlayerView)
  } else {
   if (isFloatAllowed(context)) {
    showAnimation(commonPlayerView!!)
   } else {
    hideView(commonPlayerView)
   }
  }
 }

 private fun showView(view: View?) {
  LogUtils.d(AppLevelViewUtil::class.java.simpleName, "showView():$view")
  if (view != null) {
   if (view.visibility != View.VISIBLE)
    view.visibility = View.VISIBLE
  }
 }

 @JvmStatic
 fun refreshCommonVisibility(context: Context?) {
  val view = commonPlayerView ?: return
  if (isFloatAllowed(context)) {
   showView(view)
  } else {
   hideView(view)
  }
 }

 @JvmStatic
 @JvmOverloads
 fun showBottomPlayer(context: Context?){
  if (null == bottomPlayerView) {
   bottomPlayerView = AudioPlayerDrGuo(context)
   addBottomPlayerView(bottomPlayerView,context)
  } else {
   animateToBottomMargin(bottomPlayerView,context)
  }
 }

 /**
  * Full-width window pinned to the bottom and raised by the fragment's margin. The flags keep it
  * from taking focus and let touches outside it reach the windows behind. Its visibility follows
  * isAudioPlayerNeeded.
  */
 private fun addBottomPlayerView(o: AudioPlayerDrGuo?,context: Context?) {
  o?.let { o2->
   val layoutParams = WindowManager.LayoutParams()
   layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
   layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
   layoutParams.gravity = Gravity.BOTTOM
   layoutParams.y = getBottomMargin(context)
   layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
   layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
           WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
   layoutParams.format = PixelFormat.RGBA_8888

   val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
   windowManager?.addView(o2, layoutParams)
   if (isAudioPlayerNeeded(context)) {
    o2.visibility = View.VISIBLE
   } else {
    o2.visibility = View.GONE
   }
  }
 }

 /**
  * Starts from the current window y when the view is visible and has WindowManager params, and
  * otherwise from view.bottom so a hidden player rises into place. Example: visible at y = 0 with
  * a new margin of 150 animates 0 to 150 over 300 ms.
  */
 private fun animateToBottomMargin(view: View?,context: Context?) {
  view?.let { view ->
   if (isAudioPlayerNeeded(context)) {
    val currentParams = view.layoutParams as? WindowManager.LayoutParams
    val from = if (view.visibility == View.VISIBLE && currentParams != null) currentParams.y.toFloat() else view.bottom.toFloat()
    animator = ValueAnimator.ofFloat(
     from,
     getBottomMargin(context).toFloat()
    )
    animator!!.addUpdateListener { valueAnimator ->
     val num = valueAnimator.animatedValue as? Float
     if (num != null) {
      fixViewMarginBottom(view, context, num)
     }
    }
    animator!!.addListener(ViewShowListener(view))
    animator!!.duration = 300
    animator!!.start()
   } else {
    hideView(view)
   }
  }
 }

 /**
  * Called on every animation frame. It builds fresh params matching addBottomPlayerView's except
  * for y, and skips the update while the view is detached.
  */
 private fun fixViewMarginBottom(
  view: View,
  context: Context?,
  num: Float
 ) {
  LogUtils.log("fixViewMarginBottom", "num is $num.")
  val layoutParams = WindowManager.LayoutParams()
  layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
  layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
  layoutParams.gravity = Gravity.BOTTOM
  layoutParams.y = num.toInt()
  layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
  layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
          WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
  layoutParams.format = PixelFormat.RGBA_8888
  if (view.isAttachedToWindow) {
   val windowManager =
    context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
   windowManager?.updateViewLayout(view, layoutParams)
  }
 }

 @JvmStatic
 fun showCommonView(context: Context?) {
  val view = commonPlayerView ?: return
  showView(view)
 }

 @JvmStatic
 fun showCommonPlayerView() {
  if (commonPlayerView != null) {
   showView(commonPlayerView)
  }
 }

 @JvmStatic
 fun hideCommonView() {
  if (commonPlayerView != null) {
   hideView(commonPlayerView)
  }
 }

 @JvmStatic
 fun hideBottomPlayerView(){
  if (bottomPlayerView != null) {
   hideView(bottomPlayerView)
  }
 }

 /**
  * Opens the floating window as WRAP_CONTENT at initialX, initialY. Each touch area gets its own
  * DragTouchListener, but they share the drag state held in this object. A collapse is scheduled 3
  * s later even when the player starts hidden.
  */
 private fun addPlayerView(
  o: AudioPlayerCommon?,context: Context?
 ) {
  LogUtils.d(
   AppLevelViewUtil::class.java.simpleName,
   "addPlayerView():$commonPlayerView"
  )
  windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
  o?.let { o2 ->
   layoutParams = WindowManager.LayoutParams(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    initialX,
    initialY,
    WindowManager.LayoutParams.TYPE_APPLICATION,
    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
    PixelFormat.RGBA_8888
   )
   floatView= o
   o2.hideLayout.setOnTouchListener(DragTouchListener())
   (floatView as AudioPlayerCommon).imageLayout.setOnTouchListener(DragTouchListener())
   if ((floatView as AudioPlayerCommon).isAttachedToWindow) {
    windowManager?.removeView(floatView)
   }
   if (floatView?.windowToken == null) {
    windowManager?.addView(floatView, layoutParams)
   }
   if (isFloatAllowed(context)) {
    o2.visibility = View.VISIBLE
   } else {
    o2.visibility = View.GONE
   }
  }
  o?.let{o2->
   scheduleCollapse(o2, 3000)
  }
 }

 /**
  * Falls back to 0 when the context is not a BaseActivity or it has no last fragment.
  */
 private fun getBottomMargin(context: Context?): Int {
  if (context is BaseActivity) {
   val mLastFragment = context.lastFragment
   if (null != mLastFragment)
    return mLastFragment.defaultMarginBottom
  }
  return 0
 }

 @JvmStatic
 fun collapseCommonView() {
  commonPlayerView?.let { o2->
   scheduleCollapse(o2, 0)
  }
 }

 /**
  * The runnable is removed from the view passed in, so the cancel only works when the same view is
  * used each time.
  */
 fun scheduleCollapse(view: View, idleMillis: Long) {
  collapseRunnable?.let { view.removeCallbacks(it) }
  val r = Runnable { collapseToEdge(view) }
  collapseRunnable = r
  view.postDelayed(r, idleMillis)
 }

 // Slides the player to the screen edge and shrinks it to the folded bubble.
 private fun collapseToEdge(view: View) {
  // Animates the view's left property from 0 to slideDistance, e.g. 0 to 600. When it ends, the
  // view shows only the playing icon, the window shrinks and x snaps to the side held in
  // rightSide.
  animator = ObjectAnimator.ofFloat(view, "left", 0f, slideDistance)
  animator!!.duration = 300
  animator!!.addListener(object : AnimatorListenerAdapter() {
   override fun onAnimationEnd(
    animation: Animator,
    isReverse: Boolean
   ) {
    super.onAnimationEnd(animation, isReverse)
    animating = false
    folded = true
    view.findViewById<FrameLayout>(R.id.hide_layout).visibility = View.GONE
    view.findViewById<ImageView>(R.id.playing).visibility = View.VISIBLE
    // The content params and the window params are both set to 70x80dp, e.g. 210x240 px at density
    // 3, so the window matches the bubble.
    floatView!!.layoutParams = RelativeLayout.LayoutParams(ScreenUtils2.dpToPxInt(70), ScreenUtils2.dpToPxInt(80))
    layoutParams!!.width = ScreenUtils2.dpToPxInt(70)
    layoutParams!!.height = ScreenUtils2.dpToPxInt(80)
    if (rightSide) {
     layoutParams!!.x = ScreenUtils2.SCREEN_WIDTH / 2
    } else {
     layoutParams!!.x = -ScreenUtils2.SCREEN_WIDTH / 2
    }
    try {
     windowManager?.updateViewLayout(view, layoutParams)
    } catch (e: Exception) {
     e.printStackTrace()
    }
    LogUtils.d(AppLevelViewUtil::class.java.simpleName, "isRightSide:$rightSide")
    LogUtils.d(AppLevelViewUtil::class.java.simpleName, "layoutParams.x:" + layoutParams!!.x)
   }

   override fun onAnimationStart(
    animation: Animator,
    isReverse: Boolean
   ) {
    super.onAnimationStart(animation, isReverse)
    animating = true
   }
  })
  animator!!.start()
 }

 /**
  * GONE is a stop for animateSlide; a view hidden here comes back only through showView,
  * showAnimation or animateToBottomMargin.
  */
 private fun hideView(view: View?) {
  if (view != null) {
   LogUtils.d(AppLevelViewUtil::class.java.simpleName, "hideView():$view")
   if (view.visibility != View.GONE)
    view.visibility = View.GONE
  }
 }
}
