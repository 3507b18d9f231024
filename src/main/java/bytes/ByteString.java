package bytes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

/**
 * An immutable sequence of bytes held in one array, with text, hex and digest views.
 */
class ByteString {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    final byte[] data;
    // Cached hash code; zero means not computed yet.
    transient int hash;
    private transient String utf8;

    ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        String result = utf8;
        if (result == null) {
            result = new String(data, StandardCharsets.UTF_8);
            utf8 = result;
        }
        return result;
    }

    public String base64() {
        return Base64.getEncoder().encodeToString(data);
    }

    public String hex() {
        char[] result = new char[data.length * 2];
        int c = 0;
        for (byte b : data) {
            result[c++] = HEX_DIGITS[(b >> 4) & 0xf];
            result[c++] = HEX_DIGITS[b & 0xf];
        }
        return new String(result);
    }

    public ByteString md5() {
        return digest("MD5");
    }

    public ByteString sha1() {
        return digest("SHA-1");
    }

    private ByteString digest(String algorithm) {
        try {
            return new ByteString(MessageDigest.getInstance(algorithm).digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns this string with A-Z turned into a-z; this very object when there is nothing to turn.
     */
    public ByteString toAsciiLowercase() {
        return mapAsciiCase('A', 'Z', 'a' - 'A');
    }

    /**
     * Returns this string with a-z turned into A-Z; this very object when there is nothing to turn.
     */
    public ByteString toAsciiUppercase() {
        return mapAsciiCase('a', 'z', 'A' - 'a');
    }

    private ByteString mapAsciiCase(char from, char to, int shift) {
        byte[] result = null;
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            if (b >= from && b <= to) {
                if (result == null) {
                    result = data.clone();
                }
                result[i] = (byte) (b + shift);
            }
        }
        return result == null ? this : new ByteString(result);
    }

    public ByteString substring(int beginIndex, int endIndex) {
        if (beginIndex < 0) {
            throw new IllegalArgumentException("beginIndex < 0");
        }
        if (endIndex > data.length) {
            throw new IllegalArgumentException("endIndex > length(" + data.length + ")");
        }
        if (endIndex < beginIndex) {
            throw new IllegalArgumentException("endIndex < beginIndex");
        }
        if (beginIndex == 0 && endIndex == data.length) {
            return this;
        }
        return new ByteString(Arrays.copyOfRange(data, beginIndex, endIndex));
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    /**
     * Appends these bytes to the buffer's tail as one segment sharing this string's array.
     */
    void write(Buffer buffer) {
        Segment segment = new Segment(data, 0, data.length);
        segment.shared = true;
        if (buffer.head == null) {
            segment.prev = segment;
            segment.next = segment;
            buffer.head = segment;
        } else {
            buffer.head.prev.push(segment);
        }
        buffer.size += data.length;
    }

    /**
     * True when byteCount bytes of this string from offset equal those of other from otherOffset;
     * false for a range outside either string.
     */
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        return other.rangeEquals(otherOffset, data, offset, byteCount);
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        return offset >= 0 && offset <= data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof ByteString
                && ((ByteString) o).size() == data.length
                && ((ByteString) o).rangeEquals(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        int result = hash;
        if (result == 0) {
            result = Arrays.hashCode(data);
            hash = result;
        }
        return result;
    }

    /**
     * "[size=0]" when empty, "[text=...]" when the bytes are UTF-8 text without control
     * characters, otherwise "[hex=...]".
     */
    @Override
    public String toString() {
        if (data.length == 0) {
            return "[size=0]";
        }
        String text = utf8();
        boolean printable = Arrays.equals(text.getBytes(StandardCharsets.UTF_8), data);
        for (int i = 0; printable && i < text.length(); i++) {
            char c = text.charAt(i);
            printable = !Character.isISOControl(c) || c == '\n' || c == '\r' || c == '\t';
        }
        return printable ? "[text=" + text + "]" : "[hex=" + hex() + "]";
    }
}
