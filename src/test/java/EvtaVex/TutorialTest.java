/*
 * Plays the new-game tutorial step by step through the page reel and the tip overlay, then forces
 * bankruptcy, asserting on GameData and on canvas fields read by reflection. reelTo() and
 * closePage() wait on idle() before reading the index or pressing again. closeTip() ties each tip
 * to the tutorialStep number it belongs to, so the steps must be taken in the order the test gives
 * them.
 */
package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.GameRenderer;

/** A new game's tutorial, and bankruptcy. */
public class TutorialTest {

    /**
     * Idle means three things at once: the canvas animating flag is down, wipeCtr is 0 and the
     * renderer's static animating flag is down.
     */
    private static boolean idle(GameCanvas game) throws Exception {
        return !((Boolean) field(game, "animating")).booleanValue() && ((Integer) field(game, "wipeCtr")).intValue() == 0
                && !GameRenderer.animating;
    }

    /** Turns the reel to the entry, one step at a time, and waits for every step to end. */
    private static void reelTo(final GameCanvas game, int entry) throws Exception {
        // At most nine presses; if the entry is never reached, the assert after the loop fails.
        // Waiting before and after each press means the index is compared only while the reel
        // rests.
        for (int i = 0; i < 9 && GameCanvas.menuIndex != entry; i++) {
            waitFor("the reel to rest", 10, new Condition() {
                public boolean holds() throws Exception {
                    return idle(game);
                }
            });
            key(RIGHT);
            waitFor("the reel step", 10, new Condition() {
                public boolean holds() throws Exception {
                    return idle(game);
                }
            });
        }
        assertEquals(entry, GameCanvas.menuIndex);
    }

    /** Closes the tip the step shows, checking which step it is. */
    private static void closeTip(int step) throws Exception {
        // Checks both that a tip is shown and that tutorialStep matches it; FIRE must then close
        // the tip at once.
        assertTrue("tip of step " + step, GameRenderer.detailOpen);
        assertEquals(step, GameData.tutorialStep);
        key(FIRE);
        assertFalse(GameRenderer.detailOpen);
    }

    /** Closes the open page (F2) and waits for its curtain. */
    private static void closePage(final GameCanvas game) throws Exception {
        key(SOFT2);
        // pageOpen drops on the key press, but the close animation keeps running, so the wait
        // keeps the next reel turn from starting mid-curtain.
        assertFalse(((Boolean) field(game, "pageOpen")).booleanValue());
        waitFor("the page to close", 10, new Condition() {
            public boolean holds() throws Exception {
                return idle(game);
            }
        });
    }

    @Test
    public void newGameTutorialLeadsThroughEveryPageAndThenTheGameGoesOn() throws Exception {
        final GameCanvas game = newGame();
        assertTrue(GameData.tutorialOn);
        waitFor("the welcome tip", 10, new Condition() {
            public boolean holds() {
                return GameRenderer.detailOpen;
            }
        });
        closeTip(0);
        key(FIRE);
        closeTip(1);
        // A wrong entry shows the "wrong choice" tip and the step stays.
        reelTo(game, 1);
        key(FIRE);
        assertEquals(15, GameData.tutorialStep);
        key(FIRE);
        assertEquals(1, GameData.tutorialStep);
        // Step 1: 专柜引进, build a counter.
        reelTo(game, 0);
        key(FIRE);
        int coins = GameData.coins;
        key(FIRE);
        // A 0 in counterState marks counter 0 of the current floor as built; a new game holds -1
        // there.
        assertEquals(0, GameData.counterState[GameData.currentLevel][0]);
        assertTrue(GameData.coins < coins);
        closeTip(2);
        closePage(game);
        // Step 2: 价格调整, edit the counter's price.
        reelTo(game, 8);
        key(FIRE);
        key(FIRE);
        closeTip(3);
        int price = GameData.productPrices[GameData.currentLevel][0];
        key(RIGHT);
        assertTrue(GameData.productPrices[GameData.currentLevel][0] > price);
        key(FIRE);
        closeTip(4);
        closePage(game);
        // Step 4: 人员聘用, hire.
        reelTo(game, 6);
        key(FIRE);
        closeTip(5);
        coins = GameData.coins;
        key(FIRE);
        assertEquals(0, GameData.spriteShown[GameData.currentLevel][0]);
        assertEquals(coins - GameData.staffCosts[0], GameData.coins);
        closeTip(6);
        closePage(game);
        // Step 6: 宣传活动, a promotion.
        reelTo(game, 7);
        key(FIRE);
        closeTip(7);
        key(FIRE);
        assertEquals(0, GameData.activityState[0]);
        closeTip(8);
        closePage(game);
        // Step 8: 商品研发, research the built counter.
        reelTo(game, 5);
        key(FIRE);
        closeTip(9);
        key(FIRE);
        assertEquals(0, GameData.researchState[GameData.currentLevel][0]);
        closeTip(10);
        closePage(game);
        // Step 10: 任务目标, then 荣誉柜.
        reelTo(game, 2);
        key(FIRE);
        closeTip(11);
        closePage(game);
        // After the goals page closes, the honours tip comes up without a key press, so the test
        // waits for step 12 instead.
        waitFor("the honours step", 10, new Condition() {
            public boolean holds() {
                return GameData.tutorialStep == 12 && GameRenderer.detailOpen;
            }
        });
        closeTip(12);
        reelTo(game, 1);
        key(FIRE);
        closeTip(13);
        closePage(game);
        waitFor("the last tip", 10, new Condition() {
            public boolean holds() {
                return GameData.tutorialStep == 14 && GameRenderer.detailOpen;
            }
        });
        key(FIRE);
        assertFalse(GameData.tutorialOn);
        // The normal game goes on: the clock runs again.
        final int tick = ((Integer) field(game, "tick")).intValue();
        waitFor("the game to run", 10, new Condition() {
            public boolean holds() throws Exception {
                return ((Integer) field(game, "tick")).intValue() > tick;
            }
        });
    }

    @Test
    public void cashBelowZeroEndsTheGameAndAKeyReturnsToTheMenuWithAFreshGame() throws Exception {
        final GameCanvas game = newGame();
        skipTutorial();
        final int start = GameData.coins;
        onEventThread(new Runnable() {
            public void run() {
                GameData.coins = -500;
            }
        });
        waitFor("the bankruptcy text to land", 10, new Condition() {
            public boolean holds() throws Exception {
                // The finished flag alone is not enough: the test also waits for daobiY to reach
                // 110 before it sends the key.
                return GameData.finished && ((Integer) field(game, "daobiY")).intValue() >= 110;
            }
        });
        // The music must have switched to the daobi track.
        assertEquals("daobi", start().music.currentTrack);
        key(FIRE);
        assertEquals(3, SceneState.current);
        assertFalse(GameData.finished);
        // Back on the menu the game data is reset, so coins equal the value the game started with.
        assertEquals(start, GameData.coins);
        // A new game then starts fresh.
        GameCanvas next = newGame();
        assertNotSame(game, next);
        // The new canvas starts daobiY at 0, so the old game's end state does not carry over.
        assertEquals(0, ((Integer) field(next, "daobiY")).intValue());
    }
}
