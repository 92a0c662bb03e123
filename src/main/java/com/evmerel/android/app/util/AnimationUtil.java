/*
 * Static helpers that build and run common property animations on views: rotations, translations,
 * fades, scale pops and keyframed shakes. Most helpers wrap one nineoldandroids ObjectAnimator in
 * an AnimatorSet, set its duration and interpolator, and start it at once. tada and nope instead
 * return an unstarted platform ObjectAnimator so the caller decides when to start it; shake does
 * that for tada. The two wrapper classes expose a layout width as an int property named trueWidth
 * so an animator can drive it, as widthChangeAnim does.
 */
package com.evmerel.android.app.util;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.evmerel.android.app.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import org.jetbrains.annotations.NotNull;

/**
 * @description: animation util.
 */
public class AnimationUtil {

    /**
     * Always rotates from 0 degrees rather than from the current rotation, reaching toAngle over
     * 500 ms with ease-in-out. A view that is already rotated jumps to 0 first.
     */
    public static void rotateAnimation(View target, float toAngle) {
        ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(
                target, "rotation", 0f, toAngle);
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(rotateAnimation);
        animatorSet.setDuration(500L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * 震动
     */
    public static android.animation.ObjectAnimator tada(View target) {
        // Delegates with a shake factor of 1, which gives swings of ±3 degrees.
        return tada(target, 1f);
    }

    /**
     * 震动
     */
    public static android.animation.ObjectAnimator tada(View target, float shakeFactor) {
        // Scale dips to 0.9 for the first fifth of the run, holds at 1.1 until the last keyframe,
        // then returns to 1. X and Y share the same keyframes, so the view keeps its proportions.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1.f, 1f)
        );
        // Rotation alternates between -3 × shakeFactor and 3 × shakeFactor degrees at each tenth
        // of the run and ends at 0. For example, a factor of 2 swings between -6 and 6 degrees.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0f)
        );
        // All three holders run on one animator for 1500 ms, and the animator is returned without
        // being started.
        return android.animation.ObjectAnimator.ofPropertyValuesHolder(target, pvhScaleX, pvhScaleY, pvhRotation).setDuration(1500);
    }

    /**
     * 普通的旋转动画
     *
     * @param view
     */
    public static void rotateAnimation( View view) {
        // The two-argument constructor rotates around the view's top-left corner, not its centre.
        RotateAnimation rotateAnimation = new RotateAnimation( 0, 360 );
        rotateAnimation.setDuration(500L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // setAnimation only sets the next animation for the view instead of starting it. Because
        // it repeats INFINITE times, it restarts from 0 every 500 ms until it is cleared.
        view.setAnimation(rotateAnimation);
    }

    public static void rotateAnimation(View target, long duration, float... values) {
        // Given one value, the animator starts from the view's current rotation. Given two or
        // more, it runs through them in order.
        ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(
                target, "rotation", values);
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(rotateAnimation);
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    public static void rotateAnimation(View target, float... values) {
        // The literal 500 widens to the long duration, which selects the overload above.
        rotateAnimation(target, 500, values);
    }

    public static void rotateAnimation(View target, Interpolator interpolator, float... values) {
        ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(
                target, "rotation", values);
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(rotateAnimation);
        // The duration is fixed at 200 ms; the caller only chooses the easing.
        animatorSet.setDuration(200L);
        animatorSet.setInterpolator(interpolator);
        animatorSet.start();
    }

    public static void translateXAnimation(View target, float xToValue) {
        // Given only the end value, the animator starts from the current translationX, so repeated
        // calls move on smoothly from wherever the view is.
        ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(
                target, "translationX", xToValue);
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(translateAnimation);
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    public static void translateYAnimation(View target, float yToValue) {
        // As with the X variant, the movement starts from the view's current translationY.
        ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(
                target, "translationY", yToValue);
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(translateAnimation);
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    public static void translateXAnimation(View target, float xFromValue, float xToValue) {
        ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(
                target, "translationX", xFromValue, xToValue);
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(translateAnimation);
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    public static void translateYAnimation(View target, float yFromValue, float yToValue) {
        ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(
                target, "translationY", yFromValue, yToValue);
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(translateAnimation);
        // Unlike the X variant with explicit start and end values, this one runs for 500 ms.
        animatorSet.setDuration(500L);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    /**
     * 渐显动画
     *
     * @param target
     */
    public static void alphaAnimation(View target) {
        // Fades from fully transparent to opaque, so a view that is already visible first drops to
        // alpha 0.
        ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(
                target, "alpha", 0, 1);
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(translateAnimation);
        animatorSet.setDuration(500L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * 禁止操作动画。
     *
     * @param view
     * @return
     */
    public static android.animation.ObjectAnimator nope(View view) {
        // Keyframes swing the view left and right by delta pixels, three times each way, then
        // return it to 0. If the dimension resolves to 16 px, the view moves between -16 and 16.
        int delta = view.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.10f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f)
        );

        return android.animation.ObjectAnimator.ofPropertyValuesHolder(
                view, pvhTranslateX).setDuration(500);
    }

    /**
     * 从底部弹出动画。
     *
     * @param context
     */
    public static void popWindowAnimInFromBottom(Context context, @NotNull View contentView) {
        // Measuring with UNSPECIFIED specs gives the view's natural height even before it has been
        // laid out. That height sets where the slide starts.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(width, height);
        int h = contentView.getMeasuredHeight();
        ScreenSizeUtil.getScreenHeight();
        // Slides up from one view height below its resting place to 0 over 100 ms. For example, a
        // view 300 px tall starts 300 px lower.
        android.animation.ObjectAnimator translationY = android.animation.ObjectAnimator.ofFloat(contentView,
                "translationY", h, 0);
        translationY.setDuration(100);
        translationY.start();
    }

    /**
     * 从中间弹出的动画。
     *
     * @param contentView contentView
     */
    public static void showAnimator(View contentView) {
        // Scales both axes from 1.25 down to 0.8 and back to 1 over one second. BounceInterpolator
        // makes the end settle with bounces.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(
                contentView, "scaleX", 1.25f, 0.8f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(
                contentView, "scaleY", 1.25f, 0.8f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.start();
    }

    /**
     * 收回到底部的动画。
     *
     * @param context
     */
    public static void popWindowAnimOutToBottom(Context context, @NotNull View contentView) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(width, height);
        contentView.getMeasuredHeight();
        // The exit distance is the full screen height rather than the view's own height, so the
        // view ends off screen however tall it is.
        int screenHeight = ScreenSizeUtil.getScreenHeight();
        android.animation.ObjectAnimator translationY = android.animation.ObjectAnimator.ofFloat(contentView,
                "translationY", 0, screenHeight);
        translationY.setDuration(100);
        translationY.start();
    }

    /**
     * 震动的动画。
     *
     * @param view
     */
    public static void shake(View view) {
        // Starts the tada animator with the default shake factor.
        android.animation.ObjectAnimator animator = tada(view);
        animator.start();
    }

    /**
     * Exposes a view's layout width as the property trueWidth, which a property animator reaches
     * through getTrueWidth and setTrueWidth.
     */
    public static class ViewWrapper {
        private final View target;

        public ViewWrapper(View target) {
            this.target = target;
        }

        public int getTrueWidth() {
            // Returns the width as stored in the layout params, which can be the MATCH_PARENT or
            // WRAP_CONTENT constant rather than a pixel size.
            return target.getLayoutParams().width;
        }

        public void setTrueWidth(int width) {
            target.getLayoutParams().width = width;
            // Changing the params field alone does not trigger a new layout; requestLayout makes
            // the new width take effect.
            target.requestLayout();
        }
    }

    /**
     * Offers the same trueWidth property for a view added directly to a window, where a new width
     * must go through the WindowManager.
     */
    public static class ViewWindowWrapper {
        private final View target;
        private final WindowManager.LayoutParams params;

        public ViewWindowWrapper(View target, WindowManager.LayoutParams params) {
            this.target = target;
            this.params = params;
        }

        public int getTrueWidth() {
            // Reads from the view's own layout params, while the setter writes to the params
            // object passed in the constructor.
            return target.getLayoutParams().width;
        }

        public void setTrueWidth(int width) {
            params.width = width;
            WindowManager windowManager = (WindowManager) target.getContext().getSystemService(Context.WINDOW_SERVICE);
            // updateViewLayout applies the changed params to the window, so the view must already
            // have been added through that WindowManager.
            windowManager.updateViewLayout(target, params);
        }
    }

    public void widthChangeAnim(View viewBottomHand) {
        int width = 400;
        //属性动画不能直接改变View的宽度，需要用ViewWrapper来进行中转
        ViewWrapper wrapper = new ViewWrapper(viewBottomHand);
        // With a single target value, the animator reads the starting width through getTrueWidth
        // and animates it to 400 px over 300 ms.
        ObjectAnimator.ofInt(wrapper, "trueWidth", width).setDuration(300).start();
    }
}
