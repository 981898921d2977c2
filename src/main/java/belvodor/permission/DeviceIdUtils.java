package belvodor.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for one runtime permission under a request code; hasPermission tells whether the camera
 * (the QR scanner's permission) is granted.
 */
public class DeviceIdUtils {

    private final int mRequestCode;
    private final String mPermission;

    public DeviceIdUtils(int requestCode, String permission) {
        mRequestCode = requestCode;
        mPermission = permission;
    }

    public static boolean hasPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void request(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{mPermission}, mRequestCode);
    }
}
