// Small replacement for the JavaFX 2 TextAreaBuilder that OpenJFX no longer ships: only the members
// ValdaDor calls, each handed on to a real TextArea.
package javafx.scene.control;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class TextAreaBuilder {

    private final TextArea node = new TextArea();

    public static TextAreaBuilder create() {
        return new TextAreaBuilder();
    }

    public TextAreaBuilder maxHeight(double height) {
        node.setMaxHeight(height);
        return this;
    }

    public TextAreaBuilder maxWidth(double width) {
        node.setMaxWidth(width);
        return this;
    }

    public TextAreaBuilder onMouseClicked(EventHandler<? super MouseEvent> handler) {
        node.setOnMouseClicked(handler);
        return this;
    }

    public TextArea build() {
        return node;
    }
}
