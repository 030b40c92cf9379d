package com.zenriria.apache.commons.io.filefilter;

import java.io.File;
import java.io.Serializable;

/**
 * This filter accepts <code>File</code>s that can be written to.
 *
 */
public class CanWriteFileFilter extends AbstractFileFilter implements Serializable {

    /**
     * Singleton instance of writable filter.
     */
    public static final IOFileFilter CAN_WRITE = new CanWriteFileFilter();

    /**
     * Singleton instance of not writable filter.
     */
    public static final IOFileFilter CANNOT_WRITE =
            new NotFileFilter(CAN_WRITE);
    
    /**
     * Restrictive consructor.
     */
    protected CanWriteFileFilter() {
    }

    /**
     * Checks to see if the file can be written to.
     *
     * @param file  the File to check
     * @return true if the file can be written to
     */
    @Override
    public boolean accept(File file) {
        return file.canWrite();
    }

}
