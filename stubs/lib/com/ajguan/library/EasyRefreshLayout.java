/*
 * Stand-in for EasyRefreshLayout (com.ajguan.library), which no registry here serves: a container
 * for a list. Pulling down while the list is at its top calls onRefreshing; scrolling a
 * RecyclerView to its end, or pushing up while the list is at its end, calls onLoadMore while the
 * load model is COMMON_MODEL (the start). A progress bar shows at the top or bottom until
 * refreshComplete or loadMoreComplete, which are harmless when nothing is in progress.
 */
package com.ajguan.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class EasyRefreshLayout extends FrameLayout {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private final ProgressBar progress;
    private final int touchSlop;
    private final float pullDistance;
    private EasyEvent event;
    private LoadModel loadModel = LoadModel.COMMON_MODEL;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 64 * context.getResources().getDisplayMetrics().density;
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addEasyEvent(EasyEvent event) {
        this.event = event;
    }

    public void setLoadMoreModel(LoadModel loadModel) {
        this.loadModel = loadModel;
    }

    public void refreshComplete() {
        refreshing = false;
        updateProgress();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateProgress();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && !contentCanScroll(-1) || -dy > touchSlop && !contentCanScroll(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > pullDistance && !contentCanScroll(-1)) {
                refresh();
            } else if (-dy > pullDistance && !contentCanScroll(1)) {
                loadMore();
            }
        }
        return true;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progress && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private void refresh() {
        if (event != null && !refreshing) {
            refreshing = true;
            updateProgress();
            event.onRefreshing();
        }
    }

    private void loadMore() {
        if (event != null && loadModel == LoadModel.COMMON_MODEL && !refreshing && !loadingMore) {
            loadingMore = true;
            updateProgress();
            event.onLoadMore();
        }
    }

    private void updateProgress() {
        ((LayoutParams) progress.getLayoutParams()).gravity =
                Gravity.CENTER_HORIZONTAL | (refreshing ? Gravity.TOP : Gravity.BOTTOM);
        progress.setVisibility(refreshing || loadingMore ? VISIBLE : GONE);
        progress.bringToFront();
        progress.requestLayout();
    }
}
