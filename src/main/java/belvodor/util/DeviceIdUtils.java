package belvodor.util;

import android.content.Context;
import android.text.TextUtils;

import com.raltarel.core.android.BLPlatform;

/**
 * The device's id: its IMEI where the system gives it, else its Android id; "" when neither is known.
 */
public final class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        String imei = BLPlatform.getPhoneIMEI(context);
        return TextUtils.isEmpty(imei) ? BLPlatform.getAndroidID(context) : imei;
    }
}
