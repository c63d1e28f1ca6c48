package frames;

import channel.Message;

/** Stand-in for a framed message's bytes. */
public class Frame implements Message {
    public final byte[] bytes;

    public Frame(byte[] bytes) {
        this.bytes = bytes;
    }
}
