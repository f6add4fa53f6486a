package skeleton.search

/**
 * Compares button [CustomSearchButtons.Provider]s by their order.
 */
class ProviderComparator : Comparator<CustomSearchButtons.Provider> {
    override fun compare(o1: CustomSearchButtons.Provider, o2: CustomSearchButtons.Provider): Int {
        // Ascending by order. compareTo cannot overflow the way subtracting the two values could.
        return o1.order.compareTo(o2.order)
    }
}
