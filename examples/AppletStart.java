/*
 * Plays the part of an applet host: creates the JavaStation Manager applet
 * and calls its init(), as a browser's Java plug-in would.
 * Run from the project's folder: java -cp target/jsmanager.jar examples/AppletStart.java
 */
public class AppletStart {
    public static void main(String[] args) {
        new tornerix.Main().init();
    }
}
