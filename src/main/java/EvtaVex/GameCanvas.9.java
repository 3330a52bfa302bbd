package EvtaVex;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AnimatedSprite;
import unnamed.GameRenderer;
import unnamed.LoadingScreen;
import unnamed.TextWrapper;

/**
 * Game screen for a fixed 176x220 display; paint picks its drawing by mode (0 loads a floor, 1
 * plays, 2 loads the map, 3 shows the cover), with the exit prompt and game-over view drawn first.
 */
public final class GameCanvas extends Canvas {
	private MyMIDlet midlet;
	private LoadingScreen animator;
	private int mode;
	private Graphics graphics;
	private int startX;
	private int startY;
	private int cameraX;
	private int cameraY;
	private boolean firstFlag = true;
	private boolean startFlag;
	/**
	 * Sub-panel shown once the top bar has fully opened; paint handles 0, 1, 2, 5, 6, 7 and 8, and
	 * any other value draws no panel body.
	 */
	public static int panel;
	private int temp = 0;
	private int gameOverTicks;
	private boolean hidden;
	private boolean gameOver;
	private int arrowOffset;
	/**
	 * Grows by 20 per frame while hidden and shrinks by 20 when shown, so it moves through 0, 20,
	 * ... 200 and lands exactly on 0 on the way back.
	 */
	private int wipeCtr;
	private int itemX;
	private int itemY;
	private boolean readyFlag;
	private int len;
	private int cur2;
	private int sel;
	private Vector vLine;
	private int selX;
	private int listCursor;
	private int selY2;
	private int offY;
	private int slotIndex;
	private int priceIndex;
	private boolean priceDialog;
	private int cashIndex;
	private int staffIndex;
	private boolean resetLoader;
	private boolean showStats;
	private long loadTime;
	private int daobiY;
	private boolean exit;

	private Image spSbg;
	private Image coverImage;
	private Image frameImgv;
	private Image[] coverFrames;
	private Image[] buildingImages;
	private AnimatedSprite dajiaSprite;
	private AnimatedSprite[] spSbjPlayer;
	private AnimatedSprite[] spSbjHuman;

	public static Image[] topBarImages;
	public static Image menuHintImage;
	public static Image menuImage;
	public static Image _spYins;
	public static Image _spYingXy;
	public static Image coinIcon;
	public static Image slashImage;
	public static Image priceLabel;
	public static Image currentPriceLabel;
	public static Image openedMark;
	public static Image questTitleImage;
	public static Image questPendingIcon;
	public static Image questDividerImage;
	public static Image pricingTitleImage;
	public static Image cashTitleImage;
	public static Image checkBox;
	public static Image checkMark;
	public static Image taskTitleImage;
	public static Image upgradeTitleImage;
	public static Image unitImage;
	public static Image costLabel;
	public static Image itemLabel;
	public static Image stockLabel;
	public static Image cashLabel;
	public static Image[] cashItemImages;
	public static Image staffTitleImage;
	public static Image hireKeyImage;
	private static Image daobi;
	public static Image[] staffNameImages;
	private static Image[] coverAnimation;
	public static Image[] statImages;

	// 绘制游戏显示界面
	public final void paint(Graphics g) {
		// Helper methods draw through this field, so they may only run inside paint; it is cleared
		// again at the end.
		graphics = g;
		if (exit) {
			graphics.setColor(0);
			graphics.fillRect(0, 0, 176, 220);
			graphics.setColor(0xffffff);
			// Anchor 33 is HCENTER|BOTTOM, so the prompt's baseline sits at the screen centre.
			graphics.drawString("是否返回主菜单", 88, 110, 33);
			graphics.drawString("是", 1, 219, Graphics.BOTTOM | Graphics.LEFT);
			graphics.drawString("否", 175, 219, Graphics.BOTTOM | Graphics.RIGHT);
			return;
		}
		// Replace the loader before any mode uses animator this frame.
		if (resetLoader) {
			animator = new LoadingScreen();
			resetLoader = false;
		}
		if (gameOver) {
			// Counts frames while the game-over view is up. The early return skips the wipe
			// drawing at the end of paint.
			gameOverTicks++;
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
			// introStartTime. A stage that throws skips its increment and reruns on the next
			// paint, so a missing resource stalls loading at that stage.
			try {
				if (animator.progress < 30) {
					animator.progress += 2;
				} else if (animator.progress == 30) {
					// Drop the cover art before loading floor art so both are never held at once.
					if (coverImage != null) {
						coverImage = null;
						coverFrames = null;
						coverAnimation = null;
					}
					if (GameData.stateDirty) {
						loadState();
						GameData.stateDirty = false;
					}
					loadTime = System.currentTimeMillis();
					// Even floors (0, 2, 4) share one background and odd floors share the other.
					if (GameData.floor % 2 == 0) {
						spSbg = Image.createImage("/game1/yiloubeijing.png");
					} else {
						spSbg = Image.createImage("/erlou/erloubeijing.png");
					}
					startX = 35;
					startY = 5;
					// Only floors 0 to 4 have building sets. Floors 2 and 4 take slots 6 to 9 from
					// the shared set, and floors 1 and 3 reuse shared images 6 and 9 in slots 6
					// and 7.
					if (GameData.floor == 0) {
						buildingImages = new Image[10];
						for (int i = 0; i < buildingImages.length; i++) {
							buildingImages[i] = Image.createImage("/game1/jianzhu/jianzhu" + i + ".png");
						}
					} else if (GameData.floor == 1) {
						buildingImages = new Image[8];
						buildingImages[0] = Image.createImage("/erlou/txu.png");
						buildingImages[1] = Image.createImage("/erlou/neiyi.png");
						buildingImages[2] = Image.createImage("/erlou/shizhuang.png");
						buildingImages[3] = Image.createImage("/erlou/pixie.png");
						buildingImages[4] = Image.createImage("/erlou/xizhuang.png");
						buildingImages[5] = Image.createImage("/erlou/shizhuanga.png");
						buildingImages[6] = Image.createImage("/game1/jianzhu/jianzhu6.png");
						buildingImages[7] = Image.createImage("/game1/jianzhu/jianzhu9.png");
					} else if (GameData.floor == 2) {
						buildingImages = new Image[10];
						for (int i = 0; i < 6; i++) {
							buildingImages[i] = Image.createImage("/sanlou/jianzhu" + i + ".png");
						}
						for (int i = 6; i < buildingImages.length; i++) {
							buildingImages[i] = Image.createImage("/game1/jianzhu/jianzhu" + i + ".png");
						}
					} else if (GameData.floor == 3) {
						buildingImages = new Image[8];
						buildingImages[0] = Image.createImage("/silou/shoujidian.png");
						buildingImages[1] = Image.createImage("/silou/zhaoxiangji.png");
						buildingImages[2] = Image.createImage("/silou/diannaodian.png");
						buildingImages[3] = Image.createImage("/silou/shexiangji.png");
						buildingImages[4] = Image.createImage("/silou/bijiben.png");
						buildingImages[5] = Image.createImage("/silou/zhuangshi.png");
						buildingImages[6] = Image.createImage("/game1/jianzhu/jianzhu6.png");
						buildingImages[7] = Image.createImage("/game1/jianzhu/jianzhu9.png");
					} else if (GameData.floor == 4) {
						buildingImages = new Image[10];
						for (int i = 0; i < 6; i++) {
							buildingImages[i] = Image.createImage("/wulou/jianzhu" + i + ".png");
						}
						for (int i = 6; i < buildingImages.length; i++) {
							buildingImages[i] = Image.createImage("/game1/jianzhu/jianzhu" + i + ".png");
						}
					}
					animator.progress += 2;
				} else if (animator.progress == 32) {
					animator.progress += 2;
				} else if (animator.progress == 34) {
					// Built only once. A later load on another floor keeps these sprites and the
					// starting frames picked here. Even floors take frames from floorBFrames and
					// odd floors from floorAFrames, row = sprite index, column 0. A floor outside
					// 0 to 4 leaves the frame unset.
					if (spSbjPlayer == null) {
						spSbjPlayer = new AnimatedSprite[15];
						spSbjPlayer[0] = new AnimatedSprite(
								"/game1/spx/qingjiegong.sprite", "/game1/spx/qingjiegong.png");
						if(GameData.floor==0){
							spSbjPlayer[0].setFrame(GameData.floorBFrames[0][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[0].setFrame(GameData.floorAFrames[0][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[0].setFrame(GameData.floorBFrames[0][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[0].setFrame(GameData.floorAFrames[0][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[0].setFrame(GameData.floorBFrames[0][0]);
						}
						spSbjPlayer[1] = new AnimatedSprite(
								"/game1/spx/baoan.sprite", "/game1/spx/baoan.png");
						if(GameData.floor==0){
							spSbjPlayer[1].setFrame(GameData.floorBFrames[1][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[1].setFrame(GameData.floorAFrames[1][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[1].setFrame(GameData.floorBFrames[1][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[1].setFrame(GameData.floorAFrames[1][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[1].setFrame(GameData.floorBFrames[1][0]);
						}
						spSbjPlayer[2] = new AnimatedSprite(
								"/game1/spx/zhuguan.sprite", "/game1/spx/zhuguan.png");
						if(GameData.floor==0){
							spSbjPlayer[2].setFrame(GameData.floorBFrames[2][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[2].setFrame(GameData.floorAFrames[2][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[2].setFrame(GameData.floorBFrames[2][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[2].setFrame(GameData.floorAFrames[2][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[2].setFrame(GameData.floorBFrames[2][0]);
						}
						spSbjPlayer[3] = new AnimatedSprite(
								"/game1/spx/menying.sprite", "/game1/spx/menying.png");
						// Sprites 4 and 7 to 14 are copies of loaded sprites: 4 of 3, 7 and 10 of
						// 5, 8 and 9 of 6, 11 and 13 of 8, 12 and 14 of 7.
						spSbjPlayer[4] = new AnimatedSprite(spSbjPlayer[3]);
						// Preview copies for the staff panel (panel 6), all reset to frame 0;
						// staffIndex must stay within 0 to 3.
						spSbjHuman = new AnimatedSprite[4];
						spSbjHuman[0] = new AnimatedSprite(spSbjPlayer[0]);
						spSbjHuman[0].setFrame(0);
						
						spSbjHuman[1] = new AnimatedSprite(spSbjPlayer[1]);
						spSbjHuman[1].setFrame(0);
						
						spSbjHuman[2] = new AnimatedSprite(spSbjPlayer[2]);
						spSbjHuman[2].setFrame(0);
						
						spSbjHuman[3] = new AnimatedSprite(spSbjPlayer[3]);
						spSbjHuman[3].setFrame(0);
						spSbjPlayer[5] = new AnimatedSprite("/game1/spx/xiaofeizhe1.sprite",
								"/game1/spx/xiaofeizhe1.png");
						if(GameData.floor==0){
							spSbjPlayer[5].setFrame(GameData.floorBFrames[5][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[5].setFrame(GameData.floorAFrames[5][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[5].setFrame(GameData.floorBFrames[5][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[5].setFrame(GameData.floorAFrames[5][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[5].setFrame(GameData.floorBFrames[5][0]);
						}
						spSbjPlayer[6] = new AnimatedSprite("/game1/spx/xiaofeizhe2.sprite",
								"/game1/spx/xiaofeizhe2.png");
						if(GameData.floor==0){
							spSbjPlayer[6].setFrame(GameData.floorBFrames[6][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[6].setFrame(GameData.floorAFrames[6][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[6].setFrame(GameData.floorBFrames[6][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[6].setFrame(GameData.floorAFrames[6][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[6].setFrame(GameData.floorBFrames[6][0]);
						}
						spSbjPlayer[7] = new AnimatedSprite(spSbjPlayer[5]);
						if(GameData.floor==0){
							spSbjPlayer[7].setFrame(GameData.floorBFrames[7][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[7].setFrame(GameData.floorAFrames[7][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[7].setFrame(GameData.floorBFrames[7][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[7].setFrame(GameData.floorAFrames[7][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[7].setFrame(GameData.floorBFrames[7][0]);
						}
						spSbjPlayer[8] = new AnimatedSprite(spSbjPlayer[6]);
						if(GameData.floor==0){
							spSbjPlayer[8].setFrame(GameData.floorBFrames[8][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[8].setFrame(GameData.floorAFrames[8][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[8].setFrame(GameData.floorBFrames[8][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[8].setFrame(GameData.floorAFrames[8][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[8].setFrame(GameData.floorBFrames[8][0]);
						}
						spSbjPlayer[9] = new AnimatedSprite(spSbjPlayer[6]);
						if(GameData.floor==0){
							spSbjPlayer[9].setFrame(GameData.floorBFrames[9][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[9].setFrame(GameData.floorAFrames[9][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[9].setFrame(GameData.floorBFrames[9][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[9].setFrame(GameData.floorAFrames[9][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[9].setFrame(GameData.floorBFrames[9][0]);
						}
						
						spSbjPlayer[10] = new AnimatedSprite(spSbjPlayer[5]);
						if(GameData.floor==0){
							spSbjPlayer[10].setFrame(GameData.floorBFrames[10][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[10].setFrame(GameData.floorAFrames[10][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[10].setFrame(GameData.floorBFrames[10][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[10].setFrame(GameData.floorAFrames[10][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[10].setFrame(GameData.floorBFrames[10][0]);
						}
						spSbjPlayer[11] = new AnimatedSprite(spSbjPlayer[8]);
						if(GameData.floor==0){
							spSbjPlayer[11].setFrame(GameData.floorBFrames[11][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[11].setFrame(GameData.floorAFrames[11][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[11].setFrame(GameData.floorBFrames[11][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[11].setFrame(GameData.floorAFrames[11][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[11].setFrame(GameData.floorBFrames[11][0]);
						}
						spSbjPlayer[12] = new AnimatedSprite(spSbjPlayer[7]);
						if(GameData.floor==0){
							spSbjPlayer[12].setFrame(GameData.floorBFrames[12][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[12].setFrame(GameData.floorAFrames[12][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[12].setFrame(GameData.floorBFrames[12][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[12].setFrame(GameData.floorAFrames[12][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[12].setFrame(GameData.floorBFrames[12][0]);
						}
						spSbjPlayer[13] = new AnimatedSprite(spSbjPlayer[8]);
						if(GameData.floor==0){
							spSbjPlayer[13].setFrame(GameData.floorBFrames[13][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[13].setFrame(GameData.floorAFrames[13][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[13].setFrame(GameData.floorBFrames[13][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[13].setFrame(GameData.floorAFrames[13][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[13].setFrame(GameData.floorBFrames[13][0]);
						}
						spSbjPlayer[14] = new AnimatedSprite(spSbjPlayer[7]);
						if(GameData.floor==0){
							spSbjPlayer[14].setFrame(GameData.floorBFrames[14][0]);
						}else if(GameData.floor==1){
							spSbjPlayer[14].setFrame(GameData.floorAFrames[14][0]);
						}else if(GameData.floor==2){
							spSbjPlayer[14].setFrame(GameData.floorBFrames[14][0]);
						}else if(GameData.floor==3){
							spSbjPlayer[14].setFrame(GameData.floorAFrames[14][0]);
						}else if(GameData.floor==4){
							spSbjPlayer[14].setFrame(GameData.floorBFrames[14][0]);
						}
					}
					animator.progress += 2;
				} else if (animator.progress == 36) {
					animator.progress += 2;
				} else if (animator.progress == 38) {
					animator.progress += 2;
				} else if (animator.progress == 40) {
					animator.progress += 2;
				} else if (animator.progress == 42) {
					animator.progress += 2;
				} else if (animator.progress == 44) {
					// Reloaded on every pass through loading, unlike the sprites.
					frameImgv = Image.createImage("/game1/spx/kuang.png");
					dajiaSprite = new AnimatedSprite("/game1/spx/dajia.sprite",
							"/game1/spx/dajia.png");
					animator.progress += 2;
				} else if (animator.progress == 46) {
					animator.progress += 2;
				} else if (animator.progress == 48) {
					// State can be marked dirty again after stage 30, so it is checked once more
					// before play starts.
					if (GameData.stateDirty) {
						loadState();
						GameData.stateDirty = false;
					}
					// 按季节播放背景音乐
					if (GameData.season > 0 && GameData.season < 5) {
						midlet.music.play("chuntian");
					} else if (GameData.season > 4 && GameData.season < 9) {
						midlet.music.play("qiutian");
					} else {
						midlet.music.play("dongtian");
					}
					animator.progress += 2;
				} else if (animator.progress < 100) {
					animator.progress += 2;
					// Set only on the step that reaches exactly 100, so it is stamped once per
					// load.
					if (animator.progress == 100) {
						GameData.introStartTime = System.currentTimeMillis();
					}
				}
			} catch (Exception e) {
				System.out.println("read game1 Image Err!");
			}
			animator.drawLoading(graphics);
		} else if (mode == 1) {
			GameRenderer.drawRedBackground(graphics);
			// This branch replaces the whole play view. Panels, simulation, reels and menu all
			// pause until daobiMode ends; only the tutorial panel below still draws.
			if(GameData.daobiMode){
				try {
					// daobiY == 0 marks the first frame: load the image and switch music once. It
					// slides down 10 px per frame and stops at 110 (11 frames). daobiY must go
					// back to 0 for the sequence to replay. Load errors are ignored.
					if(daobiY==0){
						daobi = Image.createImage("/app/daobiwenzi.png");
						midlet.music.stop();
						midlet.music.play("daobi");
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
			graphics.drawImage(spSbg, 88 - cameraX, 80 - cameraY,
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
			graphics.drawImage(topBarImages[1], 88, 0, Graphics.TOP | Graphics.HCENTER);
			if (!hidden) {
				graphics.drawImage(topBarImages[2], 136, 5,
						Graphics.TOP | Graphics.LEFT);
			}
			// Menu images show only once the bar has fully rolled up.
			if (wipeCtr <= 0) {
				if (firstFlag && !hidden) {
					graphics.drawImage(menuHintImage, 1, 1,
							Graphics.TOP | Graphics.LEFT);
				} else if (!firstFlag) {
					graphics.drawImage(menuImage, 1, 1, Graphics.TOP | Graphics.LEFT);
				}
			}
			if (hidden) {
				graphics.drawImage(coinIcon, 1, 2, Graphics.TOP
						| Graphics.LEFT);
				GameRenderer.drawNumberLeftAligned(graphics, 17, 3, GameData.coins);
			}
			if (!hidden) {
				graphics.drawImage(GameRenderer.leftYs[0], 10 + arrowOffset, 100, 3);
				graphics.drawImage(GameRenderer.leftYs[1], 166 - arrowOffset, 100, 3);
				if (firstFlag) {
					graphics.drawImage(GameRenderer.leftYs[2], 88, 50 + arrowOffset, 3);
					graphics.drawImage(GameRenderer.leftYs[3], 88, 158 - arrowOffset, 3);
				}
			} else if (wipeCtr >= 190) {
				if (showStats) {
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
								GameData.statValues[k]);
					}
					graphics.drawImage(statImages[8], 88, 140,
							Graphics.TOP | Graphics.RIGHT);
					GameRenderer.drawNumberLeftAligned(graphics, 98, 140,
							GameData.statValues[8]);
					graphics.drawImage(statImages[9], 88, 155,
							Graphics.TOP | Graphics.RIGHT);
					GameRenderer.drawNumberLeftAligned(graphics, 98, 155,
							GameData.statValues[9]);
					// A negative value picks image 11 instead of 10. The number is drawn as its
					// absolute value so the image carries the sign.
					if(GameData.statValues[10] >=0){
						graphics.drawImage(statImages[10], 88, 170,
								Graphics.TOP | Graphics.RIGHT);
					}else{
						graphics.drawImage(statImages[11], 88, 170,
								Graphics.TOP | Graphics.RIGHT);
					}
					GameRenderer.drawNumberLeftAligned(graphics, 98, 170, Math.abs(GameData.statValues[10]));
					GameRenderer.drawButton(graphics, 2, 4);
				} else {
					switch (panel) {
					case 0:
						// Wrapped once and cached; vLine must be set back to null when cur2
						// changes, or the old text stays.
						if (vLine == null) {
							vLine = TextWrapper.wrap(
									GameData.eventTexts[GameData.floor][cur2], GameData.font, 126, "~");
						}
						graphics.setColor(0xffffff);
						graphics.drawString(GameData.eventTitles[GameData.floor][cur2], 88,
								28, Graphics.TOP | Graphics.HCENTER);
						for (int m = 0; m < vLine.size(); m++) {
							graphics.drawString(vLine.elementAt(m) + "", 88,
									135 + (m * GameData.fontHeight),
									Graphics.TOP | Graphics.HCENTER);
						}
						GameRenderer.drawNumberLeftAligned(graphics, 138, 30, cur2 + 1);
						// The total shown is fixed at 5 entries.
						GameRenderer.drawNumberLeftAligned(graphics, 153, 30, 5);
						graphics.drawImage(slashImage, 146, 30,
								Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(priceLabel, 83, 100,
								Graphics.TOP | Graphics.RIGHT);
						graphics.drawImage(currentPriceLabel, 83, 115,
								Graphics.TOP | Graphics.RIGHT);
						GameRenderer.drawNumberLeftAligned(graphics, 93, 100, GameData.basePrices[GameData.floor][cur2]);
						GameRenderer.drawNumberLeftAligned(graphics, 93, 115, GameData.currentPrices[GameData.floor][cur2]);
						// -1 in upgradeLevels means not opened; any other value shows the opened
						// mark.
						if(GameData.upgradeLevels[GameData.floor][cur2] >-1){
							graphics.drawImage(openedMark, 88, 60,
									Graphics.TOP | Graphics.HCENTER);
						}
						if (!GameRenderer.infoOpen) {
							GameRenderer.drawButton(graphics, 1, 5);
							GameRenderer.drawButton(graphics, 2, 4);
						}
						break;

					case 1:
						if (vLine == null) {
							vLine = TextWrapper.wrap(
									GameData.questNames[sel], GameData.font, 126, "~");
						}
						graphics.drawImage(questTitleImage, 88, 21,
								Graphics.TOP | Graphics.HCENTER);
						graphics.setColor(0xffffff);
						graphics.drawString(GameData.itemNames[sel], 88, 36,
								Graphics.TOP | Graphics.HCENTER);
						// A first column above -1 marks the quest done. Columns 1 and 2 are the
						// money and popularity rewards shown in the ticker.
						if (GameData.questRewards[sel][0]>-1) {
							graphics.drawImage(GameRenderer.doneIcon, 15, 21,
									Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawImage(questPendingIcon, 15, 21,
									Graphics.TOP | Graphics.LEFT);
						}
						graphics.setColor(0xffffff);
						for (int m = 0; m < vLine.size(); m++) {
							graphics.drawString(vLine.elementAt(m) + "", 88,
									115 + (m * GameData.fontHeight),
									Graphics.TOP | Graphics.HCENTER);
						}
						// 显示任务进程
						GameRenderer.drawNumberRightAligned(graphics, 136, 21, sel + 1);
						GameRenderer.drawNumberLeftAligned(graphics, 145, 21, GameData.questRewards.length);
						graphics.drawImage(slashImage, 138, 21,
								Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(questDividerImage, 88, 100,
								Graphics.TOP | Graphics.HCENTER);
						graphics.setColor(0x1d583d);
						// Ticker: clip to x 28..148 and draw starting at 126 + offY, moving left 3
						// px per frame. Once the text's right end reaches x 30 or less, offY
						// returns to 0 and the text restarts. For a 300 px string that is at offY
						// = -396, after 132 frames. offY is shared by every panel's ticker.
						graphics.setClip(28, 0, 120, 220);
						graphics.drawString(
								GameData.questNames[sel]+
										"     奖励：金钱增加"+GameData.questRewards[sel][1]+" 人气增加"+GameData.questRewards[sel][2],
								126 + offY, 185,
								Graphics.BOTTOM | Graphics.LEFT);
						if (126 + offY
								+ GameData.font.stringWidth(
										GameData.questNames[sel]+
												"     奖励：金钱增加"+GameData.questRewards[sel][1]+" 人气增加"+GameData.questRewards[sel][2]) > 30) {
							offY -= 3;
						} else {
							offY = 0;
						}
						// Restore the full clip or all later drawing stays cut to the ticker band.
						graphics.setClip(0, 0, 176, 220);
						if (!GameRenderer.infoOpen) {
							GameRenderer.drawButton(graphics, 2, 4);
						}
						break;

					case 2:
						graphics.drawImage(taskTitleImage, 88, 25,
								Graphics.TOP | Graphics.HCENTER);
						graphics.setColor(0xff652f);
						// listCursor is the row within the current page (0 to 2), while selX is
						// the first item of the page.
						graphics.fillRect(26, 68 + listCursor
								* (GameData.fontHeight + 2), 126, GameData.fontHeight + 1);
						graphics.setColor(0xffffff);
						// 每页显示三项
						for (int m2 = selX; m2 < GameData.menuItems.length; m2++) {
							if (m2 - selX < 3) {
								graphics.drawImage(checkBox, 38, 68
										+ ((m2 - selX) * (GameData.fontHeight + 2)),
										Graphics.TOP | Graphics.LEFT);
								if(GameData.checkedFlags[m2][0]>-1){
									graphics.drawImage(checkMark, 38, 68
											+ ((m2 - selX) * (GameData.fontHeight + 2)),
											Graphics.TOP | Graphics.LEFT);
								}
								graphics.drawString(GameData.menuItems[m2], 68, 68
										+ ((m2 - selX) * (GameData.fontHeight + 2)),
										Graphics.TOP | Graphics.LEFT);
							}
						}
						graphics.setColor(0x1d583d);
						graphics.setClip(28, 0, 120, 220);
						// The ticker follows selY2, not the highlighted row.
						graphics.drawString(
								GameData.titles[selY2]+
										"     奖励：金钱增加"+GameData.checkedFlags[selY2][1]+" 人气增加"+GameData.checkedFlags[selY2][2],
								126 + offY, 185,
								Graphics.BOTTOM | Graphics.LEFT);
						if (126 + offY
								+ GameData.font.stringWidth(
										GameData.titles[selY2]+
										"     奖励：金钱增加"+GameData.checkedFlags[selY2][1]+" 人气增加"+GameData.checkedFlags[selY2][2]) > 30) {
							offY -= 3;
						} else {
							offY = 0;
						}
						graphics.setClip(0, 0, 176, 220);
						if (!GameRenderer.infoOpen) {
							GameRenderer.drawButton(graphics, 2, 4);
						}
						break;
					case 5:
						graphics.drawImage(upgradeTitleImage, 88, 25,
								Graphics.TOP | Graphics.HCENTER);
						graphics.setColor(0xff652f);
						// Highlight starts 1 px above the 15 px rows drawn at y 85.
						graphics.fillRect(18, 84 + slotIndex*15, 140, 15);
						graphics.setColor(0xffffff);
						graphics.drawString(GameData.eventTitles[GameData.floor][slotIndex], 88, 40,
								Graphics.TOP | Graphics.HCENTER);
						graphics.drawImage(priceLabel, 40, 60,
								Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(costLabel, 105, 60,
								Graphics.TOP | Graphics.LEFT);
						for (int s = 0; s < GameData.slotFlags[GameData.floor].length; s++) {
							graphics.drawImage(checkBox, 20, 85+s*15,
									Graphics.TOP | Graphics.LEFT);
							if(GameData.slotFlags[GameData.floor][s]>-1){
								graphics.drawImage(checkMark, 20, 85+s*15,
										Graphics.TOP | Graphics.LEFT);
							}
							GameRenderer.drawNumberLeftAligned(graphics, 50, 85+s*15, GameData.costA[GameData.floor][s]);
							GameRenderer.drawNumberLeftAligned(graphics, 110, 85+s*15, GameData.costB[GameData.floor][s]);
							graphics.drawImage(unitImage, 120, 85+s*15,
									Graphics.TOP | Graphics.LEFT);
						}
						if (!GameRenderer.infoOpen) {
							GameRenderer.drawButton(graphics, 2, 4);
							// The soft-key label depends on whether this slot's reward pair is
							// set.
							if (GameData.rewardPairs[GameData.floor][slotIndex][1]> -1) {
								GameRenderer.drawButton(graphics, 1, 6);
							} else {
								GameRenderer.drawButton(graphics, 1, 3);
							}
						}
						break;
					case 6:
						graphics.drawImage(staffTitleImage, 88, 25,
								Graphics.TOP | Graphics.HCENTER);
						spSbjHuman[staffIndex].setX(88);
						spSbjHuman[staffIndex].setY(95);
						// Drawn before update, so the preview animates one step per paint.
						spSbjHuman[staffIndex].draw(graphics);
						spSbjHuman[staffIndex].update();
						graphics.drawImage(checkBox, 58, 110,
								Graphics.TOP|Graphics.LEFT);
						if(GameData.rowFlags[0][staffIndex]>-1){
							graphics.drawImage(checkMark, 58, 110,
									Graphics.TOP|Graphics.LEFT);
						}
						graphics.drawImage(staffNameImages[staffIndex], 88, 110,
								Graphics.TOP|Graphics.LEFT);
						graphics.drawImage(priceLabel, 58, 145,
								Graphics.TOP | Graphics.LEFT);
						GameRenderer.drawNumberLeftAligned(graphics, 88, 145, GameData.priceList[staffIndex]);
						graphics.setColor(0x1d583d);
						graphics.setClip(28, 0, 120, 220);
						graphics.drawString(GameData.buildingNames[staffIndex], 126 + offY, 185,
								Graphics.BOTTOM | Graphics.LEFT);
						if (126 + offY	+ GameData.font.stringWidth(GameData.buildingNames[staffIndex]) > 30) {
							offY -= 3;
						} else {
							offY = 0;
						}
						graphics.setClip(0, 0, 176, 220);
						if (!GameRenderer.infoOpen) {
							GameRenderer.drawButton(graphics, 2, 4);
							graphics.drawImage(hireKeyImage, 0, 220,
									Graphics.BOTTOM | Graphics.LEFT);
						}
						break;
					case 7:
						graphics.drawImage(cashTitleImage, 88, 21,
								Graphics.TOP | Graphics.HCENTER);
						graphics.drawImage(cashLabel, 28, 35,
								Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(priceLabel, 128, 35,
								Graphics.TOP | Graphics.LEFT);
						graphics.setColor(0xff652f);
						// Highlight is shifted 2 px up from the 17 px rows; cashItemImages needs
						// as many entries as cashList.
						graphics.fillRect(18, 55 + (cashIndex * 17) - 2,
								140, 17);
						for (int s = 0; s < GameData.cashList.length; s++) {
							graphics.drawImage(checkBox, 25, 55 + s*17,
									Graphics.TOP|Graphics.LEFT);
							if(GameData.checkFlags[s]>-1){
								graphics.drawImage(checkMark, 25, 55 + s
										*17,
										Graphics.TOP|Graphics.LEFT);
							}
							graphics.drawImage(cashItemImages[s], 55, 55 + s*17,
									Graphics.TOP|Graphics.LEFT);
							GameRenderer.drawNumberRightAligned(graphics, 156, 55 + s*17, GameData.cashList[s]);
						}
						graphics.setColor(0x1d583d);
						graphics.setClip(28, 0, 120, 220);
						graphics.drawString(GameData.sectionNames[cashIndex],
								126 + offY, 185, Graphics.BOTTOM
								| Graphics.LEFT);
						if (126 + offY
								+ GameData.font.stringWidth(GameData.sectionNames[cashIndex]) > 30) {
							offY -= 3;
						} else {
							offY = 0;
						}
						graphics.setClip(0, 0, 176, 220);
						if (!GameRenderer.infoOpen) {
							GameRenderer.drawButton(graphics, 2, 4);
							GameRenderer.drawButton(graphics, 1, 5);
						}
						break;
					case 8:
						graphics.drawImage(pricingTitleImage, 88, 25,
								Graphics.TOP | Graphics.HCENTER);
						graphics.drawImage(itemLabel, 23, 65,
								Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(priceLabel, 88, 65,
								Graphics.TOP | Graphics.HCENTER);
						graphics.drawImage(stockLabel, 118, 65,
								Graphics.TOP | Graphics.LEFT);
						graphics.setColor(0xffffff);
						// Positive slot flags show the sell price; otherwise the rent price, and
						// zeros while the item is not opened.
						if(GameData.slotFlags[GameData.floor][priceIndex]>0){
							if(GameData.upgradeLevels[GameData.floor][priceIndex]>-1){
								GameRenderer.drawNumberLeftAligned(graphics, 78, 98, GameData.sellPrices[GameData.floor][priceIndex]);
								GameRenderer.drawNumberRightAligned(graphics, 138, 98, GameData.stockCounts[GameData.floor][priceIndex]);
								graphics.drawImage(GameRenderer.digitImages[10], 140, 98,
										Graphics.TOP | Graphics.LEFT);
							}
						 graphics.drawString(GameData.eventTitles[GameData.floor][priceIndex], 
									35, 95,Graphics.TOP | Graphics.HCENTER);
						}else{
							if(GameData.upgradeLevels[GameData.floor][priceIndex]>-1){
								GameRenderer.drawNumberLeftAligned(graphics, 78, 105, GameData.rentPrices[GameData.floor][priceIndex]);
								GameRenderer.drawNumberRightAligned(graphics, 138, 105, GameData.stockCounts[GameData.floor][priceIndex]);
								graphics.drawImage(GameRenderer.digitImages[10], 140, 105,
										Graphics.TOP | Graphics.LEFT);
							}else{
								GameRenderer.drawNumberLeftAligned(graphics, 78, 105, 0);
								GameRenderer.drawNumberRightAligned(graphics, 138, 105, 0);
								graphics.drawImage(GameRenderer.digitImages[10], 140, 105,
										Graphics.TOP | Graphics.LEFT);
							}
						 graphics.drawString(GameData.eventTitles[GameData.floor][priceIndex], 
									45, 95,Graphics.TOP | Graphics.HCENTER);
						}
						// 调价对话框
						if (priceDialog) {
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
							if(GameData.slotFlags[GameData.floor][priceIndex]>0){
								graphics.drawImage(priceLabel, 88, 85,
										Graphics.TOP | Graphics.HCENTER);
								GameRenderer.drawNumberLeftAligned(graphics, 76, 100, GameData.sellPrices[GameData.floor][priceIndex]);
								graphics.drawImage(stockLabel, 88, 120,
										Graphics.TOP | Graphics.HCENTER);
								GameRenderer.drawNumberRightAligned(graphics, 90, 135, GameData.stockCounts[GameData.floor][priceIndex]);
								graphics.drawImage(GameRenderer.digitImages[10], 92, 135,
										Graphics.TOP | Graphics.LEFT);
							}else{
								graphics.drawImage(priceLabel, 88, 85,
										Graphics.TOP | Graphics.HCENTER);
								GameRenderer.drawNumberLeftAligned(graphics, 76, 100, GameData.rentPrices[GameData.floor][priceIndex]);
								graphics.drawImage(stockLabel, 88, 120,
										Graphics.TOP | Graphics.HCENTER);
								GameRenderer.drawNumberRightAligned(graphics, 90, 135, GameData.stockCounts[GameData.floor][priceIndex]);
								graphics.drawImage(GameRenderer.digitImages[10], 92, 135,
										Graphics.TOP | Graphics.LEFT);
							}
						}
						if (!GameRenderer.infoOpen) {
							GameRenderer.drawButton(graphics, 2, 4);
							GameRenderer.drawButton(graphics, 1, 3);
						}
						graphics.setColor(0x1d583d);
						graphics.setClip(28, 0, 120, 220);
						graphics.drawString(
								"您可以根据自身的需求调整每样商品的价格哦！！！但是要注意顾客的接受度，"
										+ "当接受度变的比较低时顾客將不会购买您的商品，您也就会减少收入的。",
								126 + offY, 185, Graphics.BOTTOM | Graphics.LEFT);
						if (126 + offY
								+ GameData.font.stringWidth("您可以根据自身的需求调整每样商品的价格哦！！！但是要注意顾客的接受度，"
										+ "当接受度变的比较低时顾客將不会购买您的商品，您也就会减少收入的。") > 30) {
							offY -= 3;
						} else {
							offY = 0;
						}
						graphics.setClip(0, 0, 176, 220);
						break;
					default:
						break;
					}
				}
				// 选择箭头
				if(!showStats){
					// Panels 0, 1 and 6 get left/right arrows and panel 2 up/down. Panel 8 gets
					// up/down without the dialog and left/right with it. Panels 5 and 7 get none.
					if (panel == 0 || panel == 1) {
						graphics.drawImage(GameRenderer.leftYs[0], 40
								+ arrowOffset, 106, Graphics.VCENTER | Graphics.HCENTER);
						graphics.drawImage(GameRenderer.leftYs[1], 136
								- arrowOffset, 106, Graphics.VCENTER | Graphics.HCENTER);
					} else if (panel == 2 || (panel == 8 && !priceDialog)) {
						graphics.drawImage(GameRenderer.leftYs[2], 88, 55
								+ arrowOffset, Graphics.VCENTER | Graphics.HCENTER);
						graphics.drawImage(GameRenderer.leftYs[3], 88, 148
								- arrowOffset, Graphics.VCENTER | Graphics.HCENTER);
					} else if (panel != 5 && panel != 8 && panel != 7) {
						graphics.drawImage(GameRenderer.leftYs[0], 40
								+ arrowOffset, 80, Graphics.VCENTER | Graphics.HCENTER);
						graphics.drawImage(GameRenderer.leftYs[1], 136
								- arrowOffset, 80, Graphics.VCENTER | Graphics.HCENTER);
					} else if (panel == 8 && priceDialog) {
						graphics.drawImage(GameRenderer.leftYs[0], 40
								+ arrowOffset, 110, Graphics.VCENTER | Graphics.HCENTER);
						graphics.drawImage(GameRenderer.leftYs[1], 136
								- arrowOffset, 110, Graphics.VCENTER | Graphics.HCENTER);
					}
				}	
			}
			updateAnimation();
			// Game logic runs inside paint, so it advances once per repaint and only while no
			// tutorial, info panel, open bar or game over holds it. updateIncome is skipped while
			// skipIcons is set.
			if (!GameData.tutorialOn
					&& !GameRenderer.infoOpen
					&& !hidden && !gameOver) {
				checkProgress();
				grantAwards();
				checkQuests();
				updateEvents();
				if (!GameData.skipIcons) {
					updateIncome();
				}
			}
			drawReels();
			// Both branches draw the same; the two extra buttons show only until all four slotDone
			// first columns are nonzero.
			if (GameData.slotDone[0][0]!=0&&GameData.slotDone[1][0]!=0&&GameData.slotDone[2][0]!=0&&GameData.slotDone[3][0]!=0) {
				updateAndDraw();
				GameRenderer.drawInfoPanel(graphics);
			}else{
				updateAndDraw();
				GameRenderer.drawInfoPanel(graphics);
				GameRenderer.drawButton(graphics, 1, 1);
				GameRenderer.drawButton(graphics, 2, 2);
			}
			drawMenu();

			if (hidden) {
				if (wipeCtr < 190) {
					wipeCtr += 20;
				}
			} else if (wipeCtr > 0) {
				wipeCtr -= 20;
			} else if (!startFlag && !gameOver) {
				if (GameData.tutorialStep > 1) {
					firstFlag = false;
				}
				if (GameData.tutorialOn) {
					if (GameData.tutorialStep == 11) {
						GameData.tutorialStep = 12;
						GameRenderer.showTip = true;
					} else if (GameData.tutorialStep == 13) {
						GameData.tutorialStep = 14;
						GameRenderer.showTip = true;
					}
				}
			}
			}
			if (GameData.tutorialOn) {
				GameRenderer.drawDetailPanel(graphics);
			}
		} else if (mode == 2) {
			loadMapImages();
			animator.drawLoading(graphics);
		} else if (mode == 3) {
			graphics.drawImage(coverImage, 88, 110, 3);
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
				GameRenderer.showTip = true;
			}
			GameRenderer.transitionState = 0;
		}
		// The Graphics passed to paint is only valid during this call, so the reference is not
		// kept.
		graphics = null;
	}
}
