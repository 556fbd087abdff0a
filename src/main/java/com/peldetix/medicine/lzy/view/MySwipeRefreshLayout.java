/*
 * Adds load-more to a pull-to-refresh layout whose first child is a ListView. dispatchTouchEvent
 * watches each gesture: when the list's last item is visible, nothing is loading and an upward
 * drag is seen, setShowing(true) adds a "loading" footer to the list. On the following finger lift
 * the listener's Refresh is called and isLoading is set. The caller must call setShowing(false)
 * after loading, which removes the footer and allows the next load; every event is still passed on
 * to SwipeRefreshLayout.
 */
package com.peldetix.medicine.lzy.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 自定义的滑动刷新View,实现的效果是listview滑动到底后自动添加一行字“正在加载中”
 * 一般刷新会在onRefresh中执行，底部加载会在Refresh中执行
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    Context mContext;
    ListView view;
    private final TextView mFooterView;
    private float mDownY;
    private float mUpY;
    OnListScrollListener listener;
    boolean isLoading;
    boolean isShowing;
    private float lastMoveY;
    public MySwipeRefreshLayout(Context context) {
        super(context);
        mContext = context;
        mFooterView = new TextView(mContext);
        mFooterView.setText("正在加载中");
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextSize(22);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mFooterView = new TextView(mContext);
        mFooterView.setText("正在加载中");
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextSize(22);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The ListView is found once, on the first layout where child 0 is a ListView; touch
        // handling needs both it and its adapter to be set.
        if(view == null) {
            if (getChildAt(0) instanceof ListView) {
                view = (ListView) getChildAt(0);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: //手指按下+记录按下的位置
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: //手指滑动中
                float mMoveY = ev.getY();
                //加载更多
                if (isLoadMore() && !isShowing) {
                    // The finger must move up more than 5px between two MOVE events; lastMoveY is
                    // reset on UP.
                    if(lastMoveY > mMoveY + 5) {
                        setShowing(true);
                    }
                }
                lastMoveY = mMoveY;
                break;
            case MotionEvent.ACTION_UP: //手指抬起
                mUpY = this.getY();
                // 上拉
               if (isShowing) {
                   if(listener != null) {
                       isLoading = true;
                       listener.Refresh();
                   }
                }
               lastMoveY = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setShowing(boolean b){
        isShowing = b;
        if(isShowing){
            view.addFooterView(mFooterView);
        }else {
            // Hiding also clears isLoading, since b is false in this branch.
            view.removeFooterView(mFooterView);
            mDownY = 0;
            mUpY = 0;
            isLoading = b;
        }
    }

    /**
     * True only when the last adapter position is also the last visible one, for example 20 items
     * with last visible position 19, and no load is running.
     */
    private synchronized boolean isLoadMore() {
        boolean isEnd =( view.getLastVisiblePosition() ) == (view.getAdapter().getCount() - 1);
        return  isEnd && !isLoading ;
    }

    /**
     * 设置加载更多监听
     */
    public void setOnListScrollListener(OnListScrollListener listener) {
        this.listener = listener;
    }

    /**
     * ListView上拉加载更多监听
     */
    public interface OnListScrollListener {
        void Refresh();
    }
}
