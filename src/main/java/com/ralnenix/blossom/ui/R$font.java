/*
 * Maps nine font names to integer identifiers through mutable public static fields, with values
 * rising alphabetically; 0x7f090008 falls inside the sequence but belongs to no field here.
 */
package com.ralnenix.blossom.ui;

public final class R$font {
    public static int inter_bold = 0x7f090005;
    public static int inter_medium = 0x7f090006;
    public static int inter_regular = 0x7f090007;
    public static int sunshine_bold = 0x7f090009;
    public static int sunshine_medium = 0x7f09000a;
    public static int sunshine_regular = 0x7f09000b;
    public static int ubuntu_bold = 0x7f09000c;
    public static int ubuntu_medium = 0x7f09000d;
    public static int ubuntu_regular = 0x7f09000e;

    private R$font() {
    }
}
