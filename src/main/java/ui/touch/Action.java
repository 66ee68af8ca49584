/*
 * Single no-argument callback for running an action when invoked.
 */
package ui.touch;

public interface Action {
    public void perform();
}
