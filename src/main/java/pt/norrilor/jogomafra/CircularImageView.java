/*
 * Clips each frame to the largest circle centred in the view, then lets ImageView draw its picture
 * inside that clip.
 */
package pt.norrilor.jogomafra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture shows as a circle: drawing is clipped to the largest circle that fits
 * the view. Used for the team avatars.
 */
public class CircularImageView extends ImageView {
    private final Path circle = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clearing the path first stops circles from earlier frames piling up; for a 200 by 100
        // view the circle sits at (100, 50) with radius 50.
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip must be set before super.onDraw, or the picture is drawn unclipped.
        canvas.clipPath(circle);
        super.onDraw(canvas);
    }
}
