// Small replacement for the JavaFX 2 ProgressBarBuilder that OpenJFX no longer ships: only the
// members ValdaDor calls, each handed on to a real ProgressBar.
package javafx.scene.control;

public class ProgressBarBuilder {

    private final ProgressBar node = new ProgressBar();

    public static ProgressBarBuilder create() {
        return new ProgressBarBuilder();
    }

    public ProgressBarBuilder maxWidth(double width) {
        node.setMaxWidth(width);
        return this;
    }

    public ProgressBar build() {
        return node;
    }
}
