/*
 * Reads the Google Play install referrer once and hands it to OptTracking's listeners. When
 * released as a DI component, it opens an InstallReferrerClient connection unless the storage flag
 * shows the referrer was already read. The client reports back through
 * onInstallReferrerSetupFinished. On OK the referrer string goes to the OptTracking listeners, the
 * connection ends and the flag is set. Other response codes only log, so a later release call
 * tries again.
 */
package optional.tracking

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import skeleton.di.Component
import skeleton.di.Dependencies
import skeleton.log.log
import skeleton.log.logFailure
import skeleton.system.Storage

/**
 * Queries for an install referrer.
 */
class HandleReferrer(private val context: Context, private val storage: Storage, private val tracking: OptTracking) : Component, InstallReferrerStateListener {
    /**
     * Assigned only in release, and only while the flag is false; the callbacks read it, so they
     * rely on startConnection having been called from there.
     */
    private lateinit var referrerClient: InstallReferrerClient

    override fun inject(dependencies: Dependencies) {}

    override fun release(dependencies: Dependencies) {
        if (!storage.getBoolean("skeleton.main.SEEN_FIRST_LAUNCH", false)) {
            referrerClient = InstallReferrerClient.newBuilder(context)
                .build()
            // notifies this instance (implements InstallReferrerStateListener) upon significant state-changes
            referrerClient.startConnection(this)
        }
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerResponse.OK -> {
                log { "Connection established." }
                val response: ReferrerDetails = referrerClient.installReferrer
                val installReferrer: String = response.installReferrer

                // notifies registered listeners
                tracking.listeners.forEach { it.onReferrerReceived(installReferrer) }

                referrerClient.endConnection()
                // remembered only once read, so a launch without the service asks again
                storage.putBoolean("skeleton.main.SEEN_FIRST_LAUNCH", true)
            }
            // SERVICE_UNAVAILABLE and FEATURE_NOT_SUPPORTED leave the flag unset; any other code
            // matches no branch and passes without logging.
            InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                logFailure { "Connection couldn't be established." }
            }
            InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                logFailure { "API not available on the current Play Store app." }
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        log { "Disconnected" }
    }
}
