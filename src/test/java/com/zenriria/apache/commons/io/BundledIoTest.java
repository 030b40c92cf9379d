/*
 * Checks the bundled commons-io file filters against real files in a temporary folder, and its
 * close shields and auto-closing stream against in-memory streams whose close calls all go to one
 * shared counter.
 */
package com.zenriria.apache.commons.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zenriria.apache.commons.io.filefilter.CanWriteFileFilter;
import com.zenriria.apache.commons.io.filefilter.DirectoryFileFilter;
import com.zenriria.apache.commons.io.filefilter.HiddenFileFilter;
import com.zenriria.apache.commons.io.input.AutoCloseInputStream;
import com.zenriria.apache.commons.io.input.CloseShieldInputStream;
import com.zenriria.apache.commons.io.output.CloseShieldOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The project's own commons-io files, joined with the relocated commons-io they extend. */
public class BundledIoTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void filtersSelectDirectoriesVisibleAndUnwritableFiles() throws IOException
    {
        File dir = folder.newFolder("dir");
        File visible = folder.newFile("visible.txt");
        folder.newFile(".hidden");
        File root = folder.getRoot();
        // The cast picks the FileFilter overload of listFiles, because the filter object also fits
        // the FilenameFilter one.
        assertArrayEquals(new File[] {dir}, root.listFiles((FileFilter) DirectoryFileFilter.DIRECTORY));
        // The dot file counts as hidden; sets make the check ignore listing order.
        assertEquals(new HashSet<>(Arrays.asList(dir, visible)), new HashSet<>(Arrays.asList(root.listFiles((FileFilter) HiddenFileFilter.VISIBLE))));
        assertEquals(new HashSet<>(Arrays.asList("dir", "visible.txt")), new HashSet<>(Arrays.asList(root.list(HiddenFileFilter.VISIBLE))));
        assertFalse(CanWriteFileFilter.CANNOT_WRITE.accept(visible));
        // A file that does not exist cannot be written, so CANNOT_WRITE accepts it.
        assertTrue(CanWriteFileFilter.CANNOT_WRITE.accept(root, "missing.txt"));
    }

    @Test
    public void shieldsKeepTheSourceOpenAndAutoCloseClosesItAtTheEnd() throws IOException
    {
        AtomicInteger closes = new AtomicInteger();
        InputStream source = new ByteArrayInputStream(new byte[] {1, 2})
        {
            @Override
            public void close()
            {
                closes.incrementAndGet();
            }
        };
        InputStream shield = new CloseShieldInputStream(source);
        shield.close();
        // Closing the shield ends its own reads at -1, while the counter stays 0 and the source
        // still gives its first byte.
        assertEquals(-1, shield.read());
        assertEquals(0, closes.get());
        assertEquals(1, source.read());

        InputStream auto = new AutoCloseInputStream(source);
        assertEquals(2, auto.read());
        // Reaching the end of input closes the source, which is why the count is 1 before close is
        // ever called.
        assertEquals(-1, auto.read());
        assertEquals(1, closes.get());
        auto.close();
        // The explicit close that follows does not close the source a second time.
        assertEquals(1, closes.get());

        ByteArrayOutputStream target = new ByteArrayOutputStream()
        {
            @Override
            public void close()
            {
                closes.incrementAndGet();
            }
        };
        OutputStream out = new CloseShieldOutputStream(target);
        out.write(7);
        out.close();
        // After its close the shield rejects writes with IOException; the count stays 1 from the
        // auto-close above, and only byte 7 reached the target.
        assertThrows(IOException.class, () -> out.write(8));
        assertEquals(1, closes.get());
        assertArrayEquals(new byte[] {7}, target.toByteArray());
    }
}
