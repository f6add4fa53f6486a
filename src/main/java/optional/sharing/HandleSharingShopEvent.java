/*
 * Receives bridge events from the shop and, for the "sharing" event, parses the JSON payload into
 * a title and a link. A valid pair is copied into OptSharingLogic.sharingData, and
 * updatePresentations is called so the button or direct sharing reacts. Any other payload is
 * logged and dropped.
 */
package optional.sharing;

import androidx.annotation.Keep;

import javax.inject.Inject;

import skeleton.di.HandlerRegistry;

import skeleton.log.Log;
import skeleton.shop.ShopEvents;
import skeleton.util.Json;

@HandlerRegistry(ShopEvents.class)
public class HandleSharingShopEvent implements ShopEvents.BridgeEventListener {

    @Inject public Json json;
    @Inject public OptSharingLogic sharingLogic;

    @Keep
    public static class SharingData {
        public String title;
        public String link;
    }

    @Override
    public void onBridgeEvent(String shopUrl, String eventName, String data) {
        if (!eventName.equals("sharing")) return;

        // The literal payload "undefined" is logged and then skipped before any parsing.
        if ("undefined".equals(data)) Log.info("invalid ('undefined') sharing data");

        if ("undefined".equals(data)) return;

        SharingData sharingData = json.fromJson(data, SharingData.class);

        // Both fields must be non-null and non-empty; e.g. {"title":"Shoes","link":""} is
        // rejected.
        if (sharingData != null
            && sharingData.title != null
            && sharingData.link != null
            && !sharingData.title.isEmpty()
            && !sharingData.link.isEmpty()) {

            // The parsed object is the nested SharingData type, so its values are copied into an
            // instance of the package-level SharingData that OptSharingLogic holds.
            sharingLogic.sharingData = new optional.sharing.SharingData() {
                {
                    title = sharingData.title;
                    link = sharingData.link;
                }
            };
            sharingLogic.updatePresentations();
        }
        else {
            Log.e(null, "invalid sharing data %s received - ignored", data);
        }
    }
}
