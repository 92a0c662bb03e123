/*
 * Fire-and-forget view animations: rotations, vertical slides, a bouncing scale pop and a shake.
 * Most wrap one or two nineoldandroids ObjectAnimators in an AnimatorSet that starts at once with
 * a fixed or given duration. The shake is instead a platform ObjectAnimator built from keyframed
 * PropertyValuesHolders, so it can be returned unstarted or started right away.
 */
package com.evmerel.android.app.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.AnimatorSet;

public class ViewAnimationUtil {
    /**
     * View 旋转动画封装
     */
    public static void rotateView(View view, float repeatCount){
        // Rotates from 0 to the repeatCount value in degrees over 500 ms, easing in and out. For
        // example, 360 gives one full turn. Because the start is fixed at 0, a view that is
        // already rotated jumps back to 0 first.
        com.nineoldandroids.animation.ObjectAnimator rotationAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat
                (view, "rotation", 0f, repeatCount);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(rotationAnim);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.start();
    }


    /**
     * View 旋转动画封装
     */
    public static void rotateViewAnimated(View view, long duration, float ... values){
        // With a single value the rotation starts from the view's current angle. With several
        // values the view passes through each in turn across the given duration.
        com.nineoldandroids.animation.ObjectAnimator rotationAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat
                (view, "rotation", values);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(rotationAnim);
        mAnimatorSet.setDuration(duration);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.start();
    }


    /**
     * View 旋转动画封装
     */
    public static void rotateViewWithInterpolator(View view, Interpolator interpolator, float ... values){
        com.nineoldandroids.animation.ObjectAnimator rotationAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat
                (view, "rotation", values);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(rotationAnim);
        // The duration is fixed at 200 ms, and the caller chooses the easing.
        mAnimatorSet.setDuration(200);
        mAnimatorSet.setInterpolator(interpolator);
        mAnimatorSet.start();
    }

    public static void startShakeAnimation(View view) {
        // Starts the shake at amplitude 1, which gives tilts of plus or minus 3 degrees over 1.5
        // seconds.
        ObjectAnimator anim = createShakeAnimator(view);
        anim.start();
    }

    //Scale 动画
    public static void bounceScaleView(View view) {
        // Both axes jump to 1.25, drop to 0.8 and settle at 1.0 over one second. The bounce
        // interpolator adds rebounds along that path.
        com.nineoldandroids.animation.ObjectAnimator scaleAnimX = com.nineoldandroids.animation.ObjectAnimator.ofFloat
                ((Object) view, "scaleX", 1.25f, 0.8f, 1.0f);

        com.nineoldandroids.animation.ObjectAnimator scaleAnimY = com.nineoldandroids.animation.ObjectAnimator.ofFloat
                ((Object) view, "scaleY", 1.25f, 0.8f, 1.0f);

        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(scaleAnimX,scaleAnimY);
        mAnimatorSet.setDuration(1000);
        mAnimatorSet.setInterpolator(new BounceInterpolator());
        mAnimatorSet.start();
    }

    public static ObjectAnimator createShakeAnimator(View view) {
        // Returns the shake unstarted at amplitude 1.
        return createShakeAnimatorWithAmplitude(view, 1.0f);
    }

    public static ObjectAnimator createShakeAnimatorWithAmplitude(View v, float a) {

        // The X and Y keyframes match, so the scale stays uniform. It shrinks to 0.9 over the
        // first 20%, grows to 1.1 by 30%, holds until 90%, and returns to 1 at the end.
        PropertyValuesHolder scaleXH = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X, Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1.0f, 1.0f));

        PropertyValuesHolder scaleYH = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y, Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1.0f, 1.0f));

        // The tilt holds −3a degrees for the first 20%, alternates +3a and −3a every 10% from 30%
        // to 90%, and ends at 0. For example, a = 2 swings 6 degrees each way.
        PropertyValuesHolder rotationH = PropertyValuesHolder.ofKeyframe(
                View.ROTATION, Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.1f, -3f * a),
                Keyframe.ofFloat(0.2f, -3f * a),
                Keyframe.ofFloat(0.3f, 3f * a),
                Keyframe.ofFloat(0.4f, -3f * a),
                Keyframe.ofFloat(0.5f, 3f * a),
                Keyframe.ofFloat(0.6f, -3f * a),
                Keyframe.ofFloat(0.7f, 3f * a),
                Keyframe.ofFloat(0.8f, -3f * a),
                Keyframe.ofFloat(0.9f, 3f * a),
                Keyframe.ofFloat(1.0f, 0f));

        // Returned unstarted, so the caller decides when to start and can cancel or chain it.
        return ObjectAnimator.ofPropertyValuesHolder(v, scaleXH, scaleYH, rotationH).setDuration(1500);
    }

    /**
     * View 竖向平移动画封装
     */
    public static void translateViewY(View view, float translationY){
        // Takes one target value, so the view slides from its current translationY to translationY
        // in 300 ms at constant speed. The target is an offset from the layout position, not a
        // delta from where the view is now.
        com.nineoldandroids.animation.ObjectAnimator rotationAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat
                (view, "translationY",  translationY);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(rotationAnim);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        mAnimatorSet.start();
    }


    public static void translateViewYLong(View tabSc, float from, float to){
        // Slides from the current translationY to the value of to over 500 ms at constant speed.
        com.nineoldandroids.animation.ObjectAnimator rotationAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tabSc, "translationY", to);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(rotationAnim);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        mAnimatorSet.start();
    }

}
