// Stand-in for the ENViews library's ENPlayView (moe.codeest.enviews), written for this project:
// a round play/pause button that morphs between a play triangle (paused) and two pause bars
// (playing) over the set duration.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int currentState = STATE_PAUSE;
    private int duration = 1200;
    private float fraction; // 0 shows the play triangle, 1 the pause bars
    private ValueAnimator animator;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Shows the playing look (pause bars). */
    public void play() {
        if (currentState == STATE_PLAY) return;
        currentState = STATE_PLAY;
        animateTo(1f);
    }

    /** Shows the paused look (play triangle). */
    public void pause() {
        if (currentState == STATE_PAUSE) return;
        currentState = STATE_PAUSE;
        animateTo(0f);
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        float s = r / 2;
        path.reset();
        if (fraction < 0.5f) {
            path.moveTo(cx - s * 0.6f, cy - s);
            path.lineTo(cx + s, cy);
            path.lineTo(cx - s * 0.6f, cy + s);
            path.close();
            paint.setAlpha((int) (255 * (1 - fraction * 2)));
            canvas.drawPath(path, paint);
        } else {
            paint.setAlpha((int) (255 * (fraction * 2 - 1)));
            canvas.drawRect(cx - s * 0.7f, cy - s, cx - s * 0.2f, cy + s, paint);
            canvas.drawRect(cx + s * 0.2f, cy - s, cx + s * 0.7f, cy + s, paint);
        }
        paint.setAlpha(255);
    }
}
