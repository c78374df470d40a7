/*
 * Wraps one inflated list row and caches its child views by id, so repeated binds avoid
 * findViewById. get() either inflates a new row, which stores the holder as the root view's tag,
 * or takes the holder back from a recycled convertView's tag. The setters then reach views through
 * findView and return the holder, so calls can be chained.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.xmsmk.R;

public class CommonViewHolder {

    private View rootView;
    private Context context;
    private SparseArray<View> views;
    private int layoutRes;
    private int viewType;


    public CommonViewHolder(Context context, ViewGroup parent, int layoutRes, int viewType) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.viewType = viewType;
        this.views = new SparseArray<View>();

        // attachToRoot is false, so the parent only supplies layout params and the list adds the
        // row itself.
        rootView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        // get() casts this tag back on reuse, so a convertView whose tag is not a CommonViewHolder
        // makes that cast throw.
        rootView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutRes, int viewType) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutRes, viewType);
        } else {
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            // The stored view type is overwritten for the new position, but the layout is not
            // inflated again.
            holder.viewType = viewType;
            return holder;
        }
    }

    public View getRootView() {
        return rootView;
    }

    public <T extends View> T findView(int viewId) {
        // SparseArray.get also returns null for an id that is missing, so an id absent from the
        // layout is searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setImageResource2(int viewId, int resId) {
        ((ImageView) findView(viewId)).setImageResource(resId);
        return this;
    }

    public CommonViewHolder setText2(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public CommonViewHolder setDarkText(int viewId, boolean isDark) {
        TextView textview = (TextView) findView(viewId);
        // When isDark is false nothing is set, so a recycled row keeps the colour from its
        // previous bind.
        if (isDark) {
            textview.setTextColor(context.getResources().getColor(R.color.gray_3c));
        }
        return this;
    }

    public CommonViewHolder setTextColorByState(int viewId, boolean isPay) {
        TextView textview = (TextView) findView(viewId);
        // Both branches set a colour, unlike setDarkText, so every bind leaves a known colour.
        if (isPay) {
            textview.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            textview.setTextColor(context.getResources().getColor(R.color.blue_app));
        }
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setVisibleOrInvisible(int viewId, boolean visibleOrInvisible) {
        View view = findView(viewId);
        view.setVisibility(visibleOrInvisible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

}
