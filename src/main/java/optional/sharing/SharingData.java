/*
 * Holds the title and link that the sharing code passes around.
 */
package optional.sharing;

import androidx.annotation.Keep;

@Keep
public class SharingData {

    public String title;
    public String link;
}
