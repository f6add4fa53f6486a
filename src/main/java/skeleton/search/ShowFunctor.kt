package skeleton.search

import skeleton.util.Functors

/**
 * Calls [SearchOverlay.SearchStateListener.onShown] on the listener it is applied to.
 */
object ShowFunctor : Functors.Functor<Any> {
    /**
     * Unchecked cast: applying this to a non-SearchStateListener throws ClassCastException.
     */
    override fun accept(obj: Any) {
        (obj as SearchOverlay.SearchStateListener).onShown()
    }
}
