/*
 * Mutable title and body pair with an id that defaults to 0.
 */
package app.style;

public final class Label {
    public Label(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String title;
    public String body;
    public int id;
}
