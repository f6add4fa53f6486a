/*
 * Material button in the logged-out navigation header. While it is attached to a window, it passes
 * each click on to every listener of NavigationLoggedOutHeaderLogic as onLogin.
 */
package extension.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.button.MaterialButton
import main.Main
import skeleton.navigation.NavigationLoggedOutHeaderLogic

class LoginButtonView : MaterialButton, View.OnClickListener {

    private val navigationHeaderLogic = Main.get(NavigationLoggedOutHeaderLogic::class.java)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach replaces any click listener set from outside. Clearing it on
        // detach leaves a detached button with no listener.
        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The button does no login itself, so with no listeners a click has no effect.
        navigationHeaderLogic.listeners.forEach {
            it.onLogin()
        }

    }

    override fun onDetachedFromWindow() {
        setOnClickListener(null)
        super.onDetachedFromWindow()
    }

}
