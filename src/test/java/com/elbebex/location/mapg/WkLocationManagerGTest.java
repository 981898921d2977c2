/*
 * Checks WkLocationManagerG under Robolectric, which has no Play Services, so any fix must come
 * from the platform LocationManager. The first test seeds a last-known GPS fix and expects it at
 * the callback as a LocationBean, with its longitude and source persisted in the private location
 * store. The second seeds no fix and expects null on each of two successive requests to one
 * manager. Both tests advance the main looper in virtual time and wait briefly on a latch between
 * steps, so a callback from another thread can also count the latch down.
 */
package com.elbebex.location.mapg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.elbebex.core.KeyValueStore;
import com.elbebex.core.location.LocationBean;
import com.elbebex.core.location.LocationInfo;
import com.elbebex.core.location.LocationCallback;
import com.elbebex.core.location.LocationType;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WkLocationManagerGTest {

    @Test
    public void fixFromTheDeviceReachesTheCallerWhenPlayServicesAreMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enabled so the manager sees a usable GPS provider for the seeded fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        final AtomicReference<LocationBean> got = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        WkLocationManagerG manager = new WkLocationManagerG(app);
        manager.startLocation(new LocationCallback() {
            @Override
            public void callback(LocationInfo location) {
                got.set((LocationBean) location);
                done.countDown();
            }
        });
        // Up to 100 rounds of 100 ms looper time plus 20 ms of real waiting, about 10 s virtual
        // and 2 s real. The latch stops the loop as soon as the callback has run.
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            done.await(20, TimeUnit.MILLISECONDS);
        }
        LocationBean location = got.get();
        assertNotNull(location);
        assertEquals(31.23, location.getLatitude(), 1e-9);
        assertEquals(121.47, location.getLongitude(), 1e-9);
        // The bean is typed Google even though the fix came from the platform GPS provider.
        assertEquals(LocationType.Google, location.getLocationType());
        // The manager also writes the fix to the private location store: longitude as the string
        // 121.47, source as g.
        assertEquals("121.47", KeyValueStore.getStringValuePrivate(app, "location", "longitude", null));
        assertEquals("g", KeyValueStore.getStringValuePrivate(app, "location", "source", null));
    }

    @Test
    public void withNoFixWithinFifteenSecondsEachRequestHearsNull() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WkLocationManagerG manager = new WkLocationManagerG(app);
        for (int request = 0; request < 2; request++) {
            // Starts non-null, so the later assertNull proves the callback really delivered null
            // rather than never running.
            final AtomicReference<LocationInfo> got = new AtomicReference<>(new LocationBean());
            final CountDownLatch done = new CountDownLatch(1);
            manager.startLocation(new LocationCallback() {
                @Override
                public void callback(LocationInfo location) {
                    got.set(location);
                    done.countDown();
                }
            });
            // 30 rounds of one virtual second pass the fifteen-second limit with margin. The 50 ms
            // real wait lets another thread reach the latch.
            for (int i = 0; i < 30 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                done.await(50, TimeUnit.MILLISECONDS);
            }
            // Count 0 shows the callback ran. On the second pass this shows the manager answers
            // again after a request that timed out.
            assertEquals(0, done.getCount());
            assertNull(got.get());
        }
    }
}
