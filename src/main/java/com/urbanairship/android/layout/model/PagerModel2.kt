/*
 * A one-argument function object whose invoke picks one of four behaviours by classId. It runs
 * PagerModel state actions for a list, appends a scroll capture candidate to the receiver vector,
 * runs a pipeline's proceed under a given continuation, or builds a simple type from a protobuf
 * type. Each branch casts the receiver and argument to the types it needs.
 */
package com.urbanairship.android.layout.model

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.scrollcapture.ScrollCaptureCandidate
import io.ktor.util.pipeline.PipelineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer

public class PagerModel2(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    val classId: Int
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (this.classId) {
            // runStateActions gets null as its first argument and the list as its second.
            0 -> {
                // element type is erased here
                @Suppress("UNCHECKED_CAST")
                val items = p1 as List<Nothing>
                (this.receiver as PagerModel).runStateActions(null, items)
                return Unit
            }
            1 -> {
                val candidate = p1 as ScrollCaptureCandidate
                @Suppress("UNCHECKED_CAST")
                val candidates = this.receiver as MutableVector<ScrollCaptureCandidate>
                // Candidates collect in the receiver vector in call order, and duplicates are not
                // filtered.
                candidates.add(candidate)
                return Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = p1 as Continuation<Any>
                val pipelineContext = this.receiver as PipelineContext<*, *>
                // calls proceed directly with the given continuation
                val proceed: suspend () -> Any = pipelineContext::proceed
                // proceed starts at once on the caller's thread with no dispatcher. If it
                // suspends, COROUTINE_SUSPENDED is passed back so the caller suspends as well.
                // Otherwise the value of proceed is dropped and Unit is returned.
                val intrinsic = proceed.startCoroutineUninterceptedOrReturn(continuation)
                if (intrinsic == COROUTINE_SUSPENDED) {
                    return intrinsic
                }
                return Unit
            }
            else -> {
                val type = p1 as ProtoBuf.Type
                // The flag true is passed for every type.
                return (this.receiver as TypeDeserializer).simpleType(type, true)
            }
        }
    }
}
