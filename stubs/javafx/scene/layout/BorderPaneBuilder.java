// Small replacement for the JavaFX 2 BorderPaneBuilder that OpenJFX no longer ships: only the
// members ValdaDor calls, each handed on to a real BorderPane.
package javafx.scene.layout;

import javafx.scene.Node;

public class BorderPaneBuilder {

    private final BorderPane node = new BorderPane();

    public static BorderPaneBuilder create() {
        return new BorderPaneBuilder();
    }

    public BorderPaneBuilder center(Node center) {
        node.setCenter(center);
        return this;
    }

    public BorderPaneBuilder bottom(Node bottom) {
        node.setBottom(bottom);
        return this;
    }

    public BorderPane build() {
        return node;
    }
}
