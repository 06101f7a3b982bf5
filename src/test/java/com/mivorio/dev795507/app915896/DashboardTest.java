/*
 * Robolectric tests of the launcher: setUp builds and resumes a Dashboard and keeps its grid. Each
 * test then checks one of the laid-out cells, a tap, the share and About menu items, or how
 * ColumnGridLayoutManager sizes its columns.
 */
package com.mivorio.dev795507.app915896;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Dashboard dashboard;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // setup runs create, start and resume, so the grid has laid out its cells by the time the
        // tests read them.
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        grid = (RecyclerView) dashboard.findViewById(R.id.recycler);
    }

    @Test
    public void listsEachScreenByItsTitle() {
        assertEquals("Mivorio", dashboard.getSupportActionBar().getTitle());
        // The dashboard reports itself as one, so Up is not turned on.
        assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // Two cells, one per entry of the screen array.
        assertEquals(2, grid.getChildCount());
        // Labels come from each screen's manifest label, in array order.
        assertEquals("Web Page", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals("Gallery", ((TextView) grid.getChildAt(1)).getText().toString());
        // portrait: the default column count stays
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void tapStartsThatScreen() {
        // The second cell is Gallery191656; Navigator's start has already run when the click
        // returns.
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery191656.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareAndAbout() {
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text carries the store link built from the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mivorio.dev795507.app915896"));

        shadowOf(dashboard).clickMenuItem(R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The About message joins the app name and the version name from the package info.
        assertEquals("Mivorio, version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * A landscape screen, 1600 by 1080 dp.
     */
    @Test
    @Config(qualifiers = "w1600dp-h1080dp-land")
    public void columnsFollowViewAndScreenWidth() {
        // 1600 px grid on a 1080 px screen: columns of 540 come closest at three
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // the class comment's example: default 3, view 1600 gives 4; before the view has a width,
        // the default
        RecyclerView view = new RecyclerView(dashboard);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(dashboard, 3);
        view.setLayoutManager(manager);
        // Attached before layout, the view has no width, so the default count stays.
        manager.onAttachedToWindow(view);
        assertEquals(3, manager.getSpanCount());
        // With a width of 1600 the count becomes four.
        view.layout(0, 0, 1600, 100);
        manager.onAttachedToWindow(view);
        assertEquals(4, manager.getSpanCount());
        // attached again, the count is computed from the default again, not from the last one
        manager.onDetachedFromWindow(view, null);
        manager.onAttachedToWindow(view);
        assertEquals(4, manager.getSpanCount());
    }
}
