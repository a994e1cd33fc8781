/*
 * Checks that LocationService, once the app starts it, takes the device position given as system
 * properties, records it on BaseApplication and geocodes it to a city. It also checks that a fresh
 * service still hands the device fix to its waiters when the first geocode reply names no place.
 * The first test polls the shared singleton while idling the main looper. The second builds its
 * own instance through the private constructor, so no earlier result can answer in its place.
 */
package com.zenrotec.tenwhapp.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.GoogleGeocodeRequest;
import com.zenrotec.tenwhapp.model.GoogleLbsInfo;
import com.zenrotec.tenwhapp.model.RestModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @BeforeClass
    public static void placeDeviceInShanghai() {
        // The servers are started and the properties set in @BeforeClass, which runs before
        // Robolectric creates the application for each test.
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
        // Waits up to 10 seconds for a different GoogleLbsInfo object; identity is compared, so a
        // new object with the same contents still ends the wait.
        long deadline = System.currentTimeMillis() + 10000;
        while (LocationService.getInstance().getLbsInfo() == earlier && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // Idling runs whatever was posted to the main looper, so replies posted there can
            // arrive while the loop waits.
            shadowOf(Looper.getMainLooper()).idle();
        }

        GoogleLbsInfo info = LocationService.getInstance().getLbsInfo();
        // Fails here if the 10 seconds ran out with the earlier object still in place.
        assertNotSame(earlier, info);
        assertEquals("31.2304", BaseApplication.getInstance().latitude);
        assertEquals("121.4737", BaseApplication.getInstance().longitude);
        assertEquals("Shanghai", info.getCity());
        assertEquals("31.2304", info.getLatitude());
    }

    @Test
    public void waiterGetsTheDeviceFixWhenTheFirstGeocodeReplyNamesNoPlace() throws Exception {
        // the device fix arrives as the app starts
        shadowOf(Looper.getMainLooper()).idle();
        // a service with no place yet, as at its first reply
        Constructor<LocationService> create = LocationService.class.getDeclaredConstructor();
        create.setAccessible(true);
        // A new instance has no stored place, unlike the singleton the app has already fed.
        LocationService service = create.newInstance();
        GoogleLbsInfo[] told = new GoogleLbsInfo[1];
        // The one-slot array lets the lambda record what it was handed, since a lambda cannot
        // assign to a local variable.
        service.addNotify(info -> told[0] = info);

        // the geocoder's only result is a natural feature, with no country
        service.onSuccessResponse(1100, (RestModel) new GoogleGeocodeRequest()
                .decodeContent("{\"results\":[{\"types\":[\"natural_feature\"]}],\"status\":\"OK\"}"));

        // The waiter is told even though the reply has no usable place, and what it gets carries
        // the coordinates set in placeDeviceInShanghai.
        assertNotNull(told[0]);
        assertEquals("31.2304", told[0].getLatitude());
        assertEquals("121.4737", told[0].getLongitude());
    }
}
