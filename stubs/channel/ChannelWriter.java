package channel;

import frames.Frame;

import java.io.IOException;
import java.io.OutputStream;

/** Stand-in for a channel's writer: frames go to an output stream; errors go to the handler. */
public class ChannelWriter {
    public final Sink sink;
    public final ErrorHandler errorHandler;

    public ChannelWriter(OutputStream out, ErrorHandler errorHandler) {
        this.sink = new Sink(out);
        this.errorHandler = errorHandler;
    }

    public interface ErrorHandler {
        void onError(Throwable error);
    }

    public static final class Sink {
        private final OutputStream out;
        public boolean closed;

        Sink(OutputStream out) {
            this.out = out;
        }

        public void write(Frame frame) throws IOException {
            if (closed) throw new IOException("Channel closed");
            out.write(frame.bytes);
            out.flush();
        }

        public void close() {
            closed = true;
            try {
                out.close();
            } catch (IOException ignored) {
                // already broken
            }
        }
    }
}
