package buffer;

/**
 * Bytes of a stream that a handler reads or skips.
 */
public interface BufferSource {
    /** Reads and drops byteCount bytes. */
    void skip(long byteCount);
}
