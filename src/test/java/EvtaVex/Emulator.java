package EvtaVex;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Test helper: starts EvtaVex.MyMIDlet once per test JVM in MicroEmulator without a window, and
 * sends keys and touches the way the emulator does, on its event thread between two paints.
 */
final class Emulator {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;

    private static MyMIDlet midlet;

    private Emulator() {
    }

    /** Starts the MIDlet (once) and returns it. */
    static synchronized MyMIDlet start() throws Exception {
        if (midlet == null) {
            System.setProperty("java.awt.headless", "true");
            org.microemu.app.Headless.main(new String[] {"--appclassloader", "system",
                    "--resizableDevice", "320", "240", "EvtaVex.MyMIDlet"});
            midlet = (MyMIDlet) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** Runs r on the event thread and waits for it. */
    static void onEventThread(final Runnable r) throws Exception {
        final Object done = new Object();
        final boolean[] ran = {false};
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                try {
                    r.run();
                } finally {
                    synchronized (done) {
                        ran[0] = true;
                        done.notifyAll();
                    }
                }
            }
        });
        synchronized (done) {
            long end = System.currentTimeMillis() + 5000;
            while (!ran[0] && System.currentTimeMillis() < end) {
                done.wait(100);
            }
        }
        if (!ran[0]) {
            throw new AssertionError("event thread did not run the request");
        }
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses and releases a key, then lets a few frames pass. */
    static void key(final int code) throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                display().keyPressed(code);
                display().keyReleased(code);
            }
        });
        frames(3);
    }

    static void keys(int... codes) throws Exception {
        for (int code : codes) {
            key(code);
        }
    }

    /** Touches the screen at (x, y) in 320x240 screen coordinates. */
    static void touch(final int x, final int y) throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                display().pointerPressed(x, y);
                display().pointerReleased(x, y);
            }
        });
        frames(3);
    }

    /** Waits about n frames (41 ms each). */
    static void frames(int n) throws InterruptedException {
        Thread.sleep(45L * n);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits until c holds, failing after the given seconds. */
    static void waitFor(String what, int seconds, Condition c) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(40);
        }
    }

    /** Reads a private field of an object (or of a class, for statics). */
    static Object field(Object owner, String name) throws Exception {
        Class c = owner instanceof Class ? (Class) owner : owner.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    /** The screen object MainCanvas2 keeps for a scene, e.g. "menuScreen" or "itemScreen". */
    static Object screen(String name) throws Exception {
        return field(field(midlet, "game"), name);
    }

    /** From a fresh start: answers the sound prompt with sound off and waits for the main menu. */
    static void toMenu() throws Exception {
        start();
        waitFor("the sound prompt", 20, new Condition() {
            public boolean holds() throws Exception {
                return SceneState.current != 1 || Boolean.TRUE.equals(field(unnamed.MainCanvas2.class, "soundPrompt")) && !Boolean.TRUE.equals(field(unnamed.MainCanvas2.class, "titlePhase"));
            }
        });
        if (SceneState.current == 1) {
            key(SOFT2);
        }
        waitFor("the menu loading screen", 30, new Condition() {
            public boolean holds() throws Exception {
                return SceneState.current == 3 && screen("menuScreen") != null;
            }
        });
    }

    /** From the menu loading screen: leaves it when done and waits for the menu's wipe to end. */
    static void openMenu() throws Exception {
        toMenu();
        final Object menu = screen("menuScreen");
        waitFor("the menu", 30, new Condition() {
            public boolean holds() throws Exception {
                Object intro = field(menu, "intro");
                return intro == null || ((unnamed.LoadingScreen) intro).progress >= 100;
            }
        });
        if (field(menu, "intro") != null) {
            key(FIRE);
        }
        waitFor("the menu wipe", 10, new Condition() {
            public boolean holds() {
                return !unnamed.GameRenderer.animating;
            }
        });
    }

    /**
     * From a fresh start, or from the game screen (through the system menu's 返回主菜单): picks new
     * game in the main menu and waits for the play view.
     */
    static GameCanvas newGame() throws Exception {
        if (SceneState.current == 8) {
            skipTutorial();
            onEventThread(new Runnable() {
                public void run() {
                    unnamed.GameRenderer.panelOpen = false;
                }
            });
            key(SOFT2);
            keys(DOWN, DOWN, DOWN, DOWN, FIRE, SOFT1);
        }
        openMenu();
        if (GameData.hasSave) {
            key(DOWN);
        }
        key(FIRE);
        waitFor("the game screen", 10, new Condition() {
            public boolean holds() throws Exception {
                return SceneState.current == 8 && screen("itemScreen") != null;
            }
        });
        return leaveLoading();
    }

    /** Waits for the game screen's floor loading to finish, leaves it with a key, waits for play. */
    static GameCanvas leaveLoading() throws Exception {
        waitFor("the game screen", 10, new Condition() {
            public boolean holds() throws Exception {
                return SceneState.current == 8 && screen("itemScreen") != null;
            }
        });
        final GameCanvas game = (GameCanvas) screen("itemScreen");
        waitFor("the floor to load", 30, new Condition() {
            public boolean holds() throws Exception {
                return ((unnamed.LoadingScreen) field(game, "animator")).progress >= 100;
            }
        });
        key(FIRE);
        waitFor("the play view", 10, new Condition() {
            public boolean holds() throws Exception {
                return ((Integer) field(game, "mode")).intValue() == 1 && !unnamed.GameRenderer.animating;
            }
        });
        return game;
    }

    /** Turns the new game's tutorial off and closes its tip, for tests of the normal pages. */
    static void skipTutorial() throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                GameData.tutorialOn = false;
                unnamed.GameRenderer.infoOpen = false;
            }
        });
    }
}
