/*
 * Bundles several unrelated behaviors in one class, chosen by classId and by which constructor
 * built the object; the fields maxCacheAge and cachedResponse take a different meaning in each. As
 * a chained bit set (classId 6), maxCacheAge holds 64 bits and cachedResponse points to the next
 * FetchCache, which holds the next 64 indices. As a drag-threshold tracker, maxCacheAge holds the
 * accumulated Offset and cachedResponse an optional Orientation. As an extractor input wrapper,
 * cachedResponse is the wrapped input and maxCacheAge a start offset subtracted from reported
 * positions. Other uses are an HTTP body over a ByteString, a failure listener, a close-guarded
 * runner and a deadline-based exception collector.
 */
package com.urbanairship.contacts;

import android.os.SystemClock;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.media3.common.util.Log;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.jpeg.StartOffsetExtractorOutput$1;

import com.apollographql.apollo.api.http.HttpBody;
import com.google.android.gms.common.internal.zzah;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.measurement.internal.zzgm;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.remote.AbstractStream;
import com.google.firebase.firestore.util.Logger;
import com.urbanairship.util.CachedValue;
import com.urbanairship.util.Clock;

import okio.BufferedSink;
import okio.ByteString;

public final class FetchCache implements ExtractorInput, ExtractorOutput, HttpBody, OnFailureListener {
    public final /* synthetic */ int $r8$classId;
    /**
     * Depending on the mode this is a 64-bit word, a packed Offset, a start offset, a content
     * length, a deadline in elapsed-realtime milliseconds, or a close count to compare against.
     */
    public long maxCacheAge;
    /**
     * Depending on the mode this is the next chunk, an Orientation, the wrapped extractor object,
     * a ByteString, the listener's target, a stream, or the first pending exception.
     */
    public Object cachedResponse;

    public /* synthetic */ FetchCache(int classId) {
        this.$r8$classId = classId;
    }

    public /* synthetic */ FetchCache(long maxCacheAge, Object cachedResponse, int classId) {
        this.$r8$classId = classId;
        this.maxCacheAge = maxCacheAge;
        this.cachedResponse = cachedResponse;
    }

    /**
     * Sets classId 0 and wraps the clock in a new CachedValue; maxCacheAge here is the age limit
     * passed in.
     */
    public FetchCache(Clock clock, long maxCacheAge) {
        this.$r8$classId = 0;
        this.maxCacheAge = maxCacheAge;
        this.cachedResponse = new CachedValue(clock);
    }

    public /* synthetic */ FetchCache(Object cachedResponse, long maxCacheAge, int classId) {
        this.$r8$classId = classId;
        this.cachedResponse = cachedResponse;
        this.maxCacheAge = maxCacheAge;
    }

    /**
     * Requires the wrapped input to be at or past startOffset already, so getPosition starts at
     * zero or above.
     */
    public FetchCache(DefaultExtractorInput defaultExtractorInput, long startOffset) {
        this.$r8$classId = 4;
        this.cachedResponse = defaultExtractorInput;
        Log.checkArgument(defaultExtractorInput.position >= startOffset);
        this.maxCacheAge = startOffset;
    }

    public FetchCache(DefaultClock defaultClock) {
        this.$r8$classId = 9;
        zzah.checkNotNull(defaultClock);
        this.cachedResponse = defaultClock;
    }

    /**
     * The content length is fixed from the ByteString size here, so getContentLength matches what
     * writeTo writes.
     */
    public FetchCache(ByteString byteString) {
        this.$r8$classId = 7;
        this.cachedResponse = byteString;
        this.maxCacheAge = byteString.getSize$okio();
    }

    /**
     * An empty bit-set chunk: all 64 bits clear and no next chunk.
     */
    public FetchCache() {
        this.$r8$classId = 6;
        this.maxCacheAge = 0L;
    }

    /**
     * Accumulates the pointer movement and, once it passes the threshold (along the main axis when an
     * orientation is set), returns the movement beyond the threshold; otherwise returns Offset.Unspecified.
     */
    public long addPointerInputChange_dBAh8RU(PointerInputChange pointerInputChange, float threshold) {
        // Movement since the previous event is added to the running total in maxCacheAge, so the
        // threshold is tested against the whole drag, not against a single event.
        long previousPosition = pointerInputChange.previousPosition;
        long delta = Offset.minus_MK_Hz9U(pointerInputChange.position, previousPosition);
        long totalDelta = Offset.plus_MK_Hz9U(this.maxCacheAge, delta);
        this.maxCacheAge = totalDelta;
        Orientation orientation = (Orientation) this.cachedResponse;
        long result;
        // With no orientation the straight-line distance is compared; with one, only the absolute
        // main-axis component is, so cross-axis movement never counts.
        if ((orientation == null ? Offset.getDistance_impl(totalDelta) : Math.abs(mainAxis_k_4lQ0M(totalDelta))) >= threshold) {
            if (orientation == null) {
                long accumulated = this.maxCacheAge;
                // Scales the unit direction of the total by threshold and subtracts it: for a
                // total of (30, 40) and threshold 10 the distance is 50, the threshold offset (6,
                // 8) and the result (24, 32).
                long thresholdOffset = Offset.times_tuRUvjQ(threshold, Offset.div_tuRUvjQ(Offset.getDistance_impl(accumulated), accumulated));
                result = Offset.minus_MK_Hz9U(this.maxCacheAge, thresholdOffset);
            } else {
                // Moves the main-axis value toward zero by threshold and keeps its sign, so a
                // main-axis total of -25 with threshold 10 gives -15.
                float mainAxis = mainAxis_k_4lQ0M(this.maxCacheAge) - Math.signum(mainAxis_k_4lQ0M(this.maxCacheAge)) * threshold;
                long accumulated = this.maxCacheAge;
                Orientation horizontal = Orientation.Horizontal;
                // The cross-axis component is read from the half that mainAxis_k_4lQ0M does not
                // use, and it is kept unchanged.
                float crossAxis = Float.intBitsToFloat((int) (orientation == horizontal ? accumulated & 0xffffffffL : accumulated >> 32));
                long xBits;
                int yBits;
                if (orientation == horizontal) {
                    xBits = Float.floatToRawIntBits(mainAxis);
                    yBits = Float.floatToRawIntBits(crossAxis);
                } else {
                    xBits = Float.floatToRawIntBits(crossAxis);
                    yBits = Float.floatToRawIntBits(mainAxis);
                }
                // Packs x and y into an Offset value
                result = xBits << 32 | yBits & 0xffffffffL;
            }
        } else {
            // Offset.Unspecified
            result = 9205357640488583168L;
        }
        return result;
    }

    /**
     * Peek, read and skip calls go straight to the wrapped input; only the reported positions and
     * length are shifted by the start offset.
     */
    @Override
    public void advancePeekPosition(int length) {
        ((DefaultExtractorInput) this.cachedResponse).advancePeekPosition(length, false);
    }

    /**
     * Indices of 64 and above go to the next chunk, reduced by 64; if no next chunk exists the
     * call does nothing, whereas set creates one.
     */
    public void clear(int index) {
        if (index >= 64) {
            FetchCache next = (FetchCache) this.cachedResponse;
            if (next != null) {
                next.clear(index - 64);
                return;
            }
            return;
        }
        this.maxCacheAge &= ~(1L << index);
    }

    /**
     * Counts set bits strictly below index across the chain; for index 70 it adds this chunk's
     * full count to the next chunk's count below 6.
     */
    public int countOnesBefore(int index) {
        FetchCache next = (FetchCache) this.cachedResponse;
        if (next == null) {
            if (index >= 64) {
                // With no next chunk, any index of 64 or more counts the whole word.
                return Long.bitCount(this.maxCacheAge);
            }
            return Long.bitCount(((1L << index) - 1) & this.maxCacheAge);
        }
        if (index < 64) {
            return Long.bitCount(((1L << index) - 1) & this.maxCacheAge);
        }
        return Long.bitCount(this.maxCacheAge) + next.countOnesBefore(index - 64);
    }

    @Override
    public void endTracks() {
        ((ExtractorOutput) this.cachedResponse).endTracks();
    }

    /**
     * Appends an empty chunk when none follows, so reads and writes past index 63 always have a
     * chunk to go to.
     */
    public void ensureNext() {
        if (((FetchCache) this.cachedResponse) == null) {
            this.cachedResponse = new FetchCache();
        }
    }

    /**
     * Reading past 63 creates the next chunk if it is missing, so get can grow the chain; a new
     * chunk reads as false.
     */
    public boolean get(int index) {
        if (index >= 64) {
            ensureNext();
            return ((FetchCache) this.cachedResponse).get(index - 64);
        }
        return (this.maxCacheAge & (1L << index)) != 0;
    }

    @Override
    public long getContentLength() {
        return this.maxCacheAge;
    }

    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public long getLength() {
        // Subtracting the start offset makes the wrapped input appear to begin there: with start
        // offset 100 and an underlying position of 150, getPosition returns 50.
        return ((DefaultExtractorInput) this.cachedResponse).streamLength - this.maxCacheAge;
    }

    @Override
    public long getPeekPosition() {
        return ((DefaultExtractorInput) this.cachedResponse).getPeekPosition() - this.maxCacheAge;
    }

    @Override
    public long getPosition() {
        return ((DefaultExtractorInput) this.cachedResponse).position - this.maxCacheAge;
    }

    public void insert(int index, boolean value) {
        if (index >= 64) {
            ensureNext();
            ((FetchCache) this.cachedResponse).insert(index - 64, value);
            return;
        }
        long bits = this.maxCacheAge;
        // The highest bit is shifted out and carried over to the next chunk
        boolean carry = (Long.MIN_VALUE & bits) != 0;
        long lowerMask = (1L << index) - 1;
        // Bits at and above index move up one place and lower bits stay put; inserting at 1 into
        // 0101 gives 1001 before the new bit is written.
        this.maxCacheAge = (((~lowerMask) & bits) << 1) | (bits & lowerMask);
        if (value) {
            set(index);
        } else {
            clear(index);
        }
        // The carried top bit goes in at index 0 of the next chunk, which carries its own top bit
        // onward; when a next chunk exists, insert runs on it even with a false carry, so every
        // later chunk shifts too.
        if (carry || ((FetchCache) this.cachedResponse) != null) {
            ensureNext();
            ((FetchCache) this.cachedResponse).insert(0, carry);
        }
    }

    public float mainAxis_k_4lQ0M(long offset) {
        // Horizontal reads the high 32 bits of the packed offset; any other value, including null,
        // reads the low 32 bits.
        return Float.intBitsToFloat((int) ((Orientation) this.cachedResponse != Orientation.Horizontal ? 4294967295L & offset : offset >> 32));
    }

    @Override
    public void onFailure(Exception exception) {
        ((zzgm) this.cachedResponse).zze.set(this.maxCacheAge);
    }

    @Override
    public boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        return ((DefaultExtractorInput) this.cachedResponse).peekFully(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public void peekFully(byte[] buffer, int offset, int length) {
        ((DefaultExtractorInput) this.cachedResponse).peekFully(buffer, offset, length, false);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        return ((DefaultExtractorInput) this.cachedResponse).read(buffer, offset, length);
    }

    @Override
    public boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        return ((DefaultExtractorInput) this.cachedResponse).readFully(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) {
        ((DefaultExtractorInput) this.cachedResponse).readFully(buffer, offset, length, false);
    }

    public boolean remove(int index) {
        if (index >= 64) {
            ensureNext();
            return ((FetchCache) this.cachedResponse).remove(index - 64);
        }
        long bit = 1L << index;
        long bits = this.maxCacheAge;
        boolean wasSet = (bits & bit) != 0;
        // The removed bit is cleared, then the bits above it rotate right by one; the cleared zero
        // ends up in bit 63, so removing index 1 from 1011 gives 0101.
        long cleared = bits & (~bit);
        this.maxCacheAge = cleared;
        long lowerMask = bit - 1;
        this.maxCacheAge = lowerMask & cleared | Long.rotateRight((~lowerMask) & cleared, 1);
        FetchCache next = (FetchCache) this.cachedResponse;
        if (next != null) {
            // Pull the first bit of the next chunk into the highest position
            if (next.get(0)) {
                set(63);
            }
            ((FetchCache) this.cachedResponse).remove(0);
        }
        // Returns whether the removed bit was set; later chunks also shift down, because each one
        // pulls its new top bit from the chunk after it.
        return wasSet;
    }

    /**
     * Clears this chunk and every later chunk but keeps the chain's length.
     */
    public void reset() {
        this.maxCacheAge = 0L;
        FetchCache next = (FetchCache) this.cachedResponse;
        if (next != null) {
            next.reset();
        }
    }

    @Override
    public void resetPeekPosition() {
        ((DefaultExtractorInput) this.cachedResponse).peekBufferPosition = 0;
    }

    /**
     * Runs the callback only if the stream's close count still equals the one stored in
     * maxCacheAge, so callbacks from before a close are dropped; the caller must be on the worker
     * queue's thread.
     */
    public void run(Runnable runnable) {
        AbstractStream abstractStream = (AbstractStream) this.cachedResponse;
        abstractStream.workerQueue.verifyIsCurrentThread();
        if (abstractStream.closeCount == this.maxCacheAge) {
            runnable.run();
        } else {
            Logger.debug(abstractStream.getClass().getSimpleName(), "stream callback skipped by CloseGuardedRunner.", new Object[0]);
        }
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        ((ExtractorOutput) this.cachedResponse).seekMap(new StartOffsetExtractorOutput$1(this, seekMap, seekMap));
    }

    public void set(int index) {
        if (index >= 64) {
            ensureNext();
            ((FetchCache) this.cachedResponse).set(index - 64);
        } else {
            // Setting past 63 creates chunks as needed and each level subtracts 64, so index 130
            // sets bit 2 of the third chunk.
            this.maxCacheAge = (1L << index) | this.maxCacheAge;
        }
    }

    @Override
    public void skipFully(int length) {
        ((DefaultExtractorInput) this.cachedResponse).skipFully(length);
    }

    public void throwExceptionIfDeadlineIsReached(Exception exception) {
        try {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The first exception opens a 100 ms window on elapsedRealtime; calls inside that
            // window return without throwing.
            if (((Exception) this.cachedResponse) == null) {
                this.cachedResponse = exception;
                this.maxCacheAge = elapsedRealtime + 100;
            }
            if (elapsedRealtime >= this.maxCacheAge) {
                Exception firstException = (Exception) this.cachedResponse;
                // After the deadline, the current exception is attached as suppressed to the first
                // one unless it is that same object; then the first is thrown and the slot is
                // cleared, so the next call opens a new window.
                if (firstException != exception) {
                    firstException.addSuppressed(exception);
                }
                Exception toThrow = (Exception) this.cachedResponse;
                this.cachedResponse = null;
                throw toThrow;
            }
        } catch (Throwable throwable) {
            // The thrown exception is caught and rethrown unchanged, letting a checked Exception
            // leave a method that has no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String toString() {
        String str;
        switch (this.$r8$classId) {
            case 6:
                FetchCache next = (FetchCache) this.cachedResponse;
                if (next == null) {
                    str = Long.toBinaryString(this.maxCacheAge);
                } else {
                    // Later chunks print first, so the highest indices lead, with xx between
                    // chunks; toBinaryString drops each word's leading zeros, so chunk boundaries
                    // are not at fixed widths.
                    str = next.toString() + "xx" + Long.toBinaryString(this.maxCacheAge);
                }
                return str;
            default:
                return super.toString();
        }
    }

    @Override
    public TrackOutput track(int id, int type) {
        return ((ExtractorOutput) this.cachedResponse).track(id, type);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) {
        // Writes the whole ByteString given at construction.
        bufferedSink.write((ByteString) this.cachedResponse);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
