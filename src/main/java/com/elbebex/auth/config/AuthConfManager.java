/*
 * Holds one process-wide auth configuration. The first getInstance call loads WKAuthConfig through
 * ConfigLoader using the application context, and builds a default WKAuthConfig when none is
 * returned. Later calls reuse that instance and ignore the context they pass.
 */
package com.elbebex.auth.config;

import android.content.Context;

import com.elbebex.core.config.ConfigLoader;

public class AuthConfManager {

    private static AuthConfManager instance;
    private Context context;
    private WKAuthConfig conf;

    public static synchronized AuthConfManager getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context rather than the caller's context means the singleton
            // does not hold on to a short-lived Activity.
            instance = new AuthConfManager(context.getApplicationContext());
        }
        return instance;
    }

    private AuthConfManager(Context ctx) {
        context = ctx;
        conf = ConfigLoader.getInstance(ctx).getConfig(WKAuthConfig.class);
        // if conf is null, Construct a default configuration
        if (conf == null) {
            conf = new WKAuthConfig(ctx);
        }
    }

    public int getAuthAsync() {
        return conf.getAuthAsync();
    }

}
