/*
 * Holds the app config and intents; it declares no members.
 */
package extension.misc

import skeleton.config.AppConfig
import skeleton.system.Intents

class ExternalPaymentCallbackHandling(
  private val appConfig: AppConfig,
  private val intents: Intents,
)
