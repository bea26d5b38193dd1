/*
 * Makes a GridView that never scrolls and measures itself tall enough for all its rows, so it can
 * sit inside another scrolling container.
 */
package com.obnevia.qreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 说明:不能滚动的 GridView
 */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only move events are swallowed; down and up still reach the grid, so item taps keep
        // working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true; // 禁止Gridview进行滑动
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按内容全部展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits. AT_MOST with that large size lets the grid measure every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
