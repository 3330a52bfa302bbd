package EvtaVex;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.AnimatedSprite;
import unnamed.LoadingScreen;

public final class GameCanvas extends Canvas {
    private MyMIDlet midlet;
    private LoadingScreen animator;
    private Random random;
    private int mode;
    private Graphics graphics;
    private int gridWidth;
    private int gridHeight;
    private int cameraX;
    private int cameraY;
    private boolean focusOnList = true;
    private boolean busy;
    public static int menuIndex;
    private int holdCounter = 0;
    private int fadeTicks;
    private boolean bobbing;
    private boolean pointerDown;
    private boolean hidden;
    private boolean gameOver;
    private int bobY;
    private int busy2;
    private int dialogIndex;
    private int counter;
    private int bobHeight;
    private boolean animating;
    private int height;
    private int reelOffsetAlt;
    private int blink;
    private int levelIndex;
    private int itemIndex;
    private Vector textLines;
    private int listOffset;
    private int frame;
    private int bonusCount;
    private int cameraY2;
    private int bobOffset;
    private int itemIndex2;
    private int itemSlot;
    private boolean carrying;
    private int ammo;
    private int displayLimit;
    private int coins;
    private int buildingIndex;
    private int selectedSlot;
    private int focusIndex;
    private int cachedSpawnTable;
    private int[][] spawnSlots = {{1, 31, 71, 101}, {1, 151, 181, 251}, {1, 301, 341, 401}, {1, 421, 471, 511}, {1, 521, 581, 701}};
    private int incomeInterval;
    private int lastSlot = -1;
    private long startTime;
    private int offsetX;
    private int level;
    private int introY;
    private int nextState;
    private boolean needsInit;
    private boolean finalBonusGiven;
    private boolean autoAdvance;
    private int[] stageLengths;
    private Image bgImage;
    private Image endingImage;
    private Image frameImage;
    private Image[] buildingImagesAlt;
    private Image[] tileImages;
    private AnimatedSprite dajiaSprite;
    private AnimatedSprite[] actors;
    private AnimatedSprite[] items;
    public static Image[] buttonImages;
    public static Image[] icons;
    public static Image signImage;
    public static Image[][] animationFrames;
    public static Image backgroundImage;
    public static Image playerImage;
    public static Image enemyImage;
    public static Image barFill;
    public static Image coinIcon;
    public static Image coinIconDim;
    public static Image heartImage;
    public static Image arrowImage;
    public static Image boxImage;
    public static Image doorImage;
    public static Image keyImage;
    public static Image shopHeaderIcon;
    public static Image ladderImage;
    public static Image hudBackground;
    public static Image case8Header;
    public static Image case7Header;
    public static Image hudPanel;
    public static Image checkMark;
    public static Image case2Header;
    public static Image case5Header;
    public static Image case5ItemIcon;
    public static Image bridgeImage;
    public static Image case8LeftIcon;
    public static Image case8RightIcon;
    public static Image case7LeftIcon;
    public static Image[] digitImages;
    public static Image case6Header;
    public static Image backButton;
    private static Image daobiImage;
    public static Image[] roomIcons;
    private static Image[] buildingImageCache;
    public static Image[] bigIcons;

    public GameCanvas(MyMIDlet midlet) {
        animator = new LoadingScreen();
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
		// This band sends -5 while focusOnList is set, else 109, while the last band up to x 240
		// always sends -5.
		if (x < 131 && y < 20) {
			if (focusOnList) {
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
     * While animating, holdCounter keeps its value after release.
     */
    public final void pointerReleased(int x, int y) {
        if (!animating) {
            holdCounter = 0;
        }
    }


}
