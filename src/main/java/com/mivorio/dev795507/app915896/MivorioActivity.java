package com.mivorio.dev795507.app915896;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the detail style, sets the layout, shows Up on
 * every screen but the dashboard, and loads ads when the screen and the preference allow them.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        getTheme().applyStyle(getDetailStyle(), true);
        super.onCreate(savedInstanceState);
        setMainLayout();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !isDashboard()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (shouldShowAds() && checkPreference()) {
            loadAds();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Up leaves the screen, back to the one that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void setMainLayout();

    // Entries of the app's screen list are class names relative to the package.
    public abstract String[] getActivityClasses();

    // The label the manifest gives this screen.
    protected String getActivityTitle() {
        return String.valueOf(getTitle());
    }

    protected boolean shouldShowAds() {
        return false;
    }

    protected boolean checkPreference() {
        return true;
    }

    // Screens that show ads place them after calling this; the base places none of its own.
    public void loadAds() {
    }

    protected boolean isDashboard() {
        return false;
    }

    protected int getDetailStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setActivityTitle(int titleId) {
        setTitle(titleId);
    }

    /**
     * Reads the app's boolean preferences; a key never set counts as enabled.
     */
    public static class ContentPreferenceHelper {
        public boolean isEnabled(Context context, String key) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
        }
    }
}
