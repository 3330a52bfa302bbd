package EvtaVex;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.AnimatedSprite;

//
// 这是游戏的Canvas子类
//
public final class GameCanvas extends Canvas
{
	private MyMIDlet midlet;
    /**
     * Source for the per-frame random limits and choices in the bird logic. Each call draws a
     * fresh value, so limits change from frame to frame.
     */
    private Random random;
	private Graphics graphics;
    private int key;
    /**
     * Camera offset subtracted from every world coordinate drawn in drawSprites. 0 aligns the
     * world origin with the screen's top-left corner.
     */
    private int mcamera_x;
    private int mcamera_y;
    private int last_key = 0;
    // 每帧递增，用于定时放出新鸟
    private int mcount_time;
    /**
     * Gates only bird releases and the dajia sprite. Bird animation and state logic ignore it.
     */
    private boolean paused;
    private int mnextbird;
    private int clear_flag;
    private int clear_times;
    private int mark_count;
    private int howmany_stages;
    private int bird_count;
    private int mhappy;
    private int mcount_pausekey;
    private int mcount_stage;
    private int stageScore;
    private int shotCount;
    private int hitCount;
    private int missCount;
    private int comboCount;
	/**
	 * Only column 0 of each row is read here, as the bound of the release loop, and the row is
	 * chosen by stage. All five rows hold 1 there.
	 */
	private int[][] sp = {{1, 31, 71, 101}, {1, 151, 181, 251}, {1, 301, 341, 401}, {1, 421, 471, 511}, {1, 521, 581, 701}};
    private int spawnIndex;
    /**
     * A value above 0 draws a second dajia copy. The starting value -1 keeps that copy hidden.
     */
    private int secondDajia = -1;
	/**
	 * Scratch reference for the depth sort. It holds a row reference, not a copy of the row.
	 */
	private int[] swapRow;
	private Image[] objectImages;
    private AnimatedSprite dajiaSprite;
	/**
	 * Indexed by column 4 of the object rows and by slot 5 in the release code, so it must have an
	 * entry for every bird index used in the stage tables.
	 */
	private AnimatedSprite[] bird;
    public static Image hudBackground;
    public static Image hudPanel;
    public static Image checkMark;
	public static Image case2Header;

	/**
	 * Draws the current stage's objects in depth order, runs each shown bird's action and waypoint
	 * logic, releases waiting birds, and draws the dajia sprite. It needs graphics set. Stage
	 * values above 4 draw nothing and release nothing.
	 */
	private void drawSprites()
  {
    int i;
    int star_count;
	// Stages 0 to 4 each have their own object table and bird state table. Stages 0, 2 and 4 share
	// one set of waypoint rules; 1 and 3 share another.
	if (GameData.stage == 0) {
      // 按深度排序，决定绘制先后
      for (star_count = 0; star_count < GameData.stage0Objects.length; star_count++)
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
            // persists across frames. A row's position is not a stable id. Birds are always found
            // through column 4, never through the row index.
            swapRow = GameData.stage0Objects[i];
            GameData.stage0Objects[i] = GameData.stage0Objects[(i + 1)];
            GameData.stage0Objects[(i + 1)] = swapRow;
          }
        }
      }
      for (star_count = 0; star_count < GameData.stage0Objects.length; star_count++) {
        // Row layout as read here: [0] image index (-1 skips the row entirely); [1] and [2] world
        // x and y; [3] kind (-1 always drawn, 0 drawn only while objectShown allows, 1 bird with
        // behaviour, 2 bird drawn only); [4] bird index into bird[]; [5] depth offset for the
        // sort.
        if (GameData.stage0Objects[star_count][0] > -1) switch (GameData.stage0Objects[star_count][3]) {
          case -1:
            // Anchor 36 is Graphics.BOTTOM | LEFT (32 + 4), so world (x, y) is the image's
            // bottom-left corner. Screen position is world minus camera. For example, x 120 with
            // mcamera_x 40 draws at screen x 80.
            graphics.drawImage(objectImages[GameData.stage0Objects[star_count][0]], GameData.stage0Objects[star_count][1] - mcamera_x, GameData.stage0Objects[star_count][2] - mcamera_y, 36);
            break;
          case 0:
            switch (GameData.stage0Objects[star_count][0]) {
              case 0:
                if (GameData.objectShown[GameData.stage][0] > -1) {
                  graphics.drawImage(objectImages[0], GameData.stage0Objects[star_count][1] - mcamera_x, GameData.stage0Objects[star_count][2] - mcamera_y, 36);
                  if (GameData.stage != 2 && GameData.stage == 4) {}
                }
                // This continue applies to the enclosing for loop, not to the inner switch. Every
                // path of this inner switch ends in continue, so a kind-0 row never falls through
                // into the kind-1 bird code that follows.
                continue;
              case 1:
                if (GameData.objectShown[GameData.stage][1] > -1)
                  graphics.drawImage(objectImages[1], GameData.stage0Objects[star_count][1] - mcamera_x, GameData.stage0Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 2:
                if (GameData.objectShown[GameData.stage][2] > -1)
                  graphics.drawImage(objectImages[2], GameData.stage0Objects[star_count][1] - mcamera_x, GameData.stage0Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 3:
                if (GameData.objectShown[GameData.stage][3] > -1)
                  graphics.drawImage(objectImages[3], GameData.stage0Objects[star_count][1] - mcamera_x, GameData.stage0Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 4:
                if (GameData.objectShown[GameData.stage][4] > -1)
                  graphics.drawImage(objectImages[4], GameData.stage0Objects[star_count][1] - mcamera_x, GameData.stage0Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 5:
                // Image 5 is gated by object flag 4 in stages 0, 2 and 4, and by flag 3 in stages
                // 1 and 3. Changing that flag shows or hides both images together.
                if (GameData.objectShown[GameData.stage][4] > -1)
                  graphics.drawImage(objectImages[5], GameData.stage0Objects[star_count][1] - mcamera_x, GameData.stage0Objects[star_count][2] - mcamera_y, 36);
                continue;
              default:
                continue;
            }
          case 1:
            // Bird visibility is kept per stage in birdShown[stage][bird], where any value above
            // -1 counts as shown. A hidden bird is neither drawn nor advanced, but birdTimers
            // counts wall-clock time, so its elapsed time keeps growing while it is hidden.
            if (GameData.birdShown[GameData.stage][GameData.stage0Objects[star_count][4]] > -1) {
              bird[GameData.stage0Objects[star_count][4]].setX(GameData.stage0Objects[star_count][1] - mcamera_x);
              bird[GameData.stage0Objects[star_count][4]].setY(GameData.stage0Objects[star_count][2] - mcamera_y);
              // The frame current on entry is drawn first, then the sprite advances one frame.
              // Animation speed is therefore tied to how often drawSprites runs, while holds are
              // timed in milliseconds.
              bird[GameData.stage0Objects[star_count][4]].drawFrame(graphics);
              bird[GameData.stage0Objects[star_count][4]].nextFrame();
              // Column 0 of the bird's state row is its current action, column 1 is its waypoint
              // index into the stage's birdPath table, and column 2 is the action to resume after
              // a timed action. The switch runs on column 0, so holds (0, 2, 4, 6) and the special
              // actions 8 and 9 never reach any walking code.
              switch (GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0]) {
              case 0:
              case 2:
              case 4:
              case 6:
                // Actions 0, 2, 4 and 6 are timed holds. Once more than 4000 ms have passed since
                // birdTimers[bird][1], the bird returns to the action saved in column 2. Before
                // that, nothing in this case moves it, so the bird stands still.
                if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] <= 4000L)
                  break;
                // Column 2 must already hold a walking action here. Each trigger in this method
                // writes column 2 before starting a hold.
                GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2];
                bird[GameData.stage0Objects[star_count][4]].setAction(GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0]);
                // Birds 3 and 4 keep their old timestamp. None of the triggers in this method puts
                // either of them into a hold, so for them a hold can only come from the state they
                // started with.
                if ((GameData.stage0Objects[star_count][4] < 3) || (GameData.stage0Objects[star_count][4] > 4))
                  GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                break;
              case 1:
                if (GameData.stage0Objects[star_count][4] == 0) {
                  // Shifting with >>> 1 clears the sign bit, so % 100 yields 0..99. Times 300, the
                  // limit is 0..29,700 ms. A new limit is drawn every frame, so the branch fires
                  // on the first frame whose roll falls below the elapsed time. A roll of 0 fires
                  // as soon as any millisecond has passed.
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 300)
                  {
                    // test is 0..9, so values 0..5 (about 6 in 10) switch to action 8 and 6..9
                    // (about 4 in 10) switch to the hold action 0. Both paths store 1 in column 2,
                    // so the bird resumes action 1 when the timed action ends.
                    int test = ((random.nextInt() >>> 1) % 10);
                    if (test < 6) {
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 1;
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 8;
                      bird[GameData.stage0Objects[star_count][4]].setAction(8);
                      // The timestamp is reset so the 4000 ms limit for action 8 counts from this
                      // switch. The walking code below still runs once more in this same frame,
                      // because the case was chosen before column 0 changed.
                      GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 1;
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 0;
                      bird[GameData.stage0Objects[star_count][4]].setAction(0);
                      GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage0Objects[star_count][4] == 1) {
                  // For bird 1 the limit is 0..99 × 6000, that is 0..594,000 ms, and it is
                  // re-rolled every frame like the others.
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 1;
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 0;
                    bird[GameData.stage0Objects[star_count][4]].setAction(0);
                    GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage0Objects[star_count][4] == 2) {
                  // For bird 2 the limit is 0..99 × 600, that is 0..59,400 ms.
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 1;
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 0;
                    bird[GameData.stage0Objects[star_count][4]].setAction(0);
                    GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage0Objects[star_count][4] > 4) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 1000)) {
                  // Birds above index 4 use ((0..9) + 10) × 1000, so the limit is 10,000..19,000
                  // ms. Birds 3 and 4 match none of these branches, so action 1 never triggers a
                  // hold for them.
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 1;
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 0;
                  bird[GameData.stage0Objects[star_count][4]].setAction(0);
                  GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                // In stages 0, 2 and 4, action 1 walks only waypoint indices divisible by 3 (0, 3,
                // 6, 9, ...). The index in column 1 is shared by all actions. When the index
                // belongs to another action's list, this branch only runs the random trigger above
                // and leaves the bird in place.
                if (GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] % 3 != 0) break;
                // Each frame x moves 2 px right while short of the waypoint, and y moves 1 px
                // down. Arrival is judged on y alone, so the bird can switch action with x still
                // short of the target.
                if (GameData.stage0Objects[star_count][1] < GameData.birdPath0[GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1]][0])
                  GameData.stage0Objects[star_count][1] += 2;
                // Once y reaches the waypoint's y, the else branch runs every frame until the
                // index changes. Here that happens at once, because the index is incremented in
                // the same step.
                if (GameData.stage0Objects[star_count][2] < GameData.birdPath0[GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1]][1])
                  GameData.stage0Objects[star_count][2] += 1;
                else {
                  // On arrival, index 9 or later switches to action 5 and any earlier index to
                  // action 7. The index then advances by one, handing the bird to that action's
                  // waypoint list.
                  if (GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] >= 9) {
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 5;
                    bird[GameData.stage0Objects[star_count][4]].setAction(5);
                  } else {
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 7;
                    bird[GameData.stage0Objects[star_count][4]].setAction(7);
                  }
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] += 1;
                }
                break;
              case 3:
                if (GameData.stage0Objects[star_count][4] == 0) {
                  // For bird 0 in action 3 the limit is ((0..9) + 10) × 300, that is 3,000..5,700
                  // ms. This has a floor, unlike the 0-based limits used elsewhere.
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 300)
                  {
                    // Values 0..3 (about 4 in 10) start action 9, which ends after 3000 ms. The
                    // rest start the hold action 2, which ends after 4000 ms. Both resume action 3
                    // through column 2.
                    int test = ((random.nextInt() >>> 1) % 10);
                    if (test < 4) {
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 3;
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 9;
                      bird[GameData.stage0Objects[star_count][4]].setAction(9);
                      GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 3;
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 2;
                      bird[GameData.stage0Objects[star_count][4]].setAction(2);
                      GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage0Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 3;
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 2;
                    bird[GameData.stage0Objects[star_count][4]].setAction(2);
                    GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage0Objects[star_count][4] == 2) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 3;
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 2;
                    bird[GameData.stage0Objects[star_count][4]].setAction(2);
                    GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage0Objects[star_count][4] > 4) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 8 + 10) * 1000)) {
                  // Birds above index 4 in action 3 use ((0..7) + 10) × 1000, so the limit is
                  // 10,000..17,000 ms.
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 3;
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 2;
                  bird[GameData.stage0Objects[star_count][4]].setAction(2);
                  GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                // Action 3 walks indices 2, 5, 8, ... Java % keeps the sign, so indices 0 and 1
                // give -2 and -1 and are skipped rather than matched.
                if ((GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] - 2) % 3 != 0) break;
                // Action 3 walks left 2 px and down 1 px per frame. As with action 1, arrival is
                // judged on y only.
                if (GameData.stage0Objects[star_count][1] > GameData.birdPath0[GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1]][0])
                  GameData.stage0Objects[star_count][1] -= 2;
                if (GameData.stage0Objects[star_count][2] < GameData.birdPath0[GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1]][1])
                  GameData.stage0Objects[star_count][2] += 1;
                else {
                  // Arriving at one of action 3's waypoints always hands the bird back to action 1
                  // at the next index.
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 1;
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] += 1;
                  bird[GameData.stage0Objects[star_count][4]].setAction(1);
                }
                break;
              case 5:
                if (GameData.stage0Objects[star_count][4] == 0) {
                  // Actions 5 and 7 trigger holds only for birds 0, 1 and 2. Birds above index 4
                  // never pause in these two actions.
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 5;
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 4;
                    bird[GameData.stage0Objects[star_count][4]].setAction(4);
                    GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage0Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 5;
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 4;
                    bird[GameData.stage0Objects[star_count][4]].setAction(4);
                    GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage0Objects[star_count][4] == 2) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 5;
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 4;
                  bird[GameData.stage0Objects[star_count][4]].setAction(4);
                  GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                // Action 5 walks indices 2, 10, 13, 16 and 18, moving up and left (x -2, y -1 per
                // frame). Arrival is again judged on y alone.
                switch (GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1]) {
                case 2:
                case 10:
                case 13:
                case 16:
                case 18:
                  if (GameData.stage0Objects[star_count][1] > GameData.birdPath0[GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1]][0])
                    GameData.stage0Objects[star_count][1] -= 2;
                  if (GameData.stage0Objects[star_count][2] > GameData.birdPath0[GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1]][1])
                    GameData.stage0Objects[star_count][2] -= 1;
                  else {
                    // Arrival mapping for action 5: 2 and 18 go to action 1, 10 and 13 go to
                    // action 3, and 16 goes to action 7.
                    if ((GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] == 2) || (GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] == 18)) {
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 1;
                      bird[GameData.stage0Objects[star_count][4]].setAction(1);
                    } else if ((GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] == 10) || (GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] == 13)) {
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 3;
                      bird[GameData.stage0Objects[star_count][4]].setAction(3);
                    } else if (GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] == 16) {
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 7;
                      bird[GameData.stage0Objects[star_count][4]].setAction(7);
                    }

                    // Index 18 wraps to 0, restarting the route, so birdPath0 and birdPath24 are
                    // read at indices up to 18 and need at least 19 rows.
                    if (GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] < 18) GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] += 1;
                    else
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] = 0; 
                  }
                  break;
                }
                break;
              case 7:
                if (GameData.stage0Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 7;
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 6;
                    bird[GameData.stage0Objects[star_count][4]].setAction(6);
                    GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage0Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 7;
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 6;
                    bird[GameData.stage0Objects[star_count][4]].setAction(6);
                    GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage0Objects[star_count][4] == 2) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2] = 7;
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 6;
                  bird[GameData.stage0Objects[star_count][4]].setAction(6);
                  GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                // Action 7 walks indices 1, 4, 7 and 17, moving up and right (x +2, y -1 per
                // frame).
                switch (GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1]) {
                case 1:
                case 4:
                case 7:
                case 17:
                  if (GameData.stage0Objects[star_count][1] < GameData.birdPath0[GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1]][0])
                    GameData.stage0Objects[star_count][1] += 2;
                  if (GameData.stage0Objects[star_count][2] > GameData.birdPath0[GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1]][1])
                    GameData.stage0Objects[star_count][2] -= 1;
                  else {
                    // Arrival mapping for action 7: 1 and 17 go to action 5, and 4 and 7 go to
                    // action 3. The index always advances here and never wraps.
                    if ((GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] == 1) || (GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] == 17)) {
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 5;
                      bird[GameData.stage0Objects[star_count][4]].setAction(5);
                    } else if ((GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] == 4) || (GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] == 7)) {
                      GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = 3;
                      bird[GameData.stage0Objects[star_count][4]].setAction(3);
                    }
                    GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 8:
                if (GameData.stage0Objects[star_count][4] == 0) {
                  // Action 8 ends only for bird 0, and only after more than 4000 ms. For any other
                  // bird in action 8 this case does nothing, so such a bird would stay in action
                  // 8.
                  if ((GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] != 8) || 
                    (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] <= 4000L))
                    break;
                  // The bird resumes the action saved in column 2, and the timestamp is reset so
                  // the next random limit is measured from now.
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2];
                  bird[GameData.stage0Objects[star_count][4]].setAction(GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0]);
                  GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                break;
              case 9:
                if (GameData.stage0Objects[star_count][4] == 0) {
                  // Action 9 follows the same rule as action 8, with a 3000 ms limit.
                  if ((GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] != 9) || 
                    (System.currentTimeMillis() - GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] <= 3000L))
                    break;
                  GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0] = GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][2];
                  bird[GameData.stage0Objects[star_count][4]].setAction(GameData.stage0BirdStates[GameData.stage0Objects[star_count][4]][0]);
                  GameData.birdTimers[GameData.stage0Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                break;
              default:
                break;
              }
            }
            break;
          case 2:
            // Kind-2 birds are placed and animated, but no state logic runs for them. Only stage 0
            // has a kind-2 branch; in the other stages such rows hit default and are not drawn.
            if (GameData.birdShown[GameData.stage][GameData.stage0Objects[star_count][4]] > -1) {
              bird[GameData.stage0Objects[star_count][4]].setX(GameData.stage0Objects[star_count][1] - mcamera_x);
              bird[GameData.stage0Objects[star_count][4]].setY(GameData.stage0Objects[star_count][2] - mcamera_y);
              bird[GameData.stage0Objects[star_count][4]].drawFrame(graphics);
              bird[GameData.stage0Objects[star_count][4]].nextFrame();
            }
            break;
          default:
            break;
        }
      }
    }
    else if (GameData.stage == 1) {
      // Stage 1 draws objects with the same rules as stage 0. Its birds follow birdPath13 with
      // different waypoint lists and have no kind-2 branch.
      for (star_count = 0; star_count < GameData.stage1Objects.length; star_count++)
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
      for (star_count = 0; star_count < GameData.stage1Objects.length; star_count++) {
        if (GameData.stage1Objects[star_count][0] > -1) switch (GameData.stage1Objects[star_count][3]) {
          case -1:
            graphics.drawImage(objectImages[GameData.stage1Objects[star_count][0]], GameData.stage1Objects[star_count][1] - mcamera_x, GameData.stage1Objects[star_count][2] - mcamera_y, 36);
            break;
          case 0:
            switch (GameData.stage1Objects[star_count][0]) {
              case 0:
                if (GameData.objectShown[GameData.stage][0] > -1)
                  graphics.drawImage(objectImages[0], GameData.stage1Objects[star_count][1] - mcamera_x, GameData.stage1Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 1:
                if (GameData.objectShown[GameData.stage][1] > -1)
                  graphics.drawImage(objectImages[1], GameData.stage1Objects[star_count][1] - mcamera_x, GameData.stage1Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 2:
                if (GameData.objectShown[GameData.stage][2] > -1)
                  graphics.drawImage(objectImages[2], GameData.stage1Objects[star_count][1] - mcamera_x, GameData.stage1Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 3:
                if (GameData.objectShown[GameData.stage][3] > -1)
                  graphics.drawImage(objectImages[3], GameData.stage1Objects[star_count][1] - mcamera_x, GameData.stage1Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 4:
                if (GameData.objectShown[GameData.stage][4] > -1)
                  graphics.drawImage(objectImages[4], GameData.stage1Objects[star_count][1] - mcamera_x, GameData.stage1Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 5:
                // In stages 1 and 3, image 5 shares object flag 3.
                if (GameData.objectShown[GameData.stage][3] > -1)
                  graphics.drawImage(objectImages[5], GameData.stage1Objects[star_count][1] - mcamera_x, GameData.stage1Objects[star_count][2] - mcamera_y, 36);
                continue;
              default:
                continue;
            }
          case 1:
            if (GameData.birdShown[GameData.stage][GameData.stage1Objects[star_count][4]] > -1) {
              bird[GameData.stage1Objects[star_count][4]].setX(GameData.stage1Objects[star_count][1] - mcamera_x);
              bird[GameData.stage1Objects[star_count][4]].setY(GameData.stage1Objects[star_count][2] - mcamera_y);
              bird[GameData.stage1Objects[star_count][4]].drawFrame(graphics);
              bird[GameData.stage1Objects[star_count][4]].nextFrame();
              switch (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0]) {
              case 0:
              case 2:
              case 4:
              case 6:
                if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] <= 4000L)
                  break;
                GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2];
                bird[GameData.stage1Objects[star_count][4]].setAction(GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0]);
                if ((GameData.stage1Objects[star_count][4] < 3) || (GameData.stage1Objects[star_count][4] > 4))
                  GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                break;
              case 1:
                if (GameData.stage1Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 300)
                  {
                    int test = ((random.nextInt() >>> 1) % 10);
                    if (test < 6) {
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 1;
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 8;
                      bird[GameData.stage1Objects[star_count][4]].setAction(8);
                      GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 1;
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 0;
                      bird[GameData.stage1Objects[star_count][4]].setAction(0);
                      GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage1Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 1;
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 0;
                    bird[GameData.stage1Objects[star_count][4]].setAction(0);
                    GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage1Objects[star_count][4] == 2) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 1;
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 0;
                    bird[GameData.stage1Objects[star_count][4]].setAction(0);
                    GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage1Objects[star_count][4] > 4) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 1000)) {
                  GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 1;
                  GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 0;
                  bird[GameData.stage1Objects[star_count][4]].setAction(0);
                  GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                // In stages 1 and 3, action 1 walks indices 1, 4, 7, 10, 13 and 15, moving right
                // and down.
                switch (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1]) {
                case 1:
                case 4:
                case 7:
                case 10:
                case 13:
                case 15:
                  if (GameData.stage1Objects[star_count][1] < GameData.birdPath13[GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1]][0])
                    GameData.stage1Objects[star_count][1] += 2;
                  if (GameData.stage1Objects[star_count][2] < GameData.birdPath13[GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1]][1])
                    GameData.stage1Objects[star_count][2] += 1;
                  else {
                    // Arrival mapping for action 1 in stages 1 and 3: indices 1, 4 and 15 go to
                    // action 7, and 7, 10 and 13 go to action 5. The index then advances without
                    // wrapping.
                    if ((GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] == 1) || (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] == 4) || (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] == 15)) {
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 7;
                      bird[GameData.stage1Objects[star_count][4]].setAction(7);
                    } else if (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] >= 7) {
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 5;
                      bird[GameData.stage1Objects[star_count][4]].setAction(5);
                    }
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 3:
                if (GameData.stage1Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 300)
                  {
                    int test = ((random.nextInt() >>> 1) % 10);
                    if (test < 4) {
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 3;
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 9;
                      bird[GameData.stage1Objects[star_count][4]].setAction(9);
                      GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 3;
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 2;
                      bird[GameData.stage1Objects[star_count][4]].setAction(2);
                      GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage1Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 3;
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 2;
                    bird[GameData.stage1Objects[star_count][4]].setAction(2);
                    GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage1Objects[star_count][4] == 2) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 3;
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 2;
                    bird[GameData.stage1Objects[star_count][4]].setAction(2);
                    GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage1Objects[star_count][4] > 4) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 8 + 10) * 1000)) {
                  GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 3;
                  GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 2;
                  bird[GameData.stage1Objects[star_count][4]].setAction(2);
                  GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                // In stages 1 and 3, action 3 walks only indices 6, 9 and 12. Any other index
                // leaves the bird standing in this branch.
                if ((GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] != 6) && (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] != 9) && (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] != 12)) break;
                if (GameData.stage1Objects[star_count][1] > GameData.birdPath13[GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1]][0])
                  GameData.stage1Objects[star_count][1] -= 2;
                if (GameData.stage1Objects[star_count][2] < GameData.birdPath13[GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1]][1])
                  GameData.stage1Objects[star_count][2] += 1;
                else {
                  GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 1;
                  GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] += 1;
                  bird[GameData.stage1Objects[star_count][4]].setAction(1);
                }
                break;
              case 5:
                if (GameData.stage1Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 5;
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 4;
                    bird[GameData.stage1Objects[star_count][4]].setAction(4);
                    GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage1Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 5;
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 4;
                    bird[GameData.stage1Objects[star_count][4]].setAction(4);
                    GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage1Objects[star_count][4] == 2) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 5;
                  GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 4;
                  bird[GameData.stage1Objects[star_count][4]].setAction(4);
                  GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                // In stages 1 and 3, action 5 walks indices 0, 3, 8, 11 and 14, moving up and
                // left.
                switch (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1]) {
                case 0:
                case 3:
                case 8:
                case 11:
                case 14:
                  if (GameData.stage1Objects[star_count][1] > GameData.birdPath13[GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1]][0])
                    GameData.stage1Objects[star_count][1] -= 2;
                  if (GameData.stage1Objects[star_count][2] > GameData.birdPath13[GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1]][1])
                    GameData.stage1Objects[star_count][2] -= 1;
                  else {
                    // Arrival mapping for action 5 in stages 1 and 3: 0, 3 and 14 go to action 1,
                    // and 8 and 11 go to action 3.
                    if ((GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] == 0) || (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] == 3)) {
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 1;
                      bird[GameData.stage1Objects[star_count][4]].setAction(1);
                    } else if ((GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] == 8) || (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] == 11)) {
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 3;
                      bird[GameData.stage1Objects[star_count][4]].setAction(3);
                    } else if (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] == 14) {
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 1;
                      bird[GameData.stage1Objects[star_count][4]].setAction(1);
                    }
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 7:
                if (GameData.stage1Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 7;
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 6;
                    bird[GameData.stage1Objects[star_count][4]].setAction(6);
                    GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage1Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 7;
                    GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 6;
                    bird[GameData.stage1Objects[star_count][4]].setAction(6);
                    GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage1Objects[star_count][4] == 2) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2] = 7;
                  GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 6;
                  bird[GameData.stage1Objects[star_count][4]].setAction(6);
                  GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                // In stages 1 and 3, action 7 walks indices 2, 5 and 16, moving up and right.
                switch (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1]) {
                case 2:
                case 5:
                case 16:
                  if (GameData.stage1Objects[star_count][1] < GameData.birdPath13[GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1]][0])
                    GameData.stage1Objects[star_count][1] += 2;
                  if (GameData.stage1Objects[star_count][2] > GameData.birdPath13[GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1]][1])
                    GameData.stage1Objects[star_count][2] -= 1;
                  else {
                    if ((GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] == 2) || (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] == 16)) {
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 5;
                      bird[GameData.stage1Objects[star_count][4]].setAction(5);
                    } else if (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] == 5) {
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = 3;
                      bird[GameData.stage1Objects[star_count][4]].setAction(3);
                    }
                    // Index 16 wraps to 0, so birdPath13 is read at indices up to 16 and needs at
                    // least 17 rows.
                    if (GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] < 16) GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] += 1;
                    else
                      GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][1] = 0; 
                  }
                  break;
                }
                break;
              case 8:
                if (GameData.stage1Objects[star_count][4] == 0) {
                  if ((GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] != 8) || 
                    (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] <= 4000L))
                    break;
                  GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2];
                  bird[GameData.stage1Objects[star_count][4]].setAction(GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0]);
                  GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                break;
              case 9:
                if (GameData.stage1Objects[star_count][4] == 0) {
                  if ((GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] != 9) || 
                    (System.currentTimeMillis() - GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] <= 3000L))
                    break;
                  GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0] = GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][2];
                  bird[GameData.stage1Objects[star_count][4]].setAction(GameData.stage1BirdStates[GameData.stage1Objects[star_count][4]][0]);
                  GameData.birdTimers[GameData.stage1Objects[star_count][4]][1] = System.currentTimeMillis();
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
    else if (GameData.stage == 2) {
      // Stage 2 repeats stage 0's rules exactly, but reads waypoints from birdPath24.
      for (star_count = 0; star_count < GameData.stage2Objects.length; star_count++)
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
      for (star_count = 0; star_count < GameData.stage2Objects.length; star_count++) {
        if (GameData.stage2Objects[star_count][0] > -1) switch (GameData.stage2Objects[star_count][3]) {
          case -1:
            graphics.drawImage(objectImages[GameData.stage2Objects[star_count][0]], GameData.stage2Objects[star_count][1] - mcamera_x, GameData.stage2Objects[star_count][2] - mcamera_y, 36);
            break;
          case 0:
            switch (GameData.stage2Objects[star_count][0]) {
              case 0:
                if (GameData.objectShown[GameData.stage][0] > -1) {
                  graphics.drawImage(objectImages[0], GameData.stage2Objects[star_count][1] - mcamera_x, GameData.stage2Objects[star_count][2] - mcamera_y, 36);
                  if (GameData.stage != 2 && GameData.stage == 4) {}
                }
                continue;
              case 1:
                if (GameData.objectShown[GameData.stage][1] > -1)
                  graphics.drawImage(objectImages[1], GameData.stage2Objects[star_count][1] - mcamera_x, GameData.stage2Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 2:
                if (GameData.objectShown[GameData.stage][2] > -1)
                  graphics.drawImage(objectImages[2], GameData.stage2Objects[star_count][1] - mcamera_x, GameData.stage2Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 3:
                if (GameData.objectShown[GameData.stage][3] > -1)
                  graphics.drawImage(objectImages[3], GameData.stage2Objects[star_count][1] - mcamera_x, GameData.stage2Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 4:
                if (GameData.objectShown[GameData.stage][4] > -1)
                  graphics.drawImage(objectImages[4], GameData.stage2Objects[star_count][1] - mcamera_x, GameData.stage2Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 5:
                // As in stage 0, image 5 is gated by object flag 4.
                if (GameData.objectShown[GameData.stage][4] > -1)
                  graphics.drawImage(objectImages[5], GameData.stage2Objects[star_count][1] - mcamera_x, GameData.stage2Objects[star_count][2] - mcamera_y, 36);
                continue;
              default:
                continue;
            }
          case 1:
            if (GameData.birdShown[GameData.stage][GameData.stage2Objects[star_count][4]] > -1) {
              bird[GameData.stage2Objects[star_count][4]].setX(GameData.stage2Objects[star_count][1] - mcamera_x);
              bird[GameData.stage2Objects[star_count][4]].setY(GameData.stage2Objects[star_count][2] - mcamera_y);
              bird[GameData.stage2Objects[star_count][4]].drawFrame(graphics);
              bird[GameData.stage2Objects[star_count][4]].nextFrame();
              switch (GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0]) {
              case 0:
              case 2:
              case 4:
              case 6:
                if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] <= 4000L)
                  break;
                GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2];
                bird[GameData.stage2Objects[star_count][4]].setAction(GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0]);
                if ((GameData.stage2Objects[star_count][4] < 3) || (GameData.stage2Objects[star_count][4] > 4))
                  GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                break;
              case 1:
                if (GameData.stage2Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 300)
                  {
                    int test = ((random.nextInt() >>> 1) % 10);
                    if (test < 6) {
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 1;
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 8;
                      bird[GameData.stage2Objects[star_count][4]].setAction(8);
                      GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 1;
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 0;
                      bird[GameData.stage2Objects[star_count][4]].setAction(0);
                      GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage2Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 1;
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 0;
                    bird[GameData.stage2Objects[star_count][4]].setAction(0);
                    GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage2Objects[star_count][4] == 2) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 1;
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 0;
                    bird[GameData.stage2Objects[star_count][4]].setAction(0);
                    GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage2Objects[star_count][4] > 4) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 1000)) {
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 1;
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 0;
                  bird[GameData.stage2Objects[star_count][4]].setAction(0);
                  GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                if (GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] % 3 != 0) break;
                if (GameData.stage2Objects[star_count][1] < GameData.birdPath24[GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1]][0])
                  GameData.stage2Objects[star_count][1] += 2;
                if (GameData.stage2Objects[star_count][2] < GameData.birdPath24[GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1]][1])
                  GameData.stage2Objects[star_count][2] += 1;
                else {
                  if (GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] >= 9) {
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 5;
                    bird[GameData.stage2Objects[star_count][4]].setAction(5);
                  } else {
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 7;
                    bird[GameData.stage2Objects[star_count][4]].setAction(7);
                  }
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] += 1;
                }
                break;
              case 3:
                if (GameData.stage2Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 300)
                  {
                    int test = ((random.nextInt() >>> 1) % 10);
                    if (test < 4) {
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 3;
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 9;
                      bird[GameData.stage2Objects[star_count][4]].setAction(9);
                      GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 3;
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 2;
                      bird[GameData.stage2Objects[star_count][4]].setAction(2);
                      GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage2Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 3;
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 2;
                    bird[GameData.stage2Objects[star_count][4]].setAction(2);
                    GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage2Objects[star_count][4] == 2) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 3;
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 2;
                    bird[GameData.stage2Objects[star_count][4]].setAction(2);
                    GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage2Objects[star_count][4] > 4) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 8 + 10) * 1000)) {
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 3;
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 2;
                  bird[GameData.stage2Objects[star_count][4]].setAction(2);
                  GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                if ((GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] - 2) % 3 != 0) break;
                if (GameData.stage2Objects[star_count][1] > GameData.birdPath24[GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1]][0])
                  GameData.stage2Objects[star_count][1] -= 2;
                if (GameData.stage2Objects[star_count][2] < GameData.birdPath24[GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1]][1])
                  GameData.stage2Objects[star_count][2] += 1;
                else {
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 1;
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] += 1;
                  bird[GameData.stage2Objects[star_count][4]].setAction(1);
                }
                break;
              case 5:
                if (GameData.stage2Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 5;
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 4;
                    bird[GameData.stage2Objects[star_count][4]].setAction(4);
                    GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage2Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 5;
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 4;
                    bird[GameData.stage2Objects[star_count][4]].setAction(4);
                    GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage2Objects[star_count][4] == 2) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 5;
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 4;
                  bird[GameData.stage2Objects[star_count][4]].setAction(4);
                  GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1]) {
                case 2:
                case 10:
                case 13:
                case 16:
                case 18:
                  if (GameData.stage2Objects[star_count][1] > GameData.birdPath24[GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1]][0])
                    GameData.stage2Objects[star_count][1] -= 2;
                  if (GameData.stage2Objects[star_count][2] > GameData.birdPath24[GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1]][1])
                    GameData.stage2Objects[star_count][2] -= 1;
                  else {
                    if ((GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] == 2) || (GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] == 18)) {
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 1;
                      bird[GameData.stage2Objects[star_count][4]].setAction(1);
                    } else if ((GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] == 10) || (GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] == 13)) {
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 3;
                      bird[GameData.stage2Objects[star_count][4]].setAction(3);
                    } else if (GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] == 16) {
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 7;
                      bird[GameData.stage2Objects[star_count][4]].setAction(7);
                    }

                    if (GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] < 18) GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] += 1;
                    else
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] = 0; 
                  }
                  break;
                }
                break;
              case 7:
                if (GameData.stage2Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 7;
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 6;
                    bird[GameData.stage2Objects[star_count][4]].setAction(6);
                    GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage2Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 7;
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 6;
                    bird[GameData.stage2Objects[star_count][4]].setAction(6);
                    GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage2Objects[star_count][4] == 2) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2] = 7;
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 6;
                  bird[GameData.stage2Objects[star_count][4]].setAction(6);
                  GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1]) {
                case 1:
                case 4:
                case 7:
                case 17:
                  if (GameData.stage2Objects[star_count][1] < GameData.birdPath24[GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1]][0])
                    GameData.stage2Objects[star_count][1] += 2;
                  if (GameData.stage2Objects[star_count][2] > GameData.birdPath24[GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1]][1])
                    GameData.stage2Objects[star_count][2] -= 1;
                  else {
                    if ((GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] == 1) || (GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] == 17)) {
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 5;
                      bird[GameData.stage2Objects[star_count][4]].setAction(5);
                    } else if ((GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] == 4) || (GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] == 7)) {
                      GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = 3;
                      bird[GameData.stage2Objects[star_count][4]].setAction(3);
                    }
                    GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 8:
                if (GameData.stage2Objects[star_count][4] == 0) {
                  if ((GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] != 8) || 
                    (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] <= 4000L))
                    break;
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2];
                  bird[GameData.stage2Objects[star_count][4]].setAction(GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0]);
                  GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                break;
              case 9:
                if (GameData.stage2Objects[star_count][4] == 0) {
                  if ((GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] != 9) || 
                    (System.currentTimeMillis() - GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] <= 3000L))
                    break;
                  GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0] = GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][2];
                  bird[GameData.stage2Objects[star_count][4]].setAction(GameData.stage2BirdStates[GameData.stage2Objects[star_count][4]][0]);
                  GameData.birdTimers[GameData.stage2Objects[star_count][4]][1] = System.currentTimeMillis();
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
    else if (GameData.stage == 3) {
      // Stage 3 repeats stage 1's rules, including the birdPath13 waypoints.
      for (star_count = 0; star_count < GameData.stage3Objects.length; star_count++)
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
      for (star_count = 0; star_count < GameData.stage3Objects.length; star_count++) {
        if (GameData.stage3Objects[star_count][0] > -1) switch (GameData.stage3Objects[star_count][3]) {
          case -1:
            graphics.drawImage(objectImages[GameData.stage3Objects[star_count][0]], GameData.stage3Objects[star_count][1] - mcamera_x, GameData.stage3Objects[star_count][2] - mcamera_y, 36);
            break;
          case 0:
            switch (GameData.stage3Objects[star_count][0]) {
              case 0:
                if (GameData.objectShown[GameData.stage][0] > -1)
                  graphics.drawImage(objectImages[0], GameData.stage3Objects[star_count][1] - mcamera_x, GameData.stage3Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 1:
                if (GameData.objectShown[GameData.stage][1] > -1)
                  graphics.drawImage(objectImages[1], GameData.stage3Objects[star_count][1] - mcamera_x, GameData.stage3Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 2:
                if (GameData.objectShown[GameData.stage][2] > -1)
                  graphics.drawImage(objectImages[2], GameData.stage3Objects[star_count][1] - mcamera_x, GameData.stage3Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 3:
                if (GameData.objectShown[GameData.stage][3] > -1)
                  graphics.drawImage(objectImages[3], GameData.stage3Objects[star_count][1] - mcamera_x, GameData.stage3Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 4:
                if (GameData.objectShown[GameData.stage][4] > -1)
                  graphics.drawImage(objectImages[4], GameData.stage3Objects[star_count][1] - mcamera_x, GameData.stage3Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 5:
                // As in stage 1, image 5 is gated by object flag 3.
                if (GameData.objectShown[GameData.stage][3] > -1)
                  graphics.drawImage(objectImages[5], GameData.stage3Objects[star_count][1] - mcamera_x, GameData.stage3Objects[star_count][2] - mcamera_y, 36);
                continue;
              default:
                continue;
            }
          case 1:
            if (GameData.birdShown[GameData.stage][GameData.stage3Objects[star_count][4]] > -1) {
              bird[GameData.stage3Objects[star_count][4]].setX(GameData.stage3Objects[star_count][1] - mcamera_x);
              bird[GameData.stage3Objects[star_count][4]].setY(GameData.stage3Objects[star_count][2] - mcamera_y);
              bird[GameData.stage3Objects[star_count][4]].drawFrame(graphics);
              bird[GameData.stage3Objects[star_count][4]].nextFrame();
              switch (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0]) {
              case 0:
              case 2:
              case 4:
              case 6:
                if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] <= 4000L)
                  break;
                GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2];
                bird[GameData.stage3Objects[star_count][4]].setAction(GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0]);
                if ((GameData.stage3Objects[star_count][4] < 3) || (GameData.stage3Objects[star_count][4] > 4))
                  GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                break;
              case 1:
                if (GameData.stage3Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 300)
                  {
                    int test = ((random.nextInt() >>> 1) % 10);
                    if (test < 6) {
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 1;
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 8;
                      bird[GameData.stage3Objects[star_count][4]].setAction(8);
                      GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 1;
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 0;
                      bird[GameData.stage3Objects[star_count][4]].setAction(0);
                      GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage3Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 1;
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 0;
                    bird[GameData.stage3Objects[star_count][4]].setAction(0);
                    GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage3Objects[star_count][4] == 2) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 1;
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 0;
                    bird[GameData.stage3Objects[star_count][4]].setAction(0);
                    GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage3Objects[star_count][4] > 4) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 1000)) {
                  GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 1;
                  GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 0;
                  bird[GameData.stage3Objects[star_count][4]].setAction(0);
                  GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1]) {
                case 1:
                case 4:
                case 7:
                case 10:
                case 13:
                case 15:
                  if (GameData.stage3Objects[star_count][1] < GameData.birdPath13[GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1]][0])
                    GameData.stage3Objects[star_count][1] += 2;
                  if (GameData.stage3Objects[star_count][2] < GameData.birdPath13[GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1]][1])
                    GameData.stage3Objects[star_count][2] += 1;
                  else {
                    if ((GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] == 1) || (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] == 4) || (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] == 15)) {
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 7;
                      bird[GameData.stage3Objects[star_count][4]].setAction(7);
                    } else if (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] >= 7) {
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 5;
                      bird[GameData.stage3Objects[star_count][4]].setAction(5);
                    }
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 3:
                if (GameData.stage3Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 300)
                  {
                    int test = ((random.nextInt() >>> 1) % 10);
                    if (test < 4) {
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 3;
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 9;
                      bird[GameData.stage3Objects[star_count][4]].setAction(9);
                      GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 3;
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 2;
                      bird[GameData.stage3Objects[star_count][4]].setAction(2);
                      GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage3Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 3;
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 2;
                    bird[GameData.stage3Objects[star_count][4]].setAction(2);
                    GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage3Objects[star_count][4] == 2) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 3;
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 2;
                    bird[GameData.stage3Objects[star_count][4]].setAction(2);
                    GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage3Objects[star_count][4] > 4) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 8 + 10) * 1000)) {
                  GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 3;
                  GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 2;
                  bird[GameData.stage3Objects[star_count][4]].setAction(2);
                  GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                if ((GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] != 6) && (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] != 9) && (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] != 12)) break;
                if (GameData.stage3Objects[star_count][1] > GameData.birdPath13[GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1]][0])
                  GameData.stage3Objects[star_count][1] -= 2;
                if (GameData.stage3Objects[star_count][2] < GameData.birdPath13[GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1]][1])
                  GameData.stage3Objects[star_count][2] += 1;
                else {
                  GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 1;
                  GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] += 1;
                  bird[GameData.stage3Objects[star_count][4]].setAction(1);
                }
                break;
              case 5:
                if (GameData.stage3Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 5;
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 4;
                    bird[GameData.stage3Objects[star_count][4]].setAction(4);
                    GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage3Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 5;
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 4;
                    bird[GameData.stage3Objects[star_count][4]].setAction(4);
                    GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage3Objects[star_count][4] == 2) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 5;
                  GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 4;
                  bird[GameData.stage3Objects[star_count][4]].setAction(4);
                  GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1]) {
                case 0:
                case 3:
                case 8:
                case 11:
                case 14:
                  if (GameData.stage3Objects[star_count][1] > GameData.birdPath13[GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1]][0])
                    GameData.stage3Objects[star_count][1] -= 2;
                  if (GameData.stage3Objects[star_count][2] > GameData.birdPath13[GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1]][1])
                    GameData.stage3Objects[star_count][2] -= 1;
                  else {
                    if ((GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] == 0) || (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] == 3)) {
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 1;
                      bird[GameData.stage3Objects[star_count][4]].setAction(1);
                    } else if ((GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] == 8) || (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] == 11)) {
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 3;
                      bird[GameData.stage3Objects[star_count][4]].setAction(3);
                    } else if (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] == 14) {
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 1;
                      bird[GameData.stage3Objects[star_count][4]].setAction(1);
                    }
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 7:
                if (GameData.stage3Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 7;
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 6;
                    bird[GameData.stage3Objects[star_count][4]].setAction(6);
                    GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage3Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 7;
                    GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 6;
                    bird[GameData.stage3Objects[star_count][4]].setAction(6);
                    GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage3Objects[star_count][4] == 2) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2] = 7;
                  GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 6;
                  bird[GameData.stage3Objects[star_count][4]].setAction(6);
                  GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1]) {
                case 2:
                case 5:
                case 16:
                  if (GameData.stage3Objects[star_count][1] < GameData.birdPath13[GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1]][0])
                    GameData.stage3Objects[star_count][1] += 2;
                  if (GameData.stage3Objects[star_count][2] > GameData.birdPath13[GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1]][1])
                    GameData.stage3Objects[star_count][2] -= 1;
                  else {
                    if ((GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] == 2) || (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] == 16)) {
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 5;
                      bird[GameData.stage3Objects[star_count][4]].setAction(5);
                    } else if (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] == 5) {
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = 3;
                      bird[GameData.stage3Objects[star_count][4]].setAction(3);
                    }
                    if (GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] < 16) GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] += 1;
                    else
                      GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][1] = 0; 
                  }
                  break;
                }
                break;
              case 8:
                if (GameData.stage3Objects[star_count][4] == 0) {
                  if ((GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] != 8) || 
                    (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] <= 4000L))
                    break;
                  GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2];
                  bird[GameData.stage3Objects[star_count][4]].setAction(GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0]);
                  GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                break;
              case 9:
                if (GameData.stage3Objects[star_count][4] == 0) {
                  if ((GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] != 9) || 
                    (System.currentTimeMillis() - GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] <= 3000L))
                    break;
                  GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0] = GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][2];
                  bird[GameData.stage3Objects[star_count][4]].setAction(GameData.stage3BirdStates[GameData.stage3Objects[star_count][4]][0]);
                  GameData.birdTimers[GameData.stage3Objects[star_count][4]][1] = System.currentTimeMillis();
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
    else if (GameData.stage == 4) {
      // Stage 4 repeats stage 0's rules with birdPath24, the same table as stage 2.
      for (star_count = 0; star_count < GameData.stage4Objects.length; star_count++)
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
      for (star_count = 0; star_count < GameData.stage4Objects.length; star_count++) {
        if (GameData.stage4Objects[star_count][0] > -1) switch (GameData.stage4Objects[star_count][3]) {
          case -1:
            graphics.drawImage(objectImages[GameData.stage4Objects[star_count][0]], GameData.stage4Objects[star_count][1] - mcamera_x, GameData.stage4Objects[star_count][2] - mcamera_y, 36);
            break;
          case 0:
            switch (GameData.stage4Objects[star_count][0]) {
              case 0:
                if (GameData.objectShown[GameData.stage][0] > -1)
                  graphics.drawImage(objectImages[0], GameData.stage4Objects[star_count][1] - mcamera_x, GameData.stage4Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 1:
                if (GameData.objectShown[GameData.stage][1] > -1)
                  graphics.drawImage(objectImages[1], GameData.stage4Objects[star_count][1] - mcamera_x, GameData.stage4Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 2:
                if (GameData.objectShown[GameData.stage][2] > -1)
                  graphics.drawImage(objectImages[2], GameData.stage4Objects[star_count][1] - mcamera_x, GameData.stage4Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 3:
                if (GameData.objectShown[GameData.stage][3] > -1)
                  graphics.drawImage(objectImages[3], GameData.stage4Objects[star_count][1] - mcamera_x, GameData.stage4Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 4:
                if (GameData.objectShown[GameData.stage][4] > -1)
                  graphics.drawImage(objectImages[4], GameData.stage4Objects[star_count][1] - mcamera_x, GameData.stage4Objects[star_count][2] - mcamera_y, 36);
                continue;
              case 5:
                // Image 5 is gated by object flag 4, as in stages 0 and 2.
                if (GameData.objectShown[GameData.stage][4] > -1)
                  graphics.drawImage(objectImages[5], GameData.stage4Objects[star_count][1] - mcamera_x, GameData.stage4Objects[star_count][2] - mcamera_y, 36);
                continue;
              default:
                continue;
            }
          case 1:
            if (GameData.birdShown[GameData.stage][GameData.stage4Objects[star_count][4]] > -1) {
              bird[GameData.stage4Objects[star_count][4]].setX(GameData.stage4Objects[star_count][1] - mcamera_x);
              bird[GameData.stage4Objects[star_count][4]].setY(GameData.stage4Objects[star_count][2] - mcamera_y);
              bird[GameData.stage4Objects[star_count][4]].drawFrame(graphics);
              bird[GameData.stage4Objects[star_count][4]].nextFrame();
              switch (GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0]) {
              case 0:
              case 2:
              case 4:
              case 6:
                if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] <= 4000L)
                  break;
                GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2];
                bird[GameData.stage4Objects[star_count][4]].setAction(GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0]);
                if ((GameData.stage4Objects[star_count][4] < 3) || (GameData.stage4Objects[star_count][4] > 4))
                  GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                break;
              case 1:
                if (GameData.stage4Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 300)
                  {
                    int test = ((random.nextInt() >>> 1) % 10);
                    if (test < 6) {
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 1;
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 8;
                      bird[GameData.stage4Objects[star_count][4]].setAction(8);
                      GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 1;
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 0;
                      bird[GameData.stage4Objects[star_count][4]].setAction(0);
                      GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage4Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 1;
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 0;
                    bird[GameData.stage4Objects[star_count][4]].setAction(0);
                    GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage4Objects[star_count][4] == 2) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 1;
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 0;
                    bird[GameData.stage4Objects[star_count][4]].setAction(0);
                    GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage4Objects[star_count][4] > 4) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 1000)) {
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 1;
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 0;
                  bird[GameData.stage4Objects[star_count][4]].setAction(0);
                  GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                if (GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] % 3 != 0) break;
                if (GameData.stage4Objects[star_count][1] < GameData.birdPath24[GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1]][0])
                  GameData.stage4Objects[star_count][1] += 2;
                if (GameData.stage4Objects[star_count][2] < GameData.birdPath24[GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1]][1])
                  GameData.stage4Objects[star_count][2] += 1;
                else {
                  if (GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] >= 9) {
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 5;
                    bird[GameData.stage4Objects[star_count][4]].setAction(5);
                  } else {
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 7;
                    bird[GameData.stage4Objects[star_count][4]].setAction(7);
                  }
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] += 1;
                }
                break;
              case 3:
                if (GameData.stage4Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 10 + 10) * 300)
                  {
                    int test = ((random.nextInt() >>> 1) % 10);
                    if (test < 4) {
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 3;
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 9;
                      bird[GameData.stage4Objects[star_count][4]].setAction(9);
                      GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                    } else {
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 3;
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 2;
                      bird[GameData.stage4Objects[star_count][4]].setAction(2);
                      GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                    }
                  }
                } else if (GameData.stage4Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 3;
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 2;
                    bird[GameData.stage4Objects[star_count][4]].setAction(2);
                    GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage4Objects[star_count][4] == 2) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)
                  {
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 3;
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 2;
                    bird[GameData.stage4Objects[star_count][4]].setAction(2);
                    GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                }
                else if ((GameData.stage4Objects[star_count][4] > 4) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > ((random.nextInt() >>> 1) % 8 + 10) * 1000)) {
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 3;
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 2;
                  bird[GameData.stage4Objects[star_count][4]].setAction(2);
                  GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                if ((GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] - 2) % 3 != 0) break;
                if (GameData.stage4Objects[star_count][1] > GameData.birdPath24[GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1]][0])
                  GameData.stage4Objects[star_count][1] -= 2;
                if (GameData.stage4Objects[star_count][2] < GameData.birdPath24[GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1]][1])
                  GameData.stage4Objects[star_count][2] += 1;
                else {
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 1;
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] += 1;
                  bird[GameData.stage4Objects[star_count][4]].setAction(1);
                }
                break;
              case 5:
                if (GameData.stage4Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 5;
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 4;
                    bird[GameData.stage4Objects[star_count][4]].setAction(4);
                    GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage4Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 5;
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 4;
                    bird[GameData.stage4Objects[star_count][4]].setAction(4);
                    GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage4Objects[star_count][4] == 2) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 5;
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 4;
                  bird[GameData.stage4Objects[star_count][4]].setAction(4);
                  GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1]) {
                case 2:
                case 10:
                case 13:
                case 16:
                case 18:
                  if (GameData.stage4Objects[star_count][1] > GameData.birdPath24[GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1]][0])
                    GameData.stage4Objects[star_count][1] -= 2;
                  if (GameData.stage4Objects[star_count][2] > GameData.birdPath24[GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1]][1])
                    GameData.stage4Objects[star_count][2] -= 1;
                  else {
                    if ((GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] == 2) || (GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] == 18)) {
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 1;
                      bird[GameData.stage4Objects[star_count][4]].setAction(1);
                    } else if ((GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] == 10) || (GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] == 13)) {
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 3;
                      bird[GameData.stage4Objects[star_count][4]].setAction(3);
                    } else if (GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] == 16) {
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 7;
                      bird[GameData.stage4Objects[star_count][4]].setAction(7);
                    }

                    if (GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] < 18) GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] += 1;
                    else
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] = 0; 
                  }
                  break;
                }
                break;
              case 7:
                if (GameData.stage4Objects[star_count][4] == 0) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 3000)
                  {
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 7;
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 6;
                    bird[GameData.stage4Objects[star_count][4]].setAction(6);
                    GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if (GameData.stage4Objects[star_count][4] == 1) {
                  if (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 6000)
                  {
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 7;
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 6;
                    bird[GameData.stage4Objects[star_count][4]].setAction(6);
                    GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                  }
                } else if ((GameData.stage4Objects[star_count][4] == 2) && 
                  (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] > (random.nextInt() >>> 1) % 100 * 600)) {
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2] = 7;
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 6;
                  bird[GameData.stage4Objects[star_count][4]].setAction(6);
                  GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                switch (GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1]) {
                case 1:
                case 4:
                case 7:
                case 17:
                  if (GameData.stage4Objects[star_count][1] < GameData.birdPath24[GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1]][0])
                    GameData.stage4Objects[star_count][1] += 2;
                  if (GameData.stage4Objects[star_count][2] > GameData.birdPath24[GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1]][1])
                    GameData.stage4Objects[star_count][2] -= 1;
                  else {
                    if ((GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] == 1) || (GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] == 17)) {
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 5;
                      bird[GameData.stage4Objects[star_count][4]].setAction(5);
                    } else if ((GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] == 4) || (GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] == 7)) {
                      GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = 3;
                      bird[GameData.stage4Objects[star_count][4]].setAction(3);
                    }
                    GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][1] += 1;
                  }
                  break;
                }
                break;
              case 8:
                if (GameData.stage4Objects[star_count][4] == 0) {
                  if ((GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] != 8) || 
                    (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] <= 4000L))
                    break;
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2];
                  bird[GameData.stage4Objects[star_count][4]].setAction(GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0]);
                  GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
                }
                break;
              case 9:
                if (GameData.stage4Objects[star_count][4] == 0) {
                  if ((GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] != 9) || 
                    (System.currentTimeMillis() - GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] <= 3000L))
                    break;
                  GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0] = GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][2];
                  bird[GameData.stage4Objects[star_count][4]].setAction(GameData.stage4BirdStates[GameData.stage4Objects[star_count][4]][0]);
                  GameData.birdTimers[GameData.stage4Objects[star_count][4]][1] = System.currentTimeMillis();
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
    // Everything above runs whether or not the game is paused, so birds keep animating, timing and
    // walking while paused. Only the releases below and the dajia sprite depend on paused.
    if (!this.paused)
    {
      // 每100帧放出一只还没出现的鸟
      if (GameData.stage == 0) {
        // A release is tried only on frames where mcount_time is a multiple of 100, including 0.
        // It is skipped while paused, so pausing also delays releases.
        if (mcount_time % 100 == 0) {
          // sp[stage][0] is 1 in every row, so this loop checks only bird slot 5. The break means
          // at most one bird is released per tick.
          for (i = 0; i < sp[GameData.stage][0]; i++)
            if (GameData.birdShown[GameData.stage][(i + 5)] < 0) {
              // Setting the flag to 0 passes the > -1 checks above, so the bird is drawn and runs
              // its state logic from the next frame on.
              GameData.birdShown[GameData.stage][(i + 5)] = 0;
              // The timestamp is set on release, so the bird's first timed checks are measured
              // from this moment, not from the start of the stage.
              GameData.birdTimers[(i + 5)][1] = System.currentTimeMillis();
              // Only the sprite's action is set here. Column 0 of the state row is left as is, so
              // the stored action and the sprite agree only if they already matched.
              bird[(i + 5)].setAction(GameData.stage0BirdStates[(i + 5)][0]);
              break;
            }
        }
      }
      else if (GameData.stage < 4) {
        // Stages 1 to 3 take the released bird's first action from different tables: 1 and 3 from
        // spawnStates13, and 2 from spawnStates24.
        if (mcount_time % 100 == 0) {
          for (i = 0; i < sp[GameData.stage][0]; i++)
            if (GameData.birdShown[GameData.stage][(i + 5)] < 0) {
              GameData.birdShown[GameData.stage][(i + 5)] = 0;
              GameData.birdTimers[(i + 5)][1] = System.currentTimeMillis();
              if (GameData.stage == 1) {
                bird[(i + 5)].setAction(GameData.spawnStates13[(i + 5)][0]); break;
              }
              if (GameData.stage == 2) {
                bird[(i + 5)].setAction(GameData.spawnStates24[(i + 5)][0]); break;
              }
              if (GameData.stage == 3) {
                bird[(i + 5)].setAction(GameData.spawnStates13[(i + 5)][0]);
              }
              // Stage 3 reaches this shared break after setting its action. For stages 1 and 2 the
              // inner breaks leave the loop first, so the release happens at most once per tick
              // either way.
              break;
		    }
        }
      } else if (GameData.stage == 4 && mcount_time % 100 == 0) {
          // Stage 4 uses spawnStates24, the same table as stage 2.
          for (i = 0; i < sp[GameData.stage][0]; i++)
            if (GameData.birdShown[GameData.stage][(i + 5)] < 0) {
              GameData.birdShown[GameData.stage][(i + 5)] = 0;
              GameData.birdTimers[(i + 5)][1] = System.currentTimeMillis();
              bird[(i + 5)].setAction(GameData.spawnStates24[(i + 5)][0]);
              break;
            }
      }
      // The dajia sprite is drawn after every object and bird, so it always appears on top. It is
      // not drawn at all while paused.
      if (GameData.showDajia) {
        // The sprite sits at a fixed world point (50, 50), shifted by the camera like everything
        // else.
        this.dajiaSprite.setX(50 - mcamera_x);
        this.dajiaSprite.setY(50 - mcamera_y);
        this.dajiaSprite.drawFrame(graphics);
        // secondDajia starts at -1, and only a positive value shows the second copy. 0 hides it as
        // well.
        if (this.secondDajia > 0) {
          // The second copy reuses the same sprite object at world (85, 100) in the same frame.
          this.dajiaSprite.setX(85 - mcamera_x);
          this.dajiaSprite.setY(100 - mcamera_y);
          this.dajiaSprite.drawFrame(graphics);
        }
        // The frame advances once, after both draws, so the two copies always show the same frame
        // and the animation moves one step per drawn frame.
        this.dajiaSprite.nextFrame();
      }
    }
  }
}
