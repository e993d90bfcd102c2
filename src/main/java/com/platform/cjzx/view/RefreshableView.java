/*
 * Adds pull-to-refresh to a vertical layout whose second child is a list. A text header is
 * inserted as child 0 with a negative top margin equal to its height, which places it above the
 * view's top; pulling moves that margin. onInterceptTouchEvent takes the gesture from the list
 * only once a downward drag passes the touch slop while the list is at its top, and onTouchEvent
 * then moves the header. Releasing past the threshold sets refreshing and calls onRefresh; the
 * view stays in that state until finishRefreshing. Last-refresh times are stored in shared
 * preferences under a key built from the listener id.
 */
package com.platform.cjzx.view;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.cjzx.utils.SharedPreferencesHelper;

/**
 * Pull-to-refresh around the ListView it holds: when the list is at its top, pulling down shows a
 * header; releasing it far enough calls the listener, and finishRefreshing() hides it again. The
 * time of the last refresh is kept per listener id.
 */
public class RefreshableView extends LinearLayout {

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private PullToRefreshListener listener;
    /**
     * Stays -1 until setOnRefreshListener runs, so times recorded before that are saved under the
     * key ending in -1.
     */
    private int mId = -1;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 50 dp; at density 2.0 the header is 100 px tall and starts at top margin -100.
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉可以刷新");
        header.setTextColor(Color.parseColor("#666666"));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        lp.topMargin = -headerHeight;
        addView(header, 0, lp);
    }

    /**
     * id tells apart the lists whose last refresh time is kept.
     */
    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        this.listener = listener;
        this.mId = id;
    }

    /**
     * Hides the header and records now as the last refresh time.
     */
    public void finishRefreshing() {
        refreshing = false;
        SharedPreferencesHelper.setString(getContext(), "updated_at" + mId,
                DateFormat.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()).toString());
        setHeaderTop(-headerHeight);
    }

    private boolean listAtTop() {
        // With no second child, or one that is not a list, the view counts as being at the top, so
        // any downward drag can pull.
        if (getChildCount() < 2 || !(getChildAt(1) instanceof AbsListView)) {
            return true;
        }
        AbsListView list = (AbsListView) getChildAt(1);
        // An empty list is at the top. Otherwise the first visible row must be position 0 and must
        // not be scrolled above the list's top padding.
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh every touch goes to the list and no new pull can start.
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Interception starts only when the finger has moved down more than touchSlop
                // since the down event and the list is at its top. Once this returns true, the
                // rest of the gesture goes to onTouchEvent.
                pulling = ev.getRawY() - downY > touchSlop && listAtTop();
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            // Claims the down event only when no refresh is running, so this view receives the
            // rest of a gesture that no child took.
            return !refreshing;
        }
        if (!pulling && !refreshing && ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Same test as in onInterceptTouchEvent, for gestures that reach this view directly.
            pulling = ev.getRawY() - downY > touchSlop && listAtTop();
        }
        if (!pulling) {
            return false;
        }
        // The header follows half the drag distance, capped at twice its height, then shifted up
        // by its height. With headerHeight 100, a 300 px drag gives min(150, 200) - 100 = 50,
        // which is above 0, so release refreshes; a 150 px drag gives -25, so the header snaps
        // back.
        int top = (int) Math.min((ev.getRawY() - downY) / 2, headerHeight * 2) - headerHeight;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderTop(Math.max(top, -headerHeight));
                header.setText(top > 0 ? "释放立即刷新" : "下拉可以刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Without a listener nothing is refreshed and the header goes back to its hidden
                // position.
                if (top > 0 && listener != null) {
                    refreshing = true;
                    setHeaderTop(0);
                    header.setText("正在刷新...");
                    listener.onRefresh();
                } else {
                    setHeaderTop(-headerHeight);
                }
                break;
        }
        return true;
    }

    private void setHeaderTop(int top) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.topMargin = top;
        header.setLayoutParams(lp);
        // The text changes only when the header returns to its fully hidden position, so the next
        // pull shows the last stored time. A missing or empty time shows the pull hint instead.
        if (top == -headerHeight) {
            String time = SharedPreferencesHelper.getStringValue(getContext(), "updated_at" + mId);
            header.setText(time == null || time.isEmpty() ? "下拉可以刷新" : "上次更新于" + time);
        }
    }

    public interface PullToRefreshListener {
        void onRefresh();
    }
}
