/*
 * Static helpers for Android code: converting dp to pixels and reading screen size from the
 * display metrics, showing short toasts, reading asset files as bytes or UTF-8 text, starting
 * activities without letting a failure escape, and calling a method by name through reflection.
 * The reflective path runs through invokeMethod, which walks the class hierarchy and asks accepts
 * whether each candidate's parameter types fit the arguments, with wrap mapping primitive types to
 * their boxes.
 */
package com.raltarel.core.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLLog;
import com.raltarel.core.BLMessageDigest;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

/**
 * Small helpers: toasts, assets, safe starts and reflective calls.
 */
public class BLUtils {

    public static int dip2px(Context context, float dp) {
        // Scales by the display density and rounds to the nearest pixel: 16 dp at density 2.75
        // gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void show(Context context, CharSequence text) {
        if (context != null) {
            // Uses the application context, so the toast holds no reference to an activity that
            // may be closing.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            // getText keeps any styling of the string resource.
            show(context, context.getText(resId));
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String getMD5Str(String text) {
        return BLMessageDigest.md5(text);
    }

    /**
     * The asset's bytes, or null when it does not exist.
     */
    public static byte[] readAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return BLFile.readStream(in);
        } catch (IOException e) {
            // Any IOException while opening or reading ends here, not only a missing asset.
            return null;
        } finally {
            if (in != null) {
                try {
                    // A failure to close is ignored, since by then the bytes are read or the read
                    // has already failed.
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String readAssetAsString(Context context, String name) {
        byte[] data = readAsset(context, name);
        // Decoded as UTF-8 whatever the asset holds; a missing asset stays null rather than
        // becoming an empty string.
        return data != null ? new String(data, StandardCharsets.UTF_8) : null;
    }

    /**
     * Starts the activity (in a new task from a non-Activity context); false when nothing can handle it.
     */
    public static boolean safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added to the caller's own intent, which keeps it afterwards.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            // An ActivityNotFoundException or SecurityException lands here and is logged instead
            // of thrown.
            BLLog.e(e);
            return false;
        }
    }

    /**
     * Calls the first method of that name, declared in the object's class or a superclass (hidden
     * ones included), whose parameters accept the arguments. Returns its result, or null when none
     * matches or the call throws.
     */
    public static Object invokeMethod(Object target, String name, Object... args) {
        if (target == null || name == null) {
            return null;
        }
        // A null varargs array, as from passing (Object[]) null, is treated as no arguments.
        if (args == null) {
            args = new Object[0];
        }
        // getDeclaredMethods lists no inherited members, so walking from the runtime class up
        // through each superclass is what reaches them. Within one class that list has no set
        // order, so when two overloads both accept the arguments either may run.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    try {
                        // Lets private and otherwise inaccessible methods be called.
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (Exception e) {
                        BLLog.e(e);
                        return null;
                    }
                }
            }
        }
        // Reached only when nothing in the whole hierarchy matched by name and arguments; a match
        // whose call threw has already returned.
        BLLog.d("no method %s for %d args in %s", name, args.length, target.getClass().getName());
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        // Counts must match exactly, so a varargs method matches only when its array is passed as
        // a single argument.
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = wrap(types[i]);
            // A null argument fits any reference parameter but no primitive one; a non-null one
            // must be an instance of the parameter type, boxed for primitives: an Integer 5 fits
            // an int, but not a long, since no widening is done.
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
