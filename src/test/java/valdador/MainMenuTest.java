/*
 * Checks the Main menu: a chosen background picture is written as a URI on the first line of
 * data/perset.epi and shows in five image views, both at once and after a restart. Exit must end
 * with status 0, caught by a security manager so that the JVM running the tests survives.
 */
package valdador;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;

import javafx.scene.image.ImageView;

import org.junit.jupiter.api.Test;

class MainMenuTest extends AppTest {

    long backgrounds() {
        return lookup(".image-view").queryAllAs(ImageView.class).stream()
                .filter(view -> view.getImage() != null && view.getImage().getUrl().endsWith("/back.png")).count();
    }

    @Test
    void choseBackgroundPictureChangesEveryTabAndIsKept() throws Exception {
        Path settings = Paths.get("data", "perset.epi");
        Path picture = picture(dir.resolve("back.png"), 40, 30);
        try {
            click("Main menu");
            click("Chose background picture");
            answerDialog("Chose background picture", picture);
            assertEquals(picture.toUri().toString(), Files.readAllLines(settings).get(0));
            assertEquals(5, backgrounds());
            restart();
            assertEquals(5, backgrounds());
        } finally {
            // The settings file is emptied even on failure, so later tests start without a
            // background.
            Files.write(settings, new byte[0]);
        }
    }

    @Test
    void exitEndsTheProgram() {
        // -1 stays only if exit was never called.
        int[] status = {-1};
        // Every other permission check passes. The exit check records the code and throws, so
        // System.exit does not stop the JVM; the manager is removed in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("the test keeps its JVM");
            }
        });
        try {
            click("Main menu");
            click("Exit");
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
    }
}
