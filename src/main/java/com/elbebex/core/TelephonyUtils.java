/*
 * Reads cell and SIM details from TelephonyManager and turns each into a value ready for a
 * request. getCid and getLac share getGsmLocation, and getMcc and getMnc share getOperator. Calls
 * that may fail, for example for lack of permission, are wrapped so that failure yields "", 0 or
 * NETWORK_TYPE_UNKNOWN.
 */
package com.elbebex.core;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.belvodor.log.DebugLog;

import java.util.List;

/**
 * Cell facts the API requests carry; "" (or 0) when the device or its permissions don't give them.
 */
public class TelephonyUtils {

    private static TelephonyManager getManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * A non-GSM location, a null location and a thrown exception all give null, which the callers
     * turn into "".
     */
    private static GsmCellLocation getGsmLocation(Context context) {
        try {
            CellLocation location = getManager(context).getCellLocation();
            if (location instanceof GsmCellLocation) {
                return (GsmCellLocation) location;
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }
        return null;
    }

    public static String getCid(Context context) {
        GsmCellLocation location = getGsmLocation(context);
        // -1 is GsmCellLocation's value for unknown, so it becomes "" rather than "-1".
        return location != null && location.getCid() != -1 ? String.valueOf(location.getCid()) : "";
    }

    public static String getLac(Context context) {
        GsmCellLocation location = getGsmLocation(context);
        return location != null && location.getLac() != -1 ? String.valueOf(location.getLac()) : "";
    }

    public static String getSn(Context context) {
        try {
            // A null serial and an exception both give "", and unlike getGsmLocation this
            // exception is not logged.
            String sn = getManager(context).getSimSerialNumber();
            return sn != null ? sn : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static String getOperator(Context context) {
        String operator = getManager(context).getNetworkOperator();
        // Requires at least five characters, the three-digit MCC plus a two- or three-digit MNC.
        // Shorter or null text gives "", so the substrings below cannot go out of range.
        return operator != null && operator.length() >= 5 ? operator : "";
    }

    public static String getMcc(Context context) {
        String operator = getOperator(context);
        // For example, "12345" gives an MCC of "123" and an MNC of "45".
        return operator.length() > 0 ? operator.substring(0, 3) : "";
    }

    public static String getMnc(Context context) {
        String operator = getOperator(context);
        return operator.length() > 0 ? operator.substring(3) : "";
    }

    /**
     * The level (0-4) of the first registered cell, 0 when none is known.
     */
    public static int getCellSignalLevel(Context context) {
        try {
            List<CellInfo> cells = getManager(context).getAllCellInfo();
            if (cells != null) {
                for (CellInfo cell : cells) {
                    // The list can include cells that are not registered, so those are skipped,
                    // and the first registered cell decides the level.
                    if (cell.isRegistered()) {
                        return cell.getCellSignalStrength().getLevel();
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }
        return 0;
    }

    /**
     * The data network type (TelephonyManager.NETWORK_TYPE_*).
     */
    public static int getCellType(Context context) {
        try {
            // An exception, such as a SecurityException when the phone-state permission is
            // missing, is reported as NETWORK_TYPE_UNKNOWN.
            return getManager(context).getDataNetworkType();
        } catch (Exception e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }
}
