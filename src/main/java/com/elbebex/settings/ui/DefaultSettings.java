/*
 * An Activity subclass with no behaviour of its own.
 */
package com.elbebex.settings.ui;

import android.app.Activity;

public class DefaultSettings extends Activity {
}
