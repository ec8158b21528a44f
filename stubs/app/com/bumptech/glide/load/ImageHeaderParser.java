// Small working replacement for the image loader's header parser interface: the types and reads that ImageHeaderParserUtils calls.
package com.bumptech.glide.load;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {

    enum ImageType {
        GIF,
        JPEG,
        RAW,
        PNG_A,
        PNG,
        WEBP_A,
        WEBP,
        UNKNOWN
    }

    @NonNull
    ImageType getType(@NonNull InputStream inputStream) throws IOException;

    @NonNull
    ImageType getType(@NonNull ByteBuffer byteBuffer) throws IOException;

    // Returns the EXIF orientation, or -1 when unknown.
    int getOrientation(@NonNull InputStream inputStream, @NonNull Options options) throws IOException;

    int getOrientation(@NonNull ByteBuffer byteBuffer, @NonNull Options options) throws IOException;
}
