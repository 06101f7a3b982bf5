package com.mivorio.dev795507.app915896;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager. pendingPageChange holds a page change still to run; selecting a page
 * clears it.
 */
public class PhotoViewPager extends ViewPager {
    Runnable pendingPageChange;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
