package com.zenriria.apache.commons.io.filefilter;

import java.util.List;

/**
 * Defines operations for FileFilters that maintain a
 * boolean condition line in a group.
 *
 */
public interface ConditionalFileFilter {
    /**
     * Adds the specified file filter to the list of file filters at the end of
     * the chain.
     *
     * @param ioFileFilter  the filter to be added
     */
    void addFileFilter(IOFileFilter ioFileFilter);

    /**
     * Returns this conditional file filter's list of file filters.
     *
     * @return the file filter list
     */
    List<IOFileFilter> getFileFilters();

    /**
     * Removes the specified file filter.
     *
     * @param ioFileFilter filter to remove
     * @return true if the filter was found in the list, false otherwise
     */
    boolean removeFileFilter(IOFileFilter ioFileFilter);

    /**
     * Sets the list of file filters, replacing any previously configured
     * file filters on this filter.
     *
     * @param fileFilters the list of filters
     */
    void setFileFilters(List<IOFileFilter> fileFilters);
}
