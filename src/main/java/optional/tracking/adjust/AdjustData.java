package optional.tracking.adjust;

import android.content.Context;

import h.b.a.m1;
import h.b.a.n1;
import h.b.a.o1;
import h.b.a.p1;

import java.util.Objects;

import javax.inject.Inject;

import skeleton.system.BuildConfiguration;
import skeleton.system.TokenSafe;

public class AdjustData implements m1, n1, o1, p1 {

	@Inject public Context context;
	@Inject public BuildConfiguration buildConfiguration;
	@Inject public TokenSafe tokenSafe;

	public String gpsId;
	public String androidId;
	public String trackingId;

	public boolean release;

	public Runnable idUpdateRunnable;

	/**
	 * Stores the given tracking id and runs {@link #idUpdateRunnable} if it changed.
	 */
	public final void setTrackingId(String newId) {
		// Equal ids, including both being null, return early, so idUpdateRunnable runs only on a
		// real change.
		if (Objects.equals(this.trackingId, newId)) return;

		this.trackingId = newId;
		// idUpdateRunnable must be set before the first changing call, or this throws a
		// NullPointerException.
		idUpdateRunnable.run();
	}
}
