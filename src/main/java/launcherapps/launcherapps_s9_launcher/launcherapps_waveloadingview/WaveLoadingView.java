/*
 * Draws a box gauge. Each setter stores a value and calls invalidate, and each onDraw rebuilds one
 * sine-wave path from the progress and amplitude, fills it, draws the border and centres the
 * title, so the setters may be called in any order.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A shape filled with a wave up to a progress value, with a title in its centre.
 */
public class WaveLoadingView extends View {
    public enum ShapeType {
        SQUARE
    }

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private ShapeType shapeType = ShapeType.SQUARE;
    private int amplitudeRatio;
    private int progressValue;
    private String centerTitle = "";

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setShadowLayer(4, 0, 0, Color.BLACK);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * The wave's height above and below its level, in thousandths of the view's height.
     */
    public void setAmplitudeRatio(int amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    /**
     * How full the shape is, from 0 to 100.
     */
    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // This is the wave's base line, measured down from the top: height 200 at progress 40
        // gives 120, so the bottom 40% is filled. Progress is not clamped, so values past 0 or 100
        // put the line outside the view.
        float level = height * (100 - progressValue) / 100F;
        float amplitude = height * amplitudeRatio / 1000F;
        wavePath.reset();
        wavePath.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            // The wave runs one full sine period across the width, rising and falling by the
            // amplitude around the level; a ratio of 50 on height 200 gives 10 px. The path starts
            // at the bottom-left and ends at the bottom-right, so closing it fills the area under
            // the wave.
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / width));
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        if (shapeType == ShapeType.SQUARE) {
            // Half the stroke is inset so the whole border falls inside the view instead of being
            // cut at its edges.
            float inset = borderPaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, width - inset, height - inset, borderPaint);
        }
        // ascent is negative, so this puts the text's middle at the view's middle. For example,
        // height 200, ascent -15 and descent 4 give a baseline at 105.5.
        canvas.drawText(centerTitle, width / 2F, (height - titlePaint.ascent() - titlePaint.descent()) / 2, titlePaint);
    }
}
