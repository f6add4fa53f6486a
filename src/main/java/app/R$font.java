/*
 * Holds mutable static int ids for two fonts; the class cannot be instantiated.
 */
package app;

public final class R$font {
  public static int assistant_bold = 2131296256;

  public static int assistant_regular = 2131296257;

  private R$font() {
  }
}
