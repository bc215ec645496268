package display;

/** The screen size in pixels, set by the launcher and by each surface when it is laid out. */
public final class Screen {
    public static float width, height;

    private Screen() {
    }
}
