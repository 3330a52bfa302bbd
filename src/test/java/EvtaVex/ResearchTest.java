/*
 * Starts research from page 5 and promotions from page 7, then moves their stored start times back
 * so that they end without waiting out the real time. The shifts count a research month as 60,000
 * ms. playView resets GameData on one game shared by all the tests in the class and returns to the
 * focused reel. cursorTo and backToPlay move a page cursor and leave the page. The cost checks
 * start from 30000 coins after the reset. waitForPanel follows each step: 2 or 8 for a start, 6 or
 * 10 for an end, and 1 for too little cash.
 */
package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.GameRenderer;

/** 商品研发 (entry 5) and 宣传活动 (entry 7): research and promotions start, run and end. */
public class ResearchTest {
    /**
     * Created once by the first test and reused; playView only resets data on it.
     */
    private static GameCanvas game;

    /** The play view of a fresh game, tutorial off, nothing open, the reel free to move. */
    private static GameCanvas playView() throws Exception {
        if (game == null) {
            game = newGame();
        }
        onEventThread(() -> {
            GameData.resetGame();
            GameData.tutorialOn = false;
            GameRenderer.detailOpen = false;
            GameRenderer.panelOpen = false;
        });
        // A page left open by an earlier test is closed with SOFT2 before the reel gets the focus.
        if (flag("pageOpen")) {
            key(SOFT2);
        }
        waitForPageClosed();
        focusReel();
        return game;
    }

    /** Moves a page cursor to the row with down, checking each step moves it by one. */
    private static void cursorTo(String cursor, int row) throws Exception {
        // Each DOWN must move the cursor by one and wrap after row 4, so 4 goes to 0. A list with
        // a different row count fails here.
        while (num(cursor) != row) {
            int before = num(cursor);
            key(DOWN);
            assertEquals((before + 1) % 5, num(cursor));
        }
    }

    /** Closes the panel and the page, and takes the focus off the reel. */
    private static void backToPlay() throws Exception {
        // FIRE closes the panel, SOFT2 the page, and the last FIRE takes the focus off the reel.
        // Neither the page nor the free view may be left open.
        key(FIRE);
        key(SOFT2);
        key(FIRE);
        assertFalse(flag("pageOpen") || flag("freeView"));
    }

    @Test
    public void researchStartsRunsAndFinishes() throws Exception {
        playView();
        // Row 1 needs counterState[0][1] at 0. Starting it takes the cost from 30000 and sets its
        // state to 0, which means running. Panel 3 follows two FIREs.
        onEventThread(() -> GameData.counterState[0][1] = 0);
        openPage(5);
        cursorTo("researchIndex", 1);
        key(FIRE);
        waitForPanel(2);
        assertEquals(30000 - GameData.researchCosts[0][1], GameData.coins);
        assertEquals(0, GameData.researchState[0][1]);
        key(FIRE);
        key(FIRE);
        waitForPanel(3);
        backToPlay();
        // Moving the start back by researchMonths * 60000 ms ends it: panel 6 and state 1.
        onEventThread(() -> GameData.researchStartTimes[0][1] -= GameData.researchMonths[0][1] * 60000L);
        waitForPanel(6);
        assertEquals("您的世纪牌首饰已经研发完成！", GameData.messages[6]);
        assertEquals(1, GameData.researchState[0][1]);
        // the goal and honour panels that follow are closed before the page opens again
        waitFor("the panels to close", 30, () -> {
            if (GameRenderer.panelOpen) {
                key(FIRE);
            }
            frames(10);
            return !GameRenderer.panelOpen;
        });
        openPage(5);
        key(FIRE);
        waitForPanel(4);
    }

    @Test
    public void researchNeedsABuiltCounterAndTheCashAndFinishesOnlyWhenItsTimeIsUp() throws Exception {
        // Counters 3 and 4 are set to 0, and coins are one short of research 4. Row 2 gives panel
        // 5. Row 4 gives panel 1, leaving its state at -1 and the coins untouched.
        playView();
        onEventThread(() -> {
            GameData.counterState[0][3] = 0;
            GameData.counterState[0][4] = 0;
            GameData.coins = GameData.researchCosts[0][4] - 1;
        });
        openPage(5);
        cursorTo("researchIndex", 2);
        key(FIRE);
        waitForPanel(5);
        key(FIRE);
        key(DOWN);
        key(DOWN);
        key(FIRE);
        waitForPanel(1);
        assertEquals(-1, GameData.researchState[0][4]);
        assertEquals(GameData.researchCosts[0][4] - 1, GameData.coins);
        // The cursor wraps both ways: DOWN from row 4 goes to 0, and two UPs go from 0 through 4
        // to 3. Row 3 is then affordable and starts with panel 2.
        key(FIRE);
        key(DOWN);
        assertEquals(0, num("researchIndex"));
        key(UP);
        key(UP);
        assertEquals(3, num("researchIndex"));
        key(FIRE);
        waitForPanel(2);
        backToPlay();
        // 5 s short of its 2 months the research still runs
        onEventThread(() -> GameData.researchStartTimes[0][3] = System.currentTimeMillis() - GameData.researchMonths[0][3] * 60000L + 5000L);
        frames(20);
        assertFalse(GameRenderer.panelOpen);
        assertEquals(0, GameData.researchState[0][3]);
        waitForPanel(6);
        assertEquals(1, GameData.researchState[0][3]);
    }

    @Test
    public void promotionStartsRaisesPopularityAndEnds() throws Exception {
        // Row 4 costs activityCosts[4] out of 30000 and starts with state 0. Panel 9 follows two
        // FIREs.
        playView();
        openPage(7);
        cursorTo("activityIndex", 4);
        key(FIRE);
        waitForPanel(8);
        assertEquals(30000 - GameData.activityCosts[4], GameData.coins);
        assertEquals(0, GameData.activityState[4]);
        key(FIRE);
        key(FIRE);
        waitForPanel(9);
        backToPlay();
        onEventThread(() -> GameData.happiness = 40);
        final int before = GameData.popularity;
        final int tick = num("tick");
        // 明星代言 gives 6 per 100 frames; at this satisfaction the drift alone gives 1 per 125
        waitFor("popularity to rise", 60, () -> GameData.popularity >= before + 6);
        assertTrue(num("tick") - tick < 300);
        // Moving the start back by 180,000 ms ends it with panel 10 and state -1.
        onEventThread(() -> GameData.activityStartTimes[4] -= 180000L);
        waitForPanel(10);
        assertEquals("您的明星代言活动已結束，您可以重新安排活动！", GameData.messages[10]);
        assertEquals(-1, GameData.activityState[4]);
    }

    @Test
    public void anEndedPromotionCanBeBoughtAgainAndEndsAgainButNotWithoutCash() throws Exception {
        // Row 1 ends after a 90,000 ms shift. Bought again from the reopened page, the coins show
        // two payments. Row 0 at one coin short gives panel 1, with no state change or charge.
        playView();
        openPage(7);
        cursorTo("activityIndex", 1);
        key(FIRE);
        waitForPanel(8);
        backToPlay();
        onEventThread(() -> GameData.activityStartTimes[1] -= 90000L);
        waitForPanel(10);
        key(FIRE);
        openPage(7);
        key(FIRE);
        waitForPanel(8);
        assertEquals(30000 - 2 * GameData.activityCosts[1], GameData.coins);
        key(FIRE);
        key(UP);
        onEventThread(() -> GameData.coins = GameData.activityCosts[0] - 1);
        key(FIRE);
        waitForPanel(1);
        assertEquals(-1, GameData.activityState[0]);
        assertEquals(GameData.activityCosts[0] - 1, GameData.coins);
        backToPlay();
        // 5 s short of its 90 s the second run still goes on
        onEventThread(() -> GameData.activityStartTimes[1] = System.currentTimeMillis() - 85000L);
        frames(20);
        assertFalse(GameRenderer.panelOpen);
        assertEquals(0, GameData.activityState[1]);
        waitForPanel(10);
        assertEquals(-1, GameData.activityState[1]);
    }
}
