/*
 * Holds two drawable identifiers as mutable static ints; logo_icon repeats the ui package's
 * logo_icon value, 0x7f0801ec.
 */
package com.ralnenix.blossom.storefinder;

public final class R$drawable {
    public static int logo_icon = 0x7f0801ec;
    public static int shop_finder_map_location = 0x7f08026b;

    private R$drawable() {
    }
}
