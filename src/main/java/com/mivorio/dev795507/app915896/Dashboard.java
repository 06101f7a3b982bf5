/*
 * Fills in the launcher's hooks: the screen list comes from a string-array resource, the action
 * bar stays shown, ads are allowed, and the screen reports itself as the dashboard.
 */
package com.mivorio.dev795507.app915896;

/**
 * The launcher: the dashboard of the screens in R.array.activity_000_classes.
 */
public class Dashboard extends DashboardActivity {

    protected boolean hidesActionBar() {
        return false;
    }

    protected boolean showsAds() {
        return true;
    }

    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDashboard() {
        return true;
    }
}
