/*
 * Checks that the running app is signed with the expected certificate by comparing the SHA-1
 * fingerprint of its signatures against a value recovered at run time with StringCipher.decrypt.
 * checkSignature reads the package info with GET_SIGNATURES and passes it to getSignatureSha1,
 * which returns a colon-separated uppercase hex string. On a mismatch it shows a dialog the user
 * cannot cancel and returns false; the OK button runs the caller's action.
 */
package com.share.masterkey.android.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.annotation.NonNull;

import belvodor.app.AppDialog;

import com.belvodor.log.DebugLog;
import com.elbebex.core.StringCipher;
import com.share.masterkey.android.R;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * 检查 APK 安装包
 */
public final class ApkSignatureChecker {

    /**
     * 验证 APK 签名
     */
    public static boolean checkSignature(final Activity activity, @NonNull final Runnable action) {
        try {
            String signature = getSignatureSha1(activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES));
            String key = StringCipher.decrypt("6201BDC13E052D3BBDEDACF9F6373076895F22424C0FC5FE3F4F532233F378F0EA25C88F48358A24289068698814A8C4739DE292BABB6FDA55D77F7A8974C5BF",
                    "ZFm8T!uw2Wo^Yi+=",
                    "M0%mLFHpo%AYm$)(");
            // The comparison ignores case and trims the decrypted key, so spacing or case
            // differences in the stored value still match.
            if (signature == null || !signature.equalsIgnoreCase(key.trim())) {
                AppDialog.Builder builder = new AppDialog.Builder(activity);
                builder.setTitle(R.string.invalid_apk_dialog_title);
                builder.setMessage(R.string.invalid_apk_dialog_content);
                builder.setNotCancelable();
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only when the user taps OK, which is after checkSignature has
                        // already returned false.
                        action.run();
                    }
                });
                builder.show();
                return false;
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }
        // Returned both on a match and after any caught exception, such as a failed package lookup
        // or decrypt, so errors count as a pass.
        return true;
    }

    private static String getSignatureSha1(PackageInfo pinfo) {
        try {
            Signature[] sigs = pinfo.signatures;
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // Every signature goes into one digest, so with several signers the result hashes
            // their concatenation rather than any single certificate.
            for (Signature sig : sigs) {
                md.update(sig.toByteArray());
            }
            byte[] digest = md.digest();
            StringBuilder toRet = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF stops negative bytes from sign-extending; for example byte
                // 0x0A gives "a", which is padded to "0a", and a colon goes between bytes but not
                // after the last one, so 20 bytes give 59 characters.
                String hex = Integer.toHexString(0xFF & digest[i]);
                if (hex.length() == 1) {
                    toRet.append("0").append(hex);
                } else {
                    toRet.append(hex);
                }
                if (i < digest.length - 1) {
                    toRet.append(":");
                }
            }
            return toRet.toString().toUpperCase(Locale.getDefault());
        } catch (Exception e) {
            DebugLog.error(e);
            return "";
        }
    }
}
