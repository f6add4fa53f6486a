/*
 * Contract that exposes a token, an account id and ready-made auth headers.
 */
package skeleton.shop;

import java.util.Map;

public interface ShopAuthorization {
	public String getToken();
	public String getAccountId();
	Map<String, String> getAuthHeaders();

}
