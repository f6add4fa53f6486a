package c.a.a.a.y0.m.o1;

import android.content.res.TypedArray;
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

    /** The resource id the attribute at the index names, or null when it is unset. */
    public static Integer k0(TypedArray array, int index) {
        int id = array.getResourceId(index, 0);
        return id == 0 ? null : id;
    }

    /** Shows the view, or hides it without keeping its space. */
    public static void s0(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The lifecycle owner (fragment or activity) the view belongs to, or null. */
    public static LifecycleOwner M(View view) {
        return ViewTreeLifecycleOwner.get(view);
    }
}
