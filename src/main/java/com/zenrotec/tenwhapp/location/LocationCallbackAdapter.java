/*
 * Forwards every fix the Baidu location client delivers, unchanged, to
 * LocationService.onLocationReceived on the service fixed at construction.
 */
package com.zenrotec.tenwhapp.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Hands each fix from the location client to the service.
 */
class LocationCallbackAdapter implements BDLocationListener {

    final LocationService service;

    LocationCallbackAdapter(LocationService service) {
        this.service = service;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        service.onLocationReceived(location);
    }
}
