/*
 * Finds an image's orientation or type by asking each parser in a list in turn and returning the
 * first answer that is not the "unknown" value, which is -1 for orientation and ImageType.UNKNOWN
 * for type. The public entry points adapt three kinds of source (a rewindable file descriptor, a
 * ByteBuffer and an InputStream) into one-method callbacks, and applyParsers or applyTypeParsers
 * run the loop over the list. Stream sources are marked once before the loop and reset after every
 * parser, so each parser starts reading at the same byte. Descriptor sources are rewound and
 * reopened for each parser. A null buffer or stream returns the unknown value without consulting
 * the list.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderParserUtils {

    /**
     * Called once per parser by applyParsers; returning -1 means "no answer" and moves the loop on
     * to the next parser.
     */
    public interface OrientationParser {
        int parse(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Called once per parser by applyTypeParsers; returning UNKNOWN moves the loop on to the next
     * parser.
     */
    public interface TypeParser {
        ImageHeaderParser.ImageType parseType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets its own buffered stream over the descriptor, so a parser that stops partway
     * does not shift where the next parser starts. After each read, whether it succeeds or throws,
     * the stream is closed with close errors swallowed and the descriptor is rewound.
     */
    @RequiresApi(21)
    public static int getOrientation(@NonNull List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final Options options) throws IOException {
        return applyParsers(list, new OrientationParser() {
            @Override
            public int parse(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                int orientation;
                try {
                    // rewindAndGet runs before the stream is built, so reading always begins at
                    // the start of the descriptor, whatever an earlier consumer left behind.
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), options);
                    orientation = imageHeaderParser.getOrientation(inputStream, options);
                } catch (Throwable throwable) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused) {
                        }
                    }
                    // Rewind so the descriptor can be read again by the next consumer.
                    parcelFileDescriptorRewinder.rewindAndGet();
                    // The failure is rethrown, so the first parser that throws ends applyParsers
                    // and later parsers in the list are never tried.
                    throw throwable;
                }
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
                // This rewind repeats the one on the failure path, so the caller gets the
                // descriptor back at its start in both cases.
                parcelFileDescriptorRewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    /**
     * A null buffer returns -1 at once; otherwise the same ByteBuffer object is passed to every
     * parser in list order.
     */
    public static int getOrientationFromBuffer(@NonNull List<ImageHeaderParser> list, @Nullable final ByteBuffer byteBuffer, @NonNull final Options options) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return applyParsers(list, new OrientationParser() {
            @Override
            public int parse(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getOrientation(byteBuffer, options);
            }
        });
    }

    public static int getOrientationFromStream(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull final Options options) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Streams without mark support are wrapped, because the reset after each parser depends on
        // a mark; parsers then read from the wrapper, not from the caller's stream.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, options);
        }
        // The mark limit is 5242880 bytes (5 × 1024 × 1024). Under the InputStream contract, a
        // parser that reads past that limit can make the following reset fail with an IOException.
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return applyParsers(list, new OrientationParser() {
            @Override
            public int parse(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, options);
                } finally {
                    // Resetting in finally returns the stream to the mark even when a parser
                    // throws, so the caller's stream position is restored in either case.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Follows the same open, read, close and rewind sequence as the descriptor version of
     * getOrientation, but calls getType, which takes no Options.
     */
    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType getTypeFromFileDescriptor(@NonNull List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final Options options) throws IOException {
        return applyTypeParsers(list, new TypeParser() {
            @Override
            public ImageHeaderParser.ImageType parseType(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                ImageHeaderParser.ImageType type;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), options);
                    type = imageHeaderParser.getType(inputStream);
                } catch (Throwable throwable) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused) {
                        }
                    }
                    // Rewind so the descriptor can be read again by the next consumer.
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw throwable;
                }
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                return type;
            }
        });
    }

    /**
     * A null buffer gives UNKNOWN without consulting any parser; otherwise every parser receives
     * the same buffer object.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> list, @Nullable final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return applyTypeParsers(list, new TypeParser() {
            @Override
            public ImageHeaderParser.ImageType parseType(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getType(byteBuffer);
            }
        });
    }

    /**
     * Mirrors getOrientationFromStream: the stream is wrapped if needed, marked once, and reset
     * after each parser's getType call.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getTypeFromStream(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull final Options options) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, options);
        }
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return applyTypeParsers(list, new TypeParser() {
            @Override
            public ImageHeaderParser.ImageType parseType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Parsers are tried in list order. For example, if they return -1, 6 and 3, the result is 6
     * and the third parser is never called. An empty list, or a list where every parser returns
     * -1, yields -1.
     */
    public static int applyParsers(@NonNull List<ImageHeaderParser> list, OrientationParser orientationParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = orientationParser.parse(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * The type counterpart of applyParsers. For example, UNKNOWN, JPEG and PNG yields JPEG after
     * two calls, and an empty list yields UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType applyTypeParsers(@NonNull List<ImageHeaderParser> list, TypeParser typeParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = typeParser.parseType(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
