package skeleton.config;

import java.io.IOException;
import java.util.Map;

/**
 * Stores the values of the app config for a profile.
 */
public interface AppConfigStorage {

    /**
     * Fetch stored values for this profile.
     */
    Map<String, Object> getValues();

    /** Update stored values for this profile. */
    void setValues(Map<String, Object> nowValues);

    /** Set profile mode. */
    void setMode(int mode) throws IOException;

    /** Checks whether this storage is enabled. */
    boolean isEnabled();

    /** Returns the profile text. */
    String getText();

    /** Sets the profile text. */
    void setText(String text);
}
