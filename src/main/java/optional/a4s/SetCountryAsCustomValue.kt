/*
 * Sends the active shop country to the A4S push provider as device info when country events
 * arrive. The device-info key is read from resources. A blank key turns this off, and a code equal
 * to the last one sent is not sent again.
 */
package optional.a4s

import skeleton.di.HandlerRegistry
import skeleton.lib.R
import skeleton.log.Log
import skeleton.main.ContentLogic
import skeleton.main.Event
import skeleton.system.ResourceData
import skeleton.util.Strings

@HandlerRegistry(ContentLogic::class)
class SetCountryAsCustomValue(
  private val pushProvider: OptA4SPushProvider,
  private val resourceData: ResourceData

) : ContentLogic.Dispatch {

  private var activeCountryCode : String? = null

  override fun dispatch(event: Event<*>) {
    // Not consumed: a changed country also clears the search history, whose handler (LAST) consumes it.
    event.whenPrefix("country://changed/").apply { updateCountryCode(it) }
    event.whenPrefix("country://set/").consume().apply { updateCountryCode(it) }
  }

  private fun updateCountryCode(activeCountryCode: String){
    val key = resourceData.getString(R.string.push_device_info_shop_country)
    if (Strings.isNotBlank(key)) {
      // The code is cached only after it is sent, so two events with the same code send it once.
      if ( activeCountryCode != this.activeCountryCode ) {
        Log.info("updateCountryCode %s => %s",key, activeCountryCode)
        pushProvider.setDeviceInfo( key, activeCountryCode )
        this.activeCountryCode = activeCountryCode
      }
    }
  }
  
  
}
