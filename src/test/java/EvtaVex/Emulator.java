package EvtaVex;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import unnamed.GameRenderer;
import unnamed.LoadingScreen;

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

    /** Sets a private field of an object (or of a class, for statics). */
    static void set(Object owner, String name, Object value) throws Exception {
        Class c = owner instanceof Class ? (Class) owner : owner.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner instanceof Class ? null : owner, value);
    }

    /** The screen object MainCanvas2 keeps for a scene, e.g. "menuScreen" or "gameScreen". */
    static Object screen(String name) throws Exception {
        return field(field(midlet, "game"), name);
    }

    /** The game screen (MainCanvas2's gameScreen), or null outside a game. */
    static GameCanvas gameScreen() throws Exception {
        return (GameCanvas) screen("gameScreen");
    }

    /** An int field of the game screen, by name. */
    static int num(String name) throws Exception {
        return ((Number) field(gameScreen(), name)).intValue();
    }

    /** A boolean field of the game screen, by name. */
    static boolean flag(String name) throws Exception {
        return ((Boolean) field(gameScreen(), name)).booleanValue();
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
                Object intro = field(menu, "loadingScreen");
                return intro == null || ((LoadingScreen) intro).progress >= 100;
            }
        });
        if (field(menu, "loadingScreen") != null) {
            key(FIRE);
        }
        waitWipe();
    }

    /** Waits for the renderer's wipe (a scene or view transition) to end. */
    static void waitWipe() throws Exception {
        waitFor("the wipe", 10, new Condition() {
            public boolean holds() {
                return !GameRenderer.animating;
            }
        });
    }

    /** Waits for the scene (SceneState.current) to be the given one. */
    static void waitScene(final int scene) throws Exception {
        waitFor("scene " + scene, 20, new Condition() {
            public boolean holds() {
                return SceneState.current == scene;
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
                    GameRenderer.panelOpen = false;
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
        return leaveLoading();
    }

    /**
     * Waits for the game screen and for its loading screen (the floor's or the map's) to reach
     * 100; the game logic has not run yet.
     */
    static GameCanvas waitForLoader() throws Exception {
        waitFor("the game screen", 10, new Condition() {
            public boolean holds() throws Exception {
                return SceneState.current == 8 && gameScreen() != null;
            }
        });
        final GameCanvas game = gameScreen();
        waitFor("the loading bar to reach 100", 30, new Condition() {
            public boolean holds() throws Exception {
                Object loader = field(game, "loadingScreen");
                return loader != null && ((LoadingScreen) loader).progress >= 100;
            }
        });
        return game;
    }

    /** Waits for the game screen's floor loading to finish, leaves it with a key, waits for play. */
    static GameCanvas leaveLoading() throws Exception {
        GameCanvas game = waitForLoader();
        key(FIRE);
        waitForPlayView();
        return game;
    }

    /** Waits for the floor's play view (mode 1) with its wipe done. */
    static void waitForPlayView() throws Exception {
        waitFor("the play view", 10, new Condition() {
            public boolean holds() throws Exception {
                return SceneState.current == 8 && num("mode") == 1 && !GameRenderer.animating;
            }
        });
    }

    /** Turns the new game's tutorial off and closes its tip, for tests of the normal pages. */
    static void skipTutorial() throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                GameData.tutorialOn = false;
                GameRenderer.detailOpen = false;
            }
        });
    }

    /** Waits until panel n is open, saying what is open instead if it does not come. */
    static void waitForPanel(final int n) throws Exception {
        try {
            waitFor("panel " + n, 30, new Condition() {
                public boolean holds() {
                    return GameRenderer.panelOpen && GameRenderer.messageIndex == n;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; open " + GameRenderer.panelOpen + " " + GameRenderer.messageIndex
                    + ", popularity " + GameData.popularity + ", pageOpen " + (gameScreen() == null ? "-" : "" + flag("pageOpen")));
        }
    }

    /** One step of a reel (the entry reel or the map's floor reel), waited for until it ends. */
    static void reelStep(int arrow) throws Exception {
        key(arrow);
        waitFor("the reel step", 10, new Condition() {
            public boolean holds() throws Exception {
                return !flag("animating");
            }
        });
    }

    /** With the reel focused: turns it right, a step at a time, until the entry is under it. */
    static void turnReelTo(int entry) throws Exception {
        turnReelTo(entry, RIGHT);
    }

    /** With the reel focused: turns it with the arrow, a step at a time, until the entry is under it. */
    static void turnReelTo(int entry, int arrow) throws Exception {
        for (int i = 0; GameCanvas.menuIndex != entry; i++) {
            if (i >= 9) {
                throw new AssertionError("the reel turns to entry " + entry + " (at " + GameCanvas.menuIndex + ", freeView "
                        + flag("freeView") + ", optionsOpen " + flag("optionsOpen") + ", pageOpen " + flag("pageOpen") + ")");
            }
            reelStep(arrow);
        }
    }

    /** From the play view: focuses the reel unless it has the focus already. */
    static void focusReel() throws Exception {
        if (flag("freeView")) {
            key(FIRE);
        }
    }

    /** As a player: focuses the reel, turns it right to the entry and opens its page. */
    static void openPage(int entry) throws Exception {
        openPage(entry, RIGHT);
    }

    /** As a player: focuses the reel, turns it with the arrow to the entry and opens its page. */
    static void openPage(final int entry, int arrow) throws Exception {
        focusReel();
        turnReelTo(entry, arrow);
        key(FIRE);
        if (!flag("pageOpen")) {
            throw new AssertionError("page " + entry + " did not open");
        }
        waitFor("page " + entry + " to open", 10, new Condition() {
            public boolean holds() throws Exception {
                return num("wipeCtr") >= 190;
            }
        });
        frames(2);
    }

    /** Waits until the page curtain has rolled up (wipeCtr back at 0). */
    static void waitForPageClosed() throws Exception {
        waitFor("the page to close", 10, new Condition() {
            public boolean holds() throws Exception {
                return num("wipeCtr") == 0;
            }
        });
    }
}
