package belvodor.app;

import android.app.Application;

/**
 * Base application of the belvodor feature apps.
 */
public class BelvodorApp extends Application {
}
