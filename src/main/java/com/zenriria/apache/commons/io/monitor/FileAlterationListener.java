package com.zenriria.apache.commons.io.monitor;

import java.io.File;

/**
 * File system observer.
 * <p>
 * To create an effective observer, you must add one or more listeners
 * to a {@link FileAlterationObserver}. The observer is then
 * passed to a {@link FileAlterationMonitor}, which signals the
 * observer to check the file system, notifying listeners.
 * <p>
 *
 */
public interface FileAlterationListener {
    /**
     * File system observer started checking event.
     *
     * @param observer The file system observer
     */
    void onStart(FileAlterationObserver observer);

    /**
     * Directory created Event.
     *
     * @param directory The directory created
     */
    void onDirectoryCreate(File directory);

    /**
     * Directory changed Event.
     *
     * @param directory The directory changed
     */
    void onDirectoryChange(File directory);

    /**
     * Directory deleted Event.
     *
     * @param directory The directory deleted
     */
    void onDirectoryDelete(File directory);

    /**
     * File created Event.
     *
     * @param file The file created
     */
    void onFileCreate(File file);

    /**
     * File changed Event.
     *
     * @param file The file changed
     */
    void onFileChange(File file);

    /**
     * File deleted Event.
     *
     * @param file The file deleted
     */
    void onFileDelete(File file);

    /**
     * File system observer finished checking event.
     *
     * @param observer The file system observer
     */
    void onStop(FileAlterationObserver observer);
}
