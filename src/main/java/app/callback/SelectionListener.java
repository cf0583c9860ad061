/*
 * A single-method callback that reports a selected position as an int.
 */
package app.callback;

public interface SelectionListener {

    void onSelect(int position);

}
