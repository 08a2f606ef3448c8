// Small replacement for the JavaFX 2 MenuBuilder that OpenJFX no longer ships: only the members
// ValdaDor calls, each handed on to a real Menu.
package javafx.scene.control;

public class MenuBuilder {

    private final Menu node = new Menu();

    public static MenuBuilder create() {
        return new MenuBuilder();
    }

    public MenuBuilder text(String text) {
        node.setText(text);
        return this;
    }

    public MenuBuilder items(MenuItem... items) {
        node.getItems().addAll(items);
        return this;
    }

    public Menu build() {
        return node;
    }
}
