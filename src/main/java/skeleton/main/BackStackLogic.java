/*
 * Contract for a fragment back stack. It pushes, replaces and pops fragments, answers questions
 * about its state and its top, and tells listeners when the current fragment changes or the stack
 * becomes empty.
 */
package skeleton.main;

import androidx.fragment.app.Fragment;

public interface BackStackLogic {

    public void add(Listener listener);

    public void remove(Listener listener);

    void push(Fragment fragment);

    public void replaceFragment(Class<? extends Fragment> fragment, Mode mode);

    public void pop(Mode mode);

    public void popAll(Mode mode);

    public void popToRoot();

    public void clear();

    public boolean isEmpty();

    public boolean canGoBack();

    public boolean containsFragment(Class<? extends Fragment> clazz);

    public Fragment peek();

    /**
     * Passed to replaceFragment, pop and popAll. What each constant does is left to
     * implementations.
     */
    public static enum Mode {

        AND_NOTIFY,
        FOR_REPLACEMENT
    }

    public static interface Listener {

        public void onFragmentChanged(int when, Fragment fragment);

        public void onStackEmpty();
    }
}
