package bytes;

/**
 * A sequence of bytes held in a circular list of segments, head first.
 */
final class Buffer {
    Segment head;
    long size;
}
