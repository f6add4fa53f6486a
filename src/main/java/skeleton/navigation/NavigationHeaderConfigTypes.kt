/*
 * Keeps only the ResourceData passed to its constructor.
 */
package skeleton.navigation

import skeleton.system.ResourceData

class NavigationHeaderConfigTypes(val resourceData: ResourceData) {

}
