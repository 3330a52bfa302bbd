package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

import unnamed.GameRenderer;

/** Save (system menu item 3), continue and new game from the main menu. */
public class SaveTest {

    /** Goes back to the main menu (as 返回主菜单 does) unless it is open, and waits for it. */
    private static Object menu() throws Exception {
        start();
        if (SceneState.current == 3 && screen("menuScreen") != null
                && ((Integer) field(screen("menuScreen"), "state")).intValue() == 1) {
            return screen("menuScreen");
        }
        if (SceneState.current == 8) {
            // A player closes any open panel before the system menu lets them leave.
            onEventThread(() -> {
                GameRenderer.panelOpen = false;
                SceneState.current = 3;
                GameData.resetGame();
            });
        }
        openMenu();
        return screen("menuScreen");
    }

    private static int entries(Object menu) throws Exception {
        return ((Object[]) field(menu, "menuItems")).length;
    }

    /** Picks menu entry n and waits until the floor has loaded (the game logic has not run yet). */
    private static GameCanvas pick(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            key(DOWN);
        }
        key(FIRE);
        return waitForLoader();
    }

    /** Starts a new game from the menu, with or without a save, tutorial (and its first tip) off. */
    private static GameCanvas newGameFromMenu() throws Exception {
        pick(entries(menu()) == 7 ? 1 : 0);
        GameCanvas game = leaveLoading();
        skipTutorial();
        return game;
    }

    /** From the play view: back opens the system menu (which holds the game logic). */
    private static void openSystemMenu(GameCanvas game) throws Exception {
        key(SOFT2);
        assertTrue((Boolean) field(game, "optionsOpen"));
    }

    /** In the open system menu: 保存, waiting for panel 37. */
    private static void save() throws Exception {
        keys(DOWN, DOWN, DOWN, FIRE);
        waitForPanel(37);
    }

    /** After save(): close the panel, 返回主菜单, confirm; then wait for the rebuilt menu. */
    private static Object quitToMenu() throws Exception {
        keys(FIRE, DOWN, FIRE, SOFT1);
        assertEquals(3, SceneState.current);
        openMenu();
        return screen("menuScreen");
    }

    /** Makes record 1 what an empty store holds: the int 0. */
    private static void clearSave() throws Exception {
        final byte[] none = {0, 0, 0, 0};
        start().rms.store.setRecord(1, none, 0, none.length);
    }

    private static int firstInt(byte[] data) throws Exception {
        return new DataInputStream(new ByteArrayInputStream(data)).readInt();
    }

    @Test
    public void saveInTheSystemMenuWritesRecord1AndShowsPanel37() throws Exception {
        GameCanvas game = newGameFromMenu();
        clearSave();
        openSystemMenu(game);
        save();
        byte[] data = start().rms.read(1);
        // A fresh game has score 0 and nothing built; its save must still read as "a save exists".
        assertTrue(data.length > 4);
        assertTrue(firstInt(data) != 0);
    }

    @Test
    public void continueAfterQuittingRestoresTheSavedGame() throws Exception {
        GameCanvas game = newGameFromMenu();
        openSystemMenu(game);
        onEventThread(() -> {
            GameData.coins = 54321;
            GameData.popularity = 432;
            GameData.happiness = 77;
            GameData.monthIndex = 7;
            GameData.yearCount = 2;
            GameData.auctionFloor = 3;
            GameData.currentLevel = 1;
            GameData.counterState[1][2] = 0;
            GameData.productPrices[1][2] = 900;
            GameData.brandPrices[1][2] = 2000;
            GameData.acceptance[1][2] = 70;
            GameData.researchState[1][2] = 1;
            for (int floor = 0; floor < 5; floor++) {
                GameData.spriteShown[floor][1] = 0;
            }
            GameData.greeterHires = 2;
            GameData.activityState[3] = 0;
            GameData.awardState[0][0] = 0;
            GameData.quests[2][0] = 0;
            GameData.statistics[9] = 4321;
            GameData.seasonalOffers[1][0] = 1;
            GameData.score = 150;
            GameData.tutorialStep = 14;
            GameData.soundOn = 1;
        });
        save();
        Object menu = quitToMenu();
        assertEquals(30000, GameData.coins);
        assertEquals(7, entries(menu));
        // A restart builds a new wrapper on the same store; it must find the save, not replace it.
        assertTrue(firstInt(new RecordStore().read(1)) != 0);
        onEventThread(() -> GameData.soundOn = 0);

        pick(0);
        assertEquals(54321, GameData.coins);
        assertEquals(432, GameData.popularity);
        assertEquals(77, GameData.happiness);
        assertEquals(7, GameData.monthIndex);
        assertEquals(2, GameData.yearCount);
        assertEquals(3, GameData.auctionFloor);
        assertEquals(1, GameData.currentLevel);
        assertEquals(0, GameData.counterState[1][2]);
        assertEquals(-1, GameData.counterState[1][3]);
        assertEquals(900, GameData.productPrices[1][2]);
        assertEquals(2000, GameData.brandPrices[1][2]);
        assertEquals(70, GameData.acceptance[1][2]);
        assertEquals(1, GameData.researchState[1][2]);
        assertEquals(0, GameData.spriteShown[4][1]);
        assertEquals(2, GameData.greeterHires);
        assertEquals(0, GameData.activityState[3]);
        assertEquals(0, GameData.awardState[0][0]);
        assertEquals(0, GameData.quests[2][0]);
        assertEquals(4321, GameData.statistics[9]);
        assertEquals(1, GameData.seasonalOffers[1][0]);
        assertEquals(150, GameData.score);
        assertEquals(14, GameData.tutorialStep);
        assertFalse(GameData.tutorialOn);
        assertEquals(1, GameData.soundOn);
        // Loaded once: the flag is down, so travelling to another floor does not load it again.
        assertFalse(GameData.hasSave);
        leaveLoading();
    }

    @Test
    public void newGameStartsFreshAndWithoutASaveTheMenuHasSixEntries() throws Exception {
        GameCanvas game = newGameFromMenu();
        openSystemMenu(game);
        onEventThread(() -> {
            GameData.coins = 1;
            GameData.monthIndex = 5;
            GameData.counterState[0][0] = 0;
        });
        save();
        Object menu = quitToMenu();
        assertEquals(7, entries(menu));

        pick(1);
        assertEquals(30000, GameData.coins);
        assertEquals(0, GameData.monthIndex);
        assertEquals(-1, GameData.counterState[0][0]);

        clearSave();
        assertEquals(6, entries(menu()));
    }
}
