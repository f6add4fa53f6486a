package c.a.a.a.y0.m.o1

import android.content.res.Resources

/** These dp in pixels of the screen. */
fun Int.y(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
