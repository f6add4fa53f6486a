package extension.search

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import skeleton.di.HandlerRegistry
import skeleton.log.Log
import skeleton.main.ActivityResultLogic
import skeleton.main.ContentLogic
import skeleton.system.Locale

@HandlerRegistry(ActivityResultLogic::class)
class VoiceSearch(val locale: Locale,
                  val activityResultLogic: ActivityResultLogic,
                  private val contentLogic: ContentLogic,
                  val packageManager: PackageManager) : ActivityResultLogic.Listener {
    override fun onResult(requestId: Any?, resultCode: Int, data: Intent?) {
        // Identity check: only results of requests keyed with this instance are handled; a
        // cancelled recognizer (no data) runs no search.
        if (requestId !== this || resultCode != Activity.RESULT_OK)
            return

        // Only the top recognition result is used. It is null if data, the results list or its
        // first entry is missing.
        val query = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        Log.info("Voice search query: $query")

        if (query != null) {
            // The raw query goes into the url unencoded, and the prefix is stripped again on
            // dispatch.
            contentLogic.handleUrl("voiceSearch://$query")
        } else {
            Log.warn("No query in voice search: data: $data")
        }
    }
}
