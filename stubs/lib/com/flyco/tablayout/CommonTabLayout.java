/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry here serves: a row of
 * equally wide tab titles with a line under the selected one. Tapping another tab selects it and
 * calls onTabSelect; tapping the selected tab calls onTabReselect. Icons are not drawn.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private int currentTab;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    private final Paint indicatorPaint = new Paint();
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.BLACK);
    }

    /**
     * An empty list is accepted here and just clears the row, and a null list fails on the size
     * call, whereas FlycoTabLayout throws IllegalStateException for a null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(currentTab, Math.max(0, tabs.size() - 1)));
    }

    /** Icons are never drawn by this stand-in, so there is nothing to show or hide. */
    public void setIconVisible(boolean visible) {
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        setCurrentTab(currentTab);
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        setCurrentTab(currentTab);
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects a tab without calling the listener. */
    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(currentTab);
        if (tab != null) {
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
