package com.elbebex.guard;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.elbebex.core.AppContext;

/**
 * Whether the app's own pop-up screens may show now: not while the screen is off or locked.
 */
public class PopupGuard {

    public static boolean isBlocked() {
        Context context = AppContext.getContext();
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return (power != null && !power.isInteractive()) || (keyguard != null && keyguard.isKeyguardLocked());
    }
}
