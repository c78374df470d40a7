/*
 * Holds one of two state ints and draws a rounded track, green when on and grey when off, with a
 * white knob at the matching end. On a finger release with a listener set, the view only asks it
 * to toggle (toggleToOff when on, toggleToOn otherwise) and waits for setState or toggleSwitch.
 * With no listener it flips itself.
 */
package com.chinaums.qmf3g.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch. A tap asks the listener to toggle (toggleToOn / toggleToOff); the switch
 * itself changes only when toggleSwitch or setState is called, so the owner decides.
 */
public class SwitchView extends View {

    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    private int state = STATE_SWITCH_OFF;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getState() {
        return state;
    }

    public void setState(boolean isOn) {
        // getState only ever returns 1 or 4.
        state = isOn ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
        invalidate();
    }

    public void toggleSwitch(boolean isOn) {
        setState(isOn);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wants 52 by 32 dip, e.g. 104 by 64 px at density 2, unless the parent's limits say
        // otherwise.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        boolean on = state == STATE_SWITCH_ON;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? Color.parseColor("#4EB2A1") : Color.parseColor("#E5E5E5"));
        rect.set(0, 0, w, h);
        // A corner radius of half the height makes both ends semicircles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // The knob leaves a 2 px rim and centres half a height from its end; at 104 by 64 px, r is
        // 30 and cx is 72 when on, 32 when off.
        float r = h / 2 - 2;
        float cx = on ? w - h / 2 : h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, h / 2, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled switch consumes nothing, so touches fall through to its parent.
            return false;
        }
        // Only the release acts, and its position isn't checked, so a press that slides off the
        // view still counts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                if (state == STATE_SWITCH_ON) {
                    listener.toggleToOff();
                } else {
                    listener.toggleToOn();
                }
            } else {
                setState(state != STATE_SWITCH_ON);
            }
        }
        // Consuming the down event is what lets the later up event arrive.
        return true;
    }
}
