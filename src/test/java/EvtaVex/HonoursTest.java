/*
 * Checks the honours cabinet, the goal list and the year-end report on one game screen that is
 * created once and reset through GameData before each test. play() closes any panel and open page,
 * resets the data, turns the tutorial off and sets spriteShown columns 1 and 2 to 0 on floors 0 to
 * 4. Honours and goals are set off by writing the values they read into static GameData fields.
 * Each test then waits for panel 16 for an honour or 17 for a goal, and checks the reward and that
 * it is not given a second time.
 */
package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.GameRenderer;

/** 荣誉柜 (entry 1), 任务目标 (entry 2), and the year-end report with its statistics table. */
public class HonoursTest {

    /**
     * Kept across tests so newGame() runs once; play() resets the data rather than building a new
     * screen.
     */
    private static GameCanvas game;

    /**
     * The play view of a fresh game with nothing open: the tutorial is off and a guard and a
     * supervisor are hired, so no thief alarm or fine panel comes between a test and its panel.
     */
    private static GameCanvas play() throws Exception {
        if (game == null) {
            game = newGame();
        }
        onEventThread(new Runnable() {
            public void run() {
                GameRenderer.panelOpen = false;
            }
        });
        // An open page is closed with SOFT2 before the reset, after any panel has been shut.
        if (flag("pageOpen")) {
            key(SOFT2);
        }
        onEventThread(new Runnable() {
            public void run() {
                GameData.resetGame();
                // the tutorial is off, and so is its first pop-up
                GameData.tutorialOn = false;
                GameRenderer.detailOpen = false;
                for (int floor = 0; floor < 5; floor++) {
                    GameData.spriteShown[floor][1] = 0;
                    GameData.spriteShown[floor][2] = 0;
                }
                GameRenderer.panelOpen = false;
            }
        });
        waitForPageClosed();
        return game;
    }

    /** The frame counter advances only when paint got past the page body. */
    private static void assertPainting() throws Exception {
        final int before = num("tick");
        waitFor("paint to run through", 10, new Condition() {
            public boolean holds() throws Exception {
                // tick must grow by more than two, so a single stray frame does not pass the
                // check.
                return num("tick") > before + 2;
            }
        });
    }

    @Test
    public void honoursCabinetBrowsesAndGrantsAnHonourOnce() throws Exception {
        play();
        openPage(1);
        assertPainting();
        int start = num("honourIndex");
        key(LEFT);
        // The 17 honours wrap both ways. LEFT from start gives (start + 16) % 17, so 0 becomes 16,
        // and two RIGHTs then give start + 1.
        assertEquals((start + 16) % 17, num("honourIndex"));
        keys(RIGHT, RIGHT);
        int shown = num("honourIndex");
        assertEquals((start + 1) % 17, shown);
        String firstLine = (String) ((java.util.Vector) field(game, "textLines")).elementAt(0);
        // The first wrapped line on screen must begin the shown honour's condition text.
        assertTrue(GameData.awardConditions[shown].startsWith(firstLine));
        key(SOFT2);

        final int[] before = new int[2];
        onEventThread(new Runnable() {
            public void run() {
                before[0] = GameData.coins;
                before[1] = GameData.popularity;
                // An interview best of 50 earns honour 13. awardState[13][0] becomes 0, cash rises
                // by 10000, popularity by at least 50, and statistics[9] records the 10000.
                GameData.bestInterviewScore = 50;
            }
        });
        waitForPanel(16);
        assertEquals(0, GameData.awardState[13][0]);
        assertEquals(before[0] + 10000, GameData.coins);
        assertTrue(GameData.popularity >= before[1] + 50);
        assertEquals(10000, GameData.statistics[9]);
        assertTrue(GameData.messages[16].indexOf(GameData.awardTitles[13]) >= 0);

        key(FIRE);
        assertFalse(GameRenderer.panelOpen);
        // Twenty frames with no panel and unchanged cash show the honour is not granted again.
        frames(20);
        assertFalse(GameRenderer.panelOpen);
        assertEquals(before[0] + 10000, GameData.coins);
    }

    @Test
    public void goalListMovesWithoutWrappingAndGrantsAGoalOnce() throws Exception {
        play();
        openPage(2);
        assertPainting();
        // Twenty-one UPs hit the top without wrapping, so index, row and window top all stay 0.
        for (int i = 0; i < 21; i++) {
            key(UP);
        }
        assertEquals(0, num("goalIndex"));
        assertEquals(0, num("goalRow"));
        assertEquals(0, num("goalTop"));
        // Four DOWNs give index 4 on row 2 with top 2, so index = top + row and the window scrolls
        // once the row stops at 2.
        keys(DOWN, DOWN, DOWN, DOWN);
        assertEquals(4, num("goalIndex"));
        assertEquals(2, num("goalRow"));
        assertEquals(2, num("goalTop"));
        // Seventeen more reach the last goal, 20, with top at 18. One further DOWN is ignored.
        for (int i = 0; i < 17; i++) {
            key(DOWN);
        }
        assertEquals(20, num("goalIndex"));
        assertEquals(18, num("goalTop"));
        key(DOWN);
        assertEquals(20, num("goalIndex"));
        key(UP);
        assertEquals(19, num("goalIndex"));
        assertEquals(1, num("goalRow"));
        assertPainting();
        key(SOFT2);

        final int[] coins = new int[1];
        onEventThread(new Runnable() {
            public void run() {
                coins[0] = GameData.coins;
                // Popularity 200 meets goal 0, which pays 3000 once.
                GameData.popularity = 200;
            }
        });
        waitForPanel(17);
        assertEquals(0, GameData.quests[0][0]);
        assertEquals(coins[0] + 3000, GameData.coins);
        assertTrue(GameData.messages[17].indexOf(GameData.goalNames[0]) >= 0);
        key(FIRE);
        frames(20);
        assertFalse(GameRenderer.panelOpen);
        assertEquals(coins[0] + 3000, GameData.coins);
    }

    /** Lets a month pass at once, as if its 60 s had gone by. */
    private static void endMonth(final int month) throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                GameData.monthIndex = month;
                GameData.monthStartTime = System.currentTimeMillis() - 60000L;
            }
        });
    }

    @Test
    public void yearEndReportOpensTheTableAndTheTotalsStartAgain() throws Exception {
        play();
        final int[] coins = new int[1];
        onEventThread(new Runnable() {
            public void run() {
                // one counter built on floor 0, at acceptance 0 so it earns nothing
                GameData.counterState[0][0] = 0;
                GameData.acceptance[0][0] = 0;
                coins[0] = GameData.coins;
            }
        });
        // Ending month 11 raises panel 26, and SOFT2 on it leads to report panel 29.
        endMonth(11);
        waitForPanel(26);
        key(SOFT2);
        waitForPanel(29);
        assertTrue(flag("yearReportOpen"));
        // One counter costs 2000 and 500 over the year. statistics[8] holds the 2500 total and
        // [10] the net -2500, taken from cash. statistics[0] records the cash left.
        assertEquals(2000, GameData.statistics[1]);
        assertEquals(500, GameData.statistics[3]);
        assertEquals(2500, GameData.statistics[8]);
        assertEquals(-2500, GameData.statistics[10]);
        assertEquals(coins[0] - 2500, GameData.coins);
        assertEquals(GameData.coins, GameData.statistics[0]);

        key(FIRE);
        assertFalse(GameRenderer.panelOpen);
        assertTrue(flag("pageOpen"));
        waitFor("the statistics table", 10, new Condition() {
            public boolean holds() throws Exception {
                return num("wipeCtr") >= 190;
            }
        });
        assertPainting();
        // LEFT keeps the table open. Only SOFT2 closes it, and that also clears statistics 0 to
        // 10.
        key(LEFT);
        assertTrue(flag("pageOpen"));

        key(SOFT2);
        assertFalse(flag("pageOpen"));
        assertFalse(flag("yearReportOpen"));
        for (int i = 0; i < 11; i++) {
            assertEquals(0, GameData.statistics[i]);
        }

        // The next year's report charges that year only.
        endMonth(12);
        waitFor("the new year", 10, new Condition() {
            public boolean holds() {
                return GameData.monthIndex == 1;
            }
        });
        endMonth(11);
        waitForPanel(29);
        assertEquals(2000, GameData.statistics[1]);
        assertEquals(500, GameData.statistics[3]);
        assertEquals(2500, GameData.statistics[8]);
        // The second report charges only its own 2500, so cash ends 5000 below where it started.
        assertEquals(coins[0] - 5000, GameData.coins);
        key(FIRE);
        key(SOFT2);
        assertFalse(flag("pageOpen"));
    }

    @Test
    public void honourConditionsReadTheValuesTheGameKeeps() throws Exception {
        play();
        // Popularity: honour 5 first, then goal 0 (200) once the panel is closed.
        onEventThread(new Runnable() {
            public void run() {
                GameData.popularity = 300;
            }
        });
        waitForPanel(16);
        assertEquals(0, GameData.awardState[5][0]);
        // Honour 6 stays ungranted, so 300 meets honour 5 but not honour 6.
        assertTrue(GameData.awardState[6][0] < 0);
        key(FIRE);
        waitForPanel(17);
        assertEquals(0, GameData.quests[0][0]);
        key(FIRE);

        // The thief alarm keeps the three safe minutes of honour 10 from counting. (Popularity
        // goes back down so that no popularity goal comes in between from here on.)
        onEventThread(new Runnable() {
            public void run() {
                GameData.popularity = 20;
                GameData.thiefAlarm = true;
                // A safe stretch started 200 s ago exceeds three minutes. With the alarm on, the
                // start is reset to 0 and honour 10 is withheld; with it off, the same start
                // grants it.
                GameData.safeStartTime = System.currentTimeMillis() - 200000L;
            }
        });
        frames(10);
        assertTrue(GameData.awardState[10][0] < 0);
        assertEquals(0L, GameData.safeStartTime);
        onEventThread(new Runnable() {
            public void run() {
                GameData.thiefAlarm = false;
                GameData.safeStartTime = System.currentTimeMillis() - 200000L;
            }
        });
        waitForPanel(16);
        assertEquals(0, GameData.awardState[10][0]);
        key(FIRE);

        // The year's income, and the best results of the sales talk and the interview.
        onEventThread(new Runnable() {
            public void run() {
                // An income of 1000000 grants honour 14 but not honour 15.
                GameData.statistics[9] = 1000000;
            }
        });
        waitForPanel(16);
        assertEquals(0, GameData.awardState[14][0]);
        assertTrue(GameData.awardState[15][0] < 0);
        key(FIRE);
        onEventThread(new Runnable() {
            public void run() {
                // A sales-talk best of 15000 grants honour 12.
                GameData.bestSalesCash = 15000;
            }
        });
        waitForPanel(16);
        assertEquals(0, GameData.awardState[12][0]);
        key(FIRE);
        frames(10);
        assertFalse(GameRenderer.panelOpen);
    }

    @Test
    public void lastGoalWaitsForEveryHonourAndChecksPauseOnAPage() throws Exception {
        play();
        onEventThread(new Runnable() {
            public void run() {
                // Honours 0 to 15 granted while 16 is not must leave goal 20 ungranted.
                for (int k = 0; k < 16; k++) {
                    GameData.awardState[k][0] = 0;
                }
            }
        });
        frames(10);
        assertFalse(GameRenderer.panelOpen);
        assertTrue(GameData.quests[20][0] < 0);

        // Nothing is granted while a page is open.
        openPage(1);
        assertPainting();
        onEventThread(new Runnable() {
            public void run() {
                // Honour 16 is granted while page 1 is open, yet goal 20 must wait until SOFT2
                // closes the page.
                GameData.awardState[16][0] = 0;
            }
        });
        frames(10);
        assertTrue(GameData.quests[20][0] < 0);
        key(SOFT2);
        waitForPanel(17);
        assertEquals(0, GameData.quests[20][0]);
        assertTrue(GameData.messages[17].indexOf(GameData.goalNames[20]) >= 0);
        key(FIRE);
    }
}
