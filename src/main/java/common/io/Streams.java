package common.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stream helpers. */
public final class Streams {

    private Streams() {
    }

    /** Reads the stream to its end as text in the given charset. */
    public static String readString(InputStream inputStream, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        inputStream.transferTo(out);
        return out.toString(charset);
    }
}
