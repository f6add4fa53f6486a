/*
 * Resolves every key to itself and emits a single empty set of updated keys; as a result callback
 * it only logs the result verbosely.
 */
package com.ralnenix.appkit.l10n.resolver

import com.urbanairship.ResultCallback
import com.urbanairship.UALog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class NoopResolver : Resolver, ResultCallback<Boolean> {
    override val dataUpdatedFlow: Flow<Set<String>> get() = flowOf(emptySet())

    override fun onResult(result: Boolean?) {
        UALog.v("Finished processing notification intent with result %s.", result)
    }

    override fun resolve(key: String): String? = key
}
