// Small replacement for the JavaFX 2 TextFieldBuilder that OpenJFX no longer ships: only the
// members ValdaDor calls, handed on to a real TextField.
package javafx.scene.control;

public class TextFieldBuilder {

    public static TextFieldBuilder create() {
        return new TextFieldBuilder();
    }

    public TextField build() {
        return new TextField();
    }
}
