package com.bumptech.glide.load;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsDescriptorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Under the JVM host a reader's close also closes the descriptor (Android's readers do not own
    // it), so one parser reads here; a descriptor left mid-file must be read from its start.
    @Test
    public void descriptorIsRewoundToItsStartBeforeTheParserReads() throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ImageHeaderParserUtilsTest.DATA);
        }
        ImageHeaderParserUtilsTest.FakeParser gif = new ImageHeaderParserUtilsTest.FakeParser(ImageHeaderParser.ImageType.GIF, 8);
        List<ImageHeaderParser> parsers = Collections.<ImageHeaderParser>singletonList(gif);
        // Not closed here: the reader's close has closed it already.
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        new FileInputStream(pfd.getFileDescriptor()).skip(3);
        assertEquals(ImageHeaderParser.ImageType.GIF, ImageHeaderParserUtils.getTypeFromFileDescriptor(parsers, new ParcelFileDescriptorRewinder(pfd), new Options()));
        assertArrayEquals(new byte[] {1, 2, 3, 4}, gif.seen.get(0));
    }
}
