// Small replacement for the JavaFX 2 RectangleBuilder that OpenJFX no longer ships: only the
// members ValdaDor calls, each handed on to a real Rectangle.
package javafx.scene.shape;

import javafx.scene.paint.Paint;

public class RectangleBuilder {

    private final Rectangle node = new Rectangle();

    public static RectangleBuilder create() {
        return new RectangleBuilder();
    }

    public RectangleBuilder x(double x) {
        node.setX(x);
        return this;
    }

    public RectangleBuilder y(double y) {
        node.setY(y);
        return this;
    }

    public RectangleBuilder width(double width) {
        node.setWidth(width);
        return this;
    }

    public RectangleBuilder height(double height) {
        node.setHeight(height);
        return this;
    }

    public RectangleBuilder arcWidth(double arcWidth) {
        node.setArcWidth(arcWidth);
        return this;
    }

    public RectangleBuilder arcHeight(double arcHeight) {
        node.setArcHeight(arcHeight);
        return this;
    }

    public RectangleBuilder fill(Paint fill) {
        node.setFill(fill);
        return this;
    }

    public RectangleBuilder stroke(Paint stroke) {
        node.setStroke(stroke);
        return this;
    }

    public RectangleBuilder strokeWidth(double strokeWidth) {
        node.setStrokeWidth(strokeWidth);
        return this;
    }

    /**
     * This returns the same Rectangle on every call, unlike the JavaFX 2 builder, which made a new
     * node on each build.
     */
    public Rectangle build() {
        return node;
    }
}
