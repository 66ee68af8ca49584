/*
 * Lists four card backs by drawable file name, each with a mutable, app-wide selected flag.
 */
package app.ui;

public enum CardBack {
    DARK("cardback"),
    LIGHT("cardback2"),
    LIGHT1("cardback3"),
    LIGHT2("cardback4");

    public boolean selected = false;
    public final String fileName;

    CardBack(String filename) {
        this.fileName = filename;
    }
}
