/*
 * Looks up the fragment now shown in the main container through a FragmentManager field that must
 * be assigned first. Until it is assigned, the lookup returns null.
 */
package skeleton.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import skeleton.lib.R;

public class FragmentLogic {

    public FragmentManager manager;

    public Fragment getCurrentFragment() {
        if (manager == null) {
            return null;
        }
        return manager.findFragmentById(R.id.main_fragment_container);
    }
}
