/*
 * Loading screen showing one random tip, then a bar that grows outward from x 88 with faces at its
 * ends and a percentage. When progress reaches 100, a blinking prompt is shown instead of the
 * percentage. The constructor wraps the tip, so GameData.font must be set before it runs. progress
 * is written by the caller and read on each drawLoading call. GameRenderer must already be
 * constructed, because its digit images draw the percentage.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 加载界面
public final class LoadingScreen {
    private Graphics graphics;        // 绘制对象
    /**
     * Values of 100 or more switch drawLoading to the finished branch. The bar half-width is
     * progress / 2.
     */
    public int progress = 0;           // 加载进度（0~100）
    public boolean ready;             // 是否完成初始化

    /**
     * Advances only in the finished branch, where it times the prompt blink.
     */
    private int frameCounter;         // 帧计数器
    private Random random;

    // 游戏提示语（多条随机选）
    private String[] tips = new String[]{
        "游戏中的秘密是为那些喜欢探索的人而设计的。",
        "调动商品的价格会影响消费者的接受程度，推荐使用默认价格。",
        "商场是否干净影响人气增长，您需要长期聘用一位清洁工捍卫您的商场环境。",
        "商场内雇佣保安人员将会防止小偷与群欧事件发生。",
        "商品研发创立自主品牌可以提升商品价格，也会为您带来更多的自豪与荣耀！",
        "顾客就是上帝，尽最大的努力去满足顾客的任何要求。",
        "您需要注意每年的统计，支出，收入，将资金合理利用到每一个角落。",
        "自有品牌的知名度提升会关系到商品的价格提升。品牌越响亮，您的人生越精彩。",
        "当您的资金为零时，您可就要小心了。破产就像一颗定时炸弹，随时都可能爆炸！"};
        
    /**
     * Filled once in the constructor with one tip picked by (nextInt() >>> 1) % tips.length. The
     * unsigned shift keeps the index non-negative, so it falls on one of the tips.
     */
    private Vector tipLines;          // 自动换行后的提示语行
    private Image tipIcon;
    private Image pressAnyKeyImage;
    private Image faceImage;          // 进度条小脸
    private Image barImage;           // 进度条

    // 构造器
    public LoadingScreen() {
        // 初始化随机类
        this.random = new Random(); 
        // 随机提示语
        this.tipLines = TextWrapper.wrap(
            this.tips[(this.random.nextInt() >>> 1) % this.tips.length], 
            EvtaVex.GameData.font, 156, "~");

        try {
            this.tipIcon = Image.createImage("/app/loading/xiaotishi.png");
            this.pressAnyKeyImage = Image.createImage("/app/loading/renyijian.png");
            Image.createImage("/app/loading/zairuzhong.png");

            this.faceImage = Image.createImage("/app/xiaolian.png");
            this.barImage = Image.createImage("/app/loading/tiao.png");
        } catch (Exception e) {
            System.out.println("read loading Image Err!");
        }

        this.ready = true;
    }

    // 绘制加载
    public final void drawLoading(Graphics g) {
        // ready is set only at the end of the constructor.
        if (!this.ready) return;

        this.graphics = g;

        // 背景
        this.graphics.setColor(66, 51, 49); // 深色底
        this.graphics.fillRect(0, 0, 176, 220);

        // 绘制提示图标
        this.graphics.drawImage(this.tipIcon, 88, 5, Graphics.TOP | Graphics.HCENTER); // 顶部中

        // 绘制提示文字
        this.graphics.setColor(0x00FFFFFF); // 白字
        for (int i = 0; i < this.tipLines.size(); i++) {
            this.graphics.drawString(
                this.tipLines.elementAt(i) + "", 
                10, 
                30 + i * EvtaVex.GameData.lineHeight, 
                Graphics.TOP | Graphics.LEFT);
        }

        // Drawn while loading. The number and percent sign sit in the bar's row, and the prompt
        // takes that place once loading completes.
        if (this.progress < 100) {
            // 加载中：进度条

            // 背景进度条（左右两边）
            for (int i = 0; i < this.progress / 2; i++) {
                // The bar grows one pixel on each side per 2 percent. At progress 60 the copies
                // cover x 59..117 and the faces sit at 58 and 118.
                this.graphics.drawImage(this.barImage, 88 + i, 190, Graphics.TOP | Graphics.HCENTER);
                this.graphics.drawImage(this.barImage, 88 - i, 190, Graphics.TOP | Graphics.HCENTER);
            }

            // 脸部头像（左右两侧，随进度动态变化）
            this.graphics.drawImage(this.faceImage, 88 + this.progress / 2, 190, Graphics.TOP | Graphics.HCENTER);
            this.graphics.drawImage(this.faceImage, 88 - this.progress / 2, 190, Graphics.TOP | Graphics.HCENTER);

            // 进度数字（右对齐）及其后的百分号
            GameRenderer.drawNumberRightAligned(this.graphics, 88, 192, this.progress);
            // For 45, the digits end at right edges 88 and 81, and the percent sign starts at 90,
            // leaving a 2-pixel gap.
            this.graphics.drawImage(GameRenderer.digitImages[10], 90, 192, Graphics.TOP | Graphics.LEFT);

        } else {
            // 加载完成

            // 背景进度条
            for (int i = 0; i < this.progress / 2; i++) {
                this.graphics.drawImage(this.barImage, 88 + i, 190, Graphics.TOP | Graphics.HCENTER);
                this.graphics.drawImage(this.barImage, 88 - i, 190, Graphics.TOP | Graphics.HCENTER);
            }

            // 小脸
            this.graphics.drawImage(this.faceImage, 88 + this.progress / 2, 190, Graphics.TOP | Graphics.HCENTER);
            this.graphics.drawImage(this.faceImage, 88 - this.progress / 2, 190, Graphics.TOP | Graphics.HCENTER);

            // “按任意键”提示（闪烁）
            this.frameCounter = this.frameCounter + 1;
            // Counter values ending in 0 to 5 show the prompt, and those ending in 6 to 9 hide it.
            if (this.frameCounter % 10 < 6) { // 每 10 帧显示 6 帧
                this.graphics.drawImage(this.pressAnyKeyImage, 88, 191, Graphics.TOP | Graphics.HCENTER);
            }
        }

        // 清空引用
        this.graphics = null;
    }
}
