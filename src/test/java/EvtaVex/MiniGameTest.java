/*
 * Plays the three mini-games of scene 9 from a fresh game and checks what each result writes back
 * into GameData. enterMiniGame waits for the scene and its loading screen, then passes the intro
 * so the screen's stage is 1; stage 2 is the end of the round. acceptInvitation puts up the
 * interview or auction invitation by setting its flag and panel directly, and FIRE accepts it.
 * ShopGameCanvas fields are read by reflection, and in the customer test cash and time are also
 * written that way, inside an event-thread task.
 */
package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.GameRenderer;
import unnamed.LoadingScreen;

/** Mini-games: customer talk (reel entry 3), celebrity interview and floor auction (invitations). */
public class MiniGameTest {

    /** Leaves the mini-game's loading screen and its intro text; returns the mini-game screen. */
    private static ShopGameCanvas enterMiniGame(final int which) throws Exception {
        // GameData.miniGame must match the game asked for: 0 customer talk, 1 interview, 2
        // auction.
        waitFor("scene 9", 10, new Condition() {
            public boolean holds() throws Exception {
                return SceneState.current == 9 && screen("miniGameScreen") != null;
            }
        });
        assertEquals(which, GameData.miniGame);
        final ShopGameCanvas shop = (ShopGameCanvas) screen("miniGameScreen");
        waitFor("the mini-game to load", 30, new Condition() {
            public boolean holds() throws Exception {
                LoadingScreen l = (LoadingScreen) field(shop, "loadingScreen");
                return l == null || l.progress >= 100;
            }
        });
        // The first FIRE leaves the loading screen. After the wipe ends, the second FIRE closes
        // the intro text, which must leave stage 1.
        key(FIRE);
        waitWipe();
        key(FIRE);
        assertEquals(1, field(shop, "stage"));
        return shop;
    }

    /** Opens an invitation panel the way the month-7 / month-4 events do, and accepts it. */
    private static void acceptInvitation(final boolean interview) throws Exception {
        // The flag and the panel are set together on the event thread: panel 14 is the interview
        // invitation and 15 the auction.
        onEventThread(new Runnable() {
            public void run() {
                if (interview) {
                    GameData.interviewInvited = true;
                } else {
                    GameData.auctionInvited = true;
                }
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = interview ? 14 : 15;
            }
        });
        key(FIRE);
    }

    @Test
    public void customerTalkPaysItsEarningsIntoTheMallAndCannotRepeatWithinTwoMinutes() throws Exception {
        // Reel entry 3 opens the customer talk.
        newGame();
        skipTutorial();
        key(FIRE);
        turnReelTo(3);
        key(FIRE);
        final ShopGameCanvas shop = enterMiniGame(0);
        // No face is in the ring yet: a press does nothing.
        key(FIRE);
        assertEquals(0, ((Integer) field(shop, "cash")).intValue());
        // Setting cash to 3000 and timeLeft to 0 ends the round at once. After the verdict and the
        // way back, coins must have grown by exactly 3000, and statistics[9] must hold 3000, as
        // the first run of a fresh game.
        final int coins = GameData.coins;
        onEventThread(new Runnable() {
            public void run() {
                try {
                    java.lang.reflect.Field f = ShopGameCanvas.class.getDeclaredField("cash");
                    f.setAccessible(true);
                    f.setInt(shop, 3000);
                    f = ShopGameCanvas.class.getDeclaredField("timeLeft");
                    f.setAccessible(true);
                    f.setInt(shop, 0);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        waitFor("the verdict", 10, new Condition() {
            public boolean holds() throws Exception {
                return ((Integer) field(shop, "stage")).intValue() == 2;
            }
        });
        key(FIRE);
        leaveLoading();
        assertEquals(coins + 3000, GameData.coins);
        assertEquals(3000, GameData.statistics[9]);
        // Again at once: too soon, panel 27.
        key(FIRE);
        assertEquals(3, GameCanvas.menuIndex);
        assertEquals(8, SceneState.current);
        assertTrue(GameRenderer.panelOpen);
        assertEquals(27, GameRenderer.messageIndex);
    }

    @Test
    public void interviewScoreRaisesThePopularity() throws Exception {
        newGame();
        skipTutorial();
        acceptInvitation(true);
        final ShopGameCanvas shop = enterMiniGame(1);
        // Each question is answered once answerTimer reads 15, after three DOWNs. The expected
        // gain adds column 2 of answerScores for the question in play, only for the first 11
        // answers. For example, if order[0] is 4, answerScores[4][2] is added first. After twelve
        // answers the stage must be 2.
        final int popularity = GameData.popularity;
        int expected = 0;
        int[] order = (int[]) field(shop, "questionOrder");
        int[][] scores = (int[][]) field(shop, "answerScores");
        for (int q = 0; q < 12; q++) {
            waitFor("the reaction face", 10, new Condition() {
                public boolean holds() throws Exception {
                    return ((Integer) field(shop, "answerTimer")).intValue() == 15;
                }
            });
            key(DOWN);
            key(DOWN);
            key(DOWN);
            if (q < 11) {
                expected += scores[order[q]][2];
            }
            key(FIRE);
        }
        assertEquals(2, field(shop, "stage"));
        assertEquals(popularity + expected, GameData.popularity);
        key(FIRE);
        leaveLoading();
    }

    @Test
    public void auctionBidsFromTheBasePriceAndAWinGivesTheNextFloor() throws Exception {
        // Bidding starts from startingBid. With coins equal to that price, SOFT1 only opens panel
        // 1, without a bid, and a second SOFT1 just closes the panel.
        newGame();
        skipTutorial();
        acceptInvitation(false);
        final ShopGameCanvas shop = enterMiniGame(2);
        assertEquals(GameData.startingBid, ((Integer) field(shop, "bidAmount")).intValue());
        // Too little cash: panel 1 and no bid; the next key only closes the panel.
        onEventThread(new Runnable() {
            public void run() {
                GameData.coins = GameData.startingBid;
            }
        });
        key(SOFT1);
        assertTrue(GameRenderer.panelOpen);
        assertEquals(1, GameRenderer.messageIndex);
        assertFalse(((Boolean) field(shop, "hasBid")).booleanValue());
        key(SOFT1);
        assertFalse(GameRenderer.panelOpen);
        onEventThread(new Runnable() {
            public void run() {
                GameData.coins = 1000000;
            }
        });
        // With 1,000,000 coins, one SOFT1 raises the bid by one bidStep. The outcome is not fixed.
        // A win adds one floor and takes the final bidAmount from the coins, as in 1,000,000 -
        // bidAmount. A loss leaves the floor count unchanged; coins are not checked then.
        final int floors = GameData.auctionFloor;
        key(SOFT1);
        final int bid = GameData.startingBid + GameData.bidStep;
        assertEquals(bid, ((Integer) field(shop, "bidAmount")).intValue());
        waitFor("the result", 60, new Condition() {
            public boolean holds() throws Exception {
                return ((Integer) field(shop, "stage")).intValue() == 2;
            }
        });
        if (((Boolean) field(shop, "won")).booleanValue()) {
            assertEquals(floors + 1, GameData.auctionFloor);
            assertEquals(1000000 - ((Integer) field(shop, "bidAmount")).intValue(), GameData.coins);
        } else {
            assertEquals(floors, GameData.auctionFloor);
        }
        // Two FIREs close the result, then leaveLoading waits for the game view.
        key(FIRE);
        key(FIRE);
        leaveLoading();
    }
}
