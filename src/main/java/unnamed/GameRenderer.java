/*
 * Static drawing helpers for a 176x220 screen: soft-key buttons, a solid or scrolling background,
 * a black block wipe, numbers built from digit images, and two three-line text panels. All state
 * is static, so the loaded images and the panel, scroll and wipe fields are shared by every screen
 * that calls in. The constructor must run before any draw call, because the images and
 * slideOffsets are only set there. A screen starts a transition by setting animating to true and
 * transitionState to 0, then calls drawWipe each frame until drawWipe sets transitionState to 1.
 * The info and detail panels share textLines, scrollOffset and the arrow bob, and nextPage and
 * previousPage move scrollOffset through the wrapped lines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 游戏渲染器：负责绘制按钮、背景、过渡动画、数字和信息面板
public final class GameRenderer {
    private static Image background;      // 背景图
    private static Image soundOnImage;    // 发声按钮
    private static Image selectImage;     // 选择图标
    private static Image buyImage;        // 购买图标
    private static Image soundOffImage;   // 静音按钮
    private static Image backImage;       // 返回图标
    public static Image completeImage;   // “完成”按钮图
    public static Image[] digitImages;   // 数字图（0~9 + %）
    public static Image[] arrowImages;   // 箭头图（用于信息面板）

    /**
     * One entry per background row. Every entry starts at 0 and is changed in the same way each
     * frame, so all rows always hold the same value, running 0 down to -40 and then back to 0.
     */
    private static int[] slideOffsets;        // 滚动背景偏移数组
    public static boolean panelOpen; // 信息面板是否打开
    public static boolean detailOpen;     // 详情面板是否打开
    /**
     * Index into GameData.messages. drawInfoPanel compares it with lastIndex each frame and
     * rewraps the text when they differ.
     */
    public static int messageIndex;      // 信息面板当前选中项
    public static int lastIndex;          // 上一次显示的选中项（用于检测切换）
    
    /**
     * Holds the last tutorialStep seen while the detail panel was open that was not 15.
     * drawDetailPanel writes it back once the panel closes and the step is still 15.
     */
    private static int savedIndex;         // 保存原始索引（详情索引不为 15 时）
    /**
     * Index of the first visible wrapped line. It only changes by plus or minus 3 or is reset to
     * 0, so it stays a multiple of 3.
     */
    private static int scrollOffset;         // 滚动偏移（用于长文本）
    /**
     * Runs between 0 and 3 and moves one step per drawn panel frame. Both panels share it, so the
     * arrows keep their phase when the other panel is shown.
     */
    private static int bobOffset;        // 箭头上下晃动偏移
    private static int bobDirection;         // 晃动方向（0上 1下）
    
    /**
     * Both panels share this list. null means the next panel draw must wrap the text again, and it
     * is set back to null only when both panels are closed.
     */
    private static Vector textLines;         // 自动换行后的文本行

    public static boolean animating;  // 是否正在播放过渡动画

    /**
     * Counts from 0 to 28, one step per drawWipe call, and goes back to 0 when the wipe ends.
     */
    private static int wipeStep = 0;         // 过渡动画步长
    
    /**
     * Set to 1 only by drawWipe when a wipe finishes. Screens that start a wipe set it back to 0
     * themselves.
     */
    public static int transitionState; // 过渡状态：0=未完成，1=完成
    

    // 构造器
    public GameRenderer() {
        // Seven rows at 40-pixel spacing, starting at y -40 and shifted by up to 40 pixels, cover
        // at least the full 220-pixel height.
        this.slideOffsets = new int[7]; // 7条滚动线
        // 加载全部图片
        loadImages();
    }
    
    // 通用按钮绘制
    public static void drawButton(Graphics g, int buttonSlot, int type) {
        // The slot chooses the corner (1 bottom-left, 2 bottom-right), and the type chooses one of
        // six loaded images in field order: sound on, sound off, select, back, buy, complete.
        switch (buttonSlot) {
            case 1: // 底部左
                switch (type) {
                    // The anchors pin buttons to the bottom corners of the 176x220 screen. An
                    // unknown slot or type draws nothing.
                    case 1: g.drawImage(GameRenderer.soundOnImage, 0, 220, Graphics.BOTTOM | Graphics.LEFT); break;
                    case 2: g.drawImage(GameRenderer.soundOffImage, 0, 220, Graphics.BOTTOM | Graphics.LEFT); break;
                    case 3: g.drawImage(GameRenderer.selectImage, 0, 220, Graphics.BOTTOM | Graphics.LEFT); break;
                    case 4: g.drawImage(GameRenderer.backImage, 0, 220, Graphics.BOTTOM | Graphics.LEFT); break;
                    case 5: g.drawImage(GameRenderer.buyImage, 0, 220, Graphics.BOTTOM | Graphics.LEFT); break;
                    case 6: g.drawImage(GameRenderer.completeImage, 0, 220, Graphics.BOTTOM | Graphics.LEFT); break;
                }
                break;
            case 2: // 底部右
                switch (type) {
                    case 1: g.drawImage(GameRenderer.soundOnImage, 176, 220, Graphics.BOTTOM | Graphics.RIGHT); break;
                    case 2: g.drawImage(GameRenderer.soundOffImage, 176, 220, Graphics.BOTTOM | Graphics.RIGHT); break;
                    case 3: g.drawImage(GameRenderer.selectImage, 176, 220, Graphics.BOTTOM | Graphics.RIGHT); break;
                    case 4: g.drawImage(GameRenderer.backImage, 176, 220, Graphics.BOTTOM | Graphics.RIGHT); break;
                    case 5: g.drawImage(GameRenderer.buyImage, 176, 220, Graphics.BOTTOM | Graphics.RIGHT); break;
                    case 6: g.drawImage(GameRenderer.completeImage, 176, 220, Graphics.BOTTOM | Graphics.RIGHT); break;
                }
                break;
        }
    }

    // 红色背景
    public static void drawRedBackground(Graphics g) {
        g.setColor(255, 100, 100);
        g.fillRect(0, 0, 176, 220);
    }

    // 绘制滚动背景
    public static void drawRollingBackground(Graphics g) {
        // Row i is drawn at y (i-1)*40 - slideOffsets[i]. When its offset is -10, row 0 sits at y
        // -30. Because all rows move together and are 40 pixels apart, the jump back to offset 0
        // lines up with the next row's old position.
        for (int i = 0; i < slideOffsets.length; i++) {
            // 每行背景图向下滚动，移动 40 像素后复位
            g.drawImage(background, 160, (i - 1) * 40 - slideOffsets[i], Graphics.TOP | Graphics.HCENTER);
            if (slideOffsets[i] > -40) {
                slideOffsets[i]--;
            } else {
                slideOffsets[i] = 0;
            }
        }
    }

    // 过渡动画（黑屏拼图）
    public static void drawWipe(Graphics g) {
        // The screen is treated as a 10x13 grid of 18-pixel cells in four quarters. Each cell
        // shrinks by wipeStep on every side but extends toward its quarter's outer corner by
        // rowDist*colDist. That extension grows away from the middle, so middle cells vanish
        // first.
        if (animating) {
            g.setColor(0); // 黑色
            int rowDist = 0;

            // 分四块绘制黑色遮罩，实现拼图效果
            // 左上块
            for (int y = 5; y > -1; y--) {
                // rowDist counts 1, 2, 3 and so on outward from the screen middle, and colDist
                // does the same for columns. Their product is how far a cell overhangs toward its
                // outer corner. At wipeStep 10, the middle cell with product 1 has size 18 - 20 +
                // 1 = -1, which draws nothing. The corner cell with product 30 is still 28 pixels
                // wide.
                rowDist++;
                int colDist = 0;
                for (int x = 4; x > -1; x--) {
                    colDist++;
                    g.fillRect(
                        x * 18 + wipeStep - rowDist * colDist,
                        y * 18 + wipeStep - rowDist * colDist,
                        18 - (wipeStep << 1) + rowDist * colDist,
                        18 - (wipeStep << 1) + rowDist * colDist);
                }
            }

            // 右上块
            rowDist = 0;
            for (int y = 5; y > -1; y--) {
                rowDist++;
                int colDist = 0;
                for (int x = 5; x < 10; x++) {
                    colDist++;
                    g.fillRect(
                        x * 18 + wipeStep,
                        y * 18 + wipeStep - rowDist * colDist,
                        18 - (wipeStep << 1) + rowDist * colDist,
                        18 - (wipeStep << 1) + rowDist * colDist);
                }
            }

            // 左下块
            rowDist = 0;
            for (int y = 6; y < 13; y++) {
                rowDist++;
                int colDist = 0;
                for (int x = 4; x > -1; x--) {
                    colDist++;
                    g.fillRect(
                        x * 18 + wipeStep - rowDist * colDist,
                        y * 18 + wipeStep,
                        18 - (wipeStep << 1) + rowDist * colDist,
                        18 - (wipeStep << 1) + rowDist * colDist);
                }
            }

            // 右下块
            rowDist = 0;
            for (int y = 6; y < 13; y++) {
                rowDist++;
                int colDist = 0;
                for (int x = 5; x < 10; x++) {
                    colDist++;
                    g.fillRect(
                        x * 18 + wipeStep,
                        y * 18 + wipeStep,
                        18 - (wipeStep << 1) + rowDist * colDist,
                        18 - (wipeStep << 1) + rowDist * colDist);
                }
            }

            // 步长递增，动画完成后标记过渡结束
            if (wipeStep < 28) {
                wipeStep++;
            } else {
                animating = false;
                wipeStep = 0;
                transitionState = 1; // 过渡完成
            }
        }
    }

    // 绘制右对齐数字
    public static void drawNumberRightAligned(Graphics g, int x, int y, int num) {
        // Negative values are drawn as 0 and reported through GameData.finished, the game-over flag.
        if (num < 0) {
            EvtaVex.GameData.finished = true; // 负数标记
            num = 0;
        }
        int divisor = 1;
        // s is only used for its length, which is the digit count. Zero therefore still draws a
        // single 0 digit.
        String s = num + "";
        // One digit is drawn per character of num, lowest digit first, each right-anchored 7
        // pixels further left. For example, 305 at x 88 puts 5, 0 and 3 at right
        // edges 88, 81 and 74. The largest divisor used is 10^9.
        for (int i = s.length(); i > 0; i--) {
            g.drawImage(digitImages[(num / divisor) % 10], x, y, Graphics.TOP | Graphics.RIGHT);
            divisor *= 10;
            x -= 7; // 每个数字左移 7 像素
        }
    }

    // 绘制左对齐数字
    public static void drawNumberLeftAligned(Graphics g, int x, int y, int num) {
        // Negative numbers are handled the same way as in the right-aligned version.
        if (num < 0) {
            EvtaVex.GameData.finished = true; // 负数标记
            num = 0;
        }
        String s = num + "";
        // Digits run rightward from x. For example, 12 drawn at x 45 puts 1 at left edge 45 and 2
        // at left edge 52. Characters parse to 0 through 9, so digitImages[10] is never drawn
        // here.
        for (int i = 0; i < s.length(); i++) {
            // Digits are read from the string left to right and left-anchored.
            g.drawImage(digitImages[Integer.parseInt(s.substring(i, i + 1))], x, y, Graphics.TOP | Graphics.LEFT);
            x += 7; // 每个数字右移 7 像素
        }
    }

    // 信息面板滚动：向后翻 3 行
    public static void nextPage() {
        // 仍有未显示的后续行时才滚动
        if (textLines != null && GameRenderer.scrollOffset < textLines.size() - 3) {
            GameRenderer.scrollOffset = GameRenderer.scrollOffset + 3;
        }
    }

    // 信息面板滚动：向前翻 3 行
    public static void previousPage() {
        // scrollOffset 必须 > 2 才允许向前滚动
        if (textLines != null && GameRenderer.scrollOffset > 2) {
            // Since scrollOffset is a multiple of 3, the > 2 check means it never goes below 0.
            GameRenderer.scrollOffset = GameRenderer.scrollOffset - 3;
        }
    }

    // 绘制信息面板
    public static void drawInfoPanel(Graphics g) {
        // textLines is cleared only when the detail panel is also closed, because that panel reads
        // the same list.
        if (!panelOpen) {
            if (!detailOpen) {
                // 两者都没开，清空文本
                textLines = null;
            }
            return; // 不在展示页，不绘制
        }

        // 选中项改变 → 重新换行
        if (textLines == null || GameRenderer.lastIndex != GameRenderer.messageIndex) {
            // The scroll resets whenever the text is rewrapped, so a new message always starts at
            // its first line.
            GameRenderer.lastIndex = GameRenderer.messageIndex;
            if (scrollOffset != 0) {
                scrollOffset = 0; // 滚动复位
            }
            // 自动换行（最大宽度 126）
            textLines = TextWrapper.wrap(
                EvtaVex.GameData.messages[GameRenderer.messageIndex], 
                EvtaVex.GameData.font, 126, "~");
        }

        // 绘制面板（红框 + 白底）
        g.setColor(255, 101, 47);
        // Four nested rectangles are centred on y 110. Each layer steps 1, 5 and then 6 pixels in
        // from the outer edge. With lineHeight 16, the outer box runs from y 48 to y 142, that is,
        // from 110 - 2L - 30 to 110 + 2L.
        g.fillRect(10, 110 - (EvtaVex.GameData.lineHeight << 1) - 30,
                   156, (EvtaVex.GameData.lineHeight << 2) + 30);

        g.setColor(0x00FFFFFF);
        g.fillRect(11, 110 - (EvtaVex.GameData.lineHeight << 1) - 29,
                   154, (EvtaVex.GameData.lineHeight << 2) + 28);

        // 内层红框
        g.setColor(255, 101, 47);
        g.fillRect(15, 110 - (EvtaVex.GameData.lineHeight << 1) - 24,
                   146, (EvtaVex.GameData.lineHeight << 2) + 18);

        g.setColor(255, 194, 47);
        g.fillRect(16, 110 - (EvtaVex.GameData.lineHeight << 1) - 23,
                   144, (EvtaVex.GameData.lineHeight << 2) + 16);

        // 箭头闪动动画
        if (GameRenderer.bobDirection == 0) {
            if (GameRenderer.bobOffset < 3) {
                GameRenderer.bobOffset++;
            } else {
                GameRenderer.bobDirection = 1; // 切换到下
            }
        } else if (GameRenderer.bobDirection == 1) {
            if (GameRenderer.bobOffset > 0) {
                GameRenderer.bobOffset--;
            } else {
                GameRenderer.bobDirection = 0; // 切换到上
            }
        }

        // 绘制上箭头（表示可向上滚动）
        if (scrollOffset > 0) {
            // The up arrow rises and the down arrow falls as bobOffset grows, so the two arrows
            // pulse away from the text together.
            g.drawImage(arrowImages[2], 88,
                       110 - (EvtaVex.GameData.lineHeight << 1) - 20 - GameRenderer.bobOffset,
                       Graphics.HCENTER | Graphics.TOP);
        }

        // 绘制下箭头（表示可向下滚动）
        if (scrollOffset < textLines.size() - 3) {
            // This arrow is shown under the same condition that lets nextPage advance.
            g.drawImage(arrowImages[3], 88,
                       110 + (EvtaVex.GameData.lineHeight << 1) - 20 + GameRenderer.bobOffset,
                       Graphics.HCENTER | Graphics.TOP);
        }

        // 绘制文本（居中）
        g.setColor(0x00FFFFFF);
        // Only lines scrollOffset to scrollOffset+2 are drawn, at y 110 - 2L + row*L - 7. With
        // lineHeight 16, rows 0 to 2 land at y 71, 87 and 103.
        for (int j = scrollOffset; j < textLines.size(); j++) {
            if (j - scrollOffset < 3) { // 最多显示3行
                g.drawString(
                    textLines.elementAt(j) + "",
                    88,
                    110 - (EvtaVex.GameData.lineHeight << 1) + (j - scrollOffset) * EvtaVex.GameData.lineHeight - 7,
                    Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    // 绘制详情面板
    public static void drawDetailPanel(Graphics g) {
        // While the panel is closed, a tutorialStep of 15 is replaced by the saved step, so 15
        // only lasts while the panel is shown.
        if (!detailOpen) {
            if (EvtaVex.GameData.tutorialStep == 15) {
                // 恢复原索引
                EvtaVex.GameData.tutorialStep = savedIndex;
            }
            if (!panelOpen) {
                textLines = null; // 两个面板都关闭，清空
            }
            return;
        }

        // 索引不为 15 时保存当前索引
        if (EvtaVex.GameData.tutorialStep != 15) {
            // Because 15 is never saved, reopening the panel while the step is 15 keeps the
            // earlier saved step.
            savedIndex = EvtaVex.GameData.tutorialStep; // 保存原始索引
        }

        // 文本为 null 时重新换行
        if (textLines == null) {
            if (scrollOffset != 0) {
                scrollOffset = 0;
            }
            // Unlike the info panel, this rewraps only when textLines is null. A changed
            // tutorialStep therefore shows only after both panels have been closed and textLines
            // cleared.
            textLines = TextWrapper.wrap(
                EvtaVex.GameData.tutorialTexts[EvtaVex.GameData.tutorialStep], 
                EvtaVex.GameData.font, 126, "~");
        }

        // 绘制面板（同上）
        g.setColor(255, 101, 47);
        g.fillRect(10, 110 - (EvtaVex.GameData.lineHeight << 1) - 30,
                   156, (EvtaVex.GameData.lineHeight << 2) + 30);

        g.setColor(0x00FFFFFF);
        g.fillRect(11, 110 - (EvtaVex.GameData.lineHeight << 1) - 29,
                   154, (EvtaVex.GameData.lineHeight << 2) + 28);

        g.setColor(255, 101, 47);
        g.fillRect(15, 110 - (EvtaVex.GameData.lineHeight << 1) - 24,
                   146, (EvtaVex.GameData.lineHeight << 2) + 18);

        g.setColor(255, 194, 47);
        g.fillRect(16, 110 - (EvtaVex.GameData.lineHeight << 1) - 23,
                   144, (EvtaVex.GameData.lineHeight << 2) + 16);

        // 箭头动画（同上）
        if (GameRenderer.bobDirection == 0) {
            if (GameRenderer.bobOffset < 3) {
                GameRenderer.bobOffset++;
            } else {
                GameRenderer.bobDirection = 1;
            }
        } else if (GameRenderer.bobDirection == 1) {
            if (GameRenderer.bobOffset > 0) {
                GameRenderer.bobOffset--;
            } else {
                GameRenderer.bobDirection = 0;
            }
        }

        if (scrollOffset > 0) {
            g.drawImage(arrowImages[2], 88,
                       110 - (EvtaVex.GameData.lineHeight << 1) - 20 - GameRenderer.bobOffset,
                       Graphics.HCENTER | Graphics.TOP);
        }

        if (scrollOffset < textLines.size() - 3) {
            g.drawImage(arrowImages[3], 88,
                       110 + (EvtaVex.GameData.lineHeight << 1) - 20 + GameRenderer.bobOffset,
                       Graphics.HCENTER | Graphics.TOP);
        }

        // 绘制文本
        g.setColor(0x00FFFFFF);
        for (int j = scrollOffset; j < textLines.size(); j++) {
            if (j - scrollOffset < 3) {
                g.drawString(
                    textLines.elementAt(j) + "",
                    88,
                    110 - (EvtaVex.GameData.lineHeight << 1) + (j - scrollOffset) * EvtaVex.GameData.lineHeight - 7,
                    Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    // 加载所有图片资源
    private static void loadImages() {
        // All loads share one try block, so an exception at one file leaves that image and every
        // image after it unset.
        try {
            background = Image.createImage("/app/beijing.png");
            soundOnImage = Image.createImage("/app/shengyin3.png");
            selectImage = Image.createImage("/app/xuanze.png");
            buyImage = Image.createImage("/app/goumai.png");
            backImage = Image.createImage("/app/fanhui.png");
            soundOffImage = Image.createImage("/app/shengyin4.png");
            completeImage = Image.createImage("/game1/wancheng.png");

            // 加载数字图（0~9 + %）
            digitImages = new Image[11];
            for (int i = 0; i < digitImages.length; i++) {
                digitImages[i] = Image.createImage("/app/loading/lvshuzi" + i + ".png");
            }

            // 加载箭头图（2 为上，3 为下）
            arrowImages = new Image[4];
            for (int i = 0; i < arrowImages.length; i++) {
                arrowImages[i] = Image.createImage("/app/jiantou" + i + ".png");
            }
        } catch (Exception e) {
            System.out.println("read app Image Err!");
        }
    }
}
