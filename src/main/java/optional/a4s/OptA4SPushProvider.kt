/*
 * Push provider built on the A4S SDK. start turns push on, refreshes the token and asks for the
 * A4S id. providerName reports a4sId, which stop clears. Every SDK call is skipped when A4S.get
 * returns null.
 */
package optional.a4s

import android.content.Context
import android.os.Bundle
import com.ad4screen.sdk.A4S
import optional.push.OptPushManager
import skeleton.di.HandlerRegistry
import skeleton.log.Log
import skeleton.util.Strings

@HandlerRegistry(OptPushManager::class)
class OptA4SPushProvider(private val context: Context) : OptPushManager.PushProvider {
  var a4sId : String? = null
  private var enabled = false
  private val deviceInfoBundle = Bundle()
  
  override fun start() {
    // Repeated starts do nothing until stop resets the flag.
    if (enabled) return
    enabled = true
    
    A4S.get(context)?.apply {
      setPushEnabled(true)
      refreshPushToken()
    }

    A4S.get(context)?.getA4SId(A4SIdCallback(this))
  }
  
  override fun stop() {
    A4S.get(context)?.setPushEnabled(false)
    enabled = false
    a4sId = null
  }
  
  override val providerName: String?
    get() = a4sId

  fun setDeviceInfo(key : String, value : String ) {
    Log.info("updateDeviceInfo %s %s", key, value)
    
    // Device info builds up in one bundle, and the whole bundle is sent on every call. A blank
    // value removes its key before the bundle is sent.
    if (!Strings.isBlank(value)) {
      deviceInfoBundle.putString(key, value)
    } else {
      Log.info("removing device info %s - value null, empty or blank", key)
      deviceInfoBundle.remove(key)
    }
    A4S.get(context)?.updateDeviceInfo(deviceInfoBundle)
  }
}
