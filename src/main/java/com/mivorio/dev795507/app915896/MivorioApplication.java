package com.mivorio.dev795507.app915896;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    // The running application, for code that has no context of its own.
    public static MivorioApplication getInstance() {
        return instance;
    }
}
