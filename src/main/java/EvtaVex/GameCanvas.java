package EvtaVex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.AnimatedSprite;
import unnamed.GameRenderer;
import unnamed.LoadingScreen;
import unnamed.TextWrapper;

/**
 * Game screen for a fixed 176x220 display: the floor view with its reel menu, menu pages and HUD,
 * the map view, pop-up panels and loading screens. paint picks its drawing by mode (0 loads a
 * floor, 1 plays, 2 loads the map, 3 shows the map), with the exit prompt and game-over view drawn
 * first. While playing it also runs the per-tick logic: finished timers and earned awards
 * (checkProgress, grantAwards), goals (checkQuests), and the months, events and income
 * (updateEvents, updateIncome). Keys go to keyPressed or, while the tutorial is on, to
 * handleTutorialKey, which walks the tutorial steps in GameData.tutorialStep. Most state lives in
 * static fields of GameData, GameRenderer and SceneState, so one key press here can change what
 * other screens see.
 */
public final class GameCanvas extends Canvas {

    private MyMIDlet midlet;
    private LoadingScreen loadingScreen;
    /**
     * Source for the per-frame random limits and choices in the sprite logic. Each call draws a
     * fresh value, so limits change from frame to frame.
     */
    private Random random;
    /**
     * 0 and 2 are loading phases that advance only once the loading screen reports 100, 0 to 1 and
     * 2 to 3. Only keys in 1 and 3 reach the dialog, panel and menu code.
     */
    private int mode;
    private Graphics graphics;
    private int panLimitX;
    private int panLimitY;
    /**
     * Camera offset subtracted from every world coordinate drawn in drawSprites. 0 aligns the
     * world origin with the screen's top-left corner.
     */
    private int cameraX;
    private int cameraY;
    /**
     * Set in the free view, where the arrow keys only set heldKey (to pan the floor) and confirm
     * clears it, giving the reel the focus, instead of acting on menuIndex.
     */
    private boolean freeView = true;
    /**
     * Set when the player leaves the reel for the free view or travels from the map. While it is
     * set, the reel does not take the focus back once a page has rolled up.
     */
    private boolean keepFreeView;
    /**
     * The reel entry the arrow and fire keys act on, and so the page opened. Static, so it is
     * shared by every instance; reset to 0 when -6 leaves the quit prompt for scene 3. The page is
     * shown once the top bar has fully opened; paint handles 0, 1, 2, 5, 6, 7 and 8, and any other
     * value draws no page body.
     */
    public static int menuIndex;
    /**
     * Holds the game key code being acted on each tick (-1 to -4); 0 means no action. A reel step
     * clears it itself when it finishes.
     */
    private int heldKey = 0;
    // 每帧递增，用于定时放出新顾客
    private int tick;
    // boolean alternation of rhythm
    private boolean bobbing;
    /** Direction of the option icon's and the shortcut's wiggles: set while they count up. */
    private boolean wiggleRising;
    /**
     * Set while a menu page is open: confirm on an entry sets it and back (-7) clears it. Page
     * keys for menuIndex work only while it is set.
     */
    private boolean pageOpen;
    /**
     * While set, up and down walk dialogIndex through the options and confirm runs the chosen
     * option instead of the menu.
     */
    private boolean optionsOpen;
    private int arrowOffset;
    /**
	 * Grows by 20 per frame while hidden and shrinks by 20 when shown, so it moves through 0, 20,
	 * ... 200 and lands exactly on 0 on the way back.
	 */
    private int wipeCtr;
    private int dialogIndex;
    private int optionWiggle;
    private int bobHeight;
    private boolean animating;
    /**
     * Mode 1 reel offset in pixels. When the reel is idle it equals -30 * menuIndex, so the
     * selected item sits at x = 88.
     */
    private int reelOffset;
    /**
     * Mode 3 reel offset, kept at -30 * selectedFloor when idle.
     */
    private int floorReelOffset;
    private int blink;
    // ========= 各类索引 =========
    private int counterIndex;
    private int honourIndex;
    private Vector textLines;
    /**
     * First visible row of the goal list. goalRow is the cursor row inside a three-row
     * window, so goalIndex stays equal to goalTop plus goalRow when all three start at 0.
     */
    private int goalTop;
    private int goalRow;
    private int goalIndex;
    private int tickerX;
    private int bobOffset;
    private int researchIndex;
    private int itemSlot;
    /**
     * Set while the price of itemSlot is being edited. Left and right then change the price and
     * its acceptance, and itemSlot cannot move. Confirm keeps the changes and -7 puts back the
     * saved values.
     */
    private boolean editingPrice;
    // price saved when editing starts, restored on cancel
    private int savedPrice;
    /**
     * Acceptance saved together with savedPrice.
     */
    private int savedAcceptance;
    private int activityIndex;
    private int staffIndex;
    private int selectedFloor;
    private int offerIndex;
    // 0 until the year-end report has been shown for the current year
    private int yearReportState;
    /**
     * One row per floor. Columns 1..3 are popularity thresholds, and updateIncome overwrites
     * column 0 with how many customers may come in. For example, on floor 0 with popularity 50,
     * 31 <= 50 < 71 gives 4.
     */
    private int[][] customerTiers = {{1, 31, 71, 101}, {1, 151, 181, 251}, {1, 301, 341, 401}, {1, 421, 471, 511}, {1, 521, 581, 701}};
    private int incomeInterval;
    /**
     * Grows every 20 seconds while the thief alarm runs, raising the popularity drain. A value
     * above 0 draws a second dajia copy. It starts at -1, which keeps that copy hidden, and is set
     * back to -1 when staff 1 (the guard) is hired.
     */
    private int penaltyLevel = -1;
    /**
     * Start of the time without a guard, restarted on each penalty step; zeroed each time staff 1
     * (the guard) is hired.
     */
    private long alarmStartTime;
    private int interviewOffered;
    private int auctionOffered;
    /**
     * After GameData.finished, keys return to scene 3 only once this reaches 110.
     */
    private int daobiY;
    private int nextState;
    private boolean needsInit;
    /**
     * While set, an open panel closes only on confirm and page actions are skipped. -7 clears it
     * and zeroes every total.
     */
    private boolean yearReportOpen;
    /**
     * While set, only -6 (quit to scene 3) and -7 (stop) are handled; every other key is dropped.
     */
    private boolean quitPromptOpen;
    // Background image
    private Image floorBackground;
    private Image mapImage;
    private Image frameImage;
    private Image[] floorIcons;
    // Buildings
    private Image[] objectImages;
    private AnimatedSprite dajiaSprite;
    // ========= 动画/视觉 =========
    /**
	 * Staff (0-4) and customer (5-14) sprites. Indexed by column 4 of the object rows and by slot 5
	 * on in the release code, so it must have an entry for every sprite index used in the stage
	 * tables.
	 */
    private AnimatedSprite[] sprites;
    private AnimatedSprite[] staffPreviews;
    public static Image[] buttonImages;
    /**
     * Its length is the number of options: dialogIndex wraps within 0 to icons.length - 1.
     */
    public static Image[] icons;
    public static Image shortcutImage;
    public static Image[][] reelImages;
    public static Image menuOnImage;
    public static Image menuOffImage;
    public static Image reelItemBack;
    public static Image barFill;
    public static Image happyIcon;
    public static Image unhappyIcon;
    public static Image moneyIcon;
    public static Image slashImage;
    public static Image priceLabel;
    public static Image expenseLabel;
    public static Image boughtMark;
    public static Image honourHeader;
    public static Image incompleteImage;
    public static Image goalLabel;
    public static Image pricingHeader;
    public static Image activityHeader;
    public static Image checkBox;
    public static Image checkMark;
    public static Image goalsHeader;
    public static Image researchHeader;
    public static Image monthsLabel;
    public static Image researchTimeLabel;
    public static Image goodsLabel;
    public static Image acceptanceLabel;
    public static Image activityLabel;
    public static Image[] activityNameImages;
    public static Image hireHeader;
    public static Image hireButton;
    private static Image daobi;
    public static Image[] staffNameImages;
    private static Image[] floorCaptions;
    public static Image[] statImages;
    /**
     * Gates only sprite releases and the dajia sprite. Sprite animation and state logic ignore it.
     */
    private boolean paused;
	/**
	 * Scratch reference for the depth sort. It holds a row reference, not a copy of the row.
	 */
	private int[] swapRow;

    public GameCanvas(MyMIDlet midlet) {
        loadingScreen = new LoadingScreen();
        random = new Random();
        this.midlet = midlet;
    }

	/**
	 * Every touch first sends key code -100, so keyPressed receives it even when the touch lands
	 * outside all the zones below; a matching zone then sends one more code and returns.
	 */
	public final void pointerPressed(int x, int y) {
		keyPressed(-100);
		
		// The bottom corners are tested first. A touch below y 190 that falls in neither corner
		// sends only -100.
		if (x > 136 && y > 190) {
			keyPressed(-7);
			return;
		}
		if (x < 40 && y > 190) {
			keyPressed(-6);
			return;
		}
		// The top strip (y under 20) is split into bands by rising x limits, so these tests must
		// stay in this order: each one only catches what the narrower bands before it missed. For
		// example, x 60 gives -1 and x 150 gives -2.
		if (x < 48 && y < 20) {
			keyPressed(-3);
			return;
		}
		if (x < 78 && y < 20) {
			keyPressed(-1);
			return;
		}
		// This band sends -5 while freeView is set, else 109, while the last band up to x 240
		// always sends -5.
		if (x < 131 && y < 20) {
			if (freeView) {
				keyPressed(-5);
			} else {
				keyPressed(109);
			}
			return;
		}
		if (x < 161 && y < 20) {
			keyPressed(-2);
			return;
		}
		if (x < 191 && y < 20) {
			keyPressed(-4);
			return;
		}
		// Top-strip touches at x 240 or beyond match nothing further.
		if (x < 240 && y < 20) {
			keyPressed(-5);
			return;
		}
		
	}

    /**
     * While animating, heldKey keeps its value after release.
     */
    public final void pointerReleased(int x, int y) {
        if (!animating) {
            heldKey = 0;
        }
    }

    /**
     * Handles one key press. States are checked in priority order: quitPromptOpen, loading screens,
     * dialog, renderer animation, end of game, open panel, then the menu switch. Each direction
     * and confirm code is paired with a character code so both act alike: -1 with 116, -2 with 98,
     * -3 with 102, -4 with 104, -5 with 103. The first state that claims the key handles it.
     */
    public final void keyPressed(int keyCode) {
        if (quitPromptOpen) {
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
                quitPromptOpen = false;
            }
            return;
        }
        // Modes 0 and 2 skip straight to the loading-screen check at the end.
        if (mode != 0 && mode != 2) {
            // The tutorial takes every key, ahead of panels and menus.
            if (GameData.tutorialOn) {
                handleTutorialKey(keyCode);
                return;
            }
            // Keys are dropped while the renderer animates, including the transition started when
            // a loading screen closes.
            if (!GameRenderer.animating) {
                // Before daobiY reaches 110, a key after the end is handled as usual below.
                if (GameData.finished && daobiY >= 110) {
                    SceneState.next = 3;
                    SceneState.current = 3;
                    midlet.music.stop();
                    GameData.resetGame();
                    return;
                }
                if (GameRenderer.panelOpen) {
                    // With the year report shown, only 103 or -5 act. They close the panel and, if
                    // no page was open, open one in the free view and with the options
                    // closed.
                    if (yearReportOpen) {
                        if (keyCode == 103 || keyCode == -5) {
                            GameRenderer.panelOpen = false;
                            if (!pageOpen) {
                                pageOpen = true;
                                freeView = true;
                                optionsOpen = false;
                                return;
                            }
                        }
                    } else {
                        // Pending offers take over the keys. These are an interview or auction
                        // invitation, or any of the four seasonalOffers rows whose column 0 is still 0. Every
                        // key is consumed here, so nothing reaches the menu until they are
                        // answered.
                        if (GameData.interviewInvited || GameData.auctionInvited || GameData.seasonalOffers[0][0] == 0 || GameData.seasonalOffers[1][0] == 0 || GameData.seasonalOffers[2][0] == 0
                                || GameData.seasonalOffers[3][0] == 0) {
                            // Only -6 and -5 accept here; 103 is not handled in this state.
                            switch (keyCode) {
                                // -7 declines. An invitation is dropped first; otherwise the slot
                                // under offerIndex is set to 1 without spending coins.
                                case -7:
                                    if (GameData.interviewInvited) {
                                        GameData.interviewInvited = false;
                                        GameRenderer.panelOpen = false;
                                        return;
                                    }
                                    if (GameData.auctionInvited) {
                                        GameData.auctionInvited = false;
                                        GameRenderer.panelOpen = false;
                                        return;
                                    }
                                    if (GameData.seasonalOffers[0][0] != 0 && GameData.seasonalOffers[1][0] != 0 && GameData.seasonalOffers[2][0] != 0 && GameData.seasonalOffers[3][0] != 0) {
                                        break;
                                    }
                                    // offerIndex is not changed here, so it must already point at
                                    // slot 0 to 3; any other value leaves the panel open.
                                    switch (offerIndex) {
                                        case 0:
                                            GameData.seasonalOffers[0][0] = 1;
                                            GameRenderer.panelOpen = false;
                                            break;
                                        case 1:
                                            GameData.seasonalOffers[1][0] = 1;
                                            GameRenderer.panelOpen = false;
                                            break;
                                        case 2:
                                            GameRenderer.panelOpen = false;
                                            GameData.seasonalOffers[2][0] = 1;
                                            break;
                                        case 3:
                                            GameRenderer.panelOpen = false;
                                            GameData.seasonalOffers[3][0] = 1;
                                            return;
                                        default:
                                            return;
                                    }
                                    break;
                                case -6:
                                case -5:
                                    // miniGame is 1 for the interview and 2 for the auction; the
                                    // menu's sales talk uses 0.
                                    if (GameData.interviewInvited) {
                                        SceneState.next = 9;
                                        midlet.music.stop();
                                        releaseImages();
                                        mode = 0;
                                        needsInit = true;
                                        GameData.miniGame = 1;
                                        GameData.interviewInvited = false;
                                        GameRenderer.panelOpen = false;
                                        return;
                                    }
                                    if (GameData.auctionInvited) {
                                        SceneState.next = 9;
                                        midlet.music.stop();
                                        releaseImages();
                                        mode = 0;
                                        needsInit = true;
                                        GameData.miniGame = 2;
                                        GameData.auctionInvited = false;
                                        GameRenderer.panelOpen = false;
                                        return;
                                    }
                                    if (GameData.seasonalOffers[0][0] != 0 && GameData.seasonalOffers[1][0] != 0 && GameData.seasonalOffers[2][0] != 0 && GameData.seasonalOffers[3][0] != 0) {
                                        break;
                                    }
                                    // Accepting a slot needs coins strictly above the cost in
                                    // column 1, so with 50 coins a cost of 50 is refused. The cost
                                    // is added to statistics[8] and [7], and column 2 is added
                                    // to popularity. Short coins open panel 1 instead. Either way the
                                    // slot is set to 1, so it no longer counts as pending.
                                    switch (offerIndex) {
                                        case 0:
                                            if (GameData.coins > GameData.seasonalOffers[0][1]) {
                                                GameData.coins -= GameData.seasonalOffers[0][1];
                                                GameData.statistics[8] += GameData.seasonalOffers[0][1];
                                                GameData.statistics[7] += GameData.seasonalOffers[0][1];
                                                GameData.popularity += GameData.seasonalOffers[0][2];
                                                GameRenderer.panelOpen = false;
                                            } else {
                                                GameRenderer.messageIndex = 1;
                                                GameRenderer.panelOpen = true;
                                            }
                                            GameData.seasonalOffers[0][0] = 1;
                                            return;
                                        case 1:
                                            if (GameData.coins > GameData.seasonalOffers[1][1]) {
                                                GameData.coins -= GameData.seasonalOffers[1][1];
                                                GameData.statistics[8] += GameData.seasonalOffers[1][1];
                                                GameData.statistics[7] += GameData.seasonalOffers[1][1];
                                                GameData.popularity += GameData.seasonalOffers[1][2];
                                                GameRenderer.panelOpen = false;
                                            } else {
                                                GameRenderer.messageIndex = 1;
                                                GameRenderer.panelOpen = true;
                                            }
                                            GameData.seasonalOffers[1][0] = 1;
                                            return;
                                        case 2:
                                            if (GameData.coins > GameData.seasonalOffers[2][1]) {
                                                GameData.coins -= GameData.seasonalOffers[2][1];
                                                GameData.statistics[8] += GameData.seasonalOffers[2][1];
                                                GameData.statistics[7] += GameData.seasonalOffers[2][1];
                                                GameData.popularity += GameData.seasonalOffers[2][2];
                                                GameRenderer.panelOpen = false;
                                            } else {
                                                GameRenderer.messageIndex = 1;
                                                GameRenderer.panelOpen = true;
                                            }
                                            GameData.seasonalOffers[2][0] = 1;
                                            return;
                                        case 3:
                                            if (GameData.coins > GameData.seasonalOffers[3][1]) {
                                                GameData.coins -= GameData.seasonalOffers[3][1];
                                                GameData.statistics[8] += GameData.seasonalOffers[3][1];
                                                GameData.statistics[7] += GameData.seasonalOffers[3][1];
                                                GameData.popularity += GameData.seasonalOffers[3][2];
                                                GameRenderer.panelOpen = false;
                                            } else {
                                                GameRenderer.messageIndex = 1;
                                                GameRenderer.panelOpen = true;
                                            }
                                            GameData.seasonalOffers[3][0] = 1;
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                // -2/98 call nextPage and -1/116 call previousPage, the same pairing
                                // as the plain panel below.
                                case -2:
                                case 98:
                                    if (GameRenderer.panelOpen) {
                                        GameRenderer.nextPage();
                                        return;
                                    }
                                    break;
                                case -1:
                                case 116:
                                    if (GameRenderer.panelOpen) {
                                        GameRenderer.previousPage();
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
                            GameRenderer.previousPage();
                            return;
                        }
                        if (keyCode == -2 || keyCode == 98) {
                            GameRenderer.nextPage();
                            return;
                        }
                    }
                } else {
                    keys: switch (keyCode) {
                        case -7:
                            // Back from the year report replaces every running total with a fresh
                            // array of 11 and closes the page.
                            if (yearReportOpen) {
                                if (keyCode == -7) {
                                    GameData.statistics = new int[11];
                                    pageOpen = false;
                                    yearReportOpen = false;
                                    return;
                                }
                                break;
                            }
                            // On page 5, back closes the open page, or else opens the
                            // options when the view is not animating.
                            if (menuIndex == 5) {
                                if (pageOpen) {
                                    pageOpen = false;
                                    return;
                                }
                                if (!pageOpen && !animating) {
                                    optionsOpen = true;
                                    freeView = true;
                                    return;
                                }
                                break;
                            }
                            if (menuIndex == 8) {
                                // Cancelling an edit puts back the price and acceptance saved when
                                // it began. Which price array is written depends on researchState
                                // now, the same test used when saving, so both must see the same
                                // unlock state.
                                if (editingPrice) {
                                    editingPrice = false;
                                    if (GameData.researchState[GameData.currentLevel][itemSlot] > 0) {
                                        GameData.brandPrices[GameData.currentLevel][itemSlot] = savedPrice;
                                    } else {
                                        GameData.productPrices[GameData.currentLevel][itemSlot] = savedPrice;
                                    }
                                    GameData.acceptance[GameData.currentLevel][itemSlot] = savedAcceptance;
                                    savedPrice = 0;
                                    savedAcceptance = 0;
                                    return;
                                }
                                if (pageOpen) {
                                    pageOpen = false;
                                    freeView = true;
                                    return;
                                }
                                if (!pageOpen && !animating) {
                                    optionsOpen = true;
                                    freeView = true;
                                    return;
                                }
                                break;
                            }
                            if (pageOpen) {
                                pageOpen = false;
                                return;
                            }
                            // Back with no page open opens the options, unless the view
                            // is animating.
                            if (!optionsOpen) {
                                if (!animating) {
                                    optionsOpen = true;
                                    freeView = true;
                                    return;
                                }
                                break;
                            }
                            // Only reached with the options open. On the map (mode 3)
                            // with menuIndex 4, back travels to selectedFloor as confirm does, but
                            // selectedFloor 0 is excluded here.
                            if (menuIndex == 4 && mode == 3) {
                                // A level is reachable only when auctionFloor exceeds it by more than
                                // one: with auctionFloor 3, selectedFloor may be at most 1. Otherwise
                                // panel 30 is shown.
                                if (selectedFloor > 0 && GameData.auctionFloor > selectedFloor + 1) {
                                    GameData.currentLevel = selectedFloor;
                                    keepFreeView = true;
                                    freeView = true;
                                    // Travel starts a loading screen in mode 0; once it reaches
                                    // 100, a key moves on to mode 1.
                                    loadingScreen = new LoadingScreen();
                                    midlet.music.stop();
                                    // Track by season: 1 to 4 picks "chuntian", 5 to 8 picks
                                    // "qiutian", and 0 or anything above 8 picks "dongtian".
                                    if (GameData.monthIndex > 0 && GameData.monthIndex < 5) {
                                        midlet.music.load("chuntian");
                                    } else if (GameData.monthIndex > 4 && GameData.monthIndex < 9) {
                                        midlet.music.load("qiutian");
                                    } else {
                                        midlet.music.load("dongtian");
                                    }
                                    mode = 0;
                                    return;
                                }
                                GameRenderer.panelOpen = true;
                                GameRenderer.messageIndex = 30;
                                return;
                            }
                            break;
                        case -6:
                        case -5:
                        case 103:
                            if (optionsOpen) {
                                // Options: 0 closes them with the reel focused. 1 and 2 set scene
                                // 8 now, with 6 or 4 as the next scene. 3 saves state and shows
                                // panel 37. 4 turns on quitPromptOpen. Higher indices do nothing.
                                switch (dialogIndex) {
                                    case 0:
                                        optionsOpen = false;
                                        freeView = false;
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
                                        GameRenderer.messageIndex = 37;
                                        break keys;
                                    case 4:
                                        quitPromptOpen = true;
                                        break;
                                    default:
                                        break;
                                }
                                return;
                            }
                            // In the free view, the first confirm only focuses the reel; a second
                            // confirm acts on menuIndex.
                            if (!pageOpen && !animating) {
                                if (!freeView) {
                                    if (menuIndex == 3) {
                                        // The sales talk is allowed at most once every
                                        // 120000 ms (two minutes), and lastSalesTalkTime is updated
                                        // before leaving for scene 9. Too soon shows panel 27. A
                                        // pending interview or auction invitation makes the press
                                        // do nothing.
                                        if (System.currentTimeMillis() - GameData.lastSalesTalkTime > 120000L) {
                                            if (!GameData.interviewInvited && !GameData.auctionInvited) {
                                                SceneState.next = 9;
                                                GameData.lastSalesTalkTime = System.currentTimeMillis();
                                                midlet.music.stop();
                                                releaseImages();
                                                mode = 0;
                                                needsInit = true;
                                                GameData.miniGame = 0;
                                                return;
                                            }
                                            break;
                                        }
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.messageIndex = 27;
                                        return;
                                    }
                                    if (menuIndex == 4) {
                                        // In the level view (mode 1) this entry opens the map with
                                        // a loading screen and the "xiaoditu" track; mode 2
                                        // becomes 3 when it finishes.
                                        if (mode == 1) {
                                            loadingScreen = new LoadingScreen();
                                            midlet.music.stop();
                                            midlet.music.load("xiaoditu");
                                            mode = 2;
                                            return;
                                        }
                                        // On the map, confirm travels with the same auctionFloor rule
                                        // as back, selectedFloor 0 included.
                                        if (GameData.auctionFloor > selectedFloor + 1) {
                                            GameData.currentLevel = selectedFloor;
                                            keepFreeView = true;
                                            freeView = true;
                                            loadingScreen = new LoadingScreen();
                                            midlet.music.stop();
                                            if (GameData.monthIndex > 0 && GameData.monthIndex < 5) {
                                                midlet.music.load("chuntian");
                                            } else if (GameData.monthIndex > 4 && GameData.monthIndex < 9) {
                                                midlet.music.load("qiutian");
                                            } else {
                                                midlet.music.load("dongtian");
                                            }
                                            mode = 0;
                                            return;
                                        }
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.messageIndex = 30;
                                        return;
                                    }
                                    // Any other entry opens its page in the free view, and
                                    // the wrapped text of the last page is dropped.
                                    pageOpen = true;
                                    freeView = true;
                                    textLines = null;
                                    return;
                                }
                                freeView = false;
                                keepFreeView = false;
                                return;
                            }
                            // Page actions; each reports through a GameRenderer panel number.
                            // Every spend adds to statistics[8], which collects all money spent, and to
                            // one more index per kind.
                            if (pageOpen && !yearReportOpen) {
                                switch (menuIndex) {
                                    case 0:
                                        // Building in counterIndex needs counterState below 0,
                                        // popularity at least popularityNeeded and coins at least counterCosts.
                                        // firstBuildTime is stamped only while still 0. Short coins
                                        // shows panel 1, short popularity shows panel 7 and an already
                                        // built slot shows panel 0.
                                        if (GameData.counterState[GameData.currentLevel][counterIndex] < 0) {
                                            if (GameData.popularity >= GameData.popularityNeeded[GameData.currentLevel][counterIndex]) {
                                                if (GameData.coins >= GameData.counterCosts[GameData.currentLevel][counterIndex]) {
                                                    GameData.counterState[GameData.currentLevel][counterIndex] = 0;
                                                    if (GameData.firstBuildTime == 0L) {
                                                        GameData.firstBuildTime = System.currentTimeMillis();
                                                    }
                                                    GameData.counterBought = true;
                                                    GameData.coins -= GameData.counterCosts[GameData.currentLevel][counterIndex];
                                                    GameData.statistics[8] += GameData.counterCosts[GameData.currentLevel][counterIndex];
                                                    GameData.statistics[5] += GameData.counterCosts[GameData.currentLevel][counterIndex];
                                                    break keys;
                                                }
                                                GameRenderer.panelOpen = true;
                                                GameRenderer.messageIndex = 1;
                                                break keys;
                                            }
                                            // messages[7] is rebuilt each time, so panel 7 carries
                                            // the current people requirement.
                                            GameData.messages[7] = new StringBuffer()
                                                    .append("\u81f3\u5c11\u9700\u8981\u4eba\u6c14\uff1a")
                                                    .append(GameData.popularityNeeded[GameData.currentLevel][counterIndex]).toString();
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.messageIndex = 7;
                                            break keys;
                                        }
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.messageIndex = 0;
                                        break keys;
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        break keys;
                                    case 5:
                                        // Negative researchState can be unlocked; 0 shows panel 3
                                        // and above 0 shows panel 4. Unlocking needs the slot
                                        // built (counterState 0 or more) and coins at least
                                        // researchCosts, and stamps researchStartTimes.
                                        if (GameData.researchState[GameData.currentLevel][researchIndex] < 0) {
                                            if (GameData.counterState[GameData.currentLevel][researchIndex] < 0) {
                                                GameRenderer.panelOpen = true;
                                                GameRenderer.messageIndex = 5;
                                                break keys;
                                            }
                                            if (GameData.coins >= GameData.researchCosts[GameData.currentLevel][researchIndex]) {
                                                GameData.researchState[GameData.currentLevel][researchIndex] = 0;
                                                GameData.coins -= GameData.researchCosts[GameData.currentLevel][researchIndex];
                                                GameData.statistics[8] += GameData.researchCosts[GameData.currentLevel][researchIndex];
                                                GameData.statistics[6] += GameData.researchCosts[GameData.currentLevel][researchIndex];
                                                GameData.researchStartTimes[GameData.currentLevel][researchIndex] = System.currentTimeMillis();
                                                GameRenderer.panelOpen = true;
                                                GameRenderer.messageIndex = 2;
                                                break keys;
                                            }
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.messageIndex = 1;
                                            break keys;
                                        }
                                        if (GameData.researchState[GameData.currentLevel][researchIndex] == 0) {
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.messageIndex = 3;
                                            break keys;
                                        }
                                        if (GameData.researchState[GameData.currentLevel][researchIndex] > 0) {
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.messageIndex = 4;
                                            break keys;
                                        }
                                        break;
                                    case 6:
                                        // Only row 0 of spriteShown is checked, but a purchase
                                        // sets the column to 0 in every row. Building 3 also
                                        // raises greeterHires and builds building 4 at once, with its
                                        // own times and animation.
                                        if (GameData.spriteShown[0][staffIndex] < 0) {
                                            if (GameData.coins >= GameData.staffCosts[staffIndex]) {
                                                GameData.coins -= GameData.staffCosts[staffIndex];
                                                GameData.statistics[2] += GameData.staffCosts[staffIndex];
                                                GameData.statistics[8] += GameData.staffCosts[staffIndex];
                                                if (staffIndex == 3) {
                                                    GameData.greeterHires++;
                                                }
                                                for (int row = 0; row < GameData.spriteShown.length; row++) {
                                                    GameData.spriteShown[row][staffIndex] = 0;
                                                }
                                                // Both time entries start equal to the purchase
                                                // time.
                                                GameData.hireTimes[staffIndex][0] = System.currentTimeMillis();
                                                GameData.hireTimes[staffIndex][1] = GameData.hireTimes[staffIndex][0];
                                                // Hiring staff 1 sets alarmStartTime to 0 and
                                                // penaltyLevel to -1, clears thiefAlarm and counts
                                                // hireCounts[1]. Panel 31 shows only when
                                                // thiefAlarm was set; otherwise panel 11 shows.
                                                if (staffIndex == 1 && GameData.thiefAlarm) {
                                                    GameRenderer.panelOpen = true;
                                                    GameRenderer.messageIndex = 31;
                                                    alarmStartTime = 0L;
                                                    GameData.thiefAlarm = false;
                                                    GameData.hireCounts[1]++;
                                                    penaltyLevel = -1;
                                                } else {
                                                    if (staffIndex == 1) {
                                                        alarmStartTime = 0L;
                                                        GameData.thiefAlarm = false;
                                                        GameData.hireCounts[1]++;
                                                        penaltyLevel = -1;
                                                    }
                                                    GameRenderer.panelOpen = true;
                                                    GameRenderer.messageIndex = 11;
                                                }
                                                // Levels 0, 2 and 4 play hireActionsEven and levels 1
                                                // and 3 play hireActionsOdd; other levels start no
                                                // animation. sprites needs an entry for each staff
                                                // index bought.
                                                if (GameData.currentLevel != 0 && GameData.currentLevel != 2 && GameData.currentLevel != 4) {
                                                    if (GameData.currentLevel == 1 || GameData.currentLevel == 3) {
                                                        sprites[staffIndex].setAction(GameData.hireActionsOdd[staffIndex][0]);
                                                    }
                                                } else {
                                                    sprites[staffIndex].setAction(GameData.hireActionsEven[staffIndex][0]);
                                                }
                                                if (staffIndex == 3) {
                                                    for (int row = 0; row < GameData.spriteShown.length; row++) {
                                                        GameData.spriteShown[row][staffIndex + 1] = 0;
                                                    }
                                                    GameData.hireTimes[staffIndex + 1][0] = System.currentTimeMillis();
                                                    GameData.hireTimes[staffIndex + 1][1] = GameData.hireTimes[staffIndex + 1][0];
                                                    // Building 4 always uses hireActionsEven, whatever the
                                                    // level.
                                                    sprites[staffIndex + 1].setAction(GameData.hireActionsEven[staffIndex + 1][0]);
                                                    break keys;
                                                }
                                                break;
                                            }
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.messageIndex = 1;
                                            break keys;
                                        }
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.messageIndex = 12;
                                        break keys;
                                    case 7:
                                        // activityState below 0 can be bought for coins at least
                                        // the cost; this sets the state to 0, stamps
                                        // activityStartTimes and sets the run time anew. Otherwise
                                        // panel 9 shows.
                                        if (GameData.activityState[activityIndex] < 0) {
                                            if (GameData.coins >= GameData.activityCosts[activityIndex]) {
                                                GameData.coins -= GameData.activityCosts[activityIndex];
                                                GameData.statistics[8] += GameData.activityCosts[activityIndex];
                                                GameData.statistics[4] += GameData.activityCosts[activityIndex];
                                                GameData.activityState[activityIndex] = 0;
                                                GameData.activityStartTimes[activityIndex] = System.currentTimeMillis();
                                                GameData.activityDurations[activityIndex] = GameData.ACTIVITY_DURATIONS[activityIndex];
                                                GameRenderer.panelOpen = true;
                                                GameRenderer.messageIndex = 8;
                                                break keys;
                                            }
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.messageIndex = 1;
                                            break keys;
                                        }
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.messageIndex = 9;
                                        break keys;
                                    case 8:
                                        // Confirm starts editing a built slot (counterState 0 or
                                        // more) and saves its price and acceptance for cancel. The
                                        // price read is brandPrices when researchState is above 0,
                                        // else productPrices. A second confirm ends editing and keeps
                                        // the changes.
                                        if (!editingPrice) {
                                            if (GameData.counterState[GameData.currentLevel][itemSlot] > -1) {
                                                editingPrice = true;
                                                if (GameData.researchState[GameData.currentLevel][itemSlot] > 0) {
                                                    savedPrice = GameData.brandPrices[GameData.currentLevel][itemSlot];
                                                } else {
                                                    savedPrice = GameData.productPrices[GameData.currentLevel][itemSlot];
                                                }
                                                savedAcceptance = GameData.acceptance[GameData.currentLevel][itemSlot];
                                                break keys;
                                            }
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.messageIndex = 5;
                                            break keys;
                                        }
                                        editingPrice = false;
                                        break;
                                    default:
                                        break;
                                }
                                return;
                            }
                            break;
                        case -4:
                        case 104:
                            // With the reel focused and no page open, right starts animating. It
                            // is refused while a scroll runs or wipeCtr is not 0.
                            if (!freeView && !animating && !pageOpen && wipeCtr == 0) {
                                heldKey = -4;
                                animating = true;
                                return;
                            }
                            if (freeView && !pageOpen) {
                                heldKey = -4;
                                return;
                            }
                            if (pageOpen && !yearReportOpen) {
                                switch (menuIndex) {
                                    case 0:
                                        // Five description slots, 0 to 4, cycled with wrap-around
                                        // and rewrapped to GameData.font on each change.
                                        if (counterIndex < 4) {
                                            counterIndex++;
                                            textLines = TextWrapper.wrap(GameData.descriptions[GameData.currentLevel][counterIndex], GameData.font, 126, "~");
                                            break keys;
                                        }
                                        counterIndex = 0;
                                        textLines = TextWrapper.wrap(GameData.descriptions[GameData.currentLevel][counterIndex], GameData.font, 126, "~");
                                        break keys;
                                    case 1:
                                        // honourIndex cycles over awardTitles but reads awardConditions, so
                                        // awardConditions needs at least as many entries as awardTitles.
                                        // tickerX goes back to 0 for each new entry.
                                        if (honourIndex < GameData.awardTitles.length - 1) {
                                            honourIndex++;
                                            tickerX = 0;
                                            textLines = TextWrapper.wrap(GameData.awardConditions[honourIndex], GameData.font, 126, "~");
                                            break keys;
                                        }
                                        honourIndex = 0;
                                        tickerX = 0;
                                        textLines = TextWrapper.wrap(GameData.awardConditions[honourIndex], GameData.font, 126, "~");
                                        break keys;
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 7:
                                        break keys;
                                    case 6:
                                        if (staffIndex < GameData.staffCosts.length - 1) {
                                            staffIndex++;
                                            tickerX = 0;
                                            break keys;
                                        }
                                        staffIndex = 0;
                                        tickerX = 0;
                                        break keys;
                                    case 8:
                                        // Right moves acceptance down 10 and price up: 200 on
                                        // brandPrices when unlocked, else 100 on productPrices when
                                        // counterState is 0, else no price change. It needs
                                        // acceptance above 0. From 100, ten presses reach 0 and
                                        // add 2000 to brandPrices.
                                        if (editingPrice && GameData.acceptance[GameData.currentLevel][itemSlot] > 0) {
                                            if (GameData.researchState[GameData.currentLevel][itemSlot] > 0) {
                                                GameData.brandPrices[GameData.currentLevel][itemSlot] += 200;
                                            } else if (GameData.counterState[GameData.currentLevel][itemSlot] == 0) {
                                                GameData.productPrices[GameData.currentLevel][itemSlot] += 100;
                                            }
                                            GameData.acceptance[GameData.currentLevel][itemSlot] -= 10;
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
                            if (!freeView && !animating && !pageOpen && wipeCtr == 0) {
                                heldKey = -3;
                                animating = true;
                                return;
                            }
                            if (freeView && !pageOpen) {
                                heldKey = -3;
                                return;
                            }
                            if (pageOpen && !yearReportOpen) {
                                switch (menuIndex) {
                                    case 0:
                                        if (counterIndex > 0) {
                                            counterIndex--;
                                            textLines = TextWrapper.wrap(GameData.descriptions[GameData.currentLevel][counterIndex], GameData.font, 126, "~");
                                            break keys;
                                        }
                                        counterIndex = 4;
                                        textLines = TextWrapper.wrap(GameData.descriptions[GameData.currentLevel][counterIndex], GameData.font, 126, "~");
                                        break keys;
                                    case 1:
                                        if (honourIndex > 0) {
                                            honourIndex--;
                                            tickerX = 0;
                                            textLines = TextWrapper.wrap(GameData.awardConditions[honourIndex], GameData.font, 126, "~");
                                            break keys;
                                        }
                                        honourIndex = GameData.awardTitles.length - 1;
                                        tickerX = 0;
                                        textLines = TextWrapper.wrap(GameData.awardConditions[honourIndex], GameData.font, 126, "~");
                                        break keys;
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 7:
                                        break keys;
                                    case 6:
                                        if (staffIndex > 0) {
                                            staffIndex--;
                                            tickerX = 0;
                                            break keys;
                                        }
                                        staffIndex = GameData.staffCosts.length - 1;
                                        tickerX = 0;
                                        break keys;
                                    case 8:
                                        // Left reverses right: acceptance goes up 10 while below
                                        // 100, and price goes down by 200 or 100 under the same
                                        // unlock and build tests.
                                        if (editingPrice && GameData.acceptance[GameData.currentLevel][itemSlot] < 100) {
                                            if (GameData.researchState[GameData.currentLevel][itemSlot] > 0) {
                                                GameData.brandPrices[GameData.currentLevel][itemSlot] -= 200;
                                            } else if (GameData.counterState[GameData.currentLevel][itemSlot] == 0) {
                                                GameData.productPrices[GameData.currentLevel][itemSlot] -= 100;
                                            }
                                            GameData.acceptance[GameData.currentLevel][itemSlot] += 10;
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
                            // This branch is reached only with no panel open, so detailOpen decides:
                            // with the info view open the key scrolls it. -2/98 steps forward
                            // through lists and calls nextPage; -1/116 steps back and calls
                            // previousPage.
                            if (!GameRenderer.panelOpen && !GameRenderer.detailOpen) {
                                if (optionsOpen) {
                                    // From icons.length - 1, dialogIndex returns to 0.
                                    if (dialogIndex < icons.length - 1) {
                                        dialogIndex++;
                                        return;
                                    }
                                    dialogIndex = 0;
                                    return;
                                }
                                if (freeView && !pageOpen) {
                                    heldKey = -2;
                                    return;
                                }
                                if (pageOpen && !yearReportOpen) {
                                    switch (menuIndex) {
                                        case 0:
                                        case 1:
                                        case 3:
                                        case 4:
                                        case 6:
                                            break keys;
                                        case 2:
                                            // The goal list stops at both ends without wrapping.
                                            // The cursor moves through rows 0 to 2 of the window,
                                            // then the window scrolls. After 4 steps down,
                                            // goalRow is 2 and goalTop is 2.
                                            if (goalIndex < GameData.goalNames.length - 1) {
                                                goalIndex++;
                                                tickerX = 0;
                                                if (goalRow < 2) {
                                                    goalRow++;
                                                    break keys;
                                                }
                                                goalTop++;
                                                break keys;
                                            }
                                            break;
                                        case 5:
                                            if (researchIndex < GameData.researchState[GameData.currentLevel].length - 1) {
                                                researchIndex++;
                                                break keys;
                                            }
                                            researchIndex = 0;
                                            break keys;
                                        case 7:
                                            if (activityIndex < GameData.activityCosts.length - 1) {
                                                activityIndex++;
                                                tickerX = 0;
                                                break keys;
                                            }
                                            activityIndex = 0;
                                            tickerX = 0;
                                            break keys;
                                        case 8:
                                            if (!editingPrice) {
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
                            GameRenderer.nextPage();
                            return;
                        case -1:
                        case 116:
                            if (!GameRenderer.panelOpen && !GameRenderer.detailOpen) {
                                if (optionsOpen) {
                                    if (dialogIndex > 0) {
                                        dialogIndex--;
                                        return;
                                    }
                                    dialogIndex = icons.length - 1;
                                    return;
                                }
                                if (freeView && !pageOpen) {
                                    heldKey = -1;
                                    return;
                                }
                                if (pageOpen && !yearReportOpen) {
                                    switch (menuIndex) {
                                        case 0:
                                        case 1:
                                        case 3:
                                        case 4:
                                        case 6:
                                            break keys;
                                        case 2:
                                            // Mirror of the down key: the cursor moves to row 0
                                            // first, then goalTop drops.
                                            if (goalIndex > 0) {
                                                goalIndex--;
                                                tickerX = 0;
                                                if (goalRow > 0) {
                                                    goalRow--;
                                                    break keys;
                                                }
                                                goalTop--;
                                                break keys;
                                            }
                                            break;
                                        case 5:
                                            if (researchIndex > 0) {
                                                researchIndex--;
                                                break keys;
                                            }
                                            researchIndex = GameData.researchState[GameData.currentLevel].length - 1;
                                            break keys;
                                        case 7:
                                            if (activityIndex > 0) {
                                                activityIndex--;
                                                tickerX = 0;
                                                break keys;
                                            }
                                            activityIndex = GameData.activityCosts.length - 1;
                                            tickerX = 0;
                                            break keys;
                                        case 8:
                                            if (!editingPrice) {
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
                            GameRenderer.previousPage();
                            return;
                        // 109 leaves the reel for the free view.
                        case 109:
                            if (!freeView && !animating && !pageOpen && wipeCtr == 0) {
                                freeView = true;
                                keepFreeView = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } else if (loadingScreen != null && loadingScreen.progress >= 100) {
            loadingScreen.progress = 0;
            loadingScreen.ready = false;
            loadingScreen = null;
            GameRenderer.animating = true;
            GameRenderer.transitionState = 0;
            midlet.music.start();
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
    
    /**
     * Runs once per tick for the held key. A reel step moves 5 px a tick and ends when the offset
     * reaches a multiple of 30 (Java's % gives -5 % 30 = -5, so only whole slots stop). One slot
     * therefore takes 6 ticks.
     */
    private void updateAnimation() {
        switch (heldKey) {
            case -4:
                // RIGHT: menu scroll for reel mode, background pan otherwise
                if (!freeView && wipeCtr == 0) {
                    if (animating) {
                        if (mode == 1) {
                            // Reel 左から右
                            if (reelOffset > -265) {
                                reelOffset -= 5;
                            } else {
                                reelOffset = 0;
                            }
                            if (reelOffset % 30 == 0) {
                                if (menuIndex < reelImages.length - 1) {
                                    menuIndex++;
                                } else {
                                    menuIndex = 0;
                                }
                                
                                animating = false;
                                heldKey = 0;
                            }
                            break;
                            
                        } else if (mode == 3) {
                            if (floorReelOffset > -145) {
                                floorReelOffset -= 5;
                            } else {
                                floorReelOffset = 0;
                            }
                            if (floorReelOffset % 30 == 0) {
                                if (selectedFloor < floorIcons.length - 1) {
                                    selectedFloor++;
                                } else {
                                    selectedFloor = 0;
                                }
                                
                                animating = false;
                                heldKey = 0;
                            }
                        }
                    }
                    break;
                }
                    
                if (!optionsOpen && cameraX < panLimitX) {
                    cameraX += 4;
                }
                break;
            // The wrap targets -240 / 8 and -120 / 4 assume 9 reel frames and 5 building images,
            // matching % 9 and % 5 in drawReels.
            case -3:
                
                if (!freeView && wipeCtr == 0) {
                    if (animating) {
                        if (mode == 1) {
                            // Reel 右から左
                            if (reelOffset < 25) {
                                reelOffset += 5;
                            } else {
                                reelOffset = -240;
                            }
                            if (reelOffset % 30 == 0) {
                                if (menuIndex > 0) {
                                    menuIndex--;
                                } else {
                                    menuIndex = 8;
                                }
                                
                                animating = false;
                                heldKey = 0;
                            }
                            break;
                            
                        } else if (mode == 3) {
                            if (floorReelOffset < 25) {
                                floorReelOffset += 5;
                            } else {
                                floorReelOffset = -120;
                            }
                            if (floorReelOffset % 30 == 0) {
                                
                                if (selectedFloor > 0) {
                                    selectedFloor--;
                                } else {
                                    selectedFloor = 4;
                                }
                                
                                animating = false;
                                heldKey = 0;
                            }
                        }
                    }
                    break;
                }
                    
                if (!optionsOpen && cameraX > -panLimitX) {
                    cameraX -= 4;
                }
                break;
            // Vertical pan ignores focus, wipeCtr and optionsOpen, unlike the horizontal cases.
            case -2:

                if (cameraY < panLimitY) {
                    cameraY += 4;
                }
                break;
            case -1:
                if (cameraY > -panLimitY) {
                    cameraY -= 4;
                }
                break;
            default:
                break;
        }
    }

    public final void keyReleased(int keyCode) {
        // stop the held-key action unless a reel step is still running
        if (!animating) {
            heldKey = 0;
        }
    }

    /**
     * The clip of x 40..136 shows about three 30 px slots around the centre at 88. The loop draws
     * the neighbouring items on both sides so slots scroll in during a step.
     */
    private void drawReels() {
        // reel mode
        if (mode == 1 && wipeCtr == 0) {
            if (!freeView) {
                // Menu scroll frame
                if (!animating) {
                    graphics.drawImage(frameImage, 88, 113, Graphics.BOTTOM | Graphics.HCENTER);
                }
                graphics.setClip(40, 0, 96, 220);
                for (int i = menuIndex - 4; i < menuIndex + 4; i++) {
                    int item;
                    
                    // Adding 9 before % keeps the index non-negative, because i starts at
                    // menuIndex - 4 and can be -4. The selected item is raised without a backing
                    // only while idle.
                    if ((item = (i + 9) % 9) == menuIndex && !animating) {
                        graphics.drawImage(reelImages[item][0], i * 30 + 88 + reelOffset, 102, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(reelItemBack, i * 30 + 88 + reelOffset, 110, Graphics.VCENTER | Graphics.HCENTER);
                        graphics.drawImage(reelImages[item][0], i * 30 + 88 + reelOffset, 110, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
                if (!animating) {
                    graphics.drawImage(reelImages[menuIndex][1], 88, 130, Graphics.TOP | Graphics.HCENTER);
                }
                // Restore the full 176x220 clip so later drawing is not cut off.
                graphics.setClip(0, 0, 176, 220);
            }
        } else if (mode == 3) {
            if (wipeCtr == 0) {
                // Menu scroll frame
                if (!animating) {
                    graphics.drawImage(frameImage, 88, 113, Graphics.BOTTOM | Graphics.HCENTER);
                }
                graphics.setClip(40, 0, 96, 220);
                // Draws 5 slots, from selectedFloor - 2 to selectedFloor + 2, so the slot scrolling
                // in from either side shows during a step; the + 5 keeps the index non-negative.
                for (int i = selectedFloor - 2; i < selectedFloor + 3; i++) {
                    
                    int item;
                    if ((item = (i + 5) % 5) == selectedFloor && !animating) {
                        graphics.drawImage(floorIcons[item], i * 30 + 88 + floorReelOffset, 102, Graphics.VCENTER | Graphics.HCENTER);
                    } else {

                        graphics.drawImage(reelItemBack, i * 30 + 88 + floorReelOffset, 110, Graphics.VCENTER | Graphics.HCENTER);
                        graphics.drawImage(floorIcons[item], i * 30 + 88 + floorReelOffset, 110, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
                if (!animating) {
                    graphics.drawImage(floorCaptions[selectedFloor], 88, 130, Graphics.TOP | Graphics.HCENTER);
                }
                
                graphics.setClip(0, 0, 176, 220);
            }
        }
    }

    /**
     * wiggleRising is reused as the direction flag for both wiggles below. The selected icon swings
     * between -1 and 1 px every 3rd tick, and the sign between 0 and 2 px every 2nd tick.
     */
    private void drawMenu() {
        // select menu
        if (optionsOpen || pageOpen) {
        
            if (!pageOpen) {
                if (!GameRenderer.panelOpen) {
                    graphics.setColor(255, 101, 47);
                    // Nested squares of 100, 96, 84 and 80 px, each inset by 2 or 6 px, form the
                    // panel border. Icons stack 16 px apart from y 103.
                    graphics.fillRect(38, 91, 100, 100);
                    graphics.setColor(0xffffff);
                    graphics.fillRect(40, 93, 96, 96);
                    graphics.setColor(255, 101, 47);
                    graphics.fillRect(46, 99, 84, 84);
                    graphics.setColor(255, 194, 47);
                    graphics.fillRect(48, 101, 80, 80);
                    for (int i = 0; i < icons.length; i++) {
                        if (i == dialogIndex) {
                            graphics.drawImage(icons[i], 88 + optionWiggle, 103 + (i << 4), Graphics.TOP | Graphics.HCENTER);
                        } else {
                            graphics.drawImage(icons[i], 88, 103 + (i << 4), Graphics.TOP | Graphics.HCENTER);
                        }
                    }
                    // wiggle the selected entry
                    if (tick % 3 == 0) {
                        if (!wiggleRising) {
                            if (optionWiggle > -1) {
                                optionWiggle--;
                            } else {
                                wiggleRising = true;
                            }
                        } else if (optionWiggle < 1) {
                            optionWiggle++;
                        } else {
                            wiggleRising = false;
                        }
                    }
                }
            }
        } else {
        
            if (!GameData.paused && !GameData.finished && !GameRenderer.panelOpen) {
                graphics.drawImage(shortcutImage, 174, 219 - bobHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
            if (tick % 2 == 0) {
                if (!wiggleRising) {
                    if (bobHeight > 0) {
                        bobHeight--;
                    } else {
                        wiggleRising = true;
                    }
                    
                } else if (bobHeight < 2) {
                    bobHeight++;
                } else {
                    wiggleRising = false;
                }
            }
        }
    }

    /**
     * Draws the HUD, then advances the tick counters. The counters advance even when hidden, so
     * the animations keep their phase.
     */
    private void updateAndDraw() {
        if (!pageOpen) {
        
            if (!GameData.paused && !GameData.finished) {
                
                // The HUD appears only once all four seasonalOffers rows have a nonzero first entry.
                if (GameData.seasonalOffers[0][0] != 0 && GameData.seasonalOffers[1][0] != 0 && GameData.seasonalOffers[2][0] != 0 && GameData.seasonalOffers[3][0] != 0) {
                    // HUD
                    graphics.drawImage(buttonImages[0], 88, 220, Graphics.BOTTOM | Graphics.HCENTER);

                    GameRenderer.drawNumberLeftAligned(graphics, 5, 207, GameData.yearCount);
                    GameRenderer.drawNumberRightAligned(graphics, 61, 207, GameData.monthIndex);
                    // ease the displayed total toward its target, faster when far away
                    if (GameData.displayedCoins + 50000 < GameData.coins) {
                        GameData.displayedCoins += 10000;
                    } else if (GameData.displayedCoins + 10000 < GameData.coins) {
                        GameData.displayedCoins += 1000;
                    } else if (GameData.displayedCoins + 1000 < GameData.coins) {
                        GameData.displayedCoins += 100;
                    } else if (GameData.displayedCoins + 100 < GameData.coins) {
                        GameData.displayedCoins += 10;
                    } else if (GameData.displayedCoins < GameData.coins) {
                        GameData.displayedCoins++;
                    }
                    else if (GameData.displayedCoins - 50000 > GameData.coins) {
                        GameData.displayedCoins -= 10000;
                    } else if (GameData.displayedCoins - 10000 > GameData.coins) {
                        GameData.displayedCoins -= 1000;
                    } else if (GameData.displayedCoins - 1000 > GameData.coins) {
                        GameData.displayedCoins -= 100;
                    } else if (GameData.displayedCoins - 100 > GameData.coins) {
                        GameData.displayedCoins -= 10;
                    } else if (GameData.displayedCoins > GameData.coins) {
                        GameData.displayedCoins--;
                    }
                    // The rate is drawn before it is stepped, so it shows last tick's value.
                    GameRenderer.drawNumberLeftAligned(graphics, 18, 190, GameData.displayedPopularity);
                    if (GameData.displayedPopularity < GameData.popularity) {
                        GameData.displayedPopularity++;
                    }
                    else if (GameData.displayedPopularity > GameData.popularity) {
                        GameData.displayedPopularity--;
                    }
                    if (GameData.displayedHappiness < GameData.happiness) {
                        GameData.displayedHappiness++;
                    } else if (GameData.displayedHappiness > GameData.happiness) {
                        GameData.displayedHappiness--;
                    }
                    GameRenderer.drawNumberLeftAligned(graphics, 18, 172, GameData.displayedCoins);
                    if (GameData.displayedHappiness > 50) {
                        graphics.drawImage(happyIcon, 76, 189, Graphics.TOP | Graphics.LEFT);
                    } else {
                        graphics.drawImage(unhappyIcon, 76, 189, Graphics.TOP | Graphics.LEFT);
                    }
                    GameRenderer.drawNumberRightAligned(graphics, 116, 205, GameData.displayedHappiness);
                    graphics.drawImage(GameRenderer.digitImages[10], 117, 205, Graphics.TOP | Graphics.LEFT);
                    // Bar Outline
                    graphics.setColor(0xffffff);
                    graphics.fillRect(116, 191, 34, 10);
                    // Bar Background
                    graphics.setColor(66, 51, 49);
                    graphics.fillRect(117, 192, 32, 8);
                    // Bar fill, proportional to the displayed score
                    for (int i = 0; i < 30 * GameData.displayedHappiness / 100; i++) {
                        graphics.drawImage(barFill, i + 118, 193, Graphics.TOP | Graphics.LEFT);
                    }
                    if (tick % 8 == 0) {
                        if (blink > 0) {
                            blink = 0;
                        } else {
                            blink = 1;
                        }
                    }
                }
            } else {
                GameRenderer.drawButton(graphics, 1, 1);
                GameRenderer.drawButton(graphics, 2, 2);
            }
        }
        // Wraps before int overflow so the % checks keep working.
        if (tick < 10000000) {
            tick++;
        } else {
            tick = 0;
        }
        // bobbing flips every 6 ticks, so arrowOffset and bobOffset rise for 6 ticks and fall for 6,
        // staying within a 6 px range.
        if (tick % 6 == 0) {
            bobbing = !bobbing;
        }
        if (!bobbing) {
            arrowOffset--;
            bobOffset--;
        } else {
            arrowOffset++;
            bobOffset++;
        }
    }

	/**
	 * Draws the current stage's objects in depth order, runs each shown sprite's action and waypoint
	 * logic, releases waiting sprites, and draws the dajia sprite. It needs graphics set. Stage
	 * values above 4 draw nothing and release nothing.
	 */
	private void drawSprites()
  {
    int i;
    int row;
	// Stages 0 to 4 each have their own object table and sprite state table. Stages 0, 2 and 4 share
	// one set of waypoint rules; 1 and 3 share another.
	if (GameData.currentLevel == 0) {
      // 按深度排序，决定绘制先后
      for (row = 0; row < GameData.stage0Objects.length; row++)
      {
        // This is a full bubble sort with no early exit: n passes of n-1 comparisons on every
        // frame. For example, 20 rows cost 20 × 19 = 380 comparisons each frame even when the rows
        // are already in order.
        for (i = 0; i < GameData.stage0Objects.length - 1; i++)
        {
          // The sort key is world y minus column 5. Rows with a smaller key are drawn first, so
          // they end up behind. The comparison is strict, so rows with equal keys keep their
          // order.
          if (GameData.stage0Objects[i][2] - GameData.stage0Objects[i][5] > GameData.stage0Objects[(i + 1)][2] - GameData.stage0Objects[(i + 1)][5])
          {
            // Whole row references are swapped inside the GameData array itself, so the new order
            // persists across frames. A row's position is not a stable id. Sprites are always found
            // through column 4, never through the row index.
            swapRow = GameData.stage0Objects[i];
            GameData.stage0Objects[i] = GameData.stage0Objects[(i + 1)];
            GameData.stage0Objects[(i + 1)] = swapRow;
          }
        }
      }
      for (row = 0; row < GameData.stage0Objects.length; row++) {
        // Row layout as read here: [0] image index (-1 skips the row entirely); [1] and [2] world
        // x and y; [3] kind (-1 always drawn, 0 drawn only while counterState allows, 1 sprite with
        // behaviour, 2 sprite drawn only); [4] sprite index into sprites[]; [5] depth offset for the
        // sort.
        if (GameData.stage0Objects[row][0] > -1) switch (GameData.stage0Objects[row][3]) {
          case -1:
            // With the BOTTOM | LEFT anchor, world (x, y) is the image's
            // bottom-left corner. Screen position is world minus camera. For example, x 120 with
            // cameraX 40 draws at screen x 80.
            graphics.drawImage(objectImages[GameData.stage0Objects[row][0]], GameData.stage0Objects[row][1] - cameraX, GameData.stage0Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
            break;
          case 0:
            switch (GameData.stage0Objects[row][0]) {
              case 0:
                if (GameData.counterState[GameData.currentLevel][0] > -1) {
                  graphics.drawImage(objectImages[0], GameData.stage0Objects[row][1] - cameraX, GameData.stage0Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                }
                // This continue applies to the enclosing for loop, not to the inner switch. Every
                // path of this inner switch ends in continue, so a kind-0 row never falls through
                // into the kind-1 sprite code that follows.
                continue;
              case 1:
                if (GameData.counterState[GameData.currentLevel][1] > -1)
                  graphics.drawImage(objectImages[1], GameData.stage0Objects[row][1] - cameraX, GameData.stage0Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 2:
                if (GameData.counterState[GameData.currentLevel][2] > -1)
                  graphics.drawImage(objectImages[2], GameData.stage0Objects[row][1] - cameraX, GameData.stage0Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 3:
                if (GameData.counterState[GameData.currentLevel][3] > -1)
                  graphics.drawImage(objectImages[3], GameData.stage0Objects[row][1] - cameraX, GameData.stage0Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 4:
                if (GameData.counterState[GameData.currentLevel][4] > -1)
                  graphics.drawImage(objectImages[4], GameData.stage0Objects[row][1] - cameraX, GameData.stage0Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 5:
                // Image 5 is gated by object flag 4 in stages 0, 2 and 4, and by flag 3 in stages
                // 1 and 3. Changing that flag shows or hides both images together.
                if (GameData.counterState[GameData.currentLevel][4] > -1)
                  graphics.drawImage(objectImages[5], GameData.stage0Objects[row][1] - cameraX, GameData.stage0Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              default:
                continue;
            }
          case 1:
            // Sprite visibility is kept per stage in spriteShown[stage][sprite], where any value above
            // -1 counts as shown. A hidden sprite is neither drawn nor advanced, but spriteTimers
            // counts wall-clock time, so its elapsed time keeps growing while it is hidden.
            if (GameData.spriteShown[GameData.currentLevel][GameData.stage0Objects[row][4]] > -1) {
              sprites[GameData.stage0Objects[row][4]].setX(GameData.stage0Objects[row][1] - cameraX);
              sprites[GameData.stage0Objects[row][4]].setY(GameData.stage0Objects[row][2] - cameraY);
              // The frame current on entry is drawn first, then the sprite advances one frame.
              // Animation speed is therefore tied to how often drawSprites runs, while holds are
              // timed in milliseconds.
              sprites[GameData.stage0Objects[row][4]].drawFrame(graphics);
              sprites[GameData.stage0Objects[row][4]].nextFrame();
              // Column 0 of the sprite's state row is its current action, column 1 is its waypoint
              // index into the stage's walkPath table, and column 2 is the action to resume after
              // a timed action. The switch runs on column 0, so holds (0, 2, 4, 6) and the special
              // actions 8 and 9 never reach any walking code.
              switch (GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0]) {
              case 0:
              case 2:
              case 4:
              case 6:
                // Actions 0, 2, 4 and 6 are timed holds. Once more than 4000 ms have passed since
                // spriteTimers[sprite][1], the sprite returns to the action saved in column 2. Before
                // that, nothing in this case moves it, so the sprite stands still.
                if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] <= 4000L)
                  break;
                // Column 2 must already hold a walking action here. Each trigger in this method
                // writes column 2 before starting a hold.
                GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2];
                sprites[GameData.stage0Objects[row][4]].setAction(GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0]);
                // Sprites 3 and 4 keep their old timestamp. None of the triggers in this method puts
                // either of them into a hold, so for them a hold can only come from the state they
                // started with.
                if ((GameData.stage0Objects[row][4] < 3) || (GameData.stage0Objects[row][4] > 4))
                  GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                break;
              case 1:
                if (GameData.stage0Objects[row][4] == 0) {
                  // Shifting with >>> 1 clears the sign bit, so % 100 yields 0..99. Times 300, the
                  // limit is 0..29,700 ms. A new limit is drawn every frame, so the branch fires
                  // on the first frame whose roll falls below the elapsed time. A roll of 0 fires
                  // as soon as any millisecond has passed.
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 300)
                  {
                    // roll is 0..9, so values 0..5 (about 6 in 10) switch to action 8 and 6..9
                    // (about 4 in 10) switch to the hold action 0. Both paths store 1 in column 2,
                    // so the sprite resumes action 1 when the timed action ends.
                    int roll = ((random.nextInt() >>> 1) % 10);
                    if (roll < 6) {
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 1;
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 8;
                      sprites[GameData.stage0Objects[row][4]].setAction(8);
                      // The timestamp is reset so the 4000 ms limit for action 8 counts from this
                      // switch. The walking code below still runs once more in this same frame,
                      // because the case was chosen before column 0 changed.
                      GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 1;
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 0;
                      sprites[GameData.stage0Objects[row][4]].setAction(0);
                      GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage0Objects[row][4] == 1) {
                  // For sprite 1 the limit is 0..99 × 6000, that is 0..594,000 ms, and it is
                  // re-rolled every frame like the others.
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 1;
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 0;
                    sprites[GameData.stage0Objects[row][4]].setAction(0);
                    GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage0Objects[row][4] == 2) {
                  // For sprite 2 the limit is 0..99 × 600, that is 0..59,400 ms.
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 1;
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 0;
                    sprites[GameData.stage0Objects[row][4]].setAction(0);
                    GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage0Objects[row][4] > 4) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 1000)) {
                  // Sprites above index 4 use ((0..9) + 10) × 1000, so the limit is 10,000..19,000
                  // ms. Sprites 3 and 4 match none of these branches, so action 1 never triggers a
                  // hold for them.
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 1;
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 0;
                  sprites[GameData.stage0Objects[row][4]].setAction(0);
                  GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                }
                // In stages 0, 2 and 4, action 1 walks only waypoint indices divisible by 3 (0, 3,
                // 6, 9, ...). The index in column 1 is shared by all actions. When the index
                // belongs to another action's list, this branch only runs the random trigger above
                // and leaves the sprite in place.
                if (GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] % 3 != 0) break;
                // Each frame x moves 2 px right while short of the waypoint, and y moves 1 px
                // down. Arrival is judged on y alone, so the sprite can switch action with x still
                // short of the target.
                if (GameData.stage0Objects[row][1] < GameData.walkPath0[GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1]][0])
                  GameData.stage0Objects[row][1] += 2;
                // Once y reaches the waypoint's y, the else branch runs every frame until the
                // index changes. Here that happens at once, because the index is incremented in
                // the same step.
                if (GameData.stage0Objects[row][2] < GameData.walkPath0[GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1]][1])
                  GameData.stage0Objects[row][2] += 1;
                else {
                  // On arrival, index 9 or later switches to action 5 and any earlier index to
                  // action 7. The index then advances by one, handing the sprite to that action's
                  // waypoint list.
                  if (GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] >= 9) {
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 5;
                    sprites[GameData.stage0Objects[row][4]].setAction(5);
                  } else {
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 7;
                    sprites[GameData.stage0Objects[row][4]].setAction(7);
                  }
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] += 1;
                }
                break;
              case 3:
                if (GameData.stage0Objects[row][4] == 0) {
                  // For sprite 0 in action 3 the limit is ((0..9) + 10) × 300, that is 3,000..5,700
                  // ms. This has a floor, unlike the 0-based limits used elsewhere.
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 300)
                  {
                    // Values 0..3 (about 4 in 10) start action 9, which ends after 3000 ms. The
                    // rest start the hold action 2, which ends after 4000 ms. Both resume action 3
                    // through column 2.
                    int roll = ((random.nextInt() >>> 1) % 10);
                    if (roll < 4) {
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 3;
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 9;
                      sprites[GameData.stage0Objects[row][4]].setAction(9);
                      GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 3;
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 2;
                      sprites[GameData.stage0Objects[row][4]].setAction(2);
                      GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage0Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 3;
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 2;
                    sprites[GameData.stage0Objects[row][4]].setAction(2);
                    GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage0Objects[row][4] == 2) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 3;
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 2;
                    sprites[GameData.stage0Objects[row][4]].setAction(2);
                    GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage0Objects[row][4] > 4) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > ((random.nextInt() >>> 1) % 8 + 10) * 1000)) {
                  // Sprites above index 4 in action 3 use ((0..7) + 10) × 1000, so the limit is
                  // 10,000..17,000 ms.
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 3;
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 2;
                  sprites[GameData.stage0Objects[row][4]].setAction(2);
                  GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                }
                // Action 3 walks indices 2, 5, 8, ... Java % keeps the sign, so indices 0 and 1
                // give -2 and -1 and are skipped rather than matched.
                if ((GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] - 2) % 3 != 0) break;
                // Action 3 walks left 2 px and down 1 px per frame. As with action 1, arrival is
                // judged on y only.
                if (GameData.stage0Objects[row][1] > GameData.walkPath0[GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1]][0])
                  GameData.stage0Objects[row][1] -= 2;
                if (GameData.stage0Objects[row][2] < GameData.walkPath0[GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1]][1])
                  GameData.stage0Objects[row][2] += 1;
                else {
                  // Arriving at one of action 3's waypoints always hands the sprite back to action 1
                  // at the next index.
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 1;
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] += 1;
                  sprites[GameData.stage0Objects[row][4]].setAction(1);
                }
                break;
              case 5:
                if (GameData.stage0Objects[row][4] == 0) {
                  // Actions 5 and 7 trigger holds only for sprites 0, 1 and 2. Sprites above index 4
                  // never pause in these two actions.
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 5;
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 4;
                    sprites[GameData.stage0Objects[row][4]].setAction(4);
                    GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage0Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 5;
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 4;
                    sprites[GameData.stage0Objects[row][4]].setAction(4);
                    GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage0Objects[row][4] == 2) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 5;
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 4;
                  sprites[GameData.stage0Objects[row][4]].setAction(4);
                  GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                }
                // Action 5 walks indices 2, 10, 13, 16 and 18, moving up and left (x -2, y -1 per
                // frame). Arrival is again judged on y alone.
                switch (GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1]) {
                case 2:
                case 10:
                case 13:
                case 16:
                case 18:
                  if (GameData.stage0Objects[row][1] > GameData.walkPath0[GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1]][0])
                    GameData.stage0Objects[row][1] -= 2;
                  if (GameData.stage0Objects[row][2] > GameData.walkPath0[GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1]][1])
                    GameData.stage0Objects[row][2] -= 1;
                  else {
                    // Arrival mapping for action 5: 2 and 18 go to action 1, 10 and 13 go to
                    // action 3, and 16 goes to action 7.
                    if ((GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] == 2) || (GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] == 18)) {
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 1;
                      sprites[GameData.stage0Objects[row][4]].setAction(1);
                    } else if ((GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] == 10) || (GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] == 13)) {
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 3;
                      sprites[GameData.stage0Objects[row][4]].setAction(3);
                    } else if (GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] == 16) {
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 7;
                      sprites[GameData.stage0Objects[row][4]].setAction(7);
                    }

                    // Index 18 wraps to 0, restarting the route, so walkPath0 and walkPath24 are
                    // read at indices up to 18 and need at least 19 rows.
                    if (GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] < 18) GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] += 1;
                    else
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] = 0; 
                  }
                  break;
                }
                break;
              case 7:
                if (GameData.stage0Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 7;
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 6;
                    sprites[GameData.stage0Objects[row][4]].setAction(6);
                    GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage0Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 7;
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 6;
                    sprites[GameData.stage0Objects[row][4]].setAction(6);
                    GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage0Objects[row][4] == 2) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2] = 7;
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 6;
                  sprites[GameData.stage0Objects[row][4]].setAction(6);
                  GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                }
                // Action 7 walks indices 1, 4, 7 and 17, moving up and right (x +2, y -1 per
                // frame).
                switch (GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1]) {
                case 1:
                case 4:
                case 7:
                case 17:
                  if (GameData.stage0Objects[row][1] < GameData.walkPath0[GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1]][0])
                    GameData.stage0Objects[row][1] += 2;
                  if (GameData.stage0Objects[row][2] > GameData.walkPath0[GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1]][1])
                    GameData.stage0Objects[row][2] -= 1;
                  else {
                    // Arrival mapping for action 7: 1 and 17 go to action 5, and 4 and 7 go to
                    // action 3. The index always advances here and never wraps.
                    if ((GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] == 1) || (GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] == 17)) {
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 5;
                      sprites[GameData.stage0Objects[row][4]].setAction(5);
                    } else if ((GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] == 4) || (GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] == 7)) {
                      GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = 3;
                      sprites[GameData.stage0Objects[row][4]].setAction(3);
                    }
                    GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 8:
                if (GameData.stage0Objects[row][4] == 0) {
                  // Action 8 ends only for sprite 0, and only after more than 4000 ms. For any other
                  // sprite in action 8 this case does nothing, so such a sprite would stay in action
                  // 8.
                  if ((GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] != 8) || 
                    (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] <= 4000L))
                    break;
                  // The sprite resumes the action saved in column 2, and the timestamp is reset so
                  // the next random limit is measured from now.
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2];
                  sprites[GameData.stage0Objects[row][4]].setAction(GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0]);
                  GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                }
                break;
              case 9:
                if (GameData.stage0Objects[row][4] == 0) {
                  // Action 9 follows the same rule as action 8, with a 3000 ms limit.
                  if ((GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] != 9) || 
                    (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage0Objects[row][4]][1] <= 3000L))
                    break;
                  GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0] = GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][2];
                  sprites[GameData.stage0Objects[row][4]].setAction(GameData.stage0SpriteStates[GameData.stage0Objects[row][4]][0]);
                  GameData.spriteTimers[GameData.stage0Objects[row][4]][1] = System.currentTimeMillis();
                }
                break;
              default:
                break;
              }
            }
            break;
          case 2:
            // Kind-2 sprites are placed and animated, but no state logic runs for them. Only stage 0
            // has a kind-2 branch; in the other stages such rows hit default and are not drawn.
            if (GameData.spriteShown[GameData.currentLevel][GameData.stage0Objects[row][4]] > -1) {
              sprites[GameData.stage0Objects[row][4]].setX(GameData.stage0Objects[row][1] - cameraX);
              sprites[GameData.stage0Objects[row][4]].setY(GameData.stage0Objects[row][2] - cameraY);
              sprites[GameData.stage0Objects[row][4]].drawFrame(graphics);
              sprites[GameData.stage0Objects[row][4]].nextFrame();
            }
            break;
          default:
            break;
        }
      }
    }
    else if (GameData.currentLevel == 1) {
      // Stage 1 draws objects with the same rules as stage 0. Its sprites follow walkPath13 with
      // different waypoint lists and have no kind-2 branch.
      for (row = 0; row < GameData.stage1Objects.length; row++)
      {
        for (i = 0; i < GameData.stage1Objects.length - 1; i++)
        {
          if (GameData.stage1Objects[i][2] - GameData.stage1Objects[i][5] > GameData.stage1Objects[(i + 1)][2] - GameData.stage1Objects[(i + 1)][5])
          {
            swapRow = GameData.stage1Objects[i];
            GameData.stage1Objects[i] = GameData.stage1Objects[(i + 1)];
            GameData.stage1Objects[(i + 1)] = swapRow;
          }
        }
      }
      for (row = 0; row < GameData.stage1Objects.length; row++) {
        if (GameData.stage1Objects[row][0] > -1) switch (GameData.stage1Objects[row][3]) {
          case -1:
            graphics.drawImage(objectImages[GameData.stage1Objects[row][0]], GameData.stage1Objects[row][1] - cameraX, GameData.stage1Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
            break;
          case 0:
            switch (GameData.stage1Objects[row][0]) {
              case 0:
                if (GameData.counterState[GameData.currentLevel][0] > -1)
                  graphics.drawImage(objectImages[0], GameData.stage1Objects[row][1] - cameraX, GameData.stage1Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 1:
                if (GameData.counterState[GameData.currentLevel][1] > -1)
                  graphics.drawImage(objectImages[1], GameData.stage1Objects[row][1] - cameraX, GameData.stage1Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 2:
                if (GameData.counterState[GameData.currentLevel][2] > -1)
                  graphics.drawImage(objectImages[2], GameData.stage1Objects[row][1] - cameraX, GameData.stage1Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 3:
                if (GameData.counterState[GameData.currentLevel][3] > -1)
                  graphics.drawImage(objectImages[3], GameData.stage1Objects[row][1] - cameraX, GameData.stage1Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 4:
                if (GameData.counterState[GameData.currentLevel][4] > -1)
                  graphics.drawImage(objectImages[4], GameData.stage1Objects[row][1] - cameraX, GameData.stage1Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 5:
                // In stages 1 and 3, image 5 shares object flag 3.
                if (GameData.counterState[GameData.currentLevel][3] > -1)
                  graphics.drawImage(objectImages[5], GameData.stage1Objects[row][1] - cameraX, GameData.stage1Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              default:
                continue;
            }
          case 1:
            if (GameData.spriteShown[GameData.currentLevel][GameData.stage1Objects[row][4]] > -1) {
              sprites[GameData.stage1Objects[row][4]].setX(GameData.stage1Objects[row][1] - cameraX);
              sprites[GameData.stage1Objects[row][4]].setY(GameData.stage1Objects[row][2] - cameraY);
              sprites[GameData.stage1Objects[row][4]].drawFrame(graphics);
              sprites[GameData.stage1Objects[row][4]].nextFrame();
              switch (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0]) {
              case 0:
              case 2:
              case 4:
              case 6:
                if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] <= 4000L)
                  break;
                GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2];
                sprites[GameData.stage1Objects[row][4]].setAction(GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0]);
                if ((GameData.stage1Objects[row][4] < 3) || (GameData.stage1Objects[row][4] > 4))
                  GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                break;
              case 1:
                if (GameData.stage1Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 300)
                  {
                    int roll = ((random.nextInt() >>> 1) % 10);
                    if (roll < 6) {
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 1;
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 8;
                      sprites[GameData.stage1Objects[row][4]].setAction(8);
                      GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 1;
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 0;
                      sprites[GameData.stage1Objects[row][4]].setAction(0);
                      GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage1Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 1;
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 0;
                    sprites[GameData.stage1Objects[row][4]].setAction(0);
                    GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage1Objects[row][4] == 2) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 1;
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 0;
                    sprites[GameData.stage1Objects[row][4]].setAction(0);
                    GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage1Objects[row][4] > 4) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 1000)) {
                  GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 1;
                  GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 0;
                  sprites[GameData.stage1Objects[row][4]].setAction(0);
                  GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                }
                // In stages 1 and 3, action 1 walks indices 1, 4, 7, 10, 13 and 15, moving right
                // and down.
                switch (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1]) {
                case 1:
                case 4:
                case 7:
                case 10:
                case 13:
                case 15:
                  if (GameData.stage1Objects[row][1] < GameData.walkPath13[GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1]][0])
                    GameData.stage1Objects[row][1] += 2;
                  if (GameData.stage1Objects[row][2] < GameData.walkPath13[GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1]][1])
                    GameData.stage1Objects[row][2] += 1;
                  else {
                    // Arrival mapping for action 1 in stages 1 and 3: indices 1, 4 and 15 go to
                    // action 7, and 7, 10 and 13 go to action 5. The index then advances without
                    // wrapping.
                    if ((GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] == 1) || (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] == 4) || (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] == 15)) {
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 7;
                      sprites[GameData.stage1Objects[row][4]].setAction(7);
                    } else if (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] >= 7) {
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 5;
                      sprites[GameData.stage1Objects[row][4]].setAction(5);
                    }
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 3:
                if (GameData.stage1Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 300)
                  {
                    int roll = ((random.nextInt() >>> 1) % 10);
                    if (roll < 4) {
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 3;
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 9;
                      sprites[GameData.stage1Objects[row][4]].setAction(9);
                      GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 3;
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 2;
                      sprites[GameData.stage1Objects[row][4]].setAction(2);
                      GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage1Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 3;
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 2;
                    sprites[GameData.stage1Objects[row][4]].setAction(2);
                    GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage1Objects[row][4] == 2) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 3;
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 2;
                    sprites[GameData.stage1Objects[row][4]].setAction(2);
                    GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage1Objects[row][4] > 4) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > ((random.nextInt() >>> 1) % 8 + 10) * 1000)) {
                  GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 3;
                  GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 2;
                  sprites[GameData.stage1Objects[row][4]].setAction(2);
                  GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                }
                // In stages 1 and 3, action 3 walks only indices 6, 9 and 12. Any other index
                // leaves the sprite standing in this branch.
                if ((GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] != 6) && (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] != 9) && (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] != 12)) break;
                if (GameData.stage1Objects[row][1] > GameData.walkPath13[GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1]][0])
                  GameData.stage1Objects[row][1] -= 2;
                if (GameData.stage1Objects[row][2] < GameData.walkPath13[GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1]][1])
                  GameData.stage1Objects[row][2] += 1;
                else {
                  GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 1;
                  GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] += 1;
                  sprites[GameData.stage1Objects[row][4]].setAction(1);
                }
                break;
              case 5:
                if (GameData.stage1Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 5;
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 4;
                    sprites[GameData.stage1Objects[row][4]].setAction(4);
                    GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage1Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 5;
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 4;
                    sprites[GameData.stage1Objects[row][4]].setAction(4);
                    GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage1Objects[row][4] == 2) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 5;
                  GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 4;
                  sprites[GameData.stage1Objects[row][4]].setAction(4);
                  GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                }
                // In stages 1 and 3, action 5 walks indices 0, 3, 8, 11 and 14, moving up and
                // left.
                switch (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1]) {
                case 0:
                case 3:
                case 8:
                case 11:
                case 14:
                  if (GameData.stage1Objects[row][1] > GameData.walkPath13[GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1]][0])
                    GameData.stage1Objects[row][1] -= 2;
                  if (GameData.stage1Objects[row][2] > GameData.walkPath13[GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1]][1])
                    GameData.stage1Objects[row][2] -= 1;
                  else {
                    // Arrival mapping for action 5 in stages 1 and 3: 0, 3 and 14 go to action 1,
                    // and 8 and 11 go to action 3.
                    if ((GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] == 0) || (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] == 3)) {
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 1;
                      sprites[GameData.stage1Objects[row][4]].setAction(1);
                    } else if ((GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] == 8) || (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] == 11)) {
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 3;
                      sprites[GameData.stage1Objects[row][4]].setAction(3);
                    } else if (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] == 14) {
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 1;
                      sprites[GameData.stage1Objects[row][4]].setAction(1);
                    }
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 7:
                if (GameData.stage1Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 7;
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 6;
                    sprites[GameData.stage1Objects[row][4]].setAction(6);
                    GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage1Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 7;
                    GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 6;
                    sprites[GameData.stage1Objects[row][4]].setAction(6);
                    GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage1Objects[row][4] == 2) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2] = 7;
                  GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 6;
                  sprites[GameData.stage1Objects[row][4]].setAction(6);
                  GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                }
                // In stages 1 and 3, action 7 walks indices 2, 5 and 16, moving up and right.
                switch (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1]) {
                case 2:
                case 5:
                case 16:
                  if (GameData.stage1Objects[row][1] < GameData.walkPath13[GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1]][0])
                    GameData.stage1Objects[row][1] += 2;
                  if (GameData.stage1Objects[row][2] > GameData.walkPath13[GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1]][1])
                    GameData.stage1Objects[row][2] -= 1;
                  else {
                    if ((GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] == 2) || (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] == 16)) {
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 5;
                      sprites[GameData.stage1Objects[row][4]].setAction(5);
                    } else if (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] == 5) {
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = 3;
                      sprites[GameData.stage1Objects[row][4]].setAction(3);
                    }
                    // Index 16 wraps to 0, so walkPath13 is read at indices up to 16 and needs at
                    // least 17 rows.
                    if (GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] < 16) GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] += 1;
                    else
                      GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][1] = 0; 
                  }
                  break;
                }
                break;
              case 8:
                if (GameData.stage1Objects[row][4] == 0) {
                  if ((GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] != 8) || 
                    (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] <= 4000L))
                    break;
                  GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2];
                  sprites[GameData.stage1Objects[row][4]].setAction(GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0]);
                  GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                }
                break;
              case 9:
                if (GameData.stage1Objects[row][4] == 0) {
                  if ((GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] != 9) || 
                    (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage1Objects[row][4]][1] <= 3000L))
                    break;
                  GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0] = GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][2];
                  sprites[GameData.stage1Objects[row][4]].setAction(GameData.stage1SpriteStates[GameData.stage1Objects[row][4]][0]);
                  GameData.spriteTimers[GameData.stage1Objects[row][4]][1] = System.currentTimeMillis();
                }
                break;
              default:
                break;
              }
            }
            break;
          default:
            break;
        }
      }
    }
    else if (GameData.currentLevel == 2) {
      // Stage 2 repeats stage 0's rules exactly, but reads waypoints from walkPath24.
      for (row = 0; row < GameData.stage2Objects.length; row++)
      {
        for (i = 0; i < GameData.stage2Objects.length - 1; i++)
        {
          if (GameData.stage2Objects[i][2] - GameData.stage2Objects[i][5] > GameData.stage2Objects[(i + 1)][2] - GameData.stage2Objects[(i + 1)][5])
          {
            swapRow = GameData.stage2Objects[i];
            GameData.stage2Objects[i] = GameData.stage2Objects[(i + 1)];
            GameData.stage2Objects[(i + 1)] = swapRow;
          }
        }
      }
      for (row = 0; row < GameData.stage2Objects.length; row++) {
        if (GameData.stage2Objects[row][0] > -1) switch (GameData.stage2Objects[row][3]) {
          case -1:
            graphics.drawImage(objectImages[GameData.stage2Objects[row][0]], GameData.stage2Objects[row][1] - cameraX, GameData.stage2Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
            break;
          case 0:
            switch (GameData.stage2Objects[row][0]) {
              case 0:
                if (GameData.counterState[GameData.currentLevel][0] > -1) {
                  graphics.drawImage(objectImages[0], GameData.stage2Objects[row][1] - cameraX, GameData.stage2Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                }
                continue;
              case 1:
                if (GameData.counterState[GameData.currentLevel][1] > -1)
                  graphics.drawImage(objectImages[1], GameData.stage2Objects[row][1] - cameraX, GameData.stage2Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 2:
                if (GameData.counterState[GameData.currentLevel][2] > -1)
                  graphics.drawImage(objectImages[2], GameData.stage2Objects[row][1] - cameraX, GameData.stage2Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 3:
                if (GameData.counterState[GameData.currentLevel][3] > -1)
                  graphics.drawImage(objectImages[3], GameData.stage2Objects[row][1] - cameraX, GameData.stage2Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 4:
                if (GameData.counterState[GameData.currentLevel][4] > -1)
                  graphics.drawImage(objectImages[4], GameData.stage2Objects[row][1] - cameraX, GameData.stage2Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 5:
                // As in stage 0, image 5 is gated by object flag 4.
                if (GameData.counterState[GameData.currentLevel][4] > -1)
                  graphics.drawImage(objectImages[5], GameData.stage2Objects[row][1] - cameraX, GameData.stage2Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              default:
                continue;
            }
          case 1:
            if (GameData.spriteShown[GameData.currentLevel][GameData.stage2Objects[row][4]] > -1) {
              sprites[GameData.stage2Objects[row][4]].setX(GameData.stage2Objects[row][1] - cameraX);
              sprites[GameData.stage2Objects[row][4]].setY(GameData.stage2Objects[row][2] - cameraY);
              sprites[GameData.stage2Objects[row][4]].drawFrame(graphics);
              sprites[GameData.stage2Objects[row][4]].nextFrame();
              switch (GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0]) {
              case 0:
              case 2:
              case 4:
              case 6:
                if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] <= 4000L)
                  break;
                GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2];
                sprites[GameData.stage2Objects[row][4]].setAction(GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0]);
                if ((GameData.stage2Objects[row][4] < 3) || (GameData.stage2Objects[row][4] > 4))
                  GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                break;
              case 1:
                if (GameData.stage2Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 300)
                  {
                    int roll = ((random.nextInt() >>> 1) % 10);
                    if (roll < 6) {
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 1;
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 8;
                      sprites[GameData.stage2Objects[row][4]].setAction(8);
                      GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 1;
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 0;
                      sprites[GameData.stage2Objects[row][4]].setAction(0);
                      GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage2Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 1;
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 0;
                    sprites[GameData.stage2Objects[row][4]].setAction(0);
                    GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage2Objects[row][4] == 2) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 1;
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 0;
                    sprites[GameData.stage2Objects[row][4]].setAction(0);
                    GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage2Objects[row][4] > 4) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 1000)) {
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 1;
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 0;
                  sprites[GameData.stage2Objects[row][4]].setAction(0);
                  GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                }
                if (GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] % 3 != 0) break;
                if (GameData.stage2Objects[row][1] < GameData.walkPath24[GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1]][0])
                  GameData.stage2Objects[row][1] += 2;
                if (GameData.stage2Objects[row][2] < GameData.walkPath24[GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1]][1])
                  GameData.stage2Objects[row][2] += 1;
                else {
                  if (GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] >= 9) {
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 5;
                    sprites[GameData.stage2Objects[row][4]].setAction(5);
                  } else {
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 7;
                    sprites[GameData.stage2Objects[row][4]].setAction(7);
                  }
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] += 1;
                }
                break;
              case 3:
                if (GameData.stage2Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 300)
                  {
                    int roll = ((random.nextInt() >>> 1) % 10);
                    if (roll < 4) {
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 3;
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 9;
                      sprites[GameData.stage2Objects[row][4]].setAction(9);
                      GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 3;
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 2;
                      sprites[GameData.stage2Objects[row][4]].setAction(2);
                      GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage2Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 3;
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 2;
                    sprites[GameData.stage2Objects[row][4]].setAction(2);
                    GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage2Objects[row][4] == 2) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 3;
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 2;
                    sprites[GameData.stage2Objects[row][4]].setAction(2);
                    GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage2Objects[row][4] > 4) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > ((random.nextInt() >>> 1) % 8 + 10) * 1000)) {
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 3;
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 2;
                  sprites[GameData.stage2Objects[row][4]].setAction(2);
                  GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                }
                if ((GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] - 2) % 3 != 0) break;
                if (GameData.stage2Objects[row][1] > GameData.walkPath24[GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1]][0])
                  GameData.stage2Objects[row][1] -= 2;
                if (GameData.stage2Objects[row][2] < GameData.walkPath24[GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1]][1])
                  GameData.stage2Objects[row][2] += 1;
                else {
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 1;
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] += 1;
                  sprites[GameData.stage2Objects[row][4]].setAction(1);
                }
                break;
              case 5:
                if (GameData.stage2Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 5;
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 4;
                    sprites[GameData.stage2Objects[row][4]].setAction(4);
                    GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage2Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 5;
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 4;
                    sprites[GameData.stage2Objects[row][4]].setAction(4);
                    GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage2Objects[row][4] == 2) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 5;
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 4;
                  sprites[GameData.stage2Objects[row][4]].setAction(4);
                  GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1]) {
                case 2:
                case 10:
                case 13:
                case 16:
                case 18:
                  if (GameData.stage2Objects[row][1] > GameData.walkPath24[GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1]][0])
                    GameData.stage2Objects[row][1] -= 2;
                  if (GameData.stage2Objects[row][2] > GameData.walkPath24[GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1]][1])
                    GameData.stage2Objects[row][2] -= 1;
                  else {
                    if ((GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] == 2) || (GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] == 18)) {
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 1;
                      sprites[GameData.stage2Objects[row][4]].setAction(1);
                    } else if ((GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] == 10) || (GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] == 13)) {
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 3;
                      sprites[GameData.stage2Objects[row][4]].setAction(3);
                    } else if (GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] == 16) {
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 7;
                      sprites[GameData.stage2Objects[row][4]].setAction(7);
                    }

                    if (GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] < 18) GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] += 1;
                    else
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] = 0; 
                  }
                  break;
                }
                break;
              case 7:
                if (GameData.stage2Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 7;
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 6;
                    sprites[GameData.stage2Objects[row][4]].setAction(6);
                    GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage2Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 7;
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 6;
                    sprites[GameData.stage2Objects[row][4]].setAction(6);
                    GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage2Objects[row][4] == 2) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2] = 7;
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 6;
                  sprites[GameData.stage2Objects[row][4]].setAction(6);
                  GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1]) {
                case 1:
                case 4:
                case 7:
                case 17:
                  if (GameData.stage2Objects[row][1] < GameData.walkPath24[GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1]][0])
                    GameData.stage2Objects[row][1] += 2;
                  if (GameData.stage2Objects[row][2] > GameData.walkPath24[GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1]][1])
                    GameData.stage2Objects[row][2] -= 1;
                  else {
                    if ((GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] == 1) || (GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] == 17)) {
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 5;
                      sprites[GameData.stage2Objects[row][4]].setAction(5);
                    } else if ((GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] == 4) || (GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] == 7)) {
                      GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = 3;
                      sprites[GameData.stage2Objects[row][4]].setAction(3);
                    }
                    GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 8:
                if (GameData.stage2Objects[row][4] == 0) {
                  if ((GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] != 8) || 
                    (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] <= 4000L))
                    break;
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2];
                  sprites[GameData.stage2Objects[row][4]].setAction(GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0]);
                  GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                }
                break;
              case 9:
                if (GameData.stage2Objects[row][4] == 0) {
                  if ((GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] != 9) || 
                    (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage2Objects[row][4]][1] <= 3000L))
                    break;
                  GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0] = GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][2];
                  sprites[GameData.stage2Objects[row][4]].setAction(GameData.stage2SpriteStates[GameData.stage2Objects[row][4]][0]);
                  GameData.spriteTimers[GameData.stage2Objects[row][4]][1] = System.currentTimeMillis();
                }
                break;
              default:
                break;
              }
            }
            break;
          default:
            break;
        }
      }
    }
    else if (GameData.currentLevel == 3) {
      // Stage 3 repeats stage 1's rules, including the walkPath13 waypoints.
      for (row = 0; row < GameData.stage3Objects.length; row++)
      {
        for (i = 0; i < GameData.stage3Objects.length - 1; i++)
        {
          if (GameData.stage3Objects[i][2] - GameData.stage3Objects[i][5] > GameData.stage3Objects[(i + 1)][2] - GameData.stage3Objects[(i + 1)][5])
          {
            swapRow = GameData.stage3Objects[i];
            GameData.stage3Objects[i] = GameData.stage3Objects[(i + 1)];
            GameData.stage3Objects[(i + 1)] = swapRow;
          }
        }
      }
      for (row = 0; row < GameData.stage3Objects.length; row++) {
        if (GameData.stage3Objects[row][0] > -1) switch (GameData.stage3Objects[row][3]) {
          case -1:
            graphics.drawImage(objectImages[GameData.stage3Objects[row][0]], GameData.stage3Objects[row][1] - cameraX, GameData.stage3Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
            break;
          case 0:
            switch (GameData.stage3Objects[row][0]) {
              case 0:
                if (GameData.counterState[GameData.currentLevel][0] > -1)
                  graphics.drawImage(objectImages[0], GameData.stage3Objects[row][1] - cameraX, GameData.stage3Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 1:
                if (GameData.counterState[GameData.currentLevel][1] > -1)
                  graphics.drawImage(objectImages[1], GameData.stage3Objects[row][1] - cameraX, GameData.stage3Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 2:
                if (GameData.counterState[GameData.currentLevel][2] > -1)
                  graphics.drawImage(objectImages[2], GameData.stage3Objects[row][1] - cameraX, GameData.stage3Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 3:
                if (GameData.counterState[GameData.currentLevel][3] > -1)
                  graphics.drawImage(objectImages[3], GameData.stage3Objects[row][1] - cameraX, GameData.stage3Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 4:
                if (GameData.counterState[GameData.currentLevel][4] > -1)
                  graphics.drawImage(objectImages[4], GameData.stage3Objects[row][1] - cameraX, GameData.stage3Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 5:
                // As in stage 1, image 5 is gated by object flag 3.
                if (GameData.counterState[GameData.currentLevel][3] > -1)
                  graphics.drawImage(objectImages[5], GameData.stage3Objects[row][1] - cameraX, GameData.stage3Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              default:
                continue;
            }
          case 1:
            if (GameData.spriteShown[GameData.currentLevel][GameData.stage3Objects[row][4]] > -1) {
              sprites[GameData.stage3Objects[row][4]].setX(GameData.stage3Objects[row][1] - cameraX);
              sprites[GameData.stage3Objects[row][4]].setY(GameData.stage3Objects[row][2] - cameraY);
              sprites[GameData.stage3Objects[row][4]].drawFrame(graphics);
              sprites[GameData.stage3Objects[row][4]].nextFrame();
              switch (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0]) {
              case 0:
              case 2:
              case 4:
              case 6:
                if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] <= 4000L)
                  break;
                GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2];
                sprites[GameData.stage3Objects[row][4]].setAction(GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0]);
                if ((GameData.stage3Objects[row][4] < 3) || (GameData.stage3Objects[row][4] > 4))
                  GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                break;
              case 1:
                if (GameData.stage3Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 300)
                  {
                    int roll = ((random.nextInt() >>> 1) % 10);
                    if (roll < 6) {
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 1;
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 8;
                      sprites[GameData.stage3Objects[row][4]].setAction(8);
                      GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 1;
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 0;
                      sprites[GameData.stage3Objects[row][4]].setAction(0);
                      GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage3Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 1;
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 0;
                    sprites[GameData.stage3Objects[row][4]].setAction(0);
                    GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage3Objects[row][4] == 2) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 1;
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 0;
                    sprites[GameData.stage3Objects[row][4]].setAction(0);
                    GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage3Objects[row][4] > 4) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 1000)) {
                  GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 1;
                  GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 0;
                  sprites[GameData.stage3Objects[row][4]].setAction(0);
                  GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1]) {
                case 1:
                case 4:
                case 7:
                case 10:
                case 13:
                case 15:
                  if (GameData.stage3Objects[row][1] < GameData.walkPath13[GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1]][0])
                    GameData.stage3Objects[row][1] += 2;
                  if (GameData.stage3Objects[row][2] < GameData.walkPath13[GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1]][1])
                    GameData.stage3Objects[row][2] += 1;
                  else {
                    if ((GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] == 1) || (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] == 4) || (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] == 15)) {
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 7;
                      sprites[GameData.stage3Objects[row][4]].setAction(7);
                    } else if (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] >= 7) {
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 5;
                      sprites[GameData.stage3Objects[row][4]].setAction(5);
                    }
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 3:
                if (GameData.stage3Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 300)
                  {
                    int roll = ((random.nextInt() >>> 1) % 10);
                    if (roll < 4) {
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 3;
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 9;
                      sprites[GameData.stage3Objects[row][4]].setAction(9);
                      GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 3;
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 2;
                      sprites[GameData.stage3Objects[row][4]].setAction(2);
                      GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage3Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 3;
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 2;
                    sprites[GameData.stage3Objects[row][4]].setAction(2);
                    GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage3Objects[row][4] == 2) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 3;
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 2;
                    sprites[GameData.stage3Objects[row][4]].setAction(2);
                    GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage3Objects[row][4] > 4) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > ((random.nextInt() >>> 1) % 8 + 10) * 1000)) {
                  GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 3;
                  GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 2;
                  sprites[GameData.stage3Objects[row][4]].setAction(2);
                  GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                }
                if ((GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] != 6) && (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] != 9) && (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] != 12)) break;
                if (GameData.stage3Objects[row][1] > GameData.walkPath13[GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1]][0])
                  GameData.stage3Objects[row][1] -= 2;
                if (GameData.stage3Objects[row][2] < GameData.walkPath13[GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1]][1])
                  GameData.stage3Objects[row][2] += 1;
                else {
                  GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 1;
                  GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] += 1;
                  sprites[GameData.stage3Objects[row][4]].setAction(1);
                }
                break;
              case 5:
                if (GameData.stage3Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 5;
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 4;
                    sprites[GameData.stage3Objects[row][4]].setAction(4);
                    GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage3Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 5;
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 4;
                    sprites[GameData.stage3Objects[row][4]].setAction(4);
                    GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage3Objects[row][4] == 2) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 5;
                  GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 4;
                  sprites[GameData.stage3Objects[row][4]].setAction(4);
                  GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1]) {
                case 0:
                case 3:
                case 8:
                case 11:
                case 14:
                  if (GameData.stage3Objects[row][1] > GameData.walkPath13[GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1]][0])
                    GameData.stage3Objects[row][1] -= 2;
                  if (GameData.stage3Objects[row][2] > GameData.walkPath13[GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1]][1])
                    GameData.stage3Objects[row][2] -= 1;
                  else {
                    if ((GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] == 0) || (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] == 3)) {
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 1;
                      sprites[GameData.stage3Objects[row][4]].setAction(1);
                    } else if ((GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] == 8) || (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] == 11)) {
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 3;
                      sprites[GameData.stage3Objects[row][4]].setAction(3);
                    } else if (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] == 14) {
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 1;
                      sprites[GameData.stage3Objects[row][4]].setAction(1);
                    }
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 7:
                if (GameData.stage3Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 7;
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 6;
                    sprites[GameData.stage3Objects[row][4]].setAction(6);
                    GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage3Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 7;
                    GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 6;
                    sprites[GameData.stage3Objects[row][4]].setAction(6);
                    GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage3Objects[row][4] == 2) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2] = 7;
                  GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 6;
                  sprites[GameData.stage3Objects[row][4]].setAction(6);
                  GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1]) {
                case 2:
                case 5:
                case 16:
                  if (GameData.stage3Objects[row][1] < GameData.walkPath13[GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1]][0])
                    GameData.stage3Objects[row][1] += 2;
                  if (GameData.stage3Objects[row][2] > GameData.walkPath13[GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1]][1])
                    GameData.stage3Objects[row][2] -= 1;
                  else {
                    if ((GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] == 2) || (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] == 16)) {
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 5;
                      sprites[GameData.stage3Objects[row][4]].setAction(5);
                    } else if (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] == 5) {
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = 3;
                      sprites[GameData.stage3Objects[row][4]].setAction(3);
                    }
                    if (GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] < 16) GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] += 1;
                    else
                      GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][1] = 0; 
                  }
                  break;
                }
                break;
              case 8:
                if (GameData.stage3Objects[row][4] == 0) {
                  if ((GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] != 8) || 
                    (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] <= 4000L))
                    break;
                  GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2];
                  sprites[GameData.stage3Objects[row][4]].setAction(GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0]);
                  GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                }
                break;
              case 9:
                if (GameData.stage3Objects[row][4] == 0) {
                  if ((GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] != 9) || 
                    (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage3Objects[row][4]][1] <= 3000L))
                    break;
                  GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0] = GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][2];
                  sprites[GameData.stage3Objects[row][4]].setAction(GameData.stage3SpriteStates[GameData.stage3Objects[row][4]][0]);
                  GameData.spriteTimers[GameData.stage3Objects[row][4]][1] = System.currentTimeMillis();
                }
                break;
              default:
                break;
              }
            }
            break;
          default:
            break;
        }
      }
    }
    else if (GameData.currentLevel == 4) {
      // Stage 4 repeats stage 0's rules with walkPath24, the same table as stage 2.
      for (row = 0; row < GameData.stage4Objects.length; row++)
      {
        for (i = 0; i < GameData.stage4Objects.length - 1; i++)
        {
          if (GameData.stage4Objects[i][2] - GameData.stage4Objects[i][5] > GameData.stage4Objects[(i + 1)][2] - GameData.stage4Objects[(i + 1)][5])
          {
            swapRow = GameData.stage4Objects[i];
            GameData.stage4Objects[i] = GameData.stage4Objects[(i + 1)];
            GameData.stage4Objects[(i + 1)] = swapRow;
          }
        }
      }
      for (row = 0; row < GameData.stage4Objects.length; row++) {
        if (GameData.stage4Objects[row][0] > -1) switch (GameData.stage4Objects[row][3]) {
          case -1:
            graphics.drawImage(objectImages[GameData.stage4Objects[row][0]], GameData.stage4Objects[row][1] - cameraX, GameData.stage4Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
            break;
          case 0:
            switch (GameData.stage4Objects[row][0]) {
              case 0:
                if (GameData.counterState[GameData.currentLevel][0] > -1)
                  graphics.drawImage(objectImages[0], GameData.stage4Objects[row][1] - cameraX, GameData.stage4Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 1:
                if (GameData.counterState[GameData.currentLevel][1] > -1)
                  graphics.drawImage(objectImages[1], GameData.stage4Objects[row][1] - cameraX, GameData.stage4Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 2:
                if (GameData.counterState[GameData.currentLevel][2] > -1)
                  graphics.drawImage(objectImages[2], GameData.stage4Objects[row][1] - cameraX, GameData.stage4Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 3:
                if (GameData.counterState[GameData.currentLevel][3] > -1)
                  graphics.drawImage(objectImages[3], GameData.stage4Objects[row][1] - cameraX, GameData.stage4Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 4:
                if (GameData.counterState[GameData.currentLevel][4] > -1)
                  graphics.drawImage(objectImages[4], GameData.stage4Objects[row][1] - cameraX, GameData.stage4Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              case 5:
                // Image 5 is gated by object flag 4, as in stages 0 and 2.
                if (GameData.counterState[GameData.currentLevel][4] > -1)
                  graphics.drawImage(objectImages[5], GameData.stage4Objects[row][1] - cameraX, GameData.stage4Objects[row][2] - cameraY, Graphics.BOTTOM | Graphics.LEFT);
                continue;
              default:
                continue;
            }
          case 1:
            if (GameData.spriteShown[GameData.currentLevel][GameData.stage4Objects[row][4]] > -1) {
              sprites[GameData.stage4Objects[row][4]].setX(GameData.stage4Objects[row][1] - cameraX);
              sprites[GameData.stage4Objects[row][4]].setY(GameData.stage4Objects[row][2] - cameraY);
              sprites[GameData.stage4Objects[row][4]].drawFrame(graphics);
              sprites[GameData.stage4Objects[row][4]].nextFrame();
              switch (GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0]) {
              case 0:
              case 2:
              case 4:
              case 6:
                if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] <= 4000L)
                  break;
                GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2];
                sprites[GameData.stage4Objects[row][4]].setAction(GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0]);
                if ((GameData.stage4Objects[row][4] < 3) || (GameData.stage4Objects[row][4] > 4))
                  GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                break;
              case 1:
                if (GameData.stage4Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 300)
                  {
                    int roll = ((random.nextInt() >>> 1) % 10);
                    if (roll < 6) {
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 1;
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 8;
                      sprites[GameData.stage4Objects[row][4]].setAction(8);
                      GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 1;
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 0;
                      sprites[GameData.stage4Objects[row][4]].setAction(0);
                      GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage4Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 1;
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 0;
                    sprites[GameData.stage4Objects[row][4]].setAction(0);
                    GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage4Objects[row][4] == 2) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 1;
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 0;
                    sprites[GameData.stage4Objects[row][4]].setAction(0);
                    GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage4Objects[row][4] > 4) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 1000)) {
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 1;
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 0;
                  sprites[GameData.stage4Objects[row][4]].setAction(0);
                  GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                }
                if (GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] % 3 != 0) break;
                if (GameData.stage4Objects[row][1] < GameData.walkPath24[GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1]][0])
                  GameData.stage4Objects[row][1] += 2;
                if (GameData.stage4Objects[row][2] < GameData.walkPath24[GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1]][1])
                  GameData.stage4Objects[row][2] += 1;
                else {
                  if (GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] >= 9) {
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 5;
                    sprites[GameData.stage4Objects[row][4]].setAction(5);
                  } else {
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 7;
                    sprites[GameData.stage4Objects[row][4]].setAction(7);
                  }
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] += 1;
                }
                break;
              case 3:
                if (GameData.stage4Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 300)
                  {
                    int roll = ((random.nextInt() >>> 1) % 10);
                    if (roll < 4) {
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 3;
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 9;
                      sprites[GameData.stage4Objects[row][4]].setAction(9);
                      GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 3;
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 2;
                      sprites[GameData.stage4Objects[row][4]].setAction(2);
                      GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage4Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 3;
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 2;
                    sprites[GameData.stage4Objects[row][4]].setAction(2);
                    GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage4Objects[row][4] == 2) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 3;
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 2;
                    sprites[GameData.stage4Objects[row][4]].setAction(2);
                    GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage4Objects[row][4] > 4) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > ((random.nextInt() >>> 1) % 8 + 10) * 1000)) {
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 3;
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 2;
                  sprites[GameData.stage4Objects[row][4]].setAction(2);
                  GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                }
                if ((GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] - 2) % 3 != 0) break;
                if (GameData.stage4Objects[row][1] > GameData.walkPath24[GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1]][0])
                  GameData.stage4Objects[row][1] -= 2;
                if (GameData.stage4Objects[row][2] < GameData.walkPath24[GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1]][1])
                  GameData.stage4Objects[row][2] += 1;
                else {
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 1;
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] += 1;
                  sprites[GameData.stage4Objects[row][4]].setAction(1);
                }
                break;
              case 5:
                if (GameData.stage4Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 5;
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 4;
                    sprites[GameData.stage4Objects[row][4]].setAction(4);
                    GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage4Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 5;
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 4;
                    sprites[GameData.stage4Objects[row][4]].setAction(4);
                    GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage4Objects[row][4] == 2) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 5;
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 4;
                  sprites[GameData.stage4Objects[row][4]].setAction(4);
                  GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1]) {
                case 2:
                case 10:
                case 13:
                case 16:
                case 18:
                  if (GameData.stage4Objects[row][1] > GameData.walkPath24[GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1]][0])
                    GameData.stage4Objects[row][1] -= 2;
                  if (GameData.stage4Objects[row][2] > GameData.walkPath24[GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1]][1])
                    GameData.stage4Objects[row][2] -= 1;
                  else {
                    if ((GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] == 2) || (GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] == 18)) {
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 1;
                      sprites[GameData.stage4Objects[row][4]].setAction(1);
                    } else if ((GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] == 10) || (GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] == 13)) {
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 3;
                      sprites[GameData.stage4Objects[row][4]].setAction(3);
                    } else if (GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] == 16) {
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 7;
                      sprites[GameData.stage4Objects[row][4]].setAction(7);
                    }

                    if (GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] < 18) GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] += 1;
                    else
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] = 0; 
                  }
                  break;
                }
                break;
              case 7:
                if (GameData.stage4Objects[row][4] == 0) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 7;
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 6;
                    sprites[GameData.stage4Objects[row][4]].setAction(6);
                    GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage4Objects[row][4] == 1) {
                  if (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 7;
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 6;
                    sprites[GameData.stage4Objects[row][4]].setAction(6);
                    GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage4Objects[row][4] == 2) && 
                  (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2] = 7;
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 6;
                  sprites[GameData.stage4Objects[row][4]].setAction(6);
                  GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1]) {
                case 1:
                case 4:
                case 7:
                case 17:
                  if (GameData.stage4Objects[row][1] < GameData.walkPath24[GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1]][0])
                    GameData.stage4Objects[row][1] += 2;
                  if (GameData.stage4Objects[row][2] > GameData.walkPath24[GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1]][1])
                    GameData.stage4Objects[row][2] -= 1;
                  else {
                    if ((GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] == 1) || (GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] == 17)) {
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 5;
                      sprites[GameData.stage4Objects[row][4]].setAction(5);
                    } else if ((GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] == 4) || (GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] == 7)) {
                      GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = 3;
                      sprites[GameData.stage4Objects[row][4]].setAction(3);
                    }
                    GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 8:
                if (GameData.stage4Objects[row][4] == 0) {
                  if ((GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] != 8) || 
                    (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] <= 4000L))
                    break;
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2];
                  sprites[GameData.stage4Objects[row][4]].setAction(GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0]);
                  GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                }
                break;
              case 9:
                if (GameData.stage4Objects[row][4] == 0) {
                  if ((GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] != 9) || 
                    (System.currentTimeMillis() - GameData.spriteTimers[GameData.stage4Objects[row][4]][1] <= 3000L))
                    break;
                  GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0] = GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][2];
                  sprites[GameData.stage4Objects[row][4]].setAction(GameData.stage4SpriteStates[GameData.stage4Objects[row][4]][0]);
                  GameData.spriteTimers[GameData.stage4Objects[row][4]][1] = System.currentTimeMillis();
                }
                break;
              default:
                break;
              }
            }
            break;
          default:
            break;
        }
      }
    }
    // Everything above runs whether or not the game is paused, so sprites keep animating, timing and
    // walking while paused. Only the releases below and the dajia sprite depend on paused.
    if (!this.paused)
    {
      // 每100帧放出一只还没出现的鸟
      if (GameData.currentLevel == 0) {
        // A release is tried only on frames where tick is a multiple of 100, including 0.
        // It is skipped while paused, so pausing also delays releases.
        if (tick % 100 == 0) {
          // customerTiers[floor][0] is the tier updateIncome sets from popularity (2, 4, 7 or 10), so
          // this loop checks sprite slots 5 onward. The break means at most one sprite is released per
          // tick.
          for (i = 0; i < customerTiers[GameData.currentLevel][0]; i++)
            if (GameData.spriteShown[GameData.currentLevel][(i + 5)] < 0) {
              // Setting the flag to 0 passes the > -1 checks above, so the sprite is drawn and runs
              // its state logic from the next frame on.
              GameData.spriteShown[GameData.currentLevel][(i + 5)] = 0;
              // The timestamp is set on release, so the sprite's first timed checks are measured
              // from this moment, not from the start of the stage.
              GameData.spriteTimers[(i + 5)][1] = System.currentTimeMillis();
              // Only the sprite's action is set here. Column 0 of the state row is left as is, so
              // the stored action and the sprite agree only if they already matched.
              sprites[(i + 5)].setAction(GameData.stage0SpriteStates[(i + 5)][0]);
              break;
            }
        }
      }
      else if (GameData.currentLevel < 4) {
        // Stages 1 to 3 take the released sprite's first action from different tables: 1 and 3 from
        // releaseActions13, and 2 from releaseActions24.
        if (tick % 100 == 0) {
          for (i = 0; i < customerTiers[GameData.currentLevel][0]; i++)
            if (GameData.spriteShown[GameData.currentLevel][(i + 5)] < 0) {
              GameData.spriteShown[GameData.currentLevel][(i + 5)] = 0;
              GameData.spriteTimers[(i + 5)][1] = System.currentTimeMillis();
              if (GameData.currentLevel == 1) {
                sprites[(i + 5)].setAction(GameData.releaseActions13[(i + 5)][0]); break;
              }
              if (GameData.currentLevel == 2) {
                sprites[(i + 5)].setAction(GameData.releaseActions24[(i + 5)][0]); break;
              }
              if (GameData.currentLevel == 3) {
                sprites[(i + 5)].setAction(GameData.releaseActions13[(i + 5)][0]);
              }
              // Stage 3 reaches this shared break after setting its action. For stages 1 and 2 the
              // inner breaks leave the loop first, so the release happens at most once per tick
              // either way.
              break;
		    }
        }
      } else if (GameData.currentLevel == 4 && tick % 100 == 0) {
          // Stage 4 uses releaseActions24, the same table as stage 2.
          for (i = 0; i < customerTiers[GameData.currentLevel][0]; i++)
            if (GameData.spriteShown[GameData.currentLevel][(i + 5)] < 0) {
              GameData.spriteShown[GameData.currentLevel][(i + 5)] = 0;
              GameData.spriteTimers[(i + 5)][1] = System.currentTimeMillis();
              sprites[(i + 5)].setAction(GameData.releaseActions24[(i + 5)][0]);
              break;
            }
      }
      // The dajia sprite is drawn after every object and sprite, so it always appears on top. It is
      // not drawn at all while paused.
      if (GameData.thiefAlarm) {
        // The sprite sits at a fixed world point (50, 50), shifted by the camera like everything
        // else.
        this.dajiaSprite.setX(50 - cameraX);
        this.dajiaSprite.setY(50 - cameraY);
        this.dajiaSprite.drawFrame(graphics);
        // penaltyLevel starts at -1, and only a positive value shows the second copy. 0 hides it as
        // well.
        if (this.penaltyLevel > 0) {
          // The second copy reuses the same sprite object at world (85, 100) in the same frame.
          this.dajiaSprite.setX(85 - cameraX);
          this.dajiaSprite.setY(100 - cameraY);
          this.dajiaSprite.drawFrame(graphics);
        }
        // The frame advances once, after both draws, so the two copies always show the same frame
        // and the animation moves one step per drawn frame.
        this.dajiaSprite.nextFrame();
      }
    }
  }

    /**
     * Only the research block can set panelOpen before the activity and event blocks run. So
     * within one call a finished research item suppresses the other two, and a finished activity
     * suppresses the event block.
     */
    private static void checkProgress() {
        int i;
        if (!GameRenderer.panelOpen) {
            i = 0;

            while (i < GameData.researchStartTimes.length) {
                int j = 0;

                while (j < GameData.researchStartTimes[i].length) {
                    // A start time of 0 marks research never started, and researchState 0 means
                    // still running. The time researchMonths is in months of 60 s, so it is scaled to
                    // milliseconds before comparing. A time of 2 gives 120,000 ms.
                    if (GameData.researchState[i][j] == 0 && GameData.researchStartTimes[i][j] != 0L
                            && System.currentTimeMillis() - GameData.researchMonths[i][j] * 60000 >= GameData.researchStartTimes[i][j]) {
                        // Setting done to 1 keeps this item from matching again on later calls.
                        // Award slot 4 also relies on this value.
                        GameData.researchState[i][j] = 1;
                        GameData.messages[6] = "\u60a8\u7684" + GameData.researchNames[i][j] + "\u5df2\u7ecf\u7814\u53d1\u5b8c\u6210\uff01";
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 6;
                        // Progress is forced to 100 here, so the display does not depend on a
                        // separate progress update having reached 100.
                        GameData.researchProgress[i][j] = 100;
                        // This exits only the inner loop over j.
                        break;
                    }

                    ++j;
                }

                ++i;
            }
        }

        if (!GameRenderer.panelOpen) {
            i = 0;

            // activityDurations is compared with the elapsed time since activityStartTimes, so it works
            // as a duration. A slot holding 0 is skipped.
            while (i < GameData.activityDurations.length) {
                if (GameData.activityState[i] == 0 && GameData.activityDurations[i] != 0L
                        && System.currentTimeMillis() - GameData.activityStartTimes[i] >= GameData.activityDurations[i]) {
                    // The state becomes -1 and the duration is cleared, so this slot never matches
                    // again until buying it sets both anew. Award slot 11 treats -1 as not
                    // arranged.
                    GameData.activityState[i] = -1;
                    GameData.activityDurations[i] = 0L;
                    GameData.messages[10] = "\u60a8\u7684" + GameData.activityNames[i] + "\u6d3b\u52a8\u5df2\u7d50\u675f\uff0c\u60a8\u53ef\u4ee5\u91cd\u65b0\u5b89\u6392\u6d3b\u52a8\uff01";
                    GameRenderer.panelOpen = true;
                    GameRenderer.messageIndex = 10;
                    break;
                }

                ++i;
            }
        }

        if (!GameRenderer.panelOpen) {
            i = 0;

            // This loop has no break, so several events can expire in one call. Each one sets
            // panel 13 again.
            while (i < GameData.serviceEndingSoon.length) {
                // Only row 0 of serviceStates is tested, but when the event ends every row in column
                // i is set to -1.
                if (GameData.serviceStates[0][i] == 0 && GameData.serviceDurations[i][0] != 0L) {
                    // flag the event shortly before it ends
                    if (!GameData.serviceEndingSoon[i] && System.currentTimeMillis() - GameData.serviceStartTimes[i] >= GameData.serviceDurations[i][0] - 5000L) {
                        // The flag is raised once elapsed time reaches the duration minus 5000 ms.
                        // With a 60,000 ms duration it turns true at 55,000 ms, and it is cleared
                        // again when the event ends.
                        GameData.serviceEndingSoon[i] = true;
                    }

                    if (System.currentTimeMillis() - GameData.serviceStartTimes[i] >= GameData.serviceDurations[i][0]) {
                        for (int j = 0; j < GameData.serviceStates.length; ++j) {
                            GameData.serviceStates[j][i] = -1;
                        }

                        // Clearing the duration stops both the early flag and this expiry from
                        // firing again for slot i.
                        GameData.serviceDurations[i][0] = 0L;
                        GameData.serviceEndingSoon[i] = false;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 13;
                    }
                }

                ++i;
            }
        }
    }

    /**
     * For every award slot k, awardState[k][0] < 0 means not yet granted, and setting it to 0
     * makes the grant happen only once. [k][1] is added to coins and to statistics[9], and [k][2]
     * is added to popularity. Checks after the first grant are not gated on panelOpen, so
     * several awards can be granted in one call. messages[16] then shows only the last one.
     */
    private static void grantAwards() {
        if (!GameRenderer.panelOpen) {
            // auctionFloor is tested with ==, so each floor award can fire only while it holds
            // exactly that value, from 3 for slot 0 through 6 for slot 3.
            if (GameData.awardState[0][0] < 0 && GameData.auctionFloor == 3) {
                GameData.awardState[0][0] = 0;
                GameData.coins += GameData.awardState[0][1];
                GameData.statistics[9] += GameData.awardState[0][1];
                GameData.popularity += GameData.awardState[0][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[0] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[0][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[0][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            if (GameData.awardState[1][0] < 0 && GameData.auctionFloor == 4) {
                GameData.awardState[1][0] = 0;
                GameData.coins += GameData.awardState[1][1];
                GameData.statistics[9] += GameData.awardState[1][1];
                GameData.popularity += GameData.awardState[1][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[1] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[1][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[1][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            if (GameData.awardState[2][0] < 0 && GameData.auctionFloor == 5) {
                GameData.awardState[2][0] = 0;
                GameData.coins += GameData.awardState[2][1];
                GameData.statistics[9] += GameData.awardState[2][1];
                GameData.popularity += GameData.awardState[2][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[2] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[2][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[2][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            if (GameData.awardState[3][0] < 0 && GameData.auctionFloor == 6) {
                GameData.awardState[3][0] = 0;
                GameData.coins += GameData.awardState[3][1];
                GameData.statistics[9] += GameData.awardState[3][1];
                GameData.popularity += GameData.awardState[3][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[3] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[3][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[3][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            // The outer loop condition stops scanning rows once the award is granted, and the
            // break below stops the inner row.
            if (GameData.awardState[4][0] < 0) {
                int floor = 0;

                // granted once any research item has finished
                while (floor < GameData.researchStartTimes.length && GameData.awardState[4][0] < 0) {
                    int i = 0;

                    while (i < GameData.researchStartTimes[floor].length) {
                        if (GameData.researchState[floor][i] == 1) {
                            GameData.awardState[4][0] = 0;
                            GameData.coins += GameData.awardState[4][1];
                            GameData.statistics[9] += GameData.awardState[4][1];
                            GameData.popularity += GameData.awardState[4][2];
                            GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[4] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[4][1]
                                    + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[4][2];
                            GameRenderer.panelOpen = true;
                            GameRenderer.messageIndex = 16;
                            break;
                        }

                        ++i;
                    }

                    ++floor;
                }
            }

            // Slots 5, 6 and 7 use rising popularity thresholds of 300, 900 and 1500. A large jump
            // in popularity grants all of them in the same call.
            if (GameData.awardState[5][0] < 0 && GameData.popularity >= 300) {
                GameData.awardState[5][0] = 0;
                GameData.coins += GameData.awardState[5][1];
                GameData.statistics[9] += GameData.awardState[5][1];
                GameData.popularity += GameData.awardState[5][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[5] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[5][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[5][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            if (GameData.awardState[6][0] < 0 && GameData.popularity >= 900) {
                GameData.awardState[6][0] = 0;
                GameData.coins += GameData.awardState[6][1];
                GameData.statistics[9] += GameData.awardState[6][1];
                GameData.popularity += GameData.awardState[6][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[6] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[6][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[6][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            if (GameData.awardState[7][0] < 0 && GameData.popularity >= 1500) {
                GameData.awardState[7][0] = 0;
                GameData.coins += GameData.awardState[7][1];
                GameData.statistics[9] += GameData.awardState[7][1];
                GameData.popularity += GameData.awardState[7][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[7] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[7][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[7][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            if (GameData.awardState[8][0] < 0) {
                // happiness must stay at 90 or above for three minutes
                if (GameData.happiness >= 90 && GameData.happyStartTime == 0L) {
                    GameData.happyStartTime = System.currentTimeMillis();
                } else if (GameData.happiness < 90) {
                    GameData.happyStartTime = 0L;
                }

                // The test is strictly greater than 180000 ms, so at least three full minutes must
                // pass. The timer runs only while this award is pending.
                if (GameData.happyStartTime != 0L && System.currentTimeMillis() - GameData.happyStartTime > 180000L) {
                    GameData.awardState[8][0] = 0;
                    GameData.coins += GameData.awardState[8][1];
                    GameData.statistics[9] += GameData.awardState[8][1];
                    GameData.popularity += GameData.awardState[8][2];
                    GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[8] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[8][1]
                            + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[8][2];
                    GameRenderer.panelOpen = true;
                    GameRenderer.messageIndex = 16;
                }
            }

            if (GameData.awardState[9][0] < 0 && GameData.level >= 8) {
                GameData.awardState[9][0] = 0;
                GameData.coins += GameData.awardState[9][1];
                GameData.statistics[9] += GameData.awardState[9][1];
                GameData.popularity += GameData.awardState[9][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[9] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[9][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[9][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            if (GameData.awardState[10][0] < 0) {
                // This works the same way as the happiness timer, but it counts time without the
                // thief alarm (thiefAlarm). The alarm at any point resets it to 0.
                if (!GameData.thiefAlarm && GameData.safeStartTime == 0L) {
                    GameData.safeStartTime = System.currentTimeMillis();
                } else if (GameData.thiefAlarm) {
                    GameData.safeStartTime = 0L;
                }

                if (GameData.safeStartTime != 0L && System.currentTimeMillis() - GameData.safeStartTime > 180000L) {
                    GameData.awardState[10][0] = 0;
                    GameData.coins += GameData.awardState[10][1];
                    GameData.statistics[9] += GameData.awardState[10][1];
                    GameData.popularity += GameData.awardState[10][2];
                    GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[10] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[10][1]
                            + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[10][2];
                    GameRenderer.panelOpen = true;
                    GameRenderer.messageIndex = 16;
                }
            }

            // All five activity slots must be above -1, meaning none is in the ended or unset
            // state set by checkProgress.
            if (GameData.awardState[11][0] < 0 && GameData.activityState[0] > -1 && GameData.activityState[1] > -1 && GameData.activityState[2] > -1
                    && GameData.activityState[3] > -1 && GameData.activityState[4] > -1) {
                GameData.awardState[11][0] = 0;
                GameData.coins += GameData.awardState[11][1];
                GameData.statistics[9] += GameData.awardState[11][1];
                GameData.popularity += GameData.awardState[11][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[11] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[11][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[11][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            if (GameData.awardState[12][0] < 0 && GameData.bestSalesCash >= 10000) {
                GameData.awardState[12][0] = 0;
                GameData.coins += GameData.awardState[12][1];
                GameData.statistics[9] += GameData.awardState[12][1];
                GameData.popularity += GameData.awardState[12][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[12] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[12][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[12][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            if (GameData.awardState[13][0] < 0 && GameData.bestInterviewScore >= 50) {
                GameData.awardState[13][0] = 0;
                GameData.coins += GameData.awardState[13][1];
                GameData.statistics[9] += GameData.awardState[13][1];
                GameData.popularity += GameData.awardState[13][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[13] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[13][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[13][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            // Slots 14, 15 and 16 step the year's total income (statistics[9]) by factors of ten:
            // 1,000,000, then 10,000,000, then 100,000,000.
            if (GameData.awardState[14][0] < 0 && GameData.statistics[9] >= 1000000) {
                GameData.awardState[14][0] = 0;
                GameData.coins += GameData.awardState[14][1];
                GameData.statistics[9] += GameData.awardState[14][1];
                GameData.popularity += GameData.awardState[14][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[14] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[14][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[14][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            if (GameData.awardState[15][0] < 0 && GameData.statistics[9] >= 10000000) {
                GameData.awardState[15][0] = 0;
                GameData.coins += GameData.awardState[15][1];
                GameData.statistics[9] += GameData.awardState[15][1];
                GameData.popularity += GameData.awardState[15][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[15] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[15][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[15][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

            if (GameData.awardState[16][0] < 0 && GameData.statistics[9] >= 100000000) {
                GameData.awardState[16][0] = 0;
                GameData.coins += GameData.awardState[16][1];
                GameData.statistics[9] += GameData.awardState[16][1];
                GameData.popularity += GameData.awardState[16][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[16] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[16][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[16][2];
                GameRenderer.panelOpen = true;
                GameRenderer.messageIndex = 16;
            }

        }
    }

	// Grants the rewards of every goal just reached and sets the congratulation message.
	private static void checkQuests() {
		// While a panel is showing, nothing is checked, so a goal met in the meantime waits for a
		// later call after the panel closes.
		if (GameRenderer.panelOpen) {
		    return;
		}
		// A negative quests[n][0] marks goal n as not yet granted, and setting it to 0 makes each
		// block fire at most once. quests[n][1] is the coin reward, also added to statistics[9], and
		// quests[n][2] is the popularity reward. panelOpen is not checked again between blocks, so one
		// call can grant several goals. Each grant overwrites messages[17], so only the text of
		// the last goal granted is shown.
		if (GameData.quests[0][0] < 0 && GameData.popularity >= 200) {
		    GameData.quests[0][0] = 0;
		    GameData.coins += GameData.quests[0][1];//金币
		    GameData.statistics[9] += GameData.quests[0][1];
		    GameData.popularity += GameData.quests[0][2];//人气值
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[0] + "目标！ 金钱奖励：" + GameData.quests[0][1] + " 人气奖励：" + GameData.quests[0][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		// Goals 1, 4, 7, 10 and 13 need all five entries of one counterState row to be 0 or more.
		// Row k belongs to quest 3k+1; for example, quest 7 reads counterState[2].
		if (GameData.quests[1][0] < 0 &&
		    GameData.counterState[0][0] > -1 && GameData.counterState[0][1] > -1 && GameData.counterState[0][2] > -1 && GameData.counterState[0][3] > -1 && GameData.counterState[0][4] > -1) {
		    GameData.quests[1][0] = 0;
		    GameData.coins += GameData.quests[1][1];
		    GameData.statistics[9] += GameData.quests[1][1];
		    GameData.popularity += GameData.quests[1][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[1] + "目标！ 金钱奖励：" + GameData.quests[1][1] + " 人气奖励：" + GameData.quests[1][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		// Floor goals compare with ==, so they fire only on a call made while auctionFloor is exactly 3.
		// Quests 5, 8 and 11 work the same way with auctionFloor 4, 5 and 6.
		if (GameData.quests[2][0] < 0 && GameData.auctionFloor == 3) {
		    GameData.quests[2][0] = 0;
		    GameData.coins += GameData.quests[2][1];
		    GameData.statistics[9] += GameData.quests[2][1];
		    GameData.popularity += GameData.quests[2][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[2] + "目标！ 金钱奖励：" + GameData.quests[2][1] + " 人气奖励：" + GameData.quests[2][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		// Popularity goals at 200, 400, 600, 800, 1000 and 1500 use >=. Popularity that jumps past
		// several thresholds at once grants all of them in the same call; for example, going from
		// 150 to 650 grants quests 0, 3 and 6.
		if (GameData.quests[3][0] < 0 && GameData.popularity >= 400) {
		    GameData.quests[3][0] = 0;
		    GameData.coins += GameData.quests[3][1];
		    GameData.statistics[9] += GameData.quests[3][1];
		    GameData.popularity += GameData.quests[3][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[3] + "目标！ 金钱奖励：" + GameData.quests[3][1] + " 人气奖励：" + GameData.quests[3][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		if (GameData.quests[4][0] < 0 &&
		    GameData.counterState[1][0] > -1 && GameData.counterState[1][1] > -1 && GameData.counterState[1][2] > -1 && GameData.counterState[1][3] > -1 && GameData.counterState[1][4] > -1) {
		    GameData.quests[4][0] = 0;
		    GameData.coins += GameData.quests[4][1];
		    GameData.statistics[9] += GameData.quests[4][1];
		    GameData.popularity += GameData.quests[4][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[4] + "目标！ 金钱奖励：" + GameData.quests[4][1] + " 人气奖励：" + GameData.quests[4][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		if (GameData.quests[5][0] < 0 && GameData.auctionFloor == 4) {
		    GameData.quests[5][0] = 0;
		    GameData.coins += GameData.quests[5][1];
		    GameData.statistics[9] += GameData.quests[5][1];
		    GameData.popularity += GameData.quests[5][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[5] + "目标！ 金钱奖励：" + GameData.quests[5][1] + " 人气奖励：" + GameData.quests[5][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		if (GameData.quests[6][0] < 0 && GameData.popularity >= 600) {
		    GameData.quests[6][0] = 0;
		    GameData.coins += GameData.quests[6][1];
		    GameData.statistics[9] += GameData.quests[6][1];
		    GameData.popularity += GameData.quests[6][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[6] + "目标！ 金钱奖励：" + GameData.quests[6][1] + " 人气奖励：" + GameData.quests[6][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		if (GameData.quests[7][0] < 0 &&
		    GameData.counterState[2][0] > -1 && GameData.counterState[2][1] > -1 && GameData.counterState[2][2] > -1 && GameData.counterState[2][3] > -1 && GameData.counterState[2][4] > -1) {
		    GameData.quests[7][0] = 0;
		    GameData.coins += GameData.quests[7][1];
		    GameData.statistics[9] += GameData.quests[7][1];
		    GameData.popularity += GameData.quests[7][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[7] + "目标！ 金钱奖励：" + GameData.quests[7][1] + " 人气奖励：" + GameData.quests[7][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		
		if (GameData.quests[8][0] < 0 && GameData.auctionFloor == 5) {
		    GameData.quests[8][0] = 0;
		    GameData.coins += GameData.quests[8][1];
		    GameData.statistics[9] += GameData.quests[8][1];
		    GameData.popularity += GameData.quests[8][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[8] + "目标！ 金钱奖励：" + GameData.quests[8][1] + " 人气奖励：" + GameData.quests[8][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		if (GameData.quests[9][0] < 0 && GameData.popularity >= 800) {
		    GameData.quests[9][0] = 0;
		    GameData.coins += GameData.quests[9][1];
		    GameData.statistics[9] += GameData.quests[9][1];
		    GameData.popularity += GameData.quests[9][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[9] + "目标！ 金钱奖励：" + GameData.quests[9][1] + " 人气奖励：" + GameData.quests[9][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		if (GameData.quests[10][0] < 0 &&
		    GameData.counterState[3][0] > -1 && GameData.counterState[3][1] > -1 && GameData.counterState[3][2] > -1 && GameData.counterState[3][3] > -1 && GameData.counterState[3][4] > -1) {
		    GameData.quests[10][0] = 0;
		    GameData.coins += GameData.quests[10][1];
		    GameData.statistics[9] += GameData.quests[10][1];
		    GameData.popularity += GameData.quests[10][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[10] + "目标！ 金钱奖励：" + GameData.quests[10][1] + " 人气奖励：" + GameData.quests[10][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		if (GameData.quests[11][0] < 0 && GameData.auctionFloor == 6) {
		    GameData.quests[11][0] = 0;
		    GameData.coins += GameData.quests[11][1];
		    GameData.statistics[9] += GameData.quests[11][1];
		    GameData.popularity += GameData.quests[11][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[11] + "目标！ 金钱奖励：" + GameData.quests[11][1] + " 人气奖励：" + GameData.quests[11][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		if (GameData.quests[12][0] < 0 && GameData.popularity >= 1000) {
		    GameData.quests[12][0] = 0;
		    GameData.coins += GameData.quests[12][1];
		    GameData.statistics[9] += GameData.quests[12][1];
		    GameData.popularity += GameData.quests[12][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[12] + "目标！ 金钱奖励：" + GameData.quests[12][1] + " 人气奖励：" + GameData.quests[12][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		if (GameData.quests[13][0] < 0 &&
		    GameData.counterState[4][0] > -1 && GameData.counterState[4][1] > -1 && GameData.counterState[4][2] > -1 && GameData.counterState[4][3] > -1 && GameData.counterState[4][4] > -1) {
		    GameData.quests[13][0] = 0;
		    GameData.coins += GameData.quests[13][1];
		    GameData.statistics[9] += GameData.quests[13][1];
		    GameData.popularity += GameData.quests[13][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[13] + "目标！ 金钱奖励：" + GameData.quests[13][1] + " 人气奖励：" + GameData.quests[13][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		// Goals 14 to 18 each check floor k = n - 14. The first researchState[k][i] equal to 1
		// (research done) grants the goal, and the break stops the loop so the reward is not
		// added again.
		if (GameData.quests[14][0] < 0) {
		    for (int i = 0; i < GameData.slotsPerLevel[0].length; i++) {
		      if (GameData.researchState[0][i] == 1) {
		        GameData.quests[14][0] = 0;
		        GameData.coins += GameData.quests[14][1];
		        GameData.statistics[9] += GameData.quests[14][1];
		        GameData.popularity += GameData.quests[14][2];
		        GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[14] + "目标！ 金钱奖励：" + GameData.quests[14][1] + " 人气奖励：" + GameData.quests[14][2] + "";
		        GameRenderer.panelOpen = true;
		        GameRenderer.messageIndex = 17;
		        break;
		      } 
		    } 
		}
		if (GameData.quests[15][0] < 0) {
		    for (int i = 0; i < GameData.slotsPerLevel[1].length; i++) {
		      if (GameData.researchState[1][i] == 1) {
		        GameData.quests[15][0] = 0;
		        GameData.coins += GameData.quests[15][1];
		        GameData.statistics[9] += GameData.quests[15][1];
		        GameData.popularity += GameData.quests[15][2];
		        GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[15] + "目标！ 金钱奖励：" + GameData.quests[15][1] + " 人气奖励：" + GameData.quests[15][2] + "";
		        GameRenderer.panelOpen = true;
		        GameRenderer.messageIndex = 17;
		        break;
		      } 
		    } 
		}
		if (GameData.quests[16][0] < 0) {
		    for (int i = 0; i < GameData.slotsPerLevel[2].length; i++) {
		      if (GameData.researchState[2][i] == 1) {
		        GameData.quests[16][0] = 0;
		        GameData.coins += GameData.quests[16][1];
		        GameData.statistics[9] += GameData.quests[16][1];
		        GameData.popularity += GameData.quests[16][2];
		        GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[16] + "目标！ 金钱奖励：" + GameData.quests[16][1] + " 人气奖励：" + GameData.quests[16][2] + "";
		        GameRenderer.panelOpen = true;
		        GameRenderer.messageIndex = 17;
		        break;
		      } 
		    } 
		}
		if (GameData.quests[17][0] < 0) {
		    for (int i = 0; i < GameData.slotsPerLevel[3].length; i++) {
		      if (GameData.researchState[3][i] == 1) {
		        GameData.quests[17][0] = 0;
		        GameData.coins += GameData.quests[17][1];
		        GameData.statistics[9] += GameData.quests[17][1];
		        GameData.popularity += GameData.quests[17][2];
		        GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[17] + "目标！ 金钱奖励：" + GameData.quests[17][1] + " 人气奖励：" + GameData.quests[17][2] + "";
		        GameRenderer.panelOpen = true;
		        GameRenderer.messageIndex = 17;
		        break;
		      } 
		    } 
		  } 
		if (GameData.quests[18][0] < 0) {
		    for (int i = 0; i < GameData.slotsPerLevel[4].length; i++) {
		      if (GameData.researchState[4][i] == 1) {
		        GameData.quests[18][0] = 0;
		        GameData.coins += GameData.quests[18][1];
		        GameData.statistics[9] += GameData.quests[18][1];
		        GameData.popularity += GameData.quests[18][2];
		        GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[18] + "目标！ 金钱奖励：" + GameData.quests[18][1] + " 人气奖励：" + GameData.quests[18][2] + "";
		        GameRenderer.panelOpen = true;
		        GameRenderer.messageIndex = 17;
		        break;
		      } 
		    } 
		}
		if (GameData.quests[19][0] < 0 && GameData.popularity >= 1500) {
		    GameData.quests[19][0] = 0;
		    GameData.coins += GameData.quests[19][1];
		    GameData.statistics[9] += GameData.quests[19][1];
		    GameData.popularity += GameData.quests[19][2];
		    GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[19] + "目标！ 金钱奖励：" + GameData.quests[19][1] + " 人气奖励：" + GameData.quests[19][2] + "";
		    GameRenderer.panelOpen = true;
		    GameRenderer.messageIndex = 17;
		}
		// Goal 20 is reached when no honour row has a negative first entry, that is once all 17
		// honours have been granted.
		if (GameData.quests[20][0] < 0) {
		    boolean awardPending = false;
		    // The scan stops at the first negative entry, since one is enough to hold the goal
		    // back.
		    for (int i = 0; i < GameData.awardState.length; i++) {
		      if (GameData.awardState[i][0] < 0) {
		        awardPending = true;
		        break;
		      } 
		    } 
		    if (!awardPending) {
		      GameData.quests[20][0] = 0;
		      GameData.coins += GameData.quests[20][1];
		      GameData.statistics[9] += GameData.quests[20][1];
		      GameData.popularity += GameData.quests[20][2];
		      GameData.messages[17] = "恭喜您，您完成了" + GameData.goalNames[20] + "目标！ 金钱奖励：" + GameData.quests[20][1] + " 人气奖励：" + GameData.quests[20][2] + "";
		      GameRenderer.panelOpen = true;
		      GameRenderer.messageIndex = 17;
		    } 
		    return;
		  } 
		}

    /**
     * Picks the level tier and the income interval from popularity, then, once incomeInterval has
     * elapsed, pays every built slot. Everything here is skipped while incomeEnabled is false,
     * except the tier update.
     */
    private void updateIncome() {
        if (GameData.popularity < customerTiers[GameData.currentLevel][1]) {
            customerTiers[GameData.currentLevel][0] = 2;
        } else if (GameData.popularity < customerTiers[GameData.currentLevel][2]) {
            customerTiers[GameData.currentLevel][0] = 4;
        } else if (GameData.popularity < customerTiers[GameData.currentLevel][3]) {
            customerTiers[GameData.currentLevel][0] = 7;
        } else {
            customerTiers[GameData.currentLevel][0] = 10;
        }

        if (GameData.incomeEnabled) {
            // For example, popularity 300 falls under 401 and gives 9000 ms.
            if (GameData.popularity < 51) {
                incomeInterval = 10000;
            } else if (GameData.popularity < 201) {
                incomeInterval = 10000;
            } else if (GameData.popularity < 401) {
                incomeInterval = 9000;
            } else if (GameData.popularity < 701) {
                incomeInterval = 9000;
            } else if (GameData.popularity < 1001) {
                incomeInterval = 8000;
            } else if (GameData.popularity < 1501) {
                incomeInterval = 8000;
            } else {
                incomeInterval = 7000;
            }


            // Low phases drain popularity and higher phases add to it, each every N ticks of
            // tick. The drains only run while popularity exceeds the amount taken, so they
            // never take it below 1. The additions test the cap before adding, so popularity can pass
            // 99999999 by up to 3.
            if (GameData.happiness < 21) {
                if (tick % 45 == 0 && GameData.popularity > 3) {
                    GameData.popularity = GameData.popularity - 3;
                }
            } else if (GameData.happiness < 31) {
                if (tick % 70 == 0 && GameData.popularity > 2) {
                    GameData.popularity = GameData.popularity - 2;
                }
            } else if (GameData.happiness < 51) {
                if (tick % 125 == 0 && GameData.popularity < 99999999) {
                    GameData.popularity = GameData.popularity + 1;
                }
            } else if (GameData.happiness < 71) {
                if (tick % 95 == 0 && GameData.popularity < 99999999) {
                    GameData.popularity = GameData.popularity + 1;
                }
            } else if (GameData.happiness < 91) {
                if (tick % 70 == 0 && GameData.popularity < 99999999) {
                    GameData.popularity = GameData.popularity + 2;
                }
            } else {
                if (tick % 45 == 0 && GameData.popularity < 99999999) {
                    GameData.popularity = GameData.popularity + 3;
                }
            }


            if (System.currentTimeMillis() - GameData.lastIncomeTime >= incomeInterval) {
                for (int floor = 0; floor < GameData.counterState.length; floor++) {
                    for (int slot = 0; slot < GameData.counterState[floor].length; slot++) {

                        if (GameData.counterState[floor][slot] > -1) {

                            // A slot type below 1 pays productPrices, and any other type pays
                            // brandPrices.
                            if (GameData.researchState[floor][slot] < 1) {

                                if (GameData.acceptance[floor][slot] == 100) {
                                    // The cap is tested before the add, so coins can end above
                                    // 999999999 by up to one slot's income.
                                    if (GameData.coins < 999999999) {
                                        GameData.coins += GameData.productPrices[floor][slot];
                                        GameData.statistics[9] += GameData.productPrices[floor][slot];
                                    }
                                } else {
                                    // (random.nextInt() >>> 1) clears the sign bit, so % 100
                                    // yields 0..99 and the slot pays in chance out of 100 draws.
                                    // For example, a chance of 30 pays on 30 of the 100 values.
                                    // The chance == 100 branch pays without drawing from random.
                                    if ((random.nextInt() >>> 1) % 100 < GameData.acceptance[floor][slot]
                                            && GameData.coins < 999999999) {
                                        GameData.coins += GameData.productPrices[floor][slot];
                                        GameData.statistics[9] += GameData.productPrices[floor][slot];
                                    }
                                }
                            } else {
                                if (GameData.acceptance[floor][slot] == 100) {
                                    if (GameData.coins < 999999999) {
                                        GameData.coins += GameData.brandPrices[floor][slot];
                                        GameData.statistics[9] += GameData.brandPrices[floor][slot];
                                    }
                                } else {
                                    if ((random.nextInt() >>> 1) % 100 < GameData.acceptance[floor][slot]
                                            && GameData.coins < 999999999) {
                                        GameData.coins += GameData.brandPrices[floor][slot];
                                        GameData.statistics[9] += GameData.brandPrices[floor][slot];
                                    }
                                }
                            }
                        }
                    }
                }

                // The timer restarts from now, not from the due time, and at most one payout
                // happens per call. Time that passes beyond incomeInterval is never paid for.
                GameData.lastIncomeTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Called per tick. It advances the month every 60 s and runs the timed events, panels, drains
     * and incomes in a fixed order.
     */
    private void updateEvents() {
        if (System.currentTimeMillis() - GameData.monthStartTime >= 60000) {
            if (GameData.monthIndex < 12) {
                GameData.monthIndex = GameData.monthIndex + 1;
                if (GameData.monthIndex == 1) {
                    midlet.music.stop();
                    midlet.music.load("chuntian");
                    midlet.music.start();
                } else if (GameData.monthIndex == 5) {
                    midlet.music.stop();
                    midlet.music.load("qiutian");
                    midlet.music.start();
                } else if (GameData.monthIndex == 9) {
                    midlet.music.stop();
                    midlet.music.load("dongtian");
                    midlet.music.start();
                }
                GameData.monthStartTime = System.currentTimeMillis();
            } else {
                // Going from month 12 back to 1 takes this branch, which skips the month-1 switch
                // above, so the spring music is loaded here too. Clearing yearReportState lets the
                // year report show again next month 12.
                GameData.yearCount = GameData.yearCount + 1;
                GameData.monthIndex = 1;
                midlet.music.stop();
                midlet.music.load("chuntian");
                midlet.music.start();

                yearReportState = 0;
                GameData.monthStartTime = System.currentTimeMillis();
            }
        }


        // Each panel check below first tests panelOpen, so at most one panel opens per call. A
        // check that is skipped waits for a later call, which makes the order of these blocks
        // their priority.
        if (!GameRenderer.panelOpen) {
            if (GameData.auctionFloor > 2) {
                // This fires once per floor won. For example, auctionFloor 4 uses flag index 1 and
                // panel 34.
                if (GameData.newFloorShown[GameData.auctionFloor - 3] < 0) {
                    GameData.newFloorShown[GameData.auctionFloor - 3] = 0;
                    GameRenderer.panelOpen = true;
                    GameRenderer.messageIndex = 32 + GameData.auctionFloor - 2;
                }
            }
        }


        // Mood rises 2 per 80 ticks up to 100 while spriteShown[0][0] is built. Otherwise it falls 1
        // per 80 ticks with no lower limit.
        if (GameData.spriteShown[0][0] > -1) {
            if (GameData.happiness < 100) {
                if (tick % 80 == 0) {
                    GameData.happiness = GameData.happiness + 2;
                    if (GameData.happiness > 100) {
                        GameData.happiness = 100;
                    }
                }
            }
        } else {
            if (GameData.happiness > 0) {
                if (tick % 80 == 0) {
                    GameData.happiness = GameData.happiness - 1;
                }
            }
        }


        // A value of 0 in alarmStartTime means no start time. It is stamped once, when spriteShown[0][1] first
        // becomes nonzero, and cleared whenever that cell is 0 again.
        if (GameData.spriteShown[0][1] == 0) {
            alarmStartTime = 0;
        } else {
            if (alarmStartTime == 0) {
                alarmStartTime = System.currentTimeMillis();
            }
        }

        if (GameData.thiefAlarm) {
            if (alarmStartTime != 0) {
                if (penaltyLevel < 2) {
                    // Each step restarts alarmStartTime. Level 0 is reached after 20 s, level 1 after 40 s,
                    // and level 2 after 60 s.
                    if (System.currentTimeMillis() - alarmStartTime >= 20000) {
                        alarmStartTime = System.currentTimeMillis();
                        penaltyLevel += 1;
                    }
                }

                if (tick % 25 == 0) {
                    if (penaltyLevel == 0) {
                        if (GameData.popularity > 0) {
                            GameData.popularity = GameData.popularity - 1;
                        }
                    } else if (penaltyLevel == 1) {
                        if (GameData.popularity > 1) {
                            GameData.popularity = GameData.popularity - 2;
                        }
                    } else if (penaltyLevel == 2) {
                        // At level 2, popularity that cannot cover the full 3 is set to 0 instead.
                        if (GameData.popularity > 2) {
                            GameData.popularity = GameData.popularity - 3;
                        } else {
                            GameData.popularity = 0;
                        }
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 7) {
                // interviewOffered latches the month-7 event so it fires once per month 7. The latch is
                // cleared in any other month, but only in calls where no panel is open.
                if (interviewOffered == 0) {
                    GameData.interviewInvited = true;

                    GameRenderer.panelOpen = true;
                    GameRenderer.messageIndex = 14;
                    interviewOffered = 1;
                }
            } else {
                if (GameData.monthIndex != 7) {
                    interviewOffered = 0;
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 4) {
                if (auctionOffered == 0) {
                    // With 6 or more rooms the latch is left unset, so the check repeats on every
                    // call during month 4 without firing.
                    if (GameData.auctionFloor < 6) {
                        GameData.auctionInvited = true;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 15;
                        auctionOffered = 1;
                    }
                }
            } else {
                if (GameData.monthIndex != 4) {
                    auctionOffered = 0;
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            // The timer starts once 60 s have passed since alarmStartTime was stamped. It does not start
            // while a panel is open.
            if (!GameData.thiefAlarm && alarmStartTime != 0) {
                if (System.currentTimeMillis() - alarmStartTime >= 60000) {
                    GameData.thiefAlarm = true;
                    GameRenderer.panelOpen = true;
                    GameRenderer.messageIndex = 28;
                }
            }
        }


        // For seasonalOffers, -1 means not yet shown, 0 pending and 1 answered. Entering a season month
        // resets the other seasons' entries, so they can show again in their own months.
        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 3) {

                if (GameData.seasonalOffers[1][0] > 0) {
                    GameData.seasonalOffers[1][0] = -1;
                    GameData.seasonalOffers[2][0] = -1;
                    GameData.seasonalOffers[3][0] = -1;
                    GameRenderer.panelOpen = false;
                }


                if (GameData.seasonalOffers[0][0] == -1) {
                    GameData.seasonalOffers[0][0] = 0;
                    GameRenderer.panelOpen = true;
                    GameRenderer.messageIndex = 23;
                    offerIndex = 0;
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 5) {

                if (GameData.seasonalOffers[0][0] > 0) {
                    GameData.seasonalOffers[0][0] = -1;
                    GameData.seasonalOffers[2][0] = -1;
                    GameData.seasonalOffers[3][0] = -1;
                    GameRenderer.panelOpen = false;
                }


                if (GameData.seasonalOffers[1][0] == -1) {
                    GameData.seasonalOffers[1][0] = 0;
                    GameRenderer.panelOpen = true;
                    GameRenderer.messageIndex = 24;
                    offerIndex = 1;
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 10) {

                if (GameData.seasonalOffers[0][0] > 0) {
                    GameData.seasonalOffers[0][0] = -1;
                    GameData.seasonalOffers[1][0] = -1;
                    GameData.seasonalOffers[3][0] = -1;
                    GameRenderer.panelOpen = false;
                }


                if (GameData.seasonalOffers[2][0] == -1) {
                    GameData.seasonalOffers[2][0] = 0;
                    GameRenderer.panelOpen = true;
                    GameRenderer.messageIndex = 25;
                    offerIndex = 2;
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 12) {

                if (GameData.seasonalOffers[0][0] > 0) {
                    GameData.seasonalOffers[0][0] = -1;
                    GameData.seasonalOffers[1][0] = -1;
                    GameData.seasonalOffers[2][0] = -1;
                    GameRenderer.panelOpen = false;
                }


                if (GameData.seasonalOffers[3][0] == -1) {
                    GameData.seasonalOffers[3][0] = 0;
                    GameRenderer.panelOpen = true;
                    GameRenderer.messageIndex = 26;
                    offerIndex = 3;
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            // Reward, card, tile and enemy tiers share one pattern. Column 0 is negative while
            // pending, and column 1 is the popularity threshold. Reaching a tier also marks every
            // lower tier as done, so a skipped lower tier never fires later.
            if (GameData.oversightFines[0][0] < 0) {
                if (GameData.popularity >= GameData.oversightFines[0][1]) {
                    GameData.oversightFines[0][0] = 0;
                    // When spriteShown[0][2] is not negative, the tier is consumed without a charge
                    // or a panel. Coins have no floor here and can go negative.
                    if (GameData.spriteShown[0][2] < 0) {
                        GameData.coins -= 2000;
                        // statistics[8] is the total spent, and year-end uses it as statistics[10]
                        // = statistics[9] - statistics[8].
                        GameData.statistics[7] += 2000;
                        GameData.statistics[8] += 2000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 18;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.oversightFines[1][0] < 0) {
                if (GameData.popularity >= GameData.oversightFines[1][1]) {
                    GameData.oversightFines[0][0] = 0;
                    GameData.oversightFines[1][0] = 0;
                    if (GameData.spriteShown[0][2] < 0) {
                        GameData.coins -= 2000;
                        GameData.statistics[7] += 2000;
                        GameData.statistics[8] += 2000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 18;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.oversightFines[2][0] < 0) {
                if (GameData.popularity >= GameData.oversightFines[2][1]) {
                    GameData.oversightFines[0][0] = 0;
                    GameData.oversightFines[1][0] = 0;
                    GameData.oversightFines[2][0] = 0;
                    if (GameData.spriteShown[0][2] < 0) {
                        GameData.coins -= 2000;
                        GameData.statistics[7] += 2000;
                        GameData.statistics[8] += 2000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 18;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.disorderFines[0][0] < 0) {
                if (GameData.popularity >= GameData.disorderFines[0][1]) {
                    GameData.disorderFines[0][0] = 0;
                    if (GameData.spriteShown[0][2] < 0) {
                        GameData.coins -= 3000;
                        GameData.statistics[7] += 3000;
                        GameData.statistics[8] += 3000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 19;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.disorderFines[1][0] < 0) {
                if (GameData.popularity >= GameData.disorderFines[1][1]) {
                    GameData.disorderFines[0][0] = 0;
                    GameData.disorderFines[1][0] = 0;
                    if (GameData.spriteShown[0][2] < 0) {
                        GameData.coins -= 3000;
                        GameData.statistics[7] += 3000;
                        GameData.statistics[8] += 3000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 19;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.disorderFines[2][0] < 0) {
                if (GameData.popularity >= GameData.disorderFines[2][1]) {
                    GameData.disorderFines[0][0] = 0;
                    GameData.disorderFines[1][0] = 0;
                    GameData.disorderFines[2][0] = 0;
                    if (GameData.spriteShown[0][2] < 0) {
                        GameData.coins -= 3000;
                        GameData.statistics[7] += 3000;
                        GameData.statistics[8] += 3000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 19;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.mistakeFines[0][0] < 0) {
                if (GameData.popularity >= GameData.mistakeFines[0][1]) {
                    GameData.mistakeFines[0][0] = 0;
                    if (GameData.spriteShown[0][2] < 0) {
                        GameData.coins -= 5000;
                        GameData.statistics[7] += 5000;
                        GameData.statistics[8] += 5000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 20;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.mistakeFines[1][0] < 0) {
                if (GameData.popularity >= GameData.mistakeFines[1][1]) {
                    GameData.mistakeFines[0][0] = 0;
                    GameData.mistakeFines[1][0] = 0;
                    if (GameData.spriteShown[0][2] < 0) {
                        GameData.coins -= 5000;
                        GameData.statistics[7] += 5000;
                        GameData.statistics[8] += 5000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 20;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.mistakeFines[2][0] < 0) {
                if (GameData.popularity >= GameData.mistakeFines[2][1]) {
                    GameData.mistakeFines[0][0] = 0;
                    GameData.mistakeFines[1][0] = 0;
                    GameData.mistakeFines[2][0] = 0;
                    if (GameData.spriteShown[0][2] < 0) {
                        GameData.coins -= 5000;
                        GameData.statistics[7] += 5000;
                        GameData.statistics[8] += 5000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 20;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.accidentFines[0][0] < 0) {
                if (GameData.popularity >= GameData.accidentFines[0][1]) {
                    GameData.accidentFines[0][0] = 0;
                    if (GameData.spriteShown[0][2] < 0) {
                        GameData.coins -= 10000;
                        GameData.statistics[7] += 10000;
                        GameData.statistics[8] += 10000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 21;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.accidentFines[1][0] < 0) {
                if (GameData.popularity >= GameData.accidentFines[1][1]) {
                    GameData.accidentFines[0][0] = 0;
                    GameData.accidentFines[1][0] = 0;
                    if (GameData.spriteShown[0][2] < 0) {
                        GameData.coins -= 10000;
                        GameData.statistics[7] += 10000;
                        GameData.statistics[8] += 10000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 21;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.staffWalkOut[0] < 0) {
                if (GameData.staffWalkOut[1] > 1) {
                    GameData.staffWalkOut[0] = 0;
                    if (GameData.spriteShown[0][2] < 0) {
                        // The loop runs to unlocked.length, so every spriteShown row and hireTimes
                        // must have at least that many slots. Any slot whose row-0 cell is 0 is
                        // emptied on every floor and locked again.
                        for (int slot = 0; slot < GameData.unlocked.length; slot++) {
                            if (GameData.spriteShown[0][slot] == 0) {

                                for (int floor = 0; floor < GameData.spriteShown.length; floor++) {
                                    GameData.spriteShown[floor][slot] = -1;
                                }


                                // Emptying slot 1 clears alarmStartTime, which stops the penalty drain and
                                // keeps the timer from starting.
                                if (slot == 1) {
                                    alarmStartTime = 0;
                                }

                                GameData.hireTimes[slot][0] = 0;
                                GameData.unlocked[slot] = false;
                            }
                        }
                        GameRenderer.panelOpen = true;
                        GameRenderer.messageIndex = 22;
                    }
                }
            }
        }


        // Each block rechecks panelOpen, so a panel opened earlier in this call skips this income
        // for this tick. The amounts per 100 ticks are 3, 4, 5, 6 and 6 by factory, and 3 for
        // spriteShown[0][3].
        if (!GameRenderer.panelOpen) {
            if (GameData.activityState[0] > -1) {
                if (GameData.popularity < 99999999) {
                    if (tick % 100 == 0) {
                        GameData.popularity = GameData.popularity + 3;
                    }
                }
            }
        }

        if (!GameRenderer.panelOpen) {
            if (GameData.activityState[1] > -1) {
                if (GameData.popularity < 99999999) {
                    if (tick % 100 == 0) {
                        GameData.popularity = GameData.popularity + 4;
                    }
                }
            }
        }

        if (!GameRenderer.panelOpen) {
            if (GameData.activityState[2] > -1) {
                if (GameData.popularity < 99999999) {
                    if (tick % 100 == 0) {
                        GameData.popularity = GameData.popularity + 5;
                    }
                }
            }
        }

        if (!GameRenderer.panelOpen) {
            if (GameData.activityState[3] > -1) {
                if (GameData.popularity < 99999999) {
                    if (tick % 100 == 0) {
                        GameData.popularity = GameData.popularity + 6;
                    }
                }
            }
        }

        if (!GameRenderer.panelOpen) {
            if (GameData.activityState[4] > -1) {
                if (GameData.popularity < 99999999) {
                    if (tick % 100 == 0) {
                        GameData.popularity = GameData.popularity + 6;
                    }
                }
            }
        }

        if (!GameRenderer.panelOpen) {
            if (GameData.spriteShown[0][3] > -1) {
                if (GameData.popularity < 99999999) {
                    if (tick % 100 == 0) {
                        GameData.popularity = GameData.popularity + 3;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 12) {
                // This runs once per year, at the first call in month 12 with no panel open.
                if (yearReportState == 0) {
                    yearReportOpen = true;
                    yearReportState = 1;
                    GameRenderer.panelOpen = true;
                    GameRenderer.messageIndex = 29;


                    // Only the rents of the first auctionFloor - 1 floors are summed, at most 5. For
                    // example, auctionFloor 4 adds floorRents[0..2].
                    for (int room = 0; room < GameData.auctionFloor - 1; room++) {
                        if (room < 5) {
                            // statistics[1] and statistics[3] are added to, not set, so whatever
                            // they held before is included in the charge.
                            GameData.statistics[1] += GameData.floorRents[room];
                        }
                    }


                    GameData.statistics[8] += GameData.statistics[1];
                    GameData.coins -= GameData.statistics[1];


                    for (int floor = 0; floor < GameData.counterState.length; floor++) {
                        for (int slot = 0; slot < GameData.counterState[floor].length; slot++) {
                            if (GameData.counterState[floor][slot] > -1) {
                                GameData.statistics[3] += GameData.counterUpkeep[floor][slot];
                            }
                        }
                    }


                    GameData.statistics[8] += GameData.statistics[3];
                    GameData.coins -= GameData.statistics[3];


                    // statistics[0] records coins after both charges.
                    GameData.statistics[0] = GameData.coins;
                    GameData.statistics[10] = GameData.statistics[9] - GameData.statistics[8];
                }
            }
        }
    }

    /**
     * Each case accepts a negative device key code and a second positive code. GameRenderer popups
     * take priority over menu and submenu actions.
     */
    private void handleTutorialKey(int keyCode) {
        switch (keyCode) {
            case -7:
                // With no popup and no submenu open, this key opens the game menu. It only does so
                // once tutorialStep is above 0 and no animation is running, and the menu opens in the
                // free view.
                if (!GameRenderer.detailOpen && !GameRenderer.panelOpen && !pageOpen) {
                    // 无弹窗：打开游戏菜单
                    if (!animating && GameData.tutorialStep > 0) {
                        optionsOpen = true;
                        freeView = true;
                    }
                } else if (menuIndex == 7) {
                    if (GameData.tutorialStep == 8) {
                        pageOpen = false;
                        GameRenderer.detailOpen = false;
                    } else {
                        GameRenderer.detailOpen = true;
                        GameData.tutorialStep = 15;
                    }
                } else if (menuIndex == 6) {
                    if (GameData.tutorialStep == 6) {
                        pageOpen = false;
                        GameRenderer.detailOpen = false;
                    } else {
                        GameRenderer.detailOpen = true;
                        GameData.tutorialStep = 15;
                    }
                } else if (menuIndex == 5 && !GameRenderer.detailOpen && !GameRenderer.panelOpen) {
                    if (pageOpen) {
                        pageOpen = false;
                    } else if (!animating) {
                        optionsOpen = true;
                        freeView = true;
                    }
                } else if (editingPrice) {
                    // 携带状态下
                    if (GameRenderer.detailOpen) {
                        // 有弹窗：关闭信息
                        GameRenderer.detailOpen = false;
                    } else {
                        // 无弹窗：结束携带
                        editingPrice = false;
                        GameRenderer.detailOpen = true;
                        GameData.tutorialStep = 4;
                        nextState = 6;
                    }
                } else if (GameRenderer.panelOpen) {
                    // 有子界面：关闭
                    GameRenderer.panelOpen = false;
                } else if (pageOpen && !GameRenderer.detailOpen) {
                    // 退出二级界面
                    pageOpen = false;
                } else if (!pageOpen && !GameRenderer.detailOpen && !animating) {
                    optionsOpen = true;
                    freeView = true;
                }
                break;
            case -4:
            case 104:
                // 右箭头（-4）
                if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                } else if (!freeView && !animating && !pageOpen && wipeCtr == 0) {
                    // 进入动画
                    heldKey = -4;
                    animating = true;
                } else if (freeView && !pageOpen) {
                    heldKey = -4;
                }

                // 二级界面内的选择
                if (pageOpen) {
                    // The submenu step runs after the movement above. Cases 0, 1 and 6 ignore the
                    // key while a popup is open, and case 8 acts only while editingPrice.
                    switch (menuIndex) {
                        case 0:
                            if (!GameRenderer.detailOpen && !GameRenderer.panelOpen) {
                                // counterIndex runs from 0 to 4 and wraps, so the description row
                                // for the current level needs at least five entries. The text is
                                // rewrapped on every change.
                                if (counterIndex < 4) {
                                    ++counterIndex;
                                    textLines = TextWrapper.wrap(GameData.descriptions[GameData.currentLevel][counterIndex], GameData.font, 126, "~");
                                } else {
                                    counterIndex = 0;
                                    textLines = TextWrapper.wrap(GameData.descriptions[GameData.currentLevel][counterIndex], GameData.font, 126, "~");
                                }
                            }
                            break;
                        case 1:
                            if (!GameRenderer.detailOpen && !GameRenderer.panelOpen) {
                                // honourIndex is bounded by awardTitles.length but indexes awardConditions, so
                                // awardConditions must be at least that long.
                                if (honourIndex < GameData.awardTitles.length - 1) {
                                    ++honourIndex;
                                    tickerX = 0;
                                    textLines = TextWrapper.wrap(GameData.awardConditions[honourIndex], GameData.font, 126, "~");
                                } else {
                                    honourIndex = 0;
                                    tickerX = 0;
                                    textLines = TextWrapper.wrap(GameData.awardConditions[honourIndex], GameData.font, 126, "~");
                                }
                            }
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            break;
                        case 6:
                            if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                // staffIndex wraps over staffCosts.length, and tickerX is reset to
                                // 0 on every change.
                                if (staffIndex < GameData.staffCosts.length - 1) {
                                    ++staffIndex;
                                    tickerX = 0;
                                } else {
                                    staffIndex = 0;
                                    tickerX = 0;
                                }
                            }
                            break;
                        case 7:
                            break;
                        case 8:
                            if (!editingPrice) {
                                break;
                            } else {
                                // 携带状态
                                if (GameData.acceptance[GameData.currentLevel][itemSlot] > 0) {
                                    if (GameData.researchState[GameData.currentLevel][itemSlot] > 0) {
                                        GameData.brandPrices[GameData.currentLevel][itemSlot] = GameData.brandPrices[GameData.currentLevel][itemSlot] + 200;
                                    } else if (GameData.counterState[GameData.currentLevel][itemSlot] == 0) {
                                        GameData.productPrices[GameData.currentLevel][itemSlot] = GameData.productPrices[GameData.currentLevel][itemSlot] + 100;
                                    }

                                    GameData.acceptance[GameData.currentLevel][itemSlot] = GameData.acceptance[GameData.currentLevel][itemSlot] - 10;
                                }
                            }
                            break;
                    }
                }
                break;

            case -3:
            case 102:
                // 左箭头（-3）
                if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                } else if (!freeView && !animating && !pageOpen && wipeCtr == 0) {
                    // 进入动画
                    heldKey = -3;
                    animating = true;
                } else if (freeView && !pageOpen) {
                    heldKey = -3;
                }

                // 二级界面内的选择
                if (pageOpen) {
                    switch (menuIndex) {
                        case 0:
                            if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                if (counterIndex > 0) {
                                    --counterIndex;
                                    textLines = TextWrapper.wrap(GameData.descriptions[GameData.currentLevel][counterIndex], GameData.font, 126, "~");
                                } else {
                                    counterIndex = 4;
                                    textLines = TextWrapper.wrap(GameData.descriptions[GameData.currentLevel][counterIndex], GameData.font, 126, "~");
                                }
                            }
                            break;
                        case 1:
                            if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                if (honourIndex > 0) {
                                    --honourIndex;
                                    tickerX = 0;
                                    textLines = TextWrapper.wrap(GameData.awardConditions[honourIndex], GameData.font, 126, "~");
                                } else {
                                    honourIndex = GameData.awardTitles.length - 1;
                                    tickerX = 0;
                                    textLines = TextWrapper.wrap(GameData.awardConditions[honourIndex], GameData.font, 126, "~");
                                }
                            }
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            break;
                        case 6:
                            if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                if (staffIndex > 0) {
                                    --staffIndex;
                                    tickerX = 0;
                                } else {
                                    staffIndex = GameData.staffCosts.length - 1;
                                    tickerX = 0;
                                }
                            }
                            break;
                        case 7:
                            break;
                        case 8:
                            if (!editingPrice) {
                                break;
                            } else {
                                // 携带状态
                                if (GameData.acceptance[GameData.currentLevel][itemSlot] < 100) {
                                    if (GameData.researchState[GameData.currentLevel][itemSlot] > 0) {
                                        GameData.brandPrices[GameData.currentLevel][itemSlot] = GameData.brandPrices[GameData.currentLevel][itemSlot] - 200;
                                    } else if (GameData.counterState[GameData.currentLevel][itemSlot] == 0) {
                                        GameData.productPrices[GameData.currentLevel][itemSlot] = GameData.productPrices[GameData.currentLevel][itemSlot] - 100;
                                    }
                                    GameData.acceptance[GameData.currentLevel][itemSlot] = GameData.acceptance[GameData.currentLevel][itemSlot] + 10;
                                }
                            }
                            break;
                    }
                }
                break;

            case -2:
            case 98:
                // With a popup open, this key scrolls it instead. The submenu step below still
                // runs, but its cases skip while a popup is open.
                if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                    GameRenderer.nextPage();
                } else if (!GameRenderer.detailOpen && !GameRenderer.panelOpen) {
                    if (optionsOpen) {
                        // In the game menu, dialogIndex wraps around icons.length.
                        if (dialogIndex < icons.length - 1) {
                            ++dialogIndex;
                        } else {
                            dialogIndex = 0;
                        }
                    } else if ((freeView) && !pageOpen) {
                        heldKey = -2;
                    }
                }

                // 二级界面内的选择
                if (pageOpen) {
                    switch (menuIndex) {
                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                // Rows are shown through a window. goalRow is the cursor row inside
                                // it (0 to 2) and goalTop is how far the window has scrolled,
                                // so each step here leaves goalIndex minus goalTop minus goalRow
                                // unchanged. Example: at goalIndex 2 with goalRow 2, one more step
                                // gives goalIndex 3, goalRow 2, goalTop 1.
                                if (goalIndex < GameData.goalNames.length - 1) {
                                    ++goalIndex;
                                    tickerX = 0;
                                    if (goalRow < 2) {
                                        ++goalRow;
                                    } else {
                                        ++goalTop;
                                    }
                                }
                            }
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                // researchIndex wraps over the item status row of the current level.
                                if (researchIndex < GameData.researchState[GameData.currentLevel].length - 1) {
                                    ++researchIndex;
                                } else {
                                    researchIndex = 0;
                                }
                            }
                            break;
                        case 6:
                            break;
                        case 7:
                            if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                if (activityIndex < GameData.activityCosts.length - 1) {
                                    ++activityIndex;
                                    tickerX = 0;
                                } else {
                                    activityIndex = 0;
                                    tickerX = 0;
                                }
                            }
                            break;
                        case 8:
                            if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                                break;
                            }
                            if (editingPrice) {
                                break;
                            } else {
                                // 未携带状态
                                if (itemSlot < GameData.slotsPerLevel[GameData.currentLevel].length - 1) {
                                    ++itemSlot;
                                } else {
                                    itemSlot = 0;
                                }
                            }
                            break;
                    }
                }
                break;
            case -6:
            case -5:
            case 103:
                if (optionsOpen) {
                    // An open panel is closed first, so a second press is needed to run the chosen
                    // menu item.
                    if (GameRenderer.panelOpen) {
                        GameRenderer.panelOpen = false;
                        break;
                    }

                    // Item 0 closes the menu and only focuses the reel once tutorialStep is above
                    // 1. Items 1 and 2 stop the music and set scene 8, with 6 or 4 as the next
                    // scene. Item 3 saves and shows panel 37, and item 4 sets quitPromptOpen.
                    switch (dialogIndex) {
                        case 0:
                            // 关闭菜单
                            optionsOpen = false;
                            if (GameData.tutorialStep > 1) {
                                freeView = false;
                            }
                            break;
                        case 1:
                            SceneState.next = 6;
                            midlet.music.stop();
                            SceneState.current = 8;
                            break;
                        case 2:
                            SceneState.next = 4;
                            midlet.music.stop();
                            SceneState.current = 8;
                            break;
                        case 3:
                            // 存档功能
                            saveState();
                            GameRenderer.panelOpen = true;
                            GameRenderer.messageIndex = 37;
                            break;
                        case 4:
                            quitPromptOpen = true;
                            break;
                    }
                    // This break leaves the whole handler, so the fire key never reaches the state
                    // chain while the game menu is open.
                    break;
                } else {
                    // The fire key walks a chain over GameData.tutorialStep. In most states an open panel
                    // is closed first, then an open info popup. Only the menu choice named for
                    // that state goes ahead, and other choices open the info popup with state 15.
                    if (GameData.tutorialStep == 0) {
                        GameData.tutorialStep = 1;
                        nextState = 0;
                        GameRenderer.detailOpen = false;
                    } else if (GameData.tutorialStep == 1) {
                        if (freeView && !pageOpen) {
                            freeView = false;
                            GameRenderer.detailOpen = true;
                        } else if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.detailOpen) {
                            if (menuIndex == 0 && pageOpen) {
                                // A building can be bought only while its status is negative.
                                // Popularity is checked before coins, and each shortfall opens its
                                // own panel. Success sets the status to 0, records firstBuildTime
                                // only once, and moves to state 2 with nextState 8.
                                if (GameData.counterState[GameData.currentLevel][counterIndex] < 0) {
                                    if (GameData.popularity >= GameData.popularityNeeded[GameData.currentLevel][counterIndex]) {
                                        if (GameData.coins >= GameData.counterCosts[GameData.currentLevel][counterIndex]) {
                                            GameData.counterState[GameData.currentLevel][counterIndex] = 0;
                                            if (GameData.firstBuildTime == 0) {
                                                GameData.firstBuildTime = System.currentTimeMillis();
                                            }

                                            GameData.counterBought = true;
                                            GameRenderer.detailOpen = true;
                                            GameData.tutorialStep = 2;
                                            nextState = 8;
                                            // Every purchase is added to statistics[8]. The second
                                            // total depends on the kind: 5 for counters, 2 for
                                            // staff, 4 for activities, 6 for research.
                                            GameData.coins -= GameData.counterCosts[GameData.currentLevel][counterIndex];
                                            GameData.statistics[8] += GameData.counterCosts[GameData.currentLevel][counterIndex];
                                            GameData.statistics[5] += GameData.counterCosts[GameData.currentLevel][counterIndex];
                                        } else {
                                            // 资金不足！
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.messageIndex = 1;
                                        }
                                    } else {
                                        // 人气不足
                                        GameData.messages[7]
                                                = "至少需要人气：" + GameData.popularityNeeded[GameData.currentLevel][counterIndex];
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.messageIndex = 7;
                                    }
                                }
                            } else if (menuIndex == 0) {
                                // Entering submenu 0 clears textLines. The left and right keys
                                // wrap it again from the selected description.
                                pageOpen = true;
                                freeView = true;
                                textLines = null;
                            } else {
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.detailOpen = false;
                        }

                    } else if (GameData.tutorialStep == 2) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.detailOpen) {
                            // Same purchase as in state 1, but it leaves the state unchanged. A
                            // building that is already bought shows panel 0 instead.
                            if (menuIndex == 0 && pageOpen) {
                                if (GameData.counterState[GameData.currentLevel][counterIndex] < 0) {
                                    if (GameData.popularity >= GameData.popularityNeeded[GameData.currentLevel][counterIndex]) {
                                        if (GameData.coins >= GameData.counterCosts[GameData.currentLevel][counterIndex]) {
                                            GameData.counterState[GameData.currentLevel][counterIndex] = 0;
                                            if (GameData.firstBuildTime == 0) {
                                                GameData.firstBuildTime = System.currentTimeMillis();
                                                GameData.counterBought = true;
                                            }
                                            GameData.coins -= GameData.counterCosts[GameData.currentLevel][counterIndex];
                                            GameData.statistics[8] += GameData.counterCosts[GameData.currentLevel][counterIndex];
                                            GameData.statistics[5] += GameData.counterCosts[GameData.currentLevel][counterIndex];
                                        } else {
                                            // 资金不足！
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.messageIndex = 1;
                                        }
                                    } else {
                                        // 人气不足
                                        GameData.messages[7]
                                                = "至少需要人气：" + GameData.popularityNeeded[GameData.currentLevel][counterIndex];
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.messageIndex = 7;
                                    }
                                } else {
                                    GameRenderer.panelOpen = true;
                                    GameRenderer.messageIndex = 0;
                                }
                            } else if (menuIndex == 8 && pageOpen) {
                                // Editing starts only when the counter's counterState is not
                                // negative. The current load is copied into savedPrice: brandPrices when
                                // researchState is positive, otherwise productPrices. Acceptance is
                                // copied alongside it.
                                if (!editingPrice) {
                                    if (GameData.counterState[GameData.currentLevel][itemSlot] > -1) {
                                        editingPrice = true;
                                        GameRenderer.detailOpen = true;
                                        GameData.tutorialStep = 3;

                                        if (GameData.researchState[GameData.currentLevel][itemSlot] > 0) {
                                            savedPrice = GameData.brandPrices[GameData.currentLevel][itemSlot];
                                        } else {
                                            savedPrice = GameData.productPrices[GameData.currentLevel][itemSlot];
                                        }
                                        savedAcceptance = GameData.acceptance[GameData.currentLevel][itemSlot];
                                    } else {
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.messageIndex = 5;
                                    }
                                }
                            } else if (menuIndex == 8 && !pageOpen) {
                                pageOpen = true;
                                freeView = true;
                                textLines = null;
                            } else {
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.detailOpen = false;
                        }

                    } else if (GameData.tutorialStep == 3) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.detailOpen) {
                            // Ending a carry here gives state 4 with nextState 6, the same result
                            // as the -7 key while editingPrice.
                            if (menuIndex == 8 && pageOpen) {
                                if (editingPrice) {
                                    editingPrice = false;
                                    GameRenderer.detailOpen = true;
                                    GameData.tutorialStep = 4;
                                    nextState = 6;
                                }
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.detailOpen = false;
                        }

                    } else if (GameData.tutorialStep == 4) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.detailOpen) {
                            if (menuIndex == 6 && !pageOpen) {
                                pageOpen = true;
                                freeView = true;
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 5;
                            } else {
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.detailOpen = false;
                        }

                    } else if (GameData.tutorialStep == 5) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.detailOpen) {
                            if (menuIndex == 6 && pageOpen) {
                                if (GameData.spriteShown[0][staffIndex] < 0) {
                                    // 资金判断
                                    if (GameData.coins >= GameData.staffCosts[staffIndex]) {
                                        GameData.coins -= GameData.staffCosts[staffIndex];
                                        GameData.statistics[2] += GameData.staffCosts[staffIndex];
                                        GameData.statistics[8] += GameData.staffCosts[staffIndex];
                                        // Entry 1 resets alarmStartTime, clears the shared
                                        // thiefAlarm and counts the purchase in hireCounts[1].
                                        // penaltyLevel goes back to -1, its initial value.
                                        if (staffIndex == 1) {
                                            alarmStartTime = 0;
                                            GameData.thiefAlarm = false;
                                            ++GameData.hireCounts[1];

                                            penaltyLevel = -1;
                                        }
                                        if (staffIndex == 3) {
                                            GameData.greeterHires += 1;
                                        }
                                        // Tech status is kept per level. The purchase marks this
                                        // column as started (0) in every level row, not only the
                                        // current one.
                                        for (int i = 0; i < GameData.spriteShown.length; i++) {
                                            GameData.spriteShown[i][staffIndex] = 0;
                                        }

                                        GameRenderer.detailOpen = true;
                                        GameData.tutorialStep = 6;
                                        nextState = 7;
                                        // Both timestamp slots start equal to the purchase time.
                                        // The actor runs for the first duration listed for this
                                        // entry.
                                        GameData.hireTimes[staffIndex][0] = System.currentTimeMillis();
                                        GameData.hireTimes[staffIndex][1] = GameData.hireTimes[staffIndex][0];
                                        sprites[staffIndex].setAction(GameData.tutorialHireActions[staffIndex][0]);

                                        // Buying entry 3 also starts entry 4 at once. costs,
                                        // timestamps, tutorialHireActions and sprite therefore need an index
                                        // past 3, and every level row is marked for entry 4 as
                                        // well.
                                        if (staffIndex == 3) {
                                            // 同时开始下一项
                                            for (int i = 0; i < GameData.spriteShown.length; i++) {
                                                GameData.spriteShown[i][staffIndex + 1] = 0;
                                            }
                                            GameData.hireTimes[staffIndex + 1][0] = System.currentTimeMillis();
                                            GameData.hireTimes[staffIndex + 1][1] = GameData.hireTimes[staffIndex + 1][0];
                                            sprites[staffIndex + 1].setAction(GameData.tutorialHireActions[staffIndex + 1][0]);
                                        }
                                    } else {
                                        // 资金不足！
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.messageIndex = 1;
                                    }
                                } else {
                                    GameRenderer.panelOpen = true;
                                    GameRenderer.messageIndex = 12;
                                }
                            } else {
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.detailOpen = false;
                        }

                    } else if (GameData.tutorialStep == 6) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.detailOpen) {
                            if (menuIndex == 7 && !pageOpen) {
                                pageOpen = true;
                                freeView = true;
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 7;
                            } else {
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.detailOpen = false;
                        }

                    } else if (GameData.tutorialStep == 7) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.detailOpen) {
                            if (menuIndex == 7 && pageOpen) {
                                // activityIndex is the selected index into activityState, activityCosts and
                                // activityStartTimes. An activity can be bought only while its status is
                                // negative.
                                if (GameData.activityState[activityIndex] < 0) {
                                    // 资金判断
                                    if (GameData.coins >= GameData.activityCosts[activityIndex]) {
                                        GameData.coins -= GameData.activityCosts[activityIndex];
                                        GameData.statistics[8] += GameData.activityCosts[activityIndex];
                                        GameData.statistics[4] += GameData.activityCosts[activityIndex];
                                        GameData.activityState[activityIndex] = 0;
                                        GameData.activityStartTimes[activityIndex] = System.currentTimeMillis();

                                        GameRenderer.detailOpen = true;
                                        GameData.tutorialStep = 8;
                                        nextState = 5;
                                    } else {
                                        // 资金不足！
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.messageIndex = 1;
                                    }
                                } else {
                                    GameRenderer.panelOpen = true;
                                    GameRenderer.messageIndex = 9;
                                }
                            } else {
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.detailOpen = false;
                        }

                    } else if (GameData.tutorialStep == 8) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.detailOpen) {
                            if (menuIndex == 5 && !pageOpen) {
                                pageOpen = true;
                                freeView = true;
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 9;
                            } else {
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.detailOpen = false;
                        }

                    } else if (GameData.tutorialStep == 9) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.detailOpen) {
                            if (menuIndex == 5 && !pageOpen) {
                                pageOpen = true;
                                freeView = true;
                            } else if (menuIndex == 5 && pageOpen) {
                                // For item status, a negative value can be bought, 0 shows panel 3
                                // and a positive value shows panel 4. A negative building status
                                // for the same slot blocks the purchase with panel 5.
                                if (GameData.researchState[GameData.currentLevel][researchIndex] < 0) {
                                    if (GameData.counterState[GameData.currentLevel][researchIndex] < 0) {
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.messageIndex = 5;
                                    } else {
                                        // 资金判断
                                        if (GameData.coins >= GameData.researchCosts[GameData.currentLevel][researchIndex]) {
                                            // 开始生产
                                            GameData.researchState[GameData.currentLevel][researchIndex] = 0;
                                            GameData.coins -= GameData.researchCosts[GameData.currentLevel][researchIndex];
                                            GameData.statistics[8] += GameData.researchCosts[GameData.currentLevel][researchIndex];
                                            GameData.statistics[6] += GameData.researchCosts[GameData.currentLevel][researchIndex];
                                            GameData.researchStartTimes[GameData.currentLevel][researchIndex] = System.currentTimeMillis();

                                            GameRenderer.detailOpen = true;
                                            GameData.tutorialStep = 10;
                                            nextState = 2;
                                        } else {
                                            // 资金不足！
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.messageIndex = 1;
                                        }
                                    }
                                } else if (GameData.researchState[GameData.currentLevel][researchIndex] == 0) {
                                    GameRenderer.panelOpen = true;
                                    GameRenderer.messageIndex = 3;
                                } else if (GameData.researchState[GameData.currentLevel][researchIndex] > 0) {
                                    GameRenderer.panelOpen = true;
                                    GameRenderer.messageIndex = 4;
                                }
                            } else {
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.detailOpen = false;
                        }

                    } else if (GameData.tutorialStep == 10) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.detailOpen) {
                            if (menuIndex == 2 && !pageOpen) {
                                pageOpen = true;
                                freeView = true;
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 11;
                            } else {
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.detailOpen = false;
                        }

                    } else if (GameData.tutorialStep == 11) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (GameRenderer.detailOpen) {
                            GameRenderer.detailOpen = false;
                        }
                        // nextState is set to 1 on every press in state 11, whether or not a popup
                        // was closed.
                        nextState = 1;

                    } else if (GameData.tutorialStep == 12) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.detailOpen) {
                            if (menuIndex == 1 && !pageOpen) {
                                pageOpen = true;
                                freeView = true;
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 13;
                            } else {
                                GameRenderer.detailOpen = true;
                                GameData.tutorialStep = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.detailOpen = false;
                        }

                    } else if (GameData.tutorialStep == 13) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (GameRenderer.detailOpen) {
                            GameRenderer.detailOpen = false;
                        }
                    } else if (GameData.tutorialStep == 15) {
                        // In state 15 this key only dismisses the info popup. The state itself
                        // stays at 15 here.
                        GameRenderer.detailOpen = false;
                    } else if (GameData.tutorialStep == 14) {
                        // Closing the state 14 popup clears GameData.tutorialOn and stamps both
                        // GameData.tutorialEndTime and alarmStartTime with the current time.
                        if (GameRenderer.detailOpen) {
                            GameRenderer.detailOpen = false;
                            GameData.tutorialOn = false;
                            GameData.tutorialEndTime = System.currentTimeMillis();

                            alarmStartTime = System.currentTimeMillis();
                        }
                    }

                    // Ends the non-menu branch. Without it, execution would continue into the case
                    // for -1 below.
                    break;
                }

            case -1:
            case 116:
                if (GameRenderer.panelOpen || GameRenderer.detailOpen) {
                    GameRenderer.previousPage();
                } else if (!GameRenderer.detailOpen && !GameRenderer.panelOpen) {
                    if (optionsOpen) {
                        if (dialogIndex > 0) {
                            --dialogIndex;
                        } else {
                            dialogIndex = icons.length - 1;
                        }
                    } else {
                        if ((freeView) && !pageOpen) {
                            heldKey = -1;
                        }
                    }
                }

                // 二级界面内的选择
                if (pageOpen) {
                    switch (menuIndex) {
                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                // Mirror of the downward step: goalRow falls to 0 first, then
                                // goalTop drops. Nothing moves at goalIndex 0, so this list
                                // does not wrap, unlike the other submenus.
                                if (goalIndex > 0) {
                                    --goalIndex;
                                    tickerX = 0;

                                    if (goalRow > 0) {
                                        --goalRow;
                                    } else {
                                        --goalTop;
                                    }
                                }
                            }
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                if (researchIndex > 0) {
                                    --researchIndex;
                                } else {
                                    researchIndex = GameData.researchState[GameData.currentLevel].length - 1;
                                }
                            }
                            break;
                        case 6:
                            break;
                        case 7:
                            if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                if (activityIndex > 0) {
                                    --activityIndex;
                                    tickerX = 0;
                                } else {
                                    activityIndex = GameData.activityCosts.length - 1;
                                    tickerX = 0;
                                }
                            }
                            break;
                        case 8:
                            if (GameRenderer.detailOpen || GameRenderer.panelOpen) {
                                break;
                            }
                            if (editingPrice) {
                                break;
                            } else {
                                // 未携带状态
                                if (itemSlot > 0) {
                                    --itemSlot;
                                } else {
                                    itemSlot = GameData.slotsPerLevel[GameData.currentLevel].length - 1;
                                }
                            }
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }

	// 绘制游戏显示界面
	public final void paint(Graphics g) {
		// Helper methods draw through this field, so they may only run inside paint; it is cleared
		// again at the end.
		graphics = g;
		if (quitPromptOpen) {
			graphics.setColor(0);
			graphics.fillRect(0, 0, 176, 220);
			graphics.setColor(0xffffff);
			// The prompt's bottom edge sits at the screen centre.
			graphics.drawString("是否返回主菜单", 88, 110, Graphics.BOTTOM | Graphics.HCENTER);
			graphics.drawString("是", 1, 219, Graphics.BOTTOM | Graphics.LEFT);
			graphics.drawString("否", 175, 219, Graphics.BOTTOM | Graphics.RIGHT);
			return;
		}
		// Replace the loader before any mode uses loadingScreen this frame.
		if (needsInit) {
			loadingScreen = new LoadingScreen();
			needsInit = false;
		}
		if (optionsOpen) {
			// Counts frames while the game-over view is up. The early return skips the wipe
			// drawing at the end of paint.
			tick++;
			graphics.setColor(0);
			graphics.fillRect(0, 0, 176, 220);
			drawMenu();
			GameRenderer.drawInfoPanel(graphics);
			return;
		}
		// 0: 载入楼层资源
		if (mode == 0) {
			// Each paint runs one stage and advances progress by 2. Heavy loads are spread across
			// frames so the loading bar keeps moving. Stages test exact even values, so progress
			// must start even; an odd value skips every load, passes 100 and never sets
			// loadEndTime. A stage that throws skips its increment and reruns on the next
			// paint, so a missing resource stalls loading at that stage.
			try {
				if (loadingScreen.progress < 30) {
					loadingScreen.progress += 2;
				} else if (loadingScreen.progress == 30) {
					// Drop the cover art before loading floor art so both are never held at once.
					if (mapImage != null) {
						mapImage = null;
						floorIcons = null;
						floorCaptions = null;
					}
					if (GameData.hasSave) {
						loadState();
						GameData.hasSave = false;
					}
					alarmStartTime = System.currentTimeMillis();
					// Even floors (0, 2, 4) share one background and odd floors share the other.
					if (GameData.currentLevel % 2 == 0) {
						floorBackground = Image.createImage("/game1/yiloubeijing.png");
					} else {
						floorBackground = Image.createImage("/erlou/erloubeijing.png");
					}
					panLimitX = 35;
					panLimitY = 5;
					// Only floors 0 to 4 have building sets. Floors 2 and 4 take slots 6 to 9 from
					// the shared set, and floors 1 and 3 reuse shared images 6 and 9 in slots 6
					// and 7.
					if (GameData.currentLevel == 0) {
						objectImages = new Image[10];
						for (int i = 0; i < objectImages.length; i++) {
							objectImages[i] = Image.createImage("/game1/jianzhu/jianzhu" + i + ".png");
						}
					} else if (GameData.currentLevel == 1) {
						objectImages = new Image[8];
						objectImages[0] = Image.createImage("/erlou/txu.png");
						objectImages[1] = Image.createImage("/erlou/neiyi.png");
						objectImages[2] = Image.createImage("/erlou/shizhuang.png");
						objectImages[3] = Image.createImage("/erlou/pixie.png");
						objectImages[4] = Image.createImage("/erlou/xizhuang.png");
						objectImages[5] = Image.createImage("/erlou/shizhuanga.png");
						objectImages[6] = Image.createImage("/game1/jianzhu/jianzhu6.png");
						objectImages[7] = Image.createImage("/game1/jianzhu/jianzhu9.png");
					} else if (GameData.currentLevel == 2) {
						objectImages = new Image[10];
						for (int i = 0; i < 6; i++) {
							objectImages[i] = Image.createImage("/sanlou/jianzhu" + i + ".png");
						}
						for (int i = 6; i < objectImages.length; i++) {
							objectImages[i] = Image.createImage("/game1/jianzhu/jianzhu" + i + ".png");
						}
					} else if (GameData.currentLevel == 3) {
						objectImages = new Image[8];
						objectImages[0] = Image.createImage("/silou/shoujidian.png");
						objectImages[1] = Image.createImage("/silou/zhaoxiangji.png");
						objectImages[2] = Image.createImage("/silou/diannaodian.png");
						objectImages[3] = Image.createImage("/silou/shexiangji.png");
						objectImages[4] = Image.createImage("/silou/bijiben.png");
						objectImages[5] = Image.createImage("/silou/zhuangshi.png");
						objectImages[6] = Image.createImage("/game1/jianzhu/jianzhu6.png");
						objectImages[7] = Image.createImage("/game1/jianzhu/jianzhu9.png");
					} else if (GameData.currentLevel == 4) {
						objectImages = new Image[10];
						for (int i = 0; i < 6; i++) {
							objectImages[i] = Image.createImage("/wulou/jianzhu" + i + ".png");
						}
						for (int i = 6; i < objectImages.length; i++) {
							objectImages[i] = Image.createImage("/game1/jianzhu/jianzhu" + i + ".png");
						}
					}
					loadingScreen.progress += 2;
				} else if (loadingScreen.progress == 32) {
					loadingScreen.progress += 2;
				} else if (loadingScreen.progress == 34) {
					// Built only once. A later load on another floor keeps these sprites and the
					// starting frames picked here. Even floors take frames from startActionsEven and
					// odd floors from startActionsOdd, row = sprite index, column 0. A floor outside
					// 0 to 4 leaves the frame unset.
					if (sprites == null) {
						sprites = new AnimatedSprite[15];
						sprites[0] = new AnimatedSprite(
								"/game1/spx/qingjiegong.sprite", "/game1/spx/qingjiegong.png");
						if(GameData.currentLevel==0){
							sprites[0].setAction(GameData.startActionsEven[0][0]);
						}else if(GameData.currentLevel==1){
							sprites[0].setAction(GameData.startActionsOdd[0][0]);
						}else if(GameData.currentLevel==2){
							sprites[0].setAction(GameData.startActionsEven[0][0]);
						}else if(GameData.currentLevel==3){
							sprites[0].setAction(GameData.startActionsOdd[0][0]);
						}else if(GameData.currentLevel==4){
							sprites[0].setAction(GameData.startActionsEven[0][0]);
						}
						sprites[1] = new AnimatedSprite(
								"/game1/spx/baoan.sprite", "/game1/spx/baoan.png");
						if(GameData.currentLevel==0){
							sprites[1].setAction(GameData.startActionsEven[1][0]);
						}else if(GameData.currentLevel==1){
							sprites[1].setAction(GameData.startActionsOdd[1][0]);
						}else if(GameData.currentLevel==2){
							sprites[1].setAction(GameData.startActionsEven[1][0]);
						}else if(GameData.currentLevel==3){
							sprites[1].setAction(GameData.startActionsOdd[1][0]);
						}else if(GameData.currentLevel==4){
							sprites[1].setAction(GameData.startActionsEven[1][0]);
						}
						sprites[2] = new AnimatedSprite(
								"/game1/spx/zhuguan.sprite", "/game1/spx/zhuguan.png");
						if(GameData.currentLevel==0){
							sprites[2].setAction(GameData.startActionsEven[2][0]);
						}else if(GameData.currentLevel==1){
							sprites[2].setAction(GameData.startActionsOdd[2][0]);
						}else if(GameData.currentLevel==2){
							sprites[2].setAction(GameData.startActionsEven[2][0]);
						}else if(GameData.currentLevel==3){
							sprites[2].setAction(GameData.startActionsOdd[2][0]);
						}else if(GameData.currentLevel==4){
							sprites[2].setAction(GameData.startActionsEven[2][0]);
						}
						sprites[3] = new AnimatedSprite(
								"/game1/spx/menying.sprite", "/game1/spx/menying.png");
						// Sprites 4 and 7 to 14 are copies of loaded sprites: 4 of 3, 7 and 10 of
						// 5, 8 and 9 of 6, 11 and 13 of 8, 12 and 14 of 7.
						sprites[4] = new AnimatedSprite(sprites[3]);
						// Preview copies for the staff panel (panel 6), all reset to frame 0;
						// staffIndex must stay within 0 to 3.
						staffPreviews = new AnimatedSprite[4];
						staffPreviews[0] = new AnimatedSprite(sprites[0]);
						staffPreviews[0].setAction(0);
						
						staffPreviews[1] = new AnimatedSprite(sprites[1]);
						staffPreviews[1].setAction(0);
						
						staffPreviews[2] = new AnimatedSprite(sprites[2]);
						staffPreviews[2].setAction(0);
						
						staffPreviews[3] = new AnimatedSprite(sprites[3]);
						staffPreviews[3].setAction(0);
						sprites[5] = new AnimatedSprite("/game1/spx/xiaofeizhe1.sprite",
								"/game1/spx/xiaofeizhe1.png");
						if(GameData.currentLevel==0){
							sprites[5].setAction(GameData.startActionsEven[5][0]);
						}else if(GameData.currentLevel==1){
							sprites[5].setAction(GameData.startActionsOdd[5][0]);
						}else if(GameData.currentLevel==2){
							sprites[5].setAction(GameData.startActionsEven[5][0]);
						}else if(GameData.currentLevel==3){
							sprites[5].setAction(GameData.startActionsOdd[5][0]);
						}else if(GameData.currentLevel==4){
							sprites[5].setAction(GameData.startActionsEven[5][0]);
						}
						sprites[6] = new AnimatedSprite("/game1/spx/xiaofeizhe2.sprite",
								"/game1/spx/xiaofeizhe2.png");
						if(GameData.currentLevel==0){
							sprites[6].setAction(GameData.startActionsEven[6][0]);
						}else if(GameData.currentLevel==1){
							sprites[6].setAction(GameData.startActionsOdd[6][0]);
						}else if(GameData.currentLevel==2){
							sprites[6].setAction(GameData.startActionsEven[6][0]);
						}else if(GameData.currentLevel==3){
							sprites[6].setAction(GameData.startActionsOdd[6][0]);
						}else if(GameData.currentLevel==4){
							sprites[6].setAction(GameData.startActionsEven[6][0]);
						}
						sprites[7] = new AnimatedSprite(sprites[5]);
						if(GameData.currentLevel==0){
							sprites[7].setAction(GameData.startActionsEven[7][0]);
						}else if(GameData.currentLevel==1){
							sprites[7].setAction(GameData.startActionsOdd[7][0]);
						}else if(GameData.currentLevel==2){
							sprites[7].setAction(GameData.startActionsEven[7][0]);
						}else if(GameData.currentLevel==3){
							sprites[7].setAction(GameData.startActionsOdd[7][0]);
						}else if(GameData.currentLevel==4){
							sprites[7].setAction(GameData.startActionsEven[7][0]);
						}
						sprites[8] = new AnimatedSprite(sprites[6]);
						if(GameData.currentLevel==0){
							sprites[8].setAction(GameData.startActionsEven[8][0]);
						}else if(GameData.currentLevel==1){
							sprites[8].setAction(GameData.startActionsOdd[8][0]);
						}else if(GameData.currentLevel==2){
							sprites[8].setAction(GameData.startActionsEven[8][0]);
						}else if(GameData.currentLevel==3){
							sprites[8].setAction(GameData.startActionsOdd[8][0]);
						}else if(GameData.currentLevel==4){
							sprites[8].setAction(GameData.startActionsEven[8][0]);
						}
						sprites[9] = new AnimatedSprite(sprites[6]);
						if(GameData.currentLevel==0){
							sprites[9].setAction(GameData.startActionsEven[9][0]);
						}else if(GameData.currentLevel==1){
							sprites[9].setAction(GameData.startActionsOdd[9][0]);
						}else if(GameData.currentLevel==2){
							sprites[9].setAction(GameData.startActionsEven[9][0]);
						}else if(GameData.currentLevel==3){
							sprites[9].setAction(GameData.startActionsOdd[9][0]);
						}else if(GameData.currentLevel==4){
							sprites[9].setAction(GameData.startActionsEven[9][0]);
						}
						
						sprites[10] = new AnimatedSprite(sprites[5]);
						if(GameData.currentLevel==0){
							sprites[10].setAction(GameData.startActionsEven[10][0]);
						}else if(GameData.currentLevel==1){
							sprites[10].setAction(GameData.startActionsOdd[10][0]);
						}else if(GameData.currentLevel==2){
							sprites[10].setAction(GameData.startActionsEven[10][0]);
						}else if(GameData.currentLevel==3){
							sprites[10].setAction(GameData.startActionsOdd[10][0]);
						}else if(GameData.currentLevel==4){
							sprites[10].setAction(GameData.startActionsEven[10][0]);
						}
						sprites[11] = new AnimatedSprite(sprites[8]);
						if(GameData.currentLevel==0){
							sprites[11].setAction(GameData.startActionsEven[11][0]);
						}else if(GameData.currentLevel==1){
							sprites[11].setAction(GameData.startActionsOdd[11][0]);
						}else if(GameData.currentLevel==2){
							sprites[11].setAction(GameData.startActionsEven[11][0]);
						}else if(GameData.currentLevel==3){
							sprites[11].setAction(GameData.startActionsOdd[11][0]);
						}else if(GameData.currentLevel==4){
							sprites[11].setAction(GameData.startActionsEven[11][0]);
						}
						sprites[12] = new AnimatedSprite(sprites[7]);
						if(GameData.currentLevel==0){
							sprites[12].setAction(GameData.startActionsEven[12][0]);
						}else if(GameData.currentLevel==1){
							sprites[12].setAction(GameData.startActionsOdd[12][0]);
						}else if(GameData.currentLevel==2){
							sprites[12].setAction(GameData.startActionsEven[12][0]);
						}else if(GameData.currentLevel==3){
							sprites[12].setAction(GameData.startActionsOdd[12][0]);
						}else if(GameData.currentLevel==4){
							sprites[12].setAction(GameData.startActionsEven[12][0]);
						}
						sprites[13] = new AnimatedSprite(sprites[8]);
						if(GameData.currentLevel==0){
							sprites[13].setAction(GameData.startActionsEven[13][0]);
						}else if(GameData.currentLevel==1){
							sprites[13].setAction(GameData.startActionsOdd[13][0]);
						}else if(GameData.currentLevel==2){
							sprites[13].setAction(GameData.startActionsEven[13][0]);
						}else if(GameData.currentLevel==3){
							sprites[13].setAction(GameData.startActionsOdd[13][0]);
						}else if(GameData.currentLevel==4){
							sprites[13].setAction(GameData.startActionsEven[13][0]);
						}
						sprites[14] = new AnimatedSprite(sprites[7]);
						if(GameData.currentLevel==0){
							sprites[14].setAction(GameData.startActionsEven[14][0]);
						}else if(GameData.currentLevel==1){
							sprites[14].setAction(GameData.startActionsOdd[14][0]);
						}else if(GameData.currentLevel==2){
							sprites[14].setAction(GameData.startActionsEven[14][0]);
						}else if(GameData.currentLevel==3){
							sprites[14].setAction(GameData.startActionsOdd[14][0]);
						}else if(GameData.currentLevel==4){
							sprites[14].setAction(GameData.startActionsEven[14][0]);
						}
					}
					loadingScreen.progress += 2;
				} else if (loadingScreen.progress == 36) {
					loadingScreen.progress += 2;
				} else if (loadingScreen.progress == 38) {
					loadingScreen.progress += 2;
				} else if (loadingScreen.progress == 40) {
					loadingScreen.progress += 2;
				} else if (loadingScreen.progress == 42) {
					loadingScreen.progress += 2;
				} else if (loadingScreen.progress == 44) {
					// Reloaded on every pass through loading, unlike the sprites.
					frameImage = Image.createImage("/game1/spx/kuang.png");
					dajiaSprite = new AnimatedSprite("/game1/spx/dajia.sprite",
							"/game1/spx/dajia.png");
					loadingScreen.progress += 2;
				} else if (loadingScreen.progress == 46) {
					loadingScreen.progress += 2;
				} else if (loadingScreen.progress == 48) {
					// State can be marked dirty again after stage 30, so it is checked once more
					// before play starts.
					if (GameData.hasSave) {
						loadState();
						GameData.hasSave = false;
					}
					// 按季节播放背景音乐
					if (GameData.monthIndex > 0 && GameData.monthIndex < 5) {
						midlet.music.load("chuntian");
					} else if (GameData.monthIndex > 4 && GameData.monthIndex < 9) {
						midlet.music.load("qiutian");
					} else {
						midlet.music.load("dongtian");
					}
					loadingScreen.progress += 2;
				} else if (loadingScreen.progress < 100) {
					loadingScreen.progress += 2;
					// Set only on the step that reaches exactly 100, so it is stamped once per
					// load.
					if (loadingScreen.progress == 100) {
						GameData.loadEndTime = System.currentTimeMillis();
					}
				}
			} catch (Exception e) {
				System.out.println("read game1 Image Err!");
			}
			loadingScreen.drawLoading(graphics);
		} else if (mode == 1) {
			GameRenderer.drawRedBackground(graphics);
			// This branch replaces the whole play view. Panels, simulation, reels and menu all
			// pause while GameData.finished is set; only the tutorial panel below still draws.
			if(GameData.finished){
				try {
					// daobiY == 0 marks the first frame: load the image and switch music once. It
					// slides down 10 px per frame and stops at 110 (11 frames). daobiY must go
					// back to 0 for the sequence to replay. Load errors are ignored.
					if(daobiY==0){
						daobi = Image.createImage("/app/daobiwenzi.png");
						midlet.music.stop();
						midlet.music.load("daobi");
						midlet.music.start();
					}
					graphics.drawImage(daobi, 88,daobiY,Graphics.HCENTER|Graphics.VCENTER);
					if(daobiY<110){
						daobiY+=10;
					}
				} catch (Exception e) {
				}
			}else{
			// At camera (0,0) the background is centred at (88,80); the camera moves it the
			// opposite way.
			graphics.drawImage(floorBackground, 88 - cameraX, 80 - cameraY,
					Graphics.HCENTER | Graphics.VCENTER);
			drawSprites();
			graphics.setColor(0xff652f);
			// Four nested bars whose height grows with wipeCtr, so the top bar unrolls into a
			// full-screen panel (20 + 200 = 220 px at the largest step).
			graphics.fillRect(0, 1, 176, 20 + wipeCtr);
			graphics.setColor(0xffffff);
			graphics.fillRect(1, 1, 174, 18 + wipeCtr);
			graphics.setColor(0xff652f);
			graphics.fillRect(5, 1, 166, 14 + wipeCtr);
			graphics.setColor(0xffc22f);
			graphics.fillRect(6, 1, 164, 12 + wipeCtr);
			graphics.drawImage(buttonImages[1], 88, 0, Graphics.TOP | Graphics.HCENTER);
			if (!pageOpen) {
				graphics.drawImage(buttonImages[2], 136, 5,
						Graphics.TOP | Graphics.LEFT);
			}
			// Menu images show only once the bar has fully rolled up.
			if (wipeCtr <= 0) {
				if (freeView && !pageOpen) {
					graphics.drawImage(menuOnImage, 1, 1,
							Graphics.TOP | Graphics.LEFT);
				} else if (!freeView) {
					graphics.drawImage(menuOffImage, 1, 1, Graphics.TOP | Graphics.LEFT);
				}
			}
			if (pageOpen) {
				graphics.drawImage(moneyIcon, 1, 2, Graphics.TOP
						| Graphics.LEFT);
				GameRenderer.drawNumberLeftAligned(graphics, 17, 3, GameData.coins);
			}
			if (!pageOpen) {
				graphics.drawImage(GameRenderer.arrowImages[0], 10 + arrowOffset, 100, Graphics.VCENTER | Graphics.HCENTER);
				graphics.drawImage(GameRenderer.arrowImages[1], 166 - arrowOffset, 100, Graphics.VCENTER | Graphics.HCENTER);
				if (freeView) {
					graphics.drawImage(GameRenderer.arrowImages[2], 88, 50 + arrowOffset, Graphics.VCENTER | Graphics.HCENTER);
					graphics.drawImage(GameRenderer.arrowImages[3], 88, 158 - arrowOffset, Graphics.VCENTER | Graphics.HCENTER);
				}
			} else if (wipeCtr >= 190) {
				if (yearReportOpen) {
					GameRenderer.drawRedBackground(graphics);
					graphics.drawImage(statImages[12], 88, 2,
							Graphics.TOP | Graphics.HCENTER);
					// The last five stat images are laid out by hand, so the loop draws length - 5
					// rows at 15 px. With 13 images that is rows 0 to 7, the last at y = 20 + 7*15
					// = 125, just above the fixed row at 140.
					for (int k = 0; k < statImages.length - 5; k++) {
						graphics.drawImage(statImages[k], 88, 20
								+ (k * 15), Graphics.TOP | Graphics.RIGHT);
						GameRenderer.drawNumberLeftAligned(graphics, 98, 20 + (k * 15),
								GameData.statistics[k]);
					}
					graphics.drawImage(statImages[8], 88, 140,
							Graphics.TOP | Graphics.RIGHT);
					GameRenderer.drawNumberLeftAligned(graphics, 98, 140,
							GameData.statistics[8]);
					graphics.drawImage(statImages[9], 88, 155,
							Graphics.TOP | Graphics.RIGHT);
					GameRenderer.drawNumberLeftAligned(graphics, 98, 155,
							GameData.statistics[9]);
					// A negative value picks image 11 instead of 10. The number is drawn as its
					// absolute value so the image carries the sign.
					if(GameData.statistics[10] >=0){
						graphics.drawImage(statImages[10], 88, 170,
								Graphics.TOP | Graphics.RIGHT);
					}else{
						graphics.drawImage(statImages[11], 88, 170,
								Graphics.TOP | Graphics.RIGHT);
					}
					GameRenderer.drawNumberLeftAligned(graphics, 98, 170, Math.abs(GameData.statistics[10]));
					GameRenderer.drawButton(graphics, 2, 4);
				} else {
					switch (menuIndex) {
					case 0:
						// Wrapped once and cached; textLines must be set back to null when counterIndex
						// changes, or the old text stays.
						if (textLines == null) {
							textLines = TextWrapper.wrap(
									GameData.descriptions[GameData.currentLevel][counterIndex], GameData.font, 126, "~");
						}
						graphics.setColor(0xffffff);
						graphics.drawString(GameData.counterNames[GameData.currentLevel][counterIndex], 88,
								28, Graphics.TOP | Graphics.HCENTER);
						for (int m = 0; m < textLines.size(); m++) {
							graphics.drawString(textLines.elementAt(m) + "", 88,
									135 + (m * GameData.lineHeight),
									Graphics.TOP | Graphics.HCENTER);
						}
						GameRenderer.drawNumberLeftAligned(graphics, 138, 30, counterIndex + 1);
						// The total shown is fixed at 5 entries.
						GameRenderer.drawNumberLeftAligned(graphics, 153, 30, 5);
						graphics.drawImage(slashImage, 146, 30,
								Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(priceLabel, 83, 100,
								Graphics.TOP | Graphics.RIGHT);
						graphics.drawImage(expenseLabel, 83, 115,
								Graphics.TOP | Graphics.RIGHT);
						GameRenderer.drawNumberLeftAligned(graphics, 93, 100, GameData.counterCosts[GameData.currentLevel][counterIndex]);
						GameRenderer.drawNumberLeftAligned(graphics, 93, 115, GameData.counterUpkeep[GameData.currentLevel][counterIndex]);
						// -1 in counterState means not opened; any other value shows the opened
						// mark.
						if(GameData.counterState[GameData.currentLevel][counterIndex] >-1){
							graphics.drawImage(boughtMark, 88, 60,
									Graphics.TOP | Graphics.HCENTER);
						}
						if (!GameRenderer.detailOpen) {
							GameRenderer.drawButton(graphics, 1, 5);
							GameRenderer.drawButton(graphics, 2, 4);
						}
						break;

					case 1:
						if (textLines == null) {
							textLines = TextWrapper.wrap(
									GameData.awardConditions[honourIndex], GameData.font, 126, "~");
						}
						graphics.drawImage(honourHeader, 88, 21,
								Graphics.TOP | Graphics.HCENTER);
						graphics.setColor(0xffffff);
						graphics.drawString(GameData.awardTitles[honourIndex], 88, 36,
								Graphics.TOP | Graphics.HCENTER);
						// A first column above -1 marks the quest done. Columns 1 and 2 are the
						// money and popularity rewards shown in the ticker.
						if (GameData.awardState[honourIndex][0]>-1) {
							graphics.drawImage(GameRenderer.completeImage, 15, 21,
									Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawImage(incompleteImage, 15, 21,
									Graphics.TOP | Graphics.LEFT);
						}
						graphics.setColor(0xffffff);
						for (int m = 0; m < textLines.size(); m++) {
							graphics.drawString(textLines.elementAt(m) + "", 88,
									115 + (m * GameData.lineHeight),
									Graphics.TOP | Graphics.HCENTER);
						}
						// 显示任务进程
						GameRenderer.drawNumberRightAligned(graphics, 136, 21, honourIndex + 1);
						GameRenderer.drawNumberLeftAligned(graphics, 145, 21, GameData.awardState.length);
						graphics.drawImage(slashImage, 138, 21,
								Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(goalLabel, 88, 100,
								Graphics.TOP | Graphics.HCENTER);
						graphics.setColor(0x1d583d);
						// Ticker: clip to x 28..148 and draw starting at 126 + tickerX, moving left 3
						// px per frame. Once the text's right end reaches x 30 or less, tickerX
						// returns to 0 and the text restarts. For a 300 px string that is at tickerX
						// = -396, after 132 frames. tickerX is shared by every panel's ticker.
						graphics.setClip(28, 0, 120, 220);
						graphics.drawString(
								GameData.awardConditions[honourIndex]+
										"     奖励：金钱增加"+GameData.awardState[honourIndex][1]+" 人气增加"+GameData.awardState[honourIndex][2],
								126 + tickerX, 185,
								Graphics.BOTTOM | Graphics.LEFT);
						if (126 + tickerX
								+ GameData.font.stringWidth(
										GameData.awardConditions[honourIndex]+
												"     奖励：金钱增加"+GameData.awardState[honourIndex][1]+" 人气增加"+GameData.awardState[honourIndex][2]) > 30) {
							tickerX -= 3;
						} else {
							tickerX = 0;
						}
						// Restore the full clip or all later drawing stays cut to the ticker band.
						graphics.setClip(0, 0, 176, 220);
						if (!GameRenderer.detailOpen) {
							GameRenderer.drawButton(graphics, 2, 4);
						}
						break;

					case 2:
						graphics.drawImage(goalsHeader, 88, 25,
								Graphics.TOP | Graphics.HCENTER);
						graphics.setColor(0xff652f);
						// goalRow is the row within the current page (0 to 2), while goalTop is
						// the first item of the page.
						graphics.fillRect(26, 68 + goalRow
								* (GameData.lineHeight + 2), 126, GameData.lineHeight + 1);
						graphics.setColor(0xffffff);
						// 每页显示三项
						for (int goal = goalTop; goal < GameData.goalNames.length; goal++) {
							if (goal - goalTop < 3) {
								graphics.drawImage(checkBox, 38, 68
										+ ((goal - goalTop) * (GameData.lineHeight + 2)),
										Graphics.TOP | Graphics.LEFT);
								if(GameData.quests[goal][0]>-1){
									graphics.drawImage(checkMark, 38, 68
											+ ((goal - goalTop) * (GameData.lineHeight + 2)),
											Graphics.TOP | Graphics.LEFT);
								}
								graphics.drawString(GameData.goalNames[goal], 68, 68
										+ ((goal - goalTop) * (GameData.lineHeight + 2)),
										Graphics.TOP | Graphics.LEFT);
							}
						}
						graphics.setColor(0x1d583d);
						graphics.setClip(28, 0, 120, 220);
						// The ticker follows goalIndex, not the highlighted row.
						graphics.drawString(
								GameData.goalConditions[goalIndex]+
										"     奖励：金钱增加"+GameData.quests[goalIndex][1]+" 人气增加"+GameData.quests[goalIndex][2],
								126 + tickerX, 185,
								Graphics.BOTTOM | Graphics.LEFT);
						if (126 + tickerX
								+ GameData.font.stringWidth(
										GameData.goalConditions[goalIndex]+
										"     奖励：金钱增加"+GameData.quests[goalIndex][1]+" 人气增加"+GameData.quests[goalIndex][2]) > 30) {
							tickerX -= 3;
						} else {
							tickerX = 0;
						}
						graphics.setClip(0, 0, 176, 220);
						if (!GameRenderer.detailOpen) {
							GameRenderer.drawButton(graphics, 2, 4);
						}
						break;
					case 5:
						graphics.drawImage(researchHeader, 88, 25,
								Graphics.TOP | Graphics.HCENTER);
						graphics.setColor(0xff652f);
						// Highlight starts 1 px above the 15 px rows drawn at y 85.
						graphics.fillRect(18, 84 + researchIndex*15, 140, 15);
						graphics.setColor(0xffffff);
						graphics.drawString(GameData.counterNames[GameData.currentLevel][researchIndex], 88, 40,
								Graphics.TOP | Graphics.HCENTER);
						graphics.drawImage(priceLabel, 40, 60,
								Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(researchTimeLabel, 105, 60,
								Graphics.TOP | Graphics.LEFT);
						for (int s = 0; s < GameData.researchState[GameData.currentLevel].length; s++) {
							graphics.drawImage(checkBox, 20, 85+s*15,
									Graphics.TOP | Graphics.LEFT);
							if(GameData.researchState[GameData.currentLevel][s]>-1){
								graphics.drawImage(checkMark, 20, 85+s*15,
										Graphics.TOP | Graphics.LEFT);
							}
							GameRenderer.drawNumberLeftAligned(graphics, 50, 85+s*15, GameData.researchCosts[GameData.currentLevel][s]);
							GameRenderer.drawNumberLeftAligned(graphics, 110, 85+s*15, GameData.researchMonths[GameData.currentLevel][s]);
							graphics.drawImage(monthsLabel, 120, 85+s*15,
									Graphics.TOP | Graphics.LEFT);
						}
						if (!GameRenderer.detailOpen) {
							GameRenderer.drawButton(graphics, 2, 4);
							// The soft-key label depends on whether this slot's research is
							// done.
							if (GameData.researchState[GameData.currentLevel][researchIndex] > 0) {
								GameRenderer.drawButton(graphics, 1, 6);
							} else {
								GameRenderer.drawButton(graphics, 1, 3);
							}
						}
						break;
					case 6:
						graphics.drawImage(hireHeader, 88, 25,
								Graphics.TOP | Graphics.HCENTER);
						staffPreviews[staffIndex].setX(88);
						staffPreviews[staffIndex].setY(95);
						// Drawn before nextFrame, so the preview animates one step per paint.
						staffPreviews[staffIndex].drawFrame(graphics);
						staffPreviews[staffIndex].nextFrame();
						graphics.drawImage(checkBox, 58, 110,
								Graphics.TOP|Graphics.LEFT);
						if(GameData.spriteShown[0][staffIndex]>-1){
							graphics.drawImage(checkMark, 58, 110,
									Graphics.TOP|Graphics.LEFT);
						}
						graphics.drawImage(staffNameImages[staffIndex], 88, 110,
								Graphics.TOP|Graphics.LEFT);
						graphics.drawImage(priceLabel, 58, 145,
								Graphics.TOP | Graphics.LEFT);
						GameRenderer.drawNumberLeftAligned(graphics, 88, 145, GameData.staffCosts[staffIndex]);
						graphics.setColor(0x1d583d);
						graphics.setClip(28, 0, 120, 220);
						graphics.drawString(GameData.staffTexts[staffIndex], 126 + tickerX, 185,
								Graphics.BOTTOM | Graphics.LEFT);
						if (126 + tickerX	+ GameData.font.stringWidth(GameData.staffTexts[staffIndex]) > 30) {
							tickerX -= 3;
						} else {
							tickerX = 0;
						}
						graphics.setClip(0, 0, 176, 220);
						if (!GameRenderer.detailOpen) {
							GameRenderer.drawButton(graphics, 2, 4);
							graphics.drawImage(hireButton, 0, 220,
									Graphics.BOTTOM | Graphics.LEFT);
						}
						break;
					case 7:
						graphics.drawImage(activityHeader, 88, 21,
								Graphics.TOP | Graphics.HCENTER);
						graphics.drawImage(activityLabel, 28, 35,
								Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(priceLabel, 128, 35,
								Graphics.TOP | Graphics.LEFT);
						graphics.setColor(0xff652f);
						// Highlight is shifted 2 px up from the 17 px rows; activityNameImages needs
						// as many entries as activityCosts.
						graphics.fillRect(18, 55 + (activityIndex * 17) - 2,
								140, 17);
						for (int s = 0; s < GameData.activityCosts.length; s++) {
							graphics.drawImage(checkBox, 25, 55 + s*17,
									Graphics.TOP|Graphics.LEFT);
							if(GameData.activityState[s]>-1){
								graphics.drawImage(checkMark, 25, 55 + s
										*17,
										Graphics.TOP|Graphics.LEFT);
							}
							graphics.drawImage(activityNameImages[s], 55, 55 + s*17,
									Graphics.TOP|Graphics.LEFT);
							GameRenderer.drawNumberRightAligned(graphics, 156, 55 + s*17, GameData.activityCosts[s]);
						}
						graphics.setColor(0x1d583d);
						graphics.setClip(28, 0, 120, 220);
						graphics.drawString(GameData.activityNames[activityIndex],
								126 + tickerX, 185, Graphics.BOTTOM
								| Graphics.LEFT);
						if (126 + tickerX
								+ GameData.font.stringWidth(GameData.activityNames[activityIndex]) > 30) {
							tickerX -= 3;
						} else {
							tickerX = 0;
						}
						graphics.setClip(0, 0, 176, 220);
						if (!GameRenderer.detailOpen) {
							GameRenderer.drawButton(graphics, 2, 4);
							GameRenderer.drawButton(graphics, 1, 5);
						}
						break;
					case 8:
						graphics.drawImage(pricingHeader, 88, 25,
								Graphics.TOP | Graphics.HCENTER);
						graphics.drawImage(goodsLabel, 23, 65,
								Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(priceLabel, 88, 65,
								Graphics.TOP | Graphics.HCENTER);
						graphics.drawImage(acceptanceLabel, 118, 65,
								Graphics.TOP | Graphics.LEFT);
						graphics.setColor(0xffffff);
						// Positive slot flags show the sell price; otherwise the rent price, and
						// zeros while the item is not opened.
						if(GameData.researchState[GameData.currentLevel][itemSlot]>0){
							if(GameData.counterState[GameData.currentLevel][itemSlot]>-1){
								GameRenderer.drawNumberLeftAligned(graphics, 78, 98, GameData.brandPrices[GameData.currentLevel][itemSlot]);
								GameRenderer.drawNumberRightAligned(graphics, 138, 98, GameData.acceptance[GameData.currentLevel][itemSlot]);
								graphics.drawImage(GameRenderer.digitImages[10], 140, 98,
										Graphics.TOP | Graphics.LEFT);
							}
						 graphics.drawString(GameData.counterNames[GameData.currentLevel][itemSlot], 
									35, 95,Graphics.TOP | Graphics.HCENTER);
						}else{
							if(GameData.counterState[GameData.currentLevel][itemSlot]>-1){
								GameRenderer.drawNumberLeftAligned(graphics, 78, 105, GameData.productPrices[GameData.currentLevel][itemSlot]);
								GameRenderer.drawNumberRightAligned(graphics, 138, 105, GameData.acceptance[GameData.currentLevel][itemSlot]);
								graphics.drawImage(GameRenderer.digitImages[10], 140, 105,
										Graphics.TOP | Graphics.LEFT);
							}else{
								GameRenderer.drawNumberLeftAligned(graphics, 78, 105, 0);
								GameRenderer.drawNumberRightAligned(graphics, 138, 105, 0);
								graphics.drawImage(GameRenderer.digitImages[10], 140, 105,
										Graphics.TOP | Graphics.LEFT);
							}
						 graphics.drawString(GameData.counterNames[GameData.currentLevel][itemSlot], 
									45, 95,Graphics.TOP | Graphics.HCENTER);
						}
						// 调价对话框
						if (editingPrice) {
							graphics.setColor(0xff652f);
							graphics.fillRect(10, 45, 156, 110);
							graphics.setColor(0xffffff);
							graphics.fillRect(11, 46, 154, 108);
							graphics.setColor(0xff652f);
							graphics.fillRect(15, 50, 146, 100);
							graphics.setColor(0xffc22f);
							graphics.fillRect(16, 51, 144, 98);
							graphics.setColor(0xffffff);
							graphics.drawString("左，右鍵調整價格", 88, 55,
									Graphics.TOP | Graphics.HCENTER);
							if(GameData.researchState[GameData.currentLevel][itemSlot]>0){
								graphics.drawImage(priceLabel, 88, 85,
										Graphics.TOP | Graphics.HCENTER);
								GameRenderer.drawNumberLeftAligned(graphics, 76, 100, GameData.brandPrices[GameData.currentLevel][itemSlot]);
								graphics.drawImage(acceptanceLabel, 88, 120,
										Graphics.TOP | Graphics.HCENTER);
								GameRenderer.drawNumberRightAligned(graphics, 90, 135, GameData.acceptance[GameData.currentLevel][itemSlot]);
								graphics.drawImage(GameRenderer.digitImages[10], 92, 135,
										Graphics.TOP | Graphics.LEFT);
							}else{
								graphics.drawImage(priceLabel, 88, 85,
										Graphics.TOP | Graphics.HCENTER);
								GameRenderer.drawNumberLeftAligned(graphics, 76, 100, GameData.productPrices[GameData.currentLevel][itemSlot]);
								graphics.drawImage(acceptanceLabel, 88, 120,
										Graphics.TOP | Graphics.HCENTER);
								GameRenderer.drawNumberRightAligned(graphics, 90, 135, GameData.acceptance[GameData.currentLevel][itemSlot]);
								graphics.drawImage(GameRenderer.digitImages[10], 92, 135,
										Graphics.TOP | Graphics.LEFT);
							}
						}
						if (!GameRenderer.detailOpen) {
							GameRenderer.drawButton(graphics, 2, 4);
							GameRenderer.drawButton(graphics, 1, 3);
						}
						graphics.setColor(0x1d583d);
						graphics.setClip(28, 0, 120, 220);
						graphics.drawString(
								"您可以根据自身的需求调整每样商品的价格哦！！！但是要注意顾客的接受度，"
										+ "当接受度变的比较低时顾客將不会购买您的商品，您也就会减少收入的。",
								126 + tickerX, 185, Graphics.BOTTOM | Graphics.LEFT);
						if (126 + tickerX
								+ GameData.font.stringWidth("您可以根据自身的需求调整每样商品的价格哦！！！但是要注意顾客的接受度，"
										+ "当接受度变的比较低时顾客將不会购买您的商品，您也就会减少收入的。") > 30) {
							tickerX -= 3;
						} else {
							tickerX = 0;
						}
						graphics.setClip(0, 0, 176, 220);
						break;
					default:
						break;
					}
				}
				// 选择箭头
				if(!yearReportOpen){
					// Panels 0, 1 and 6 get left/right arrows and panel 2 up/down. Panel 8 gets
					// up/down without the dialog and left/right with it. Panels 5 and 7 get none.
					if (menuIndex == 0 || menuIndex == 1) {
						graphics.drawImage(GameRenderer.arrowImages[0], 40
								+ arrowOffset, 106, Graphics.VCENTER | Graphics.HCENTER);
						graphics.drawImage(GameRenderer.arrowImages[1], 136
								- arrowOffset, 106, Graphics.VCENTER | Graphics.HCENTER);
					} else if (menuIndex == 2 || (menuIndex == 8 && !editingPrice)) {
						graphics.drawImage(GameRenderer.arrowImages[2], 88, 55
								+ arrowOffset, Graphics.VCENTER | Graphics.HCENTER);
						graphics.drawImage(GameRenderer.arrowImages[3], 88, 148
								- arrowOffset, Graphics.VCENTER | Graphics.HCENTER);
					} else if (menuIndex != 5 && menuIndex != 8 && menuIndex != 7) {
						graphics.drawImage(GameRenderer.arrowImages[0], 40
								+ arrowOffset, 80, Graphics.VCENTER | Graphics.HCENTER);
						graphics.drawImage(GameRenderer.arrowImages[1], 136
								- arrowOffset, 80, Graphics.VCENTER | Graphics.HCENTER);
					} else if (menuIndex == 8 && editingPrice) {
						graphics.drawImage(GameRenderer.arrowImages[0], 40
								+ arrowOffset, 110, Graphics.VCENTER | Graphics.HCENTER);
						graphics.drawImage(GameRenderer.arrowImages[1], 136
								- arrowOffset, 110, Graphics.VCENTER | Graphics.HCENTER);
					}
				}	
			}
			updateAnimation();
			// Game logic runs inside paint, so it advances once per repaint and only while no
			// tutorial, info panel, open bar or game over holds it. updateIncome is skipped while
			// skipIncomeUpdate is set.
			if (!GameData.tutorialOn
					&& !GameRenderer.detailOpen
					&& !pageOpen && !optionsOpen) {
				checkProgress();
				grantAwards();
				checkQuests();
				updateEvents();
				if (!GameData.skipIncomeUpdate) {
					updateIncome();
				}
			}
			drawReels();
			// Both branches draw the same; the two extra buttons show only until all four GameData.seasonalOffers
			// first columns are nonzero.
			if (GameData.seasonalOffers[0][0]!=0&&GameData.seasonalOffers[1][0]!=0&&GameData.seasonalOffers[2][0]!=0&&GameData.seasonalOffers[3][0]!=0) {
				updateAndDraw();
				GameRenderer.drawInfoPanel(graphics);
			}else{
				updateAndDraw();
				GameRenderer.drawInfoPanel(graphics);
				GameRenderer.drawButton(graphics, 1, 1);
				GameRenderer.drawButton(graphics, 2, 2);
			}
			drawMenu();

			if (pageOpen) {
				if (wipeCtr < 190) {
					wipeCtr += 20;
				}
			} else if (wipeCtr > 0) {
				wipeCtr -= 20;
			} else if (!keepFreeView && !optionsOpen) {
				if (GameData.tutorialStep > 1) {
					freeView = false;
				}
				if (GameData.tutorialOn) {
					if (GameData.tutorialStep == 11) {
						GameData.tutorialStep = 12;
						GameRenderer.detailOpen = true;
					} else if (GameData.tutorialStep == 13) {
						GameData.tutorialStep = 14;
						GameRenderer.detailOpen = true;
					}
				}
			}
			}
			if (GameData.tutorialOn) {
				GameRenderer.drawDetailPanel(graphics);
			}
		} else if (mode == 2) {
			loadMapImages();
			loadingScreen.drawLoading(graphics);
		} else if (mode == 3) {
			graphics.drawImage(mapImage, 88, 110, Graphics.VCENTER | Graphics.HCENTER);
			updateAndDraw();
			updateAnimation();
			drawReels();
			GameRenderer.drawInfoPanel(graphics);
		}
		GameRenderer.drawWipe(graphics);
		// Handle a finished transition once during the tutorial: only step 0 raises a tip, and the
		// state is reset either way.
		if (GameRenderer.transitionState == 1 && GameData.tutorialOn) {
			if (GameData.tutorialStep == 0) {
				GameRenderer.detailOpen = true;
			}
			GameRenderer.transitionState = 0;
		}
		// The Graphics passed to paint is only valid during this call, so the reference is not
		// kept.
		graphics = null;
	}

    /**
     * Called once per loading tick. Progress rises by 2 until it reaches 100, and the map images
     * are loaded on the tick that finds progress at exactly 30. This works only when progress
     * starts at an even value; an odd start skips 30 and the images are never loaded.
     */
    private void loadMapImages() {

        try {
            // Loading advances in steps of 2 up to 100; the map images are loaded once at 30
            if (this.loadingScreen.progress < 30) {
                this.loadingScreen.progress += 2;
                return;
            }
            // If any image fails to load, the exception skips the increment below. Progress stays
            // at 30, so the next call runs this whole block again, release included.
            if (this.loadingScreen.progress == 30) {
                // Old references are dropped before the new images are created. The previous
                // images can then be collected instead of staying in memory alongside the new
                // ones.
                this.releaseImages();

                this.mapImage = Image.createImage("/game1/spx/ditu.png");

                this.floorIcons = new Image[5];
                for (int i = 0; i < this.floorIcons.length; i++) {
                    // The file names use the same index twice. For example, i = 2 loads
                    // "/game1/ditu/f3_3.png".
                    this.floorIcons[i] = Image.createImage("/game1/ditu/f" + (i + 1) + "_" + (i + 1) + ".png");
                }
                // This array is static, so every instance shares it, and each load replaces it
                // with a fresh array.
                floorCaptions = new Image[5];
                for (int i = 0; i < floorCaptions.length; i++) {
                    // For example, i = 0 loads "/game1/ditu/lou1.png".
                    floorCaptions[i] = Image.createImage("/game1/ditu/lou" + (i + 1) + ".png");
                }
                // Moves progress past 30 so the load does not run again on the next tick.
                this.loadingScreen.progress += 2;
                return;
            }

            // Progress stops at 100 and further calls change nothing.
            if (this.loadingScreen.progress < 100) {
                this.loadingScreen.progress += 2;
            }
        } catch (Exception e) {
            System.out.println("read ditu Image Err!");
        }

    }

    /**
     * Drops this canvas's references to images and sprites. floorIcons and the static
     * floorCaptions are not cleared here; loadMapImages replaces them right after calling
     * this.
     */
    private void releaseImages() {

        this.mapImage = null;
        this.floorBackground = null;
        this.dajiaSprite = null;
        this.objectImages = null;
        // Release critical sprite references
        this.staffPreviews = null;
        this.sprites = null;
    }

    /**
     * Writes the whole game state into RMS record 1 as one flat byte stream. No lengths or field
     * tags are written, and GameData.version only comes near the end, so loadState can read the
     * record only when every field below is written in this exact order and the arrays have the
     * same dimensions. Each int takes 4 bytes, each long 8 and each boolean 1. For example, the 15
     * leading ints come to 60 bytes. Any failure is only printed, so the caller cannot tell
     * whether the save happened.
     */
    private void saveState() {

        try {
            // Serialize the game state into RMS record 1
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // The first int is the flag MainCanvas reads: any value but 0 means a save exists.
            dos.writeInt(1);
            dos.writeInt(GameData.monthIndex);
            dos.writeInt(GameData.yearCount);
            dos.writeInt(GameData.auctionFloor);
            dos.writeInt(GameData.coins);
            dos.writeInt(GameData.currentLevel);
            dos.writeInt(GameData.score);
            dos.writeInt(GameData.popularity);
            dos.writeInt(GameData.growth);
            dos.writeInt(GameData.happiness);
            dos.writeInt(GameData.progress);
            dos.writeInt(GameData.greeterHires);
            dos.writeInt(GameData.tutorialStep);
            dos.writeInt(GameData.bidStep);
            dos.writeInt(GameData.startingBid);
            for (int i = 0; i < GameData.newFloorShown.length; i++) {
                dos.writeInt(GameData.newFloorShown[i]);
            }
            // Write boolean flags
            dos.writeBoolean(GameData.paused);
            dos.writeBoolean(GameData.soundOn != 0);
            // Write sprite data
            for (int i = 0; i < GameData.spriteShown.length; i++) {
                for (int j = 0; j < GameData.spriteShown[i].length; j++) {
                    dos.writeInt(GameData.spriteShown[i][j]);
                }
            }
            dos.writeLong(GameData.monthStartTime);
            dos.writeLong(GameData.lastIncomeTime);
            for (int i = 0; i < GameData.hireTimes.length; i++) {
                for (int j = 0; j < GameData.hireTimes[i].length; j++) {
                    dos.writeLong(GameData.hireTimes[i][j]);
                }
            }
            for (int i = 0; i < GameData.rewardPairs.length; i++) {
                for (int j = 0; j < GameData.rewardPairs[i].length; j++) {
                    for (int k = 0; k < GameData.rewardPairs[i][j].length; k++) {
                        dos.writeInt(GameData.rewardPairs[i][j][k]);
                    }
                }
            }
            for (int i = 0; i < GameData.awardState.length; i++) {
                for (int j = 0; j < GameData.awardState[i].length; j++) {
                    dos.writeInt(GameData.awardState[i][j]);
                }
            }
            for (int i = 0; i < GameData.quests.length; i++) {
                for (int j = 0; j < GameData.quests[i].length; j++) {
                    dos.writeInt(GameData.quests[i][j]);
                }
            }
            // activityStartTimes is indexed by activityState.length, so it must have at least as many
            // entries.
            for (int i = 0; i < GameData.activityState.length; i++) {
                dos.writeInt(GameData.activityState[i]);
                dos.writeLong(GameData.activityStartTimes[i]);
            }
            for (int i = 0; i < GameData.seasonalOffers.length; i++) {
                for (int j = 0; j < GameData.seasonalOffers[i].length; j++) {
                    dos.writeInt(GameData.seasonalOffers[i][j]);
                }
            }
            for (int i = 0; i < GameData.researchStartTimes.length; i++) {
                for (int j = 0; j < GameData.researchStartTimes[i].length; j++) {
                    dos.writeLong(GameData.researchStartTimes[i][j]);
                }
            }
            for (int i = 0; i < GameData.unlocked.length; i++) {
                dos.writeBoolean(GameData.unlocked[i]);
            }
            for (int i = 0; i < GameData.productPrices.length; i++) {
                for (int j = 0; j < GameData.productPrices[i].length; j++) {
                    dos.writeInt(GameData.productPrices[i][j]);
                }
            }
            for (int i = 0; i < GameData.brandPrices.length; i++) {
                for (int j = 0; j < GameData.brandPrices[i].length; j++) {
                    dos.writeInt(GameData.brandPrices[i][j]);
                }
            }
            for (int i = 0; i < GameData.acceptance.length; i++) {
                for (int j = 0; j < GameData.acceptance[i].length; j++) {
                    dos.writeInt(GameData.acceptance[i][j]);
                }
            }
            for (int i = 0; i < GameData.oversightFines.length; i++) {
                for (int j = 0; j < GameData.oversightFines[i].length; j++) {
                    dos.writeInt(GameData.oversightFines[i][j]);
                }
            }
            for (int i = 0; i < GameData.disorderFines.length; i++) {
                for (int j = 0; j < GameData.disorderFines[i].length; j++) {
                    dos.writeInt(GameData.disorderFines[i][j]);
                }
            }
            for (int i = 0; i < GameData.mistakeFines.length; i++) {
                for (int j = 0; j < GameData.mistakeFines[i].length; j++) {
                    dos.writeInt(GameData.mistakeFines[i][j]);
                }
            }
            for (int i = 0; i < GameData.accidentFines.length; i++) {
                for (int j = 0; j < GameData.accidentFines[i].length; j++) {
                    dos.writeInt(GameData.accidentFines[i][j]);
                }
            }
            for (int i = 0; i < GameData.researchState.length; i++) {
                for (int j = 0; j < GameData.researchState[i].length; j++) {
                    dos.writeInt(GameData.researchState[i][j]);
                }
            }
            for (int i = 0; i < GameData.researchProgress.length; i++) {
                for (int j = 0; j < GameData.researchProgress[i].length; j++) {
                    dos.writeInt(GameData.researchProgress[i][j]);
                }
            }
            for (int i = 0; i < GameData.statistics.length; i++) {
                dos.writeInt(GameData.statistics[i]);
            }
            for (int i = 0; i < GameData.counterState.length; i++) {
                for (int j = 0; j < GameData.counterState[i].length; j++) {
                    dos.writeInt(GameData.counterState[i][j]);
                }
            }
            for (int i = 0; i < GameData.staffWalkOut.length; i++) {
                dos.writeInt(GameData.staffWalkOut[i]);
            }
            dos.writeLong(GameData.firstBuildTime);
            dos.writeBoolean(GameData.tutorialOn);
            dos.writeInt(GameData.version);
            // These canvas fields come last in the record, after all GameData fields, and are read
            // back in the same order.
            dos.writeLong(this.alarmStartTime);
            dos.writeInt(this.penaltyLevel);
            dos.writeInt(this.interviewOffered);
            dos.writeInt(this.auctionOffered);
            dos.writeInt(this.nextState);
            byte[] data = baos.toByteArray();
            // The record is written only after the whole stream has been built. An exception
            // during writing therefore leaves the stored record as it was.
            this.midlet.rms.store.setRecord(1, data, 0, data.length);
            dos.close();
            baos.close();
        } catch (Exception e) {
            System.out.println("RMS save Err");
        }

    }

    /**
     * Reads record 1 back into GameData and this canvas. Every read must match saveState's writes
     * in type and order, and the arrays must have the same dimensions as when the record was
     * written. A short or empty record ends in an exception partway through, which is only
     * printed; fields read before that point keep their loaded values and the rest keep what they
     * held, so the state can end up mixed.
     */
    private void loadState() {

        try {

            byte[] data = this.midlet.rms.read(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            // The save flag MainCanvas reads.
            dis.readInt();
            GameData.monthIndex = dis.readInt();
            GameData.yearCount = dis.readInt();
            GameData.auctionFloor = dis.readInt();
            GameData.coins = dis.readInt();
            GameData.currentLevel = dis.readInt();
            GameData.score = dis.readInt();
            GameData.popularity = dis.readInt();
            GameData.growth = dis.readInt();
            GameData.happiness = dis.readInt();
            GameData.progress = dis.readInt();
            GameData.greeterHires = dis.readInt();
            GameData.tutorialStep = dis.readInt();
            GameData.bidStep = dis.readInt();
            GameData.startingBid = dis.readInt();
            for (int i = 0; i < GameData.newFloorShown.length; i++) {
                GameData.newFloorShown[i] = dis.readInt();
            }
            GameData.paused = dis.readBoolean();
            GameData.soundOn = dis.readBoolean() ? 1 : 0;
            for (int i = 0; i < GameData.spriteShown.length; i++) {
                for (int j = 0; j < GameData.spriteShown[i].length; j++) {
                    GameData.spriteShown[i][j] = dis.readInt();
                }
            }
            GameData.monthStartTime = dis.readLong();
            // The saved timestamp still has to be read so the stream stays aligned. It is then
            // replaced by the current time, so timers restart from the moment of loading and time
            // spent outside the game does not count.
            GameData.monthStartTime = System.currentTimeMillis();
            GameData.lastIncomeTime = dis.readLong();
            GameData.lastIncomeTime = System.currentTimeMillis();
            for (int i = 0; i < GameData.hireTimes.length; i++) {
                for (int j = 0; j < GameData.hireTimes[i].length; j++) {
                    GameData.hireTimes[i][j] = dis.readLong();
                    // The stored slot time is read only to advance the stream. The value used is
                    // the load time.
                    GameData.hireTimes[i][j] = System.currentTimeMillis();
                }
            }
            for (int i = 0; i < GameData.rewardPairs.length; i++) {
                for (int j = 0; j < GameData.rewardPairs[i].length; j++) {
                    for (int k = 0; k < GameData.rewardPairs[i][j].length; k++) {
                        GameData.rewardPairs[i][j][k] = dis.readInt();
                    }
                }
            }
            for (int i = 0; i < GameData.awardState.length; i++) {
                for (int j = 0; j < GameData.awardState[i].length; j++) {
                    GameData.awardState[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.quests.length; i++) {
                for (int j = 0; j < GameData.quests[i].length; j++) {
                    GameData.quests[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.activityState.length; i++) {
                GameData.activityState[i] = dis.readInt();
                GameData.activityStartTimes[i] = dis.readLong();
                // Same as above: activity start times restart at load.
                GameData.activityStartTimes[i] = System.currentTimeMillis();
            }
            for (int i = 0; i < GameData.seasonalOffers.length; i++) {
                for (int j = 0; j < GameData.seasonalOffers[i].length; j++) {
                    GameData.seasonalOffers[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.researchStartTimes.length; i++) {
                for (int j = 0; j < GameData.researchStartTimes[i].length; j++) {
                    GameData.researchStartTimes[i][j] = dis.readLong();
                    // R&D start times also restart at load. The stored value is discarded.
                    GameData.researchStartTimes[i][j] = System.currentTimeMillis();
                }
            }
            for (int i = 0; i < GameData.unlocked.length; i++) {
                GameData.unlocked[i] = dis.readBoolean();
            }
            for (int i = 0; i < GameData.productPrices.length; i++) {
                for (int j = 0; j < GameData.productPrices[i].length; j++) {
                    GameData.productPrices[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.brandPrices.length; i++) {
                for (int j = 0; j < GameData.brandPrices[i].length; j++) {
                    GameData.brandPrices[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.acceptance.length; i++) {
                for (int j = 0; j < GameData.acceptance[i].length; j++) {
                    GameData.acceptance[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.oversightFines.length; i++) {
                for (int j = 0; j < GameData.oversightFines[i].length; j++) {
                    GameData.oversightFines[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.disorderFines.length; i++) {
                for (int j = 0; j < GameData.disorderFines[i].length; j++) {
                    GameData.disorderFines[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.mistakeFines.length; i++) {
                for (int j = 0; j < GameData.mistakeFines[i].length; j++) {
                    GameData.mistakeFines[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.accidentFines.length; i++) {
                for (int j = 0; j < GameData.accidentFines[i].length; j++) {
                    GameData.accidentFines[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.researchState.length; i++) {
                for (int j = 0; j < GameData.researchState[i].length; j++) {
                    GameData.researchState[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.researchProgress.length; i++) {
                for (int j = 0; j < GameData.researchProgress[i].length; j++) {
                    GameData.researchProgress[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.statistics.length; i++) {
                GameData.statistics[i] = dis.readInt();
            }
            for (int i = 0; i < GameData.counterState.length; i++) {
                for (int j = 0; j < GameData.counterState[i].length; j++) {
                    GameData.counterState[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.staffWalkOut.length; i++) {
                GameData.staffWalkOut[i] = dis.readInt();
            }
            GameData.firstBuildTime = dis.readLong();
            GameData.tutorialOn = dis.readBoolean();
            GameData.version = dis.readInt();
            this.alarmStartTime = dis.readLong();
            // alarmStartTime restarts at load, just like the GameData timestamps.
            this.alarmStartTime = System.currentTimeMillis();
            this.penaltyLevel = dis.readInt();
            this.interviewOffered = dis.readInt();
            this.auctionOffered = dis.readInt();
            this.nextState = dis.readInt();

            dis.close();
            bais.close();
        } catch (Exception e) {
            System.out.println("RMS read Err");
        }

    }
}
