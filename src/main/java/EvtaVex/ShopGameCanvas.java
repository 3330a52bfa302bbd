/*
 * Runs one of three timed mini-games, chosen by GameData.miniGame, behind a loading phase. paint
 * first advances the loading bar and loads that game's images, sprites and music, then draws the
 * chosen scene each frame and keeps the frame counter that paces the animation. keyPressed, called
 * directly or through pointerPressed's touch regions, moves each game through stage 0 (intro
 * panel), stage 1 (play) and stage 2 (result panel). The painting and key code share game state in
 * fields, and some fields mean different things in different games. Leaving a result screen writes
 * back into GameData and sets SceneState.next to 8.
 */
package EvtaVex;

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
 * Canvas for the three side games: customer talk (mode 0), interview (mode 1) and auction (mode 2).
 */
public final class ShopGameCanvas extends Canvas {
   private MyMIDlet midlet;
   private LoadingScreen loadingScreen;
   private Graphics graphics;
   /**
    * 0 while loading. It becomes 1 on the first key press after progress reaches 100, and
    * keyPressed ignores game keys until then.
    */
   private int phase;
   /**
    * Stage for each game: 0 shows the intro panel, 1 is play, 2 is the result panel. The code only
    * ever moves a game forward through these.
    */
   private int stage;
   /**
    * Set once in the constructor from the line count of messages[0] plus one. It is then reused as
    * the height of every centered panel in all three games, whatever text that panel holds.
    */
   private int panelHeight;
   /**
    * How the code uses each index: 0 is the sales-game instructions, 1 to 3 the sales verdicts, 4
    * the interview intro, 5 to 7 the interview verdicts, 8 a string whose single characters name
    * the rival winner in the auction, and 9 the auction farewell.
    */
   private String[] messages = new String[]{"当笑脸移动到圈内时，请按下相对应的2、5、8键与顾客交流。要注意如果有红色的哭脸经过时不能按键哦！", "董事长！您的交流技术不是很出色，顾客们只愿意花一点点钱去购买您的商品！", "董事长！您与顾客的交流还算不错，他们很愿意购买您的商品！", "董事长！您的推销技术十分了得！他们都在疯狂的抢购您的商品！", "您好！欢迎您来做我们节目的嘉宾，我们现在开始吧！", "您今天的表现太糟糕了，节目的投诉率突破了10000条，您要负全部责任。", "今天您的表现很一般，没什么激情。", "您真的很棒！有很多人打电话向我们询问您的联系方式，他们都很看好您！", "张王李赵杨", "欢迎各位下次再来参加拍卖！"};
   /**
    * Holds 21 questions; questionSets chooses which twelve are asked and in what order.
    */
   private String[] questions = new String[]{"请问您的商场为什么会经营的这么好?", "您觉得如何能保持长久不衰?", "您在经营商场时对员工如何管理?", "您的商场发生了骚乱事件,如何处置?", "您有什么爱好呢?", "您会怎么样看待竞争对手呢?", "如果您公司上市了,您会怎么做?", "您觉得创业辛苦吗?", "您对现在的创业者有什么样的忠告?", "您对未来如何看待?", "您会怎样维护您的品牌?", "您认为顾客为什么会选择您的商场?", "如果您面临倒闭,会怎么打算?", "您认为自己是什么样的人?", "您的商场为什么总是用笑容迎接顾客?", "您觉得我们的节目做的如何?", "您介意别人负面的评价吗?", "您觉得我漂亮吗?", "您的商品出现过质量问题吗?", "您曾经做过多少个成功的企业?", "节目的最后,您还有什么要说的?"};
   /**
    * Three answer texts per question, parallel to questions; option i is drawn in row i.
    */
   private String[][] answerOptions = new String[][]{{"靠商品的质量.", "靠黑道手段.", "秘密."}, {"不择手段.", "靠信誉,靠品质.", "还没想过."}, {"不听话就揍他.", "很一般吧.", "人性化管理."}, {"。。。。。。", "你烦不烦.", "冷静处理."}, {"这你也管?", "创业.", "不太清楚."}, {"公平竞争.", "绝对的敌人.", "骚扰他."}, {"骗钱.", "继续做好企业.", "还没想过."}, {"跟玩一样.", "没感觉.", "很累很开心."}, {"信誉第一.", "无话可说.", "别来创业."}, {"一片黑暗.", "前景很光明.", "不做预测."}, {"欺骗顾客.", "没有很好的做法.", "品质说明一切."}, {"我帅呗.", "没调查过.", "我们的服务好."}, {"坚持就是胜利.", "你恐吓我.", "没想过."}, {"很邪恶.", "你想干什么.", "很正直的人."}, {"我强迫的.", "这是企业文化.", "这还用问?"}, {"很好,我喜欢.", "太恶心了.", "一般般吧."}, {"不介意.", "他敢!!!", "保持沉默."}, {"没见过这么丑的。", "很大方得体。", "这是什么问题？"}, {"你想干什么？", "沉默。", "投诉率为0。"}, {"太多了，数不清。", "没做过。", "得到很多教训。"}, {"下次多给点报酬。", "没有什么说的。", "感谢大家的关爱。"}};
   /**
    * Points for answer i of each question. Every row holds 0, 2 and 5 exactly once, so each
    * question has exactly one best answer.
    */
   private int[][] answerScores = new int[][]{{5, 0, 2}, {0, 5, 2}, {0, 2, 5}, {2, 0, 5}, {0, 5, 2}, {5, 2, 0}, {0, 5, 2}, {0, 2, 5}, {5, 2, 0}, {2, 5, 0}, {0, 2, 5}, {0, 2, 5}, {5, 0, 2}, {0, 2, 5}, {0, 5, 2}, {5, 0, 2}, {5, 0, 2}, {0, 5, 2}, {0, 2, 5}, {0, 2, 5}, {0, 2, 5}};
   /**
    * One row of questionSets, picked at random during loading. It holds question indices, not
    * positions.
    */
   private int[] questionOrder;
   /**
    * Position within questionOrder, not a question index.
    */
   private int questionIndex;
   private int optionIndex;
   /**
    * Frames since the last answer; 15 means the question is on screen and a choice can be
    * confirmed. The confirm key sets it to 0 and drawInterviewScene counts it back up, so the
    * reaction face shows for 15 frames.
    */
   private int answerTimer = 15;
   /**
    * Five question orders of twelve entries each. Every order ends with question 20, which is
    * shown last but never scored.
    */
   private int[][] questionSets = new int[][]{{1, 4, 19, 7, 5, 11, 14, 12, 8, 3, 18, 20}, {2, 6, 17, 9, 10, 13, 15, 16, 0, 12, 4, 20}, {3, 7, 11, 5, 9, 14, 0, 12, 8, 2, 15, 20}, {2, 5, 8, 11, 14, 17, 19, 0, 4, 3, 9, 20}, {1, 4, 10, 7, 12, 6, 16, 13, 8, 3, 18, 20}};
   /**
    * Wrapped text of the current panel. It is replaced whenever a game changes question or stage.
    */
   private Vector dialogLines;
   private Random random;
   /**
    * Counts painted frames and wraps to 0 after 1000000. The auction also resets it, to 1 on a bid
    * and to 0 on a hammer call, to time rival bids and hammer calls.
    */
   private int frameCount;
   /**
    * Sales-game clock in ticks of 300 ms, so 180 ticks last 54 seconds; timeLimit scales the bar.
    */
   private int timeLeft = 180;
   private int timeLimit = 180;
   /**
    * In the sales game, the time of the last clock tick. In the auction, the time of the last bid,
    * from which the 3-second hammer wait is measured.
    */
   private long lastTickTime;
   private long finishTime;
   private long penaltyStartTime;
   /**
    * Sales game: money earned this round, paid into GameData.coins on exit. Interview: the points
    * of the last answer only, used to pick the reaction face.
    */
   private int cash;
   /**
    * Interview points summed over all counted answers.
    */
   private int totalScore;
   /**
    * Sales game: the current payout per hit. It grows by 100 with each hit and drops to 0 on a
    * penalty or when a face leaves the screen.
    */
   private int streak;
   private int bobOffset;
   private boolean bobDirection;
   private boolean endRequested;
   /**
    * Mood per face, 0 to 5. Below 4 is a smiling face worth pressing; 4 and 5 are faces that cost
    * a penalty. Every entry starts at 0, so the first six faces all smile.
    */
   private int[] customerMood;
   /**
    * Lane per face, 0 to 2. From y = 211 - lane * 26, lane 0 is the bottom row (y 211) and lane 2
    * the top row (y 159).
    */
   private int[] customerLane;
   /**
    * Per face: [0] is the x position, which moves left; [1] becomes 1 once the face is pressed,
    * which hides it until it wraps round.
    */
   private int[][] customerPos;
   /**
    * Frames played of the current reaction animation (sales game) or bid animation (auction). It
    * equals the sprite's frame count when nothing is playing.
    */
   private int spriteFrame;
   /**
    * Frames the speech bubble has been shown; it plays while this is below 10.
    */
   private int bubbleFrame;
   /**
    * Current highest bid. It starts at GameData.startingBid and grows by GameData.bidStep with
    * every bid.
    */
   private int bidAmount;
   /**
    * Hammer calls made since the last bid: -1 means none, then 0, 1 and 2, each of which indexes
    * hammerFrames.
    */
   private int hammerCount = -1;
   /**
    * True while the bid animation plays; it blocks both raising and rival bids.
    */
   private boolean isBidding;
   /**
    * Set when the third hammer call lands; after that nobody can bid.
    */
   private boolean auctionOver;
   /**
    * True after the first bid of the auction; the hammer wait cannot start before it.
    */
   private boolean hasBid;
   private boolean won;
   /**
    * True after a rival bid. Rivals stop bidding until the player raises again, so rivals never
    * outbid each other.
    */
   private boolean rivalLeads;
   /**
    * Set once 3 seconds pass after a bid and never cleared here, so later bids only restart the
    * 3-second wait.
    */
   private boolean timerElapsed;
   // highest price the other bidders go to, indexed by GameData.auctionFloor - 2
   private int[] bidLimits = new int[]{50000, 100000, 300000, 800000};
   /**
    * Screen positions for the bid animation: rows 0 and 1 are the two rivals, row 2 is the player.
    */
   private int[][] bidPositions = new int[][]{{40, 55}, {100, 120}, {30, 168}};
   /**
    * Row of bidPositions used for the current bid.
    */
   private int bidderIndex;
   /**
    * Moves toward 80 in steps of 10 while the player leads and no animation plays, and back toward
    * 0 otherwise.
    */
   private int slideOffset;
   private int hammerOffset = 200;
   /**
    * Set for 6 seconds after the player presses on a penalty face; it halves face speed.
    */
   private boolean penalty;
   /**
    * Toggled by key 109 during play. It stops the clock and face movement but not drawing.
    */
   private boolean paused;
   /**
    * Sales game: [0] is the smiling face, [1] the penalty face. Interview: [0] shows for 5 points,
    * [2] for 2 and [1] for 0.
    */
   private Image[] faces;
   private Image[] answerIcons;
   private Image[] hammerFrames;
   private Image lanePanel;
   private Image laneBox;
   private Image timerIcon;
   private Image barFill;
   private Image coinIcon;
   private AnimatedSprite[] ringSprites;
   /**
    * Sales game: element 0 is the reaction shown at x 12 after each press. At the result, all six
    * are placed on the faces' positions.
    */
   private AnimatedSprite[] customerSprites;
   private AnimatedSprite speechBubble;
   private Image backgroundImage;
   private Image stageImage;
   private Image coinBig;
   private Image currentPriceLabel;
   private Image basePriceLabel;
   private Image raiseButton;
   private Image pauseIcon;
   private AnimatedSprite shadowSprite;
   private AnimatedSprite interviewerSprite;
   private AnimatedSprite auctioneerSprite;
   private AnimatedSprite bidSprite;

   /**
    * Prepares the first panel text and places the six faces off the right edge, 40 px apart (x
    * 176, 216, up to 376), in random lanes. Images load later, in paint.
    */
   public ShopGameCanvas(MyMIDlet midlet) {
      this.midlet = midlet;
      this.loadingScreen = new LoadingScreen();
      this.dialogLines = TextWrapper.wrap(this.messages[0], GameData.font, 116, "~");
      this.panelHeight = (this.dialogLines.size() + 1) * GameData.lineHeight;
      this.random = new Random();
      this.customerMood = new int[6];
      this.customerLane = new int[6];
      this.customerPos = new int[6][2];

      for (int i = 0; i < this.customerPos.length; ++i) {
         this.customerPos[i][0] = 176 + i * 40;
         // nextInt may return a negative value; >>> 1 clears the sign, so % 3 always gives 0 to 2.
         this.customerLane[i] = (this.random.nextInt() >>> 1) % 3;
      }

   }

   /**
    * Turns a touch into key codes. The first call, with -100, acts as an unspecific key: it leaves
    * the loading screen or an intro panel, or closes an auction message panel. The touched region
    * may then add one more key: the bottom-right corner (x above 136 and y above 190) sends -7,
    * the strip at y 45 to 70 sends pause 109, the bottom-left corner sends -6, and each game has
    * its own lane or answer buttons. Because -100 runs first, one tap on an intro panel also
    * passes the mapped key into play.
    */
   public final void pointerPressed(int x, int y) {
      this.keyPressed(-100);
      if (x <= 136 || y <= 190) {
         if (x < 136 && y > 45 && y < 70) {
            this.keyPressed(109);
         } else if (x < 40 && y > 190) {
            this.keyPressed(-6);
         }

         // Sales-game buttons sit at x 10 to 26, beside the digit labels: y 145 to 165 is the top
         // lane (116), 170 to 190 the middle lane (103), and 195 to 215 the bottom lane (98).
         if (GameData.miniGame == 0) {
            if (x > 10 && x < 26 && y > 145 && y < 165) {
               this.keyPressed(116);
            } else if (x > 10 && x < 26 && y > 170 && y < 190) {
               this.keyPressed(103);
            } else if (x > 10 && x < 26 && y > 195 && y < 215) {
               this.keyPressed(98);
            }
         } else if (GameData.miniGame == 1) {
            // Interview buttons run along the top edge (y below 25): the left one moves the
            // selection up, the middle one confirms, the right one moves it down.
            if (x > 48 && x < 78 && y < 25) {
               this.keyPressed(116);
            } else if (x > 78 && x < 98 && y < 25) {
               this.keyPressed(103);
            } else if (x > 98 && x < 128 && y < 25) {
               this.keyPressed(98);
            }
         }
      } else {
         this.keyPressed(-7);
      }

   }

   public final void pointerReleased(int x, int y) {
   }

   /**
    * Dispatches by phase and GameData.miniGame. During loading, only a key pressed after progress
    * reaches 100 counts; it releases the loading screen, starts the music and enters phase 1, and
    * does nothing else. In every game, the first key in stage 0 only starts play.
    */
   public final void keyPressed(int keyCode) {
      if (this.phase == 0) {
         // loadingScreen is dropped here, and setting phase to 1 keeps paint from reaching the
         // loading branch again.
         if (this.loadingScreen != null && this.loadingScreen.progress >= 100) {
            this.loadingScreen.progress = 0;
            this.loadingScreen.ready = false;
            this.loadingScreen = null;
            GameRenderer.animating = true;
            GameRenderer.transitionState = 0;
            this.midlet.music.start();
            this.phase = 1;
         }
      } else if (GameData.miniGame == 0) {
         if (this.stage == 0) {
            this.stage = 1;
            // The sales clock counts from this press.
            this.lastTickTime = System.currentTimeMillis();
         } else {
            // 116/up hits the top lane, 103/fire the middle one, 98/down the bottom one
            keySwitch:
            switch(keyCode) {
            case -7:
            case -6:
               // Exit keys work only on the result screen. Cash goes into GameData.coins and
               // statistics[9] once and is then cleared. Staff and activity timers restart from now,
               // so elapsed time counted from them begins again on return.
               if (this.stage == 2) {
                  // Leaving the game: the next scene is 8, the music stops and GameData.returnTime
                  // is stamped with the current time.
                  SceneState.next = 8;
                  GameRenderer.transitionState = 0;
                  this.midlet.music.stop();
                  GameData.returnTime = System.currentTimeMillis();
                  // Cash goes into both coins and statistics[9]. Clearing it means a later exit
                  // key, while stage is still 2, pays nothing more.
                  GameData.coins += this.cash;
                  GameData.statistics[9] += this.cash;
                  this.cash = 0;

                  // Only hired staff (spriteShown row 0) not in shopClosed get their timers restarted.
                  for(int i = 0; i < GameData.shopClosed.length; ++i) {
                     if (GameData.spriteShown[0][i] == 0 && !GameData.shopClosed[i]) {
                        GameData.hireTimes[i][0] = System.currentTimeMillis();
                        GameData.hireTimes[i][1] = System.currentTimeMillis();
                     }
                  }

                  // Activity timers restart only for entries whose activityState is 0.
                  for(int i = 0; i < GameData.activityStartTimes.length; ++i) {
                     if (GameData.activityState[i] == 0) {
                        GameData.activityStartTimes[i] = System.currentTimeMillis();
                     }
                  }

               }
               break;
            // In stage 2 these keys leave the game just as -7 and -6 do; during play they press
            // the middle lane. The return skips the lane scan after leaving.
            case -5:
            case 103:
               if (this.stage == 2) {
                  SceneState.next = 8;
                  GameRenderer.transitionState = 0;
                  this.midlet.music.stop();
                  GameData.returnTime = System.currentTimeMillis();
                  GameData.coins += this.cash;
                  GameData.statistics[9] += this.cash;
                  this.cash = 0;

                  for(int i = 0; i < GameData.shopClosed.length; ++i) {
                     if (GameData.spriteShown[0][i] == 0 && !GameData.shopClosed[i]) {
                        GameData.hireTimes[i][0] = System.currentTimeMillis();
                        GameData.hireTimes[i][1] = System.currentTimeMillis();
                     }
                  }

                  for(int i = 0; i < GameData.activityStartTimes.length; ++i) {
                     if (GameData.activityState[i] == 0) {
                        GameData.activityStartTimes[i] = System.currentTimeMillis();
                     }
                  }

                  return;
               }

               // Lane scan: the first face in array order that is in this lane, not yet pressed
               // and inside the ring window (5 < x < 20) decides the outcome. A smiling face pays
               // and a penalty face fines, and the labelled break ends the search. At normal speed
               // from an even start, x moves by 2, so a face stays inside for seven frames (x 18
               // down to 6).
               for(int i = 0; i < this.customerPos.length; ++i) {
                  if (this.customerMood[i] < 4) {
                     if (this.customerLane[i] == 1) {
                        if (this.customerPos[i][1] == 0 && this.customerPos[i][0] < 20 && this.customerPos[i][0] > 5) {
                           // The streak pays 100 for the first hit in a row, 200 for the next and
                           // so on; three hits give 100 + 200 + 300 = 600.
                           this.streak += 100;
                           this.cash += this.streak;
                           this.customerPos[i][1] = 1;
                           this.spriteFrame = 0;
                           this.customerSprites[0].setAction(0);
                           // The reaction sprite moves to this face's row; lane 1 puts it at y
                           // 169.
                           this.customerSprites[0].setY(195 - this.customerLane[i] * 26);
                           this.bubbleFrame = 0;
                           // Bubble actions 0 and 1 follow a good press; actions 2 and 3 follow a
                           // penalty.
                           this.speechBubble.setAction((this.random.nextInt() >>> 1) % 2);
                           break keySwitch;
                        }
                     }
                  } else if (this.customerMood[i] < 6 && this.customerLane[i] == 1 && this.customerPos[i][1] == 0 && this.customerPos[i][0] < 20 && this.customerPos[i][0] > 5) {
                     this.customerPos[i][1] = 1;
                     this.penalty = true;
                     this.penaltyStartTime = System.currentTimeMillis();
                     this.streak = 0;
                     // A fine of 1000, floored at 0: with cash at 700, the result is 0, not -300.
                     if (this.cash >= 1000) {
                        this.cash -= 1000;
                     } else {
                        this.cash = 0;
                     }

                     this.spriteFrame = 0;
                     this.customerSprites[0].setAction(1);
                     this.customerSprites[0].setY(195 - this.customerLane[i] * 26);
                     this.bubbleFrame = 0;
                     this.speechBubble.setAction((this.random.nextInt() >>> 1) % 2 + 2);
                     break keySwitch;
                  }
               }
               break;
            case -2:
            case 98:
               // The same scan as for the middle lane, here for lane 0, the bottom row.
               for(int i = 0; i < this.customerPos.length; ++i) {
                  if (this.customerMood[i] < 4) {
                     if (this.customerLane[i] == 0) {
                        if (this.customerPos[i][1] == 0 && this.customerPos[i][0] < 20 && this.customerPos[i][0] > 5) {
                           this.streak += 100;
                           this.cash += this.streak;
                           this.customerPos[i][1] = 1;
                           this.spriteFrame = 0;
                           this.customerSprites[0].setAction(0);
                           this.customerSprites[0].setY(195 - this.customerLane[i] * 26);
                           this.bubbleFrame = 0;
                           this.speechBubble.setAction((this.random.nextInt() >>> 1) % 2);
                           break keySwitch;
                        }
                     }
                  } else if (this.customerMood[i] < 6 && this.customerLane[i] == 0 && this.customerPos[i][1] == 0 && this.customerPos[i][0] < 20 && this.customerPos[i][0] > 5) {
                     this.customerPos[i][1] = 1;
                     this.penalty = true;
                     this.penaltyStartTime = System.currentTimeMillis();
                     this.streak = 0;
                     if (this.cash >= 1000) {
                        this.cash -= 1000;
                     } else {
                        this.cash = 0;
                     }

                     this.spriteFrame = 0;
                     this.customerSprites[0].setAction(1);
                     this.customerSprites[0].setY(195 - this.customerLane[i] * 26);
                     this.bubbleFrame = 0;
                     this.speechBubble.setAction((this.random.nextInt() >>> 1) % 2 + 2);
                     break keySwitch;
                  }
               }
               break;
            case -1:
            case 116:
               // The same scan for lane 2, the top row.
               for(int i = 0; i < this.customerPos.length; ++i) {
                  if (this.customerMood[i] < 4) {
                     if (this.customerLane[i] == 2) {
                        if (this.customerPos[i][1] == 0 && this.customerPos[i][0] < 20 && this.customerPos[i][0] > 5) {
                           this.streak += 100;
                           this.cash += this.streak;
                           this.customerPos[i][1] = 1;
                           this.customerSprites[0].setAction(0);
                           this.spriteFrame = 0;
                           this.customerSprites[0].setY(195 - this.customerLane[i] * 26);
                           this.bubbleFrame = 0;
                           this.speechBubble.setAction((this.random.nextInt() >>> 1) % 2);
                           break keySwitch;
                        }
                     }
                  } else if (this.customerMood[i] < 6 && this.customerLane[i] == 2 && this.customerPos[i][1] == 0 && this.customerPos[i][0] < 20 && this.customerPos[i][0] > 5) {
                     this.customerPos[i][1] = 1;
                     this.penalty = true;
                     this.penaltyStartTime = System.currentTimeMillis();
                     this.streak = 0;
                     if (this.cash >= 1000) {
                        this.cash -= 1000;
                     } else {
                        this.cash = 0;
                     }

                     this.spriteFrame = 0;
                     this.customerSprites[0].setAction(1);
                     this.customerSprites[0].setY(195 - this.customerLane[i] * 26);
                     this.bubbleFrame = 0;
                     this.speechBubble.setAction((this.random.nextInt() >>> 1) % 2 + 2);
                     break keySwitch;
                  }
               }
               break;
            case 109:
               // Pause only toggles during play, so the intro and result panels cannot be paused.
               if (this.stage == 1) {
                  this.paused = !this.paused;
               }
            }
         }
      } else if (GameData.miniGame == 1) {
         if (this.stage == 0) {
            this.stage = 1;
            // The intro key shows the first question in questionOrder, with the selection on row
            // 0.
            this.dialogLines = TextWrapper.wrap(this.questions[this.questionOrder[0]], GameData.font, 136, "~");
         } else {
            switch(keyCode) {
            case -6:
            case -5:
            case 103:
               if (this.stage == 1) {
                  // Confirming is refused while the reaction face for the last answer is still
                  // showing (answerTimer below 15).
                  if (this.answerTimer == 15) {
                     // Every question except the last is scored here. Confirming the last one
                     // (questionIndex 11 of 12) goes straight to the result without adding its
                     // points, so at most 11 answers count, for 55 points.
                     if (this.questionIndex < this.questionOrder.length - 1) {
                        // cash holds this answer's points so drawInterviewScene can pick the
                        // reaction face.
                        this.cash = this.answerScores[this.questionOrder[this.questionIndex]][this.optionIndex];
                        this.totalScore += this.cash;
                        ++this.questionIndex;
                        this.answerTimer = 0;
                        this.optionIndex = 0;
                        this.dialogLines = TextWrapper.wrap(this.questions[this.questionOrder[this.questionIndex]], GameData.font, 136, "~");
                     } else {
                        this.stage = 2;
                        // Verdict thresholds are 10 or less, 11 to 30, and above 30. For example,
                        // four best answers and one middle answer give 22, which gets the middle
                        // verdict.
                        if (this.totalScore <= 10) {
                           this.dialogLines = TextWrapper.wrap(this.messages[5], GameData.font, 116, "~");
                        } else if (this.totalScore <= 30) {
                           this.dialogLines = TextWrapper.wrap(this.messages[6], GameData.font, 116, "~");
                        } else {
                           this.dialogLines = TextWrapper.wrap(this.messages[7], GameData.font, 116, "~");
                        }

                        // Popularity grows by the whole score, even when that score is 0.
                        GameData.popularity += this.totalScore;
                        // A best score is recorded only for 50 or more, which needs at least ten
                        // of the eleven counted answers to score 5, and only above the last best.
                        if (this.totalScore >= 50 && this.totalScore > GameData.bestInterviewScore) {
                           GameData.bestInterviewScore = this.totalScore;
                        }
                     }
                  }
               } else if (this.stage == 2) {
                  // Leaving the interview adds no coins and does not touch the activity timers or
                  // GameData.returnTime, unlike leaving the sales game.
                  SceneState.next = 8;
                  GameRenderer.transitionState = 0;
                  this.midlet.music.stop();

                  for(int i = 0; i < GameData.shopClosed.length; ++i) {
                     // Unlike the customer game, only hired staff whose timer is already non-zero are
                     // restarted.
                     if (GameData.spriteShown[0][i] == 0 && GameData.hireTimes[i][0] != 0L && !GameData.shopClosed[i]) {
                        GameData.hireTimes[i][0] = System.currentTimeMillis();
                        GameData.hireTimes[i][1] = System.currentTimeMillis();
                     }
                  }
               }
               break;
            case -2:
            case 98:
               // Down moves the highlight one row, stopping at the third option (row 2).
               if (this.questionIndex < this.questionOrder.length && this.optionIndex < this.answerScores[this.questionIndex].length - 1) {
                  ++this.optionIndex;
               }
               break;
            case -1:
            case 116:
               // Up moves the highlight one row, stopping at row 0.
               if (this.questionIndex < this.questionOrder.length && this.optionIndex > 0) {
                  --this.optionIndex;
               }
            }
         }
      } else if (GameData.miniGame == 2) {
         // An open message panel uses the next key only to close itself.
         if (GameRenderer.panelOpen) {
            GameRenderer.panelOpen = false;
            return;
         }

         // The second key on the result screen leaves the scene; the first key in stage 2 switches
         // to the farewell text and sets endRequested.
         if (this.endRequested) {
            SceneState.next = 8;
            GameRenderer.transitionState = 0;
            this.midlet.music.stop();

            for(int i = 0; i < GameData.shopClosed.length; ++i) {
               if (GameData.spriteShown[0][i] == 0 && GameData.hireTimes[i][0] != 0L && !GameData.shopClosed[i]) {
                  GameData.hireTimes[i][0] = System.currentTimeMillis();
                  GameData.hireTimes[i][1] = System.currentTimeMillis();
               }
            }

            return;
         }

         if (this.stage == 2) {
            this.dialogLines = TextWrapper.wrap(this.messages[9], GameData.font, 116, "~");
            this.endRequested = true;
            return;
         }

         // Only key -6 bids; other keys during play do nothing.
         if (this.stage == 0) {
            this.stage = 1;
         } else if (keyCode == -6 && !this.isBidding && !this.won && !this.auctionOver) {
            // the player can only raise while the money covers the next bid
            if (GameData.coins >= this.bidAmount + GameData.bidStep) {
               this.isBidding = true;
               // won means the player holds the highest bid. A raise also restarts the hammer
               // count (hammerCount -1), the 3-second wait and the 48-frame bidder cycle.
               this.won = true;
               this.rivalLeads = false;
               // Row 2 of bidPositions is the player's place.
               this.bidderIndex = 2;
               this.lastTickTime = System.currentTimeMillis();
               this.bidAmount += GameData.bidStep;
               this.hammerCount = -1;
               this.hasBid = true;
               this.frameCount = 1;
               this.hammerOffset = 200;
            } else {
               // Without enough coins for the next bid, GameRenderer shows its message 1, and the
               // next key closes it.
               GameRenderer.panelOpen = true;
               GameRenderer.messageIndex = 1;
            }
         }
      }

   }

   public final void keyReleased(int keyCode) {
   }

   /**
    * Draws the sales game and also runs its logic every frame. In stage 1 it ticks the clock,
    * moves and respawns faces, ends the penalty and, when time runs out, switches to stage 2 with
    * a verdict. Keys only mark hits; all movement happens here, so play speed follows the paint
    * rate.
    */
   private void drawNegotiationScene() {
      GameRenderer.drawRedBackground(this.graphics);
      this.graphics.drawImage(this.lanePanel, 0, 220, Graphics.BOTTOM | Graphics.LEFT);
      // The three lane boxes blink: they show for 5 frames out of every 10.
      if (this.frameCount % 10 < 5) {
         this.graphics.drawImage(this.laneBox, 0, 213, Graphics.BOTTOM | Graphics.LEFT);
         this.graphics.drawImage(this.laneBox, 0, 187, Graphics.BOTTOM | Graphics.LEFT);
         this.graphics.drawImage(this.laneBox, 0, 161, Graphics.BOTTOM | Graphics.LEFT);
      }

      // Digit labels beside the lanes: 2 for the top, 5 for the middle, 8 for the bottom.
      this.graphics.drawImage(GameRenderer.digitImages[2], 2, 145, Graphics.TOP | Graphics.LEFT);
      this.graphics.drawImage(GameRenderer.digitImages[5], 2, 171, Graphics.TOP | Graphics.LEFT);
      this.graphics.drawImage(GameRenderer.digitImages[8], 2, 197, Graphics.TOP | Graphics.LEFT);

      int i;
      for(i = 0; i < this.ringSprites.length; ++i) {
         this.ringSprites[i].drawFrame(this.graphics);
         this.ringSprites[i].nextFrame();
      }

      // Layered rectangles drawn from the corner form the bordered HUD box: outer orange, a white
      // frame, an orange line, then the yellow fill.
      this.graphics.setColor(255, 101, 47);
      this.graphics.fillRect(0, 0, 150, 47);
      this.graphics.setColor(16777215);
      this.graphics.fillRect(0, 0, 149, 46);
      this.graphics.setColor(255, 101, 47);
      this.graphics.fillRect(0, 0, 144, 41);
      this.graphics.setColor(255, 194, 47);
      this.graphics.fillRect(0, 0, 143, 40);
      this.graphics.drawImage(this.timerIcon, 5, 2, Graphics.TOP | Graphics.LEFT);
      this.graphics.drawImage(this.coinIcon, 5, 20, Graphics.TOP | Graphics.LEFT);
      GameRenderer.drawNumberLeftAligned(this.graphics, 25, 22, this.cash);
      this.graphics.setColor(16777215);
      this.graphics.fillRect(25, 5, 94, 10);
      this.graphics.setColor(66, 51, 49);
      this.graphics.fillRect(26, 6, 92, 8);

      // Bar length is 90 px scaled by the remaining time; with 90 of 180 ticks left, it draws 45
      // px.
      for(i = 0; i < 90 * this.timeLeft / this.timeLimit; ++i) {
         this.graphics.drawImage(this.barFill, i + 27, 7, Graphics.TOP | Graphics.LEFT);
      }

      this.graphics.drawImage(this.pauseIcon, 5, 50, Graphics.TOP | Graphics.LEFT);
      // The intro panel appears only once transitionState has reached 1.
      if (this.stage == 0 && GameRenderer.transitionState == 1) {
         this.graphics.setColor(255, 101, 47);
         this.graphics.fillRect(10, 110 - this.panelHeight / 2 - 10, 156, this.panelHeight + 20);
         this.graphics.setColor(16777215);
         this.graphics.fillRect(11, 110 - this.panelHeight / 2 - 9, 154, this.panelHeight + 18);
         this.graphics.setColor(255, 101, 47);
         this.graphics.fillRect(15, 110 - this.panelHeight / 2 - 4, 146, this.panelHeight + 8);
         this.graphics.setColor(255, 194, 47);
         this.graphics.fillRect(16, 110 - this.panelHeight / 2 - 3, 144, this.panelHeight + 6);
         this.graphics.setColor(16777215);

         for(i = 0; i < this.dialogLines.size(); ++i) {
            // Lines are centered on y 110; with four lines, the first starts two line heights
            // above it.
            this.graphics.drawString("" + this.dialogLines.elementAt(i), 28, 110 + (i - this.dialogLines.size() / 2) * GameData.lineHeight, Graphics.TOP | Graphics.LEFT);
         }

      } else if (this.stage == 1) {
         // The clock runs only while not paused. lastTickTime moves only on a tick, so after a
         // pause longer than 300 ms the next tick comes at once.
         if (!this.paused && System.currentTimeMillis() - this.lastTickTime >= 300L) {
            if (this.timeLeft > 0) {
               --this.timeLeft;
               this.lastTickTime = System.currentTimeMillis();
            } else {
               this.stage = 2;
               // The verdict depends on cash: up to 5000, up to 9000, or more. 15000 or more is
               // stored as the best sales result when it beats the last one.
               if (this.cash <= 5000) {
                  this.dialogLines = TextWrapper.wrap(this.messages[1], GameData.font, 116, "~");
               } else if (this.cash <= 9000) {
                  this.dialogLines = TextWrapper.wrap(this.messages[2], GameData.font, 116, "~");
               } else {
                  this.dialogLines = TextWrapper.wrap(this.messages[3], GameData.font, 116, "~");
               }

               if (this.cash >= 15000 && this.cash > GameData.bestSalesCash) {
                  GameData.bestSalesCash = this.cash;
               }

               // The result scene shows all six sprites at the faces' last positions, smiling or
               // not, and setting spriteFrame to 0 plays their animation once.
               for(i = 0; i < this.customerSprites.length; ++i) {
                  if (this.customerMood[i] < 4) {
                     this.customerSprites[i].setAction(0);
                     this.customerSprites[i].setX(this.customerPos[i][0]);
                     this.customerSprites[i].setY(195 - this.customerLane[i] * 26);
                  } else {
                     this.customerSprites[i].setX(this.customerPos[i][0]);
                     this.customerSprites[i].setAction(1);
                     this.customerSprites[i].setY(195 - this.customerLane[i] * 26);
                  }
               }

               this.spriteFrame = 0;
            }
         }

         // Only unpressed faces are drawn; pressed ones stay hidden until they wrap round.
         for(i = 0; i < this.customerPos.length; ++i) {
            if (this.customerPos[i][1] == 0 && this.customerMood[i] < 4) {
               this.graphics.drawImage(this.faces[0], this.customerPos[i][0], 211 - this.customerLane[i] * 26, Graphics.BOTTOM | Graphics.LEFT);
            } else if (this.customerPos[i][1] == 0) {
               this.graphics.drawImage(this.faces[1], this.customerPos[i][0], 211 - this.customerLane[i] * 26, Graphics.BOTTOM | Graphics.LEFT);
            }
         }

         // The bubble shows for 10 frames after each press. bubbleFrame starts at 10, so no bubble
         // shows before the first press.
         if (this.bubbleFrame < 10) {
            this.speechBubble.drawFrame(this.graphics);
            this.speechBubble.nextFrame();
            ++this.bubbleFrame;
         }

         // The reaction plays once per press: the press sets spriteFrame to 0, and playback stops
         // at the sprite's frame count.
         if (this.spriteFrame < this.customerSprites[0].getFrameCount()) {
            this.customerSprites[0].drawFrame(this.graphics);
            this.customerSprites[0].nextFrame();
            ++this.spriteFrame;
         }

         if (!this.paused) {
            for(i = 0; i < this.customerPos.length; ++i) {
               // faces move at half speed while the penalty lasts
               if (!this.penalty) {
                  this.customerPos[i][0] -= 2;
               } else {
                  --this.customerPos[i][0];
               }

               // A face leaving the left edge returns at x 240 with a new random mood (a
               // two-in-six chance of a penalty face) and a new lane. If no reaction animation is
               // playing at that moment, the streak ends, whether or not that face was pressed.
               if (this.customerPos[i][0] <= 0) {
                  if (this.spriteFrame == this.customerSprites[0].getFrameCount()) {
                     this.streak = 0;
                  }

                  this.customerPos[i][0] = 240;
                  this.customerPos[i][1] = 0;
                  this.customerMood[i] = (this.random.nextInt() >>> 1) % 6;
                  this.customerLane[i] = (this.random.nextInt() >>> 1) % 3;
               }
            }

            // The penalty lasts 6 seconds from the press but is only checked while unpaused, so
            // after a long pause it ends on the first unpaused frame.
            if (this.penalty && System.currentTimeMillis() - this.penaltyStartTime >= 6000L) {
               this.penalty = false;
            }
         }

      } else if (this.stage == 2) {
         // On the result screen, all six sprites animate together once, for the frame count of
         // sprite 0.
         if (this.spriteFrame < this.customerSprites[0].getFrameCount()) {
            for(i = 0; i < this.customerSprites.length; ++i) {
               this.customerSprites[i].drawFrame(this.graphics);
               this.customerSprites[i].nextFrame();
            }

            ++this.spriteFrame;
         }

         this.graphics.setColor(255, 101, 47);
         this.graphics.fillRect(10, 110 - this.panelHeight / 2 - 10, 156, this.panelHeight + 20);
         this.graphics.setColor(16777215);
         this.graphics.fillRect(11, 110 - this.panelHeight / 2 - 9, 154, this.panelHeight + 18);
         this.graphics.setColor(255, 101, 47);
         this.graphics.fillRect(15, 110 - this.panelHeight / 2 - 4, 146, this.panelHeight + 8);
         this.graphics.setColor(255, 194, 47);
         this.graphics.fillRect(16, 110 - this.panelHeight / 2 - 3, 144, this.panelHeight + 6);
         this.graphics.setColor(16777215);

         for(i = 0; i < this.dialogLines.size(); ++i) {
            this.graphics.drawString("" + this.dialogLines.elementAt(i), 28, 110 + (i - this.dialogLines.size() / 2) * GameData.lineHeight, Graphics.TOP | Graphics.LEFT);
         }

      }
   }

   /**
    * Draws the interview and counts answerTimer up to 15 each frame, which ends the reaction pause
    * started by the confirm key. During play it shows either the reaction face (while answerTimer
    * is below 15) or the current question with its three options and the highlight bar.
    */
   private void drawInterviewScene() {
      this.graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
      this.graphics.setColor(255, 101, 47);
      this.graphics.fillRect(0, 144, 176, 1);
      this.graphics.setColor(16777215);
      this.graphics.fillRect(0, 145, 176, 5);
      this.graphics.setColor(255, 101, 47);
      this.graphics.fillRect(0, 150, 176, 1);
      this.graphics.setColor(255, 194, 47);
      this.graphics.fillRect(0, 151, 176, 79);
      if (this.stage == 0 && GameRenderer.transitionState == 1) {
         this.graphics.setColor(255, 101, 47);
         this.graphics.fillRect(10, 110 - this.panelHeight / 2 - 10, 156, this.panelHeight + 20);
         this.graphics.setColor(16777215);
         this.graphics.fillRect(11, 110 - this.panelHeight / 2 - 9, 154, this.panelHeight + 18);
         this.graphics.setColor(255, 101, 47);
         this.graphics.fillRect(15, 110 - this.panelHeight / 2 - 4, 146, this.panelHeight + 8);
         this.graphics.setColor(255, 194, 47);
         this.graphics.fillRect(16, 110 - this.panelHeight / 2 - 3, 144, this.panelHeight + 6);
         this.graphics.setColor(16777215);

         for(int i = 0; i < this.dialogLines.size(); ++i) {
            this.graphics.drawString("" + this.dialogLines.elementAt(i), 28, 110 + (i - this.dialogLines.size() / 2) * GameData.lineHeight, Graphics.TOP | Graphics.LEFT);
         }
      } else if (this.stage == 1) {
         this.graphics.setColor(255, 101, 47);
         // The question box is sized for three lines of text.
         this.graphics.fillRect(10, 30, 156, GameData.lineHeight * 3 + 20);
         this.graphics.setColor(16777215);
         this.graphics.fillRect(11, 31, 154, GameData.lineHeight * 3 + 18);
         this.graphics.setColor(255, 101, 47);
         this.graphics.fillRect(15, 36, 146, GameData.lineHeight * 3 + 8);
         this.graphics.setColor(255, 194, 47);
         this.graphics.fillRect(16, 37, 144, GameData.lineHeight * 3 + 6);
         if (this.answerTimer < 15) {
            // show the reaction to the last answer's score
            if (this.cash == 5) {
               this.graphics.drawImage(this.faces[0], 88, 68, Graphics.TOP | Graphics.HCENTER);
            } else if (this.cash == 2) {
               this.graphics.drawImage(this.faces[2], 88, 68, Graphics.TOP | Graphics.HCENTER);
            } else if (this.cash == 0) {
               this.graphics.drawImage(this.faces[1], 88, 68, Graphics.TOP | Graphics.HCENTER);
            }
         } else {
            this.graphics.setColor(16777215);

            int i;
            for(i = 0; i < this.dialogLines.size(); ++i) {
               this.graphics.drawString("" + this.dialogLines.elementAt(i), 88, 40 + i * GameData.lineHeight, Graphics.TOP | Graphics.HCENTER);
            }

            this.graphics.setColor(255, 101, 47);
            // Highlight row: y = 219 - (3 - optionIndex) * (lineHeight + 1). With a lineHeight of
            // 12, option 0 starts at y 180 and option 2 at y 206.
            this.graphics.fillRect(0, 219 - (3 - this.optionIndex) * (GameData.lineHeight + 1), 176, GameData.lineHeight + 1);
            this.graphics.setColor(16777215);
            if (this.questionIndex < this.questionOrder.length) {
               for(i = 0; i < this.answerIcons.length; ++i) {
                  // Options are stacked upward from the bottom edge, with option 2 lowest.
                  this.graphics.drawImage(this.answerIcons[i], 5, 215 - (2 - i) * (GameData.lineHeight + 1) - 3, Graphics.BOTTOM | Graphics.LEFT);
                  this.graphics.drawString(this.answerOptions[this.questionOrder[this.questionIndex]][i], 25, 220 - (2 - i) * GameData.lineHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
               }
            }
         }
      } else {
         this.graphics.setColor(255, 101, 47);
         this.graphics.fillRect(10, 110 - this.panelHeight / 2 - 10, 156, this.panelHeight + 20);
         this.graphics.setColor(16777215);
         this.graphics.fillRect(11, 110 - this.panelHeight / 2 - 9, 154, this.panelHeight + 18);
         this.graphics.setColor(255, 101, 47);
         this.graphics.fillRect(15, 110 - this.panelHeight / 2 - 4, 146, this.panelHeight + 8);
         this.graphics.setColor(255, 194, 47);
         this.graphics.fillRect(16, 110 - this.panelHeight / 2 - 3, 144, this.panelHeight + 6);
         this.graphics.setColor(16777215);

         for(int i = 0; i < this.dialogLines.size(); ++i) {
            this.graphics.drawString("" + this.dialogLines.elementAt(i), 28, 110 + (i - this.dialogLines.size() / 2) * GameData.lineHeight, Graphics.TOP | Graphics.LEFT);
         }
      }

      if (this.answerTimer < 15) {
         ++this.answerTimer;
      }

   }

   /**
    * Draws the auction and runs it. In stage 1, rivals may bid every 48 frames. A hammer call
    * comes once a bid has stood for 3 seconds and more than 96 frames, and the third call ends the
    * auction; 2 seconds later, stage 2 shows the result. A new bid restarts the hammer count. This
    * method changes GameData only when the player wins.
    */
   private void drawAuctionScene() {
      this.graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
      this.shadowSprite.drawFrame(this.graphics);
      this.shadowSprite.nextFrame();
      this.auctioneerSprite.drawFrame(this.graphics);
      this.auctioneerSprite.nextFrame();
      this.graphics.drawImage(this.stageImage, 98, 72, Graphics.TOP | Graphics.LEFT);
      this.graphics.setColor(255, 101, 47);
      this.graphics.fillRect(0, 0, 100, 47);
      this.graphics.fillRect(0, 190, 176, 1);
      this.graphics.setColor(16777215);
      this.graphics.fillRect(0, 0, 99, 46);
      this.graphics.fillRect(0, 191, 176, 5);
      this.graphics.setColor(255, 101, 47);
      this.graphics.fillRect(0, 0, 94, 41);
      this.graphics.fillRect(0, 196, 176, 1);
      this.graphics.setColor(255, 194, 47);
      this.graphics.fillRect(0, 0, 93, 40);
      this.graphics.fillRect(0, 197, 176, 23);
      this.graphics.drawImage(this.basePriceLabel, 1, 4, Graphics.TOP | Graphics.LEFT);
      this.graphics.drawImage(this.currentPriceLabel, 1, 18, Graphics.TOP | Graphics.LEFT);
      // The top box shows the base price, then the current bid; the bottom strip shows the
      // player's coins.
      GameRenderer.drawNumberLeftAligned(this.graphics, 30, 5, GameData.startingBid);
      GameRenderer.drawNumberLeftAligned(this.graphics, 30, 19, this.bidAmount);
      this.graphics.drawImage(this.coinBig, 68, 216, Graphics.BOTTOM | Graphics.RIGHT);
      GameRenderer.drawNumberLeftAligned(this.graphics, 70, 202, GameData.coins);
      if ((this.stage == 0 || this.stage == 2) && GameRenderer.transitionState == 1) {
         this.graphics.setColor(255, 101, 47);
         this.graphics.fillRect(10, 110 - this.panelHeight / 2 - 10, 156, this.panelHeight + 20);
         this.graphics.setColor(16777215);
         this.graphics.fillRect(11, 110 - this.panelHeight / 2 - 9, 154, this.panelHeight + 18);
         this.graphics.setColor(255, 101, 47);
         this.graphics.fillRect(15, 110 - this.panelHeight / 2 - 4, 146, this.panelHeight + 8);
         this.graphics.setColor(255, 194, 47);
         this.graphics.fillRect(16, 110 - this.panelHeight / 2 - 3, 144, this.panelHeight + 6);
         this.graphics.setColor(16777215);

         for(int i = 0; i < this.dialogLines.size(); ++i) {
            this.graphics.drawString("" + this.dialogLines.elementAt(i), 88, 110 + (i - this.dialogLines.size() / 2) * GameData.lineHeight, Graphics.TOP | Graphics.HCENTER);
         }

      } else if (this.stage == 1) {
         // The raise button is hidden while a bid animates or while the player holds the highest
         // bid.
         if (!this.isBidding && !this.won) {
            this.graphics.drawImage(this.raiseButton, 0, 220, Graphics.BOTTOM | Graphics.LEFT);
         }

         int round;
         // every 48 frames another bidder may outbid, more likely the further the hammer count went
         if (!this.auctionOver && this.frameCount % 48 == 0 && !this.rivalLeads && !GameRenderer.panelOpen) {
            round = this.hammerCount;
            // Rivals stop once the bid reaches bidLimits for this floor; on floor 2 they stop from
            // 50000 upward. The chance per check is 50% before any hammer call, 60% after the
            // first call and 80% after the second.
            if (!this.isBidding && this.bidAmount < this.bidLimits[GameData.auctionFloor - 2]) {
               switch(round) {
               case -1:
                  if (this.nextRandom(100) < 50) {
                     this.isBidding = true;
                     // A rival bids from row 0 or row 1 of bidPositions.
                     this.bidderIndex = this.nextRandom(2);
                     this.lastTickTime = System.currentTimeMillis();
                     this.bidAmount += GameData.bidStep;
                     this.hammerCount = -1;
                     this.hasBid = true;
                     this.won = false;
                     this.rivalLeads = true;
                     this.frameCount = 1;
                  }
                  break;
               case 0:
                  if (this.nextRandom(100) < 60) {
                     this.isBidding = true;
                     this.bidderIndex = this.nextRandom(2);
                     this.lastTickTime = System.currentTimeMillis();
                     this.bidAmount += GameData.bidStep;
                     this.hammerCount = -1;
                     this.hasBid = true;
                     this.won = false;
                     this.rivalLeads = true;
                     this.frameCount = 1;
                  }
                  break;
               case 1:
                  if (this.nextRandom(100) < 80) {
                     this.isBidding = true;
                     this.bidderIndex = this.nextRandom(2);
                     this.lastTickTime = System.currentTimeMillis();
                     this.bidAmount += GameData.bidStep;
                     this.hammerCount = -1;
                     this.hasBid = true;
                     this.won = false;
                     this.rivalLeads = true;
                     this.frameCount = 1;
                  }
               }
            }
         }

         // The wait is measured from the last bid. timerElapsed records that it passed once, and
         // the check below repeats the test, so a newer bid again holds back the hammer for 3
         // seconds.
         if (this.hasBid && System.currentTimeMillis() - this.lastTickTime > 3000L) {
            this.timerElapsed = true;
         }

         if (this.timerElapsed && System.currentTimeMillis() - this.lastTickTime > 3000L) {
            // Each hammer call needs more than 96 frames since the last reset of frameCount. A bid
            // sets frameCount to 1 and hammerCount to -1, so the count starts over. A third call
            // (hammerCount 2) ends the auction.
            if (!this.auctionOver && this.frameCount - 96 > 0 && this.hammerCount < 2) {
               ++this.hammerCount;
               this.hammerOffset = 200;
               this.frameCount = 0;
            }

            if (this.hammerCount > -1) {
               // The hammer image slides in from the left by 20 px per frame: hammerOffset 200 draws
               // it at x = -132, and ten frames later it rests at x = 68. Only at exactly 0 does
               // the final call finish the auction.
               if (this.hammerOffset > 0) {
                  this.hammerOffset -= 20;
               }

               this.graphics.drawImage(this.hammerFrames[this.hammerCount], 68 - this.hammerOffset, 50, Graphics.TOP | Graphics.LEFT);
               // The auction ends only here. finishTime is set once, on the first frame the final
               // call rests in place.
               if (this.hammerCount == 2 && this.hammerOffset == 0) {
                  this.graphics.drawImage(this.hammerFrames[3], 88, 90, Graphics.TOP | Graphics.LEFT);
                  if (!this.auctionOver) {
                     this.finishTime = System.currentTimeMillis();
                  }

                  this.auctionOver = true;
               }
            }
         }

         // Two seconds after the final call, the result is set. Because stage becomes 2, this
         // block runs only once.
         if (this.auctionOver && System.currentTimeMillis() - this.finishTime > 2000L) {
            this.stage = 2;
            // A win deducts bidAmount from coins, moves to the next floor, and resets the step and
            // base price to 10000 for the next auction.
            if (this.won) {
               this.dialogLines = TextWrapper.wrap("恭喜您！您获得了世纪商城的" + GameData.auctionFloor + "层面积终身使用权，恭喜您！", GameData.font, 116, "~");
               GameData.coins -= this.bidAmount;
               ++GameData.auctionFloor;
               GameData.bidStep = 10000;
               GameData.startingBid = 10000;
               GameData.statistics[7] += this.bidAmount;
               GameData.statistics[8] += this.bidAmount;
            } else {
               // On a loss, nextRandom(4) picks one of the first four characters of messages[8] as
               // the named winner.
               round = this.nextRandom(4);
               this.dialogLines = TextWrapper.wrap("恭喜您！" + this.messages[8].substring(round, round + 1) + "先生，您获得了世纪商城的" + GameData.auctionFloor + "层面积使用权1年，恭喜您！", GameData.font, 116, "~");
            }
         }

         if (this.isBidding && !this.auctionOver) {
            // The bid animation plays once at the bidder's position. When it ends, isBidding
            // clears, which allows raises and rival bids again.
            if (this.spriteFrame < this.bidSprite.getFrameCount()) {
               this.bidSprite.setX(this.bidPositions[this.bidderIndex][0]);
               this.bidSprite.setY(this.bidPositions[this.bidderIndex][1]);
               this.bidSprite.drawFrame(this.graphics);
               this.bidSprite.nextFrame();
               ++this.spriteFrame;
            } else {
               this.isBidding = false;
               this.spriteFrame = 0;
            }
         }

         if (this.won && !this.isBidding) {
            if (this.slideOffset < 80) {
               this.slideOffset += 10;
            }
         } else if (!this.isBidding && this.slideOffset > 0) {
            this.slideOffset -= 10;
         }

      }
   }

   /**
    * Returns 0 to bound - 1: >>> 1 makes the random int non-negative before the modulo. bound must
    * be positive.
    */
   private int nextRandom(int bound) {
      return (this.random.nextInt() >>> 1) % bound;
   }

   /**
    * Keeps g in the graphics field for this call only, because every draw method uses that field.
    * While loading, each paint adds 2 to progress: at 30 it loads the game's images and music, at
    * 32 its sprites and starting values, then it counts on to 100. If a load throws, progress
    * stays where it was, so the same step runs again on the next frame.
    */
   public final void paint(Graphics g) {
      this.graphics = g;
       if (this.phase == 0) {
         // resources are loaded in steps while the progress bar advances
         try {
            if (this.loadingScreen.progress < 30) {
               this.loadingScreen.progress += 2;
            } else if (this.loadingScreen.progress == 30) {
               if (GameData.miniGame == 0) {
                  this.coinIcon = Image.createImage("/game1/jinqian.png");
                  this.pauseIcon = Image.createImage("/game2/jiaoliu/zanting.png");
                  this.lanePanel = Image.createImage("/game2/jiaoliu/kuangzi1.png");
                  this.laneBox = Image.createImage("/game2/jiaoliu/kuangzi2.png");
                  this.timerIcon = Image.createImage("/game2/jiaoliu/biao.png");
                  this.barFill = Image.createImage("/game1/kuang4.png");
                  this.faces = new Image[2];
                  this.faces[0] = Image.createImage("/app/xiaolian.png");
                  this.faces[1] = Image.createImage("/app/nulian.png");
                  this.ringSprites = new AnimatedSprite[3];
                  this.ringSprites[0] = new AnimatedSprite("/game2/jiaoliu/yuanquan.sprite", "/game2/jiaoliu/yuanquan.png");
                  this.ringSprites[0].setX(20);
                  this.ringSprites[0].setY(152);
                  this.ringSprites[1] = new AnimatedSprite(this.ringSprites[0]);
                  this.ringSprites[1].setX(20);
                  this.ringSprites[1].setY(178);
                  this.ringSprites[2] = new AnimatedSprite(this.ringSprites[0]);
                  this.ringSprites[2].setX(20);
                  this.ringSprites[2].setY(203);
                  this.speechBubble = new AnimatedSprite("/game2/jiaoliu/duihuakuang.sprite", "/game2/jiaoliu/duihuakuang.png");
                  this.speechBubble.setX(58);
                  this.speechBubble.setY(85);
                  this.bubbleFrame = 10;
                  this.midlet.music.load("jiaoliu");
               } else if (GameData.miniGame == 1) {
                  this.backgroundImage = Image.createImage("/game2/caifang/mingren3.png");
                  this.faces = new Image[3];
                  this.faces[0] = Image.createImage("/app/xiaolian.png");
                  this.faces[1] = Image.createImage("/app/nulian.png");
                  this.faces[2] = Image.createImage("/game2/caifang/pinglian.png");
                  this.interviewerSprite = new AnimatedSprite("/game2/caifang/dianyingren.sprite", "/game2/caifang/dianyingren.png");
                  this.interviewerSprite.setX(68);
                  this.interviewerSprite.setY(120);
                  this.midlet.music.load("fangtan");
               } else if (GameData.miniGame == 2) {
                  this.backgroundImage = Image.createImage("/game2/paimai/paimaibeijing.png");
                  this.hammerFrames = new Image[4];

                  for(int i = 0; i < this.hammerFrames.length; ++i) {
                     this.hammerFrames[i] = Image.createImage("/game2/paimai/hanhua" + (i + 1) + ".png");
                  }

                  this.midlet.music.load("paimai");
               }

               this.loadingScreen.progress += 2;
            } else if (this.loadingScreen.progress == 32) {
               if (GameData.miniGame == 0) {
                  this.customerSprites = new AnimatedSprite[6];
                  this.customerSprites[0] = new AnimatedSprite("/game2/jiaoliu/xiaolianda.sprite", "/game2/jiaoliu/xiaolianda.png");
                  this.customerSprites[0].setX(12);
                  this.customerSprites[1] = new AnimatedSprite(this.customerSprites[0]);
                  this.customerSprites[2] = new AnimatedSprite(this.customerSprites[0]);
                  this.customerSprites[3] = new AnimatedSprite(this.customerSprites[0]);
                  this.customerSprites[4] = new AnimatedSprite(this.customerSprites[0]);
                  this.customerSprites[5] = new AnimatedSprite(this.customerSprites[0]);
                  this.spriteFrame = this.customerSprites[0].getFrameCount();
               } else if (GameData.miniGame == 1) {
                  // Picks one of the five question orders at random.
                  this.questionOrder = this.questionSets[(this.random.nextInt() >>> 1) % 5];
                  this.dialogLines = TextWrapper.wrap(this.messages[4], GameData.font, 116, "~");
                  this.answerIcons = new Image[3];

                  for(int i = 0; i < this.answerIcons.length; ++i) {
                     this.answerIcons[i] = Image.createImage("/game2/caifang/zi" + (i + 1) + ".png");
                  }
               } else if (GameData.miniGame == 2) {
                  // Bidding starts from the floor's base price.
                  this.bidAmount = GameData.startingBid;
                  this.auctioneerSprite = new AnimatedSprite("/game2/paimai/paimairen.sprite", "/game2/paimai/paimairen.png");
                  this.auctioneerSprite.setX(122);
                  this.auctioneerSprite.setY(90);
                  this.stageImage = Image.createImage("/game2/paimai/paimai6.png");
                  this.coinBig = Image.createImage("/game1/jinqian.png");
                  this.shadowSprite = new AnimatedSprite("/game2/paimai/yingxiang.sprite", "/game2/paimai/yingxiang.png");
                  this.shadowSprite.setX(129);
                  this.shadowSprite.setY(52);
                  this.currentPriceLabel = Image.createImage("/game2/paimai/xianjia.png");
                  this.basePriceLabel = Image.createImage("/game2/paimai/dijia.png");
                  this.bidSprite = new AnimatedSprite("/game2/paimai/jiaojia.sprite", "/game2/paimai/jiaojia.png");
                  this.raiseButton = Image.createImage("/game2/paimai/jiajia.png");
                  // The bid animation's action follows the bid step: action 1 for a step of 5000,
                  // action 0 otherwise.
                  if (GameData.bidStep == 5000) {
                     this.bidSprite.setAction(1);
                  } else {
                     this.bidSprite.setAction(0);
                  }

                  this.dialogLines = TextWrapper.wrap("欢迎各位來到本次拍卖场，本次将拍卖世纪商城的" + GameData.auctionFloor + "层面积使用权，每次叫价" + GameData.bidStep + "元，现在开始叫价", GameData.font, 116, "~");
               }

               this.loadingScreen.progress += 2;
            } else if (this.loadingScreen.progress < 100) {
               this.loadingScreen.progress += 2;
            }
         } catch (Exception e) {
            e.printStackTrace();
            System.out.println("read game2 Image Err!");
         }

         this.loadingScreen.drawLoading(this.graphics);
      }else {
         if (GameData.miniGame == 0) {
            this.drawNegotiationScene();
         } else if (GameData.miniGame == 1) {
            this.drawInterviewScene();
         } else if (GameData.miniGame == 2) {
            this.drawAuctionScene();
         }

         // The wipe and then the info panel are drawn over every scene.
         GameRenderer.drawWipe(this.graphics);
      }

      // bobOffset swings between 0 and 2. The direction flips every 6 frames and the offset moves
      // by 1 every 3 frames, so from 0 it goes 1, 2, 1, 0, 1 and so on. The auction's resets of
      // frameCount shift this rhythm.
      if (this.frameCount % 6 == 0) {
         this.bobDirection = !this.bobDirection;
      }

      if (this.bobDirection && this.frameCount % 3 == 0) {
         ++this.bobOffset;
      } else if (this.frameCount % 3 == 0) {
         --this.bobOffset;
      }

      if (this.frameCount < 1000000) {
         ++this.frameCount;
      } else {
         this.frameCount = 0;
      }

      GameRenderer.drawInfoPanel(this.graphics);
      // Cleared once the frame is done; the draw methods work only inside paint.
      this.graphics = null;
   }
}
