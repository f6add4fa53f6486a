/*
 * Saves the login flag and the user as JSON in storage when the session changes, but only when
 * "user.persist_state" is enabled. On the first config update it restores them into
 * SessionDataLogic.
 */
package extension.user

import javax.inject.Inject
import skeleton.di.HandlerRegistry
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.system.Storage
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Json

@HandlerRegistry(AppConfigProvider::class, SessionDataLogic::class)
class StoreSessionDataOnChange : AppConfigProvider.Listener, SessionDataLogic.Listener {
  @Inject lateinit var  storage: Storage
  @Inject lateinit var  json: Json
  @Inject lateinit var  sessionDataLogic: SessionDataLogic

  private var enabled = false
  private var restored = false

  companion object {
    private val USER_INFO = "extension.user.USER_INFO"
    private val LOGIN_INFO = "extension.user.LOGIN_INFO"
  }
  
  override fun onConfigChanged(appConfig: AppConfig) {
    // The current value is the fallback, so a config without the key keeps the previous setting.
    enabled = appConfig.getBoolean("user.persist_state", enabled)
    // The config the app starts with brings back the stored session, once.
    if (restored) return
    restored = true
    // Restoring happens only if persistence is on in that first config and the stored login flag
    // is true. Otherwise storage is not read and later configs never retry.
    if (enabled && storage.getBoolean(LOGIN_INFO, false)) {
      sessionDataLogic.isLoggedIn = true
      sessionDataLogic.user = json.fromJson(storage.getString(USER_INFO, null), UserInfo::class.java)
    }
  }

  // Nothing is stored unless the config's "user.persist_state" is true.
  override fun onLoginStateChanged(loggedIn: Boolean) {
    if (enabled) storage.putBoolean(LOGIN_INFO, loggedIn)
  }

  override fun onUserChanged(info: UserInfo?) {
    if (!enabled) return
    if (info != null) {
      storage.putString(USER_INFO, json.toJson(info))
    } else {
      // A null user deletes the stored JSON rather than writing an empty entry.
      storage.remove(USER_INFO)
    }
  }
}
