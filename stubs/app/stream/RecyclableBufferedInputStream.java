// Small working replacement for the image loader's buffered stream: a BufferedInputStream with mark and reset.
package stream;

import java.io.BufferedInputStream;
import java.io.InputStream;

import options.Options;

public class RecyclableBufferedInputStream extends BufferedInputStream {

    // The options are accepted as the callers pass them; this stream needs none of them.
    public RecyclableBufferedInputStream(InputStream in, Options options) {
        super(in, 64 * 1024);
    }
}
