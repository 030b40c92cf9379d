/*
 * Unpacks a zip file into a destination folder, keeping each entry's relative path: folder entries
 * become folders, and file entries are streamed out to files.
 */
package com.zenriria.epsolderdownloader.util;

import com.zenriria.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileExtractUtils
{
    /**
     * Unpacks every entry of the zip under the destination folder, making folders as needed.
     */
    public static void extractZip(File zip, File destination) throws IOException
    {
        try (ZipFile zipFile = new ZipFile(zip))
        {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                // An entry named mods/a.jar lands at destination/mods/a.jar.
                File file = new File(destination, entry.getName());
                if (entry.isDirectory())
                {
                    FileUtils.forceMkdir(file);
                }
                else
                {
                    // Parent folders are made here too, so a zip without folder entries still
                    // unpacks.
                    FileUtils.copyInputStreamToFile(zipFile.getInputStream(entry), file);
                }
            }
        }
    }
}
