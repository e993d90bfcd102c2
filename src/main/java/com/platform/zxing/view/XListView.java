/*
 * A ListView that adds its own header and footer rows. The header starts at height 0, and
 * onTouchEvent grows it with downward drags while the first row is showing. On release the header
 * either locks at full height and calls onRefresh, or collapses. When loading is enabled, a tap on
 * the footer or an upward drag that ends at the last row calls onLoadMore. The refreshing and
 * loading flags stop each callback from firing again until stopRefresh or stopLoadMore clears it,
 * and a load cannot start during a refresh.
 */
package com.platform.zxing.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and pull-up (or tap) load-more. Pulling down at the top grows a
 * header; releasing it past its full height calls onRefresh() until stopRefresh(). With loading
 * on, an upward drag that ends with the last row shown, or a tap on the footer, calls
 * onLoadMore() until stopLoadMore().
 */
public class XListView extends ListView {

    /** The footer of the most recently made list (its screen shows one list at a time). */
    public static XListViewFooter mFooterView;

    private final LinearLayout mHeaderView;
    private final XListViewFooter mFooter;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final int mHeaderHeight;
    private IXListViewListener mListener;
    /**
     * Pull-to-refresh starts enabled and load-more starts disabled; the constructor also applies
     * the disabled state to the footer.
     */
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private float mLastY;
    /**
     * mLastY holds the previous event's position for per-move deltas. mDownY keeps the down
     * position, so release can tell whether the drag went upward.
     */
    private float mDownY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 56 dp is both the height a pull must pass to trigger a refresh and the height the header
        // holds while refreshing; at density 2.0 that is 112 px.
        mHeaderHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = text(context, "下拉刷新");
        mHeaderTime = text(context, "");
        mHeaderView.addView(mHeaderHint);
        mHeaderView.addView(mHeaderTime);
        // Height 0 keeps the header out of sight until a pull gives it height.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header, so it takes list position 0 and the adapter's rows
        // start at position 1.
        addHeaderView(mHeaderView, null, false);
        mFooter = new XListViewFooter(context);
        // Each newly built list replaces the static reference with its own footer.
        mFooterView = mFooter;
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooter, null, false);
        // Hides the footer hint from the start; callers show it with setPullLoadEnable(true).
        setPullLoadEnable(false);
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#666666"));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Turning refresh off also collapses any header that is currently pulled open.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Disabling also cancels the loading state, so the hint set below returns to 查看更多.
            mPullLoading = false;
        }
        mFooter.showfooter(enable);
        mFooter.setHint(mPullLoading ? "正在加载..." : "查看更多");
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooter.setHint("查看更多");
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText("最后更新：" + time);
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        // Negative heights clamp to 0, so dragging back past the start simply hides the header.
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
    }

    private void startLoadMore() {
        // A load starts only when loading is enabled, no load or refresh is running, and a
        // listener is set.
        if (mEnablePullLoad && !mPullLoading && !mPullRefreshing && mListener != null) {
            mPullLoading = true;
            mFooter.setHint("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = mHeaderView.getLayoutParams().height;
                // The header is resized only when pull is enabled, no refresh is running, and the
                // header row is in view. In addition, either the finger moves down or the header
                // is already open; that last case lets an upward move shrink an open header
                // instead of scrolling the list.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && (deltaY > 0 || height > 0)) {
                    // The header grows by the move divided by 1.8; a 90 px move adds 50 px.
                    setHeaderHeight(height + (int) (deltaY / 1.8f));
                    // The hint is chosen from the height before this move, so it flips one event
                    // after the header passes 56 dp.
                    mHeaderHint.setText(height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list at the top while the header changes. Returning true stops
                    // ListView from also scrolling on the same move.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Reached on up, cancel and every other action. If the header is taller than
                // mHeaderHeight, a refresh starts and the header settles at exactly that height. A
                // shorter header collapses, unless a refresh is already running.
                if (mHeaderView.getLayoutParams().height > mHeaderHeight && mEnablePullRefresh && !mPullRefreshing
                        && mListener != null) {
                    mPullRefreshing = true;
                    mHeaderHint.setText("正在刷新...");
                    setHeaderHeight(mHeaderHeight);
                    mListener.onRefresh();
                } else if (!mPullRefreshing) {
                    setHeaderHeight(0);
                }
                // The adapter count here includes the header and footer rows, so the last position
                // is the footer. Ending above the down position with the footer in view asks for
                // more.
                if (ev.getRawY() < mDownY && getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The load-more row under the list; showfooter(false) hides its content (nothing more to load).
     */
    public static class XListViewFooter extends LinearLayout {

        private final TextView mHint;

        public XListViewFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            mHint = text(context, "查看更多");
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            mHint.setPadding(pad, pad, pad, pad);
            addView(mHint);
        }

        /**
         * Hides only the hint text; the footer row itself stays in the list.
         */
        public void showfooter(boolean show) {
            mHint.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        void setHint(String hint) {
            mHint.setText(hint);
        }
    }

    /**
     * Each callback should be answered with stopRefresh or stopLoadMore; until then the same
     * callback will not fire again.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
