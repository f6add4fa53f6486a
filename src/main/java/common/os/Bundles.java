package common.os;

import android.os.Bundle;
import android.os.Parcel;

/** Bundle helpers. */
public final class Bundles {

    private Bundles() {
    }

    /** The size in bytes that the bundle takes when parcelled. */
    public static int sizeInBytes(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }
}
