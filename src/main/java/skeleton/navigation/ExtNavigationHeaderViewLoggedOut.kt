/*
 * A logged-out drawer header that only passes the three standard view constructors on to
 * ConstraintLayout and adds no behaviour of its own.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class ExtNavigationHeaderViewLoggedOut : ConstraintLayout {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
