/*
 * Sealed set of tracking event names for two pre-push dialogs: one name for showing the dialog and
 * one each for the yes, ask-later and never-again buttons.
 */
package optional.push

@Suppress("ClassName")
sealed class PrePushTracking(
		val show: String,
		val buttonYes: String,
		val buttonAskLater: String,
		val buttonNeverAgain: String,
)
{
	object StartDialogue : PrePushTracking(
			show = "prepush_startdialogue_show",
			buttonYes = "prepush_startdialogue_buttonyes",
			buttonAskLater = "prepush_startdialogue_buttonasklater",
			buttonNeverAgain = "prepush_startdialogue_buttonneveragain"
	)

	object PurchaseDialogue : PrePushTracking(
			show = "prepush_purchasedialogue_show",
			buttonYes = "prepush_purchasedialogue_buttonyes",
			buttonAskLater = "prepush_purchasedialogue_buttonasklater",
			buttonNeverAgain = "prepush_purchasedialogue_buttonneveragain"
	)
}
