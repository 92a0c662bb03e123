/*
 * A container that closes its Activity with a rightward swipe: the first child follows the finger
 * and a black background fades as it moves. onInterceptTouchEvent checks the first move past the
 * touch slop and steals the gesture when it is steep enough to the right. onTouchEvent moves the
 * child, and on ACTION_UP either slides it off and finishes the Activity or animates it back.
 * Touches inside the optional ads view are never intercepted. The context must be an Activity,
 * because finish casts it.
 */
package com.evmerel.android.app.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class BVMoveCloseLinearLayout extends LinearLayout {
	/**
	 * Touches inside this view's rectangle are left to the children and never start a swipe.
	 */
	private View mAdsView;
	
	public void setAdsView(View view){
		mAdsView = view;
	}
	
	public BVMoveCloseLinearLayout(Context context) {
		super(context);
		vc = ViewConfiguration.get(context);
		mSlop = vc.getScaledTouchSlop();
		// Being clickable makes this layout consume ACTION_DOWN, so it keeps getting the rest of
		// the gesture in onTouchEvent.
		this.setClickable(true);
	}

	public BVMoveCloseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		vc = ViewConfiguration.get(context);
		mSlop = vc.getScaledTouchSlop();
		this.setClickable(true);
	}

	float startX;
	float startY;
	private VelocityTracker mVelocityTracker;
	// 手势速率
	private int mMinFlingVelocity = 1000;
	long startTime;
	/**
	 * The angle check runs once per gesture; ACTION_DOWN resets this to true.
	 */
	boolean flag_is_first_check = true;
	ViewConfiguration vc;
	int mSlop;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean isEvent = false;

		
		
		
		if(mAdsView != null){
			float px = ev.getX();
			float py = ev.getY();
			Rect r = new Rect();
			int[] location = new int[2];
			mAdsView.getLocationOnScreen(location);
			int left = location[0];
			int top = location[1];
			r.set(left, top, left + mAdsView.getWidth(), top + mAdsView.getHeight());
			if(px < r.right && px > r.left && py < r.bottom && py > r.top){
				// The edges are strict inequalities, so a touch exactly on the border of the ads
				// view is still examined.
				return false; 
			}
		}
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTime = System.currentTimeMillis();
			flag_is_first_check = true;
			startX = ev.getX();
			startY = ev.getY();
			// A non-null tracker marks that a gesture began here; both touch handlers check it
			// before acting.
			mVelocityTracker = VelocityTracker.obtain();
			mVelocityTracker.addMovement(ev);
			isEvent = super.onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mVelocityTracker != null) {
				mVelocityTracker.addMovement(ev);
				// 获取手指两次（touch down-move）屏幕差值
				float downUpX = ev.getX() - startX;
				float downUpY = ev.getY() - startY;
				if((downUpX > mSlop || Math.abs(downUpY) > mSlop) && flag_is_first_check){
					// The angle is measured from vertical; the threshold is 70 degrees in radians.
					// Example: dx = 30 and dy = 5 give atan(6) ≈ 1.405, so the gesture is
					// intercepted. dx = 10 and dy = 20 give about 0.46, and the flag then turns
					// off for the rest of the gesture. When dy is 0, dx/0 is +Infinity and atan
					// gives π/2, which is intercepted. Leftward moves give negative angles and are
					// never intercepted.
					double atan = Math.atan(downUpX / Math.abs(downUpY));
					// 70 ---> 1.2217304763960306
					if(atan > (1.2217304763960306) && flag_is_first_check){
						// The break keeps isEvent true and skips the default interception below.
						isEvent = true;
						break;
					}
					flag_is_first_check = false;
				}
				mVelocityTracker.addMovement(ev);
				mVelocityTracker.computeCurrentVelocity(1000);
			}
			isEvent = super.onInterceptTouchEvent(ev);
			break;
		// Falls through into default, so ACTION_UP still reaches the default interception.
		case MotionEvent.ACTION_UP:
			if (mVelocityTracker != null) {
				mVelocityTracker.addMovement(ev);
				mVelocityTracker.computeCurrentVelocity(1000);
			}
		default:
			isEvent = super.onInterceptTouchEvent(ev);
			break;
		}
		return isEvent;

	}

	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mVelocityTracker != null) {
				// The offset is measured from the ACTION_DOWN x saved during interception; only
				// rightward offsets move the child.
				float currentX = event.getX() - startX;
				if (currentX > 0) {
					ViewHelper.setX(getChildAt(0), currentX);
					float x = (1 - (ViewHelper.getX(getChildAt(0)))
							/ ScreenSizeUtil.getScreenWidth(getContext()));
					
					// Alpha is 88 * (1 - childX / screenWidth). Example: on a 1080 px screen with
					// the child at 540, the factor is 0.5 and the alpha is 44 of 255. At offset 0
					// the alpha is 88.
					int alphaTemp = (int) (88 * x);
					this.setBackgroundColor(Color
							.argb(alphaTemp, 0, 0, 0));
					invalidate();
				} else {
					ViewHelper.setX(getChildAt(0), 0);
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mVelocityTracker != null) {
				long endTime = System.currentTimeMillis();
				long time = endTime - startTime;
				// Despite its name this is a distance; dividing it by the elapsed ms and
				// multiplying by 1000 gives px per second. Example: 300 px in 200 ms is 1500,
				// which is at least 1000, so the page closes. With 0 ms elapsed, float division
				// gives Infinity for a positive distance, which also closes.
				float velocitY = event.getX() - startX;
				float vX = (velocitY / time) * 1000;
				// Position is checked before speed: a child past half the screen width (540 on a
				// 1080 px screen) closes whatever the speed.
				if (ViewHelper.getX(getChildAt(0)) >= ScreenSizeUtil
						.getScreenWidth(getContext()) / 2) {
					finish();
				} else if (mMinFlingVelocity <= vX) {
					finish();
				}  else{
					restore();
				}
			}
			break;
		}

		// The default handling also runs, so click handling still applies to this layout.
		return super.onTouchEvent(event);
	}

	/**
	 * Recycles the tracker, then runs a 200 ms set: the child slides from its current x to the
	 * screen width while this layout fades to alpha 0.2. When the set ends, the hosting Activity
	 * is finished.
	 */
	private void finish() {
		mVelocityTracker.recycle();

		float screenWidth = ScreenSizeUtil.getScreenWidth(getContext());
		ObjectAnimator anim = ObjectAnimator.ofFloat(getChildAt(0), "x",
				ViewHelper.getX(getChildAt(0)), screenWidth);
		
		anim.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator animAlphaAnimator = ObjectAnimator.ofFloat(this,
				"alpha", ViewHelper.getAlpha(this), 0.2f);
		animAlphaAnimator.setInterpolator(new AccelerateInterpolator());
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.playTogether(anim, animAlphaAnimator);
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				BVMoveCloseLinearLayout.this.setBackgroundColor(android.R.color.transparent);
				((Activity) getContext()).finish();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		set.start();
	}

	/**
	 * Animates the child back to x = 0 over 200 ms. It also cross-fades from the current dimmed
	 * background to the bv_move_close_transparent colour over the same 200 ms, using a
	 * TransitionDrawable whose first layer is the background set during the drag.
	 */
	private void restore() {
		ObjectAnimator anim = ObjectAnimator.ofFloat(getChildAt(0), "x", ViewHelper.getX(getChildAt(0)), 0);
		anim.setDuration(200);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.start();
		
		 Drawable[] arrayDrawable = new Drawable[2];
		 arrayDrawable[0] = getBackground();
		 arrayDrawable[1] = new ColorDrawable(getResources().getColor(R.color.bv_move_close_transparent));
		 TransitionDrawable td = new TransitionDrawable(arrayDrawable);
		 this.setBackgroundDrawable(td);
		 td.startTransition(200);
		 
	}
}
