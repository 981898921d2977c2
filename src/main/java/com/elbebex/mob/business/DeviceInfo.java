/*
 * Gathers app and device details for reports: version code and name from the package manager, a
 * device id, the default locale's language, the network kind, and the Wi-Fi SSID, BSSID and MAC
 * address. getNetworkType stores its result in networkType. The three Wi-Fi getters only return
 * values when that stored result is "w", so getNetworkType must run before them; otherwise they
 * return empty strings. The getters turn null into the empty string.
 */
package com.elbebex.mob.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import belvodor.util.DeviceIdUtils;

import com.elbebex.mob.log.NetworkUtils;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public final class DeviceInfo {
	private WifiManager wifiManager;
	private Context context;
    private String deviceId;
    private String networkType;
    private String versionName;
    private int versionCode;
    private String language;

	public DeviceInfo(Context context) {
		this.context = context;
		String packageName = this.context.getPackageName();
		try {
			PackageInfo packageInfo = this.context.getPackageManager()
					.getPackageInfo(packageName, 0);
			// If the package lookup fails, versionCode stays 0 and versionName stays null, which
			// getVersionName turns into an empty string.
			this.versionCode = packageInfo.versionCode;
			this.versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

        this.deviceId = DeviceIdUtils.getDeviceId(context);
		wifiManager = (WifiManager) this.context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);

        Locale l = Locale.getDefault();
        this.language = l.getLanguage();
	}

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName == null ? "" : versionName;
    }

    public String getDeviceId() {
        // The id is fetched again when it was empty at construction, so a later call can pick up
        // an id that was not available then.
        if(TextUtils.isEmpty(deviceId))
        {
            this.deviceId = DeviceIdUtils.getDeviceId(context);
        }
        return deviceId == null ? "" : deviceId;
    }

    public String getLanguage2() {
        return language == null ? "" : language;
    }

	public String getNetworkType() {
		try {
			// NetworkUtils codes 1 and 0 map to "w" and "g". Any other code, such as -1, or an
			// exception gives the empty string and clears networkType.
			int networkC = NetworkUtils.getNetworkType(context);
			if (networkC == 1) {
				networkType = "w";
				return "w";
			} else if (networkC == 0) {
				networkType = "g";
				return "g";
			}
			networkType = "";
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			networkType = "";
			return "";
		}
	}

    public String getWifiSsid()
    {
        if("w".equals(networkType)) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                // Quote characters are stripped, so a name reported with surrounding quotes comes
                // back without them.
                if (info.getSSID() != null)
                    return info.getSSID().replaceAll("\"", "");
                else
                    return "";
            }
        }
        return "";
    }

    public String getWifiBssid() {
        if("w".equals(networkType)) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                if (info.getBSSID() != null)
                    return info.getBSSID();
                else
                    return "";
            }
        }
        return "";
    }

    public String getWifiMacAddress() {
        if("w".equals(networkType)) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                String mac = info.getMacAddress();

                // An empty value or the 02:00:00:00:00:00 value the platform reports in place of a
                // real address triggers readMacAddress. If that throws, mac keeps what the
                // platform returned.
                if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
                    try {
                        mac = readMacAddress();
                    }
                    catch (Exception e) {
                    }
                }

                return TextUtils.isEmpty(mac) ? "" : mac;
            }
        }
        return "";
    }

	/**
	 * Tries three sources in order, each only when the previous one left mac empty. First is the
	 * first line of the wlan0 address read through a shell cat. Second is the eth0 address file,
	 * upper-cased and cut to 17 characters (six hex pairs with colons). Third is the hardware
	 * address from NetworkInterface.
	 */
	private static String readMacAddress() {
		String mac = "";
		Process pp = null;
		try {
			pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			String line = "";
			// The loop keeps at most one non-null line; a null first line ends it on the next
			// pass.
			while (true) {
				if (line == null) {
					break;
				}
				line = input.readLine();
				if (line != null) {
					mac = line.trim();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (pp != null) {
				// Destroying the process in finally ends it whether or not reading succeeded.
				pp.destroy();
			}
		}
		if ((mac == null) || ("".equals(mac))) {
			try {
				FileReader fstream = new FileReader("/sys/class/net/eth0/address");
				String content = readAll(fstream);
				fstream.close();
				// substring throws when the file holds fewer than 17 characters, and the catch
				// then leaves mac empty.
				mac = content.toUpperCase().substring(0, 17);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if ((mac == null) || ("".equals(mac))) {
			try {
				mac = getInterfaceMacAddress();
			} catch (Exception e) {
			}
		}
		return mac;
	}

	private static String getInterfaceMacAddress() throws SocketException {
		String macAddressStr = null;
		String name1 = "wlan0";
		String name2 = "eth0";

		Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
		while (interfaces.hasMoreElements()) {
			NetworkInterface networkInterface = interfaces.nextElement();
			byte[] addr = networkInterface.getHardwareAddress();
			if ((addr == null) || (addr.length == 0)) {
				continue;
			}
			StringBuilder buf = new StringBuilder();
			int arrayOfByte2 = addr.length;
			for (int j = 0; j < arrayOfByte2; j++) {
				byte b = addr[j];
				// Each byte becomes two upper-case hex digits plus a colon, so bytes 0x0A and 0xFF
				// give "0A:FF:"; negative bytes print unsigned. The trailing colon is removed
				// below.
				buf.append(String.format("%02X:", new Object[] { Byte.valueOf(b) }));
			}
			if (buf.length() > 0) {
				buf.deleteCharAt(buf.length() - 1);
			}
			String str = buf.toString();
			// If both wlan0 and eth0 have addresses, the later one in the enumeration wins. Other
			// interfaces are ignored, and null is returned if neither is found.
			if (networkInterface.getName().equals(name1)) {
				macAddressStr = str;
			}
			if (networkInterface.getName().equals(name2)) {
				macAddressStr = str;
			}
		}
		return macAddressStr;
	}

	private static String readAll(Reader input) throws Exception {
		StringBuilder sb = new StringBuilder();

		char[] buf = new char[4096];

		// Reads 4096-character chunks until read returns -1.
		int len = input.read(buf);
		while (len >= 0) {
			sb.append(buf, 0, len);
			len = input.read(buf);
		}

		return sb.toString();
	}
}
