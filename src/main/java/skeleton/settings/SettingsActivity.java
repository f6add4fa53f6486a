/*
 * Hosts the settings screen. It wraps its base context with the locale chooser so the screen uses
 * the chosen locale. It then inflates the settings layout and installs its toolbar as the action
 * bar, with an up arrow and the settings title.
 */
package skeleton.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import main.Main;

import skeleton.lib.R;
import skeleton.misc.LocaleChooser;

public class SettingsActivity extends AppCompatActivity {
	/**
	 * A field initialiser runs during construction, before the system calls attachBaseContext, so
	 * the chooser is ready when the context is wrapped.
	 */
	public final LocaleChooser localeChooser = Main.get(LocaleChooser.class);

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(localeChooser.wrapContext(base));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_activity);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.toolbar_navigation_icon);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		// Non-null here because setSupportActionBar has just installed the toolbar.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.settings_title);
	}

	@Override
	public boolean onSupportNavigateUp() {
		// The up arrow leaves the settings as back does: the system opens them, so no parent is named.
		getOnBackPressedDispatcher().onBackPressed();
		return true;
	}
}
