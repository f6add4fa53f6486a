/*
 * Forwards a nullable position and a screen id unchanged to OGNative.filterProductReviews when
 * invoked.
 */
package com.ralnenix.blossom.productdetail.productreviewspage.data

import com.ralnenix.appkit.nativeui.OGNative

class FilterProductReviewsUseCase(private val ogNative: OGNative) {
    operator fun invoke(position: Int?, screenId: String) {
        ogNative.filterProductReviews(position, screenId)
    }
}
