// Stand-in for the shfft android_scanner library's ScannerView: an overlay whose drawing is left to
// its OnViewDrawListener, given the frozen result bitmap once a code is found.
package com.shfft.android_scanner.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ScannerView extends View {

    public interface OnViewDrawListener {
        void onViewDraw(Canvas canvas, Bitmap resultBitmap);
    }

    private OnViewDrawListener listener;
    private Bitmap resultBitmap;
    private boolean first;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> points = new ArrayList<float[]>();

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointPaint.setColor(Color.YELLOW);
    }

    public void setOnViewDrawListener(OnViewDrawListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (listener != null) {
            listener.onViewDraw(canvas, resultBitmap);
        }
    }

    /** Back to the live viewfinder. */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    /** A point the decoder noticed, as fractions (0..1) of the camera frame. */
    public void addPossibleResultPoint(float x, float y) {
        synchronized (points) {
            points.add(new float[] {x, y});
        }
    }

    /** Draws the points noticed since the last call inside the width x height scan square. */
    public void drawResultPoint(int margin, int width, int height, Canvas canvas) {
        int left = (getWidth() - width) / 2;
        synchronized (points) {
            for (float[] p : points) {
                canvas.drawCircle(left + p[0] * width, margin + p[1] * height, 6f, pointPaint);
            }
            points.clear();
        }
    }
}
