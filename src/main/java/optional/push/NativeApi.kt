/*
 * Class with no body that only keeps a Retrieval and an AppConfig.
 */
package optional.push

import skeleton.config.AppConfig
import skeleton.network.Retrieval

class NativeApi(val retrieval: Retrieval, val appConfig: AppConfig)
