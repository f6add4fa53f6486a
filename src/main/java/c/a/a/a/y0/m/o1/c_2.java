package c.a.a.a.y0.m.o1;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import java.util.Calendar;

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

    /** The lifecycle owner (fragment or activity) the view belongs to, or null. */
    public static LifecycleOwner M(View view) {
        return ViewTreeLifecycleOwner.get(view);
    }

    /** The calendar's year. */
    public static int P(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    /** The calendar's day of the month. */
    public static int L(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The calendar's month, as Calendar.MONTH counts it. */
    public static int N(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    /** Shows the view, or takes it out of the layout. */
    public static void s0(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
