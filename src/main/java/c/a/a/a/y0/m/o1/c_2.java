package c.a.a.a.y0.m.o1;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

/** Small helpers. */
public final class c_2 {

    private c_2() {
    }

    /** The size in bytes that the bundle takes when parcelled. */
    public static int K(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }

    /** The lifecycle owner (fragment or activity) the view belongs to, or null. */
    public static LifecycleOwner M(View view) {
        return ViewTreeLifecycleOwner.get(view);
    }
}
