package optional.push

import main.MainActivity
import push.listeners.PushOptInCancelListener
import push.listeners.PushOptInNoClickListener
import push.listeners.PushOptInYesClickListener
import skeleton.di.HandlerRegistry
import skeleton.Priority
import skeleton.config.AppConfig
import skeleton.di.Component
import skeleton.di.Dependencies
import skeleton.lib.R
import skeleton.main.ContentLogic
import skeleton.main.MainLifeCycle
import skeleton.misc.Dialogs
import skeleton.system.Storage
import skeleton.system.Toast

/** The PushOptIn tool handles the opt-in feature of push services being not started automatically but only after opt-in credition of the user. */
@HandlerRegistry(MainLifeCycle::class, PushOptInDialog::class, Storage::class)
@Priority(Priority.Value.EARLY)
class PushOptIn(
		val appConfig: AppConfig, val contentLogic: ContentLogic,
		val pushOptInDialog: PushOptInDialog, val storage: Storage,
		val toast: Toast
) : Component,
		MainLifeCycle.Listener, PushOptInDialog.Listener, Storage.Listener
{
	companion object
	{
		// Same string as HandlePushSetting.PREFERENCE_KEY.
		const val KEY_SETTINGS_PUSH_NOTIFICATION = "key_settings_push_notification"
		const val KEY_PUSH_OPT_IN_STATE_GIVEN = "optional.push.opt_in_state_given"
	}

	// Kept in memory only, so a new instance may show the dialog again.
	var dialogAlreadyShown: Boolean = false

	var pushSettingAlreadyExists: Boolean = false

	override fun onAccept()
	{
		storage.putBoolean(KEY_SETTINGS_PUSH_NOTIFICATION, true)

		// Both accept and decline record a decision, which stops the dialog on later resumes.
		storage.putBoolean(KEY_PUSH_OPT_IN_STATE_GIVEN, true)

		toast.showShortResId(R.string.push_opt_in_toast_opt_in)

		contentLogic.handleUrl("track://appstartPushAlertYes")
	}

	override fun onChanged(key: String)
	{
		if (key != KEY_SETTINGS_PUSH_NOTIFICATION)
		{
			return
		}

		// Release records whether the key already existed. If it did not, the first write here
		// only creates it and counts as no opt-in decision.
		if (!pushSettingAlreadyExists)
		{
			// the first change only creates the setting and does not count as an opt-in decision

			pushSettingAlreadyExists = true

			return
		}

		// Any later change of the setting counts as a decision, even without the dialog.
		storage.putBoolean(KEY_PUSH_OPT_IN_STATE_GIVEN, true)
	}

	override fun onDecline()
	{
		storage.putBoolean(KEY_SETTINGS_PUSH_NOTIFICATION, false)

		storage.putBoolean(KEY_PUSH_OPT_IN_STATE_GIVEN, true)

		contentLogic.handleUrl("track://appstartPushAlertNo")
	}

	// Dismissing records no decision, so the dialog can appear again.
	override fun onDismiss()
	{
		contentLogic.handleUrl("track://appstartPushAlertDismissed")
	}

	override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg data: Any)
	{
		when (event)
		{
			MainLifeCycle.Event.ON_RESUME ->
			{
				if (appConfig.isFlagSet("push.require_opt_in"))
				{
					// A decision from the dialog or from changing the setting suppresses the
					// dialog.
					if (storage.getBoolean(KEY_PUSH_OPT_IN_STATE_GIVEN, false))
					{
						return
					}

					if (dialogAlreadyShown)
					{
						return
					}

					val builder = pushOptInDialog.dialogs.createBuilder()
					if (builder != null)
					{
						builder.setTitle(R.string.push_opt_in_dialog_title)
						builder.setMessage(R.string.push_opt_in_dialog_message)
						builder.setPositiveButton(
								R.string.push_opt_in_dialog_yes, PushOptInYesClickListener(pushOptInDialog)
						)
						builder.setNegativeButton(
								R.string.push_opt_in_dialog_no, PushOptInNoClickListener(pushOptInDialog)
						)
						builder.setOnCancelListener(PushOptInCancelListener(pushOptInDialog))
						with(Dialogs) {
							builder.showDialog(pushOptInDialog.dialogs)
						}
					}

					// Set even when no builder was available, so this instance does not retry.
					dialogAlreadyShown = true

					contentLogic.handleUrl("track://appstartPushAlertShown")
				}
				else
				{
					// if there is no preference, the value of the Flag is transmitted
					// if there is a preference, nothing has to be changed

					if (!storage.contains(KEY_SETTINGS_PUSH_NOTIFICATION))
					{
						// if push is enabled set the value of PUSH_NOTIFICATION preference
						if (!appConfig.isFlagSet("push"))
							return
						// Reached only with the push flag set, so this always stores true. With
						// the flag off the key stays absent.
						storage.putBoolean(
								KEY_SETTINGS_PUSH_NOTIFICATION,
								appConfig.isFlagSet("push")
						)
					}
				}
			}
			else ->
			{
				// Noop.
			}
		}
	}

	override fun release(dependencies: Dependencies)
	{
		// check if the value exists before first release() call

		pushSettingAlreadyExists =
				storage.contains(PushOptIn.KEY_SETTINGS_PUSH_NOTIFICATION)
	}

	override fun inject(dependencies: Dependencies)
	{

	}
}
