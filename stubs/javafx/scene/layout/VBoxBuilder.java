// Small replacement for the JavaFX 2 VBoxBuilder that OpenJFX no longer ships: only the members
// ValdaDor calls, each handed on to a real VBox.
package javafx.scene.layout;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

public class VBoxBuilder {

    private final VBox node = new VBox();

    public static VBoxBuilder create() {
        return new VBoxBuilder();
    }

    public VBoxBuilder children(Node... children) {
        node.getChildren().addAll(children);
        return this;
    }

    public VBoxBuilder style(String style) {
        node.setStyle(style);
        return this;
    }

    public VBoxBuilder spacing(double spacing) {
        node.setSpacing(spacing);
        return this;
    }

    public VBoxBuilder alignment(Pos alignment) {
        node.setAlignment(alignment);
        return this;
    }

    public VBoxBuilder maxHeight(double height) {
        node.setMaxHeight(height);
        return this;
    }

    public VBoxBuilder minHeight(double height) {
        node.setMinHeight(height);
        return this;
    }

    public VBoxBuilder minWidth(double width) {
        node.setMinWidth(width);
        return this;
    }

    public VBoxBuilder onKeyPressed(EventHandler<? super KeyEvent> handler) {
        node.setOnKeyPressed(handler);
        return this;
    }

    public VBoxBuilder onMouseClicked(EventHandler<? super MouseEvent> handler) {
        node.setOnMouseClicked(handler);
        return this;
    }

    /**
     * This returns the same VBox on every call, unlike the JavaFX 2 builder, which made a new node
     * on each build.
     */
    public VBox build() {
        return node;
    }
}
