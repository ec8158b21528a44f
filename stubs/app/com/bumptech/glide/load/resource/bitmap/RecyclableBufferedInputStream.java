// Small working replacement for the image loader's buffered stream: a BufferedInputStream with mark and reset.
package com.bumptech.glide.load.resource.bitmap;

import java.io.BufferedInputStream;
import java.io.InputStream;

import com.bumptech.glide.load.Options;

public class RecyclableBufferedInputStream extends BufferedInputStream {

    // The options are accepted as the callers pass them; this stream needs none of them.
    public RecyclableBufferedInputStream(InputStream in, Options options) {
        super(in, 64 * 1024);
    }
}
