package optional.a4s

import com.ad4screen.sdk.A4S
import skeleton.log.Log

/** Hands the device's A4S id to the provider once the SDK knows it. */
class A4SIdCallback(private val provider: OptA4SPushProvider) : A4S.Callback<String> {

    override fun onResult(result: String?) {
        provider.a4sId = result
    }

    override fun onError(code: Int, message: String?) = Log.e(null, "no A4S id (%s): %s", code, message)
}
