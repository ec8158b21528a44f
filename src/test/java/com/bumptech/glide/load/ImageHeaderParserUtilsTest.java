/*
 * Tests ImageHeaderParserUtils with FakeParser instances that record the bytes each call received.
 * The parsers are asked in list order until one gives a known type or a non-negative orientation.
 * Streams are rewound so every parser reads from the start. A null buffer or stream returns
 * UNKNOWN or -1 without asking any parser. A parser's IOException reaches the caller, and the
 * stream is reset first.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ImageHeaderParserUtilsTest {
    /**
     * Eight bytes, and every parser reads only the first four, so each stream read should record
     * {1, 2, 3, 4}.
     */
    static final byte[] DATA = {1, 2, 3, 4, 5, 6, 7, 8};

    /** Test double: reads the first four bytes it is given, records them, then gives a fixed answer. */
    static class FakeParser implements ImageHeaderParser {
        final ImageType type;
        final int orientation;
        /**
         * One entry is added per call, so its size counts how many times the parser was asked.
         */
        final List<byte[]> seen = new ArrayList<>();
        IOException failure;

        FakeParser(ImageType type, int orientation) {
            this.type = type;
            this.orientation = orientation;
        }

        private void read(InputStream in) throws IOException {
            byte[] head = new byte[4];
            // Makes a single read call. Over these in-memory streams it fills all four bytes.
            in.read(head);
            seen.add(head);
            // The failure is thrown only after the bytes are recorded, so a failing parser still
            // shows what it was given.
            if (failure != null) {
                throw failure;
            }
        }

        private void read(ByteBuffer buffer) {
            // The absolute get(0) leaves the buffer's position unchanged, so the same buffer can
            // be handed to every parser and reused across calls.
            seen.add(new byte[] {buffer.get(0)});
        }

        @NonNull
        @Override
        public ImageType getType(@NonNull InputStream inputStream) throws IOException {
            read(inputStream);
            return type;
        }

        @NonNull
        @Override
        public ImageType getType(@NonNull ByteBuffer byteBuffer) {
            read(byteBuffer);
            return type;
        }

        @Override
        public int getOrientation(@NonNull InputStream inputStream, @NonNull Options options) throws IOException {
            read(inputStream);
            return orientation;
        }

        @Override
        public int getOrientation(@NonNull ByteBuffer byteBuffer, @NonNull Options options) {
            read(byteBuffer);
            return orientation;
        }
    }

    /**
     * Reports that mark is unsupported, which forces the utility to wrap the stream before it can
     * rewind between parsers.
     */
    static class NoMarkStream extends FilterInputStream {
        NoMarkStream(byte[] data) {
            super(new ByteArrayInputStream(data));
        }

        @Override
        public boolean markSupported() {
            return false;
        }
    }

    /**
     * UNKNOWN with -1 is skipped; PNG answers second, so JPEG is never reached.
     */
    final FakeParser unknown = new FakeParser(ImageHeaderParser.ImageType.UNKNOWN, -1);
    final FakeParser png = new FakeParser(ImageHeaderParser.ImageType.PNG, 6);
    final FakeParser jpeg = new FakeParser(ImageHeaderParser.ImageType.JPEG, 3);
    final List<ImageHeaderParser> parsers = Arrays.asList(unknown, png, jpeg);

    @Test
    public void firstKnownAnswerFromBufferWinsInListOrder() throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(DATA);
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParserUtils.getType(parsers, buffer));
        assertEquals(6, ImageHeaderParserUtils.getOrientationFromBuffer(parsers, buffer, new Options()));
        // Each of the first two parsers was asked twice, once for the type and once for the
        // orientation.
        assertEquals(2, unknown.seen.size());
        assertEquals(2, png.seen.size());
        assertEquals(0, jpeg.seen.size());
        // When the only parser answers -1, that -1 is the result.
        assertEquals(-1, ImageHeaderParserUtils.getOrientationFromBuffer(Collections.<ImageHeaderParser>singletonList(unknown), buffer, new Options()));
    }

    @Test
    public void streamWithoutMarkIsWrappedSoEachParserReadsFromTheStart() throws IOException {
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParserUtils.getTypeFromStream(parsers, new NoMarkStream(DATA), new Options()));
        assertEquals(6, ImageHeaderParserUtils.getOrientationFromStream(parsers, new NoMarkStream(DATA), new Options()));
        byte[] head = {1, 2, 3, 4};
        for (byte[] seen : unknown.seen) {
            assertArrayEquals(head, seen);
        }
        for (byte[] seen : png.seen) {
            assertArrayEquals(head, seen);
        }
        assertEquals(0, jpeg.seen.size());
    }

    @Test
    public void nullBufferOrStreamGivesUnknownWithoutAskingParsers() throws IOException {
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, null));
        assertEquals(-1, ImageHeaderParserUtils.getOrientationFromBuffer(parsers, null, new Options()));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getTypeFromStream(parsers, null, new Options()));
        assertEquals(-1, ImageHeaderParserUtils.getOrientationFromStream(parsers, null, new Options()));
        // A sum of zero proves that no parser was asked.
        assertEquals(0, unknown.seen.size() + png.seen.size());
    }

    @Test
    public void parserExceptionReachesCallerAndStreamIsReset() throws IOException {
        IOException boom = new IOException("bad header");
        unknown.failure = boom;
        // ByteArrayInputStream supports mark, so the utility marks and resets this stream directly
        // instead of wrapping it.
        InputStream in = new ByteArrayInputStream(DATA);
        try {
            ImageHeaderParserUtils.getOrientationFromStream(parsers, in, new Options());
            fail();
        } catch (IOException e) {
            assertSame(boom, e);
        }
        // Reading 1 shows the stream went back to its start after the parser threw.
        assertEquals(1, in.read());
        try {
            ImageHeaderParserUtils.getTypeFromStream(parsers, in, new Options());
            fail();
        } catch (IOException e) {
            assertSame(boom, e);
        }
        // The earlier read consumed byte 1, so the second call marks at position 1 and resets
        // there, and the next read returns 2.
        assertEquals(2, in.read());
        // The first parser threw, so PNG was never asked.
        assertEquals(0, png.seen.size());
    }
}
