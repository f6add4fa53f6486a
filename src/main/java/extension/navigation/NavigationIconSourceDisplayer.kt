/*
 * Class that only holds an ImageLoader and declares no methods.
 */
package extension.navigation

import extension.main.ImageLoader

class NavigationIconSourceDisplayer(val imageLoader: ImageLoader) {

}
