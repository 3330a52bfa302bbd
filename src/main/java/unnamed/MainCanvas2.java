/*
 * Runs the whole game display from one canvas, choosing a screen by the int SceneState.current: 1
 * is the intro drawn here, 2 the SplashCanvas, 3 the menu, 4 help, 5 credits, 6 sound, 8 the main
 * game and 9 ShopGameCanvas. The run loop asks for about one repaint every 41 ms. Each paint first
 * calls SceneState.commit, then builds the chosen screen if it is still null and lets it draw.
 * Most screens draw into a 176x220 back buffer that is centred on the 320x240 display over a
 * rolling background. Key and pointer events go to the same screen; hideNotify pauses everything
 * until key -7 is pressed. The intro moves through title, sound prompt and logo stages using
 * static flags that paint and keyPressed share.
 */
package unnamed;

import EvtaVex.GameCanvas;
import EvtaVex.GameData;
import EvtaVex.MyMIDlet;
import EvtaVex.SceneState;
import EvtaVex.ShopGameCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Root canvas that forwards keys, touches and paints to the screen picked by SceneState.current.
 * Each screen is built lazily on its first paint. State 1 is the intro handled here: title, sound
 * prompt, then the logo animation.
 */
public final class MainCanvas2 extends Canvas implements Runnable
{
    /**
     * Supplies the music player used for pausing, resuming and the intro sound, and is passed to
     * each screen that needs it.
     */
    private MyMIDlet midlet;
    /**
     * Each screen stays null until the first paint of its state builds it, so keys or touches that
     * arrive earlier are dropped.
     */
    private SplashCanvas splash;
    private MainCanvas menuScreen;
    private HelpCanvas helpScreen;
    private CreditsCanvas creditsScreen;
    private SoundCanvas soundScreen;
    private GameCanvas gameScreen;
    private ShopGameCanvas miniGameScreen;
    /**
     * Written only by run, to measure how long one repaint request took.
     */
    private long frameStart;
    private long frameEnd;
    private long frameTime;
    /**
     * Holds the Graphics passed to paint only while paint runs; paint sets it back to null before
     * it returns.
     */
    private Graphics graphics;
    /**
     * Intro flags: titlePhase comes first, then soundPrompt waits for a key, then logoPhase plays
     * storyScript. The menu opens once logoPhase turns false. They are static, so every instance
     * shares them.
     */
    private static boolean logoPhase;
    private static boolean titlePhase;
    private static boolean soundPrompt;
    private Image logoImage;
    private Image soundAskImage;
    /**
     * Frame counter shared by the title wait and the final logo hold. Each phase counts up to 40
     * and resets it to 0, so the next phase starts from zero.
     */
    private int phaseTicks;
    /**
     * Counts intro frames before the first logo stage advance; paint never resets it.
     */
    private int stepTicks;
    /**
     * Fixed 176x220 drawing surface for states 3 to 9, blitted centred on the wider 320 display.
     */
    private Image backBuffer;
    private Graphics backGraphics;
    private boolean paused;
    private Image logo51Image;
    private Image logo52Image;
    private Image backgroundImage;
    private Image[] logoImages;
    /**
     * Index of the storyScript row being drawn; it only grows, from 0 up to storyScript.length -
     * 1.
     */
    private static int stage;
    private int[] columnX;
    private int[] offsets;
    private int[] frameCodes;
    private int stepLength;
    private int[][] storyScript;
    
    public MainCanvas2(final MyMIDlet midlet) {
        this.stepTicks = 0;
        this.backBuffer = Image.createImage(176, 220);
        this.backGraphics = this.backBuffer.getGraphics();
        this.logo51Image = null;
        this.logo52Image = null;
        this.backgroundImage = null;
        // Centre x of the left, middle and right logo columns on the 320-wide display. Image
        // indices 3 and 4 ignore their own column and use columnX[0] and columnX[2].
        this.columnX = new int[] { 107, 160, 212 };
        // Vertical offsets added to y=110 for ordinary logo images. storyScript copies them by
        // value when it is built.
        this.offsets = new int[] { 16, 14, 5, 1, -3, -2, 2 };
        // For image 5 the vertical slot holds one of these values and selects a frame.
        // frameCodes[0] picks logo51 and frameCodes[1] picks logoImages[5]. frameCodes[2] picks
        // logo52, and frameCodes[3] draws nothing that step.
        this.frameCodes = new int[] { 18, 15, -2, 0 };
        this.stepLength = 40;
        // each row: image index and vertical offset for the three columns, then the step length
        this.storyScript = new int[][] { { 2, this.offsets[6], 0, this.offsets[6], 1, this.offsets[6], 500 },
                { 2, this.offsets[2], 0, this.offsets[2], 1, this.offsets[2], this.stepLength },
                { 2, this.offsets[1], 0, this.offsets[1], 1, this.offsets[1], this.stepLength },
                { 2, this.offsets[0], 0, this.offsets[0], 1, this.offsets[0], this.stepLength, 2 },
                { -1, this.frameCodes[0], -1, this.frameCodes[0], -1, this.frameCodes[0], this.stepLength },
                { -1, this.frameCodes[0], 5, this.frameCodes[0], -1, this.frameCodes[0], this.stepLength },
                { -1, this.frameCodes[0], 5, this.frameCodes[1], -1, this.frameCodes[0], this.stepLength },
                { -1, this.frameCodes[0], 5, this.frameCodes[2], -1, this.frameCodes[0], this.stepLength },
                { -1, this.frameCodes[0], 5, this.frameCodes[3], -1, this.frameCodes[0], this.stepLength },
                { -1, this.frameCodes[0], 5, this.frameCodes[0], -1, this.frameCodes[0], this.stepLength },
                { -1, this.frameCodes[0], 5, this.frameCodes[1], 5, this.frameCodes[0], this.stepLength, 1 },
                { -1, this.frameCodes[0], 5, this.frameCodes[2], 5, this.frameCodes[1], this.stepLength },
                { 5, this.frameCodes[0], 5, this.frameCodes[3], 5, this.frameCodes[2], this.stepLength },
                { 5, this.frameCodes[1], 5, this.frameCodes[0], 5, this.frameCodes[3], this.stepLength },
                { 5, this.frameCodes[2], 5, this.frameCodes[1], 5, this.frameCodes[0], this.stepLength },
                { 5, this.frameCodes[3], 5, this.frameCodes[2], 5, this.frameCodes[1], this.stepLength },
                { 5, this.frameCodes[0], 5, this.frameCodes[3], 5, this.frameCodes[2], this.stepLength },
                { 5, this.frameCodes[1], 5, this.frameCodes[0], 5, this.frameCodes[3], this.stepLength },
                { 5, this.frameCodes[2], 2, this.offsets[0], 5, this.frameCodes[0], this.stepLength },
                { 5, this.frameCodes[3], 2, this.offsets[1], 5, this.frameCodes[1], this.stepLength },
                { 5, this.frameCodes[0], 2, this.offsets[2], 5, this.frameCodes[2], this.stepLength },
                { 5, this.frameCodes[1], 2, this.offsets[3], 5, this.frameCodes[3], this.stepLength },
                { 5, this.frameCodes[2], 2, this.offsets[4], 5, this.frameCodes[0], this.stepLength },
                { 5, this.frameCodes[3], 2, this.offsets[5], 5, this.frameCodes[1], this.stepLength },
                { 3, this.offsets[0], 2, this.offsets[6], 5, this.frameCodes[2], this.stepLength },
                { 3, this.offsets[1], 2, this.offsets[6], 5, this.frameCodes[3], this.stepLength },
                { 3, this.offsets[2], 2, this.offsets[6], 5, this.frameCodes[0], this.stepLength },
                { 3, this.offsets[3], 2, this.offsets[6], 5, this.frameCodes[1], this.stepLength },
                { 3, this.offsets[4], 2, this.offsets[6], 5, this.frameCodes[2], this.stepLength },
                { 3, this.offsets[5], 2, this.offsets[6], 5, this.frameCodes[3], this.stepLength },
                { 4, this.offsets[0], 2, this.offsets[6], 3, this.offsets[6], this.stepLength },
                { 4, this.offsets[1], 2, this.offsets[6], 3, this.offsets[6], this.stepLength },
                { 4, this.offsets[2], 2, this.offsets[6], 3, this.offsets[6], this.stepLength },
                { 4, this.offsets[6], 2, this.offsets[6], 3, this.offsets[6], 1000 } };
        // The game images go into static GameCanvas fields here, before any GameCanvas can be
        // built, because state 8 is only entered later.
        this.midlet = midlet;
        this.setFullScreenMode(true);
        loadGameImages();
        this.loadLogoImages();
    }
    
    public final void keyPressed(final int keyCode) {
        // While paused, only key -7 does anything: it clears paused and reloads and restarts the
        // midlet's current track. Every other key is dropped.
        if (this.paused) {
            if (keyCode == -7) {
                this.paused = false;
                this.midlet.music.load(this.midlet.music.currentTrack);
                this.midlet.music.start();
            }
            return;
        }
        // Keys go to the screen of the current state. State 1 handles its own keys below, and
        // other states ignore them.
        switch (SceneState.current) {
            case 2: {
                if (this.splash != null) {
                    this.splash.keyPressed(keyCode);
                    break;
                }
                break;
            }
            case 3: {
                if (this.menuScreen != null) {
                    this.menuScreen.keyPressed(keyCode);
                    break;
                }
                break;
            }
            case 4: {
                if (this.helpScreen != null) {
                    this.helpScreen.keyPressed(keyCode);
                    break;
                }
                break;
            }
            case 5: {
                if (this.creditsScreen != null) {
                    this.creditsScreen.keyPressed(keyCode);
                    break;
                }
                break;
            }
            case 6: {
                if (this.soundScreen != null) {
                    this.soundScreen.keyPressed(keyCode);
                    break;
                }
                break;
            }
            case 8: {
                if (this.gameScreen != null) {
                    this.gameScreen.keyPressed(keyCode);
                    break;
                }
                break;
            }
            case 9: {
                if (this.miniGameScreen != null) {
                    this.miniGameScreen.keyPressed(keyCode);
                    break;
                }
                break;
            }
            case 1: {
                // The sound choice is taken only after the title wait has ended and only once,
                // because both branches clear soundPrompt. Key -6 turns sound on and starts the
                // "logo" track; key -7 turns sound off. Either key starts the logo animation on
                // the next paints.
                if (MainCanvas2.soundPrompt && !MainCanvas2.titlePhase) {
                    if (keyCode == -6) {
                        MainCanvas2.logoPhase = true;
                        MainCanvas2.soundPrompt = false;
                        GameData.soundOn = 1;
                        this.midlet.music.load("logo");
                        this.midlet.music.start();
                        break;
                    }
                    if (keyCode == -7) {
                        MainCanvas2.logoPhase = true;
                        MainCanvas2.soundPrompt = false;
                        GameData.soundOn = 0;
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
        }
    }
    
    public final void keyReleased(final int keyCode) {
        // No paused check here, and state 1 takes no action on key releases.
        switch (SceneState.current) {
            case 2: {
                if (this.splash != null) {
                    this.splash.keyReleased(keyCode);
                    break;
                }
                break;
            }
            case 3: {
                if (this.menuScreen != null) {
                    this.menuScreen.keyReleased(keyCode);
                    break;
                }
                break;
            }
            case 4: {
                if (this.helpScreen != null) {
                    this.helpScreen.keyReleased(keyCode);
                    break;
                }
                break;
            }
            case 5: {
                if (this.creditsScreen != null) {
                    this.creditsScreen.keyReleased(keyCode);
                    break;
                }
                break;
            }
            case 6: {
                if (this.soundScreen != null) {
                    this.soundScreen.keyReleased(keyCode);
                    break;
                }
                break;
            }
            case 8: {
                if (this.gameScreen != null) {
                    this.gameScreen.keyReleased(keyCode);
                    break;
                }
                break;
            }
            case 9: {
                if (this.miniGameScreen != null) {
                    this.miniGameScreen.keyReleased(keyCode);
                    break;
                }
                break;
            }
            case 1: {}
        }
    }
    
    /**
     * Touches go to the current screen in its own 176x220 coordinates: the back buffer is drawn
     * centred at x=160, so its left edge is at x=72. The splash draws straight onto the screen and
     * gets x unchanged. Like keys, presses are dropped while paused.
     */
    public final void pointerPressed(final int x, final int y) {
        if (this.paused) {
            return;
        }
        switch (SceneState.current) {
            case 2: {
                if (this.splash != null) {
                    this.splash.pointerPressed(x, y);
                }
                break;
            }
            case 3: {
                if (this.menuScreen != null) {
                    this.menuScreen.pointerPressed(x - 72, y);
                }
                break;
            }
            case 4: {
                if (this.helpScreen != null) {
                    this.helpScreen.pointerPressed(x - 72, y);
                }
                break;
            }
            case 6: {
                if (this.soundScreen != null) {
                    this.soundScreen.pointerPressed(x - 72, y);
                }
                break;
            }
            case 8: {
                if (this.gameScreen != null) {
                    this.gameScreen.pointerPressed(x - 72, y);
                }
                break;
            }
            case 9: {
                if (this.miniGameScreen != null) {
                    this.miniGameScreen.pointerPressed(x - 72, y);
                }
                break;
            }
        }
    }
    
    /**
     * Like keyReleased, releases are forwarded even while paused.
     */
    public final void pointerReleased(final int x, final int y) {
        switch (SceneState.current) {
            case 2: {
                if (this.splash != null) {
                    this.splash.pointerReleased(x, y);
                }
                break;
            }
            case 3: {
                if (this.menuScreen != null) {
                    this.menuScreen.pointerReleased(x - 72, y);
                }
                break;
            }
            case 4: {
                if (this.helpScreen != null) {
                    this.helpScreen.pointerReleased(x - 72, y);
                }
                break;
            }
            case 6: {
                if (this.soundScreen != null) {
                    this.soundScreen.pointerReleased(x - 72, y);
                }
                break;
            }
            case 8: {
                if (this.gameScreen != null) {
                    this.gameScreen.pointerReleased(x - 72, y);
                }
                break;
            }
            case 9: {
                if (this.miniGameScreen != null) {
                    this.miniGameScreen.pointerReleased(x - 72, y);
                }
                break;
            }
        }
    }
    
    public final void paint(final Graphics graphics) {
        // Kept in a field so the intro code can reach the Graphics, and cleared at the end of
        // paint.
        this.graphics = graphics;
        // The screen Graphics gets the game font every frame; the back buffer gets it separately
        // in each state below.
        this.graphics.setFont(GameData.font);
        // Pause screen: the text is centred at the top, with the label anchored bottom-right at
        // 320,240.
        if (this.paused) {
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, 320, 240);
            this.graphics.setColor(16777215);
            this.graphics.drawString("暂停", 160, 100, Graphics.TOP | Graphics.HCENTER);
            this.graphics.drawString("返回", 320, 240, Graphics.BOTTOM | Graphics.RIGHT);
        }
        else {
            // commit runs before the switch reads SceneState.current, on every frame that is not
            // paused.
            SceneState.commit();
            switch (SceneState.current) {
                case 2: {
                    // The splash paints straight onto the screen Graphics, not into the back
                    // buffer.
                    if (this.splash == null) {
                        this.splash = new SplashCanvas();
                    }
                    this.splash.paint(this.graphics);
                    break;
                }
                case 3: {
                    // Building the menu drops the splash. Each time state 3 is painted it also
                    // drops every other screen, so help, credits, sound and the game are built
                    // fresh when they are opened again.
                    if (this.menuScreen == null) {
                        this.menuScreen = new MainCanvas(this.midlet);
                        this.splash = null;
                    }
                    if (this.creditsScreen != null) {
                        this.creditsScreen = null;
                    }
                    if (this.helpScreen != null) {
                        this.helpScreen = null;
                    }
                    if (this.soundScreen != null) {
                        this.soundScreen = null;
                    }
                    if (this.gameScreen != null) {
                        this.gameScreen = null;
                    }
                    if (this.miniGameScreen != null) {
                        this.miniGameScreen = null;
                    }
                    // The rolling background goes onto the full screen first, and the buffer is
                    // then drawn over its middle, from x=72 to x=248.
                    this.backGraphics.setFont(GameData.font);
                    GameRenderer.drawRollingBackground(graphics);
                    this.menuScreen.paint(this.backGraphics);
                    // The 176-wide buffer is centred on x=160.
                    graphics.drawImage(this.backBuffer, 160, 0, Graphics.TOP | Graphics.HCENTER);
                    break;
                }
                case 4: {
                    if (this.helpScreen == null) {
                        this.helpScreen = new HelpCanvas(this.midlet);
                    }
                    this.backGraphics.setFont(GameData.font);
                    GameRenderer.drawRollingBackground(graphics);
                    this.helpScreen.paint(this.backGraphics);
                    graphics.drawImage(this.backBuffer, 160, 0, Graphics.TOP | Graphics.HCENTER);
                    break;
                }
                case 5: {
                    if (this.creditsScreen == null) {
                        this.creditsScreen = new CreditsCanvas();
                    }
                    this.backGraphics.setFont(GameData.font);
                    GameRenderer.drawRollingBackground(graphics);
                    this.creditsScreen.paint(this.backGraphics);
                    graphics.drawImage(this.backBuffer, 160, 0, Graphics.TOP | Graphics.HCENTER);
                    break;
                }
                case 6: {
                    if (this.soundScreen == null) {
                        this.soundScreen = new SoundCanvas(this.midlet);
                    }
                    this.backGraphics.setFont(GameData.font);
                    GameRenderer.drawRollingBackground(graphics);
                    this.soundScreen.paint(this.backGraphics);
                    graphics.drawImage(this.backBuffer, 160, 0, Graphics.TOP | Graphics.HCENTER);
                    break;
                }
                // Entering the game keeps only gameScreen. It clears every other screen on every
                // game frame, including the menu, which state 3 will then rebuild.
                case 8: {
                    if (this.gameScreen == null) {
                        this.gameScreen = new GameCanvas(this.midlet);
                    }
                    this.creditsScreen = null;
                    this.helpScreen = null;
                    this.soundScreen = null;
                    this.menuScreen = null;
                    this.miniGameScreen = null;
                    this.backGraphics.setFont(GameData.font);
                    GameRenderer.drawRollingBackground(graphics);
                    this.gameScreen.paint(this.backGraphics);
                    graphics.drawImage(this.backBuffer, 160, 0, Graphics.TOP | Graphics.HCENTER);
                    break;
                }
                case 9: {
                    // The mini game screen clears help, credits and sound only when it is first
                    // built. The menu and game screens stay in place.
                    if (this.miniGameScreen == null) {
                        this.miniGameScreen = new ShopGameCanvas(this.midlet);
                        this.creditsScreen = null;
                        this.helpScreen = null;
                        this.soundScreen = null;
                    }
                    this.backGraphics.setFont(GameData.font);
                    GameRenderer.drawRollingBackground(graphics);
                    this.miniGameScreen.paint(this.backGraphics);
                    graphics.drawImage(this.backBuffer, 160, 0, Graphics.TOP | Graphics.HCENTER);
                    break;
                }
                case 1: {
                    // The state updates for the intro sit in a try block whose catch does nothing,
                    // so an exception here skips the rest of the updates and the frame is still
                    // drawn.
                    try {
                        if (MainCanvas2.titlePhase) {
                            // The title shows for 40 frames, about 1.6 s at run's 41 ms pace. The
                            // counter then goes back to 0 for later reuse.
                            ++this.phaseTicks;
                            if (this.phaseTicks == 40) {
                                this.phaseTicks = 0;
                                MainCanvas2.titlePhase = false;
                            }
                        }
                        // Logo steps advance only after the sound prompt has been answered.
                        if (!MainCanvas2.soundPrompt && MainCanvas2.logoPhase) {
                            // Once the last row (index 33 of 34) is reached, it is held for 40
                            // more frames before the intro ends.
                            if (MainCanvas2.stage >= this.storyScript.length - 1) {
                                ++this.phaseTicks;
                                if (this.phaseTicks == 40) {
                                    this.phaseTicks = 0;
                                    MainCanvas2.logoPhase = false;
                                }
                            }
                            else {
                                ++this.stepTicks;
                                // After the first 21 frames the stage goes up by one on every
                                // paint, because stepTicks keeps counting and stays above 20.
                                if (this.stepTicks > 20) {
                                    ++MainCanvas2.stage;
                                }
                            }
                        }
                        if (!MainCanvas2.logoPhase) {
                            // The menu is chosen while this frame still draws the intro. The next
                            // paint's commit and switch then build the menu.
                            SceneState.current = 3;
                        }
                    }
                    catch (Exception ex) {}
                    // Every intro branch below draws in full-screen 320x240 coordinates, without
                    // the back buffer.
                    this.graphics.setClip(0, 0, 320, 240);
                    if (MainCanvas2.titlePhase) {
                        this.graphics.setColor(0);
                        this.graphics.fillRect(0, 0, 320, 240);
                        this.graphics.drawImage(this.logoImage, 160, 0, Graphics.TOP | Graphics.HCENTER);
                        break;
                    }
                    if (MainCanvas2.soundPrompt) {
                        this.graphics.setColor(0);
                        this.graphics.fillRect(0, 0, 320, 240);
                        this.graphics.drawImage(this.logoImage, 160, 0, Graphics.TOP | Graphics.HCENTER);
                        // The prompt sits in the lower-left corner.
                        this.graphics.drawImage(this.soundAskImage, 0, 240, Graphics.BOTTOM | Graphics.LEFT);
                        break;
                    }
                    if (MainCanvas2.logoPhase) {
                        // The clip set above makes getClipWidth and getClipHeight 320 and 240, so
                        // this covers the whole display in white.
                        this.graphics.setClip(0, 0, this.graphics.getClipWidth(), this.graphics.getClipHeight());
                        this.graphics.setColor(16777215);
                        this.graphics.fillRect(0, 0, this.graphics.getClipWidth(), this.graphics.getClipHeight());
                        this.graphics.drawImage(this.backgroundImage, 0, 0, 0);
                        // Row layout: entry 2*i is the image index for column i and entry 2*i+1 is
                        // its vertical slot. For row 0, {2,2,0,2,1,2,...}, logoImages[2] is drawn
                        // at (107,112), logoImages[0] at (160,112) and logoImages[1] at (212,112).
                        for (int i = 0; i < this.columnX.length; ++i) {
                            if (this.storyScript[MainCanvas2.stage][i << 1] != -1) {
                                int x = this.columnX[i];
                                // Example from row 30 {4,16,2,2,3,2}: column 0 shows logoImages[4]
                                // at (212,126), column 1 shows logoImages[2] at (160,112), and
                                // column 2 shows logoImages[3] at (107,112).
                                if (this.storyScript[MainCanvas2.stage][i << 1] == 3) {
                                    x = this.columnX[0];
                                }
                                else if (this.storyScript[MainCanvas2.stage][i << 1] == 4) {
                                    x = this.columnX[2];
                                }
                                // For index 5 the slot is matched only against frameCodes. A value
                                // that is also an offset, such as -2, is therefore read as a frame
                                // code here and as an offset for other images.
                                if (this.storyScript[MainCanvas2.stage][i << 1] == 5) {
                                    // Per-column x shifts for the two alternate frames. Columns 1
                                    // and 2 move one pixel left, and column 0 does not move.
                                    final int[] nudgeX = { 0, -1, -1 };
                                    if (this.storyScript[MainCanvas2.stage][(i << 1) + 1] == this.frameCodes[0]) {
                                        this.graphics.drawImage(this.logo51Image, x + nudgeX[i], 83, Graphics.TOP | Graphics.HCENTER);
                                    }
                                    else if (this.storyScript[MainCanvas2.stage][(i << 1) + 1] == this.frameCodes[1]) {
                                        this.graphics.drawImage(this.logoImages[this.storyScript[MainCanvas2.stage][i << 1]], x, 110, Graphics.VCENTER | Graphics.HCENTER);
                                    }
                                    else if (this.storyScript[MainCanvas2.stage][(i << 1) + 1] == this.frameCodes[2]) {
                                        this.graphics.drawImage(this.logo52Image, x + nudgeX[i], 82, Graphics.TOP | Graphics.HCENTER);
                                    }
                                }
                                else {
                                    // Centred at y = 110 + offset. For example, offset
                                    // 16 gives y=126.
                                    this.graphics.drawImage(this.logoImages[this.storyScript[MainCanvas2.stage][i << 1]], x, this.storyScript[MainCanvas2.stage][(i << 1) + 1] + 110, Graphics.VCENTER | Graphics.HCENTER);
                                }
                            }
                        }
                        break;
                    }
                    // After the logo phase ends, the frame that hands over to the menu is plain
                    // black.
                    this.graphics.setColor(0);
                    this.graphics.fillRect(0, 0, this.graphics.getClipWidth(), this.graphics.getClipHeight());
                    break;
                }
            }
        }
        this.graphics = null;
    }
    
    /**
     * Called when the canvas is hidden: music stops and paused is set. If stop throws, the
     * exception is swallowed and paused stays unchanged.
     */
    public final void hideNotify() {
        try {
            this.midlet.music.stop();
            this.paused = true;
        }
        catch (Exception ex) {}
    }
    
    /**
     * Nothing resumes here; the pause lasts until key -7 reaches keyPressed.
     */
    public final void showNotify() {
    }
    
    /**
     * Loads the intro images. If any load fails, the message is printed and the images after it
     * stay null.
     */
    private void loadLogoImages() {
        try {
            this.logoImage = Image.createImage("/logo/gameLogo.png");
            this.soundAskImage = Image.createImage("/logo/soundAsk.png");
            this.backgroundImage = Image.createImage("/logo/bg.png");
            // Six entries, because storyScript uses image indices 0 to 5.
            this.logoImages = new Image[6];
            for (int i = 0; i < this.logoImages.length; ++i) {
                this.logoImages[i] = Image.createImage("/logo/logo" + i + ".png");
            }
            this.logo51Image = Image.createImage("/logo/logo51.png");
            this.logo52Image = Image.createImage("/logo/logo52.png");
        }
        catch (Exception ex) {
            System.out.println("there is a error when init");
        }
    }
    
    /**
     * Fills the static image fields that GameCanvas reads, so it must run before a GameCanvas
     * paints. A failed load prints the stack trace and leaves the later fields null.
     */
    private static void loadGameImages() {
        try {
            // Nine rows, each with two images, loaded as menuN and wenziN for N from 0 to 8.
            GameCanvas.reelImages = new Image[9][2];
            for (int i = 0; i < GameCanvas.reelImages.length; ++i) {
                GameCanvas.reelImages[i][0] = Image.createImage("/game1/menu" + i + ".png");
                GameCanvas.reelImages[i][1] = Image.createImage("/game1/wenzi" + i + ".png");
            }
            GameCanvas.activityNameImages = new Image[5];
            for (int i = 0; i < GameCanvas.activityNameImages.length; ++i) {
                GameCanvas.activityNameImages[i] = Image.createImage("/game1/huodong/name" + (i + 1) + ".png");
            }
            GameCanvas.menuOnImage = Image.createImage("/game1/oncaidan.png");
            GameCanvas.menuOffImage = Image.createImage("/game1/offcaidan.png");
            GameCanvas.reelItemBack = Image.createImage("/game1/caidanbeijing2.png");
            GameCanvas.barFill = Image.createImage("/game1/kuang4.png");
            GameCanvas.buttonImages = new Image[3];
            for (int i = 0; i < GameCanvas.buttonImages.length; ++i) {
                GameCanvas.buttonImages[i] = Image.createImage("/game1/caidan" + (i + 1) + ".png");
            }
            GameCanvas.icons = new Image[5];
            GameCanvas.icons[0] = Image.createImage("/game1/jixu.png");
            GameCanvas.icons[1] = Image.createImage("/menu/str4.png");
            GameCanvas.icons[2] = Image.createImage("/menu/str5.png");
            GameCanvas.icons[3] = Image.createImage("/game1/baocun.png");
            GameCanvas.icons[4] = Image.createImage("/game1/fanhuizhucaidan.png");
            GameCanvas.shortcutImage = Image.createImage("/game1/kuaijiecaidan.png");
            GameCanvas.happyIcon = Image.createImage("/app/gaoxing.png");
            GameCanvas.unhappyIcon = Image.createImage("/app/bugaoxing.png");
            GameCanvas.moneyIcon = Image.createImage("/game1/jinqian.png");
            GameCanvas.slashImage = Image.createImage("/game1/xiegang.png");
            GameCanvas.priceLabel = Image.createImage("/game1/jiage.png");
            GameCanvas.expenseLabel = Image.createImage("/game1/zhichu.png");
            GameCanvas.boughtMark = Image.createImage("/game1/yigoumai.png");
            GameCanvas.pricingHeader = Image.createImage("/game1/nidingjiage.png");
            GameCanvas.activityHeader = Image.createImage("/game1/huodongliebiao.png");
            GameCanvas.checkBox = Image.createImage("/game1/xiaokuangzi.png");
            GameCanvas.checkMark = Image.createImage("/game1/duihao.png");
            GameCanvas.goalsHeader = Image.createImage("/game1/jingyingmubiao.png");
            GameCanvas.researchHeader = Image.createImage("/game1/shangpinyanfa.png");
            GameCanvas.monthsLabel = Image.createImage("/game1/geyue.png");
            GameCanvas.researchTimeLabel = Image.createImage("/game1/yanfashijian.png");
            GameCanvas.hireHeader = Image.createImage("/game1/pinyong.png");
            GameCanvas.hireButton = Image.createImage("/game1/pinyong1.png");
            GameCanvas.honourHeader = Image.createImage("/game1/rongyumingcheng.png");
            GameCanvas.incompleteImage = Image.createImage("/game1/weiwancheng.png");
            GameCanvas.goalLabel = Image.createImage("/game1/mubiao.png");
            Image.createImage("/game1/jiangli.png");
            GameCanvas.goodsLabel = Image.createImage("/game1/shangpin.png");
            Image.createImage("/game1/jiagetiaozheng.png");
            GameCanvas.acceptanceLabel = Image.createImage("/game1/jieshoudu.png");
            Image.createImage("/game1/jubanhuodong.png");
            GameCanvas.activityLabel = Image.createImage("/game1/huodongneirong.png");
            Image.createImage("/app/xiaolian.png");
            GameCanvas.staffNameImages = new Image[4];
            for (int i = 0; i < GameCanvas.staffNameImages.length; ++i) {
                GameCanvas.staffNameImages[i] = Image.createImage("/game1/pinyong/name" + (i + 1) + ".png");
            }
            // Thirteen images named 0.png to 12.png from /tongji/.
            GameCanvas.statImages = new Image[13];
            for (int i = 0; i < GameCanvas.statImages.length; ++i) {
                GameCanvas.statImages[i] = Image.createImage("/tongji/" + i + ".png");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("read logo Image Err!");
        }
    }
    
    /**
     * Loops forever, requesting one repaint for each turn of the loop.
     */
    public final void run() {
        while (true) {
            this.frameStart = System.currentTimeMillis();
            this.repaint();
            this.frameEnd = System.currentTimeMillis();
            this.frameTime = this.frameEnd - this.frameStart;
            // keep each frame at about 41 ms
            try {
                // Sleeps for whatever is left of 41 ms. If a turn took 10 ms it sleeps 31 ms, and
                // at 41 ms or more it does not sleep.
                if (41L > this.frameTime) {
                    Thread.sleep(41L - this.frameTime);
                }
            }
            catch (InterruptedException ex) {}
        }
    }
    
    static {
        // Each run starts the intro in its title stage at storyScript row 0.
        MainCanvas2.logoPhase = true;
        MainCanvas2.titlePhase = true;
        MainCanvas2.soundPrompt = true;
        MainCanvas2.stage = 0;
    }
}
