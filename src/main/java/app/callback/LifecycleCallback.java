/*
 * A callback contract with three no-argument hooks: open, close and head click.
 */
package app.callback;

public interface LifecycleCallback {

    void onOpen();

    void onClose();

    void onHeadClick();

}
