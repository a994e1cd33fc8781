package com.zenrotec.tenwhapp.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.model.GoogleLbsInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @BeforeClass
    public static void placeDeviceInShanghai() {
        standin.StandIns.start();
        // Read by the location client when the app starts it.
        System.setProperty("location.latitude", "31.2304");
        System.setProperty("location.longitude", "121.4737");
    }

    @AfterClass
    public static void clearPlace() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    @Test
    public void deviceFixIsStoredAndGeocodedToItsCity() throws Exception {
        // The service is one per class loader, so an earlier test may have left its own result.
        GoogleLbsInfo earlier = LocationService.getInstance().getLbsInfo();
        long deadline = System.currentTimeMillis() + 10000;
        while (LocationService.getInstance().getLbsInfo() == earlier && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        GoogleLbsInfo info = LocationService.getInstance().getLbsInfo();
        assertNotSame(earlier, info);
        assertEquals("31.2304", BaseApplication.getInstance().latitude);
        assertEquals("121.4737", BaseApplication.getInstance().longitude);
        assertEquals("Shanghai", info.getCity());
        assertEquals("31.2304", info.getLatitude());
    }
}
