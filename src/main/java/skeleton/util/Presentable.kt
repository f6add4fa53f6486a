package skeleton.util

/** A logic with at most one attached presentation. */
interface Presentable<P> {

    var presentation: P?

    /** Brings the attached presentation up to date. */
    fun refreshPresentation() {}
}
