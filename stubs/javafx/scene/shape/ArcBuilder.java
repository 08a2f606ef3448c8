// Small replacement for the JavaFX 2 ArcBuilder that OpenJFX no longer ships: only the members
// ValdaDor calls, each handed on to a real Arc.
package javafx.scene.shape;

import javafx.scene.paint.Paint;

public class ArcBuilder {

    private final Arc node = new Arc();

    public static ArcBuilder create() {
        return new ArcBuilder();
    }

    public ArcBuilder centerX(double centerX) {
        node.setCenterX(centerX);
        return this;
    }

    public ArcBuilder centerY(double centerY) {
        node.setCenterY(centerY);
        return this;
    }

    public ArcBuilder radiusX(double radiusX) {
        node.setRadiusX(radiusX);
        return this;
    }

    public ArcBuilder radiusY(double radiusY) {
        node.setRadiusY(radiusY);
        return this;
    }

    public ArcBuilder startAngle(double startAngle) {
        node.setStartAngle(startAngle);
        return this;
    }

    public ArcBuilder length(double length) {
        node.setLength(length);
        return this;
    }

    public ArcBuilder type(ArcType type) {
        node.setType(type);
        return this;
    }

    public ArcBuilder fill(Paint fill) {
        node.setFill(fill);
        return this;
    }

    public ArcBuilder translateX(double translateX) {
        node.setTranslateX(translateX);
        return this;
    }

    /**
     * This returns the same Arc on every call, unlike the JavaFX 2 builder, which made a new node
     * on each build.
     */
    public Arc build() {
        return node;
    }
}
