/*
 * Holds a listener set for fragment pause and resume events. add and remove change the set. The
 * static notifyListener delivers one event to one given listener, and leaves iterating over the
 * set to the caller.
 */
package skeleton.main;

import androidx.fragment.app.Fragment;

import skeleton.util.Listeners;

public class FragmentLifeCycle {

    public final Listeners<Listener> listeners;

    public FragmentLifeCycle() {
        this.listeners = new Listeners<>(FragmentLifeCycle.class);
    }

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public void remove(Listener listener) {
        listeners.remove(listener);
    }

    public static void notifyListener(final Fragment fragment, final Event event, final Listener listener) {
        listener.onEvent(fragment, event);
    }

    public static enum Event {

        ON_PAUSE,
        ON_RESUME
    }

    public static interface Listener {

        public void onEvent(Fragment fragment, Event event);
    }
}
