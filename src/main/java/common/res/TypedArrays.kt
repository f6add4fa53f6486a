package common.res

import android.content.res.TypedArray

/** The resource id the attribute at the index names, or null when it is unset. */
fun TypedArray.getResourceIdOrNull(index: Int): Int? {
    val id = getResourceId(index, 0)
    return if (id == 0) null else id
}
