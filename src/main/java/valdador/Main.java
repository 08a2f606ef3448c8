package valdador;

/**
 * Launcher: a main class that extends Application cannot start from the classpath.
 */
public class Main {

    public static void main(String[] args) {
        ValdaDor.main(args);
    }
}
