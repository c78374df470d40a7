/*
 * Draws the 27 labels in LETTERS in equal rows, the chosen one bold and in the highlight colour,
 * others grey. dispatchTouchEvent turns the touch y into a row index, reports the letter to the
 * listener and overlay only when the index changes, and redraws; release or cancel clears the
 * choice and hides the overlay. It handles every touch in dispatchTouchEvent without calling
 * super, so the view's onTouchEvent and touch listeners are never reached.
 */
package com.chinaums.qmf3g.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical A-Z index. Touching or dragging over a letter reports it, highlights it in the set
 * colour and shows it in the optional overlay text view.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView overlay;
    /**
     * -1 means no letter is highlighted.
     */
    private int choose = -1;
    private int highlightColor = Color.parseColor("#3399FF");
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textView) {
        this.overlay = textView;
    }

    public void setColor(int color) {
        this.highlightColor = color;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer row height: a height of 550 gives 20 per row, leaving 10 px unused at the
        // bottom.
        int single = height / LETTERS.length;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < LETTERS.length; i++) {
            // Reset for each letter so the bold typeface of the chosen one doesn't carry over.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(12 * density);
            paint.setColor(i == choose ? highlightColor : Color.GRAY);
            if (i == choose) {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // Centred across the width, with the baseline at the bottom edge of row i.
            float y = single * i + single;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The index scales y by the whole height: y 300 of 540 gives 300/540*27 = 15, which is
        // "P".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (overlay != null) {
                    // INVISIBLE rather than GONE keeps the overlay's place in its layout.
                    overlay.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Staying on the same letter fires nothing, and indexes outside 0..26 from a drag
                // past either end are skipped.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (overlay != null) {
                        overlay.setText(LETTERS[index]);
                        overlay.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        // Returning true for every event, the down included, makes the view receive the rest of
        // the gesture.
        return true;
    }
}
