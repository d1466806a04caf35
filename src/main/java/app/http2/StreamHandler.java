/*
 * Callback interface for the events on one stream: a reset, header blocks and data chunks.
 * DEFAULT_HANDLER ignores resets, accepts every header callback by returning true, and discards
 * incoming data.
 */
package app.http2;

import java.util.List;

import buffer.BufferSource;

public interface StreamHandler {

    StreamHandler DEFAULT_HANDLER = new StreamHandler() {
        @Override
        public void onStreamReset(int streamFlags, AppState flag) {

        }

        @Override
        public boolean onHeaders(int jFlags, List<?> objects) {
            return true;
        }

        @Override
        public boolean onHeadersFinished(int streamFlags, List<?> requestHeaders, boolean needFlush) {
            return true;
        }

        @Override
        public boolean onData(int streamFlags, BufferSource source, int byteCount, boolean needFlush) {
            // Skipping byteCount bytes consumes this chunk so the source is positioned at the next
            // one.
            source.skip(byteCount);
            return true;
        }

    };

    void onStreamReset(int streamFlags, AppState resetCode);

    boolean onHeaders(int streamFlags, List<?> requestHeaders);

    boolean onHeadersFinished(int streamFlags, List<?> requestHeaders, boolean needFlush);

    boolean onData(int streamFlags, BufferSource source, int byteCount, boolean needFlush);
}
