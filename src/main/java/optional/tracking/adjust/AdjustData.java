/*
 * Receives Adjust's event and session callbacks, success and failure alike, and passes each
 * answer's adid to setTrackingId. setTrackingId stores the id and runs idUpdateRunnable only when
 * the id differs from the stored one. The injected context, build configuration and token safe,
 * and the gpsId, androidId and release fields, are kept here as public fields; nothing in this
 * class reads them.
 */
package optional.tracking.adjust;

import android.content.Context;

import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

import java.util.Objects;

import javax.inject.Inject;

import skeleton.system.BuildConfiguration;
import skeleton.system.TokenSafe;

public class AdjustData implements OnEventTrackingSucceededListener, OnEventTrackingFailedListener,
		OnSessionTrackingSucceededListener, OnSessionTrackingFailedListener {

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
		// Objects.equals treats two nulls as equal, so repeated answers with the same adid, or
		// with no adid while none is stored, never re-run the runnable.
		if (Objects.equals(this.trackingId, newId)) return;

		this.trackingId = newId;
		// The field is assigned before the runnable runs, so the runnable can read the new id from
		// trackingId.
		idUpdateRunnable.run();
	}

	/** Every answer from Adjust carries the device's Adjust id, kept as the tracking id. */
	@Override
	public void onFinishedEventTrackingSucceeded(AdjustEventSuccess success) {
		setTrackingId(success.adid);
	}

	@Override
	public void onFinishedEventTrackingFailed(AdjustEventFailure failure) {
		// Failed answers update the id as well; a null adid arriving after a known id counts as a
		// change and clears the stored id.
		setTrackingId(failure.adid);
	}

	@Override
	public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess success) {
		setTrackingId(success.adid);
	}

	@Override
	public void onFinishedSessionTrackingFailed(AdjustSessionFailure failure) {
		setTrackingId(failure.adid);
	}
}
