// Small replacement for the JavaFX 2 HBoxBuilder that OpenJFX no longer ships: only the members
// ValdaDor calls, each handed on to a real HBox.
package javafx.scene.layout;

import javafx.scene.Node;

public class HBoxBuilder {

    private final HBox node = new HBox();

    public static HBoxBuilder create() {
        return new HBoxBuilder();
    }

    public HBoxBuilder children(Node... children) {
        node.getChildren().addAll(children);
        return this;
    }

    public HBoxBuilder style(String style) {
        node.setStyle(style);
        return this;
    }

    public HBoxBuilder spacing(double spacing) {
        node.setSpacing(spacing);
        return this;
    }

    public HBoxBuilder maxHeight(double height) {
        node.setMaxHeight(height);
        return this;
    }

    public HBoxBuilder maxWidth(double width) {
        node.setMaxWidth(width);
        return this;
    }

    public HBox build() {
        return node;
    }
}
