package extension.main

/**
 * Interface to indicate that the assigned fragment assigns a toolbar by its own.
 */
interface FragmentWithToolbar
