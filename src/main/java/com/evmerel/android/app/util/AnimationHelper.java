/*
 * Static helpers that build or start property animations on a View: fades, shakes, slides,
 * rotations, scale bounces, a wobble, translations and width changes. Most helpers wrap one
 * nineoldandroids animator in an AnimatorSet so that a duration and interpolator can be set on it,
 * then start it at once. The slide helpers use the platform ObjectAnimator, `shakeHorizontal` and
 * the wobble builders return one unstarted, and `spin` uses a view animation. No state is kept
 * between calls; each call makes fresh animators. The nested width classes expose
 * getWidth/setWidth so an animator can drive a layout width through the property name "width".
 */
package com.evmerel.android.app.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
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

import org.jetbrains.annotations.NotNull;

public class AnimationHelper {

    // 淡入
    public static void fadeIn(View view) {
        // Alpha always starts at 0, so the view goes fully transparent first, whatever its current
        // alpha.
        com.nineoldandroids.animation.ObjectAnimator positionAnim =
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        // A set holding a single animator; the duration and interpolator set on the set apply to
        // that child.
        AnimatorSet mAnimationHelper = new AnimatorSet();
        mAnimationHelper.playTogether(positionAnim);
        mAnimationHelper.setDuration(500);
        mAnimationHelper.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimationHelper.start();
    }

    // 抖动动画
    public static ObjectAnimator shakeHorizontal(View v) {

        // The amplitude is a pixel value from a dimension resource. Keyframes sit at 0 and 0.1,
        // then every 0.16 up to 0.9, then 1. Over 500 ms the first swing takes 50 ms and each
        // later swing 80 ms; with a 16 px amplitude the path is 0, -16, 16, -16, 16, -16, 16, 0.
        final int shake = v.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(.1f, -shake);
        Keyframe kf2 = Keyframe.ofFloat(.26f, shake);
        Keyframe kf3 = Keyframe.ofFloat(.42f, -shake);
        Keyframe kf4 = Keyframe.ofFloat(.58f, shake);
        Keyframe kf5 = Keyframe.ofFloat(.74f, -shake);
        Keyframe kf6 = Keyframe.ofFloat(.9f, shake);
        Keyframe kf7 = Keyframe.ofFloat(1f, 0f);
        // Despite its name, this holder animates TRANSLATION_X, not rotation.
        PropertyValuesHolder pvhRotation =
            PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, kf0, kf1, kf2, kf3,
                kf4, kf5, kf6, kf7);
        // Returned unstarted: the caller must call start(). It ends at translationX 0, not at any
        // earlier offset.
        return ObjectAnimator.ofPropertyValuesHolder(v, pvhRotation).setDuration(500);
    }

    /**
     * 从下向上进入
     */
    public static void slideUpIn(Context context, @NotNull View view) {
        // An UNSPECIFIED measure gives the view's natural height even before it has been laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int cardHeight = view.getMeasuredHeight();
        DensityUtil.getScreenHeight();
        // The view starts pushed down by its own measured height and slides back to 0 in 100 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", cardHeight, 0);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * 向下退出
     */
    public static void slideDownOut(Context context, @NotNull View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.getMeasuredHeight();
        // The view slides from 0 down by the full screen height, which moves it off screen from
        // any position. It is left translated there and is not hidden.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0,
            DensityUtil.getScreenHeight());
        animator.setDuration(100);
        animator.start();
    }

    /**
     * 旋转
     */
    public static void spin(View view) {
        // With the two-argument constructor the pivot is the view's top-left corner. As a view
        // animation, it changes only how the view is drawn, not its rotation property.
        Animation spinAnimation = new RotateAnimation(0f, 360f);
        spinAnimation.setDuration(500);
        // The repeat count stays at its default of 0, so the view turns once.
        spinAnimation.setRepeatMode(Animation.RESTART);
        view.startAnimation(spinAnimation);
    }

    /**
     * 翻转
     */
    public static void rotateTo(View view, float rotation) {
        // Always starts from 0 degrees, not from the current rotation.
        com.nineoldandroids.animation.ObjectAnimator rotateTo =
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "rotation", 0f, rotation);
        AnimatorSet mAnimationHelper = new AnimatorSet();
        mAnimationHelper.playTogether(rotateTo);
        mAnimationHelper.setDuration(500);
        mAnimationHelper.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimationHelper.start();
    }

    /**
     * 经过 x ms 进行翻转
     *
     * @param view mView
     * @param duration 翻转时长
     * @param rotation 翻转的角度 [0f, 180f, 360f ...]
     */
    public static void rotateWithDuration(View view, long duration, float... rotation) {
        // The varargs are the keyframe values. A single value animates from the current rotation,
        // and several give waypoints, e.g. 0, 180, 360 for two half-turns over `duration`.
        com.nineoldandroids.animation.ObjectAnimator rotateTo =
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "rotation", rotation);
        AnimatorSet mAnimationHelper = new AnimatorSet();
        mAnimationHelper.playTogether(rotateTo);
        mAnimationHelper.setDuration(duration);
        mAnimationHelper.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimationHelper.start();
    }

    /**
     * 经过 200 ms 进行翻转
     *
     * @param view mView
     * @param interpolator 插值器
     * @param rotation 翻转的角度 [0f, 180f, 360f ...]
     */
    public static void rotateWithInterpolator(View view, Interpolator interpolator,
        float... rotation) {
        com.nineoldandroids.animation.ObjectAnimator rotateTo =
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "rotation", rotation);
        AnimatorSet mAnimationHelper = new AnimatorSet();
        mAnimationHelper.playTogether(rotateTo);
        // The duration is fixed at 200 ms; only the interpolator comes from the caller.
        mAnimationHelper.setDuration(200);
        mAnimationHelper.setInterpolator(interpolator);
        mAnimationHelper.start();
    }

    /**
     * 默认500毫秒翻转
     */
    public static void rotate(View view, float... rotation) {
        rotateWithDuration(view, 500, rotation);
    }

    /**
     * 摇摆
     */
    public static void playWobble(View view) {
        // Starts the platform animator from `createWobble`, which runs 1500 ms.
        createWobble(view).start();
    }

    /**
     * 弹起
     */
    public static void bounce(View view) {
        // Both axes share the same values, so the view jumps to 125%, shrinks to 80% and settles
        // at 100% over 1000 ms, with the bounce interpolator on top.
        com.nineoldandroids.animation.ObjectAnimator scaleToX =
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleX", 1.25f, 0.8f, 1.0f);
        com.nineoldandroids.animation.ObjectAnimator scaleToY =
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", 1.25f, 0.8f, 1.0f);
        AnimatorSet mAnimationHelper = new AnimatorSet();
        mAnimationHelper.playTogether(scaleToX, scaleToY);
        mAnimationHelper.setDuration(1000);
        mAnimationHelper.setInterpolator(new BounceInterpolator());
        mAnimationHelper.start();
    }

    /**
     * 心跳效果
     */
    public static ObjectAnimator createWobble(View v) {
        // Weight 1 gives a rotation of ±3 degrees.
        return createWobbleWithAmplitude(v, 1);
    }

    /**
     * `weight` scales only the rotation; the scale keyframes are fixed. Scale dips to 0.9 for the
     * first 20%, holds 1.1 from 30% to 90%, and ends at 1.0. Each tenth lasts 150 ms of the 1500
     * ms. Weight 2 swings ±6 degrees.
     */
    public static ObjectAnimator createWobbleWithAmplitude(View v, final float weight) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, .9f), Keyframe.ofFloat(0.2f, .9f),
            Keyframe.ofFloat(0.3f, 1.1f),
            Keyframe.ofFloat(0.4f, 1.1f), Keyframe.ofFloat(0.5f, 1.1f), Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(0.7f, 1.1f), Keyframe.ofFloat(0.8f, 1.1f), Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(1.0f, 1.0f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, .9f), Keyframe.ofFloat(0.2f, .9f),
            Keyframe.ofFloat(0.3f, 1.1f),
            Keyframe.ofFloat(0.4f, 1.1f), Keyframe.ofFloat(0.5f, 1.1f), Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(0.7f, 1.1f), Keyframe.ofFloat(0.8f, 1.1f), Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(1.0f, 1.0f));
        // Despite its name, this holder animates ROTATION, alternating sign every tenth and ending
        // at 0.
        PropertyValuesHolder transX = PropertyValuesHolder.ofKeyframe(View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.1f, -3f * weight), Keyframe.ofFloat(0.2f, -3f * weight),
            Keyframe.ofFloat(0.3f, 3f * weight), Keyframe.ofFloat(0.4f, -3f * weight),
            Keyframe.ofFloat(0.5f, 3f * weight), Keyframe.ofFloat(0.6f, -3f * weight),
            Keyframe.ofFloat(0.7f, 3f * weight), Keyframe.ofFloat(0.8f, -3f * weight),
            Keyframe.ofFloat(0.9f, 3f * weight),
            Keyframe.ofFloat(1.0f, 0f));
        // Returned unstarted, so the caller must start it.
        return ObjectAnimator.ofPropertyValuesHolder(v, scaleX, scaleY, transX).setDuration(1500);
    }

    /**
     * X方向平移
     */
    public static void translateX(View view, float translationX) {
        // With a single value, the animation runs from the current translationX to the target in
        // 300 ms, linearly.
        com.nineoldandroids.animation.ObjectAnimator translateX =
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationX", translationX);
        AnimatorSet mAnimationHelper = new AnimatorSet();
        mAnimationHelper.playTogether(translateX);
        mAnimationHelper.setDuration(300);
        mAnimationHelper.setInterpolator(new LinearInterpolator());
        mAnimationHelper.start();
    }

    /**
     * X方向平移 a~b
     */
    public static void translateXBetween(View view, float a, float b) {
        // Jumps to `a` first, then moves linearly to `b`.
        com.nineoldandroids.animation.ObjectAnimator translateX =
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationX", a, b);
        AnimatorSet mAnimationHelper = new AnimatorSet();
        mAnimationHelper.playTogether(translateX);
        mAnimationHelper.setDuration(300);
        mAnimationHelper.setInterpolator(new LinearInterpolator());
        mAnimationHelper.start();
    }

    /**
     * Y方向平移
     */
    public static void translateY(View view, float translationY) {
        com.nineoldandroids.animation.ObjectAnimator translateY =
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY", translationY);
        AnimatorSet mAnimationHelper = new AnimatorSet();
        mAnimationHelper.playTogether(translateY);
        mAnimationHelper.setDuration(300);
        mAnimationHelper.setInterpolator(new LinearInterpolator());
        mAnimationHelper.start();
    }

    /**
     * Y方向平移 a~b
     */
    public static void translateYBetween(View view, float a, float b) {
        com.nineoldandroids.animation.ObjectAnimator translateY =
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY", a, b);
        AnimatorSet mAnimationHelper = new AnimatorSet();
        mAnimationHelper.playTogether(translateY);
        // Runs 500 ms, unlike the 300 ms of the other translate helpers.
        mAnimationHelper.setDuration(500);
        mAnimationHelper.setInterpolator(new LinearInterpolator());
        mAnimationHelper.start();
    }

    /**
     * An instance method, so it needs an AnimationHelper object. The animator finds
     * getWidth/setWidth on the wrapper through the name "width". It starts from the current layout
     * width and ends at 400 px after 300 ms.
     */
    public void animateWidth(View searchCard) {
        com.nineoldandroids.animation.ObjectAnimator.ofInt(new ViewWidthProperty(searchCard),
            "width", 400).setDuration(300).start();
    }

    /**
     * Adapter for a view placed directly in a window. Each setWidth writes the stored window
     * params and pushes them to the WindowManager.
     */
    public static class WindowWidthProperty {

        private final View view;
        private final WindowManager.LayoutParams layoutParams;

        public WindowWidthProperty(View view, WindowManager.LayoutParams layoutParams) {
            this.view = view;
            this.layoutParams = layoutParams;
        }

        public int getWidth() {
            return view.getLayoutParams().width;
        }

        public void setWidth(int width) {
            layoutParams.width = width;
            WindowManager wm = (WindowManager) view.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
            // The new width takes effect only through this call, so the view must already be added
            // to this window manager.
            wm.updateViewLayout(view, layoutParams);
        }
    }

    /**
     * Adapter for a view inside a normal layout. The view must have layout params, or getWidth and
     * setWidth throw.
     */
    public static class ViewWidthProperty {

        private final View view;

        public ViewWidthProperty(View view) {
            this.view = view;
        }

        public int getWidth() {
            return view.getLayoutParams().width;
        }

        public void setWidth(int width) {
            // The params are mutated in place. Without requestLayout the new width would not be
            // applied until some other layout pass.
            view.getLayoutParams().width = width;
            view.requestLayout();
        }
    }
}
