// Small replacement for the JavaFX 2 ContextMenuBuilder that OpenJFX no longer ships: only the
// members ValdaDor calls, each handed on to a real ContextMenu.
package javafx.scene.control;

public class ContextMenuBuilder {

    private final ContextMenu node = new ContextMenu();

    public static ContextMenuBuilder create() {
        return new ContextMenuBuilder();
    }

    public ContextMenuBuilder items(MenuItem... items) {
        node.getItems().addAll(items);
        return this;
    }

    public ContextMenu build() {
        return node;
    }
}
