/*
 * Holds one mutable int, number, which either constructor leaves at 0.
 */
package app.model;

public final class Holder {
    public int number;

    public Holder() {
    }

    public Holder(int i) {
    }
}
