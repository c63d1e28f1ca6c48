package P1;

/** Stand-in for the ads SDK's show error. */
public class b_2 {}
