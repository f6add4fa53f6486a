package extension.main

/**
 * Interface to indicate that an assigned toolbar is a own implementation.
 */
interface CustomToolbar
