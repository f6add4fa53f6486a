package optional.tracking;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import skeleton.di.HandlerRegistry;

import skeleton.log.Log;
import skeleton.main.ContentLogic;
import skeleton.main.Event;
import skeleton.util.Json;

/**
 * Implements tracking of e-commerce events such as products being
 * added to the shopping cart or completed orders.
 *
 * <p>These events are rather too complex to be useful without proper
 * mapping to the tracking provided.
 * For that, they are first converted into simple maps of keys mapped to
 * values - values of course being any kind of objects - to then be used
 * as base to the final tracking, that is tracked over {@link OptTracking}.
 */
@HandlerRegistry(ContentLogic.class)
public class HandleComplexTrackEvents implements ContentLogic.Dispatch {

	@Inject public Json json;
	@Inject public OptTracking tracking;

	@Override
	public void dispatch(Event<?> event) {
		// Each handler parses its data as JSON into its own payload type. All failures are caught
		// inside the handler, so a malformed event never propagates out of dispatch.
		event.whenPrefix("track://add_to_cart/").consume().apply(this::onAddToCart);
		event.whenPrefix("track://purchase_completed/").consume().apply(this::onPurchaseCompleted);
		event.whenPrefix("track://start_checkout/").consume().apply(this::onStartCheckout);
	}

	public final void onAddToCart(String data) {
		try {
			final AddToCartData tdata = json.fromJson(data, AddToCartData.class);
			tracking.track("ADD_TO_CART", tdata);
		} catch (Throwable e) {
			// Catching Throwable means both parse errors and errors from tracking are only logged.
			// The event is dropped and not retried.
			Log.e(null, "invalid tracking data %s - ignored: %s", data, e);
		}
	}

	public final void onPurchaseCompleted(String data) {
		try {
			final PurchaseCompletedData purchase = json.fromJson(data, PurchaseCompletedData.class);
			tracking.track("PURCHASE_COMPLETED", purchase);
		} catch (Throwable e) {
			Log.e(null, "invalid purchase event data %s - ignored: %s", data, e);
		}
	}

	public final void onStartCheckout(String data) {
		try {
			final StartCheckoutData tdata = json.fromJson(data, StartCheckoutData.class);
			tracking.track("START_CHECKOUT", tdata);
		} catch (Throwable e) {
			Log.e(null, "invalid start checkout data %s - ignored: %s", data, e);
		}
	}

	@Keep
	public static class AddToCartData extends HashMap<String, Object> {
		// fields are up to the user of this class
	}

	/**
	 * The purchase payload is a JSON array of objects, while the other two payloads are single
	 * objects.
	 */
	@Keep
	public static class PurchaseCompletedData extends ArrayList<Map<String, Object>> {
		// elements are up to the user of this class
	}

	@Keep
	public static class StartCheckoutData extends HashMap<String, Object> {
		// elements are up to the user of this class
	}
}
