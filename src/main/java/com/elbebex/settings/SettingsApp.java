/*
 * Application class for the settings module, adding nothing to BelvodorApp.
 */
package com.elbebex.settings;

import belvodor.app.BelvodorApp;

public class SettingsApp extends BelvodorApp {

}
