// Small replacement for the JavaFX 2 HTMLEditorBuilder that OpenJFX no longer ships: only the
// members ValdaDor calls, each handed on to a real HTMLEditor.
package javafx.scene.web;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class HTMLEditorBuilder {

    private final HTMLEditor node = new HTMLEditor();

    public static HTMLEditorBuilder create() {
        return new HTMLEditorBuilder();
    }

    public HTMLEditorBuilder minHeight(double height) {
        node.setMinHeight(height);
        return this;
    }

    public HTMLEditorBuilder minWidth(double width) {
        node.setMinWidth(width);
        return this;
    }

    public HTMLEditorBuilder onMouseClicked(EventHandler<? super MouseEvent> handler) {
        node.setOnMouseClicked(handler);
        return this;
    }

    public HTMLEditor build() {
        return node;
    }
}
