/*
 * Abstract base for dashboard screens. Subclasses decide whether the action bar is hidden and
 * whether a banner ad is shown. When the action bar stays visible, onCreate finds this activity's
 * position in the configured class list by comparing the list entries, prefixed with the package
 * name, against its own class name. Menu handling adds an always-visible share action and gives
 * AppIdProvider a turn before the superclass. onDestroy releases the header image's drawables.
 */
package com.mivorio.dev795507.app915896;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView headerImage;
    /**
     * Position of this activity in getActivityClasses, or -1 while not found or not computed.
     */
    int activityIndex;

    public DashboardActivity() {
        this.activityIndex = -1;
    }

    public void onCreate(Bundle savedInstanceState) {
        String[] activityClasses;
        int i = 0;
        super.onCreate(savedInstanceState);
        if (hidesActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (this.activityIndex == -1) {
            activityClasses = getActivityClasses();
            String className = getClass().getName();
            String thisClassPrefix = getPackageName() + ".";

            // Position of this activity in the configured activity list, or -1
            int found = -1;
            // Entries are package-relative names. For example, in package com.x the entries
            // {"Home", "Main"} give index 1 for class com.x.Main, and no match leaves -1.
            for (String activityClass : activityClasses) {
                if (className.equals(thisClassPrefix + activityClass)) {
                    found = i;
                    break;
                }
                i++;
            }
            this.activityIndex = found;
        }

        if (showsAds()) {
            AdLoader.showBannerAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
        }
        // Ad setup is finished whether or not a banner was requested.
        AdLoader.finishSetup();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected abstract boolean hidesActionBar();

    protected abstract boolean showsAds();

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Share is handled first, then AppIdProvider gets a turn, and only unclaimed items reach
        // the superclass.
        if (itemId == R.id.share) {
            startActivity(DeviceCheck.createShareIntent(this));
            return true;
        } else if (AppIdProvider.handleMenuItem(this, item)) {
            return true;
        } else {
            if (super.onOptionsItemSelected(item)) {
                return true;
            }
            return false;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after inflation and always sits in the action bar.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);

        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        super.onDestroy();

        // Drawables are detached from the header image before the reference is dropped, so the
        // view no longer holds them after destroy.
        if (this.headerImage != null) {
            this.headerImage.setImageDrawable(null);
            this.headerImage.setBackgroundDrawable(null);
            this.headerImage = null;
        }
    }
}
