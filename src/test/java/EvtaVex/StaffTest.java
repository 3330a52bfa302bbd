/*
 * Drives the staff-hiring page and the staff effects through emulated key presses and frame steps,
 * then asserts on GameData and on private fields of one shared GameCanvas read by reflection. Each
 * test must call fresh() first: it creates the canvas once, then resets game data and overlay
 * flags on the event thread, so the tests do not depend on their order. State changes go through
 * now(), which runs a Step on the event thread. hire() and hireFromPlayView() build on openPage(6)
 * and the staffIndex cursor, and the tests then wait for numbered panels and compare coins and
 * spriteShown entries.
 */
package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.AnimatedSprite;
import unnamed.GameRenderer;

/** Staff: the 人员聘用 page (reel entry 6) and what the cleaner, guard, supervisor and greeters do. */
public class StaffTest {
    /**
     * Indexes into the sprites array, GameData.staffCosts and the second dimension of spriteShown;
     * they are also the staffIndex cursor values the page cycles through, 0 to 3.
     */
    private static final int CLEANER = 0, GUARD = 1, SUPERVISOR = 2, GREETER = 3;

    /**
     * Shared by every test in the class: it is created on the first fresh() call and reused
     * afterwards, so each test must start with fresh() to clear what the previous one left.
     */
    private static GameCanvas game;

    private interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step on the event thread; a checked exception is wrapped in RuntimeException
     * because Runnable.run cannot throw it.
     */
    private static void now(final Step s) throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                try {
                    s.run();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private static AnimatedSprite worker(int i) throws Exception {
        return ((AnimatedSprite[]) field(game, "sprites"))[i];
    }

    /** A new game in the play view (the first one through the menu), tutorial off, no page open. */
    private static void fresh() throws Exception {
        // Only the first call pays for reaching the play view through the menu.
        if (game == null) {
            game = newGame();
        }
        now(new Step() {
            public void run() throws Exception {
                // Resetting the data alone would leave the tip, panel, page, alarm clock and
                // penalty level as the previous test left them, so each of these is cleared here
                // too.
                GameData.resetGame();
                GameData.tutorialOn = false;
                GameRenderer.detailOpen = false; // the tutorial's tip
                GameRenderer.panelOpen = false;
                set(game, "pageOpen", Boolean.FALSE);
                set(game, "alarmStartTime", Long.valueOf(0L));
                set(game, "penaltyLevel", Integer.valueOf(-1));
                // Honours and goals granted, so their panels stay out of the way.
                for (int k = 0; k < GameData.awardState.length; k++) {
                    GameData.awardState[k][0] = 0;
                }
                for (int k = 0; k < GameData.quests.length; k++) {
                    GameData.quests[k][0] = 0;
                }
            }
        });
        // Lets a few frames run so the canvas reacts to the reset before any key is sent.
        frames(3);
    }

    /** On the open page: right until the cursor is on staff i, then fire. */
    private static void hire(int i) throws Exception {
        // At most four presses, one per staff kind; if the cursor never reaches i, the assert
        // below fails instead of looping.
        for (int n = 0; n < 4 && num("staffIndex") != i; n++) {
            key(RIGHT);
        }
        assertEquals(i, num("staffIndex"));
        key(FIRE);
    }

    /** Opens the page, hires staff i, closes the panel and the page. */
    private static void hireFromPlayView(int i) throws Exception {
        openPage(6);
        hire(i);
        // Panel 11 is the one a successful hire shows; FIRE closes it and SOFT2 then closes the
        // page.
        waitForPanel(11);
        key(FIRE);
        key(SOFT2);
        assertFalse(flag("pageOpen"));
    }

    private static void setPopularity(final int value) throws Exception {
        now(new Step() {
            public void run() {
                GameData.popularity = value;
            }
        });
    }

    @Test
    public void hirePageCyclesStaffAndHires() throws Exception {
        fresh();
        openPage(6);
        final AnimatedSprite[] previews = (AnimatedSprite[]) field(game, "staffPreviews");
        now(new Step() {
            public void run() throws Exception {
                set(game, "staffIndex", Integer.valueOf(0));
                // Every preview starts at x 0 and the cleaner sprite at -999, so a preview
                // reaching x 88 shows it was drawn after the key, and any move of the cleaner
                // shows it was placed on the floor.
                for (int i = 0; i < previews.length; i++) {
                    previews[i].setX(0);
                }
                worker(CLEANER).setX(-999);
            }
        });
        // Right goes 1, 2, 3 and wraps to 0; each drawn with its own picture.
        int[] expected = {1, 2, 3, 0};
        // Starting from index 0, each RIGHT advances by one: 1, 2, 3, then back to 0 after the
        // last staff kind.
        for (final int i : expected) {
            key(RIGHT);
            assertEquals(i, num("staffIndex"));
            waitFor("the picture of staff " + i, 10, new Condition() {
                public boolean holds() throws Exception {
                    return ((Integer) field(previews[i], "x")).intValue() == 88;
                }
            });
        }
        // LEFT from 0 wraps to 3; the RIGHT after it returns the cursor to 0, the cleaner.
        key(LEFT);
        assertEquals(3, num("staffIndex"));
        key(RIGHT);

        frames(10);
        assertEquals("not hired, not on the floor", -999, ((Integer) field(worker(CLEANER), "x")).intValue());
        key(FIRE);
        waitForPanel(11);
        // A hire takes that kind's staffCosts entry from the starting 30000 coins.
        assertEquals(30000 - GameData.staffCosts[CLEANER], GameData.coins);
        for (int floor = 0; floor < 5; floor++) {
            assertEquals("tick on every floor", 0, GameData.spriteShown[floor][CLEANER]);
        }
        key(FIRE);
        key(SOFT2);
        waitFor("the cleaner on the floor", 10, new Condition() {
            public boolean holds() throws Exception {
                return ((Integer) field(worker(CLEANER), "x")).intValue() != -999;
            }
        });

        // Hiring the cleaner a second time shows panel 12 and leaves coins unchanged.
        openPage(6);
        key(FIRE);
        waitForPanel(12);
        assertEquals(30000 - GameData.staffCosts[CLEANER], GameData.coins);
        key(FIRE);

        now(new Step() {
            public void run() {
                // One coin short of the supervisor's cost: the hire shows panel 1, takes nothing
                // and leaves the supervisor at -1 on the floor.
                GameData.coins = GameData.staffCosts[SUPERVISOR] - 1;
            }
        });
        hire(SUPERVISOR);
        waitForPanel(1);
        assertEquals(GameData.staffCosts[SUPERVISOR] - 1, GameData.coins);
        assertEquals(-1, GameData.spriteShown[0][SUPERVISOR]);
        key(FIRE);
        key(SOFT2);
    }

    @Test
    public void cleanerKeepsSatisfactionUp() throws Exception {
        fresh();
        final int start = GameData.happiness;
        waitFor("satisfaction to fall without a cleaner", 30, new Condition() {
            public boolean holds() {
                return GameData.happiness < start;
            }
        });
        waitFor("the HUD to show it", 10, new Condition() {
            public boolean holds() {
                return GameData.displayedHappiness == GameData.happiness;
            }
        });

        hireFromPlayView(CLEANER);
        final int low = GameData.happiness;
        waitFor("satisfaction to rise with a cleaner", 30, new Condition() {
            public boolean holds() {
                return GameData.happiness >= low + 2;
            }
        });
        waitFor("the HUD to show it", 10, new Condition() {
            public boolean holds() {
                return GameData.displayedHappiness == GameData.happiness;
            }
        });
    }

    @Test
    public void withoutGuardTheftStartsAndHiringGuardStopsIt() throws Exception {
        fresh();
        waitFor("the alarm clock to start", 10, new Condition() {
            public boolean holds() throws Exception {
                return ((Long) field(game, "alarmStartTime")).longValue() != 0L;
            }
        });
        // A minute without a guard.
        now(new Step() {
            // Moving the start time back by 60000 ms makes the game see a full minute without a
            // guard.
            public void run() throws Exception {
                set(game, "alarmStartTime", Long.valueOf(((Long) field(game, "alarmStartTime")).longValue() - 60000L));
            }
        });
        // Panel 28 comes with the thief alarm, and popularity keeps falling while it is open.
        waitForPanel(28);
        assertTrue(GameData.thiefAlarm);
        final int before = GameData.popularity;
        waitFor("popularity to drain", 30, new Condition() {
            public boolean holds() {
                return GameData.popularity < before;
            }
        });
        key(FIRE);

        openPage(6);
        hire(GUARD);
        // Hiring the guard shows panel 31 and clears the alarm; 40 frames later the alarm clock
        // and the penalty level are still at their reset values.
        waitForPanel(31);
        assertFalse(GameData.thiefAlarm);
        key(FIRE);
        key(SOFT2);
        frames(40);
        assertFalse(GameData.thiefAlarm);
        assertEquals(0L, ((Long) field(game, "alarmStartTime")).longValue());
        assertEquals(-1, num("penaltyLevel"));
    }

    @Test
    public void withoutSupervisorFinesAndWalkOutComeAndGreetersAddPopularity() throws Exception {
        fresh();
        hireFromPlayView(GUARD);
        now(new Step() {
            public void run() {
                GameData.coins = 100000; // enough for every fine
            }
        });
        int coins = GameData.coins;
        // Each row holds a popularity threshold, the expected panel and the fine. For the first
        // row, popularity 95 opens nothing, while 100 opens panel 18 and takes 2000 coins.
        int[][] tiers = {{100, 18, 2000}, {200, 18, 2000}, {300, 18, 2000}, {400, 19, 3000}, {550, 19, 3000},
            {700, 19, 3000}, {850, 20, 5000}, {1000, 20, 5000}, {1200, 20, 5000}, {1400, 21, 10000}, {1600, 21, 10000}};
        for (int[] tier : tiers) {
            // Setting popularity five below the threshold first makes a fine that fires too early
            // fail before the threshold is reached.
            setPopularity(tier[0] - 5);
            frames(10);
            assertFalse("no fine below " + tier[0], GameRenderer.panelOpen);
            setPopularity(tier[0]);
            waitForPanel(tier[1]);
            coins -= tier[2];
            assertEquals(coins, GameData.coins);
            key(FIRE);
        }

        // Staff walk out once the trigger passes 1 (nothing in the game raises it yet).
        now(new Step() {
            public void run() {
                GameData.staffWalkOut[1] = 2;
            }
        });
        // Panel 22 shows the walk-out, which removes the guard from all five floors, so the alarm
        // clock starts again.
        waitForPanel(22);
        for (int floor = 0; floor < 5; floor++) {
            assertEquals(-1, GameData.spriteShown[floor][GUARD]);
        }
        key(FIRE);
        waitFor("the alarm clock to start again", 10, new Condition() {
            public boolean holds() throws Exception {
                return ((Long) field(game, "alarmStartTime")).longValue() != 0L;
            }
        });

        // Greeters: hiring one brings both, and popularity rises 3 per 100 frames.
        now(new Step() {
            public void run() {
                GameData.incomeEnabled = false; // no satisfaction drift while measuring
                GameData.popularity = 20;
            }
        });
        hireFromPlayView(GREETER);
        // The second greeter slot, GREETER + 1, is set on floor 0 by the same hire, while
        // greeterHires counts just one hire.
        assertEquals(0, GameData.spriteShown[0][GREETER + 1]);
        assertEquals(1, GameData.greeterHires);
        final int from = GameData.popularity;
        final int tick = num("tick");
        // Two hundred frames at 3 points per 100 frames give at least 6, so popularity starting
        // from 20 must reach 26 or more.
        waitFor("two hundred frames", 60, new Condition() {
            public boolean holds() throws Exception {
                return num("tick") >= tick + 200;
            }
        });
        assertTrue("greeters add popularity: " + from + " -> " + GameData.popularity, GameData.popularity >= from + 6);
    }

    @Test
    public void supervisorConsumesFinesAndWalkOutWithoutEffect() throws Exception {
        fresh();
        // With a supervisor hired, the fine tiers and the walk-out trigger are consumed without a
        // panel, a coin change or any staff leaving.
        hireFromPlayView(SUPERVISOR);
        hireFromPlayView(CLEANER);
        final int coins = GameData.coins;
        setPopularity(300);
        waitFor("the fine tiers to pass", 10, new Condition() {
            public boolean holds() {
                // No panel appears here to wait for, so these entries reaching 0 are what mark
                // that the game has passed each check.
                return GameData.oversightFines[2][0] == 0;
            }
        });
        now(new Step() {
            public void run() {
                GameData.staffWalkOut[1] = 2;
            }
        });
        waitFor("the walk-out check to pass", 10, new Condition() {
            public boolean holds() {
                return GameData.staffWalkOut[0] == 0;
            }
        });
        frames(5);
        assertFalse(GameRenderer.panelOpen);
        assertEquals(coins, GameData.coins);
        assertEquals(0, GameData.spriteShown[0][CLEANER]);
        assertEquals(0, GameData.spriteShown[0][SUPERVISOR]);
    }
}
