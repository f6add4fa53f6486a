/*
 * Root navigation level view that supplies the assortment navigation logic. The inherited view
 * does the rest.
 */
package extension.navigation

import android.content.Context
import android.util.AttributeSet
import main.Main
import skeleton.navigation.AbstractRootNavigationLevelView
import skeleton.navigation.NavigationAssortmentLogic

/**
 * JvmOverloads generates the one-, two- and three-argument constructors needed for inflation and
 * for code.
 */
class ExtRootNavigationLevelView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyle: Int = 0)
    : AbstractRootNavigationLevelView(context, attrs, defStyle) {

    /**
     * Looked up through Main once for each view instance, while it is being constructed.
     */
    override val navigationAssortmentLogic: NavigationAssortmentLogic = Main.get(NavigationAssortmentLogic::class.java)

}
