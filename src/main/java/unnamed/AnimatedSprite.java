package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An animated sprite: a PNG sheet cut into equal cells, plus a .sprite file that groups cells
 * into actions (animation sequences).
 *
 * The .sprite file is plain text: whitespace-separated decimal integers, "#" starts a comment
 * that runs to the end of the line.
 * <pre>
 * cellWidth cellHeight          size of one cell; cells are numbered left to right, then top to
 *                               bottom, with sheetWidth / cellWidth cells per row
 * originX originY               where the cell's top-left corner goes relative to (x, y),
 *                               e.g. -16 -48 puts (x, y) at the feet of a 32x48 figure
 * actionCount
 * frameCount cell cell ...      one entry per action, action 0 first
 * </pre>
 * If the file is missing or unreadable, the sprite has one action of one frame showing the whole
 * PNG centred on (x, y).
 */
public final class AnimatedSprite {
    private Image image;
    private int cellWidth;
    private int cellHeight;
    private int originX;
    private int originY;
    /** actions[a] lists the cell shown by each frame of action a. Shared by copies. */
    private int[][] actions;

    private int x;
    private int y;
    private int action;
    private int frame;

    public AnimatedSprite(String spritePath, String imagePath) {
        try {
            this.image = Image.createImage(imagePath);
        } catch (Exception e) {
            System.out.println("read sprite Image Err! " + imagePath);
        }
        try {
            this.readData(spritePath);
        } catch (Exception e) {
            System.out.println("read sprite Err! " + spritePath);
            int w = this.image == null ? 0 : this.image.getWidth();
            int h = this.image == null ? 0 : this.image.getHeight();
            this.cellWidth = w;
            this.cellHeight = h;
            this.originX = -w / 2;
            this.originY = -h / 2;
            this.actions = new int[][] {{0}};
        }
    }

    /** A separate sprite sharing src's sheet and actions, starting at src's position and frame. */
    public AnimatedSprite(AnimatedSprite src) {
        this.image = src.image;
        this.cellWidth = src.cellWidth;
        this.cellHeight = src.cellHeight;
        this.originX = src.originX;
        this.originY = src.originY;
        this.actions = src.actions;
        this.x = src.x;
        this.y = src.y;
        this.action = src.action;
        this.frame = src.frame;
    }

    private void readData(String path) throws Exception {
        InputStream in = this.getClass().getResourceAsStream(path);
        int[] values = readInts(in);
        in.close();
        int pos = 0;
        int cw = values[pos++];
        int ch = values[pos++];
        int ox = values[pos++];
        int oy = values[pos++];
        int[][] acts = new int[values[pos++]][];
        for (int a = 0; a < acts.length; a++) {
            acts[a] = new int[values[pos++]];
            for (int f = 0; f < acts[a].length; f++) {
                acts[a][f] = values[pos++];
            }
        }
        this.cellWidth = cw;
        this.cellHeight = ch;
        this.originX = ox;
        this.originY = oy;
        this.actions = acts;
    }

    /** Reads every integer in the stream, skipping "#" comments. */
    private static int[] readInts(InputStream in) throws Exception {
        int[] values = new int[64];
        int count = 0;
        boolean comment = false;
        boolean inNumber = false;
        boolean negative = false;
        int value = 0;
        int c;
        do {
            c = in.read();
            if (c >= '0' && c <= '9' && !comment) {
                value = value * 10 + (c - '0');
                inNumber = true;
                continue;
            }
            if (inNumber) {
                if (count == values.length) {
                    int[] bigger = new int[count * 2];
                    System.arraycopy(values, 0, bigger, 0, count);
                    values = bigger;
                }
                values[count++] = negative ? -value : value;
            }
            inNumber = false;
            negative = false;
            value = 0;
            if (c == '\n' || c == '\r') {
                comment = false;
            } else if (c == '#') {
                comment = true;
            } else if (c == '-' && !comment) {
                negative = true;
            }
        } while (c != -1);
        int[] result = new int[count];
        System.arraycopy(values, 0, result, 0, count);
        return result;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /** Selects the action and restarts it. An action the file does not have is ignored. */
    public void setAction(int action) {
        if (action >= 0 && action < this.actions.length) {
            this.action = action;
            this.frame = 0;
        }
    }

    /** Draws the current frame at (x, y) without advancing. */
    public void drawFrame(Graphics g) {
        if (this.image == null) {
            return;
        }
        int cell = this.actions[this.action][this.frame];
        int columns = this.image.getWidth() / this.cellWidth;
        g.drawRegion(this.image, (cell % columns) * this.cellWidth, (cell / columns) * this.cellHeight,
                this.cellWidth, this.cellHeight, Sprite.TRANS_NONE,
                this.x + this.originX, this.y + this.originY, Graphics.TOP | Graphics.LEFT);
    }

    /** Advances one frame, wrapping to the first at the end of the action. */
    public void nextFrame() {
        this.frame = (this.frame + 1) % this.actions[this.action].length;
    }

    /** Number of frames in the current action. */
    public int getFrameCount() {
        return this.actions[this.action].length;
    }
}
