package unnamed;

import org.apache.commons.io.function.IOBaseStream;

public abstract class StreamCloser {
    public static void closeStream(IOBaseStream baseStream) {
        // Closes whatever c0() returns; a null result throws NullPointerException.
        baseStream.c0().close();
    }
}
