package com.zenriria.apache.commons.io.filefilter;

import java.io.File;
import java.io.Serializable;

/**
 * A file is hidden if the underlying file system marks it as such.  For
 * example, Unix considers any file whose name starts with "." as being
 * hidden.  This filter includes Hidden files in its's list.
 *  This class returns files that are hidden in the underlying
 * file system. 
 */
public class HiddenFileFilter extends AbstractFileFilter implements Serializable {
    
    /**
     * Singleton instance of hidden filter.
     */
    public static final IOFileFilter HIDDEN = new HiddenFileFilter();
    
    /**
     * Singleton instance of visible filter.
     */
    public static final IOFileFilter VISIBLE = new NotFileFilter(HIDDEN);
    
    /**
     * Restrictive consructor.
     */
    protected HiddenFileFilter() {
    }

    /**
     * Checks to see if the file is hidden or not.
     *
     * @param file  the File to check
     * @return true if the file is hidden
     */
    @Override
    public boolean accept(File file) {
        return file.isHidden();
    }
    
}
