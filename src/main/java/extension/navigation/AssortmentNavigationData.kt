/*
 * The assortment loader parses responses into this model, which adds no fields.
 */
package extension.navigation

import androidx.annotation.Keep

@Keep
class AssortmentNavigationData : NavigationData()
