/*
 * Lets the user draw a signature by touch and saves it as a PNG. Each touch-down starts a Path
 * that is added to a list at once, and later moves extend it. onDraw and saveBitmap replay that
 * list with the same Paint, so the saved file matches the screen, drawn on a white background.
 * undo, removeAllPaint and isDraw work on that list alone.
 */
package com.dorsaza.openaccount.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorsaza.openaccount.config.AppConfig;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Hand-signature pad: each stroke is a path; undo drops the last one. saveBitmap writes the
 * signature as PNG to AppConfig.tertiaryText.
 */
public class PaintView extends View {
    /**
     * Strokes in drawing order; the last entry is the one undo removes.
     */
    private final List<Path> strokes = new ArrayList<Path>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The stroke being drawn. It is already in strokes, so each move extends a path that onDraw
     * paints.
     */
    private Path current;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 8 dp converted to pixels: at density 2.0 this is 16 px, so the line keeps the same
        // physical thickness across screens.
        paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : strokes) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(event.getX(), event.getY());
                // The 0.1 px segment makes a tap with no movement leave a round dot, since a path
                // with only a moveTo draws nothing.
                current.lineTo(event.getX() + 0.1f, event.getY());
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
            // UP also adds the lift point, so the stroke ends exactly where the finger left the
            // screen.
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.lineTo(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void removeAllPaint() {
        strokes.clear();
        invalidate();
    }

    public boolean isDraw() {
        return !strokes.isEmpty();
    }

    public void saveBitmap() {
        // Math.max(…, 1) keeps createBitmap from throwing when the view has not been laid out and
        // measures 0 by 0; the file is then a single white pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (Path path : strokes) {
            canvas.drawPath(path, paint);
        }
        // Overwrites the file at AppConfig.tertiaryText. An I/O error is only printed, and
        // saveBitmap returns normally either way.
        try (FileOutputStream out = new FileOutputStream(AppConfig.tertiaryText)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
