package reactive;

/** Stand-in for the reactive library's completion action. */
public interface Task extends Runnable {}
