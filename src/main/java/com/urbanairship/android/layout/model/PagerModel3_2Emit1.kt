/*
 * Continuation object for PagerModel3_2.emit. On resume, invokeSuspend stores the result, marks
 * label and calls emit again with itself, so emit carries on from its saved state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.urbanairship.android.layout.model

import com.urbanairship.android.layout.environment.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

public class PagerModel3_2Emit1(
    @JvmField val `this$0`: PagerModel3_2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * These slots start as null; they are typed to hold a PagerModel3_2, a State.Pager and a
     * PagerModel.Item.
     */
    @JvmField var `L$0`: PagerModel3_2? = null
    @JvmField var `L$1`: State.Pager? = null
    @JvmField var `L$2`: PagerModel.Item? = null
    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // keep the raw result value, as the state machine in emit reads it
        this.result = result.value
        // The sign bit is set and the lower bits of label are kept.
        this.label = this.label or Int.MIN_VALUE
        return this.`this$0`.emit(null, this)
    }
}
