/*
 * Help menu screen: twelve topic labels shown five at a time, bobbing faces on both sides of the
 * selected label, a current/total counter, and a full-screen wrapped text page for the selected
 * topic. Key presses, either direct or mapped from touches, move the selection, toggle the text
 * page, or leave by writing SceneState.next, and paint redraws everything from these fields each
 * frame. The constructor starts the shared GameRenderer wipe, and the menu is drawn only after
 * drawWipe has set transitionState to 1. GameRenderer must already be constructed, because its
 * images are drawn here.
 */
package unnamed;

import EvtaVex.MyMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 帮助画布：显示游戏帮助菜单（12 项），带滚动、详情、过渡动画
public final class HelpCanvas extends Canvas {
    private Graphics graphics;              // 绘图对象
    private MyMIDlet midlet;                // 主 MIDlet 引用
    private int visibleRows = 5;            // 菜单可见行数（5 行）
    private int faceOffset;                // 小脸左右晃动偏移（像素）
    /**
     * selectedIndex always equals topIndex plus cursorRow. Down and up moves keep cursorRow in 0
     * to 4 and shift topIndex once the cursor is at an edge, so topIndex stays in 0 to 7.
     */
    private int topIndex;           // 列表顶部索引（用于滚动）
    private int cursorRow;             // 选中项在可见区中的行号（0~4）
    private int selectedIndex;       // 全局选中项索引（0~11）

    // 帮助菜单项（12 项）
    private String[] menuItems = new String[]{
        "基本说明", "专柜引进", "价格调整", "人员聘用", "宣传活动", "商品研发", "任务目标", 
        "荣誉柜", "交流小游戏", "拍卖会", "名人访谈", "统计表"
    };

    private boolean detailOpen;             // 是否打开详情页
    private boolean facesMovingOut;           // 小脸是否在外移（true=外移，false=内移）
    private Vector detailLines;             // 详情文本行（自动换行）
    private Image faceImage;                // 小脸图标（左右两侧）
    private Image slashImage;               // 斜杠图（“当前项/总项数”之间）

    // 构造器：初始化资源
    public HelpCanvas(MyMIDlet midlet) {
        this.midlet = midlet;
        // Music start sits in the same try block as the image loads, so an image load exception
        // also skips starting the menu music.
        try {
            // 加载小脸图
            this.faceImage = Image.createImage("/app/xiaolian.png");
            // 加载斜杠图
            this.slashImage = Image.createImage("/game1/xiegang.png");
            // 如果菜单音乐未开始，则播放
            if (this.midlet.music.player == null) {
                this.midlet.music.load("menu");
                this.midlet.music.start();
            }
        } catch (Exception e) {
            System.out.println("read help Image Err!");
        }
        // 触发过渡动画（黑屏拼图）
        GameRenderer.animating = true;
        GameRenderer.transitionState = 0;
    }

    // 触屏事件：根据坐标触发对应键事件
    public final void pointerPressed(int x, int y) {
        // The corner zones are 40 pixels wide and 30 tall. A touch below y 190 between x 40 and
        // 136 falls through to the scroll-down branch, and a touch exactly on y 110 does nothing.
        if (x > 136 && y > 190) {
            // 右下角返回区域 → 触发软键右（返回）
            this.keyPressed(-7);
        } else if (x < 40 && y > 190) {
            // 左下角详情区域 → 触发软键左（详情）
            this.keyPressed(-6);
        } else if (y < 110) {
            // 上方 → 向上滚动
            this.keyPressed(-1);
        } else if (y > 110) {
            // 下方 → 向下滚动
            this.keyPressed(-2);
        }
    }

    public final void pointerReleased(int x, int y) {}

    // 键盘事件
    public final void keyPressed(int key) {
        switch (key) {
            case -7: // 软键右（返回）
                // Back first closes an open text page, and only a second press leaves the screen.
                if (this.detailOpen) {
                    // 关闭详情
                    this.detailOpen = false;
                } else {
                    // 来自界面 8 时返回该界面
                    if (EvtaVex.SceneState.last == 8) {
                        EvtaVex.SceneState.next = 8;
                        // 恢复季节音乐
                        this.midlet.music.stop();
                        if (EvtaVex.GameData.monthIndex > 0 && EvtaVex.GameData.monthIndex < 5) {
                            this.midlet.music.load("chuntian");
                        } else if (EvtaVex.GameData.monthIndex > 4 && EvtaVex.GameData.monthIndex < 9) {
                            this.midlet.music.load("qiutian");
                        } else {
                            this.midlet.music.load("dongtian");
                        }
                        this.midlet.music.start();
                    } else {
                        // 切换到界面 3
                        EvtaVex.SceneState.next = 3;
                        GameRenderer.animating = true;
                    }
                }
                return;

            case -6: // 软键左（详情）
            case -5: // 确认键
            case 103: // 键盘 g
                // The text is wrapped again at width 156 each time the page opens, so it always
                // matches the current selection.
                this.detailOpen = !this.detailOpen;
                if (this.detailOpen) {
                    // 加载详情文本
                    this.detailLines = TextWrapper.wrap(
                        EvtaVex.GameData.helpTexts[this.selectedIndex], 
                        EvtaVex.GameData.font, 156, "~");
                }
                return;

            case -2: // 向下键
            case 98: // 键盘 b
                // Moves are ignored while the text page is open and stop at the ends without
                // wrapping. From selectedIndex 4 at cursorRow 4, Down gives selectedIndex 5 and
                // topIndex 1.
                if (!this.detailOpen 
                    && this.selectedIndex < this.menuItems.length - 1) {
                    ++this.selectedIndex;
                    if (this.cursorRow < this.visibleRows - 1) {
                        ++this.cursorRow;
                    } else {
                        ++this.topIndex;
                    }
                }
                return;

            case -1: // 向上键
            case 116: // 键盘 t
                if (!this.detailOpen && this.selectedIndex > 0) {
                    --this.selectedIndex;
                    if (this.cursorRow > 0) {
                        --this.cursorRow;
                    } else {
                        --this.topIndex;
                    }
                }
                return;

            default:
                return;
        }
    }

    public final void keyReleased(int key) {}

    // 绘制界面
    public final void paint(Graphics g) {
        // Draw order matters: the text page covers the menu, the buttons go on top of it, and the
        // wipe is drawn last over everything.
        this.graphics = g;
        // 1. 绘制红色背景
        GameRenderer.drawRedBackground(this.graphics);

        // 2. 绘制帮助菜单（仅在转场完成后）
        if (GameRenderer.transitionState == 1) {
            // 绘制两侧小脸（选中项左右各一个）
            this.graphics.drawImage(
                this.faceImage, 
                88 - EvtaVex.GameData.font.stringWidth(this.menuItems[this.selectedIndex]) / 2 - 15 - this.faceOffset, 
                110 + (this.cursorRow - 2) * (EvtaVex.GameData.lineHeight + 5) + EvtaVex.GameData.lineHeight / 2, 
                Graphics.HCENTER | Graphics.VCENTER);
            // Faces sit 15 pixels plus faceOffset beyond each end of the selected label, centred
            // on its row. cursorRow 2 is the row whose top is at y 110.
            this.graphics.drawImage(
                this.faceImage, 
                88 + EvtaVex.GameData.font.stringWidth(this.menuItems[this.selectedIndex]) / 2 + 15 + this.faceOffset, 
                110 + (this.cursorRow - 2) * (EvtaVex.GameData.lineHeight + 5) + EvtaVex.GameData.lineHeight / 2, 
                Graphics.HCENTER | Graphics.VCENTER);

            // 小脸晃动（左右）
            if (this.faceOffset == 0) {
                // faceOffset bounces between 0 and 6, reversing at each end, for a 12-frame
                // cycle.
                this.facesMovingOut = true;
            } else if (this.faceOffset == 6) {
                this.facesMovingOut = false;
            }

            if (this.facesMovingOut) {
                ++this.faceOffset; // 向外
            } else {
                --this.faceOffset; // 向内
            }

            // 绘制菜单文本
            this.graphics.setColor(0x00FFFFFF); // 白色文字
            // Visible row r is drawn at y 110 + (r-2)*(lineHeight+5), so row 2 is the one at y
            // 110. With lineHeight 16, row 0 sits at y 68 and row 4 at y 152.
            for (int i = this.topIndex; i < this.menuItems.length; ++i) {
                if (i - this.topIndex < this.visibleRows) {
                    this.graphics.drawString(
                        this.menuItems[i], 
                        88, 
                        110 + (i - 2 - this.topIndex) * (EvtaVex.GameData.lineHeight + 5), 
                        Graphics.HCENTER | Graphics.TOP);
                }
            }

            
            // 绘制斜杠
            this.graphics.drawImage(this.slashImage, 40, 35, Graphics.HCENTER | Graphics.TOP);
            // 绘制 /12（总项数）
            GameRenderer.drawNumberLeftAligned(this.graphics, 45, 35, this.menuItems.length);
            // 绘制当前项号
            GameRenderer.drawNumberRightAligned(this.graphics, 35, 35, this.selectedIndex + 1);

            // 绘制详情面板（红框 + 白底 + 文本）
            if (this.detailOpen) {
                // 覆盖整个屏幕
                // 1. 最底层背景
                this.graphics.setColor(0x00FF652F); // 橙色
                this.graphics.fillRect(0, 0, 176, 220);

                // 2. 边框（白色）
                this.graphics.setColor(0x00FFFFFF);
                this.graphics.fillRect(1, 1, 176, 218);

                // 3. 内层橙框
                this.graphics.setColor(0x00FF652F);
                this.graphics.fillRect(5, 6, 166, 208);

                // 4. 黄色背景
                this.graphics.setColor(0x00FFC22F);
                this.graphics.fillRect(6, 7, 164, 206);

                // 5. 绘制详情文本
                this.graphics.setColor(0x00FFFFFF); // 白字
                // Every wrapped line is drawn from y 8 with no scrolling, so lines past the bottom
                // of the screen are clipped.
                for (int j = 0; j < this.detailLines.size(); ++j) {
                    this.graphics.drawString(
                        this.detailLines.elementAt(j) + "", 
                        88, 
                        8 + j * EvtaVex.GameData.lineHeight, 
                        Graphics.HCENTER | Graphics.TOP);
                }
            }
        }

        // 3. 绘制底部按钮（选择 + 返回）
        GameRenderer.drawButton(this.graphics, 1, 3);   // 底部左（详情）
        GameRenderer.drawButton(this.graphics, 2, 4);   // 底部右（返回）

        // 4. 绘制过渡动画（黑屏拼图）
        GameRenderer.drawWipe(this.graphics);

        this.graphics = null; // 释放引用
    }
}
