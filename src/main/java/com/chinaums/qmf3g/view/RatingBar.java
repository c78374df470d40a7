/*
 * Draws five stars from one shared path builder: each star is painted grey, then painted again in
 * orange clipped to the filled part of its width. setstart clamps the score to 0..5 and asks for a
 * redraw. The measured size asks for 14 dip per star plus padding.
 */
package com.chinaums.qmf3g.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Read-only five-star score; part-filled stars show fractions, e.g. 3.5 fills three and a half.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private float stars;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setstart(float stars) {
        // 7 becomes 5 and -1 becomes 0.
        this.stars = Math.max(0, Math.min(STAR_COUNT, stars));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        // At density 2 a star is 28 px, so the wanted width is 140 px plus padding; resolveSize
        // lets the parent's limits override it.
        int w = resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Star size is the smaller of a fifth of the inner width and the inner height, so all five
        // fit; spare width stays empty at the right.
        float size = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT,
                getHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            // Radius 0.9 of half the cell keeps each star slightly inside its cell.
            Path star = starPath(left + size / 2, getPaddingTop() + size / 2, size / 2 * 0.9f);
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawPath(star, paint);
            // Fill for star i is stars - i clamped to 0..1; a score of 3.5 gives 1, 1, 1, 0.5, 0.
            float fill = Math.max(0, Math.min(1, stars - i));
            if (fill > 0) {
                // save and restore keep this clip from limiting the next star.
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, getHeight());
                paint.setColor(Color.parseColor("#FB8C00"));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private static Path starPath(float cx, float cy, float r) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart starting at the top, alternating the outer radius and
            // 0.4 of it; y is subtracted because screen y grows downward.
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy - radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
