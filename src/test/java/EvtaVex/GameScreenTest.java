/*
 * Drives the game screen through the emulator helpers and checks its state by reading named fields
 * reflectively, mostly on the event thread. Each test starts from play(), which winds down a
 * running game unless the scene is 1, starts a new game and skips the tutorial, so a test does not
 * inherit another's open panels or reel position. Painting is checked indirectly. assertPaints
 * relies on the play view leaving its graphics field null after a finished paint. hud() swaps the
 * digit images for solid colours so numbers can be read back pixel by pixel from the back buffer.
 * Static GameData, GameCanvas and GameRenderer fields are shared by all tests and are written
 * directly to force cash, months or panels.
 */
package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import unnamed.GameRenderer;
import unnamed.LoadingScreen;
import unnamed.TextWrapper;

/** Game screen: loading to the play view, reel, system menu, panels, HUD and clock. */
public class GameScreenTest {

    @Test
    public void newGameLoadsTheFloorAndTheFrameCounterRuns() throws Exception {
        // play() returns the screen in its play view, so the floor, object, sprite and frame
        // assets must already be loaded.
        GameCanvas game = play();
        assertNotNull(field(game, "floorBackground"));
        assertNotNull(field(game, "objectImages"));
        assertNotNull(field(game, "sprites"));
        assertNotNull(field(game, "frameImage"));
        assertPaints(game);
        // The frame counter is sampled before and after ten frames, and a larger value shows the
        // frame loop is running.
        int before = ((Integer) field(game, "tick")).intValue();
        frames(10);
        assertTrue(((Integer) field(game, "tick")).intValue() > before);
        // the HUD counts up to the real cash, popularity and satisfaction and shows year 0, month 0
        waitFor("the HUD to show the cash", 90, new Condition() {
            public boolean holds() throws Exception {
                int[] hud = hud();
                // hud() gives -1 for a number it cannot read, so the condition stays false until
                // all three values are drawn and have counted up to their GameData values.
                return hud[0] == GameData.coins && hud[1] == GameData.popularity && hud[2] == GameData.happiness;
            }
        });
        int[] hud = hud();
        // 30000 is the starting cash this test expects of a fresh game. Indices 3 and 4 are the
        // year and the month.
        assertEquals(30000, hud[0]);
        assertEquals(0, hud[3]);
        assertEquals(0, hud[4]);
    }

    @Test
    public void arrowsPanTheFloorWithinItsLimitsAndFireFocusesTheReel() throws Exception {
        final GameCanvas game = play();
        // pan holds RIGHT until cameraX settles at 36 and checks that it stays there after
        // release, so 36 is the right-hand limit.
        pan(game, RIGHT, "cameraX", 36);
        // the customer let in on the first frame is drawn with the same camera as the floor
        assertTrue(onEvent(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                int[][] rows = GameData.stage0Objects;
                for (int r = 0; r < rows.length; r++) {
                    // The first row whose column 4 is 5 and column 3 is positive is taken. Sprite
                    // 5's x plus the 36-pixel camera must lie within 2 of that row's column 1. For
                    // example, x = 10 matches a column 1 from 44 to 48.
                    if (rows[r][4] == 5 && rows[r][3] > 0) {
                        Object sprite = ((Object[]) field(game, "sprites"))[5];
                        int x = ((Integer) field(sprite, "x")).intValue();
                        return Boolean.valueOf(Math.abs(x + 36 - rows[r][1]) <= 2);
                    }
                }
                // No such row makes the assertion fail.
                return Boolean.FALSE;
            }
        }).booleanValue());
        // The other limits are -36 on the left, 8 downwards and -8 upwards.
        pan(game, LEFT, "cameraX", -36);
        pan(game, DOWN, "cameraY", 8);
        pan(game, UP, "cameraY", -8);
        assertEquals(Boolean.TRUE, field(game, "freeView"));
        key(FIRE);
        assertEquals(Boolean.FALSE, field(game, "freeView"));
        // with the reel focused the arrows turn the reel, not the floor
        reelStep(RIGHT);
        // One step right moves the static menuIndex from 0 to 1, while cameraX keeps the last pan
        // limit.
        assertEquals(1, GameCanvas.menuIndex);
        assertEquals(-36, field(game, "cameraX"));
        assertPaints(game);
    }

    @Test
    public void theReelTurnsBothWaysAndEveryEntryOpensAndCloses() throws Exception {
        final GameCanvas game = play();
        key(FIRE);
        // Nine entries wrap, so nine steps right end back at 0. reelOffset moves 30 pixels left
        // per entry: i = 4 gives index 4 and offset -120, and i = 9 gives 0 and 0.
        for (int i = 1; i <= 9; i++) {
            reelStep(RIGHT);
            assertEquals(i % 9, GameCanvas.menuIndex);
            assertEquals(-30 * (i % 9), field(game, "reelOffset"));
        }
        // Stepping left from 0 wraps to 8 first and then counts down to 0.
        for (int i = 8; i >= 0; i--) {
            reelStep(LEFT);
            assertEquals(i, GameCanvas.menuIndex);
        }
        // Entries 3 and 4 leave the play view, so they are driven separately further down.
        int[] pages = {0, 1, 2, 5, 6, 7, 8};
        java.util.Set<Integer> drawn = new java.util.HashSet<Integer>();
        for (int p = 0; p < pages.length; p++) {
            turnReelTo(pages[p]);
            key(FIRE);
            assertEquals(Boolean.TRUE, field(game, "pageOpen"));
            waitFor("page " + pages[p] + " to unroll", 10, new Condition() {
                public boolean holds() throws Exception {
                    // wipeCtr at 190 or more counts as fully unrolled, and at 0 as rolled up
                    // again.
                    return ((Integer) field(game, "wipeCtr")).intValue() >= 190;
                }
            });
            assertPaints(game);
            // the page drawn is the entry's own: no two pages look alike (tickers left out)
            drawn.add(Integer.valueOf(java.util.Arrays.hashCode(
                    java.util.Arrays.copyOfRange(backBuffer(), 20 * 176, 165 * 176))));
            key(SOFT2);
            assertEquals(Boolean.FALSE, field(game, "pageOpen"));
            waitFor("page " + pages[p] + " to roll up", 10, new Condition() {
                public boolean holds() throws Exception {
                    return ((Integer) field(game, "wipeCtr")).intValue() == 0;
                }
            });
            assertFalse(((Boolean) field(game, "optionsOpen")).booleanValue());
            // with the tutorial skipped at its first step, focus goes back to the free view
            assertEquals(Boolean.TRUE, field(game, "freeView"));
            // Closing the page left the free view on, so FIRE refocuses the reel for the next
            // entry.
            key(FIRE);
        }
        // Seven distinct hashes of rows 20 to 164 of the 176-pixel-wide buffer show that every
        // page drew something different.
        assertEquals(pages.length, drawn.size());
        // entry 4 opens the map; confirming floor 1 loads it again
        turnReelTo(4);
        key(FIRE);
        waitFor("the map", 30, new Condition() {
            public boolean holds() throws Exception {
                // Mode 2 with progress at 100 is the loaded map, and the next FIRE is expected to
                // give mode 3.
                return num("mode") == 2 && ((LoadingScreen) field(game, "loadingScreen")).progress >= 100;
            }
        });
        key(FIRE);
        waitFor("the map view", 10, new Condition() {
            public boolean holds() throws Exception {
                // The wait also requires GameRenderer.animating to be false before FIRE confirms
                // floor 1.
                return num("mode") == 3 && !GameRenderer.animating;
            }
        });
        key(FIRE);
        waitFor("the floor to load", 30, new Condition() {
            public boolean holds() throws Exception {
                return num("mode") == 0 && ((LoadingScreen) field(game, "loadingScreen")).progress >= 100;
            }
        });
        key(FIRE);
        waitForPlayView();
        assertPaints(game);
        // entry 3 leaves for the sales-talk mini-game; coming back rebuilds the dropped loader
        key(FIRE);
        reelStep(LEFT);
        assertEquals(3, GameCanvas.menuIndex);
        key(FIRE);
        // In scene 9 objectImages has been dropped. Requesting scene 8 must build a new
        // loadingScreen that reaches 100.
        waitScene(9);
        assertNull(field(game, "objectImages"));
        onEventThread(new Runnable() {
            public void run() {
                SceneState.next = 8;
            }
        });
        waitFor("the floor to load again", 30, new Condition() {
            public boolean holds() throws Exception {
                Object loader = field(game, "loadingScreen");
                return SceneState.current == 8 && loader != null && ((LoadingScreen) loader).progress >= 100;
            }
        });
        // The same GameCanvas instance stays registered as gameScreen across the round trip.
        assertSame(game, screen("gameScreen"));
        key(FIRE);
        waitForPlayView();
        assertNotNull(field(game, "objectImages"));
        assertPaints(game);
    }

    @Test
    public void systemMenuContinuesAndReturnsToTheMainMenuAfterItsPrompt() throws Exception {
        final GameCanvas game = play();
        // SOFT2 in the free view opens the system menu at item 0. FIRE on item 0 closes it and
        // leaves focus on the reel, so freeView is false.
        key(SOFT2);
        assertEquals(Boolean.TRUE, field(game, "optionsOpen"));
        assertEquals(0, field(game, "dialogIndex"));
        key(FIRE);
        assertEquals(Boolean.FALSE, field(game, "optionsOpen"));
        assertEquals(Boolean.FALSE, field(game, "freeView"));
        key(SOFT2);
        // Four DOWNs reach item 4, and FIRE on it opens the quit prompt.
        keys(DOWN, DOWN, DOWN, DOWN);
        assertEquals(4, field(game, "dialogIndex"));
        key(FIRE);
        assertEquals(Boolean.TRUE, field(game, "quitPromptOpen"));
        // 是 at the bottom left; the system menu leaves that corner black
        assertTrue("the prompt is drawn", lightPixels(0, 200, 20, 20) > 0);
        key(SOFT2);
        assertEquals(Boolean.FALSE, field(game, "quitPromptOpen"));
        assertEquals(Boolean.TRUE, field(game, "optionsOpen"));
        // SOFT2 cancels back to the system menu, and the prompt's corner is dark again.
        assertEquals(0, lightPixels(0, 200, 20, 20));
        // FIRE reopens the prompt and SOFT1 confirms it, which must bring scene 3 with a menu
        // screen and drop gameScreen.
        key(FIRE);
        key(SOFT1);
        waitFor("the main menu", 10, new Condition() {
            public boolean holds() throws Exception {
                return SceneState.current == 3 && screen("menuScreen") != null;
            }
        });
        assertNull(screen("gameScreen"));
    }

    @Test
    public void notEnoughCashShowsItsPanelAndFireClosesIt() throws Exception {
        final GameCanvas game = play();
        onEventThread(new Runnable() {
            public void run() {
                // With cash at 100, buying from entry 0's page raises panel 1 and leaves
                // counterState[0][0] at -1.
                GameData.coins = 100;
            }
        });
        // The first FIRE focuses the reel at entry 0, and the second opens that entry's page.
        keys(FIRE, FIRE);
        assertEquals(Boolean.TRUE, field(game, "pageOpen"));
        key(FIRE);
        assertTrue(GameRenderer.panelOpen);
        assertEquals(1, GameRenderer.messageIndex);
        frames(3);
        // The panel's lines are compared with the same wrapper settings that wrap() uses.
        assertEquals(wrap(GameData.messages[1]), field(GameRenderer.class, "textLines"));
        assertEquals(-1, GameData.counterState[0][0]);
        key(FIRE);
        assertFalse(GameRenderer.panelOpen);
        // Closing the panel leaves the page open beneath it.
        assertEquals(Boolean.TRUE, field(game, "pageOpen"));
        assertPaints(game);
    }

    @Test
    public void theMonthAdvancesAfterAMinuteWithTheSeasonMusic() throws Exception {
        final GameCanvas game = play();
        // start() gives the MIDlet whose music player is read. Month 0 plays dongtian.
        final MyMIDlet midlet = start();
        assertEquals("dongtian", midlet.music.currentTrack);
        onEventThread(new Runnable() {
            public void run() {
                // Moving the start back 55 s leaves about 5 s of the month. Twenty frames must not
                // end it, but the wait for month 1 should.
                GameData.monthStartTime = System.currentTimeMillis() - 55000;
            }
        });
        frames(20);
        assertEquals(0, GameData.monthIndex);
        waitFor("month 1", 20, new Condition() {
            public boolean holds() {
                return GameData.monthIndex == 1;
            }
        });
        // The track follows the month: chuntian for month 1, qiutian for month 5 and dongtian for
        // month 9, as asserted here.
        assertEquals("chuntian", midlet.music.currentTrack);
        waitFor("month 1 in the HUD", 10, new Condition() {
            public boolean holds() throws Exception {
                return hud()[4] == 1;
            }
        });
        frames(20);
        assertEquals(1, GameData.monthIndex);
        onEventThread(new Runnable() {
            public void run() {
                GameData.monthIndex = 4;
                // Setting the start a full 60 s back makes the month end on the next check, so
                // month 4 becomes 5.
                GameData.monthStartTime = System.currentTimeMillis() - 60000;
            }
        });
        waitFor("month 5", 10, new Condition() {
            public boolean holds() {
                return GameData.monthIndex == 5;
            }
        });
        assertEquals("qiutian", midlet.music.currentTrack);
        // month 5 brings its offer; declining it brings the HUD back
        assertEquals(24, GameRenderer.messageIndex);
        key(SOFT2);
        assertFalse(GameRenderer.panelOpen);
        onEventThread(new Runnable() {
            public void run() {
                GameData.monthIndex = 8;
                GameData.monthStartTime = System.currentTimeMillis() - 60000;
            }
        });
        waitFor("month 9", 10, new Condition() {
            public boolean holds() {
                return GameData.monthIndex == 9;
            }
        });
        assertEquals("dongtian", midlet.music.currentTrack);
        // after month 12 comes month 1 of the next year
        onEventThread(new Runnable() {
            public void run() {
                // Ending month 12 wraps to month 1 and raises yearCount from 0 to 1.
                GameData.monthIndex = 12;
                GameData.monthStartTime = System.currentTimeMillis() - 60000;
            }
        });
        waitFor("year 1", 10, new Condition() {
            public boolean holds() {
                return GameData.yearCount == 1;
            }
        });
        assertEquals(1, GameData.monthIndex);
        waitFor("year 1 month 1 in the HUD", 10, new Condition() {
            public boolean holds() throws Exception {
                int[] hud = hud();
                return hud[3] == 1 && hud[4] == 1;
            }
        });
    }

    @Test
    public void everyPanelShowsItsOwnTextAndPagesByThreeLines() throws Exception {
        final GameCanvas game = play();
        // the honours page holds the simulation, so no panel of its own comes in between
        key(FIRE);
        reelStep(RIGHT);
        key(FIRE);
        assertEquals(Boolean.TRUE, field(game, "pageOpen"));
        // Each of the 38 messages, 0 to 37, is forced open directly. Its wrapped lines must match,
        // and FIRE must close it.
        for (int n = 0; n <= 37; n++) {
            final int id = n;
            onEventThread(new Runnable() {
                public void run() {
                    GameRenderer.messageIndex = id;
                    GameRenderer.panelOpen = true;
                }
            });
            frames(3);
            assertEquals("panel " + n, wrap(GameData.messages[n]), field(GameRenderer.class, "textLines"));
            key(FIRE);
            assertFalse("panel " + n + " closes on fire", GameRenderer.panelOpen);
        }
        // a text longer than three lines pages down and back up and stops at both ends; four
        // copies of panel 14's text, each starting a new line, are longer whatever the font
        final String text = GameData.messages[14];
        onEventThread(new Runnable() {
            public void run() {
                // "~" is the line-break mark passed to TextWrapper, so each copy starts on a new
                // line.
                GameData.messages[14] = text + "~" + text + "~" + text + "~" + text;
                GameRenderer.messageIndex = 14;
                GameRenderer.panelOpen = true;
            }
        });
        frames(3);
        int lines = wrap(GameData.messages[14]).size();
        assertTrue(lines > 3);
        // Neither soft key closes a panel that has more than one page.
        keys(SOFT1, SOFT2);
        assertTrue(GameRenderer.panelOpen);
        key(DOWN);
        // DOWN pages by three lines, so the offset goes from 0 to 3.
        assertEquals(3, field(GameRenderer.class, "scrollOffset"));
        for (int i = 0; i < lines; i++) {
            key(DOWN);
        }
        // Extra DOWNs stop at the start of the last page, (lines - 1) / 3 * 3. For example, 10
        // lines stop at 9 and 9 lines stop at 6.
        assertEquals((lines - 1) / 3 * 3, field(GameRenderer.class, "scrollOffset"));
        for (int i = 0; i < lines; i++) {
            key(UP);
        }
        assertEquals(0, field(GameRenderer.class, "scrollOffset"));
        key(FIRE);
        // The shared static message is restored so later tests see the original text.
        GameData.messages[14] = text;
        assertFalse(GameRenderer.panelOpen);
        assertEquals(Boolean.TRUE, field(game, "pageOpen"));
        assertPaints(game);
    }

    @Test
    public void theFrameCounterAdvancesOncePerFrameInEveryView() throws Exception {
        final GameCanvas game = play();
        // the first customer came in on the first frame, the second waits for frame 100
        assertTrue(GameData.spriteShown[0][5] >= 0);
        assertTrue(GameData.spriteShown[0][6] < 0);
        // A single direct paint must advance tick by exactly one in the play view, in the system
        // menu and with a page open.
        assertEquals(1, ticksOfOnePaint(game));
        key(SOFT2);
        assertEquals(Boolean.TRUE, field(game, "optionsOpen"));
        assertEquals(1, ticksOfOnePaint(game));
        key(FIRE);
        // FIRE closes the menu onto the reel, and the next FIRE opens the entry's page.
        keys(FIRE);
        assertEquals(Boolean.TRUE, field(game, "pageOpen"));
        assertEquals(1, ticksOfOnePaint(game));
        waitFor("the second customer", 30, new Condition() {
            public boolean holds() {
                return GameData.spriteShown[0][6] >= 0;
            }
        });
        // This allows up to 14 frames between the customer's arrival and this read. For example,
        // tick 108 passes and 115 fails.
        assertTrue(((Integer) field(game, "tick")).intValue() % 100 < 15);
    }

    // ---- helpers ----

    private static final int[] DIGIT_COLOURS = new int[10];

    /**
     * A fresh new game in its play view with the tutorial off (and its first tip, raised when the
     * wipe ends, put away); from the menu or from a running game.
     */
    private static GameCanvas play() throws Exception {
        // Unless the scene is 1, the running game is wound down first: the panel is closed, the
        // reel is put back to 0, the data is reset and scene 3 is requested.
        if (SceneState.current != 1) {
            onEventThread(new Runnable() {
                public void run() {
                    GameRenderer.panelOpen = false;
                    GameCanvas.menuIndex = 0;
                    GameData.resetGame();
                    SceneState.next = 3;
                }
            });
        }
        GameCanvas game = newGame();
        skipTutorial();
        return game;
    }

    /** Holds an arrow down until the camera stops at its limit, a few frames more, then lets go. */
    private static void pan(final GameCanvas game, final int code, final String axis, final int limit)
            throws Exception {
        // keyPressed and keyReleased are sent separately, so the arrow stays held across frames
        // until it is released.
        final DisplayAccess display = MIDletBridge.getMIDletAccess(start()).getDisplayAccess();
        onEventThread(new Runnable() {
            public void run() {
                display.keyPressed(code);
            }
        });
        waitFor(axis + " to reach " + limit, 10, new Condition() {
            public boolean holds() throws Exception {
                return ((Integer) field(game, axis)).intValue() == limit;
            }
        });
        // Five more frames while held show the camera does not pass its limit, and two after
        // release show that it stays.
        frames(5);
        onEventThread(new Runnable() {
            public void run() {
                display.keyReleased(code);
            }
        });
        frames(2);
        assertEquals(limit, field(game, axis));
    }

    private static <T> T onEvent(final Callable<T> c) throws Exception {
        // A one-slot array carries the result out of the Runnable, because an anonymous class can
        // only capture final locals. Checked exceptions come back wrapped in RuntimeException.
        final Object[] out = new Object[1];
        onEventThread(new Runnable() {
            public void run() {
                try {
                    out[0] = c.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return (T) out[0];
    }

    /** The play view's paint sets graphics first and clears it last: set between frames means it threw. */
    private static void assertPaints(final GameCanvas game) throws Exception {
        // Three frames give the screen time to paint before graphics is read on the event thread.
        frames(3);
        assertNull("paint ran to its end", onEvent(new Callable<Object>() {
            public Object call() throws Exception {
                return field(game, "graphics");
            }
        }));
    }

    /** How far the frame counter moves in one paint of the game screen, as the root canvas calls it. */
    private static int ticksOfOnePaint(final GameCanvas game) throws Exception {
        return onEvent(new Callable<Integer>() {
            public Integer call() throws Exception {
                int before = ((Integer) field(game, "tick")).intValue();
                // The paint goes into a fresh 176 x 220 image on the event thread, so only this
                // one call's change to tick is measured.
                game.paint(Image.createImage(176, 220).getGraphics());
                return ((Integer) field(game, "tick")).intValue() - before;
            }
        }).intValue();
    }

    private static Vector wrap(String text) {
        // The text is wrapped 126 pixels wide with "~" as the line break, the same settings the
        // panel's textLines are checked against.
        return TextWrapper.wrap(text, GameData.font, 126, "~");
    }

    private static int[] backBuffer() throws Exception {
        return onEvent(new Callable<int[]>() {
            public int[] call() throws Exception {
                Image buffer = (Image) screen("backBuffer");
                // The buffer is read as 176 x 220 ints in row order, so pixel (x, y) sits at y *
                // 176 + x.
                int[] rgb = new int[176 * 220];
                buffer.getRGB(rgb, 0, 176, 0, 0, 176, 220);
                return rgb;
            }
        });
    }

    private static int lightPixels(int x, int y, int w, int h) throws Exception {
        // Two frames first, so the buffer holds the current screen.
        frames(2);
        int[] rgb = backBuffer();
        int count = 0;
        for (int j = y; j < y + h; j++) {
            for (int i = x; i < x + w; i++) {
                int c = rgb[j * 176 + i];
                // A pixel counts as light only when red, green and blue each exceed 0x80. For
                // example, 0xFFFFFF counts and 0x808080 does not.
                if ((c >> 16 & 0xff) > 0x80 && (c >> 8 & 0xff) > 0x80 && (c & 0xff) > 0x80) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The HUD numbers as drawn: cash, popularity, satisfaction, year, month. The digit images are
     * blank placeholders, so they are swapped for one solid colour per digit first.
     */
    private static int[] hud() throws Exception {
        // Every digit colour is nonzero, so DIGIT_COLOURS[1] is 0 only before the first call fills
        // the table. Later calls reuse the swapped images.
        if (DIGIT_COLOURS[1] == 0) {
            onEventThread(new Runnable() {
                public void run() {
                    for (int d = 0; d < 10; d++) {
                        // Red is 30 + 20 * d, from 30 for digit 0 to 210 for digit 9, and green
                        // 0x37 and blue 0x99 are fixed, so the ten colours differ in red alone.
                        DIGIT_COLOURS[d] = ((d * 20 + 30) << 16) | 0x3799;
                        Image digit = Image.createImage(7, 9);
                        Graphics g = digit.getGraphics();
                        g.setColor(DIGIT_COLOURS[d]);
                        g.fillRect(0, 0, 7, 9);
                        GameRenderer.digitImages[d] = digit;
                    }
                }
            });
            // The frames let the HUD redraw with the solid digits before the buffer is read.
            frames(3);
        }
        int[] rgb = backBuffer();
        // Each number is sampled 4 pixels below its y. Cash, popularity and year are read from the
        // left, and satisfaction and month from the right.
        return new int[] {number(rgb, 18, 172, 1), number(rgb, 18, 190, 1), number(rgb, 116, 205, -1),
                number(rgb, 5, 207, 1), number(rgb, 61, 207, -1)};
    }

    /** Reads digits drawn left-aligned from x (dir 1) or right-aligned at x (dir -1); -1 if none. */
    private static int number(int[] rgb, int x, int y, int dir) {
        String s = "";
        for (int k = 0; k < 10; k++) {
            // Digits are 7 pixels wide. Reading right, digit k is sampled at x + 7k + 3; reading
            // left, at x - 7k - 4. For example, x = 61 samples 57, 50, 43.
            int px = dir > 0 ? x + 7 * k + 3 : x - 7 * k - 4;
            int d = digitAt(rgb[(y + 4) * 176 + px] & 0xffffff);
            // The first pixel that matches no digit colour ends the number, and at most ten digits
            // are read.
            if (d < 0) {
                break;
            }
            // Right-aligned digits are met from last to first, so each one is put in front.
            s = dir > 0 ? s + d : d + s;
        }
        // An empty read gives -1, so a missing number is not mistaken for 0.
        return s.length() == 0 ? -1 : Integer.parseInt(s);
    }

    private static int digitAt(int colour) {
        // The colour must match exactly. The caller masks off alpha, so only the 24 colour bits
        // are compared.
        for (int d = 0; d < 10; d++) {
            if (DIGIT_COLOURS[d] == colour) {
                return d;
            }
        }
        return -1;
    }
}
