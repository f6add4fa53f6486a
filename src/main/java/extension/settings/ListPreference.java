package extension.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import java.util.Objects;

import main.Main;

import skeleton.lib.R;
import skeleton.misc.Dialogs;
import skeleton.system.ResourceData;

/**
 * A {@link ListPreference} should have an array of entries and an array
 * of corresponding values set. This allows the user to select one entry of the
 * entries which is then returned is its corresponding value.
 */
public class ListPreference extends Preference {
    public final ResourceData resourceData = Main.get(ResourceData.class);
    public final Context context = Main.get(Context.class);
    public final Dialogs dialogs = Main.get(Dialogs.class);
    
    /**
     * Parallel arrays: picking entries[i] selects values[i]. Both must be set before the
     * preference is clicked.
     */
    public String[] entries;
    public Object[] values;
    
    
    public ListPreference(Context context, AttributeSet attrs, int defStyleAttr,
    int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    public ListPreference(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
    public ListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public ListPreference(Context context)
    {
        super(context);
    }
    

    @Override
    public void onClick()
    {
        // Nothing is preselected when the stored value matches no element (index -1). Cancel
        // closes the dialog without any change.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
            .setTitle(getTitle())
            .setSingleChoiceItems(entries, findIndexOfValue(), this::onEntrySelected)
            .setNegativeButton(R.string.app_cancel, (d,w)->{});
        dialogs.show(builder.create(), null);
    }
    
    /**
     * Returns the index of the stored value (in the entry values array).
     *
     * @return The index of the stored value, or -1 if not found
     */
    private int findIndexOfValue() {
        final Object value = getSharedPreferences().getAll().get(getKey());
        for (int i = 0; i < values.length; i++) {
            // Objects.equals also compares types, so a stored String "2" does not match an Integer
            // 2 in values.
            if (Objects.equals(value, values[i])) {
                return i;
            }
        }
        return -1;
    }
    
    
    public void onEntrySelected(DialogInterface dialogInterface, int item)
    {
        // The chosen value is not written here. Storing it is left to the change listener.
        getOnPreferenceChangeListener().onPreferenceChange(this, values[item]);
        dialogInterface.dismiss();
    }
}
