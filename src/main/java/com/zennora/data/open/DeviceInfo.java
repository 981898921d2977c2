package com.zennora.data.open;

import com.zennora.analytics.DeviceInfoBase;

/**
 * Device ids for the file logger; the same values the analytics agent reads.
 */
final class DeviceInfo extends DeviceInfoBase {
}
