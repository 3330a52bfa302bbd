/*
 * Drives the main menu of the running MIDlet with emulated keys and touches, then checks scene
 * numbers, private screen fields and the music state after each step. The static helpers build on
 * each other: menu brings the menu up from whatever scene an earlier test left, moveTo and open
 * select and pick an entry, and game goes on through the loading screen to the play view. The
 * tests expect help in scene 4, credits in 5, sound in 6 and the game in 8, with the menu in 3.
 * MenuExitTest and MenuMoreGamesTest reuse menu, moveTo, hasWhite and destroyed. Every direct
 * write to GameData or SceneState is made inside onEventThread.
 */
package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.GameRenderer;
import unnamed.MainCanvas;

/**
 * Main menu jobs: navigation, new game, sound settings, help, credits, pause and touch. Exit and
 * More games quit the MIDlet, so they have their own classes.
 */
public class MenuTest {
    /** Entries of the menu without a save; with a save every one moves down by one. */
    static final int NEW_GAME = 0, MORE_GAMES = 1, SOUND = 2, HELP = 3, CREDITS = 4, EXIT = 5;

    /** Brings the main menu up (from a fresh start or from any scene) with its wipe done. */
    static MainCanvas menu() throws Exception {
        // Scene 1 is left through toMenu. From any other scene except 3, the next scene is set to
        // 3 and the game data reset, both inside one event-thread task.
        if (SceneState.current == 1) {
            toMenu();
        }
        if (SceneState.current != 3) {
            onEventThread(new Runnable() {
                public void run() {
                    SceneState.next = 3;
                    GameData.resetGame();
                }
            });
        }
        // The menu only counts as up once scene 3 is current and menuScreen is set. Its loading
        // screen must then be gone or show a progress of 100.
        waitFor("the menu screen", 10, new Condition() {
            public boolean holds() throws Exception {
                return SceneState.current == 3 && screen("menuScreen") != null;
            }
        });
        final MainCanvas menu = (MainCanvas) screen("menuScreen");
        waitFor("the menu loading screen", 30, new Condition() {
            public boolean holds() throws Exception {
                Object intro = field(menu, "loadingScreen");
                return intro == null || ((unnamed.LoadingScreen) intro).progress >= 100;
            }
        });
        // A state of 0 is passed with one FIRE. waitWipe must follow, because the menu ignores
        // keys while its wipe runs (creditsScrollLoopsAndGoBackToTheMenu checks this).
        if (((Integer) field(menu, "state")).intValue() == 0) {
            key(FIRE);
        }
        waitWipe();
        return menu;
    }

    /**
     * Reads the index of the highlighted entry from the menu's private field.
     */
    static int selected(MainCanvas menu) throws Exception {
        return ((Integer) field(menu, "selected")).intValue();
    }

    /** Moves to an entry of the no-save list (shifted by one when a save exists) with RIGHT. */
    static void moveTo(MainCanvas menu, int entry) throws Exception {
        // The index gets one added when a save exists; for example, CREDITS (4) becomes 5. Eight
        // presses are more than the seven entries, so any start is reached through the wrap. A
        // missing entry fails the assertion instead of looping forever.
        int index = entry + (GameData.hasSave ? 1 : 0);
        for (int i = 0; i < 8 && selected(menu) != index; i++) {
            key(RIGHT);
        }
        assertEquals(index, selected(menu));
    }

    /** Picks the menu entry with fire and waits for its scene. */
    static void open(int entry, int scene) throws Exception {
        // Uses menu() first, so it works from any scene.
        moveTo(menu(), entry);
        key(FIRE);
        waitScene(scene);
    }

    /**
     * Only writes the flag on the event thread; it neither starts nor stops a player here.
     */
    static void setMusic(final int on) throws Exception {
        start();
        onEventThread(new Runnable() {
            public void run() {
                GameData.soundOn = on;
            }
        });
    }

    /** New game from the menu, through its loading screen to the play view, tutorial off. */
    static GameCanvas game() throws Exception {
        // Waits for scene 8, then leaveLoading gives the play view.
        open(NEW_GAME, 8);
        GameCanvas game = leaveLoading();
        // The tutorial has its own test: skip it and close its first tip.
        skipTutorial();
        return game;
    }

    /**
     * Reads a field of the MIDlet's music object by name. The tests use "player", which is null
     * when nothing plays, and "currentTrack".
     */
    static Object music(String name) throws Exception {
        return field(start().music, name);
    }

    static void waitPlayer(String what) throws Exception {
        waitFor(what, 20, new Condition() {
            public boolean holds() throws Exception {
                return music("player") != null;
            }
        });
    }

    /** Whether the rectangle of the picture holds a light pixel (text is drawn in white). */
    static boolean hasWhite(Image picture, int x, int y, int w, int h) {
        // Reads w*h pixels with a scan length of w. A pixel counts as light when the top bit of
        // each of red, green and blue is set, and alpha is ignored. For example, 0xFFFFFF and
        // 0x909090 pass, while 0x7F7F7F and 0xFF0000 fail. The rectangle must lie inside the
        // image.
        int[] rgb = new int[w * h];
        picture.getRGB(rgb, 0, w, x, y, w, h);
        for (int p : rgb) {
            if ((p & 0x808080) == 0x808080) {
                return true;
            }
        }
        return false;
    }

    /** Whether the MIDlet has quit (MIDlet.notifyDestroyed was called). */
    static boolean destroyed() throws Exception {
        // Reads the private destroyed flag of the MIDlet base class by reflection, on the MIDlet
        // instance returned by start().
        java.lang.reflect.Field f = javax.microedition.midlet.MIDlet.class.getDeclaredField("destroyed");
        f.setAccessible(true);
        return f.getBoolean(start());
    }

    static String seasonTrack() {
        // Month 1 to 4 gives "chuntian" and 5 to 8 gives "qiutian"; 0 and 9 or more give
        // "dongtian". For example, 4 gives chuntian, 5 gives qiutian and 0 gives dongtian.
        int m = GameData.monthIndex;
        return m > 0 && m < 5 ? "chuntian" : m > 4 && m < 9 ? "qiutian" : "dongtian";
    }

    @Test
    public void menuArrowsWrapAndFirePicksTheEntry() throws Exception {
        MainCanvas menu = menu();
        // The last index is 5, or 6 with a save. After reaching 0, one more LEFT must wrap to the
        // last entry and RIGHT must wrap back. UP and DOWN are checked to act as LEFT and RIGHT.
        int last = GameData.hasSave ? 6 : 5;
        for (int i = 0; i < 8 && selected(menu) != 0; i++) {
            key(LEFT);
        }
        key(LEFT);
        assertEquals(last, selected(menu));
        key(RIGHT);
        assertEquals(0, selected(menu));
        key(UP);
        assertEquals(last, selected(menu));
        key(DOWN);
        assertEquals(0, selected(menu));
        // Credits are entered from scene 3, so SceneState.last must be 3, and SOFT2 leaves again.
        moveTo(menu, CREDITS);
        key(FIRE);
        waitScene(5);
        assertEquals(3, SceneState.last);
        assertNotNull(screen("creditsScreen"));
        key(SOFT2);
    }

    @Test
    public void newGameOpensTheGameScreenWithItsLoadingScreen() throws Exception {
        // Mode 0 is the loading view; the menu screen is already released. Once the bar fills,
        // FIRE switches the game to mode 1.
        open(NEW_GAME, 8);
        final GameCanvas game = (GameCanvas) screen("gameScreen");
        assertNotNull(game);
        assertEquals(0, field(game, "mode"));
        assertNull(screen("menuScreen"));
        final unnamed.LoadingScreen loading = (unnamed.LoadingScreen) field(game, "loadingScreen");
        waitFor("the loading bar to fill", 30, new Condition() {
            public boolean holds() {
                return loading.progress >= 100;
            }
        });
        key(FIRE);
        waitFor("the play view", 10, new Condition() {
            public boolean holds() throws Exception {
                return ((Integer) field(game, "mode")).intValue() == 1;
            }
        });
    }

    @Test
    public void soundSettingsFromTheMenuToggleMusicAndGoBack() throws Exception {
        // Music starts off, so the first FIRE turns it on and starts the menu track. The second
        // FIRE turns it off and the player goes to null. SOFT2 returns to the same menu instance
        // and releases the sound screen.
        setMusic(0);
        MainCanvas menu = menu();
        open(SOUND, 6);
        assertEquals(3, SceneState.last);
        waitWipe();
        key(FIRE);
        assertEquals(1, GameData.soundOn);
        waitPlayer("the menu track");
        assertEquals("menu", music("currentTrack"));
        key(FIRE);
        assertEquals(0, GameData.soundOn);
        assertNull(music("player"));
        key(SOFT2);
        waitScene(3);
        assertSame(menu, screen("menuScreen"));
        assertNull(screen("soundScreen"));
    }

    @Test
    public void helpListStopsAtTheEndsAndOpensTheTopicText() throws Exception {
        MainCanvas menu = menu();
        open(HELP, 4);
        waitWipe();
        Object help = screen("helpScreen");
        // Unlike the menu, the help list does not wrap: UP at row 0 stays at 0, and twelve DOWNs
        // stop at row 11, with the list's top row scrolled to 7.
        key(UP);
        assertEquals(0, field(help, "selectedIndex"));
        for (int i = 0; i < 12; i++) {
            key(DOWN);
        }
        assertEquals(11, field(help, "selectedIndex"));
        assertEquals(7, field(help, "topIndex"));
        key(FIRE);
        assertEquals(Boolean.TRUE, field(help, "detailOpen"));
        assertTrue(((java.util.Vector) field(help, "detailLines")).size() > 0);
        // While the text is open UP leaves the selection alone, and FIRE closes it. SOFT2 also
        // closes an open text but stays in scene 4; only a second SOFT2 goes back to the menu.
        key(UP);
        assertEquals(11, field(help, "selectedIndex"));
        key(FIRE);
        assertEquals(Boolean.FALSE, field(help, "detailOpen"));
        key(FIRE);
        key(SOFT2);
        assertEquals(Boolean.FALSE, field(help, "detailOpen"));
        assertEquals(4, SceneState.current);
        key(SOFT2);
        waitScene(3);
        assertSame(menu, screen("menuScreen"));
    }

    @Test
    public void creditsScrollLoopsAndGoBackToTheMenu() throws Exception {
        MainCanvas menu = menu();
        open(CREDITS, 5);
        final Object credits = screen("creditsScreen");
        // seen holds the previous scrollY. The text scrolls up by lowering it, so a rise means it
        // restarted. For example, readings of 10, 8 and then 200 hold at 200.
        final int[] seen = {((Integer) field(credits, "scrollY")).intValue()};
        waitFor("the text to scroll up and start again", 60, new Condition() {
            public boolean holds() throws Exception {
                int y = ((Integer) field(credits, "scrollY")).intValue();
                boolean looped = y > seen[0];
                seen[0] = y;
                return looped;
            }
        });
        key(SOFT2);
        waitScene(3);
        assertSame(menu, screen("menuScreen"));
        // The menu is revealed by the wipe and takes no keys until it ends.
        assertTrue(GameRenderer.animating);
        int before = selected(menu);
        key(RIGHT);
        assertEquals(before, selected(menu));
    }

    @Test
    public void soundAndHelpFromTheGameReturnToTheRunningGame() throws Exception {
        // SOFT2 opens the in-game options; DOWN and FIRE pick sound, entered from scene 8. Back in
        // the same game screen with music on, the season track for the current month plays.
        setMusic(0);
        GameCanvas game = game();
        key(SOFT2);
        assertEquals(Boolean.TRUE, field(game, "optionsOpen"));
        key(DOWN);
        key(FIRE);
        waitScene(6);
        assertEquals(8, SceneState.last);
        waitWipe();
        key(FIRE);
        assertEquals(1, GameData.soundOn);
        key(SOFT2);
        waitScene(8);
        assertSame(game, screen("gameScreen"));
        waitPlayer("the season track");
        assertEquals(seasonTrack(), music("currentTrack"));
        // Sound off: help and back load the season track but play nothing.
        setMusic(0);
        key(DOWN);
        key(FIRE);
        waitScene(4);
        assertEquals(8, SceneState.last);
        waitWipe();
        key(SOFT2);
        waitScene(8);
        assertSame(game, screen("gameScreen"));
        assertEquals(seasonTrack(), music("currentTrack"));
        assertNull(music("player"));
    }

    @Test
    public void pauseShowsItsScreenAndOnlyF2ResumesTheTrackIfSoundIsOn() throws Exception {
        // pauseApp sets the paused flag of the MIDlet's game field. The paint is done on the event
        // thread into a 320x240 image, and the light pixels must sit in the middle, not in the
        // top-left corner.
        final MainCanvas menu = menu();
        final MyMIDlet midlet = start();
        final Object root = field(midlet, "game");
        setMusic(1);
        onEventThread(new Runnable() {
            public void run() {
                midlet.pauseApp();
            }
        });
        assertEquals(Boolean.TRUE, field(root, "paused"));
        // The pause screen: black with the white 暂停 in the middle.
        final Image shot = Image.createImage(320, 240);
        onEventThread(new Runnable() {
            public void run() {
                ((unnamed.MainCanvas2) root).paint(shot.getGraphics());
            }
        });
        assertTrue(hasWhite(shot, 130, 100, 60, 20));
        assertFalse(hasWhite(shot, 0, 0, 60, 60));
        int before = selected(menu);
        // FIRE, RIGHT, SOFT1, a touch and startApp must all leave the pause on and the menu
        // selection unchanged. Only SOFT2 ends it and, with sound on, brings the menu track back.
        keys(FIRE, RIGHT, SOFT1);
        touch(240, 100);
        onEventThread(new Runnable() {
            public void run() {
                midlet.startApp();
            }
        });
        frames(3);
        assertEquals(Boolean.TRUE, field(root, "paused"));
        assertEquals(before, selected(menu));
        assertEquals(3, SceneState.current);
        key(SOFT2);
        waitPlayer("the menu track to resume");
        assertEquals(Boolean.FALSE, field(root, "paused"));
        assertEquals("menu", music("currentTrack"));
        // With sound off F2 leaves the pause screen in silence.
        setMusic(0);
        onEventThread(new Runnable() {
            public void run() {
                midlet.pauseApp();
            }
        });
        key(SOFT2);
        assertEquals(Boolean.FALSE, field(root, "paused"));
        assertNull(music("player"));
    }

    /** Touch points, in 320x240 screen coordinates: back-buffer x plus 72. */
    static final int[] BOTTOM_LEFT = {20 + 72, 200}, BOTTOM_RIGHT = {150 + 72, 200};

    /**
     * Touches the point given as {x, y}.
     */
    static void tap(int[] p) throws Exception {
        touch(p[0], p[1]);
    }

    @Test
    public void touchOnTheMenuHelpAndSoundScreensActsLikeTheKeys() throws Exception {
        // The x values add 72 to map back-buffer x into the 320-wide screen. A tap at x 102 acts
        // like LEFT and at 232 like RIGHT; from entry 0, the left tap wraps to last. A tap at
        // (192, 160) then picks the entry, like FIRE.
        setMusic(0);
        MainCanvas menu = menu();
        int last = GameData.hasSave ? 6 : 5;
        int before = selected(menu);
        touch(30 + 72, 100);
        assertEquals(before == 0 ? last : before - 1, selected(menu));
        touch(160 + 72, 100);
        assertEquals(before, selected(menu));
        int help = HELP + (GameData.hasSave ? 1 : 0);
        for (int i = 0; i < 8 && selected(menu) != help; i++) {
            touch(160 + 72, 100);
        }
        touch(120 + 72, 160);
        waitScene(4);
        waitWipe();
        Object helpScreen = screen("helpScreen");
        // On the help list, y 150 selects row 1 and y 60 row 0. The bottom-left corner opens the
        // text like FIRE, and the bottom-right corner closes it and then leaves like SOFT2.
        touch(88 + 72, 150);
        assertEquals(1, field(helpScreen, "selectedIndex"));
        touch(88 + 72, 60);
        assertEquals(0, field(helpScreen, "selectedIndex"));
        tap(BOTTOM_LEFT);
        assertEquals(Boolean.TRUE, field(helpScreen, "detailOpen"));
        tap(BOTTOM_RIGHT);
        assertEquals(Boolean.FALSE, field(helpScreen, "detailOpen"));
        tap(BOTTOM_RIGHT);
        waitScene(3);
        waitWipe();
        int sound = SOUND + (GameData.hasSave ? 1 : 0);
        for (int i = 0; i < 8 && selected(menu) != sound; i++) {
            touch(30 + 72, 100);
        }
        tap(BOTTOM_LEFT);
        waitScene(6);
        waitWipe();
        tap(BOTTOM_LEFT);
        assertEquals(1, GameData.soundOn);
        tap(BOTTOM_RIGHT);
        waitScene(3);
    }

    @Test
    public void touchOnTheGameTopStripAndSoftKeyCornersActsLikeTheKeys() throws Exception {
        // The bottom-right corner opens the options like SOFT2. Taps in the top strip at x 212 and
        // 132 move dialogIndex to 1 and back to 0, and the bottom-left corner closes the options.
        GameCanvas game = game();
        tap(BOTTOM_RIGHT);
        assertEquals(Boolean.TRUE, field(game, "optionsOpen"));
        touch(140 + 72, 10);
        assertEquals(1, field(game, "dialogIndex"));
        touch(60 + 72, 10);
        assertEquals(0, field(game, "dialogIndex"));
        tap(BOTTOM_LEFT);
        assertEquals(Boolean.FALSE, field(game, "optionsOpen"));
    }
}
