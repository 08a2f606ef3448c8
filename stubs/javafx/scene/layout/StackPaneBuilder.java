// Small replacement for the JavaFX 2 StackPaneBuilder that OpenJFX no longer ships: only the
// members ValdaDor calls, each handed on to a real StackPane.
package javafx.scene.layout;

import javafx.scene.Node;

public class StackPaneBuilder {

    private final StackPane node = new StackPane();

    public static StackPaneBuilder create() {
        return new StackPaneBuilder();
    }

    public StackPaneBuilder children(Node... children) {
        node.getChildren().addAll(children);
        return this;
    }

    public StackPaneBuilder style(String style) {
        node.setStyle(style);
        return this;
    }

    public StackPane build() {
        return node;
    }
}
