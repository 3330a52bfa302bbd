/*
 * Shows a sound choice screen on a 176x220 area and waits for one choice. Key -6 or -5 turns sound
 * on, key -7 turns it off, and touches in the bottom-left or bottom-right corner stand for keys -6
 * and -7. The first choice records startTime, and paint then shows the start image instead of the
 * prompt. After three seconds paint switches to state 3, the menu, and releases the prompt images.
 */
package unnamed;

import EvtaVex.GameData;
import EvtaVex.SceneState;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas
{
    private Graphics graphics;
    /**
     * 0 means no choice has been made yet; the first accepted key sets it to the current time, and
     * later keys are ignored.
     */
    private long startTime;
    private Image shengyin1Image;
    private Image shengyin2Image;
    private Image jianyiImage;
    private Image startImage;
    
    public SplashCanvas() {
        try {
            this.shengyin1Image = Image.createImage("/app/shengyin1.png");
            this.shengyin2Image = Image.createImage("/app/shengyin2.png");
            this.jianyiImage = Image.createImage("/app/jianyi.png");
            this.startImage = Image.createImage("/app/start.png");
        }
        catch (Exception ex) {
            System.out.println("read music Image Err!");
        }
    }
    
    public final void pointerPressed(final int x, final int y) {
        // Touch corners: x < 40 and y > 190 acts as key -6, and x > 136 and y > 190 acts as key
        // -7. Other touches do nothing.
        if (x > 136 && y > 190) {
            this.keyPressed(-7);
        }
        else if (x < 40 && y > 190) {
            this.keyPressed(-6);
        }
    }
    
    public final void pointerReleased(final int x, final int y) {
    }
    
    public final void keyPressed(final int keyCode) {
        switch (keyCode) {
            case -6:
            case -5: {
                if (this.startTime == 0L) {
                    this.startTime = System.currentTimeMillis();
                    GameData.soundOn = 1;
                    break;
                }
                break;
            }
            case -7: {
                if (this.startTime == 0L) {
                    this.startTime = System.currentTimeMillis();
                    GameData.soundOn = 0;
                    break;
                }
                break;
            }
        }
    }
    
    public final void keyReleased(final int keyCode) {
    }
    
    public final void paint(final Graphics graphics) {
        this.graphics = graphics;
        if (this.startTime == 0L) {
            this.graphics.setColor(66, 51, 49);
            this.graphics.fillRect(0, 0, 176, 220);
            // The prompt is drawn only if the first image loaded; otherwise just the plain
            // coloured rectangle shows.
            if (this.shengyin1Image != null) {
                this.graphics.drawImage(this.shengyin1Image, 88, 100, Graphics.VCENTER | Graphics.HCENTER);
                this.graphics.drawImage(this.shengyin2Image, 88, 125, Graphics.VCENTER | Graphics.HCENTER);
                this.graphics.drawImage(this.jianyiImage, 88, 143, Graphics.VCENTER | Graphics.HCENTER);
                GameRenderer.drawButton(this.graphics, 1, 1);
                GameRenderer.drawButton(this.graphics, 2, 2);
            }
        }
        else {
            this.graphics.drawImage(this.startImage, 88, 110, Graphics.VCENTER | Graphics.HCENTER);
            // leave the start screen after three seconds
            if (System.currentTimeMillis() - this.startTime > 3000L) {
                // This is read on MainCanvas2's next paint, which builds the menu and drops this
                // splash.
                SceneState.current = 3;
                this.shengyin1Image = null;
                this.shengyin2Image = null;
                this.jianyiImage = null;
            }
        }
        this.graphics = null;
    }
}
