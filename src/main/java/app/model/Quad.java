/*
 * Mutable holder of four public ints, all starting at zero.
 */
package app.model;

public final class Quad {

    public int first;

    public int second;

    public int third;

    public int fourth;

}
