/*
 * A GridView that measures to the full height of all its rows instead of a height bounded by its
 * parent.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
        public MyGridView(Context context) {
                super(context);
        }
        
        public MyGridView(Context context, AttributeSet attrs) {
                super(context, attrs);
        }
        
        public MyGridView(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
        }
        
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // 不限制高度，使所有条目完整显示
                int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
                // The size is Integer.MAX_VALUE >> 2 (536870911) because MeasureSpec keeps its
                // mode in the top two bits, which leaves only 30 bits for the size.
                super.onMeasure(widthMeasureSpec, expandSpec);
        }
}
