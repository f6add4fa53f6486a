/*
 * Tests that the install referrer is handed to tracking listeners once, by the first launch able
 * to read it. The test installs a store package that offers the install referrer service and binds
 * a stub answering every query with utm_source=test. It then runs two cold starts, each adding the
 * same recorder to OptTracking and idling the main looper. Across both starts only one referrer
 * entry may appear.
 */
package optional.tracking

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import main.Main
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HandleReferrerTest {

    @Test
    fun handsTheInstallReferrerOnceFromTheFirstLaunchThatGetsIt() {
        // a Play Store that answers the install referrer query (there was none at the first start)
        val app = RuntimeEnvironment.getApplication() as Main
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = service.packageName
            @Suppress("DEPRECATION")
            versionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = service.packageName }
        })
        packageManager.addServiceIfNotPresent(service)
        packageManager.addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        // Binding to the service returns this stub, whose c returns a Bundle holding
        // utm_source=test under install_referrer for any request.
        shadowOf(app).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", "utm_source=test") }
        })

        val recorder = TrackingRecorder()
        // Two cold starts, so the test shows that the second start does not report the referrer
        // again.
        repeat(2) {
            app.onTerminate()
            app.onCreate()
            // Added again after each onCreate; the same recorder collects the entries from both
            // starts.
            Main[OptTracking::class.java].add(recorder)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf("referrer utm_source=test"), recorder.seen.filter { it.startsWith("referrer") })
    }
}
