package com.zenriria.apache.commons.io.filefilter;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

/**
 * Defines operations for file filters.
 * <p>
 * A class that implements this interface defines rules for a filter that may
 * be used with {@link java.io.File#listFiles(FilenameFilter)} or
 * {@link java.io.File#listFiles(FileFilter)}. It combines the
 * {@link FileFilter} and {@link FilenameFilter} interfaces, so it can
 * check either a <code>File</code> or a directory together with a file name.
 *
 */
public interface IOFileFilter extends FileFilter, FilenameFilter {

    
    /**
     * Checks to see if the file should be accepted by this filter.
     * <p>
     * Defined in {@link FileFilter}.
     *
     * @param file  the <code>java.io.File</code> to check
     * @return true if this file filter accepts the file
     */
    @Override
    boolean accept(File file);
    
    /**
     * Checks to see if the file should be accepted by this filter.
     * <p>
     * Defined in {@link FilenameFilter}.
     *
     * @param dir  the directory File to check
     * @param name  the filename within the directory to check
     * @return true if this file filter accepts the file
     */
    @Override
    boolean accept(File dir, String name);
    
}
