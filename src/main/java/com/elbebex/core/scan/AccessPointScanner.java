/*
 * Lists the last scan's access points, strongest first, after dropping each one whose SSID
 * WifiConfigHelper.isValidSsid rejects, such as empty or placeholder names.
 */
package com.elbebex.core.scan;

import android.content.Context;

import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.wifi.WifiConfigHelper;
import com.elbebex.core.wifi.WifiUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The APs of the last scan that have a name, strongest first.
 */
public class AccessPointScanner {

    public static ArrayList<WkAccessPoint> scan(Context context) {
        ArrayList<WkAccessPoint> list = WifiUtils.getNearbyApList(context, null);
        // Removing through the iterator keeps the signal order that getNearbyApList gave.
        for (Iterator<WkAccessPoint> it = list.iterator(); it.hasNext();) {
            if (!WifiConfigHelper.isValidSsid(it.next().mSSID)) {
                it.remove();
            }
        }
        return list;
    }
}
