// Small working replacement for the image loader's descriptor rewinder: seeks a ParcelFileDescriptor back to its start.
package com.bumptech.glide.load.data;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public final class ParcelFileDescriptorRewinder {
    private final ParcelFileDescriptor parcelFileDescriptor;

    public ParcelFileDescriptorRewinder(@NonNull ParcelFileDescriptor parcelFileDescriptor) {
        this.parcelFileDescriptor = parcelFileDescriptor;
    }

    // Moves the read position to the start of the file and returns the same descriptor. The seek
    // goes through a channel, a real lseek on Android and on the JVM alike. A stream the JVM built
    // on the descriptor closes it on close (Android's does not), so a closed one is left as it is.
    @NonNull
    public ParcelFileDescriptor rewindAndGet() throws IOException {
        FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
        if (fd.valid()) {
            new FileInputStream(fd).getChannel().position(0);
        }
        return parcelFileDescriptor;
    }
}
