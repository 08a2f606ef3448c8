// Small replacement for the JavaFX 2 ButtonBuilder that OpenJFX no longer ships: only the members
// ValdaDor calls, each handed on to a real Button.
package javafx.scene.control;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class ButtonBuilder {

    private final Button node = new Button();

    public static ButtonBuilder create() {
        return new ButtonBuilder();
    }

    public ButtonBuilder text(String text) {
        node.setText(text);
        return this;
    }

    public ButtonBuilder minWidth(double width) {
        node.setMinWidth(width);
        return this;
    }

    public ButtonBuilder onAction(EventHandler<ActionEvent> handler) {
        node.setOnAction(handler);
        return this;
    }

    public Button build() {
        return node;
    }
}
