/*
 * Draws an animated radar: concentric rings and a sweep line that turns by half a degree per
 * frame, followed by fading copies of its recent positions. start() posts a runnable on a Handler;
 * the runnable invalidates the view and reposts itself. Each onDraw both advances the sweep and
 * shifts the trail, so the animation speed follows how often the view is redrawn.
 */
package pt.norrilor.jogomafra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class RadarView extends View {

    private final String tag = "RadarView";
    private final int pointCount = 25;
    /**
     * Used only as 500 / frameRate in integer milliseconds. 100 gives a 5 ms delay, any value
     * above 500 gives 0, and 0 makes the division throw when the runnable runs.
     */
    private int frameRate = 100;
    private boolean showCircles = false;

    float sweepAngle = 0.0f;
    /**
     * History of the last 25 sweep endpoints, newest at index 0. Slots stay null until that many
     * frames have been drawn.
     */
    Point[] trail = new Point[pointCount];
    Paint[] trailPaints = new Paint[pointCount];
    Handler handler = new Handler();

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Paint redPaint = new Paint();
        redPaint.setColor(0xFFFF0000);
        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(1);
        redPaint.setAlpha(0);

        for (int i = 0; i < trailPaints.length; i++) {
            trailPaints[i] = new Paint(redPaint);
            // Alpha falls by 10 per index, from 255 at index 0 to 15 at index 24, so with 25
            // points it never goes negative. The alpha of 0 set above is overwritten here.
            trailPaints[i].setAlpha(255 - (i * 10));
        }
    }

    Runnable sweepRunnable = new Runnable() {
        public void run() {
            invalidate();

            handler.postDelayed(this, 500/frameRate);
        }
    };

    public void start() {
        showCircles = true;
        // Removing the runnable first keeps repeated start() calls from queuing a second loop that
        // would redraw twice as often.
        handler.removeCallbacks(sweepRunnable);
        handler.post(sweepRunnable);
    }

    /**
     * Hides the rings and trail. sweepAngle still advances whenever something else redraws the
     * view.
     */
    public void stop() {
        showCircles = false;
        handler.removeCallbacks(sweepRunnable);
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int fps) {
        frameRate = fps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int displayedPointCount = 0;

        int width = this.getWidth();
        int height = this.getHeight();

        // Example: a 400 x 300 view gives radius 149, with rings at 149, 111, 74 and 37 px.
        int radius = Math.min(width, height) / 2 - 1;
        int centerX = width / 2;
        int centerY = height / 2;

        Paint strokePaint = trailPaints[0];

        if (showCircles) {
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
            canvas.drawCircle(centerX, centerY, radius * 3 / 4, strokePaint);
            canvas.drawCircle(centerX, centerY, radius >> 1, strokePaint);
            canvas.drawCircle(centerX, centerY, radius >> 2, strokePaint);

            // The same paint is briefly switched to a faint fill to tint the whole disc.
            strokePaint.setAlpha(10);
            strokePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
            // Restores the newest trail paint for the sweep line and the next frame's circles.
            strokePaint.setAlpha(255);
            strokePaint.setStyle(Paint.Style.STROKE);
        }

        // Negative steps, combined with the flipped y below, turn the line clockwise on screen,
        // starting from pointing right. After 721 frames the angle passes -360 and resets to 0.
        sweepAngle -= 0.5;
        if (sweepAngle < -360)
            sweepAngle = 0;

        double angle = Math.toRadians(sweepAngle);
        double lineFraction = 0.8;
        // The line ends at 0.8 of the radius, e.g. 159 px from the centre in a 400 px square
        // view.
        double opp = radius * lineFraction;
        float deltaX = (float) (opp * Math.cos(angle));
        float deltaY = (float) (opp * Math.sin(angle));

        int x = (int) (centerX + deltaX);
        // y is subtracted because screen y grows downward.
        int y = (int) (centerY - deltaY);

        // Moves older points toward higher indices, which get the fainter paints, then stores the
        // new point at 0.
        for (int i = pointCount - 1; i > 0; i--) {
            trail[i] = trail[i - 1];
        }
        trail[0] = new Point(x, y);

        if (showCircles) {
            for (int i = 0; i < pointCount; i++) {

                Point p = trail[i];

                if (p != null) {
                    // Each line uses the paint for its age, so the index 0 line is opaque and
                    // older lines fade.
                    canvas.drawLine(centerX, centerY, p.x, p.y, trailPaints[i]);
                }
            }

            for (Point p : trail) {
                if (p != null) {
                    displayedPointCount += 1;
                }
            }
        }
    }

    /**
     * Sets only the flag. Unlike start(), it schedules no redraws, so the change appears on the
     * next invalidation.
     */
    public void setShowCircles(boolean value) {
        showCircles = value;
    }
}
