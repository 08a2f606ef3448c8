// Small replacement for the JavaFX 2 LabelBuilder that OpenJFX no longer ships: only the members
// ValdaDor calls, each handed on to a real Label.
package javafx.scene.control;

public class LabelBuilder {

    private final Label node = new Label();

    public static LabelBuilder create() {
        return new LabelBuilder();
    }

    public LabelBuilder text(String text) {
        node.setText(text);
        return this;
    }

    public LabelBuilder style(String style) {
        node.setStyle(style);
        return this;
    }

    public Label build() {
        return node;
    }
}
