/*
 * Compares a hash of the app's first signing certificate with a fixed value and, on mismatch, ends
 * the process after a random delay; if the signature lookup fails, it returns without acting.
 */
package com.evmeren.ctt;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {
    public static void verifySignature(Context context) {
        Signature[] signatures = null;
        try {
            signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception ignored) {
        }

        if (signatures == null || signatures[0] == null) {
            return;
        }


        String sigChars = signatures[0].toCharsString();
        if (sigChars != null) {
            int expected = Integer.valueOf("386333006");
            // String.hashCode of the certificate's hex characters is compared, not the certificate
            // bytes themselves.
            if (sigChars.hashCode() != expected) {
                // 随机延迟 2~6 秒后退出
                Handler handler = new Handler(Looper.getMainLooper());
                // A draw of 3 gives a 5000 ms delay.
                int delaySec = 2 + new Random().nextInt(5); // 2~6
                // Posting to the main looper makes the exit run on the main thread whichever
                // thread called this.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, delaySec * 1000);
            }
        }
    }
}
