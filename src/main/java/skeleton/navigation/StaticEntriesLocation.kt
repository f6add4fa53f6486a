/*
 * Navigation that a static entries builder targets, through its location.
 */
package skeleton.navigation

enum class StaticEntriesLocation {
    ASSORTMENT, SERVICE
}
