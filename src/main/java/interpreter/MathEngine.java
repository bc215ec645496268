package interpreter;

/**
 * Engine flag that the calculator clears before each run.
 */
public final class MathEngine {
    public static boolean enabled;

    private MathEngine() {
    }
}
