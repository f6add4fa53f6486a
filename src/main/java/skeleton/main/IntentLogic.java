/*
 * Sends incoming intents to registered listeners, tagged with whether they came with creation or
 * as a new intent. handleIntent logs every call, including ones with a null intent, and then
 * returns early on null. As a result, listeners only ever receive a non-null intent.
 */
package skeleton.main;

import android.content.Intent;

import skeleton.log.Log;
import skeleton.util.Listeners;

public class IntentLogic {

    public final Listeners<Listener> listeners;

    public IntentLogic() {
        this.listeners = new Listeners<>(IntentLogic.class);
    }

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public void handleIntent(Context context, Intent intent) {
        Log.info("onNewIntent %s %s", context, intent);

        if (intent == null) {
            return;
        }

        // Every registered listener is called. None of them can stop delivery to the rest.
        listeners.forEach(listener -> listener.onIntent(context, intent));
    }

    public void remove(Listener listener) {
        listeners.remove(listener);
    }

    public interface Listener {

        public void onIntent(Context context, Intent intent);
    }

    public enum Context {

        CREATE,
        NEW_INTENT
    }
}
