// Stand-in for SmartRefreshLayout 1.x, written for this project (not the real library):
// a layout around one list. Pulling down at the top refreshes, pulling up at the bottom or
// scrolling a RecyclerView to its end loads more (when enabled); autoRefresh() starts a refresh
// on the next main-loop turn; finishRefresh / finishLoadMore end those states.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The refresh and load-more states are shown only by one plain ProgressBar pinned to the top or
 * bottom edge. The library instead shows its RefreshHeader and RefreshFooter views, which follow
 * the pull.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private final float trigger;
    private View content;
    private ProgressBar indicator;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        indicator = new ProgressBar(getContext());
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Posted, so a listener set right after this call still receives the refresh; it also
     * overrides a refresh or load that was never finished. */
    public void autoRefresh() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                loading = false;
                refresh();
            }
        });
    }

    /**
     * This ends the refresh at once and returns nothing. In the library, finishRefresh and
     * finishLoadMore return the RefreshLayout and close the header or footer with an animation.
     */
    @Override
    public void finishRefresh() {
        refreshing = false;
        showIndicator();
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        showIndicator();
    }

    private void refresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        showIndicator();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (!enableLoadMore || refreshing || loading) {
            return;
        }
        loading = true;
        showIndicator();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void showIndicator() {
        if (indicator != null) {
            ((LayoutParams) indicator.getLayoutParams()).gravity =
                    Gravity.CENTER_HORIZONTAL | (loading ? Gravity.BOTTOM : Gravity.TOP);
            indicator.setVisibility(refreshing || loading ? VISIBLE : GONE);
            indicator.requestLayout();
        }
    }

    /** A pull of dy pixels is ours when the list cannot scroll further that way. */
    private boolean pullable(float dy) {
        if (content == null || refreshing || loading) {
            return false;
        }
        return dy > touchSlop && !content.canScrollVertically(-1)
                || dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pullable(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(pullable(dy) ? dy / 2 : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = pullable(dy);
                content.setTranslationY(0);
                if (pulled && dy / 2 > trigger) {
                    refresh();
                } else if (pulled && -dy / 2 > trigger) {
                    loadMore();
                }
                return true;
            default:
                return true;
        }
    }
}
