package com.mivorio.dev795507.app915896;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what the dashboard shows:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        System.out.println("Dashboard: " + dashboard.getSupportActionBar().getTitle());
        RecyclerView grid = (RecyclerView) dashboard.findViewById(R.id.recycler);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  entry " + (i + 1) + ": " + ((TextView) grid.getChildAt(i)).getText());
        }
    }
}
