/*
 * Shows the settings screen from an XML preference resource, lets each registered Settings
 * provider add its own entries, and passes stored-value changes on to the Settings listeners.
 * While started it is registered with Storage, so each change arrives in onChanged. That method
 * reapplies the Settings handlers, reads the new raw value and calls every listener, and one
 * listener failing does not stop the others. On start the screen scrolls to the preference named
 * by the launching intent's "target" extra, if there is one.
 */
package extension.settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import extension.system.AndroidStorage;
import main.Main;

import skeleton.lib.R;
import skeleton.log.Log;
import skeleton.settings.Settings;
import skeleton.system.Storage;
import skeleton.util.Strings;

public class ExtSettingsFragment extends PreferenceFragmentCompat implements Storage.Listener
{
    public final Settings settings = Main.get(Settings.class);
    public final Storage storage = Main.get(Storage.class);
    
    
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        // The entries keep their values in the app's Storage (AndroidStorage), so its changes
        // reach onChanged below.
        getPreferenceManager().setSharedPreferencesName(AndroidStorage.NAME);
        setPreferencesFromResource(R.xml.settings, rootKey);
        // Providers run after the XML is inflated, so they can find and extend the entries it
        // declares.
        for (Settings.Provider provider : settings.providers)
        {
            provider.providePreferences(this);
        }
    }
    
    
    @Override
    public void onStart()
    {
        super.onStart();
        settings.applyHandlers(this);
        try
        {
            // Any failure here, such as having no activity, is logged and ignored, so the screen
            // still opens without scrolling.
            final String key = requireActivity().getIntent().getStringExtra("target");
            if (!Strings.isEmptyOrNull(key))
            {
                final Preference preference = findPreference(key);
                if (preference != null)
                {
                    scrollToPreference(preference);
                }
                else
                {
                    Log.e(null, "unknown target ignored: %s", key);
                }
            }
        }
        catch (Throwable t)
        {
            Log.e(t, "ignored");
        }
        // Registering here and removing in onStop means a stopped screen never reacts to storage
        // changes.
        storage.add(this);
    }
    
    
    @Override
    public void onStop()
    {
        storage.remove(this);
        super.onStop();
    }
    
    
    @Override public void onChanged(String key)
    {
        final PreferenceGroup preferenceScreen = getPreferenceManager().getPreferenceScreen();
        final Preference preference =
            preferenceScreen == null ? null : preferenceScreen.findPreference(key);
        // This returns early for keys not shown on this screen, and for any key before the screen
        // exists.
        if (preference == null)
        {
            return;
        }
        settings.applyHandlers(this);
        // The value comes from the raw map, so its type is whatever was stored, and it is null if
        // the key was removed.
        final Object value = preference.getSharedPreferences().getAll().get(key);
        Log.info("%s => %s", key, preference);
        Log.info("%s => %s", key, value);
        for(Settings.Listener l: settings.listeners)
        {
            try
            {
                l.onSettingChanged(key, value);
            }
            catch(Throwable t)
            {
                Log.e(t, "listener %s failed - ignored", l);
            }
        }
    }
}
