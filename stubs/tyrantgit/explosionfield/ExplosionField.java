/*
 * Adds a full-size overlay to an activity's content view and, for each explode call, animates a
 * burst of dots over the view's bounds, dropping it when its animation ends.
 */
package tyrantgit.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the explosion effect library, which no registry here serves: a transparent overlay
 * over an activity's window that draws a short burst of dots over a view's last bounds on screen.
 */
public class ExplosionField extends View {
    private static final int BURST_DURATION = 400;
    private static final int BURST_DOTS = 8;

    private final Map<ValueAnimator, Rect> mapBursts = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExplosionField(Context context) {
        super(context);
        paint.setColor(Color.rgb(255, 160, 0));
    }

    /**
     * Lays a new field over the activity's content and returns it.
     */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    /**
     * Bursts over the bounds the view last held, so it works on a view that was just hidden.
     */
    public void explode(View view) {
        // The library breaks a bitmap of the view into coloured particles. This version draws
        // eight plain orange dots that spread from the bounds' centre, shrink and fade over 400
        // ms.
        int[] intViewLocation = new int[2];
        int[] intFieldLocation = new int[2];
        view.getLocationOnScreen(intViewLocation);
        getLocationOnScreen(intFieldLocation);
        Rect rectBounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        rectBounds.offset(intViewLocation[0] - intFieldLocation[0], intViewLocation[1] - intFieldLocation[1]);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(BURST_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mapBursts.remove(animation);
                invalidate();
            }
        });
        mapBursts.put(animator, rectBounds);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Map.Entry<ValueAnimator, Rect> entry : mapBursts.entrySet()) {
            float floatFraction = entry.getKey().getAnimatedFraction();
            Rect rectBounds = entry.getValue();
            int intSize = Math.max(rectBounds.width(), rectBounds.height());
            float floatSpread = intSize * floatFraction;
            float floatRadius = intSize / 8f * (1f - floatFraction);
            paint.setAlpha((int) (255 * (1f - floatFraction)));
            for (int intDot = 0; intDot < BURST_DOTS; intDot++) {
                double doubleAngle = 2 * Math.PI * intDot / BURST_DOTS;
                canvas.drawCircle(rectBounds.exactCenterX() + (float) Math.cos(doubleAngle) * floatSpread,
                        rectBounds.exactCenterY() + (float) Math.sin(doubleAngle) * floatSpread, floatRadius, paint);
            }
        }
    }
}
