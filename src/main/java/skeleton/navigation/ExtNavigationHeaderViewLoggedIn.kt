/*
 * A logged-in drawer header that serves as the presentation for NavigationLoggedInHeaderLogic
 * while it is attached, showing the text it receives in a GradientLabel. On attach it registers
 * itself and asks the logic to show a welcome for the current session user. On detach it
 * unregisters only if it is still the registered presentation.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import main.Main

import skeleton.lib.R

class ExtNavigationHeaderViewLoggedIn : ConstraintLayout, NavigationLoggedInHeaderLogic.Presentation {

  private val navigationHeaderLogic = Main.get(NavigationLoggedInHeaderLogic::class.java)

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  override fun showText(plainOrHtmlText: String) {
    // If the layout has no label with this id, the text is dropped.
    findViewById<GradientLabel>(R.id.navigation_header_label)?.text = plainOrHtmlText
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    navigationHeaderLogic.presentation = this
    // The presentation is set before showWelcome is called, so that the welcome text can reach
    // this view.
    navigationHeaderLogic.showWelcome(navigationHeaderLogic.sessionDataLogic.user)
  }

  override fun onDetachedFromWindow() {
    // A header attached later may already have replaced this one, and this check leaves that
    // registration in place.
    if (this == navigationHeaderLogic.presentation) {
      navigationHeaderLogic.presentation = null
    }
    super.onDetachedFromWindow()
  }
}
