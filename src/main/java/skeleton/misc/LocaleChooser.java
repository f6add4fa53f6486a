/*
 * Contract for choosing the app locale: listeners hear the new locale code when it changes, and
 * contexts and resources are wrapped for the chosen locale.
 */
package skeleton.misc;

import android.content.Context;
import android.content.res.Resources;

import skeleton.di.ComponentPriority;

@ComponentPriority(ComponentPriority.Value.FIRST)
public interface LocaleChooser {
	public interface Listener {
		void onLocaleChanged(String localeCode);
	}

	void add(Listener listener);

	Context wrapContext(Context base);

	void remove(Listener listener);

	Resources getLocaleResources(Context context);

}
