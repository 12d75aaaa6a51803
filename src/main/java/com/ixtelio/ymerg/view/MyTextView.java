/*
 * TextView whose glyph weight can be raised at runtime by drawing a stroke around the fill of its
 * text paint.
 */
package com.ixtelio.ymerg.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可以设置描边宽度（加粗程度）的 TextView
 */
public class MyTextView extends AppCompatTextView {

    /**
     * Only records the last value passed to setStrokeWidth; nothing reads it from XML attributes.
     */
    private float strokeWidth;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        Paint paint = getPaint();
        // FILL_AND_STROKE draws the outline on top of the fill, so larger widths give bolder text.
        // A width of 0 draws as normal text.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Paint changes do not redraw by themselves, so invalidate forces the new weight to show.
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
