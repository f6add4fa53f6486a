/*
 * Single-method interface for showing text toasts on an activity, short or long.
 */
package com.ralnenix.blossom.promobanner

import android.app.Activity

public fun interface ToastProvider {
    public enum class ToastLength {
        SHORT,
        LONG,
    }

    public fun showToast(
        activity: Activity,
        text: String,
        length: ToastLength,
    )
}
