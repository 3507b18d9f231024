package bytes;

/**
 * A piece of a buffer: bytes [pos, limit) of data, linked with its neighbours in the buffer's
 * circular list. A shared segment's array is also referenced elsewhere (a byte string), so its
 * bytes must not be written over.
 */
final class Segment {
    final byte[] data;
    int pos;
    int limit;
    boolean shared;
    Segment next;
    Segment prev;

    Segment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
    }

    /**
     * Links segment into the list right after this one and returns it.
     */
    Segment push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
