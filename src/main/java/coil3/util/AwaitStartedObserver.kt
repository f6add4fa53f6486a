package coil3.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralnenix.ogkit.customer.AppLifecycleObserverInitializer
import com.ralnenix.ogkit.customer.CustomerRepository
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.koin.core.context.GlobalContext
import timber.log.Timber

/**
 * Observes the lifecycle and reacts when [onStart] is called: depending on [classId] it either
 * resumes the awaiting continuation or fetches the [CustomerRepository] once the app is in the
 * foreground.
 */
class AwaitStartedObserver(private val classId: Int, private val target: Any) :
  DefaultLifecycleObserver {

  override fun onStart(owner: LifecycleOwner) {
    // Only classId 0 takes the continuation path; any other value is treated as the customer case.
    when (classId) {
      0 -> {
        // onStart fires on every start, and resuming an already resumed continuation throws
        // IllegalStateException.
        @Suppress("UNCHECKED_CAST")
        (target as CancellableContinuation<Unit>).resume(Unit)
      }
      else -> {
        Timber.d("App is in Foreground")
        target as AppLifecycleObserverInitializer
        // Requires Koin to be started.
        GlobalContext.get().get<CustomerRepository>()
      }
    }
  }
}
