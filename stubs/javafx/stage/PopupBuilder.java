// Small replacement for the JavaFX 2 PopupBuilder that OpenJFX no longer ships: only the members
// ValdaDor calls, each handed on to a real Popup.
package javafx.stage;

import javafx.scene.Node;

public class PopupBuilder {

    private final Popup node = new Popup();

    public static PopupBuilder create() {
        return new PopupBuilder();
    }

    public PopupBuilder content(Node... content) {
        node.getContent().addAll(content);
        return this;
    }

    public PopupBuilder x(double x) {
        node.setX(x);
        return this;
    }

    public PopupBuilder y(double y) {
        node.setY(y);
        return this;
    }

    public PopupBuilder hideOnEscape(boolean hide) {
        node.setHideOnEscape(hide);
        return this;
    }

    public Popup build() {
        return node;
    }
}
