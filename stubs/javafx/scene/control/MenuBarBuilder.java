// Small replacement for the JavaFX 2 MenuBarBuilder that OpenJFX no longer ships: only the members
// ValdaDor calls, each handed on to a real MenuBar.
package javafx.scene.control;

public class MenuBarBuilder {

    private final MenuBar node = new MenuBar();

    public static MenuBarBuilder create() {
        return new MenuBarBuilder();
    }

    public MenuBarBuilder menus(Menu... menus) {
        node.getMenus().addAll(menus);
        return this;
    }

    public MenuBar build() {
        return node;
    }
}
