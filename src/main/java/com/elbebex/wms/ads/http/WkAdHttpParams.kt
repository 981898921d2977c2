/*
 * Collects device and app details once into a lazily created singleton, turns them into Report
 * protobuf byte arrays for ad requests, and separately RSA-encrypts a user/token string. The
 * constructor reads every field from AdSdk.instance.context through DeviceInfoUtil. If that
 * context is null on first access, all fields keep their defaults and are never refreshed, so
 * instance should first be touched after the SDK has a context. buildAdRequest and
 * buildRequestBytes both combine those cached fields with AdSdk.instance.googleAdId read at call
 * time, log the report under "DcAD", and return its bytes.
 */
package com.elbebex.wms.ads.http

import android.annotation.SuppressLint
import android.util.Base64
import com.app.proto.device.DeviceProto.Report
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.logErrorWithTag
import com.elbebex.wms.ads.util.DeviceInfoUtil
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Locale
import java.util.Random
import javax.crypto.Cipher

/**
 * The constructor is private, so the only object comes from the companion's lazy holder and its
 * fields are filled once per process.
 */
class WkAdHttpParams private constructor() {

    /**
     * Every field is assigned in initFromContext, and the assignment there shows what it holds.
     * For example, carrier comes from getOsVersion and ipAddress from getNetworkOperator2.
     */
    private var imei: String = ""
    private var mac: String = ""
    private var brand: String = ""
    private var model: String = ""
    private var osVersion: String = ""
    private var appVersion: String = ""
    private var carrier: String = ""
    private var ipAddress: String = ""
    private var screenWidth: String = ""
    private var screenHeight: String = ""
    /**
     * Holds the screen density dpi. buildRequestBytes sends it as a string.
     */
    private var appVersionCode: Int = 0
    private var storageSize: String = ""
    private var bssid: String = ""
    private var networkType: String = ""
    /**
     * Unlike the other fields it defaults to "0". It later holds the app version code as text.
     */
    private var batteryLevel: String = "0"
    private var packageChannel: String = ""
    private var packageName: String = "";

    init {
        initFromContext()
    }

    @SuppressLint("DefaultLocale")
    private fun initFromContext() {
        // With no context the method returns at once, leaving empty strings, 0 and "0" in place.
        val context = AdSdk.instance.context ?: return
        imei = DeviceInfoUtil.getDeviceId2(context)
        mac = DeviceInfoUtil.getMacAddress(context)
        ipAddress = DeviceInfoUtil.getNetworkOperator2(context)
        brand = DeviceInfoUtil.getManufacturer().lowercase(Locale.getDefault())
        model = DeviceInfoUtil.getModel().lowercase(Locale.getDefault())
        osVersion = DeviceInfoUtil.getOsName()
        appVersion = DeviceInfoUtil.getOsRelease()
        carrier = DeviceInfoUtil.getOsVersion()

        // getScreenResolution must return at least two parts separated by "x". Otherwise dp[1]
        // throws and the lazy instance fails to build.
        val dms = DeviceInfoUtil.getScreenResolution(context)
        // resolution has the form "<width>x<height>"
        val dp = dms.split("x".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // dropLastWhile strips only trailing empty pieces, so "1080x2340" gives width "1080" and
        // height "2340".
        screenWidth = dp[0]
        screenHeight = dp[1]

        appVersionCode = DeviceInfoUtil.getDensityDpi(context)

        storageSize = DeviceInfoUtil.getLanguage()

        bssid = DeviceInfoUtil.getAndroidId(context)
        networkType = DeviceInfoUtil.getNetworkType(context)
        batteryLevel = DeviceInfoUtil.getVersionCode(context).toString()
        packageChannel = DeviceInfoUtil.getVersionFromAssets(context)
        packageName = context.packageName
    }

    /**
     * Builds a smaller report than buildRequestBytes, with no id, IMEI, MAC or device strings. The
     * caller supplies dimension, and each optional cpu, rom, patch or kernel value is set only
     * when it is non-null and non-empty; otherwise the proto default stays.
     */
    fun buildAdRequest(tag: String?, dimension: String, cpuAbi: String?, romVersion: String?, patchLevel: String?, kernel: String?): ByteArray {
        val builder = Report.newBuilder()
        // A null tag becomes "", so the report always carries exactly one tag.
        builder.addTags(tag ?: "")
        builder.setDeviceType(Report.DeviceType.MOBILE)
        // The network code maps "w" to WIFI and "g" to 2G. Anything else, including the empty
        // default when no context was present, maps to UNKNOWN.
        when (networkType) {
            "w" -> {
                builder.setNetworkType(Report.NetworkType.WIFI)
            }
            "g" -> {
                builder.setNetworkType(Report.NetworkType.CELLULAR_NET_2G)
            }
            else -> {
                builder.setNetworkType(Report.NetworkType.UNKNOWN)
            }
        }
        builder.setImsi(if (bssid.isEmpty()) "" else bssid)
        // The ad id is read from AdSdk on every call rather than cached, so a value that arrives
        // later is picked up.
        builder.setIpAddress(AdSdk.instance.googleAdId)
        builder.setAndroidId(batteryLevel)
        builder.setIdfa(packageChannel)
        builder.setScreenSize(dimension)

        if (!cpuAbi.isNullOrEmpty()) {
            builder.setCpuAbi(cpuAbi)
        }
        if (!romVersion.isNullOrEmpty()) {
            builder.setRomVersion(romVersion)
        }
        if (!patchLevel.isNullOrEmpty()) {
            builder.setPatchLevel(patchLevel)
        }
        if (!kernel.isNullOrEmpty()) {
            builder.setKernel(kernel)
        }

        val report = builder.build()
        // Logs the full report text at error level before serializing it.
        logErrorWithTag(report.toString(), "DcAD")
        return report.toByteArray()
    }


    /**
     * Builds "user_id=<adId>&token=<tagId>", encrypts it with RSA PKCS#1 v1.5 under the embedded
     * X.509 public key, and returns Base64 without line breaks. It returns "" on any exception,
     * such as the "BC" provider being absent. The plaintext must fit one RSA block (modulus length
     * minus 11 bytes); longer ids make doFinal throw.
     */
    fun encryptUserToken(adId: String, tagId: String): String {
        val userToken = "user_id=${adId}&token=${tagId}"
        try {
            val publicKeyByte = Base64.decode(
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAx9J2R9a5IAo4lakPyHcu\n" +
                        "jBa+cOxhsnmlQGh3jUJV2kwWYt2Xe+lwrGfq3V0l8VO7yrHLevJhsvazM7Mv74YX\n" +
                        "2DxgKUHcK973qAZBc4kNL/6f73NCTWmBu/V6vGFiT0O/TjoPKiLVuwQNEvxvmDTf\n" +
                        "s3cd22uqbnMyKywST1FSwFGIOnxg3+EiQLKPGm3vXl6Xn/qJDBCDIp4tckRQA8nd\n" +
                        "7itbkZ5tardHYiAMkYky3dlWMvnMX808gAut/kJtostBETGITPQc3qkIqpM8jC2l\n" +
                        "Y8z6HNrBwuUNJoP0SN/sdIrhnzIW1GcksPRjSvIaZdp+Ujg2U5LkMEdINU1Q1Zbu\n" +
                        "cwIDAQAB", Base64.NO_WRAP
            )
            //KeyFactory引入了BouncyCastle加解密库
            val keyFactory = KeyFactory.getInstance("RSA", "BC")
            // X509EncodedKeySpec expects DER SubjectPublicKeyInfo bytes, which the decoded literal
            // must supply.
            val encodedKeySpec = X509EncodedKeySpec(publicKeyByte)
            val publicKey = keyFactory.generatePublic(encodedKeySpec)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // Kotlin's toByteArray encodes as UTF-8, so non-ASCII ids take more than one byte each
            // toward the block limit.
            val message = userToken.toByteArray()
            return Base64.encodeToString(cipher.doFinal(message), Base64.NO_WRAP)
        } catch (e: Exception) {
            // A null exception message is logged as the text "null".
            logError(e.message.toString())
        }
        // Reached only after a caught exception, so "" is the failure signal callers must check.
        return ""
    }

    /**
     * Builds the full report from every cached field plus a fresh id, a caller tag and the screen
     * size.
     */
    fun buildRequestBytes(tags: String?, screenSize: String): ByteArray {
        val builder = Report.newBuilder()
        // The offset is nextInt(900)+100, always between 100 and 999. For example, at 1,000,000 ms
        // with nextInt returning 250 the id is 1,000,350. Calls close in time can therefore repeat
        // an id.
        val id = System.currentTimeMillis() + Random().nextInt(900) + 100
        builder.setId("" + id)
        builder.addTags(tags ?: "")
        builder.setDeviceType(Report.DeviceType.MOBILE)
        builder.setOsName(ipAddress)
        builder.setOsVersion(brand)
        builder.setBrand(model)
        builder.setManufacturer(osVersion)
        builder.setModel(appVersion)
        builder.setResolution(carrier)
        // Empty screen dimensions are sent as "0" rather than "".
        builder.setLanguage(if (screenHeight.isNotEmpty()) screenHeight else "0")
        builder.setTimezone(if (screenWidth.isNotEmpty()) screenWidth else "0")
        builder.setAppName(appVersionCode.toString() + "")
        builder.setChannel(storageSize)
        when (networkType) {
            "w" -> {
                builder.setNetworkType(Report.NetworkType.WIFI)
            }
            "g" -> {
                builder.setNetworkType(Report.NetworkType.CELLULAR_NET_2G)
            }
            else -> {
                builder.setNetworkType(Report.NetworkType.UNKNOWN)
            }
        }
        builder.setImsi(if (bssid.isEmpty()) "" else bssid)
        builder.setImei(if (imei.isEmpty()) "" else imei)
        builder.setMacAddress(if (mac.isEmpty()) "" else mac)
        builder.setIpAddress(AdSdk.instance.googleAdId)
        // The values "true", "1" and "" are sent unchanged on every call.
        builder.setSsid("true")
        builder.setSerial("1")
        builder.setBssid("")
        builder.setAndroidId(batteryLevel)
        builder.setIdfa(packageChannel)
        builder.setHostname(packageName)
        builder.setScreenSize(screenSize)

        val report = builder.build()
        logErrorWithTag(report.toString(), "DcAD")
        return report.toByteArray()
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses build only one
         * instance.
         */
        private val lazyInstance = lazy { WkAdHttpParams() }
        val instance: WkAdHttpParams by lazyInstance

    }


}
