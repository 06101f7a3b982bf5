/*
 * Grid layout manager that sets its column count from the width of the RecyclerView it is attached
 * to. On attach it keeps a weak reference to the view and applies computeSpanCount. If the view
 * has no width yet, a one-shot layout listener repeats the calculation after layout. On detach it
 * clears the reference, so later calculations fall back to the constructor's count.
 */
package com.mivorio.dev795507.app915896;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Mirrors the last value passed to setSpanCount.
     */
    protected int spanCount;
    // The count given to the constructor, the base every computeSpanCount call starts from.
    protected final int defaultSpanCount;
    /**
     * The view is held weakly, so this manager does not keep it reachable. The reference is empty
     * before attach and after detach.
     */
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.defaultSpanCount = spanCount;
    }

    // Picks the span count whose column width comes closest to the reference column width.
    protected final int computeSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = this.recyclerView.get();
        if (recyclerView == null) {
            return defaultSpanCount;
        }
        // A zero width means the view has not been laid out yet. The default is used for now, and
        // SpanUpdateListener applies the real count once layout finishes.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanUpdateListener(recyclerView));
            return defaultSpanCount;
        }
        Context context = recyclerView.getContext();
        if (!ScreenHelper.useAdaptiveColumns(context)) {
            recyclerView.getWidth();
            return defaultSpanCount;
        }
        int width = recyclerView.getWidth();
        // The reference column width is the screen width split into the default count, for example
        // 1080 / 2 = 540.
        int columnWidth = ScreenHelper.getScreenWidth(context) / defaultSpanCount;
        int result = defaultSpanCount;
        int lastDelta = Integer.MAX_VALUE;
        int bestDelta = Integer.MAX_VALUE;

        // Tries counts from the default up to default + 8 and stops as soon as the difference
        // starts rising again. With a reference width of 540 and a view 1600 wide: 2 gives 800
        // (delta 260), 3 gives 533 (delta 7, the best), and 4 gives 400 (delta 140, which is above
        // 7), so 3 is returned.
        for (int i = 0; i < 9; i++) {
            int candidate = i + defaultSpanCount;
            int delta = Math.abs((width / candidate) - columnWidth);

            if (delta < bestDelta) {
                result = candidate;
                bestDelta = delta;
            } else if (delta > lastDelta) {
                return result;
            }
            lastDelta = delta;
        }

        return result;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);

        // Stored before computeSpanCount runs, because that method reads the view through this
        // reference.
        this.recyclerView = new WeakReference<>(recyclerView);
        setSpanCount(computeSpanCount(defaultSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);

        this.recyclerView = new WeakReference<>(null);
    }

    // Recomputes the span count once the view has been laid out and has a width.
    protected final class SpanUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;
        public SpanUpdateListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public final void onGlobalLayout() {
            RecyclerView recyclerView = this.recyclerView;
            // The listener removes itself first, so the recalculation runs only once. Platforms
            // below API 16 only have the older removal method name.
            if (Build.VERSION.SDK_INT < 16) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(defaultSpanCount));
        }
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }
}
