// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout: holds one content view; pulling down at the top
// calls OnRefreshListener, pulling up or scrolling a list to its end calls OnLoadmoreListener.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean loadmoreFinished = false;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int dragDirection; // 1 pull down, -1 pull up, 0 none
    private View scrollTarget;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    /**
     * The content snaps back at once, here and in finishLoadmore, while the library animates its
     * header or footer closed.
     */
    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        moveContent(0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        moveContent(0);
        return this;
    }

    private boolean canRefresh() {
        return enableRefresh && !refreshing && !loading && refreshListener != null;
    }

    private boolean canLoadmore() {
        return enableLoadmore && !loadmoreFinished && !refreshing && !loading && loadmoreListener != null;
    }

    /**
     * Only the content is pushed down by triggerDistance, and nothing is drawn in the gap; the
     * library shows a refresh header there.
     */
    private void startRefresh() {
        refreshing = true;
        moveContent(triggerDistance);
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        loading = true;
        moveContent(-triggerDistance);
        loadmoreListener.onLoadmore(this);
    }

    /**
     * Always child 0 here; the library also accepts a header and a footer as children, and of
     * three children it takes the middle one as content.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    /** The view that scrolls: the content itself or the first list/scroll view inside it. */
    private View scrollTarget() {
        View content = content();
        ArrayDeque<View> queue = new ArrayDeque<>();
        if (content != null) {
            queue.add(content);
        }
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                    || v instanceof WebView || v instanceof android.support.v4.widget.NestedScrollView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachAutoLoadmore();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        attachAutoLoadmore();
    }

    /** A list scrolled to its end loads more by itself, as the library does by default. */
    private void attachAutoLoadmore() {
        View target = scrollTarget();
        if (target == scrollTarget) {
            return;
        }
        scrollTarget = target;
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && canLoadmore()) {
                        loading = true;
                        loadmoreListener.onLoadmore(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startDrag(ev);
    }

    /** Records the finger going down, then on a move decides whether the pull is ours; true when it is. */
    private boolean startDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View target = scrollTarget();
                if (dy > touchSlop && canRefresh() && (target == null || !target.canScrollVertically(-1))) {
                    dragDirection = 1;
                } else if (dy < -touchSlop && canLoadmore() && (target == null || !target.canScrollVertically(1))) {
                    dragDirection = -1;
                }
                return dragDirection != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragDirection == 0) {
            // no child took the touch: it comes here from the start
            startDrag(ev);
            return ev.getActionMasked() != MotionEvent.ACTION_DOWN || canRefresh() || canLoadmore();
        }
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
                int direction = dragDirection;
                dragDirection = 0;
                if (direction > 0 && offset >= triggerDistance && canRefresh()) {
                    startRefresh();
                } else if (direction < 0 && -offset >= triggerDistance && canLoadmore()) {
                    startLoadmore();
                } else {
                    moveContent(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                moveContent(0);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = content();
        if (content != null) {
            int w = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            int h = Math.max(0, height - getPaddingTop() - getPaddingBottom());
            int hMode = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY;
            content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, hMode));
            if (hMode == MeasureSpec.UNSPECIFIED) {
                height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
