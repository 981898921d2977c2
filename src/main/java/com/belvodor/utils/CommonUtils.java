package com.belvodor.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elbebex.core.AppContext;

import java.lang.reflect.Field;

/**
 * Starting activities without a crash when none answers, toasts, and reading a hidden field.
 */
public class CommonUtils {

    public static boolean safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    public static void showToast(int resId) {
        Toast.makeText(AppContext.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /** The value of the named field of obj (or of a superclass), or null. */
    public static Object getFieldValue(Object obj, String name) {
        for (Class<?> type = obj.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
