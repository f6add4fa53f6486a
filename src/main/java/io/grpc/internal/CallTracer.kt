/*
 * Holds four untyped fields whose meaning is set by the constructor that built the object, and
 * each method casts those fields to the types it needs. Different constructors prepare it as a
 * Crashlytics analytics event waiter, an annotation-array argument collector, a Glide
 * active-resource table, a Room access object for SystemIdInfo rows, an action-mode callback
 * adapter, a per-key Averages cache, a Firestore snapshot fan-out, an emoji metadata index or an
 * operation registry for an evaluator. A method only works on an object whose constructor stored
 * matching objects in the fields it reads. Otherwise its casts throw ClassCastException.
 */
package io.grpc.internal

import android.content.Context
import android.database.Cursor
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.SupportActionModeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.MutableScatterMap
import androidx.collection.SimpleArrayMap
import androidx.compose.foundation.lazy.layout.Averages
import androidx.core.internal.view.SupportMenuItem
import androidx.emoji2.text.MetadataRepo
import androidx.emoji2.text.TypefaceEmojiRasterizer
import androidx.emoji2.text.flatbuffer.MetadataList
import androidx.emoji2.text.flatbuffer.Table
import androidx.navigation.NavArgsLazy
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.work.`Worker$1`
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.WorkerWrapper.Builder
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.WorkGenerationalId
import com.bumptech.glide.load.engine.`ActiveResources$1`
import com.bumptech.glide.load.engine.ActiveResources
import com.bumptech.glide.load.engine.Engine
import com.bumptech.glide.load.engine.EngineKey
import com.bumptech.glide.load.engine.EngineResource
import com.bumptech.glide.load.engine.Resource
import com.google.android.gms.internal.measurement.zzai
import com.google.android.gms.internal.measurement.zzaq
import com.google.android.gms.internal.measurement.zzar
import com.google.android.gms.internal.measurement.zzat
import com.google.android.gms.internal.measurement.zzaw
import com.google.android.gms.internal.measurement.zzbv
import com.google.android.gms.internal.measurement.zze
import com.google.android.gms.internal.measurement.zzg
import com.google.android.gms.internal.measurement.zzgd.zzd
import com.google.android.gms.internal.measurement.zzl
import com.google.android.gms.internal.measurement.zzz
import com.google.android.gms.tasks.zzs
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.core.EventManager
import com.google.firebase.firestore.core.Query
import com.google.firebase.firestore.core.QueryListener
import com.google.firebase.firestore.core.ViewSnapshot
import com.urbanairship.`PreferenceDataDao_Impl$1`
import com.urbanairship.job.RateLimiter
import com.urbanairship.util.SerialQueue
import io.ktor.util.getColumnIndexOrThrow
import java.io.Serializable
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawProjectionComputer
import kotlin.reflect.jvm.internal.impl.load.kotlin.BinaryClassAnnotationAndConstantLoaderImpl
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue.Value.NormalClass
import kotlin.reflect.jvm.internal.impl.resolve.constants.TypedArrayValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.utils.DFS
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.`BufferedChannel$$ExternalSyntheticLambda0`
import okhttp3.Dispatcher

/**
 * Implements the Crashlytics receiver and logger interfaces and the annotation array visitor
 * directly; the other methods are plain public methods that depend on how the fields were filled.
 */
class CallTracer : AnalyticsEventReceiver, AnalyticsEventLogger, AnnotationArrayArgumentVisitor {

    /**
     * Like the other three fields, this has no fixed type; a method finds the value it expects
     * here only if the object came from the matching constructor.
     */
    @JvmField
    var callsStarted: Any? = null
    @JvmField
    var callsSucceeded: Any? = null
    @JvmField
    var callsFailed: Any? = null
    @JvmField
    var timeProvider: Any? = null

    // Constructors

    constructor()

    /**
     * Stores the four values exactly as given, with no checks; the caller decides which role the
     * object plays.
     */
    constructor(timeProvider: Serializable?, callsStarted: Any?, callsSucceeded: Any?, callsFailed: Any?) {
        this.timeProvider = timeProvider
        this.callsStarted = callsStarted
        this.callsSucceeded = callsSucceeded
        this.callsFailed = callsFailed
    }

    /**
     * Values 3, 7, 8 and 9 pick a prepared setup, and any other value falls to the default branch;
     * for example, type 3 prepares the object for getAverage.
     */
    constructor(type: Int) {
        when (type) {
            3 -> {
                // The Averages here act as defaults that getAverage copies into each new entry,
                // and the scatter map holds one Averages per key.
                timeProvider = Averages()
                callsStarted = MutableScatterMap<Any?, Any?>()
            }
            7 -> {
                // Fills all four fields with empty keyed collections of different kinds.
                timeProvider = ArrayMap<Any?, Any?>(0)
                callsStarted = SparseArray<Any?>()
                callsSucceeded = LongSparseArray<Any?>(null)
                callsFailed = ArrayMap<Any?, Any?>(0)
            }
            8 -> {
                // This setup matches activate and cleanupActiveReference: the HashMap maps keys to
                // weak references and the ReferenceQueue receives them once cleared.
                val executor: Executor = Executors.newSingleThreadExecutor(`ActiveResources$1`(0))
                callsStarted = HashMap<Any?, Any?>()
                callsSucceeded = ReferenceQueue<Any?>()
                timeProvider = executor
                // The task receives this object before the constructor returns; by then
                // callsStarted, callsSucceeded and timeProvider are set, but callsFailed is still
                // null, and cleanupActiveReference needs it to be an Engine.
                executor.execute(`Worker$1`(20, this))
            }
            9 -> {
                // Builds the queue that evaluate passes results to; it gets a HashMap and a
                // default group, then one group per category of zzbv constants below.
                val queue = SerialQueue(16, false)
                queue.nextTaskNumber = HashMap<Any?, Any?>()
                queue.currentTaskNumber = zzaw(6)
                // Groups of operations, each registered with the queue
                val bitwiseGroup = zzaw(0)
                // Every group is built the same way: its zza list collects the constants of one
                // category, and only then is the group handed to queue.zza.
                val bitwiseOps = bitwiseGroup.zza
                bitwiseOps.add(zzbv.BITWISE_AND)
                bitwiseOps.add(zzbv.BITWISE_LEFT_SHIFT)
                bitwiseOps.add(zzbv.BITWISE_NOT)
                bitwiseOps.add(zzbv.BITWISE_OR)
                bitwiseOps.add(zzbv.BITWISE_RIGHT_SHIFT)
                bitwiseOps.add(zzbv.BITWISE_UNSIGNED_RIGHT_SHIFT)
                bitwiseOps.add(zzbv.BITWISE_XOR)
                queue.zza(bitwiseGroup)
                val comparisonGroup = zzaw(1)
                val comparisonOps = comparisonGroup.zza
                comparisonOps.add(zzbv.EQUALS)
                comparisonOps.add(zzbv.GREATER_THAN)
                comparisonOps.add(zzbv.GREATER_THAN_EQUALS)
                comparisonOps.add(zzbv.IDENTITY_EQUALS)
                comparisonOps.add(zzbv.IDENTITY_NOT_EQUALS)
                comparisonOps.add(zzbv.LESS_THAN)
                comparisonOps.add(zzbv.LESS_THAN_EQUALS)
                comparisonOps.add(zzbv.NOT_EQUALS)
                queue.zza(comparisonGroup)
                val controlGroup = zzaw(2)
                val controlOps = controlGroup.zza
                controlOps.add(zzbv.APPLY)
                controlOps.add(zzbv.BLOCK)
                controlOps.add(zzbv.BREAK)
                controlOps.add(zzbv.CASE)
                controlOps.add(zzbv.DEFAULT)
                controlOps.add(zzbv.CONTINUE)
                controlOps.add(zzbv.DEFINE_FUNCTION)
                controlOps.add(zzbv.FN)
                controlOps.add(zzbv.IF)
                controlOps.add(zzbv.QUOTE)
                controlOps.add(zzbv.RETURN)
                controlOps.add(zzbv.SWITCH)
                controlOps.add(zzbv.TERNARY)
                queue.zza(controlGroup)
                val logicalGroup = zzaw(3)
                val logicalOps = logicalGroup.zza
                logicalOps.add(zzbv.AND)
                logicalOps.add(zzbv.NOT)
                logicalOps.add(zzbv.OR)
                queue.zza(logicalGroup)
                val loopGroup = zzaw(4)
                val loopOps = loopGroup.zza
                loopOps.add(zzbv.FOR_IN)
                loopOps.add(zzbv.FOR_IN_CONST)
                loopOps.add(zzbv.FOR_IN_LET)
                loopOps.add(zzbv.FOR_LET)
                loopOps.add(zzbv.FOR_OF)
                loopOps.add(zzbv.FOR_OF_CONST)
                loopOps.add(zzbv.FOR_OF_LET)
                loopOps.add(zzbv.WHILE)
                queue.zza(loopGroup)
                val mathGroup = zzaw(5)
                val mathOps = mathGroup.zza
                mathOps.add(zzbv.ADD)
                mathOps.add(zzbv.DIVIDE)
                mathOps.add(zzbv.MODULUS)
                mathOps.add(zzbv.MULTIPLY)
                mathOps.add(zzbv.NEGATE)
                mathOps.add(zzbv.POST_DECREMENT)
                mathOps.add(zzbv.POST_INCREMENT)
                mathOps.add(zzbv.PRE_DECREMENT)
                mathOps.add(zzbv.PRE_INCREMENT)
                mathOps.add(zzbv.SUBTRACT)
                queue.zza(mathGroup)
                val miscGroup = zzaw(7)
                val miscOps = miscGroup.zza
                miscOps.add(zzbv.ASSIGN)
                miscOps.add(zzbv.CONST)
                miscOps.add(zzbv.CREATE_ARRAY)
                miscOps.add(zzbv.CREATE_OBJECT)
                miscOps.add(zzbv.EXPRESSION_LIST)
                miscOps.add(zzbv.GET)
                miscOps.add(zzbv.GET_INDEX)
                miscOps.add(zzbv.GET_PROPERTY)
                miscOps.add(zzbv.NULL)
                miscOps.add(zzbv.SET_PROPERTY)
                miscOps.add(zzbv.TYPEOF)
                miscOps.add(zzbv.UNDEFINED)
                miscOps.add(zzbv.VAR)
                queue.zza(miscGroup)
                // Keeping the queue in timeProvider is what lets evaluate route zzat and zzar
                // results to it.
                timeProvider = queue
                // The dispatcher goes into callsSucceeded, which evaluate reads, and callsStarted
                // takes the value of its zza call.
                val dispatcher = Dispatcher(null, queue)
                callsSucceeded = dispatcher
                callsStarted = dispatcher.zza()
                // The registry's map is created before it is registered under "require", so the
                // entry put next is added to that same map.
                val registry = zzl()
                registry.zza_3 = HashMap<Any?, Any?>()
                callsFailed = registry
                dispatcher.zzc("require", zzz(registry))
                val platform = zze()
                @Suppress("UNCHECKED_CAST")
                (registry.zza_3 as HashMap<Any?, Any?>).put("internal.platform", platform)
                // Registers "runtime.counter" starting at 0.0.
                dispatcher.zzc("runtime.counter", zzai(0.0))
            }
            else -> {
                // The default setup gives the three call fields separate GrpcAttributes.create()
                // values and uses the system time provider.
                val provider = `GrpcUtil$3`.SYSTEM_TIME_PROVIDER
                callsStarted = GrpcAttributes.create()
                callsSucceeded = GrpcAttributes.create()
                callsFailed = GrpcAttributes.create()
                timeProvider = provider
            }
        }
    }

    /**
     * Builds an emoji index from flatbuffer metadata: callsStarted gets the code points as UTF-16
     * chars, and callsSucceeded becomes a root MetadataRepo.Node holding one rasterizer per entry.
     */
    constructor(callsFailed: Typeface, timeProvider: MetadataList) {
        this.callsFailed = callsFailed
        this.timeProvider = timeProvider
        callsSucceeded = MetadataRepo.Node(1024)
        // Length of the vector stored at field offset 6
        val listOffset = timeProvider.__offset(6)
        val length: Int
        if (listOffset != 0) {
            val vectorPos = listOffset + timeProvider.bb_pos
            val start = (timeProvider.bb as ByteBuffer).getInt(vectorPos) + vectorPos
            length = (timeProvider.bb as ByteBuffer).getInt(start)
        } else {
            length = 0
        }
        // Allows two chars per entry because Character.toChars writes two UTF-16 units for code
        // points above U+FFFF; 3 entries give 6 chars.
        callsStarted = CharArray(length * 2)
        // Reads the same vector length again to drive the loop, so count equals length and every
        // entry fits in the array.
        val countOffset = timeProvider.__offset(6)
        val count: Int
        if (countOffset != 0) {
            val vectorPos = countOffset + timeProvider.bb_pos
            val start = (timeProvider.bb as ByteBuffer).getInt(vectorPos) + vectorPos
            count = (timeProvider.bb as ByteBuffer).getInt(start)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            // Each rasterizer reads its entry through this object's fields, so timeProvider and
            // callsFailed must be set before this loop runs.
            val rasterizer = TypefaceEmojiRasterizer(this, index)
            val metadataItem: Table = rasterizer.getMetadataItem()
            val idOffset = metadataItem.__offset(4)
            // The code point is the int field at table offset 4, or 0 when that field is missing.
            val codepoint = if (idOffset != 0) (metadataItem.bb as ByteBuffer).getInt(idOffset + metadataItem.bb_pos) else 0
            // Entry index i owns chars 2i and 2i+1; for index 2 that is chars 4 and 5.
            val charIndex = index * 2
            Character.toChars(codepoint, callsStarted as CharArray, charIndex)
            // An entry with no code points fails here, before end could become -1.
            Room.checkArgument("invalid metadata codepoint length", rasterizer.getCodepointsLength() > 0)
            // The rasterizer is inserted under its code point sequence from index 0 to end
            // inclusive.
            val end = rasterizer.getCodepointsLength() - 1
            (callsSucceeded as MetadataRepo.Node).put(rasterizer, 0, end)
        }
    }

    /**
     * Stores the resolver components, the type parameter resolver and a lazy value, and builds in
     * callsFailed a NavArgsLazy that refers back to this object and holds an upper-bound eraser.
     */
    constructor(
        timeProvider: JavaResolverComponents,
        callsStarted: TypeParameterResolver,
        callsSucceeded: Lazy<*>
    ) {
        this.timeProvider = timeProvider
        this.callsStarted = callsStarted
        this.callsSucceeded = callsSucceeded
        this.callsFailed = NavArgsLazy().also { lazy ->
            lazy.navArgsClass = this
            lazy.argumentProducer = callsStarted
            val typeComputer = RawProjectionComputer()
            lazy.cached = TypeParameterUpperBoundEraser(typeComputer)
        }
    }

    /**
     * Both function arguments must be FunctionReferenceImpl instances, or the casts below throw.
     */
    constructor(
        timeProvider: BufferedChannel<*>,
        function: Function3<*, *, *, *>,
        function1: Function3<*, *, *, *>,
        callsFailed: `BufferedChannel$$ExternalSyntheticLambda0`
    ) {
        this.timeProvider = timeProvider
        callsStarted = function as FunctionReferenceImpl
        callsSucceeded = function1 as FunctionReferenceImpl
        this.callsFailed = callsFailed
    }

    // AnalyticsEventReceiver / AnalyticsEventLogger

    override fun logEvent(bundle: Bundle) {
        // Locking on callsSucceeded lets one event wait at a time. The event goes to the zzs in
        // timeProvider, then the call waits up to 500 units of the TimeUnit in callsStarted for
        // onEvent to release the latch.
        synchronized(callsSucceeded!!) {
            Objects.toString(bundle)
            Log.isLoggable("FirebaseCrashlytics", 2)
            // The latch is created before the event is forwarded, so a reply that arrives at once
            // on another thread still finds a latch to count down.
            callsFailed = CountDownLatch(1)
            (timeProvider as zzs).logEvent(bundle)
            Log.isLoggable("FirebaseCrashlytics", 2)
            try {
                // await returns false on timeout, and an interrupt is caught; in both cases the
                // method goes on and clears the latch.
                if ((callsFailed as CountDownLatch).await(500L, callsStarted as TimeUnit)) {
                    Log.isLoggable("FirebaseCrashlytics", 2)
                }
            } catch (e: InterruptedException) {}
            // Once this is cleared, a late onEvent finds no latch and does nothing.
            callsFailed = null
        }
    }

    override fun onEvent(bundle: Bundle?, s: String?) {
        // With no logEvent waiting, this returns at once; only an event named "_ae" releases the
        // waiting call.
        val latch = callsFailed as? CountDownLatch ?: return
        if ("_ae" == s) {
            latch.countDown()
        }
    }

    // AnnotationArrayArgumentVisitor

    override fun visit(o: Any?) {
        // In visitor mode, timeProvider collects the array elements, callsStarted is the loader,
        // callsSucceeded is the argument Name and callsFailed holds the owning annotation's state;
        // each raw value becomes a constant through the loader.
        @Suppress("UNCHECKED_CAST")
        (timeProvider as ArrayList<Any?>).add(
            BinaryClassAnnotationAndConstantLoaderImpl.`_access$createConstant`(
                callsStarted as BinaryClassAnnotationAndConstantLoaderImpl,
                callsSucceeded as Name,
                o
            )
        )
    }

    /**
     * Enum entries are stored directly as EnumValue with no loader call.
     */
    override fun visitEnum(id: ClassId, name: Name) {
        @Suppress("UNCHECKED_CAST")
        (timeProvider as ArrayList<Any?>).add(EnumValue(id, name))
    }

    /**
     * The loader fills a new list for the nested annotation; the returned RateLimiter gets that
     * visitor, this array visitor and the list.
     */
    override fun visitAnnotation(id: ClassId): AnnotationArgumentVisitor {
        val list = ArrayList<Any?>()
        val annVisitor = (callsStarted as BinaryClassAnnotationAndConstantLoaderImpl).loadAnnotation(
            id,
            SourceElement.NO_SOURCE,
            list
        )
        return RateLimiter(annVisitor, this, list)
    }

    /**
     * Class literals are wrapped as a NormalClass KClassValue.
     */
    override fun visitClassLiteral(value: ClassLiteralValue) {
        @Suppress("UNCHECKED_CAST")
        (timeProvider as ArrayList<Any?>).add(KClassValue(NormalClass(value)))
    }

    /**
     * Does nothing when the argument name is null. Otherwise the collected elements go either into
     * the arguments map or into the container's annotation list.
     */
    override fun visitEnd() {
        @Suppress("UNCHECKED_CAST")
        val visitor = timeProvider as ArrayList<ConstantValue<*>>
        // The Builder fields are reused as holders: mConfiguration is the annotation class,
        // mForegroundProcessor the argument map, mWorkTaskExecutor the loader, mWorkDatabase the
        // annotation ClassId and mWorkSpec the result collection.
        val result = callsFailed as Builder
        val name = callsSucceeded as Name?
        if (name != null) {
            val findAnnotationParameterByName: ValueParameterDescriptorImpl? = getAnnotationParameterByName(
                name,
                result.mConfiguration as ClassDescriptor
            )
            // When the annotation class declares a parameter with this name, the compacted
            // elements are stored under the name as a TypedArrayValue of that parameter's type.
            if (findAnnotationParameterByName != null) {
                @Suppress("UNCHECKED_CAST")
                val arguments = result.mForegroundProcessor as HashMap<Any?, Any?>
                val list = DFS.compact(visitor)
                val type: KotlinType = findAnnotationParameterByName.type
                arguments.put(name, TypedArrayValue(list, type))
            } else if ((result.mWorkTaskExecutor as BinaryClassAnnotationAndConstantLoaderImpl).isImplicitRepeatableContainer(
                    result.mWorkDatabase as ClassId
                )
                && name.asString() == "value"
            ) {
                // For an implicit repeatable container's "value" argument, each nested annotation
                // is unwrapped; in any other case the collected elements are dropped.
                val elements = ArrayList<AnnotationValue>()
                for (element in visitor) {
                    // Elements that are not annotations are skipped here.
                    if (element is AnnotationValue) {
                        elements.add(element)
                    }
                }
                @Suppress("UNCHECKED_CAST")
                val collection = result.mWorkSpec as MutableCollection<Any?>?
                for (elem in elements) {
                    // The result collection must be non-null at this point, or !! throws.
                    collection!!.add(elem.value as AnnotationDescriptor)
                }
            }
        }
    }

    /**
     * Replaces any existing entry for the key, under this object's lock.
     */
    @Synchronized
    fun activate(key: EngineKey, resource: EngineResource<*>) {
        @Suppress("UNCHECKED_CAST")
        val resources = callsStarted as HashMap<Any?, Any?>
        @Suppress("UNCHECKED_CAST")
        val resourcesQueue = callsSucceeded as ReferenceQueue<EngineResource<*>>
        val removed = resources.put(
            key,
            ActiveResources.ResourceWeakReference(key, resource, resourcesQueue)
        ) as ActiveResources.ResourceWeakReference?
        if (removed != null) {
            // The old reference is detached: clear() does not enqueue it, and its null resource
            // makes cleanupActiveReference return before releasing anything for it.
            removed.resource = null
            removed.clear()
        }
    }

    /**
     * Runs for a reference taken from the queue. The map entry and the resource are read under the
     * lock, and the release call runs after the lock is freed.
     */
    fun cleanupActiveReference(ref: ActiveResources.ResourceWeakReference) {
        val resource: Resource<Any?>
        synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            (callsStarted as HashMap<Any?, Any?>).remove(ref.key)
            // A non-cacheable reference, or one whose resource was already nulled, is only removed
            // from the map.
            if (!ref.isCacheable) return
            @Suppress("UNCHECKED_CAST")
            resource = (ref.resource ?: return) as Resource<Any?>
        }
        // The resource is wrapped again with flags true and false, and the wrapper is handed to
        // the Engine in callsFailed.
        val engineResource = EngineResource(resource, true, false, ref.key, callsFailed as Engine)
        (callsFailed as Engine).onResourceReleased(ref.key, engineResource)
    }

    /**
     * Returns the first row that matches both the id and the generation, or null when no row
     * matches.
     */
    fun getSystemIdInfo(asi: WorkGenerationalId): SystemIdInfo? {
        val acquire = RoomSQLiteQuery.acquire(
            2,
            "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?"
        )
        if (asi.workSpecId == null) {
            // In SQL a comparison with NULL is never true, so a null workSpecId matches no row and
            // the method returns null.
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, asi.workSpecId)
        }
        acquire.bindLong(2, asi.generation.toLong())
        val workDatabase_Impl = timeProvider as WorkDatabase_Impl
        // Guards against running a blocking query inside a suspending transaction.
        workDatabase_Impl.assertNotSuspendingTransaction()
        val cursor: Cursor = DBUtil.query(workDatabase_Impl, acquire, false)
        return try {
            val workspecidColumnIndex = getColumnIndexOrThrow(cursor, "work_spec_id")
            val generationColumnIndex = getColumnIndexOrThrow(cursor, "generation")
            val systemIdColumnIndex = getColumnIndexOrThrow(cursor, "system_id")
            // Only the first row is read; a null work_spec_id column gives a null id.
            if (cursor.moveToFirst()) {
                SystemIdInfo(
                    if (cursor.isNull(workspecidColumnIndex)) null else cursor.getString(workspecidColumnIndex),
                    cursor.getInt(generationColumnIndex),
                    cursor.getInt(systemIdColumnIndex)
                )
            } else {
                null
            }
        } finally {
            // The cursor is closed and the pooled query released even when reading throws.
            cursor.close()
            acquire.release()
        }
    }

    /**
     * Marks the transaction successful only if insert returns normally; ending the transaction
     * commits in that case and rolls back otherwise.
     */
    fun insertSystemIdInfo(systemIdInfo: SystemIdInfo) {
        val workDatabase_Impl = timeProvider as WorkDatabase_Impl
        workDatabase_Impl.assertNotSuspendingTransaction()
        workDatabase_Impl.beginTransaction()
        try {
            (callsStarted as `PreferenceDataDao_Impl$1`).insert(systemIdInfo)
            workDatabase_Impl.setTransactionSuccessful()
        } finally {
            workDatabase_Impl.internalEndTransaction()
        }
    }

    /**
     * In adapter mode, timeProvider is the framework callback, callsStarted the Context,
     * callsSucceeded the list of wrappers and callsFailed the menu cache.
     */
    fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        val wrapper = getActionModeWrapper(mode)
        val wrappedItem = MenuItemWrapperICS(callsStarted as Context, item as SupportMenuItem)
        return (timeProvider as android.view.ActionMode.Callback).onActionItemClicked(wrapper, wrappedItem)
    }

    fun onCreateActionMode(mode: ActionMode, menu: MenuBuilder): Boolean {
        val wrapper = getActionModeWrapper(mode)
        @Suppress("UNCHECKED_CAST")
        val collection = callsFailed as SimpleArrayMap<Menu?, Menu?>
        // Each MenuBuilder is wrapped once and the wrapper cached, so repeated calls pass the same
        // compat menu to the callback.
        var compat = collection.get(menu)
        if (compat == null) {
            val ctx = callsStarted as Context
            compat = MenuWrapperICS(ctx, menu)
            collection.put(menu, compat)
        }
        return (timeProvider as android.view.ActionMode.Callback).onCreateActionMode(wrapper, compat)
    }

    /**
     * Looks up the wrapper by identity of the wrapped mode and skips null slots. When none is
     * found, a new wrapper is appended, so the list grows by one for each distinct mode.
     */
    fun getActionModeWrapper(mode: ActionMode): SupportActionModeWrapper {
        @Suppress("UNCHECKED_CAST")
        val list = callsSucceeded as ArrayList<SupportActionModeWrapper?>
        var i = 0
        val count = list.size
        while (i < count) {
            val wrapper = list.get(i)
            if (wrapper != null && wrapper.mWrappedObject === mode) {
                return wrapper
            }
            i++
        }
        val newWrapper = SupportActionModeWrapper(callsStarted as Context, mode)
        list.add(newWrapper)
        return newWrapper
    }

    // getAverage (caching)

    fun getAverage(key: Any?): Averages {
        // Keeps a one-entry cache: callsSucceeded holds the last key and callsFailed its Averages.
        // Calls with A then A again skip the map lookup the second time, and a call with B
        // replaces the cache.
        var cachedResult = callsFailed as Averages?
        if (this.callsSucceeded !== key || cachedResult == null) {
            @Suppress("UNCHECKED_CAST")
            val scatterMap = callsStarted as MutableScatterMap<Any?, Any?>
            var res = scatterMap[key]
            if (res == null) {
                // A new entry starts from the default times held in timeProvider, not from zero.
                val avg = Averages()
                res = avg
                val timeProviderAvg = timeProvider as Averages
                avg.compositionTimeNanos = timeProviderAvg.compositionTimeNanos
                avg.measureTimeNanos = timeProviderAvg.measureTimeNanos
                scatterMap[key] = res
            }
            cachedResult = res as Averages
            this.callsSucceeded = key
            this.callsFailed = cachedResult
        }
        return cachedResult
    }

    /**
     * Every listener of each matching query is told about the snapshot, even after one has
     * returned true, and the latest snapshot is stored. Queries with no entry are skipped.
     */
    fun onViewSnapshots(list: List<*>) {
        var raiseEvent = false
        @Suppress("UNCHECKED_CAST")
        for (snapshot in list as List<ViewSnapshot>) {
            val query: Query = snapshot.query
            @Suppress("UNCHECKED_CAST")
            val info = (callsStarted as HashMap<Any?, Any?>).get(query) as EventManager.QueryListenersInfo?
            if (info != null) {
                @Suppress("UNCHECKED_CAST")
                for (listener in info.listeners as ArrayList<QueryListener>) {
                    if (listener.onViewSnapshot(snapshot)) {
                        raiseEvent = true
                    }
                }
                info.viewSnapshot = snapshot
            }
        }
        // The sync event fires once per call, after all snapshots are handled, and only if some
        // listener returned true.
        if (raiseEvent) {
            raiseSnapshotsInSyncEvent()
        }
    }

    /**
     * Calls every registered listener with a null value and a null error.
     */
    fun raiseSnapshotsInSyncEvent() {
        @Suppress("UNCHECKED_CAST")
        for (listener in callsSucceeded as HashSet<EventListener<Any?>>) {
            listener.onEvent(null, null)
        }
    }

    fun setBackground(drawable: Drawable) {
        val view: View = callsStarted as ViewGroup
        // Uses the deprecated setter, which works on all API levels.
        view.setBackgroundDrawable(drawable)
        // Apply the drawable's own padding to the view
        val rect = Rect()
        drawable.getPadding(rect)
        // The drawable's padding replaces the view's own padding rather than adding to it.
        view.setPadding(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Runs the statements in order and returns the result of the last one, or zzaq.zzc when none
     * are given.
     */
    fun evaluate(dispatcher: Dispatcher, vararg statements: zzd): zzaq {
        var result: zzaq = zzaq.zzc
        for (statement in statements) {
            result = zzg.zza(statement)
            zzg.zza(callsSucceeded as Dispatcher)
            // Results of type zzat or zzar are passed on to the queue with the given dispatcher,
            // and what it returns becomes the result.
            if (result is zzat || result is zzar) {
                result = (timeProvider as SerialQueue).zza(dispatcher, result)
            }
        }
        return result
    }

}
