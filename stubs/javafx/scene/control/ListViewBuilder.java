// Small replacement for the JavaFX 2 ListViewBuilder that OpenJFX no longer ships: only the members
// ValdaDor calls, each handed on to a real ListView.
package javafx.scene.control;

import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class ListViewBuilder<T> {

    private final ListView<T> node = new ListView<>();

    public static <T> ListViewBuilder<T> create() {
        return new ListViewBuilder<>();
    }

    public ListViewBuilder<T> items(ObservableList<T> items) {
        node.setItems(items);
        return this;
    }

    public ListViewBuilder<T> maxHeight(double height) {
        node.setMaxHeight(height);
        return this;
    }

    public ListViewBuilder<T> maxWidth(double width) {
        node.setMaxWidth(width);
        return this;
    }

    public ListViewBuilder<T> onMouseClicked(EventHandler<? super MouseEvent> handler) {
        node.setOnMouseClicked(handler);
        return this;
    }

    public ListView<T> build() {
        return node;
    }
}
