/*
 * Robolectric tests of what SignatureGuard.verifySignature schedules on the main looper. When a
 * package entry carries a signature, a task is queued 2 to 6 seconds ahead. When no such entry is
 * installed, nothing is queued.
 */
package com.evmeren.ctt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void otherSignerGetsExitPosted2To6SecondsAhead() {
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.signatures = new Signature[] {new Signature("0badc0de")};
        // Registering this entry under the app's own package name makes it the package info the
        // guard reads for the app.
        shadowOf(app.getPackageManager()).installPackage(info);
        SignatureGuard.verifySignature(app);
        // The scheduled time is on the uptime clock, so subtracting uptimeMillis gives the
        // remaining delay. For example, a task due at 5000 ms, read at 1000 ms, gives 4000.
        long delay = shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void unreadableSignaturePostsNothing() {
        // Unlike the first test, no package info with signatures is installed before this call.
        SignatureGuard.verifySignature(app);
        // A zero duration here means the looper has no scheduled task.
        assertTrue(shadowOf(getMainLooper()).getNextScheduledTaskTime().isZero());
    }
}
