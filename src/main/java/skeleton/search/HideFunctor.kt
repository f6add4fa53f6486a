package skeleton.search

import skeleton.util.Functors

/**
 * Calls [SearchOverlay.SearchStateListener.onHidden] on the listener it is applied to.
 */
object HideFunctor : Functors.Functor<Any> {
    /**
     * Unchecked cast: applying this to a non-SearchStateListener throws ClassCastException.
     */
    override fun accept(obj: Any) {
        (obj as SearchOverlay.SearchStateListener).onHidden()
    }
}
