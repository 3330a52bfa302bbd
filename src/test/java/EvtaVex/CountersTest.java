/*
 * Exercises the counter page (reel entry 0) and the price page (entry 8) of one shared game by key
 * presses, checking coins, counterState, acceptance, prices and the income statistics. Visual
 * results are confirmed from back-buffer pixels after images are swapped for solid red ones.
 * Before each test, freshGame closes any price dialog, panel or page and then resets GameData on
 * the event thread, so a failed test cannot leave the next one stuck.
 */
package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import unnamed.GameRenderer;

/** Counters, prices and income: 专柜引进 (reel entry 0), 价格调整 (entry 8) and the income loop. */
public class CountersTest {

    /**
     * Colour of the substitute images; pixel() drops the alpha byte, so comparisons with this
     * plain RGB value work.
     */
    private static final int RED = 0xff0000;

    private static GameCanvas game;

    /** One game for the class; each test starts from a fresh game state in the free view. */
    @Before
    public void freshGame() throws Exception {
        if (game == null) {
            game = newGame();
        }
        // Layers close innermost first: the price dialog with SOFT2, then any panel with FIRE,
        // then the page with SOFT2, so each key reaches the layer it is meant for.
        if (flag("editingPrice")) {
            key(SOFT2);
        }
        if (GameRenderer.panelOpen) {
            key(FIRE);
        }
        if (flag("pageOpen")) {
            key(SOFT2);
        }
        onEventThread(new Runnable() {
            public void run() {
                GameData.resetGame();
                GameData.tutorialOn = false;
                // The tutorial's first tip is left open by the new game; it would hold the simulation.
                GameRenderer.detailOpen = false;
                GameRenderer.panelOpen = false;
                // set throws checked exceptions, which Runnable.run cannot pass on, so they are
                // wrapped.
                try {
                    set(game, "counterIndex", Integer.valueOf(0));
                    set(game, "itemSlot", Integer.valueOf(0));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Waits until the page curtain is fully up, so the test starts in the free view.
        waitForPageClosed();
    }

    @Test
    public void introducingACounterSpendsItsCostMarksItBoughtAndShowsItOnTheFloor() throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                try {
                    ((Object[]) field(game, "objectImages"))[0] = solid(40, 40);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // A red 60x16 mark makes the bought mark, drawn over (88, 65), readable as red.
                GameCanvas.boughtMark = solid(60, 16);
            }
        });
        // The first object image stands for counter 0 on the floor; before buying, world point
        // (30, 60) must not be red.
        assertFalse("no counter stands on the floor yet", red(floorPoint(30, 60)));
        openPage(0);
        assertEquals(0, num("counterIndex"));
        key(RIGHT);
        assertEquals(1, num("counterIndex"));
        assertTrue("the page shows the second counter's text", GameData.descriptions[0][1]
                .startsWith(String.valueOf(((java.util.Vector) field(game, "textLines")).elementAt(0))));
        key(LEFT);
        key(LEFT);
        // Entries wrap: from index 1, two LEFT presses go to 0 and then to 4.
        assertEquals("left wraps to the fifth counter", 4, num("counterIndex"));
        key(RIGHT);
        assertEquals(0, num("counterIndex"));
        assertFalse("not marked bought", red(new int[] {88, 65}));

        // FIRE buys counter 0 of floor 0. Its cost leaves the 30000 starting coins, and
        // counterState moves from -1 to 0.
        key(FIRE);
        assertEquals(30000 - GameData.counterCosts[0][0], GameData.coins);
        assertEquals(0, GameData.counterState[0][0]);
        assertFalse(GameRenderer.panelOpen);
        waitFor("the page to mark it 已购买", 10, new Condition() {
            public boolean holds() throws Exception {
                return red(new int[] {88, 65});
            }
        });

        closePage();
        waitFor("the counter to stand on the floor", 10, new Condition() {
            public boolean holds() throws Exception {
                return red(floorPoint(30, 60));
            }
        });
        // statistics[5] adds up what was spent on counters.
        assertEquals(GameData.counterCosts[0][0], GameData.statistics[5]);
    }

    @Test
    public void introducingIsRefusedWhenBuiltOrShortOfPopularityOrCash() throws Exception {
        openPage(0);
        // The second FIRE tries to buy the same counter again and is refused with message 0.
        key(FIRE);
        key(FIRE);
        assertTrue(GameRenderer.panelOpen);
        assertEquals("already built", 0, GameRenderer.messageIndex);
        key(FIRE);
        assertFalse(GameRenderer.panelOpen);

        // Counter 2 needs more popularity than a fresh game has, so message 7 opens; its text must
        // quote popularityNeeded[0][2].
        key(RIGHT);
        key(RIGHT);
        key(FIRE);
        assertTrue(GameRenderer.panelOpen);
        assertEquals("too little popularity", 7, GameRenderer.messageIndex);
        waitFor("the panel to quote the popularity needed", 10, new Condition() {
            public boolean holds() throws Exception {
                return String.valueOf(field(GameRenderer.class, "textLines")).indexOf("" + GameData.popularityNeeded[0][2]) >= 0;
            }
        });
        key(FIRE);

        onEventThread(new Runnable() {
            public void run() {
                // Popularity is now enough, but coins are one short of counter 2's cost: message
                // 1, with coins and counterState unchanged.
                GameData.popularity = 1000;
                GameData.coins = GameData.counterCosts[0][2] - 1;
            }
        });
        key(FIRE);
        assertTrue(GameRenderer.panelOpen);
        assertEquals("too little cash", 1, GameRenderer.messageIndex);
        key(FIRE);
        assertEquals(GameData.counterCosts[0][2] - 1, GameData.coins);
        assertEquals(-1, GameData.counterState[0][2]);
    }

    @Test
    public void aBuiltCounterPaysIntoTheCashTheHudShows() throws Exception {
        openPage(0);
        key(FIRE);
        closePage();
        final int before = GameData.coins;
        // Income only arrives on the game's timer, so the wait is long.
        waitFor("income", 40, new Condition() {
            public boolean holds() {
                return GameData.coins > before;
            }
        });
        // One payment adds exactly counter 0's product price, and statistics[9] records the same
        // income.
        assertEquals(before + GameData.productPrices[0][0], GameData.coins);
        assertEquals(GameData.productPrices[0][0], GameData.statistics[9]);
        waitFor("the HUD to show the new cash", 20, new Condition() {
            public boolean holds() {
                // The HUD draws displayedCoins, so it is waited for separately from coins.
                return GameData.displayedCoins == GameData.coins;
            }
        });
    }

    @Test
    public void incomePaysEveryBuiltCounterOnEveryFloorByItsAcceptance() throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                GameData.counterState[3][2] = 0;   // built on another floor, own brand
                GameData.researchState[3][2] = 1;
                GameData.awardState[4][0] = 0;      // its research honour and goal are already won
                GameData.quests[17][0] = 0;
                GameData.counterState[0][1] = 0;   // built, but no customer accepts its price
                GameData.acceptance[0][1] = 0;
                // Zero makes the next income payment due at once.
                GameData.lastIncomeTime = 0L;
            }
        });
        final int before = GameData.coins;
        waitFor("income", 20, new Condition() {
            public boolean holds() {
                return GameData.statistics[9] > 0;
            }
        });
        // Only counter 2 on floor 3 pays, at its brand price because researchState is 1. Counter 1
        // on floor 0 pays nothing at acceptance 0, and counter 0 is unbuilt after the reset.
        assertEquals(GameData.brandPrices[3][2], GameData.statistics[9]);
        assertEquals(before + GameData.brandPrices[3][2], GameData.coins);
    }

    @Test
    public void adjustingAPriceTradesAcceptanceAndFireKeeps() throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                // Builds counter 1 of floor 0 and leaves counter 0 unbuilt, for the refusal in
                // slot 0.
                GameData.counterState[0][1] = 0;
            }
        });
        openPage(8, LEFT);
        assertEquals(0, num("itemSlot"));
        // Slot 0 is counter 0, which is not built, so FIRE opens message 5 instead of the dialog.
        key(FIRE);
        assertTrue(GameRenderer.panelOpen);
        assertEquals("counter not built", 5, GameRenderer.messageIndex);
        key(FIRE);
        key(DOWN);
        assertEquals(1, num("itemSlot"));
        // 0xff652f at (10, 45) is the pixel used to tell that the price dialog is drawn.
        assertTrue(pixel(10, 45) != 0xff652f);

        key(FIRE);
        assertTrue(flag("editingPrice"));
        waitFor("the price dialog", 10, new Condition() {
            public boolean holds() throws Exception {
                return pixel(10, 45) == 0xff652f;
            }
        });
        int price = GameData.productPrices[0][1];
        // Each RIGHT adds 100 to the price and takes 10 from acceptance: two steps give +200 and
        // 80, and one LEFT goes back to +100 and 90.
        key(RIGHT);
        key(RIGHT);
        assertEquals(price + 200, GameData.productPrices[0][1]);
        assertEquals(80, GameData.acceptance[0][1]);
        key(LEFT);
        assertEquals(price + 100, GameData.productPrices[0][1]);
        assertEquals(90, GameData.acceptance[0][1]);
        // FIRE closes the dialog and keeps the edited price and acceptance.
        key(FIRE);
        assertFalse(flag("editingPrice"));
        assertEquals(price + 100, GameData.productPrices[0][1]);
        assertEquals(90, GameData.acceptance[0][1]);
    }

    @Test
    public void priceEditingStaysWithinAcceptanceBoundsAndF2Restores() throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                GameData.counterState[0][0] = 0;
                GameData.researchState[0][0] = 1;     // own brand: steps of 200 on its own price
                GameData.awardState[4][0] = 0;      // its research honour and goal are already won
                GameData.quests[14][0] = 0;
            }
        });
        int brand = GameData.brandPrices[0][0];
        int base = GameData.productPrices[0][0];
        openPage(8, LEFT);
        key(FIRE);
        // LEFT at 100% acceptance changes nothing, so the brand price stays.
        key(LEFT);
        assertEquals("acceptance stops at 100%", 100, GameData.acceptance[0][0]);
        assertEquals(brand, GameData.brandPrices[0][0]);
        // Twelve presses, but acceptance stops at 0 after ten steps of 200, so the brand price
        // rises by 2000 and the plain product price is untouched.
        for (int i = 0; i < 12; i++) {
            key(RIGHT);
        }
        assertEquals("acceptance stops at 0%", 0, GameData.acceptance[0][0]);
        assertEquals(brand + 2000, GameData.brandPrices[0][0]);
        assertEquals(base, GameData.productPrices[0][0]);
        // DOWN is ignored while the dialog is open.
        key(DOWN);
        assertEquals("the counter stays while editing", 0, num("itemSlot"));

        // SOFT2 puts back the brand price and acceptance the dialog opened with.
        key(SOFT2);
        assertFalse(flag("editingPrice"));
        assertTrue("F2 leaves the dialog, not the page", flag("pageOpen"));
        assertEquals(brand, GameData.brandPrices[0][0]);
        assertEquals(100, GameData.acceptance[0][0]);

        // A price of 0 (an own-brand price lowered from an acceptance set before the brand came)
        // is restored too.
        onEventThread(new Runnable() {
            public void run() {
                GameData.brandPrices[0][0] = 0;
            }
        });
        // Opens the dialog on the 0 price, steps once and leaves with SOFT2, which must restore 0
        // and 100.
        key(FIRE);
        key(RIGHT);
        key(SOFT2);
        assertEquals(0, GameData.brandPrices[0][0]);
        assertEquals(100, GameData.acceptance[0][0]);
    }

    // ---- helpers ----

    private static void closePage() throws Exception {
        // SOFT2 closes the page, and the curtain is waited on so the next key reaches the free
        // view.
        key(SOFT2);
        waitForPageClosed();
    }

    private static Image solid(int w, int h) {
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        g.setColor(RED);
        g.fillRect(0, 0, w, h);
        return image;
    }

    /** A world point of the floor in back-buffer coordinates. */
    private static int[] floorPoint(int x, int y) throws Exception {
        // Subtracts the game screen's camera offset. For example, camera (10, 20) maps world (30,
        // 60) to back-buffer (20, 40).
        return new int[] {x - num("cameraX"), y - num("cameraY")};
    }

    private static boolean red(int[] p) throws Exception {
        return pixel(p[0], p[1]) == RED;
    }

    /** The colour the last frame left at (x, y) of the 176x220 back buffer. */
    private static int pixel(final int x, final int y) throws Exception {
        // Read on the event thread, so the back buffer is not being painted mid-read.
        final int[] rgb = new int[1];
        onEventThread(new Runnable() {
            public void run() {
                try {
                    ((Image) field(field(start(), "game"), "backBuffer")).getRGB(rgb, 0, 1, x, y, 1, 1);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Drops the alpha byte so the result compares with plain RGB constants.
        return rgb[0] & 0xffffff;
    }
}
