package channel;

/** Stand-in for a channel message. */
public interface Message {}
