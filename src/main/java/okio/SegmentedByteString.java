/*
 * Immutable ByteString that reads a Buffer's segment arrays in place instead of copying them into
 * one array. The constructor walks the segments that cover the first `counted` bytes, keeps each
 * array, and fills the directory, marking each segment shared. getByte and rangeEquals map a
 * logical position to a segment by binary search over the directory. hashCode, toByteArray and
 * write walk the segments in order. Most other operations first copy everything into a flat
 * ByteString and delegate to it.
 */
package okio;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {
    final transient byte[][] segments;
    // First half: cumulative end offsets of each segment; second half: start position inside each segment's array.
    final transient int[] directory;

    SegmentedByteString(Buffer buffer, int counted) {
        // The base class gets no flat array; the bytes stay in the segment arrays.
        super((byte[]) null);
        Util.checkOffsetAndCount(buffer.size, 0, (long) counted);
        Segment s = buffer.head;
        int segmentOffset = 0;
        int segmentCount = 0;
        int count = 0;
        // The first pass only counts how many segments are needed, so that both arrays can be
        // sized exactly. An empty segment in the chain is treated as an internal error.
        while (count < counted) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            count += s.limit - s.pos;
            segmentCount += 1;
            s = s.next;
        }
        this.segments = new byte[segmentCount][];
        this.directory = new int[(segmentCount * 2)];
        s = buffer.head;
        int i = 0;
        while (segmentOffset < counted) {
            byte[][] bArr = this.segments;
            bArr[i] = s.data;
            segmentOffset += s.limit - s.pos;
            // The last segment may hold more bytes than needed, so its end is clamped. For
            // example, with segments of 8192 and 100 bytes and counted 8200, the end offsets are
            // 8192 and 8200.
            if (segmentOffset > counted) {
                segmentOffset = counted;
            }
            int[] iArr = this.directory;
            iArr[i] = segmentOffset;
            iArr[bArr.length + i] = s.pos;
            // The buffer must not write into arrays that this object now references.
            s.shared = true;
            i += 1;
            s = s.next;
        }
    }

    /**
     * Searches for pos+1 among the cumulative end offsets, looking only at the first half of the
     * directory. With ends [10, 25], pos 9 finds 10 at index 0 and gives segment 0. Pos 10 misses
     * 11, and the insertion point ~i is 1, giving segment 1.
     */
    private int segmentIndex(int pos) {
        int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    private ByteString asByteString() {
        return new ByteString(toByteArray());
    }

    @Override
    public String utf8() {
        return asByteString().utf8();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Two byte strings are equal when they have the same size and the same content, however
        // either one is laid out.
        if ((o instanceof ByteString) && ((ByteString) o).size() == size()) {
            if (rangeEquals(0, (ByteString) o, 0, size()) != false) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Zero means the hash has not been computed yet; the result is cached after the first
        // call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = 1;
        int segmentCount = this.segments.length;
        int i = 0;
        int segmentOffset = 0;
        while (i < segmentCount) {
            byte[] segment = this.segments[i];
            int segmentPos = this.directory[segmentCount + i];
            int nextSegmentOffset = this.directory[i];
            int segmentSize = nextSegmentOffset - segmentOffset;
            for (int j = segmentPos, limit = segmentPos + segmentSize; j < limit; j++) {
                // Same formula as Arrays.hashCode over the logical bytes, starting at 1 and going
                // in order across segments.
                result = (31 * result) + segment[j];
            }
            i += 1;
            segmentOffset = nextSegmentOffset;
        }
        this.hashCode = result;
        return result;
    }

    @Override
    public byte getByte(int i) {
        // Throws for any index outside 0 to size-1; the last end offset is the size.
        Util.checkOffsetAndCount((long) this.directory[this.segments.length - 1], (long) i, 1);
        int segment = segmentIndex(i);
        // The array index is the segment's start position plus the distance of i from the
        // segment's logical start. With ends [10, 25] and starts [0, 4], i=12 maps to segment 1 at
        // index 4 + 12 - 10 = 6.
        return this.segments[segment][(this.directory[this.segments.length + segment] + i) - (segment == 0 ? 0 : this.directory[segment - 1])];
    }

    @Override
    public String base64() {
        return asByteString().base64();
    }

    @Override
    public ByteString toAsciiLowercase() {
        return asByteString().toAsciiLowercase();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Out-of-range requests return false instead of throwing.
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }
        for (int segment = segmentIndex(offset); byteCount > 0; segment++) {
            int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
            int segmentSize = this.directory[segment] - segmentOffset;
            // Compares only as far as the end of the current segment, or fewer bytes if fewer
            // remain to compare.
            int stepSize = Math.min(byteCount, (segmentOffset + segmentSize) - offset);
            int segmentPos = this.directory[this.segments.length + segment];
            int arrayOffset = (offset - segmentOffset) + segmentPos;
            // Delegates to the other string's byte-array comparison, so this works whatever layout
            // the other string has.
            if (!other.rangeEquals(otherOffset, this.segments[segment], arrayOffset, stepSize)) {
                return false;
            }
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
        }
        return true;
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Also rejects ranges that fall outside the other array.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        for (int segment = segmentIndex(offset); byteCount > 0; segment++) {
            int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
            int segmentSize = this.directory[segment] - segmentOffset;
            int stepSize = Math.min(byteCount, (segmentOffset + segmentSize) - offset);
            int segmentPos = this.directory[this.segments.length + segment];
            int arrayOffset = (offset - segmentOffset) + segmentPos;
            if (!Util.arrayRangeEquals(this.segments[segment], arrayOffset, other, otherOffset, stepSize)) {
                return false;
            }
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
        }
        return true;
    }

    @Override
    public ByteString toAsciiUppercase() {
        return asByteString().toAsciiUppercase();
    }

    @Override
    public ByteString md5() {
        return asByteString().md5();
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return asByteString().substring(beginIndex, endIndex);
    }

    @Override
    public ByteString sha1() {
        return asByteString().sha1();
    }

    @Override
    public int size() {
        // The size is the last cumulative end offset.
        return this.directory[this.segments.length - 1];
    }

    @Override
    public byte[] toByteArray() {
        byte[] result = new byte[this.directory[this.segments.length - 1]];
        int segmentCount = this.segments.length;
        int i = 0;
        int segmentOffset = 0;
        while (i < segmentCount) {
            int segmentPos = this.directory[segmentCount + i];
            int nextSegmentOffset = this.directory[i];
            // Each segment's byte count is the difference between consecutive end offsets.
            System.arraycopy(this.segments[i], segmentPos, result, segmentOffset, nextSegmentOffset - segmentOffset);
            i += 1;
            segmentOffset = nextSegmentOffset;
        }
        return result;
    }

    @Override
    public String toString() {
        return asByteString().toString();
    }

    @Override
    public String hex() {
        return asByteString().hex();
    }

    @Override
    void write(Buffer buffer) {
        int i = 0;
        int segmentOffset = 0;
        while (i < this.segments.length) {
            int segmentPos = this.directory[this.segments.length + i];
            int nextSegmentOffset = this.directory[i];
            // The new Segment reuses the segment array without copying; its third argument is the
            // start position plus this segment's byte count.
            Segment segment = new Segment(this.segments[i], segmentPos, (segmentPos + nextSegmentOffset) - segmentOffset);
            // An empty buffer gets a one-element circular list; otherwise the segment is pushed
            // after the current tail, head.prev.
            if (buffer.head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }
            i += 1;
            segmentOffset = nextSegmentOffset;
        }
        // The buffer size is updated once, at the end, by the total number of bytes appended.
        buffer.size += (long) segmentOffset;
    }
}
