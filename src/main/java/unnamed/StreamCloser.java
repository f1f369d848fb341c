package unnamed;

import org.apache.commons.io.function.IOBaseStream;

public abstract class StreamCloser {
    public static void closeStream(IOBaseStream baseStream) {
        // Closes whatever unwrap() returns; a null result throws NullPointerException.
        baseStream.unwrap().close();
    }
}
