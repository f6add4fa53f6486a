/*
 * Decodes a metadata buffer in one of two layouts, chosen by the switchId given at construction.
 * Layout 0 reads two null-terminated strings, two longs and a trailing payload into a single
 * EventMessage. Any other switchId walks a bit-packed table of entries. The descriptors inside
 * each entry may supply a prefix and a suffix string, and each entry that has both becomes one
 * AppInfoTable. The table path returns null when no entry qualifies.
 */
package androidx.media3.extractor.metadata.emsg;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.VorbisBitArray;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable;

import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.text.CharsKt;

public final class EventMessageDecoder extends CharsKt {
    /**
     * Only 0 selects the event message layout; every other value, negative ones included, takes
     * the table branch.
     */
    public final int switchId;

    public EventMessageDecoder(int i) {
        this.switchId = i;
    }

    @Override // kotlin.text.CharsKt
    public final Metadata decode(MetadataInputBuffer metadataInputBuffer, ByteBuffer byteBuffer) {
        switch (this.switchId) {
            case 0:
                Object crAndLf = ParsableByteArray.CR_AND_LF;
                byte[] array = byteBuffer.array();
                int limit = byteBuffer.limit();
                ParsableByteArray parsableByteArray = new ParsableByteArray(limit, array);
                String readNullTerminatedString = parsableByteArray.readNullTerminatedString();
                // Calling getClass() on a null result throws NullPointerException, so a missing
                // string aborts decoding instead of building a message with a null field.
                readNullTerminatedString.getClass();
                String secondNullTerminatedString = parsableByteArray.readNullTerminatedString();
                secondNullTerminatedString.getClass();
                long readLong = parsableByteArray.readLong();
                long secondLong = parsableByteArray.readLong();
                // The payload is copied from the reader's current position to its limit. For
                // example, in a 40-byte buffer with strings "a" and "b" (4 bytes with terminators)
                // plus two 8-byte longs, position is 20 and the last 20 bytes become the message
                // data.
                return new Metadata(new EventMessage(readNullTerminatedString, secondNullTerminatedString, readLong, secondLong, Arrays.copyOfRange(parsableByteArray.data, parsableByteArray.position, parsableByteArray.limit)));
            default:
                // Buffers whose first byte is not 116 yield null. The bit reader below starts over
                // at array index 0, so this byte is also the first 8 of the 12 bits skipped next.
                if (byteBuffer.get() != 116) {
                    return null;
                }
                byte[] data = byteBuffer.array();
                int dataLimit = byteBuffer.limit();
                VorbisBitArray vorbisBitArray = new VorbisBitArray(dataLimit, data);
                vorbisBitArray.skipBits(12);
                // The 12-bit length is counted from the byte position after it is read. For
                // example, a length of 100 read at byte 3 gives sectionEnd 103, and tableEnd 99
                // keeps the last 4 bytes out of the entry loop.
                int sectionEnd = vorbisBitArray.readBits(12) + vorbisBitArray.getBytePosition();
                int tableEnd = sectionEnd - 4;
                // After the 44 skipped bits, a 12-bit count gives a run of bytes that is skipped
                // whole, and 16 more bits are passed over before the first entry.
                vorbisBitArray.skipBits(44);
                vorbisBitArray.skipBytes(vorbisBitArray.readBits(12));
                vorbisBitArray.skipBits(16);
                ArrayList arrayList = new ArrayList();
                while (vorbisBitArray.getBytePosition() < tableEnd) {
                    // Each entry holds 48 skipped bits, an 8-bit control code, 4 skipped bits and
                    // a 12-bit length of its descriptor run.
                    vorbisBitArray.skipBits(48);
                    int controlCode = vorbisBitArray.readBits(8);
                    vorbisBitArray.skipBits(4);
                    int descriptorsEnd = vorbisBitArray.readBits(12) + vorbisBitArray.getBytePosition();
                    // Both strings are reset for every entry, so one entry's prefix can never pair
                    // with another entry's suffix.
                    String prefix = null;
                    String suffix = null;
                    while (vorbisBitArray.getBytePosition() < descriptorsEnd) {
                        int descriptorTag = vorbisBitArray.readBits(8);
                        int descriptorLength = vorbisBitArray.readBits(8);
                        int descriptorEnd = vorbisBitArray.getBytePosition() + descriptorLength;
                        // A tag-2 descriptor starts with a 16-bit protocol id and 8 skipped bits;
                        // only protocol id 3 has its text read.
                        if (descriptorTag == 2) {
                            int protocolId = vorbisBitArray.readBits(16);
                            vorbisBitArray.skipBits(8);
                            if (protocolId == 3) {
                                // Length-prefixed ASCII strings are read until the descriptor
                                // ends. Each one overwrites prefix, so the last string wins, and
                                // the count of length-prefixed blocks after it is skipped.
                                while (vorbisBitArray.getBytePosition() < descriptorEnd) {
                                    int textLength = vorbisBitArray.readBits(8);
                                    Charset charset = Charsets.US_ASCII;
                                    byte[] textBytes = new byte[textLength];
                                    vorbisBitArray.readBytes(textLength, textBytes);
                                    prefix = new String(textBytes, charset);
                                    int extensionCount = vorbisBitArray.readBits(8);
                                    for (int index = 0; index < extensionCount; index++) {
                                        vorbisBitArray.skipBytes(vorbisBitArray.readBits(8));
                                    }
                                }
                            }
                        } else if (descriptorTag == 21) {
                            // A tag-21 descriptor's whole body, descriptorLength bytes, is taken
                            // as the ASCII suffix.
                            Charset suffixCharset = Charsets.US_ASCII;
                            byte[] suffixBytes = new byte[descriptorLength];
                            vorbisBitArray.readBytes(descriptorLength, suffixBytes);
                            suffix = new String(suffixBytes, suffixCharset);
                        }
                        // Jumping to the recorded end, converted from bytes to bits, keeps the
                        // next tag aligned even when a descriptor has an unknown tag or is only
                        // partly read.
                        vorbisBitArray.setPosition(descriptorEnd * 8);
                    }
                    // The same realignment at the entry level lets the outer loop resume at the
                    // next entry whatever the inner loop consumed.
                    vorbisBitArray.setPosition(descriptorsEnd * 8);
                    // An entry missing either string is dropped. With prefix "abc" and suffix
                    // "def", the table records "abcdef" with the entry's control code.
                    if (prefix != null && suffix != null) {
                        arrayList.add(new AppInfoTable(controlCode, prefix.concat(suffix)));
                    }
                }
                // An empty result is reported as null rather than as a Metadata with no entries.
                if (arrayList.isEmpty()) {
                    return null;
                }
                return new Metadata(arrayList);
        }
    }
}
