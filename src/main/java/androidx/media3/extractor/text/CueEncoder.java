/*
 * Packs many interface implementations into one class, most of them fixed or no-op answers. The
 * bitmap pool keeps nothing: it allocates on get and recycles on put. The sample stream is always
 * ready and marks every buffer it fills with the same flags. switchId decides equals and toString
 * for value 1 and picks a typed flag in zza. The static create reads calendar item style
 * attributes and checks insets, and fetchSync opens a blocking HTTP GET.
 */
package androidx.media3.extractor.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import androidx.core.text.PrecomputedTextCompat;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.room.Room;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder$MediaInitializer;
import com.bumptech.glide.util.pool.FactoryPools$Resetter;
import com.google.android.gms.internal.measurement.zzng;
import com.google.android.gms.internal.measurement.zzni;
import com.google.android.gms.internal.measurement.zznm;
import com.google.android.gms.internal.measurement.zzno;
import com.google.android.gms.internal.measurement.zznr;
import com.google.android.gms.internal.measurement.zzns;
import com.google.android.gms.internal.measurement.zznt;
import com.google.android.gms.internal.measurement.zznu;
import com.google.android.gms.internal.measurement.zzod;
import com.google.android.gms.internal.measurement.zzof;
import com.google.android.gms.internal.measurement.zzpu;
import com.google.android.gms.internal.measurement.zzpw;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.material.R$styleable;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList$Itr;
import com.google.common.collect.RegularImmutableList;
import com.google.firebase.firestore.local.OverlayMigrationManager;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.protobuf.Internal$EnumLiteMap;
import com.urbanairship.util.SerialQueue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import kotlin.ExceptionsKt;

import okio.Buffer$UnsafeCursor;

public class CueEncoder implements SampleStream, BitmapPool, VideoDecoder$MediaInitializer, FactoryPools$Resetter, zzfx, OverlayMigrationManager, Internal$EnumLiteMap {
    /**
     * Value 1 changes equals and toString, 13 to 24 pick a flag in zza, the no-argument
     * constructor sets 5, and create sets 26.
     */
    public final int switchId;

    public CueEncoder(int i) {
        this.switchId = i;
    }

    public CueEncoder() {
        // Fixing the value at 5 sends equals and toString to their Object defaults and zza to its
        // default branch.
        this.switchId = 5;
        // Reads the shared empty-list constants, which initializes their classes.
        ImmutableList$Itr emptyIterator = ImmutableList.EMPTY_ITR;
        RegularImmutableList emptyList = RegularImmutableList.EMPTY;
    }

    public static CueEncoder create(Context context, int i) {
        // A styleResId of 0 is refused before any attribute is read.
        Room.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", i != 0);
        TypedArray attributes = context.obtainStyledAttributes(i, R$styleable.MaterialCalendarItem);
        int insetLeft = attributes.getDimensionPixelOffset(0, 0);
        int insetTop = attributes.getDimensionPixelOffset(2, 0);
        int insetRight = attributes.getDimensionPixelOffset(1, 0);
        int insetBottom = attributes.getDimensionPixelOffset(3, 0);
        // Attribute indices map crosswise onto the rectangle: left from 0, top from 2, right from
        // 1, bottom from 3, each 0 when absent.
        Rect rect = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ExceptionsKt.getColorStateList(context, attributes, 4);
        ExceptionsKt.getColorStateList(context, attributes, 9);
        ExceptionsKt.getColorStateList(context, attributes, 7);
        attributes.getDimensionPixelSize(8, 0);
        ShapeAppearanceModel.builder(context, attributes.getResourceId(5, 0), attributes.getResourceId(6, 0), new AbsoluteCornerSize(0)).build();
        // The TypedArray is recycled only after its last read, because reading from it after
        // recycle() is not allowed.
        attributes.recycle();
        CueEncoder cueEncoder = new CueEncoder(26);
        // Each inset goes through checkArgumentNonnegative after recycling, since the Rect still
        // holds the values. The object returned has switchId 26 whatever the attributes held.
        Room.checkArgumentNonnegative(rect.left);
        Room.checkArgumentNonnegative(rect.top);
        Room.checkArgumentNonnegative(rect.right);
        Room.checkArgumentNonnegative(rect.bottom);
        return cueEncoder;
    }

    /**
     * Blocks the calling thread while connecting and lets IOException from URL parsing or
     * connecting reach the caller. The connection is opened through
     * FirebasePerfUrlConnection.instrument and cast to HttpURLConnection. It is not closed here;
     * it is handed to the returned cursor.
     */
    public static Buffer$UnsafeCursor fetchSync(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
        connection.setRequestMethod("GET");
        connection.connect();
        return new Buffer$UnsafeCursor(connection);
    }

    @Override // com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
    public void clearMemory() {
    }

    public boolean equals(Object other) {
        switch (this.switchId) {
            case 1:
                // With switchId 1, any two CueEncoder instances are equal whatever the other's
                // switchId. Subclass instances are not, because the check compares exact classes.
                return this == other || other != null && CueEncoder.class == other.getClass();
            default:
                return super.equals(other);
        }
    }

    @Override // com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // get and getDirty both allocate a new bitmap on every call; no earlier bitmap is reused.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override // com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override // com.bumptech.glide.load.resource.bitmap.VideoDecoder$MediaInitializer
    public void initializeExtractor(MediaExtractor extractor, Object descriptor) throws IOException {
        // The descriptor must be a ParcelFileDescriptor, or the cast throws ClassCastException;
        // the retriever method has the same requirement.
        extractor.setDataSource(((ParcelFileDescriptor) descriptor).getFileDescriptor());
    }

    @Override // com.bumptech.glide.load.resource.bitmap.VideoDecoder$MediaInitializer
    public void initializeRetriever(MediaMetadataRetriever retriever, Object descriptor) {
        retriever.setDataSource(((ParcelFileDescriptor) descriptor).getFileDescriptor());
    }

    public boolean isPrecomputedText(CharSequence text) {
        // Only PrecomputedTextCompat instances count; a plain String returns false.
        return text instanceof PrecomputedTextCompat;
    }

    @Override // androidx.media3.exoplayer.source.SampleStream
    public boolean isReady() {
        // Always ready, and maybeThrowError never throws, so callers see no pending error from
        // this stream.
        return true;
    }

    @Override // androidx.media3.exoplayer.source.SampleStream
    public void maybeThrowError() {
    }

    @Override // com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override // androidx.media3.exoplayer.source.SampleStream
    public int readData(SerialQueue serialQueue, DecoderInputBuffer decoderInputBuffer, int i) {
        // Ignores the queue and the third argument, and sets the same flags and returns the same
        // result on every call.
        decoderInputBuffer.flags = 4;
        return -4;
    }

    @Override // com.bumptech.glide.util.pool.FactoryPools$Resetter
    public void reset(Object object) {
    }

    @Override // androidx.media3.exoplayer.source.SampleStream
    public int skipData(long timeUs) {
        // Reports that nothing was skipped, whatever time is asked for.
        return 0;
    }

    @Override
    public void run() {
    }

    public String toString() {
        switch (this.switchId) {
            case 1:
                // A fixed label for switchId 1; every other value falls back to Object.toString().
                return "MemoryEagerGcSettings{}";
            default:
                return super.toString();
        }
    }

    @Override // com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
    public void trimMemory(int level) {
    }

    @Override // com.google.android.gms.measurement.internal.zzfx
    public Object zza() {
        // Each case gets one static holder, then returns the zza() value of a related field cast
        // to that case's type. The Boolean and Long cases throw NullPointerException on null,
        // while the String cases 17 and 22 may return null.
        switch (this.switchId) {
            case 13: {
                zzns.zza.get();
                Boolean enabled = (Boolean) zznu.zza.zza();
                enabled.getClass();
                return enabled;
            }
            case 14: {
                zznr.zza.get();
                Boolean enabled = (Boolean) zznt.zzc.zza();
                enabled.getClass();
                return enabled;
            }
            case 15: {
                zzod.zza.get();
                Boolean enabled = (Boolean) zzof.zzb.zza();
                enabled.getClass();
                return enabled;
            }
            case 16: {
                zznm.zza.get();
                Boolean enabled = (Boolean) zzno.zza.zza();
                enabled.getClass();
                return enabled;
            }
            case 17:
                zzng.zza.get();
                return (String) zzni.zzbc.zza();
            case 18: {
                zzng.zza.get();
                Long value = (Long) zzni.zzaf.zza();
                value.getClass();
                return value;
            }
            case 19: {
                zzng.zza.get();
                Long value = (Long) zzni.zzax.zza();
                value.getClass();
                return value;
            }
            case 20: {
                zzng.zza.get();
                Long value = (Long) zzni.zze.zza();
                value.getClass();
                return value;
            }
            case 21: {
                zzng.zza.get();
                Long value = (Long) zzni.zzam.zza();
                value.getClass();
                return value;
            }
            case 22:
                zzng.zza.get();
                return (String) zzni.zzj.zza();
            case 23: {
                zzng.zza.get();
                Boolean enabled = (Boolean) zzni.zzc.zza();
                enabled.getClass();
                return enabled;
            }
            case 24:
                zzng.zza.get();
                // Narrowing to int wraps values beyond the int range, as in CueDecoder's case 14.
                return Integer.valueOf((int) ((Long) zzni.zzar.zza()).longValue());
            default: {
                zzpu.zza.get();
                Boolean enabled = (Boolean) zzpw.zzc.zza();
                enabled.getClass();
                return enabled;
            }
        }
    }
}
