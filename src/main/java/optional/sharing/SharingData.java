package optional.sharing;

import androidx.annotation.Keep;

import r.j.e_2;

/**
 * Title and link holder. HandleSharingShopEvent fills both from the bridge event.
 */
@Keep
public class SharingData extends e_2 {

    public String title;
    public String link;
}
