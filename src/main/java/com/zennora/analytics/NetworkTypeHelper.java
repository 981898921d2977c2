/*
 * Maps the current connection to a short code. "x" covers no context, no permission, no
 * connection, an unhandled type or an error; wifi gives "w" or "w" plus the frequency; mobile
 * gives "2g", "3g" or "4g" by subtype. Two boolean checks report connected or connecting, and both
 * answer true whenever they can't decide.
 */
package com.zennora.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.Iterator;

public class NetworkTypeHelper {
   public static String getNetworkType(Context context) {
      if (context == null) {
         return "x";
      } else {
         try {
            // Any permission result other than 0 (PackageManager.PERMISSION_GRANTED) gives "x".
            if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) != 0) {
               return "x";
            }

            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
               // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; any other type
               // falls through to "x".
               if (networkInfo.getType() == 1) {
                  return getWifiType(context);
               }

               if (networkInfo.getType() == 0) {
                  return getMobileType(networkInfo.getSubtype());
               }
            }
         } catch (Throwable e) {
            // fall back to unknown network type
         }

         return "x";
      }
   }

   private static String getWifiType(Context context) {
      // Without wifi-state permission the code is plain "w" with no frequency.
      if (!PermissionChecker.canAccessWifiState(context)) {
         return "w";
      } else {
         WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
         if (wifiManager == null) {
            return "w";
         } else {
            try {
               WifiInfo connectionInfo = wifiManager.getConnectionInfo();
               // From Lollipop on, the frequency comes straight from WifiInfo in MHz, giving a
               // code such as "w2412".
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                  return "w" + connectionInfo.getFrequency();
               }

               String ssid = connectionInfo.getSSID();
               // Needs more than the two quote characters, so an SSID of just two quotes never
               // reaches the scan.
               if (ssid != null && ssid.length() > 2) {
                  // strip the surrounding quotes of the SSID
                  ssid = ssid.substring(1, ssid.length() - 1);
                  Iterator iterator = wifiManager.getScanResults().iterator();

                  while(iterator.hasNext()) {
                     ScanResult result = (ScanResult)iterator.next();
                     // The first scan result with the same SSID supplies the frequency; with no
                     // match, the result is plain "w".
                     if (result.SSID.equals(ssid)) {
                        return "w" + result.frequency;
                     }
                  }
               }
            } catch (Throwable e) {
               // fall back to plain wifi type
            }

            return "w";
         }
      }
   }

   /**
    * Reports true when it can't check (null context, no manager, no permission or an exception); a
    * connecting network also counts as connected.
    */
   public static boolean isNetworkConnected(Context context) {
      boolean result = true;
      if (context != null) {
         try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            if (connectivityManager == null || context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) != 0) {
               return true;
            }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
         } catch (Exception e) {
            Logger.infoThrowable(e);
            result = true;
         }
      }

      return result;
   }

   /**
    * True only while the network is connecting but not yet connected, and also true whenever it
    * can't check.
    */
   public static boolean isNetworkConnecting(Context context) {
      boolean result = true;
      if (context != null) {
         try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            if (connectivityManager == null || context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) != 0) {
               return true;
            }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting() && !networkInfo.isConnected();
         } catch (Exception e) {
            Logger.infoThrowable(e);
            result = true;
         }
      }

      return result;
   }

   /**
    * The subtype is the telephony network type; the listed codes map to a generation, and every
    * other value, including 0, gives "x".
    */
   private static String getMobileType(int subtype) {
      switch(subtype) {
      case 1:
      case 2:
      case 4:
      case 7:
      case 11:
         return "2g";
      case 3:
      case 5:
      case 6:
      case 8:
      case 9:
      case 10:
      case 12:
      case 14:
      case 15:
         return "3g";
      case 13:
         return "4g";
      default:
         return "x";
      }
   }
}
