package extension.misc

class PresentationChoreographer {

  companion object {
    const val SCOPE_GLOBAL: String = "global"
  }

  /**
   * Maps each scope to its presentations in insertion order. Empty sets remain after removal.
   */
  private val currentItems: MutableMap<String, MutableSet<Presentation>> = LinkedHashMap()

  fun add(presentation: Presentation) {
    when (presentation.rule) {
      // Existing presentations are dismissed before the set is cleared, and the new one is shown
      // last.
      Rule.DISMISS_OTHER -> (currentItems[presentation.scope]?.also {
        it.forEach(Presentation::dismiss)
        it.clear()
        it += presentation
      } ?: run { currentItems[presentation.scope] = mutableSetOf(presentation) }).also {
        presentation.show()
      }
      // Skips only while the scope's set is non-empty, so removing every presentation lets the
      // next one show.
      Rule.SKIP_WHEN_DISPLAYING_OTHER -> if (!currentItems[presentation.scope].isNullOrEmpty()) {
        presentation.skip()
      } else {
        currentItems[presentation.scope] = mutableSetOf(presentation)
        presentation.show()
      }
      // Set semantics: adding an equal presentation again keeps one entry but calls show() again.
      Rule.SHOW_MULTIPLE -> (currentItems[presentation.scope]?.also {
        it += presentation
      } ?: run { currentItems[presentation.scope] = mutableSetOf(presentation) }).also {
        presentation.show()
      }
    }
  }

  /**
   * This does not call dismiss() and leaves an empty set in the map.
   */
  fun remove(presentation: Presentation) {
    currentItems[presentation.scope]?.remove(presentation)
  }

  enum class Rule {

    /**
     * Scope will be erased and dismiss [Presentation.dismiss]() will be invoked on already showing presentations.
     */
    DISMISS_OTHER,

    /**
     * A new presentation is not allowed on top of another as long as an existing one is visible.
     *
     * Additional items requesting to present themselves during that time will be skipped.
     */
    SKIP_WHEN_DISPLAYING_OTHER,

    /**
     * As long as a different [Presentation] is visible, an additional is allowed on top of the previous.
     */
    SHOW_MULTIPLE

  }

  interface Presentation {

    val scope: String

    val rule: Rule

    fun skip()

    fun show()

    fun dismiss()

  }

}
