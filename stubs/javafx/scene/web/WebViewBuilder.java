// Small replacement for the JavaFX 2 WebViewBuilder that OpenJFX no longer ships: only the members
// ValdaDor calls, each handed on to a real WebView.
package javafx.scene.web;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class WebViewBuilder {

    private final WebView node = new WebView();

    public static WebViewBuilder create() {
        return new WebViewBuilder();
    }

    public WebViewBuilder onMouseClicked(EventHandler<? super MouseEvent> handler) {
        node.setOnMouseClicked(handler);
        return this;
    }

    public WebView build() {
        return node;
    }
}
