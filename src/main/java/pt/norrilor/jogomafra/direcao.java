/*
 * Draws a red pointer line and a distance label for a compass-style screen. Each onDraw reads the
 * shared MainActivity.distance and the CompassActivity bearing, and combines that bearing with the
 * angle set through setAngle. It draws the line from the view's centre and publishes the computed
 * heading to CompassActivity.statusText. setAngle calls invalidate to schedule that redraw.
 */
package pt.norrilor.jogomafra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class direcao extends View {
	private float angle = 0;
	private boolean ready;
	int textSize;
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


	public direcao(Context context) {
		super(context);
		setDrawingCacheEnabled(true);
		initPaints();  
	}

	public direcao(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDrawingCacheEnabled(true);
		initPaints();
	}

	public direcao(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		setDrawingCacheEnabled(true);
		initPaints();
		reset();
	}

	private void initPaints() {
		Log.d("initdirecao","num vezes");
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1f);
		strokePaint.setColor(Color.RED);
		strokePaint.setTextSize(25f);
		ready = true;
	}

	public void reset() {


	}

	public void setAngle(float angle) {
		ready = false;
		this.angle = angle;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = ((getMeasuredWidth() <= getMeasuredHeight()) ? getMeasuredWidth()
				: getMeasuredHeight());

		textPaint.setTextSize(textSize);

		String distanceText = MainActivity.distance + " m";
		// The size actually used is 7% of the canvas width, replacing the one just set from
		// textSize; a 700 px canvas gives 49.
		textPaint.setTextSize((int) (canvas.getWidth()*0.07));
		Rect rect2 = new Rect();
		textPaint.getTextBounds(distanceText, 0, distanceText.length(), rect2);
		int width2 = rect2.width();
		// Subtracting half the text width centres the label horizontally, and its baseline sits at
		// three quarters of the height.
		canvas.drawText(distanceText, canvas.getWidth()/2-width2/2,
				canvas.getHeight() * 3/4 , textPaint);

		
		
		strokePaint.setStrokeWidth(3f);
		strokePaint.setColor(Color.RED);


		// Get the center of the compas view
		float cx = (float) (getMeasuredWidth() * 0.5);
		float cy = (float) (getMeasuredHeight() * 0.5);

		// This is half the smaller side, and the line is drawn at 0.8 of it so it stays inside the
		// view.
		float length = (cx < cy) ? cx : cy;

		// Example: angle 0 and bearing 90 give 0 - 180 + 90 + 90 = 0, so the line points right;
		// since canvas y grows downward, larger headings turn it clockwise.
		float heading = -this.angle - 180 + CompassActivity.getBearingDegrees()+90 ;
	Log.d("ptang2","angulo:"+angle+" xpto:"+heading);

		canvas.drawLine(cx, cy,
				(float) (cx + length * 0.8 * Math.cos((heading * Math.PI) / 180)),
				(float) (cy + length * 0.8 * Math.sin((heading * Math.PI) / 180)), strokePaint);


		strokePaint.setColor(Color.WHITE);
	
		CompassActivity.statusText=heading+"";
		

	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both spec sizes are taken as given whatever the mode, so the view fills the space the
		// parent offers.
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(measuredWidth, measuredHeight);
	}
}
