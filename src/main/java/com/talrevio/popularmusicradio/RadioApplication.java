/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context, such
 * as RetrofitClient, can reach resources. The field is null before onCreate runs.
 */
package com.talrevio.popularmusicradio;

import android.app.Application;

public class RadioApplication extends Application {
    private static RadioApplication instance;
    /** Whether the user agreed to personalised ads; no consent until asked. */
    public boolean hasAdConsent;

    public static RadioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
