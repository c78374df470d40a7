package com.chinaums.qmf3g.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chinaums.qmf3g.view.ActivityTitleBar;

/**
 * Lays a screen out as an optional title bar above its content, and gives the helpers that all
 * screens share (fragments, toasts, screen metrics).
 */
public abstract class AbsLayoutActivity extends FragmentActivity {

    /** The root of the screen: title bar (if any), then the content. */
    protected LinearLayout parentLayout;

    protected ActivityTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentLayout = new LinearLayout(this);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Shows the layout as the screen's content; with an initializer, a title bar goes above it and
     * is handed to the initializer. The back arrow finishes the screen unless the initializer sets
     * another listener.
     */
    public void setContentLayout(int layoutId, TitleBarInitializer initializer) {
        parentLayout.removeAllViews();
        titleBar = null;
        // shown before the initializer runs: screens look their title bar up by id in it
        setContentView(parentLayout);
        if (initializer != null) {
            enableTitleBar();
            initializer.initTitleBar(titleBar);
        }
        View content = LayoutInflater.from(this).inflate(layoutId, parentLayout, false);
        parentLayout.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
    }

    /**
     * Puts a title bar above the content, for screens that set it up themselves through titleBar.
     * The back arrow finishes the screen unless the screen sets another listener.
     */
    public void enableTitleBar() {
        if (titleBar != null) {
            return;
        }
        titleBar = new ActivityTitleBar(this);
        titleBar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        parentLayout.addView(titleBar, 0, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setTitleBarBackground(int colorId) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    /** Height of the title bar, 0 without one. */
    public int getTitleBarHeight() {
        return titleBar == null ? 0 : titleBar.getHeight();
    }

    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int stringId) {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
    }

    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
