/*
 * Drives one shared game through the calendar and checks the season music, the HUD date, the
 * seasonal offer panels, the invitation panels and the floor map's travel rules. Each month is
 * reached by rewinding GameData's month clock, so the 60-second timer fires at once. Every test
 * first goes back to the play view through play(), so coins, offers and owned floors carry over
 * between tests unless a test sets them. Game state is changed only inside onEventThread, so it
 * never races a paint. The HUD date is read by painting once with recoloured digit images and
 * mapping pixel colours back to digits.
 */
package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.GameRenderer;

/** Calendar, seasonal offers, invitations and the floor map. */
public class CalendarTest {

    /**
     * Created lazily by the first play() call and then kept for every test in the class.
     */
    private static GameCanvas game;

    /** The play view of the one game this JVM runs, with the tutorial off and no panel open. */
    private static GameCanvas play() throws Exception {
        if (game == null) {
            game = newGame();
        }
        // A previous test may leave another scene, such as scene 9 after accepting an invitation.
        // Setting SceneState.next to 8 brings the game back through the floor's loading screen,
        // which leaveLoading then dismisses with FIRE.
        if (SceneState.current != 8) {
            // Back from a mini-game the way its return does: the floor reloads, a key plays on.
            onEventThread(new Runnable() {
                public void run() {
                    SceneState.next = 8;
                }
            });
            leaveLoading();
        }
        waitForPlayView();
        onEventThread(new Runnable() {
            public void run() {
                // Cleared on every call because a tutorial tip or a leftover panel would catch the
                // keys the tests send.
                GameData.tutorialOn = false;
                GameRenderer.detailOpen = false;
                GameRenderer.panelOpen = false;
            }
        });
        return game;
    }

    /** Lets the 60 s month timer run out with the month just before the given one. */
    private static void reachMonth(final int month) throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                // The month before the target is set, with 1 wrapping to 12, so the game itself
                // advances into the target month. For example, reachMonth(1) sets 12, and that
                // rollover is what raises yearCount in the first test.
                GameData.monthIndex = month == 1 ? 12 : month - 1;
                // Backdating the start by exactly 60000 ms makes the month change due on the next
                // tick instead of a minute later.
                GameData.monthStartTime = System.currentTimeMillis() - 60000;
            }
        });
        waitFor("month " + month, 10, new Condition() {
            public boolean holds() {
                return GameData.monthIndex == month;
            }
        });
        // Lets the game react to the new month, with its music and panels, before the caller
        // asserts.
        frames(3);
    }

    private static String track() throws Exception {
        return ((MyMIDlet) start()).music.currentTrack;
    }

    /** Paints the game once with one colour per digit image and reads back the HUD date. */
    private static int[] hudDate(final GameCanvas game) throws Exception {
        // date[0] is the digit found in the left number and date[1] the digit found in the right
        // number; -1 means no digit colour was at that pixel.
        final int[] date = new int[2];
        onEventThread(new Runnable() {
            public void run() {
                Image[] digits = GameRenderer.digitImages;
                Image[] coloured = new Image[digits.length];
                for (int d = 0; d < coloured.length; d++) {
                    coloured[d] = Image.createImage(6, 8);
                    Graphics g = coloured[d].getGraphics();
                    // Each digit d gets its own flat colour, 0x100000*(d+1)+0x20*d. For example,
                    // d=0 gives 0x100000 and d=3 gives 0x400060, so a single pixel tells which
                    // digit image was drawn there.
                    g.setColor(0x100000 * (d + 1) + 0x20 * d);
                    g.fillRect(0, 0, 6, 8);
                }
                Image screen = Image.createImage(176, 220);
                // The real images are swapped out only for this one paint; the finally restores
                // them even if paint throws, so later frames draw normally.
                GameRenderer.digitImages = coloured;
                try {
                    game.paint(screen.getGraphics());
                } finally {
                    GameRenderer.digitImages = digits;
                }
                // The left number starts at x 5, the right one ends at x 61 (last digit 55..60).
                int[] px = new int[1];
                // One pixel per number is enough because every substitute digit is a single flat
                // colour; y 210 is the row both numbers share.
                screen.getRGB(px, 0, 1, 8, 210, 1, 1);
                date[0] = digitOf(px[0]);
                screen.getRGB(px, 0, 1, 58, 210, 1, 1);
                date[1] = digitOf(px[0]);
            }
        });
        return date;
    }

    private static int digitOf(int rgb) {
        // Tries the eleven digit colours and masks off the alpha byte that getRGB returns. Any
        // other colour gives -1, as happens when a panel covers the date.
        for (int d = 0; d < 11; d++) {
            if ((rgb & 0xffffff) == 0x100000 * (d + 1) + 0x20 * d) {
                return d;
            }
        }
        return -1;
    }

    @Test
    public void monthsAdvanceEveryMinuteWithTheHudDateAndSeasonMusic() throws Exception {
        GameCanvas game = play();
        onEventThread(new Runnable() {
            public void run() {
                // -1 is the value the other tests set before an offer panel appears; this test
                // uses 1, the value an offer holds after it is refused or declined.
                for (int k = 0; k < 4; k++) {
                    GameData.seasonalOffers[k][0] = 1;
                }
            }
        });
        int year = GameData.yearCount;
        // The tracks expected are qiutian for month 5, dongtian for month 9 and chuntian for month
        // 1; the HUD's right number shows the month.
        reachMonth(5);
        assertEquals("qiutian", track());
        assertEquals(5, hudDate(game)[1]);
        reachMonth(9);
        assertEquals("dongtian", track());
        reachMonth(1);
        // The wrap from 12 to 1 raises yearCount, and the HUD's left digit shows the year modulo
        // 10. For example, year 9 becomes 10 and reads as 0.
        assertEquals(year + 1, GameData.yearCount);
        assertEquals("chuntian", track());
        int[] date = hudDate(game);
        assertEquals((year + 1) % 10, date[0]);
        assertEquals(1, date[1]);
    }

    @Test
    public void aSeasonalOfferIsChargedWhenAcceptedRefusedWithoutCashAndDroppedWhenDeclined() throws Exception {
        GameCanvas game = play();
        onEventThread(new Runnable() {
            public void run() {
                GameData.coins = 100000;
                GameData.popularity = 0; // the offer's popularity stays below the first fine
                for (int k = 0; k < 4; k++) {
                    // With every offer at -1, each season's offer panel can open in its month.
                    GameData.seasonalOffers[k][0] = -1;
                }
            }
        });
        reachMonth(3);
        waitForPanel(23);
        // Once the panel is open, the offer's first entry is 0 instead of -1, and the HUD date is
        // covered, so digitOf finds no digit colour.
        assertEquals(0, GameData.seasonalOffers[0][0]);
        assertEquals(-1, hudDate(game)[1]);
        key(SOFT1);
        // SOFT1 accepts: the price held in the offer's second entry is taken from the coins, the
        // panel closes and the month shows again.
        assertEquals(100000 - GameData.seasonalOffers[0][1], GameData.coins);
        assertFalse(GameRenderer.panelOpen);
        assertEquals(3, hudDate(game)[1]);

        onEventThread(new Runnable() {
            public void run() {
                // Leaves too few coins for the next offer, so accepting it is refused.
                GameData.coins = 10;
            }
        });
        reachMonth(5);
        waitForPanel(24);
        // FIRE with 10 coins charges nothing and sets the offer to 1, and panel 1 follows, which
        // must be closed before the next month.
        key(FIRE);
        assertEquals(10, GameData.coins);
        assertEquals(1, GameData.seasonalOffers[1][0]);
        waitForPanel(1);
        key(FIRE);

        reachMonth(10);
        waitForPanel(25);
        // SOFT2 declines: no charge, the offer is set to 1 and no further panel opens.
        key(SOFT2);
        assertEquals(10, GameData.coins);
        assertEquals(1, GameData.seasonalOffers[2][0]);
        assertFalse(GameRenderer.panelOpen);
    }

    @Test
    public void invitationsAppearInTheirMonthsAndAcceptingOpensTheMiniGame() throws Exception {
        play();
        reachMonth(2);
        reachMonth(7);
        // Month 7 opens panel 14 and sets interviewInvited; SOFT2 turns it down, which clears the
        // flag and keeps the game in scene 8.
        waitForPanel(14);
        assertTrue(GameData.interviewInvited);
        key(SOFT2);
        assertFalse(GameData.interviewInvited);
        frames(10);
        assertFalse(GameRenderer.panelOpen);
        assertEquals(8, SceneState.current);

        reachMonth(4);
        // Month 4 opens panel 15. FIRE accepts it, which moves to scene 9 with miniGame 2 and
        // auctionInvited cleared.
        waitForPanel(15);
        key(FIRE);
        waitScene(9);
        assertEquals(2, GameData.miniGame);
        assertFalse(GameData.auctionInvited);
    }

    @Test
    public void theMapTravelsToAnOwnedFloorAndRefusesOneNotOwned() throws Exception {
        final GameCanvas game = play();
        focusReel();
        turnReelTo(4);
        key(FIRE);
        // Entry 4 of the reel switches the game to mode 2 with the xiaoditu track, and a loading
        // screen must be left before the map (mode 3) appears.
        assertEquals(2, field(game, "mode"));
        assertEquals("xiaoditu", track());
        waitForLoader();
        key(FIRE);
        waitFor("the map", 10, new Condition() {
            public boolean holds() throws Exception {
                return ((Integer) field(game, "mode")).intValue() == 3 && !GameRenderer.animating;
            }
        });
        assertNotNull(field(game, "mapImage"));
        // Floor 1 is owned, as after an auction won; it is summer.
        onEventThread(new Runnable() {
            public void run() {
                GameData.auctionFloor = 3;
                GameData.monthIndex = 6;
            }
        });

        // Two steps right select floor 2, which is not owned: FIRE opens panel 30, and
        // currentLevel stays 0.
        reelStep(RIGHT);
        reelStep(RIGHT);
        assertEquals(2, field(game, "selectedFloor"));
        key(FIRE);
        waitForPanel(30);
        assertEquals(0, GameData.currentLevel);
        key(FIRE);

        // One step back selects floor 1, which is owned. FIRE travels there, setting currentLevel
        // 1 and mode 0 while the floor loads, and the music follows monthIndex 6 to qiutian.
        reelStep(LEFT);
        key(FIRE);
        assertEquals(1, GameData.currentLevel);
        assertEquals(0, field(game, "mode"));
        waitForLoader();
        assertEquals("qiutian", track());
        // Floor 1's loader leaves eight object images.
        assertEquals(8, ((Object[]) field(game, "objectImages")).length);
        key(FIRE);
        waitFor("the play view on floor 1", 10, new Condition() {
            public boolean holds() throws Exception {
                return ((Integer) field(game, "mode")).intValue() == 1;
            }
        });
    }

    @Test
    public void seasonalOffersComeBackNextYearAndTheAnswerGoesToTheOfferShown() throws Exception {
        final GameCanvas game = play();
        onEventThread(new Runnable() {
            public void run() {
                GameData.coins = 100000;
                for (int k = 0; k < 4; k++) {
                    GameData.seasonalOffers[k][0] = -1;
                }
            }
        });
        reachMonth(3);
        waitForPanel(23);
        key(SOFT2);
        reachMonth(5);
        waitForPanel(24);
        // With the offer panel open, RIGHT must not turn the reel; the reel position is kept to
        // compare after the key.
        int reel = ((Integer) field(game, "menuIndex")).intValue();
        key(RIGHT);
        assertTrue(GameRenderer.panelOpen);
        assertEquals(reel, field(game, "menuIndex"));
        key(SOFT2);
        reachMonth(10);
        waitForPanel(25);
        // Only this offer is accepted, and it costs 10000 of the 100000 coins; the declined ones
        // stay unpaid.
        key(FIRE);
        assertEquals(100000 - 10000, GameData.coins);
        assertEquals(1, GameData.seasonalOffers[2][0]);

        // A year later, offers 23 and 24 open again, and declining them leaves the coins
        // unchanged.
        reachMonth(3);
        waitForPanel(23);
        key(SOFT2);
        reachMonth(5);
        waitForPanel(24);
        key(SOFT2);
        assertEquals(100000 - 10000, GameData.coins);
    }

    @Test
    public void theAuctionIsOfferedOnlyWhileFloorsRemainAndTheInterviewOpensItsOwnGame() throws Exception {
        play();
        reachMonth(2);
        onEventThread(new Runnable() {
            public void run() {
                // With auctionFloor at 6, the month-4 auction invitation must not come, as the
                // loop and the check below assert.
                GameData.auctionFloor = 6;
            }
        });
        reachMonth(4);
        frames(10);
        // Owning every floor may raise its own honours; close them.
        for (int i = 0; i < 10 && GameRenderer.panelOpen; i++) {
            assertFalse(GameData.auctionInvited);
            key(FIRE);
            frames(5);
        }
        assertFalse(GameData.auctionInvited);
        reachMonth(6);
        onEventThread(new Runnable() {
            public void run() {
                // Back at 2, so floors remain. Panel 14 in month 7 is accepted this time and opens
                // miniGame 1 instead of the auction's 2.
                GameData.auctionFloor = 2;
            }
        });
        reachMonth(7);
        waitForPanel(14);
        key(FIRE);
        waitScene(9);
        assertEquals(1, GameData.miniGame);
    }
}
