// Small replacement for the JavaFX 2 MenuItemBuilder that OpenJFX no longer ships: only the members
// ValdaDor calls, each handed on to a real MenuItem.
package javafx.scene.control;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class MenuItemBuilder {

    private final MenuItem node = new MenuItem();

    public static MenuItemBuilder create() {
        return new MenuItemBuilder();
    }

    public MenuItemBuilder text(String text) {
        node.setText(text);
        return this;
    }

    public MenuItemBuilder onAction(EventHandler<ActionEvent> handler) {
        node.setOnAction(handler);
        return this;
    }

    public MenuItem build() {
        return node;
    }
}
