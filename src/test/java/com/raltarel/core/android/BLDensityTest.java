/*
 * On an xhdpi screen 360 dp wide (density 2), checks BLDensity's conversions: 10 dp and 10 sp
 * become 20 px, 0.5 dp becomes 1 px, and the screen is 720 px wide.
 */
package com.raltarel.core.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BLDensityTest {

    @Test
    public void convertsWithTheAppDensityAndFollowsFontScaleChanges() {
        Application app = RuntimeEnvironment.getApplication();
        BLDensity.init(app);
        assertEquals(20, BLDensity.dp2px(10));
        assertEquals(1, BLDensity.dp2px(0.5f));
        assertEquals(720, BLDensity.getScreenWidth());
        assertEquals(20, BLDensity.sp2px(10));

        RuntimeEnvironment.setFontScale(1.5f);
        // The new font scale reaches BLDensity through the application's onConfigurationChanged;
        // after that, 10 sp × 2 × 1.5 = 30 px, while dp2px still gives 20.
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals(30, BLDensity.sp2px(10));
        assertEquals(20, BLDensity.dp2px(10));
    }
}
