package EvtaVex;

/**
 * Which screen MainCanvas2 shows. Screens ask for a switch by writing {@link #next}; the root
 * canvas applies it with {@link #commit()} before the next paint. Scenes: 1 intro, 2 splash,
 * 3 main menu, 4 help, 5 credits, 6 sound settings, 8 game, 9 mini-game.
 */
public final class SceneState {
    /** Value of {@link #next} when no switch is pending. */
    public static final int NONE = -1;

    /** Scene painted and given the keys. Starts at the intro. */
    public static int current = 1;

    /** Pending switch request, or NONE. */
    public static int next = NONE;

    /** Scene shown before the last switch, so help and sound settings know where to go back. */
    public static int last = 0;

    /** Applies a pending request, if any. */
    public static void commit() {
        if (next != NONE) {
            last = current;
            current = next;
            next = NONE;
        }
    }
}
