/*
 * Contract to set, read and clear the start page URL.
 */
package skeleton.shop;

public interface StartPageLogic {
	void setStartPageUrl(String startPageUrl);

	void clear();

	String getStartPageUrl();

}
