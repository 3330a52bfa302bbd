package EvtaVex;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import unnamed.AnimatedSprite;
import unnamed.GameRenderer;
import unnamed.LoadingScreen;
import unnamed.TextWrapper;

/**
 * Canvas that routes key presses for the level and map views, their menu pages, pop-up panels and
 * loading screens. Most state lives in static fields of GameData, GameRenderer and SceneState, so
 * one key press here can change what other screens see.
 */
public final class GameCanvas extends Canvas {
    private MyMIDlet midlet;
    private LoadingScreen animator;
    /**
     * 0 and 2 are loading phases that advance only once the loading screen reports 100, 0 to 1 and
     * 2 to 3. Only keys in 1 and 3 reach the dialog, panel and menu code.
     */
    private int mode;
    private int tick;
    /**
     * While set, direction keys only set holdCounter, and confirm clears it instead of acting on
     * menuIndex.
     */
    private boolean focusOnList = true;
    private boolean busy;
    /**
     * Shared with other classes; reset to 0 when -6 leaves auto-advance for scene 3.
     */
    public static int menuIndex;
    // direction key waiting to be handled while the menu bar moves
    private int holdCounter = 0;
    /**
     * Set while a menu page is open: confirm on an entry sets it and back (-7) clears it. Page
     * keys for menuIndex work only while it is set.
     */
    private boolean hidden;
    /**
     * While set, up and down walk dialogIndex through the options and confirm runs the chosen
     * option instead of the menu.
     */
    private boolean gameOver;
    private int scrollState;
    private int dialogIndex;
    private int cameraX;
    private int cameraY;
    private boolean scrolling;
    private int selectedSlot;
    private int lastSlot;
    private Vector textLines;
    /**
     * First visible row of the bonus list. surplusInfo is the cursor row inside a three-row
     * window, so bonusCount stays equal to listScroll plus surplusInfo when all three start at 0.
     */
    private int listScroll;
    private int surplusInfo;
    private int bonusCount;
    private int contentOffset;
    private int itemIndex;
    private int itemSlot;
    /**
     * Set while the stock of itemSlot is being edited. Left and right then change stock and
     * durability and itemSlot cannot move. Confirm keeps the changes and -7 puts back the saved
     * values.
     */
    private boolean carrying;
    // stock and durability saved when editing starts, restored on cancel
    private int ammo;
    /**
     * Durability saved together with ammo.
     */
    private int displayLimit;
    private int upgradeIndex;
    private int buildingIndex;
    private int targetLevel;
    private boolean needsInit;
    /**
     * While set, an open panel closes only on confirm and page actions are skipped. -7 clears it
     * and zeroes every total.
     */
    private boolean finalBonusGiven;
    private int focusIndex;
    private int hintIndex = -1;
    /**
     * Zeroed each time building 1 is bought.
     */
    private long startTime;
    /**
     * After GameData.finished, keys return to scene 3 only once this reaches 110.
     */
    private int introY;
    /**
     * While set, only -6 (quit to scene 3) and -7 (stop) are handled; every other key is dropped.
     */
    private boolean autoAdvance;
    private AnimatedSprite[] actors;
    /**
     * Its length is the number of gameOver options: dialogIndex wraps within 0 to icons.length -
     * 1.
     */
    public static Image[] icons;

    /**
     * Handles one key press. States are checked in priority order: autoAdvance, loading screens,
     * dialog, renderer animation, end of game, open panel, then the menu switch. Each direction
     * and confirm code is paired with a character code so both act alike: -1 with 116, -2 with 98,
     * -3 with 102, -4 with 104, -5 with 103. The first state that claims the key handles it.
     */
    public final void keyPressed(int keyCode) {
        if (autoAdvance) {
            // -6 leaves for scene 3 as a fresh game: music stops, images are released, needsInit
            // is set and the list starts again at entry 0.
            if (keyCode == -6) {
                SceneState.next = 3;
                SceneState.current = 3;
                midlet.music.stop();
                releaseImages();
                needsInit = true;
                menuIndex = 0;
                GameData.resetGame();
                return;
            }
            // -7 only stops auto-advance; the scene stays.
            if (keyCode == -7) {
                autoAdvance = false;
            }
            return;
        }
        // Modes 0 and 2 skip straight to the loading-screen check at the end.
        if (mode != 0 && mode != 2) {
            // An open dialog takes every key, ahead of panels and menus.
            if (GameData.inDialog) {
                handleKey(keyCode);
                return;
            }
            // Keys are dropped while the renderer animates, including the transition started when
            // a loading screen closes.
            if (!GameRenderer.animating) {
                // Before introY reaches 110, a key after the end is handled as usual below.
                if (GameData.finished && introY >= 110) {
                    SceneState.next = 3;
                    SceneState.current = 3;
                    midlet.music.stop();
                    GameData.resetGame();
                    return;
                }
                if (GameRenderer.panelOpen) {
                    // With the final bonus shown, only 103 or -5 act. They close the panel and, if
                    // no page was open, open one with focus on the list and the gameOver options
                    // closed.
                    if (finalBonusGiven) {
                        if (keyCode == 103 || keyCode == -5) {
                            GameRenderer.panelOpen = false;
                            if (!hidden) {
                                hidden = true;
                                focusOnList = true;
                                gameOver = false;
                                return;
                            }
                        }
                    } else {
                        // Pending offers take over the keys. These are a save or load
                        // confirmation, or any of the four slots whose column 0 is still 0. Every
                        // key is consumed here, so nothing reaches the menu until they are
                        // answered.
                        if (GameData.confirmSave || GameData.confirmLoad || GameData.slots[0][0] == 0 || GameData.slots[1][0] == 0 || GameData.slots[2][0] == 0
                                || GameData.slots[3][0] == 0) {
                            // Only -6 and -5 accept here; 103 is not handled in this state.
                            switch (keyCode) {
                                // -7 declines. A save or load confirmation is dropped first;
                                // otherwise the slot under focusIndex is set to 1 without spending
                                // food.
                                case -7:
                                    if (GameData.confirmSave) {
                                        GameData.confirmSave = false;
                                        GameRenderer.panelOpen = false;
                                        return;
                                    }
                                    if (GameData.confirmLoad) {
                                        GameData.confirmLoad = false;
                                        GameRenderer.panelOpen = false;
                                        return;
                                    }
                                    if (GameData.slots[0][0] != 0 && GameData.slots[1][0] != 0 && GameData.slots[2][0] != 0 && GameData.slots[3][0] != 0) {
                                        break;
                                    }
                                    // focusIndex is not changed here, so it must already point at
                                    // slot 0 to 3; any other value leaves the panel open.
                                    switch (focusIndex) {
                                        case 0:
                                            GameData.slots[0][0] = 1;
                                            GameRenderer.panelOpen = false;
                                            break;
                                        case 1:
                                            GameData.slots[1][0] = 1;
                                            GameRenderer.panelOpen = false;
                                            break;
                                        case 2:
                                            GameRenderer.panelOpen = false;
                                            GameData.slots[2][0] = 1;
                                            break;
                                        case 3:
                                            GameRenderer.panelOpen = false;
                                            GameData.slots[3][0] = 1;
                                            return;
                                        default:
                                            return;
                                    }
                                    break;
                                case -6:
                                case -5:
                                    // dialogMode is 1 for a confirmed save and 2 for a confirmed
                                    // load; the menu save uses 0.
                                    if (GameData.confirmSave) {
                                        SceneState.next = 9;
                                        midlet.music.stop();
                                        releaseImages();
                                        mode = 0;
                                        needsInit = true;
                                        GameData.dialogMode = 1;
                                        GameData.confirmSave = false;
                                        GameRenderer.panelOpen = false;
                                        return;
                                    }
                                    if (GameData.confirmLoad) {
                                        SceneState.next = 9;
                                        midlet.music.stop();
                                        releaseImages();
                                        mode = 0;
                                        needsInit = true;
                                        GameData.dialogMode = 2;
                                        GameData.confirmLoad = false;
                                        GameRenderer.panelOpen = false;
                                        return;
                                    }
                                    if (GameData.slots[0][0] != 0 && GameData.slots[1][0] != 0 && GameData.slots[2][0] != 0 && GameData.slots[3][0] != 0) {
                                        break;
                                    }
                                    // Accepting a slot needs food strictly above the cost in
                                    // column 1, so with 50 food a cost of 50 is refused. The cost
                                    // is added to totals[8] and totals[7], and column 2 is added
                                    // to growth. Short food opens panel 1 instead. Either way the
                                    // slot is set to 1, so it no longer counts as pending.
                                    switch (focusIndex) {
                                        case 0:
                                            if (GameData.food > GameData.slots[0][1]) {
                                                GameData.food -= GameData.slots[0][1];
                                                GameData.totals[8] += GameData.slots[0][1];
                                                GameData.totals[7] += GameData.slots[0][1];
                                                GameData.growth += GameData.slots[0][2];
                                                GameRenderer.panelOpen = false;
                                            } else {
                                                GameRenderer.selectedIndex = 1;
                                                GameRenderer.panelOpen = true;
                                            }
                                            GameData.slots[0][0] = 1;
                                            return;
                                        case 1:
                                            if (GameData.food > GameData.slots[1][1]) {
                                                GameData.food -= GameData.slots[1][1];
                                                GameData.totals[8] += GameData.slots[1][1];
                                                GameData.totals[7] += GameData.slots[1][1];
                                                GameData.growth += GameData.slots[1][2];
                                                GameRenderer.panelOpen = false;
                                            } else {
                                                GameRenderer.selectedIndex = 1;
                                                GameRenderer.panelOpen = true;
                                            }
                                            GameData.slots[1][0] = 1;
                                            return;
                                        case 2:
                                            if (GameData.food > GameData.slots[2][1]) {
                                                GameData.food -= GameData.slots[2][1];
                                                GameData.totals[8] += GameData.slots[2][1];
                                                GameData.totals[7] += GameData.slots[2][1];
                                                GameData.growth += GameData.slots[2][2];
                                                GameRenderer.panelOpen = false;
                                            } else {
                                                GameRenderer.selectedIndex = 1;
                                                GameRenderer.panelOpen = true;
                                            }
                                            GameData.slots[2][0] = 1;
                                            return;
                                        case 3:
                                            if (GameData.food > GameData.slots[3][1]) {
                                                GameData.food -= GameData.slots[3][1];
                                                GameData.totals[8] += GameData.slots[3][1];
                                                GameData.totals[7] += GameData.slots[3][1];
                                                GameData.growth += GameData.slots[3][2];
                                                GameRenderer.panelOpen = false;
                                            } else {
                                                GameRenderer.selectedIndex = 1;
                                                GameRenderer.panelOpen = true;
                                            }
                                            GameData.slots[3][0] = 1;
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                // -2/98 call scrollUp and -1/116 call scrollDown, the same pairing
                                // as the plain panel below.
                                case -2:
                                case 98:
                                    if (GameRenderer.panelOpen) {
                                        GameRenderer.scrollUp();
                                        return;
                                    }
                                    break;
                                case -1:
                                case 116:
                                    if (GameRenderer.panelOpen) {
                                        GameRenderer.scrollDown();
                                        return;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return;
                        }
                        // With nothing pending, confirm closes the panel and resets
                        // GameRenderer.lastIndex to 0.
                        if (keyCode == 103 || keyCode == -5) {
                            GameRenderer.panelOpen = false;
                            GameRenderer.lastIndex = 0;
                            return;
                        }
                        if (keyCode == -1 || keyCode == 116) {
                            GameRenderer.scrollDown();
                            return;
                        }
                        if (keyCode == -2 || keyCode == 98) {
                            GameRenderer.scrollUp();
                            return;
                        }
                    }
                } else {
                    keys: switch (keyCode) {
                        case -7:
                            // Back after the final bonus replaces every running total with a fresh
                            // array of 11 and closes the page.
                            if (finalBonusGiven) {
                                if (keyCode == -7) {
                                    GameData.totals = new int[11];
                                    hidden = false;
                                    finalBonusGiven = false;
                                    return;
                                }
                                break;
                            }
                            // On page 5, back closes the open page, or else opens the gameOver
                            // options when the view is not scrolling.
                            if (menuIndex == 5) {
                                if (hidden) {
                                    hidden = false;
                                    return;
                                }
                                if (!hidden && !scrolling) {
                                    gameOver = true;
                                    focusOnList = true;
                                    return;
                                }
                                break;
                            }
                            if (menuIndex == 8) {
                                // Cancelling an edit puts back the stock and durability saved when
                                // it began. Which stock array is written depends on unlockState
                                // now, the same test used when saving, so both must see the same
                                // unlock state. A saved stock of 0 skips the restore.
                                if (carrying) {
                                    carrying = false;
                                    if (ammo != 0) {
                                        if (GameData.unlockState[GameData.currentLevel][itemSlot] > 0) {
                                            GameData.stockHigh[GameData.currentLevel][itemSlot] = ammo;
                                        } else {
                                            GameData.stockLow[GameData.currentLevel][itemSlot] = ammo;
                                        }
                                        GameData.durability[GameData.currentLevel][itemSlot] = displayLimit;
                                    }
                                    ammo = 0;
                                    displayLimit = 0;
                                    return;
                                }
                                if (hidden) {
                                    hidden = false;
                                    focusOnList = true;
                                    return;
                                }
                                if (!hidden && !scrolling) {
                                    gameOver = true;
                                    focusOnList = true;
                                    return;
                                }
                                break;
                            }
                            if (hidden) {
                                hidden = false;
                                return;
                            }
                            // Back with no page open opens the gameOver options, unless the view
                            // is scrolling.
                            if (!gameOver) {
                                if (!scrolling) {
                                    gameOver = true;
                                    focusOnList = true;
                                    return;
                                }
                                break;
                            }
                            // Only reached with the gameOver options open. On the map (mode 3)
                            // with menuIndex 4, back travels to targetLevel as confirm does, but
                            // targetLevel 0 is excluded here.
                            if (menuIndex == 4 && mode == 3) {
                                // A level is reachable only when maxLevel exceeds it by more than
                                // one: with maxLevel 3, targetLevel may be at most 1. Otherwise
                                // panel 30 is shown.
                                if (targetLevel > 0 && GameData.maxLevel > targetLevel + 1) {
                                    GameData.currentLevel = targetLevel;
                                    busy = true;
                                    focusOnList = true;
                                    // Travel starts a loading screen in mode 0; once it reaches
                                    // 100, a key moves on to mode 1.
                                    animator = new LoadingScreen();
                                    midlet.music.stop();
                                    // Track by season: 1 to 4 picks "chuntian", 5 to 8 picks
                                    // "qiutian", and 0 or anything above 8 picks "dongtian".
                                    if (GameData.season > 0 && GameData.season < 5) {
                                        midlet.music.play("chuntian");
                                    } else if (GameData.season > 4 && GameData.season < 9) {
                                        midlet.music.play("qiutian");
                                    } else {
                                        midlet.music.play("dongtian");
                                    }
                                    mode = 0;
                                    return;
                                }
                                GameRenderer.panelOpen = true;
                                GameRenderer.selectedIndex = 30;
                                return;
                            }
                            break;
                        case -6:
                        case -5:
                        case 103:
                            if (gameOver) {
                                // Options: 0 closes the list with focus off it. 1 and 2 set scene
                                // 8 now, with 6 or 4 as the next scene. 3 saves state and shows
                                // panel 37. 4 turns on autoAdvance. Higher indices do nothing.
                                switch (dialogIndex) {
                                    case 0:
                                        gameOver = false;
                                        focusOnList = false;
                                        break keys;
                                    case 1:
                                        SceneState.next = 6;
                                        midlet.music.stop();
                                        SceneState.current = 8;
                                        break keys;
                                    case 2:
                                        SceneState.next = 4;
                                        midlet.music.stop();
                                        SceneState.current = 8;
                                        break keys;
                                    case 3:
                                        saveState();
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.selectedIndex = 37;
                                        break keys;
                                    case 4:
                                        autoAdvance = true;
                                        break;
                                    default:
                                        break;
                                }
                                return;
                            }
                            // With focus on the list, the first confirm only moves focus off it; a
                            // second confirm acts on menuIndex.
                            if (!hidden && !scrolling) {
                                if (!focusOnList) {
                                    if (menuIndex == 3) {
                                        // Saving from the menu is allowed at most once every
                                        // 120000 ms (two minutes), and lastSaveTime is updated
                                        // before leaving for scene 9. Too soon shows panel 27. A
                                        // pending save or load confirmation makes the press do
                                        // nothing.
                                        if (System.currentTimeMillis() - GameData.lastSaveTime > 120000L) {
                                            if (!GameData.confirmSave && !GameData.confirmLoad) {
                                                SceneState.next = 9;
                                                GameData.lastSaveTime = System.currentTimeMillis();
                                                midlet.music.stop();
                                                releaseImages();
                                                mode = 0;
                                                needsInit = true;
                                                GameData.dialogMode = 0;
                                                return;
                                            }
                                            break;
                                        }
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.selectedIndex = 27;
                                        return;
                                    }
                                    if (menuIndex == 4) {
                                        // In the level view (mode 1) this entry opens the map with
                                        // a loading screen and the "xiaoditu" track; mode 2
                                        // becomes 3 when it finishes.
                                        if (mode == 1) {
                                            animator = new LoadingScreen();
                                            midlet.music.stop();
                                            midlet.music.play("xiaoditu");
                                            mode = 2;
                                            return;
                                        }
                                        // On the map, confirm travels with the same maxLevel rule
                                        // as back, targetLevel 0 included.
                                        if (GameData.maxLevel > targetLevel + 1) {
                                            GameData.currentLevel = targetLevel;
                                            busy = true;
                                            focusOnList = true;
                                            animator = new LoadingScreen();
                                            midlet.music.stop();
                                            if (GameData.season > 0 && GameData.season < 5) {
                                                midlet.music.play("chuntian");
                                            } else if (GameData.season > 4 && GameData.season < 9) {
                                                midlet.music.play("qiutian");
                                            } else {
                                                midlet.music.play("dongtian");
                                            }
                                            mode = 0;
                                            return;
                                        }
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.selectedIndex = 30;
                                        return;
                                    }
                                    // Any other entry opens its page with focus on the list, and
                                    // the wrapped text of the last page is dropped.
                                    hidden = true;
                                    focusOnList = true;
                                    textLines = null;
                                    return;
                                }
                                focusOnList = false;
                                busy = false;
                                return;
                            }
                            // Page actions; each reports through a GameRenderer panel number.
                            // Every spend adds to totals[8], which collects all food spent, and to
                            // one more index per kind.
                            if (hidden && !finalBonusGiven) {
                                switch (menuIndex) {
                                    case 0:
                                        // Building in selectedSlot needs buildState below 0,
                                        // people at least peopleNeeded and food at least foodCost.
                                        // firstBuildTime is stamped only while still 0. Short food
                                        // shows panel 1, short people shows panel 7 and an already
                                        // built slot shows panel 0.
                                        if (GameData.buildState[GameData.currentLevel][selectedSlot] < 0) {
                                            if (GameData.people >= GameData.peopleNeeded[GameData.currentLevel][selectedSlot]) {
                                                if (GameData.food >= GameData.foodCost[GameData.currentLevel][selectedSlot]) {
                                                    GameData.buildState[GameData.currentLevel][selectedSlot] = 0;
                                                    if (GameData.firstBuildTime == 0L) {
                                                        GameData.firstBuildTime = System.currentTimeMillis();
                                                    }
                                                    GameData.progressChanged = true;
                                                    GameData.food -= GameData.foodCost[GameData.currentLevel][selectedSlot];
                                                    GameData.totals[8] += GameData.foodCost[GameData.currentLevel][selectedSlot];
                                                    GameData.totals[5] += GameData.foodCost[GameData.currentLevel][selectedSlot];
                                                    break keys;
                                                }
                                                GameRenderer.panelOpen = true;
                                                GameRenderer.selectedIndex = 1;
                                                break keys;
                                            }
                                            // messages[7] is rebuilt each time, so panel 7 carries
                                            // the current people requirement.
                                            GameData.messages[7] = new StringBuffer()
                                                    .append("\u81f3\u5c11\u9700\u8981\u4eba\u6c14\uff1a")
                                                    .append(GameData.peopleNeeded[GameData.currentLevel][selectedSlot]).toString();
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.selectedIndex = 7;
                                            break keys;
                                        }
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.selectedIndex = 0;
                                        break keys;
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        break keys;
                                    case 5:
                                        // Negative unlockState can be unlocked; 0 shows panel 3
                                        // and above 0 shows panel 4. Unlocking needs the slot
                                        // built (buildState 0 or more) and food at least
                                        // foodCostAlt, and stamps actionTimes.
                                        if (GameData.unlockState[GameData.currentLevel][itemIndex] < 0) {
                                            if (GameData.buildState[GameData.currentLevel][itemIndex] < 0) {
                                                GameRenderer.panelOpen = true;
                                                GameRenderer.selectedIndex = 5;
                                                break keys;
                                            }
                                            if (GameData.food >= GameData.foodCostAlt[GameData.currentLevel][itemIndex]) {
                                                GameData.unlockState[GameData.currentLevel][itemIndex] = 0;
                                                GameData.food -= GameData.foodCostAlt[GameData.currentLevel][itemIndex];
                                                GameData.totals[8] += GameData.foodCostAlt[GameData.currentLevel][itemIndex];
                                                GameData.totals[6] += GameData.foodCostAlt[GameData.currentLevel][itemIndex];
                                                GameData.actionTimes[GameData.currentLevel][itemIndex] = System.currentTimeMillis();
                                                GameRenderer.panelOpen = true;
                                                GameRenderer.selectedIndex = 2;
                                                break keys;
                                            }
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.selectedIndex = 1;
                                            break keys;
                                        }
                                        if (GameData.unlockState[GameData.currentLevel][itemIndex] == 0) {
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.selectedIndex = 3;
                                            break keys;
                                        }
                                        if (GameData.unlockState[GameData.currentLevel][itemIndex] > 0) {
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.selectedIndex = 4;
                                            break keys;
                                        }
                                        break;
                                    case 6:
                                        // Only row 0 of buildingLevels is checked, but a purchase
                                        // sets the column to 0 in every row. Building 3 also
                                        // raises farmCount and builds building 4 at once, with its
                                        // own times and animation.
                                        if (GameData.buildingLevels[0][buildingIndex] < 0) {
                                            if (GameData.food >= GameData.buildCosts[buildingIndex]) {
                                                GameData.food -= GameData.buildCosts[buildingIndex];
                                                GameData.totals[2] += GameData.buildCosts[buildingIndex];
                                                GameData.totals[8] += GameData.buildCosts[buildingIndex];
                                                if (buildingIndex == 3) {
                                                    GameData.farmCount++;
                                                }
                                                for (int row = 0; row < GameData.buildingLevels.length; row++) {
                                                    GameData.buildingLevels[row][buildingIndex] = 0;
                                                }
                                                // Both time entries start equal to the purchase
                                                // time.
                                                GameData.buildTimes[buildingIndex][0] = System.currentTimeMillis();
                                                GameData.buildTimes[buildingIndex][1] = GameData.buildTimes[buildingIndex][0];
                                                // Buying building 1 sets startTime to 0 and
                                                // hintIndex to -1, clears tutorialDone and counts
                                                // actionCounts[1]. Panel 31 shows only when
                                                // tutorialDone was set; otherwise panel 11 shows.
                                                if (buildingIndex == 1 && GameData.tutorialDone) {
                                                    GameRenderer.panelOpen = true;
                                                    GameRenderer.selectedIndex = 31;
                                                    startTime = 0L;
                                                    GameData.tutorialDone = false;
                                                    GameData.actionCounts[1]++;
                                                    hintIndex = -1;
                                                } else {
                                                    if (buildingIndex == 1) {
                                                        startTime = 0L;
                                                        GameData.tutorialDone = false;
                                                        GameData.actionCounts[1]++;
                                                        hintIndex = -1;
                                                    }
                                                    GameRenderer.panelOpen = true;
                                                    GameRenderer.selectedIndex = 11;
                                                }
                                                // Levels 0, 2 and 4 play animFramesAlt and levels 1
                                                // and 3 play animFrames; other levels start no
                                                // animation. actors needs an entry for each building
                                                // index bought.
                                                if (GameData.currentLevel != 0 && GameData.currentLevel != 2 && GameData.currentLevel != 4) {
                                                    if (GameData.currentLevel == 1 || GameData.currentLevel == 3) {
                                                        actors[buildingIndex].play(GameData.animFrames[buildingIndex][0]);
                                                    }
                                                } else {
                                                    actors[buildingIndex].play(GameData.animFramesAlt[buildingIndex][0]);
                                                }
                                                if (buildingIndex == 3) {
                                                    for (int row = 0; row < GameData.buildingLevels.length; row++) {
                                                        GameData.buildingLevels[row][buildingIndex + 1] = 0;
                                                    }
                                                    GameData.buildTimes[buildingIndex + 1][0] = System.currentTimeMillis();
                                                    GameData.buildTimes[buildingIndex + 1][1] = GameData.buildTimes[buildingIndex + 1][0];
                                                    // Building 4 always uses animFramesAlt, whatever the
                                                    // level.
                                                    actors[buildingIndex + 1].play(GameData.animFramesAlt[buildingIndex + 1][0]);
                                                    break keys;
                                                }
                                                break;
                                            }
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.selectedIndex = 1;
                                            break keys;
                                        }
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.selectedIndex = 12;
                                        break keys;
                                    case 7:
                                        // upgradeStates below 0 can be bought for food at least
                                        // the cost; this sets the state to 0 and stamps
                                        // upgradeTimes. Otherwise panel 9 shows.
                                        if (GameData.upgradeStates[upgradeIndex] < 0) {
                                            if (GameData.food >= GameData.upgradeCosts[upgradeIndex]) {
                                                GameData.food -= GameData.upgradeCosts[upgradeIndex];
                                                GameData.totals[8] += GameData.upgradeCosts[upgradeIndex];
                                                GameData.totals[4] += GameData.upgradeCosts[upgradeIndex];
                                                GameData.upgradeStates[upgradeIndex] = 0;
                                                GameData.upgradeTimes[upgradeIndex] = System.currentTimeMillis();
                                                GameRenderer.panelOpen = true;
                                                GameRenderer.selectedIndex = 8;
                                                break keys;
                                            }
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.selectedIndex = 1;
                                            break keys;
                                        }
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.selectedIndex = 9;
                                        break keys;
                                    case 8:
                                        // Confirm starts editing a built slot (buildState 0 or
                                        // more) and saves its stock and durability for cancel. The
                                        // stock read is stockHigh when unlockState is above 0,
                                        // else stockLow. A second confirm ends editing and keeps
                                        // the changes.
                                        if (!carrying) {
                                            if (GameData.buildState[GameData.currentLevel][itemSlot] > -1) {
                                                carrying = true;
                                                if (GameData.unlockState[GameData.currentLevel][itemSlot] > 0) {
                                                    ammo = GameData.stockHigh[GameData.currentLevel][itemSlot];
                                                } else {
                                                    ammo = GameData.stockLow[GameData.currentLevel][itemSlot];
                                                }
                                                displayLimit = GameData.durability[GameData.currentLevel][itemSlot];
                                                break keys;
                                            }
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.selectedIndex = 5;
                                            break keys;
                                        }
                                        carrying = false;
                                        break;
                                    default:
                                        break;
                                }
                                return;
                            }
                            break;
                        case -4:
                        case 104:
                            // With focus off the list and no page open, right starts scrolling. It
                            // is refused while a scroll runs or scrollState is not 0.
                            if (!focusOnList && !scrolling && !hidden && scrollState == 0) {
                                holdCounter = -4;
                                scrolling = true;
                                return;
                            }
                            if (focusOnList && !hidden) {
                                holdCounter = -4;
                                return;
                            }
                            if (hidden && !finalBonusGiven) {
                                switch (menuIndex) {
                                    case 0:
                                        // Five description slots, 0 to 4, cycled with wrap-around
                                        // and rewrapped to GameData.textWidth on each change.
                                        if (selectedSlot < 4) {
                                            selectedSlot++;
                                            textLines = TextWrapper.wrap(GameData.descriptions[GameData.currentLevel][selectedSlot], GameData.textWidth, 126, "~");
                                            break keys;
                                        }
                                        selectedSlot = 0;
                                        textLines = TextWrapper.wrap(GameData.descriptions[GameData.currentLevel][selectedSlot], GameData.textWidth, 126, "~");
                                        break keys;
                                    case 1:
                                        // lastSlot cycles over eventNames but reads eventText, so
                                        // eventText needs at least as many entries as eventNames.
                                        // contentOffset goes back to 0 for each new entry.
                                        if (lastSlot < GameData.eventNames.length - 1) {
                                            lastSlot++;
                                            contentOffset = 0;
                                            textLines = TextWrapper.wrap(GameData.eventText[lastSlot], GameData.textWidth, 126, "~");
                                            break keys;
                                        }
                                        lastSlot = 0;
                                        contentOffset = 0;
                                        textLines = TextWrapper.wrap(GameData.eventText[lastSlot], GameData.textWidth, 126, "~");
                                        break keys;
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 7:
                                        break keys;
                                    case 6:
                                        if (buildingIndex < GameData.buildCosts.length - 1) {
                                            buildingIndex++;
                                            contentOffset = 0;
                                            break keys;
                                        }
                                        buildingIndex = 0;
                                        contentOffset = 0;
                                        break keys;
                                    case 8:
                                        // Right moves durability down 10 and stock up: 200 on
                                        // stockHigh when unlocked, else 100 on stockLow when
                                        // buildState is 0, else no stock change. It needs
                                        // durability above 0. From 100, ten presses reach 0 and
                                        // add 2000 to stockHigh.
                                        if (carrying && GameData.durability[GameData.currentLevel][itemSlot] > 0) {
                                            if (GameData.unlockState[GameData.currentLevel][itemSlot] > 0) {
                                                GameData.stockHigh[GameData.currentLevel][itemSlot] += 200;
                                            } else if (GameData.buildState[GameData.currentLevel][itemSlot] == 0) {
                                                GameData.stockLow[GameData.currentLevel][itemSlot] += 100;
                                            }
                                            GameData.durability[GameData.currentLevel][itemSlot] -= 10;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                return;
                            }
                            break;
                        case -3:
                        case 102:
                            if (!focusOnList && !scrolling && !hidden && scrollState == 0) {
                                holdCounter = -3;
                                scrolling = true;
                                return;
                            }
                            if (focusOnList && !hidden) {
                                holdCounter = -3;
                                return;
                            }
                            if (hidden && !finalBonusGiven) {
                                switch (menuIndex) {
                                    case 0:
                                        if (selectedSlot > 0) {
                                            selectedSlot--;
                                            textLines = TextWrapper.wrap(GameData.descriptions[GameData.currentLevel][selectedSlot], GameData.textWidth, 126, "~");
                                            break keys;
                                        }
                                        selectedSlot = 4;
                                        textLines = TextWrapper.wrap(GameData.descriptions[GameData.currentLevel][selectedSlot], GameData.textWidth, 126, "~");
                                        break keys;
                                    case 1:
                                        if (lastSlot > 0) {
                                            lastSlot--;
                                            contentOffset = 0;
                                            textLines = TextWrapper.wrap(GameData.eventText[lastSlot], GameData.textWidth, 126, "~");
                                            break keys;
                                        }
                                        lastSlot = GameData.eventNames.length - 1;
                                        contentOffset = 0;
                                        textLines = TextWrapper.wrap(GameData.eventText[lastSlot], GameData.textWidth, 126, "~");
                                        break keys;
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 7:
                                        break keys;
                                    case 6:
                                        if (buildingIndex > 0) {
                                            buildingIndex--;
                                            contentOffset = 0;
                                            break keys;
                                        }
                                        buildingIndex = GameData.buildCosts.length - 1;
                                        contentOffset = 0;
                                        break keys;
                                    case 8:
                                        // Left reverses right: durability goes up 10 while below
                                        // 100, and stock goes down by 200 or 100 under the same
                                        // unlock and build tests.
                                        if (carrying && GameData.durability[GameData.currentLevel][itemSlot] < 100) {
                                            if (GameData.unlockState[GameData.currentLevel][itemSlot] > 0) {
                                                GameData.stockHigh[GameData.currentLevel][itemSlot] -= 200;
                                            } else if (GameData.buildState[GameData.currentLevel][itemSlot] == 0) {
                                                GameData.stockLow[GameData.currentLevel][itemSlot] -= 100;
                                            }
                                            GameData.durability[GameData.currentLevel][itemSlot] += 10;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                return;
                            }
                            break;
                        case -2:
                        case 98:
                            // This branch is reached only with no panel open, so infoOpen decides:
                            // with the info view open the key scrolls it. -2/98 steps forward
                            // through lists and calls scrollUp; -1/116 steps back and calls
                            // scrollDown.
                            if (!GameRenderer.panelOpen && !GameRenderer.infoOpen) {
                                if (gameOver) {
                                    // From icons.length - 1, dialogIndex returns to 0.
                                    if (dialogIndex < icons.length - 1) {
                                        dialogIndex++;
                                        return;
                                    }
                                    dialogIndex = 0;
                                    return;
                                }
                                if (focusOnList && !hidden) {
                                    holdCounter = -2;
                                    return;
                                }
                                if (hidden && !finalBonusGiven) {
                                    switch (menuIndex) {
                                        case 0:
                                        case 1:
                                        case 3:
                                        case 4:
                                        case 6:
                                            break keys;
                                        case 2:
                                            // The bonus list stops at both ends without wrapping.
                                            // The cursor moves through rows 0 to 2 of the window,
                                            // then the window scrolls. After 4 steps down,
                                            // surplusInfo is 2 and listScroll is 2.
                                            if (bonusCount < GameData.bonusLevels.length - 1) {
                                                bonusCount++;
                                                contentOffset = 0;
                                                if (surplusInfo < 2) {
                                                    surplusInfo++;
                                                    break keys;
                                                }
                                                listScroll++;
                                                break keys;
                                            }
                                            break;
                                        case 5:
                                            if (itemIndex < GameData.unlockState[GameData.currentLevel].length - 1) {
                                                itemIndex++;
                                                break keys;
                                            }
                                            itemIndex = 0;
                                            break keys;
                                        case 7:
                                            if (upgradeIndex < GameData.upgradeCosts.length - 1) {
                                                upgradeIndex++;
                                                contentOffset = 0;
                                                break keys;
                                            }
                                            upgradeIndex = 0;
                                            contentOffset = 0;
                                            break keys;
                                        case 8:
                                            if (!carrying) {
                                                // itemSlot wraps over slotsPerLevel of the current
                                                // level and stays put while editing, so the saved
                                                // values belong to the slot being edited.
                                                if (itemSlot < GameData.slotsPerLevel[GameData.currentLevel].length - 1) {
                                                    itemSlot++;
                                                    break keys;
                                                }
                                                itemSlot = 0;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    return;
                                }
                                break;
                            }
                            GameRenderer.scrollUp();
                            return;
                        case -1:
                        case 116:
                            if (!GameRenderer.panelOpen && !GameRenderer.infoOpen) {
                                if (gameOver) {
                                    if (dialogIndex > 0) {
                                        dialogIndex--;
                                        return;
                                    }
                                    dialogIndex = icons.length - 1;
                                    return;
                                }
                                if (focusOnList && !hidden) {
                                    holdCounter = -1;
                                    return;
                                }
                                if (hidden && !finalBonusGiven) {
                                    switch (menuIndex) {
                                        case 0:
                                        case 1:
                                        case 3:
                                        case 4:
                                        case 6:
                                            break keys;
                                        case 2:
                                            // Mirror of the down key: the cursor moves to row 0
                                            // first, then listScroll drops.
                                            if (bonusCount > 0) {
                                                bonusCount--;
                                                contentOffset = 0;
                                                if (surplusInfo > 0) {
                                                    surplusInfo--;
                                                    break keys;
                                                }
                                                listScroll--;
                                                break keys;
                                            }
                                            break;
                                        case 5:
                                            if (itemIndex > 0) {
                                                itemIndex--;
                                                break keys;
                                            }
                                            itemIndex = GameData.unlockState[GameData.currentLevel].length - 1;
                                            break keys;
                                        case 7:
                                            if (upgradeIndex > 0) {
                                                upgradeIndex--;
                                                contentOffset = 0;
                                                break keys;
                                            }
                                            upgradeIndex = GameData.upgradeCosts.length - 1;
                                            contentOffset = 0;
                                            break keys;
                                        case 8:
                                            if (!carrying) {
                                                if (itemSlot > 0) {
                                                    itemSlot--;
                                                    break keys;
                                                }
                                                itemSlot = GameData.slotsPerLevel[GameData.currentLevel].length - 1;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    return;
                                }
                                break;
                            }
                            GameRenderer.scrollDown();
                            return;
                        // 109 returns focus to the list from the free view.
                        case 109:
                            if (!focusOnList && !scrolling && !hidden && scrollState == 0) {
                                focusOnList = true;
                                busy = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } else if (animator != null && animator.progress >= 100) {
            animator.progress = 0;
            animator.ready = false;
            animator = null;
            GameRenderer.animating = true;
            GameRenderer.transitionState = 0;
            midlet.music.resume();
            if (mode == 0) {
                mode = 1;
                return;
            }
            if (mode == 2) {
                mode = 3;
                return;
            }
        }
    }
}
