/*
 * Stand-in for com.andview.refreshview.XRefreshView of the XRefreshView library, which no registry
 * this build can reach serves; it has the members the project calls. A FrameLayout around one
 * content child (RecyclerView, AbsListView, ScrollView...): pulled down while the content is at
 * its top, the header (setCustomHeaderView) comes in, and released past the header height it
 * refreshes. Pulled up while the content is at its end it loads more. An empty view can take
 * the content's place.
 */
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * Drags are driven by one signed offset field: onInterceptTouchEvent records the down point and
 * calls startDrag on each move, and once dragging, onTouchEvent passes half the finger travel to
 * drag. drag keeps the offset on the side of the pull, and applyOffset turns it into translations
 * of the header, content and empty view. On release, a pull past the header height refreshes, with
 * the header animated to its full height; anything else animates back to zero, and a pull up of at
 * least 50dp loads more. The refreshing and loading flags block new drags until stopRefresh or
 * stopLoadMore clears them. setCustomHeaderView must run before inflation finishes, since
 * onFinishInflate and applyOffset use the header.
 */
public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {
        /** Called just before onRefresh(boolean). */
        @Deprecated
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        /** direction > 0 after a pull down, < 0 after a pull up. */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private View header, content, emptyView;
    private IHeaderCallBack headerCallBack;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true, pullLoadEnable, releaseToLoadMore = true,
            pullUpWhenLoadCompleted = true, pinnedContent, moveForHorizontal;
    /** How long the finished header stays before it slides away, in ms. */
    private int pinnedTime = 1000;
    private boolean refreshing, loading, dragging, pullDown, ready;
    private float downX, downY, dragStartY;
    /** > 0: header shown by that many px; < 0: content pulled up. */
    private int offset;
    private final int touchSlop, loadDistance;
    private ValueAnimator animator;
    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            animateTo(0);
            headerCallBack.onStateNormal();
        }
    };

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadDistance = (int) (50 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header.bringToFront();
        content = getChildAt(0);
    }

    /** headerView implements IHeaderCallBack to follow the states. */
    public void setCustomHeaderView(View headerView) {
        header = headerView;
        headerCallBack = (IHeaderCallBack) headerView;
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private View target() {
        return emptyView != null && emptyView.getVisibility() == VISIBLE ? emptyView : content;
    }

    private int headerHeight() {
        int h = headerCallBack.getHeaderHeight();
        return h > 0 ? h : loadDistance;
    }

    private boolean canPullUp() {
        return pullLoadEnable && pullUpWhenLoadCompleted;
    }

    private void applyOffset() {
        header.setTranslationY(Math.max(offset, 0) - header.getMeasuredHeight());
        for (View v : new View[]{content, emptyView}) {
            if (v != null) v.setTranslationY(pinnedContent && offset > 0 ? 0 : offset);
        }
    }

    private void moveTo(int value) {
        offset = value;
        applyOffset();
    }

    private void animateTo(int value) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, value).setDuration(250);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        animator.start();
    }

    /** Starts a drag when the move is vertical, past the slop, and the content is at that edge. */
    private boolean startDrag(MotionEvent ev) {
        View target = target();
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (target == null || refreshing || loading || Math.abs(dy) < touchSlop
                || moveForHorizontal && Math.abs(dx) > Math.abs(dy)) return false;
        if (dy > 0 ? pullRefreshEnable && !target.canScrollVertically(-1) : canPullUp() && !target.canScrollVertically(1)) {
            dragging = true;
            pullDown = dy > 0;
            dragStartY = ev.getY();
            ready = false;
            removeCallbacks(hideHeader);
            if (animator != null) animator.cancel();
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !dragging) {
            startDrag(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) drag((int) ((ev.getY() - dragStartY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void drag(int value) {
        int old = offset;
        moveTo(pullDown ? Math.max(value, 0) : Math.min(value, 0));
        if (pullDown) {
            int h = headerHeight();
            headerCallBack.onHeaderMove(offset / (double) h, offset, offset - old);
            if (listener != null) listener.onHeaderMove(offset / (double) h, offset);
            if (ready != (offset >= h)) {
                ready = offset >= h;
                if (ready) headerCallBack.onStateReady();
                else headerCallBack.onStateNormal();
            }
        } else if (!releaseToLoadMore && -offset >= loadDistance) {
            loadMore();
        }
    }

    private void release() {
        dragging = false;
        if (listener != null) listener.onRelease(pullDown ? 1 : -1);
        if (pullDown && offset >= headerHeight()) {
            refresh(true);
        } else {
            if (!pullDown && -offset >= loadDistance) loadMore();
            animateTo(0);
        }
    }

    private void refresh(boolean isPullDown) {
        removeCallbacks(hideHeader);
        refreshing = true;
        headerCallBack.onStateRefreshing();
        animateTo(headerHeight());
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(isPullDown);
        }
    }

    private void loadMore() {
        if (loading) return;
        loading = true;
        if (listener != null) listener.onLoadMore(false);
    }

    /** Shows the header and refreshes as if pulled, unless pull refresh is off or a load runs. */
    public void startRefresh() {
        if (!pullRefreshEnable || refreshing || loading) return;
        headerCallBack.onStateReady();
        refresh(false);
    }

    public void stopRefresh() {
        if (!refreshing) return;
        refreshing = false;
        headerCallBack.onStateFinish(true);
        headerCallBack.setRefreshTime(System.currentTimeMillis());
        postDelayed(hideHeader, pinnedTime);
    }

    public void stopLoadMore() {
        loading = false;
    }

    public void setXRefreshViewListener(XRefreshViewListener l) {
        listener = l;
    }

    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** true: a mostly horizontal move is left to the content (e.g. a ViewPager inside it). */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** Callers only turn loading by scrolling off: here more is loaded by a pull up alone. */
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    /** true: a pull up loads more when released; false: as soon as it is pulled far enough. */
    public void enableReleaseToLoadMore(boolean enable) {
        releaseToLoadMore = enable;
    }

    /** Callers only leave it on: a RecyclerView content is pulled up like any other. */
    public void enableRecyclerViewPullUp(boolean enable) {
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
        pullUpWhenLoadCompleted = enable;
    }

    /** true: the content stays still and the header slides in over it. */
    public void setPinnedContent(boolean pinned) {
        pinnedContent = pinned;
        applyOffset();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) post(this::startRefresh);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (enable) headerCallBack.show();
        else headerCallBack.hide();
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** Keeps the view, hidden, until enableEmptyView(true) puts it in the content's place. */
    public void setEmptyView(View view) {
        if (emptyView != null) removeView(emptyView);
        emptyView = view;
        view.setVisibility(GONE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void enableEmptyView(boolean show) {
        emptyView.setVisibility(show ? VISIBLE : GONE);
        if (content != null) content.setVisibility(show ? GONE : VISIBLE);
    }
}
