/*
 * Shows TutorialActivity at most once: showIfNeeded starts it unless the stored TUTORIAL_SHOWN
 * flag is already true, then sets that flag.
 */
package optional.tutorial;

import javax.inject.Inject;

import skeleton.main.ActivityResultLogic;
import skeleton.system.Storage;

public class OptTutorialManager {
    public static final String TUTORIAL_SHOWN = "optional.tutorial.TUTORIAL_SHOWN";

    @Inject public ActivityResultLogic activityResultLogic;
    @Inject public Storage storage;

    public void showIfNeeded() {
        if (storage.getBoolean(TUTORIAL_SHOWN, false)) {
            return;
        }
        activityResultLogic.startActivity(TutorialActivity.class);
        // The flag is written right after the launch, not when the tutorial ends, so closing it
        // early still counts as shown.
        storage.putBoolean(TUTORIAL_SHOWN, true);
    }
}
