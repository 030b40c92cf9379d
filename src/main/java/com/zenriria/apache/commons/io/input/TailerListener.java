package com.zenriria.apache.commons.io.input;

/**
 * The TailerListener interface is used by the {@link Tailer} to notify
 * the caller of lines received.
 * <p>
 * Lifecycle: <br>
 * The method {@link #init(Tailer)} is called to provide the listener
 * with a reference to the tailer. <br>
 * The method {@link #fileNotFound()} is called if the file to be tailed
 * does not exist. <br>
 * The method {@link #fileRotated()} is called when a file rotation is detected. <br>
 * For each line of the tailed file as it becomes available the
 * {@link #handle(String)} method is called. <br>
 * If an exception occurs while reading the tailed file, the method {@link #handle(Exception)}
 * is called.
 *
 * @see Tailer
 *
 */
public interface TailerListener {

    /**
     * This method is called by the tailer thread on initialisation with
     * the tailer which is running this listener.
     * <p>
     * Note: Implementors do not need to call this method itself.
     * The <code>Tailer</code> will call this method for itself to notify
     * the listener.
     *
     * @param tailer the active tailer
     */
    void init(Tailer tailer);

    /**
     * This method is called if the tailed file is not found.
     * <p>
     * <b>Note:</b> this method is called from the tailer thread.
     */
    void fileNotFound();

    /**
     * Called if a file rotation is detected.
     * <p>
     * <b>Note:</b> this method is called from the tailer thread.
     */
    void fileRotated();

    /**
     * Handles a line from a Tailer.
     * <p>
     * <b>Note:</b> this method is called from the tailer thread.
     *
     * @param line  the line
     */
    void handle(String line);

    /**
     * Handles an Exception .
     * <p>
     * <b>Note:</b> this method is called from the tailer thread.
     *
     * @param ex  the exception.
     */
    void handle(Exception ex);

}
