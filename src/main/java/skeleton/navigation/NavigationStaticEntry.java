/*
 * Pairs a navigation entry with a placement and an offset counted from that placement.
 */
package skeleton.navigation;

public class NavigationStaticEntry {
	public enum Placement { RELATIVE_TO_START, RELATIVE_TO_END }

	public final Placement placement;
	public final int relativeIndex;
	public final NavigationEntry entry;

	public NavigationStaticEntry(Placement placement, int relativeIndex, NavigationEntry entry) {
		this.placement = placement;
		// Stored as a magnitude: -2 and 2 both become 2, so the direction comes only from
		// placement.
		this.relativeIndex = Math.abs(relativeIndex);
		this.entry = entry;
	}

}
