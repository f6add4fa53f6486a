/*
 * Teaser view that only supplies the navigation_teaser_center_label layout. All binding comes from
 * AbstractNavigationTeaserView.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet
import skeleton.lib.R

class NavigationTeaserCenterLabelView : AbstractNavigationTeaserView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override val layout get() = R.layout.navigation_teaser_center_label
}
