/*
 * Contract for starting activities, optionally carrying an extra object, and for relaying activity
 * results to registered listeners, who get that extra back with the result code and data.
 */
package skeleton.main;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultLogic {

    void startActivityWithExtra(Class<? extends Activity> clazz, Object extra);

    void startActivity(Class<? extends Activity> clazz);

    void startIntentWithExtra(Intent intent, Object extra);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void add(Listener listener);

    void remove(Listener listener);

    public interface Listener {

        void onResult(Object extra, int resultCode, Intent data);
    }
}
