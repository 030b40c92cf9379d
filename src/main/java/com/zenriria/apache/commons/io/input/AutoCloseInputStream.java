package com.zenriria.apache.commons.io.input;

import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that is automatically closed after the end
 * of the stream has been reached.
 *
 */
public class AutoCloseInputStream extends ProxyInputStream {

    /**
     * Creates an automatically closing proxy for the given input stream.
     *
     * @param in underlying input stream
     */
    public AutoCloseInputStream(InputStream in) {
        super(in);
    }

    /**
     * Closes the underlying input stream, replaces the reference to this so
     * we won't accidentally close it again.
     *
     * @throws IOException
     *             if the underlying input stream can not be closed
     */
    @Override
    public void close() throws IOException {
        in.close();
        in = new ClosedInputStream();
    }

    /**
     * Closes the underlying input stream on EOF.
     *
     * @param n number of bytes read, or -1 if no more bytes are available
     * @throws IOException
     *             if the underlying input stream can not be closed
     */
    @Override
    protected void afterRead(int n) throws IOException {
        if (n == -1) {
            close();
        }
    }

    /**
     * Ensures that the stream is closed before it gets garbage-collected.
     *
     * @throws Throwable
     *             if the finalisation fails
     */
    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

}
