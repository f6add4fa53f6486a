/*
 * A two-argument function object whose invoke picks one of seven unrelated behaviours by classId,
 * casting the receiver and both arguments to the types that branch expects. The branches do the
 * following: forward pager data to a PagerModel, apply a focus change to a FocusableNode, request
 * focus on an AndroidComposeView, turn a message accessibility action into a list action, compare
 * two KotlinTypes (strict subtype or equality), and flag a JSON element as an unmarked null.
 * classId is fixed at construction, so an instance always takes the same branch. An argument of
 * the wrong type makes the cast throw ClassCastException.
 */
package com.urbanairship.android.layout.model

import androidx.compose.foundation.`BackgroundNode$getOutline$1`
import androidx.compose.foundation.FocusableNode
import androidx.compose.foundation.`FocusableNode$onFocusStateChange$1`
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.HitTestResultKt
import androidx.compose.ui.platform.AndroidComposeView
import androidx.room.util.DBUtil
import coil3.network.HttpException
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.ui.view.MessageListAction
import com.urbanairship.messagecenter.ui.view.MessageListView
import com.urbanairship.messagecenter.ui.widget.EditableRecyclerView
import com.urbanairship.messagecenter.ui.widget.MessageRecyclerAdapter
import com.urbanairship.messagecenter.ui.widget.`MessageRecyclerView$$ExternalSyntheticLambda0`
import com.urbanairship.util.CachedList
import io.grpc.okhttp.internal.Headers
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeChecker
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeCheckerImpl
import kotlinx.coroutines.JobKt
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.JsonElementMarker

/**
 * classId chooses the branch in invoke; the other constructor arguments go unchanged to
 * FunctionReferenceImpl, which makes receiver the object each branch casts and calls into.
 */
public class PagerModel1(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    val classId: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * Branches 0, 1 and 3 return Unit, branch 4 and the last branch return a Boolean, and branches
     * 2 and 5 return whatever the called method returns.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val unit = Unit
        return when (this.classId) {
            0 -> {
                // element type is erased here
                @Suppress("UNCHECKED_CAST")
                val items = arg0 as List<Nothing>
                // Arguments come in (items, flag) order, but onPagesDataUpdated takes the flag
                // first, so they are swapped in the call below.
                val booleanValue = arg1 as Boolean
                (this.receiver as PagerModel).onPagesDataUpdated(booleanValue, items)
                unit
            }
            1 -> {
                val oldValue = arg0 as FocusState
                val newValue = arg1 as FocusState
                val focusableNode = this.receiver as FocusableNode
                // Nothing happens unless the node is attached and the focused flag really changed,
                // so a callback that repeats the same state has no effect.
                if (focusableNode.isAttached) {
                    val focused = (newValue as FocusStateImpl).isFocused
                    if (focused != (oldValue as FocusStateImpl).isFocused) {
                        // The node's own callback runs before any pinning, bounds update or
                        // interaction is emitted.
                        val onFocusChange = focusableNode.onFocusChange
                        if (onFocusChange != null) {
                            onFocusChange.invoke(focused)
                        }
                        if (focused) {
                            JobKt.`launch$default`(focusableNode.coroutineScope, null, null, `FocusableNode$onFocusStateChange$1`(focusableNode, null), 3)
                            // The read-observed block may fill pinnableParent; if it stays null
                            // there is nothing to pin and the stored handle becomes null.
                            val pinnableParent = Ref.ObjectRef<Any?>()
                            HitTestResultKt.observeReads(focusableNode, `BackgroundNode$getOutline$1`(pinnableParent, 3, focusableNode))
                            var pinnedHandle = pinnableParent.element as LazyLayoutPinnableItem?
                            if (pinnedHandle != null) {
                                // The pinned handle is stored so that losing focus can release it
                                // later.
                                pinnedHandle.pin()
                            } else {
                                pinnedHandle = null
                            }
                            focusableNode.pinnedHandle = pinnedHandle
                            // The bounds observer gets new coordinates only when they exist and
                            // their tail node is attached; otherwise it is not notified.
                            val nodeCoordinatorLookaheadAwareTail = focusableNode.globalLayoutCoordinates
                            if (nodeCoordinatorLookaheadAwareTail != null) {
                                val tailNode = nodeCoordinatorLookaheadAwareTail.tail
                                if (tailNode.isAttached) {
                                    val focusedBoundsObserverNode = focusableNode.focusedBoundsObserver
                                    if (focusedBoundsObserverNode != null) {
                                        focusedBoundsObserverNode.onFocusBoundsChanged(focusableNode.globalLayoutCoordinates)
                                    }
                                }
                            }
                        } else {
                            // Losing focus undoes the focus-gain steps: the pin is released and
                            // cleared, and the observer is sent null bounds.
                            val pinnedHandle = focusableNode.pinnedHandle
                            if (pinnedHandle != null) {
                                pinnedHandle.release()
                            }
                            focusableNode.pinnedHandle = null
                            val focusedBoundsObserverNode2 = focusableNode.focusedBoundsObserver
                            if (focusedBoundsObserverNode2 != null) {
                                focusedBoundsObserverNode2.onFocusBoundsChanged(null)
                            }
                        }
                        // Semantics are invalidated on every real focus change, in both
                        // directions.
                        HitTestResultKt.invalidateSemantics(focusableNode)
                        val interactionSource = focusableNode.interactionSource
                        if (interactionSource != null) {
                            if (focused) {
                                // Any Focus still open is closed with an Unfocus before a new
                                // Focus is emitted, so at most one Focus is outstanding and
                                // focusedInteraction always refers to it.
                                val focus = focusableNode.focusedInteraction
                                if (focus != null) {
                                    val unfocus = FocusInteraction.Unfocus(focus)
                                    focusableNode.emitWithFallback(interactionSource, unfocus)
                                    focusableNode.focusedInteraction = null
                                }
                                val newFocus = FocusInteraction.Focus()
                                focusableNode.emitWithFallback(interactionSource, newFocus)
                                focusableNode.focusedInteraction = newFocus
                            } else {
                                // With no stored Focus, losing focus emits nothing.
                                val focus = focusableNode.focusedInteraction
                                if (focus != null) {
                                    val unfocus = FocusInteraction.Unfocus(focus)
                                    focusableNode.emitWithFallback(interactionSource, unfocus)
                                    focusableNode.focusedInteraction = null
                                }
                            }
                        }
                    }
                }
                unit
            }
            // Direction and rect may both be null; they and the result pass through unchanged.
            2 -> AndroidComposeView.`_access$onRequestFocusForOwner_7o62pno`(this.receiver as AndroidComposeView, arg0 as FocusDirection?, arg1 as Rect?)
            3 -> {
                // The receiver's f$0 leads to the recycler view, and from there through its
                // listener and that listener's lock to the MessageListView that gets the action.
                val accessibilityAction = arg0 as MessageRecyclerAdapter.AccessibilityAction
                val message = arg1 as Message
                val accessibilityCallback = this.receiver as `MessageRecyclerView$$ExternalSyntheticLambda0`
                val recyclerView: EditableRecyclerView = accessibilityCallback.`f$0`
                val listener = recyclerView.listener
                // With no listener the accessibility action is dropped without any effect.
                if (listener != null) {
                    val cachedList = listener as CachedList
                    // MARK_READ and DELETE each wrap only this one message in a single-element
                    // list.
                    val action = when (accessibilityAction) {
                        MessageRecyclerAdapter.AccessibilityAction.MARK_READ -> MessageListAction.MarkMessagesRead(DBUtil.listOf(message))
                        MessageRecyclerAdapter.AccessibilityAction.DELETE -> MessageListAction.DeleteMessages(DBUtil.listOf(message))
                        else -> throw HttpException(0)
                    }
                    // If the MessageListView has no listener, the action is built but never sent.
                    val listViewListener = (cachedList.lock as MessageListView).listener
                    if (listViewListener != null) {
                        (listViewListener as Headers).onAction(action)
                    }
                }
                unit
            }
            4 -> {
                val a = arg0 as KotlinType
                val b = arg1 as KotlinType
                val typeChecker = NewKotlinTypeChecker.Default
                // This is a strict subtype test: it is true only when a is a subtype of b and b is
                // not a subtype of a. For example, Int against Any gives true, while Int against
                // Int gives false because each is a subtype of the other.
                typeChecker.isSubtypeOf(a, b) && !typeChecker.isSubtypeOf(b, a)
            }
            5 -> {
                // Equality uses the receiver's checker, not the Default checker used in case 4.
                val first = arg0 as KotlinType
                val second = arg1 as KotlinType
                (this.receiver as NewKotlinTypeCheckerImpl).equalTypes(first, second)
            }
            else -> {
                // The element at index counts as an unmarked null when it is required (not
                // optional) and its descriptor is nullable. For example, a required String?
                // element gives true, and an optional String? or a required String gives false.
                val descriptor = arg0 as SerialDescriptor
                val index = (arg1 as Number).toInt()
                val marker = this.receiver as JsonElementMarker
                var unmarkedNull = false
                if (!descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable) {
                    unmarkedNull = true
                }
                // The flag is overwritten on every call, so the marker reflects only the last
                // index checked.
                marker.isUnmarkedNull = unmarkedNull
                unmarkedNull
            }
        }
    }
}
