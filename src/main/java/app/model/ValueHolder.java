/*
 * A mutable holder for one int, read through the public field or the getter.
 */
package app.model;

public class ValueHolder {

    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
