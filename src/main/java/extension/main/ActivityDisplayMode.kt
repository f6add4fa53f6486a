/*
 * Display modes for an activity: default, or without action bar.
 */
package extension.main

enum class ActivityDisplayMode {

    DEFAULT,
    NO_ACTION_BAR
}
