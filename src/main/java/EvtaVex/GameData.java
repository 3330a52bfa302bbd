package EvtaVex;

import javax.microedition.lcdui.Font;

/**
 * Shared game state, data tables and texts of the mall. Everything is static; the constructor
 * only sets up the font and starts a fresh game. Floor tables are [floor 0..4][counter 0..4];
 * staff tables have 5 columns: cleaner, guard, supervisor, greeter and the second greeter.
 */
public final class GameData {

    // ---- fonts ----

    /** The one UI font (also the Font argument of TextWrapper.wrap). */
    public static Font font;
    /** Text line pitch: the font height. */
    public static int lineHeight;

    // ---- settings ----

    /** Sound on (1) or off (0): answered at the intro, toggled on the sound screen. */
    public static int soundOn = 1;
    /** A save exists; also tells the floor loader to load it. */
    public static boolean hasSave;

    // ---- the three HUD values and the calendar ----

    /** Cash (资金). Below 0 the mall goes bankrupt. */
    public static int coins;
    /** Popularity (人气). */
    public static int popularity;
    /** Customer satisfaction 0..100. */
    public static int happiness;
    /** Month 1..12; 0 before the first month of a new game. */
    public static int monthIndex;
    /** Years played. */
    public static int yearCount;
    /** HUD values eased toward cash, popularity and satisfaction. */
    public static int displayedCoins;
    public static int displayedPopularity;
    public static int displayedHappiness;

    // ---- floors ----

    /** Floor on show, 0..4. */
    public static int currentLevel;
    /** Floors owned + 1 (2 = first floor only); floor t is open while auctionFloor > t + 1. */
    public static int auctionFloor;
    /** Counters per floor (only the row lengths are used). */
    public static int[][] slotsPerLevel = new int[5][5];

    // ---- game flags ----

    /** Bankrupt: the 倒闭 screen shows and any key returns to the menu. */
    public static boolean finished;
    public static boolean paused;
    /** Income is paid only while true. */
    public static boolean incomeEnabled;
    /** Skips the income update while true. */
    public static boolean skipIncomeUpdate;
    /** Thief alarm: no guard for 60 s; popularity drains and the fight sprite shows. */
    public static boolean thiefAlarm;
    /** Interview invitation (month 7) waiting for an answer. */
    public static boolean interviewInvited;
    /** Auction invitation (month 4) waiting for an answer. */
    public static boolean auctionInvited;
    /** Mini-game of scene 9: 0 sales talk, 1 interview, 2 auction. */
    public static int miniGame;
    /** A counter was bought. */
    public static boolean counterBought;
    public static long firstBuildTime;
    /** Last start of the sales-talk mini-game (allowed again after 2 minutes). */
    public static long lastSalesTalkTime;
    /** Month timer and income timer. */
    public static long monthStartTime;
    public static long lastIncomeTime;

    // ---- tutorial ----

    public static boolean tutorialOn;
    /** Tutorial step 0..14; 15 is the temporary "wrong choice" text. */
    public static int tutorialStep;
    public static long tutorialEndTime;

    // ---- values whose source is not in the game yet ----

    public static int score;
    public static int growth;
    public static int progress;
    public static int level;
    public static long happyStartTime;
    public static long safeStartTime;
    public static long loadEndTime;

    // ---- mini-games (ShopGameCanvas) ----

    public static int bidStep;
    /** Starting price shown at the auction. */
    public static int startingBid;
    public static int bestSalesCash;
    public static int bestInterviewScore;
    public static long returnTime;
    /** Staff entries whose timers a mini-game must not restart. */
    public static boolean[] shopClosed = new boolean[5];

    // ---- counters ----

    /** Counter introduced: -1 no, 0 yes. */
    public static int[][] counterState = new int[5][5];
    /** Introduction price. */
    public static int[][] counterCosts = {
        {3000, 4000, 5000, 6000, 8000},
        {10000, 12000, 14000, 16000, 18000},
        {20000, 24000, 28000, 32000, 36000},
        {40000, 45000, 50000, 55000, 60000},
        {70000, 80000, 90000, 100000, 120000}
    };
    /** Popularity needed to introduce. */
    public static int[][] popularityNeeded = {
        {0, 20, 40, 60, 100},
        {120, 150, 180, 210, 250},
        {280, 320, 360, 400, 450},
        {500, 550, 600, 650, 700},
        {750, 800, 850, 900, 1000}
    };
    /** Yearly expense of an introduced counter (支出). */
    public static int[][] counterUpkeep = {
        {500, 600, 800, 1000, 1200},
        {1500, 1800, 2100, 2400, 2700},
        {3000, 3500, 4000, 4500, 5000},
        {6000, 6500, 7000, 7500, 8000},
        {9000, 10000, 11000, 12000, 14000}
    };
    /** Base-product price, paid per income tick (steps of 100). */
    public static int[][] productPrices = new int[5][5];
    /** Own-brand price once developed (steps of 200). */
    public static int[][] brandPrices = new int[5][5];
    /** Customer acceptance %, 0..100 in steps of 10. */
    public static int[][] acceptance = new int[5][5];
    /** Yearly charge per owned floor. */
    public static int[] floorRents = {2000, 5000, 10000, 15000, 20000};

    // ---- product R&D ----

    /** R&D state: -1 none, 0 running, 1 developed. */
    public static int[][] researchState = new int[5][5];
    /** R&D price. */
    public static int[][] researchCosts = {
        {5000, 6000, 8000, 9000, 12000},
        {15000, 18000, 21000, 24000, 27000},
        {30000, 36000, 42000, 48000, 54000},
        {60000, 68000, 75000, 82000, 90000},
        {100000, 120000, 135000, 150000, 180000}
    };
    /** R&D time in months (a month is 60 s). */
    public static int[][] researchMonths = {
        {1, 1, 2, 2, 3},
        {2, 2, 3, 3, 4},
        {2, 3, 3, 4, 4},
        {3, 3, 4, 4, 5},
        {3, 4, 4, 5, 6}
    };
    /** R&D start time; 0 = not started. */
    public static long[][] researchStartTimes = new long[5][5];
    public static int[][] researchProgress = new int[5][5];
    public static int[][][] rewardPairs = new int[5][5][2];

    // ---- staff ----

    /**
     * Sprite shown per floor, -1 hidden: columns 0..4 are the staff hired (every row holds the
     * same), 5..14 the customers released one by one.
     */
    public static int[][] spriteShown = new int[5][15];
    /** Price of cleaner, guard, supervisor, greeters. */
    public static int[] staffCosts = {2000, 3000, 5000, 4000};
    /** Hiring times per staff column. */
    public static long[][] hireTimes = new long[5][2];
    /** Greeter hires. */
    public static int greeterHires;
    /** [1] counts guard hires. */
    public static int[] hireCounts = new int[2];
    /** Per staff column; cleared when staff walk out. */
    public static boolean[] unlocked = new boolean[5];
    /** Sprite action started on a new hire: odd floors, even floors, tutorial. */
    public static int[][] hireActionsOdd = {{5}, {1}, {5}, {1}, {5}};
    public static int[][] hireActionsEven = {{1}, {5}, {7}, {3}, {1}};
    public static int[][] tutorialHireActions = {{1}, {5}, {7}, {3}, {1}};

    // ---- publicity activities ----

    /** Activity running: -1 no, 0 yes. */
    public static int[] activityState = new int[5];
    public static int[] activityCosts = {1000, 3000, 5000, 8000, 12000};
    public static long[] activityStartTimes = new long[5];
    /** Run time of each activity (ms); 0 once it has ended, until it is bought again. */
    public static long[] activityDurations = new long[5];

    // ---- timed items (checkProgress) ----

    public static int[][] serviceStates = new int[5][5];
    public static long[][] serviceDurations = new long[5][1];
    public static long[] serviceStartTimes = new long[5];
    public static boolean[] serviceEndingSoon = new boolean[5];

    // ---- seasonal offers, penalties, one-shot flags ----

    /** Seasonal offers of months 3, 5, 10, 12: {state -1/0/answered, cost, popularity}. */
    public static int[][] seasonalOffers = new int[4][3];
    /** Fines without a supervisor: {-1 pending, popularity threshold}. */
    public static int[][] oversightFines = new int[3][2];
    public static int[][] disorderFines = new int[3][2];
    public static int[][] mistakeFines = new int[3][2];
    public static int[][] accidentFines = new int[2][2];
    /** {-1 pending, trigger} of the staff walk-out. */
    public static int[] staffWalkOut = new int[2];
    /** New-floor panels already shown (floors 2..5). */
    public static int[] newFloorShown = new int[4];

    // ---- honours (17) and goals (21) ----

    /** {-1 not granted / 0 granted, money reward, popularity reward}. */
    public static int[][] awardState = new int[17][3];
    public static int[][] quests = new int[21][3];

    /** Statistics of the year (see the statistics screen). */
    public static int[] statistics = new int[11];

    // ---- floor sprites ----

    /** Draw lists {image, x, y, kind, sprite, depth}; sorted and moved in place. */
    public static int[][] stage0Objects;
    public static int[][] stage1Objects;
    public static int[][] stage2Objects;
    public static int[][] stage3Objects;
    public static int[][] stage4Objects;
    /** Sprite states {action, waypoint, action after a hold}. */
    public static int[][] stage0SpriteStates;
    public static int[][] stage1SpriteStates;
    public static int[][] stage2SpriteStates;
    public static int[][] stage3SpriteStates;
    public static int[][] stage4SpriteStates;
    public static long[][] spriteTimers = new long[15][2];

    /** Walking waypoints {x, y}: floor 0, floors 1 and 3, floors 2 and 4. */
    public static int[][] walkPath0 = {{72, 116}, {88, 108}, {76, 102}, {112, 120}, {128, 112}, {116, 118}, {152, 136}, {172, 126}, {160, 132}, {188, 146}, {116, 110}, {92, 122}, {108, 130}, {76, 114}, {56, 124}, {72, 132}, {44, 118}, {60, 110}, {36, 98}};
    public static int[][] walkPath13 = {{50, 94}, {82, 110}, {98, 102}, {86, 96}, {118, 112}, {134, 104}, {118, 112}, {150, 128}, {134, 120}, {118, 128}, {150, 144}, {130, 134}, {114, 142}, {134, 152}, {114, 142}, {134, 152}, {150, 144}};
    public static int[][] walkPath24 = {{66, 118}, {82, 110}, {70, 104}, {106, 122}, {122, 114}, {110, 120}, {146, 138}, {166, 128}, {154, 134}, {182, 148}, {110, 112}, {86, 124}, {102, 132}, {70, 116}, {50, 126}, {66, 134}, {38, 120}, {54, 112}, {30, 100}};
    /** First action of each sprite: floors 1/3 and 2/4 (release), odd and even floors (build). */
    public static int[][] releaseActions13 = {{5}, {1}, {5}, {1}, {5}, {3}, {5}, {7}, {1}, {3}, {5}, {7}, {1}, {1}, {5}};
    public static int[][] releaseActions24 = {{1}, {5}, {7}, {3}, {1}, {7}, {1}, {7}, {1}, {3}, {5}, {5}, {7}, {1}, {3}};
    public static int[][] startActionsOdd = {{5}, {1}, {5}, {1}, {5}, {3}, {5}, {7}, {1}, {3}, {5}, {7}, {1}, {1}, {5}};
    public static int[][] startActionsEven = {{1}, {5}, {7}, {3}, {1}, {7}, {1}, {7}, {1}, {3}, {5}, {5}, {7}, {1}, {3}};

    // Templates: counters 0..5 (kind 0), fixed art (kind -1), staff 0..4 and customers 5..14.
    private static final int[][] OBJECTS_0 = {{0, 10, 80, 0, 0, 0}, {1, 54, 70, 0, 0, 0}, {2, 98, 62, 0, 0, 0}, {3, 142, 70, 0, 0, 0}, {4, 186, 80, 0, 0, 0}, {5, 224, 92, 0, 0, 0}, {6, 4, 190, -1, 0, 0}, {7, 206, 190, -1, 0, 0}, {8, 4, 130, -1, 0, 0}, {9, 226, 160, -1, 0, 0},
        {0, 76, 102, 1, 0, 0}, {0, 188, 146, 1, 1, 0}, {0, 44, 118, 1, 2, 0}, {0, 128, 112, 1, 3, 0}, {0, 92, 122, 1, 4, 0}, {0, 152, 136, 1, 5, 0}, {0, 92, 122, 1, 6, 0}, {0, 44, 118, 1, 7, 0}, {0, 76, 102, 1, 8, 0}, {0, 172, 126, 1, 9, 0}, {0, 108, 130, 1, 10, 0}, {0, 60, 110, 1, 11, 0}, {0, 112, 120, 1, 12, 0}, {0, 160, 132, 1, 13, 0}, {0, 76, 114, 1, 14, 0}};
    private static final int[][] OBJECTS_13 = {{0, 10, 80, 0, 0, 0}, {1, 54, 70, 0, 0, 0}, {2, 98, 62, 0, 0, 0}, {3, 142, 70, 0, 0, 0}, {4, 186, 80, 0, 0, 0}, {5, 186, 94, 0, 0, 0}, {6, 4, 190, -1, 0, 0}, {7, 206, 190, -1, 0, 0},
        {0, 98, 102, 1, 0, 0}, {0, 118, 128, 1, 1, 0}, {0, 150, 144, 1, 2, 0}, {0, 118, 112, 1, 3, 0}, {0, 134, 152, 1, 4, 0}, {0, 134, 120, 1, 5, 0}, {0, 134, 152, 1, 6, 0}, {0, 82, 110, 1, 7, 0}, {0, 118, 112, 1, 8, 0}, {0, 130, 134, 1, 9, 0}, {0, 150, 144, 1, 10, 0}, {0, 118, 112, 1, 11, 0}, {0, 118, 128, 1, 12, 0}, {0, 114, 142, 1, 13, 0}, {0, 98, 102, 1, 14, 0}};
    private static final int[][] OBJECTS_24 = {{0, 10, 80, 0, 0, 0}, {1, 54, 70, 0, 0, 0}, {2, 98, 62, 0, 0, 0}, {3, 142, 70, 0, 0, 0}, {4, 186, 80, 0, 0, 0}, {5, 224, 92, 0, 0, 0}, {6, 4, 190, -1, 0, 0}, {7, 206, 190, -1, 0, 0}, {8, 4, 130, -1, 0, 0}, {9, 226, 160, -1, 0, 0},
        {0, 70, 104, 1, 0, 0}, {0, 182, 148, 1, 1, 0}, {0, 38, 120, 1, 2, 0}, {0, 122, 114, 1, 3, 0}, {0, 86, 124, 1, 4, 0}, {0, 146, 138, 1, 5, 0}, {0, 86, 124, 1, 6, 0}, {0, 38, 120, 1, 7, 0}, {0, 70, 104, 1, 8, 0}, {0, 166, 128, 1, 9, 0}, {0, 102, 132, 1, 10, 0}, {0, 54, 112, 1, 11, 0}, {0, 106, 122, 1, 12, 0}, {0, 154, 134, 1, 13, 0}, {0, 70, 116, 1, 14, 0}};
    private static final int[][] STATES_EVEN = {{1, 3, 1}, {5, 10, 5}, {7, 17, 7}, {3, 5, 3}, {1, 12, 1}, {7, 7, 7}, {1, 12, 1}, {7, 17, 7}, {1, 3, 1}, {3, 8, 3}, {5, 13, 5}, {5, 18, 5}, {7, 4, 7}, {1, 9, 1}, {3, 14, 3}};
    private static final int[][] STATES_ODD = {{5, 3, 5}, {1, 10, 1}, {5, 0, 5}, {1, 7, 1}, {5, 14, 5}, {3, 9, 3}, {5, 14, 5}, {7, 2, 7}, {1, 7, 1}, {3, 12, 3}, {5, 0, 5}, {7, 5, 7}, {1, 10, 1}, {1, 15, 1}, {5, 3, 5}};

    // Starting prices (the price editor changes the live tables).
    private static final int[][] BASE_PRICES = {
        {200, 300, 300, 400, 500},
        {600, 700, 800, 900, 1000},
        {1200, 1300, 1500, 1600, 1800},
        {2000, 2200, 2400, 2600, 2800},
        {3000, 3300, 3600, 4000, 4500}
    };
    private static final int[][] BRAND_PRICES = {
        {400, 600, 600, 800, 1000},
        {1200, 1400, 1600, 1800, 2000},
        {2400, 2600, 3000, 3200, 3600},
        {4000, 4400, 4800, 5200, 5600},
        {6000, 6600, 7200, 8000, 9000}
    };
    public static final long[] ACTIVITY_DURATIONS = {60000L, 90000L, 120000L, 150000L, 180000L};
    // Rewards {money, popularity}.
    private static final int[][] AWARD_REWARDS = {
        {10000, 50}, {20000, 80}, {40000, 120}, {80000, 200}, {10000, 50},
        {5000, 30}, {15000, 60}, {30000, 100}, {10000, 60}, {20000, 100},
        {8000, 40}, {15000, 80}, {10000, 50}, {10000, 50}, {50000, 100},
        {200000, 300}, {1000000, 800}
    };
    private static final int[][] QUEST_REWARDS = {
        {3000, 20}, {5000, 30}, {8000, 40}, {5000, 30}, {10000, 50},
        {15000, 60}, {8000, 40}, {20000, 80}, {25000, 100}, {10000, 50},
        {30000, 120}, {40000, 150}, {15000, 60}, {50000, 200}, {8000, 40},
        {12000, 50}, {16000, 60}, {20000, 80}, {25000, 100}, {30000, 150},
        {50000, 300}
    };
    // Seasonal offers {cost, popularity}; the costs are also quoted in messages 23..26.
    private static final int[][] OFFERS = {{5000, 30}, {8000, 40}, {10000, 50}, {15000, 60}};

    // ---- texts ----

    /** Info panel texts; 6, 7, 10, 16 and 17 are rebuilt at run time. */
    public static String[] messages = {
        "该专柜已经引进了！",
        "资金不足！",
        "商品研发开始了！研发完成后商品可以卖出更高的价格。",
        "该商品正在研发中，请耐心等待。",
        "该商品已经研发完成了。",
        "请先引进该专柜！",
        "商品研发完成了！",
        "人气不足！",
        "宣传活动开始了！活动期间商场人气会不断上升。",
        "该活动正在进行中。",
        "宣传活动已结束，您可以重新安排活动！",
        "聘用成功！",
        "已经聘用了该员工。",
        "有一项限时服务已经到期。",
        "电视台邀请您参加名人访谈节目，是否参加？~按确定键参加，按右软键放弃。",
        "世纪商城新楼层的使用权拍卖会即将开始，是否参加？~按确定键参加，按右软键放弃。",
        "恭喜您获得了荣誉奖章！",
        "恭喜您完成了经营目标！",
        "由于没有聘用主管，员工工作出现疏漏，商场被罚款2000元！",
        "由于没有聘用主管，商场管理混乱，被罚款3000元！",
        "由于没有聘用主管，商场发生严重失误，被罚款5000元！",
        "由于没有聘用主管，商场发生重大事故，被罚款10000元！",
        "由于没有主管管理，员工们集体离职了！请重新聘用员工。",
        "春暖花开，是否花费5000元举办春季促销活动？~按确定键参加，按右软键放弃。",
        "五一黄金周到了，是否花费8000元举办假日特卖？~按确定键参加，按右软键放弃。",
        "国庆长假到了，是否花费10000元举办国庆大酬宾？~按确定键参加，按右软键放弃。",
        "年终岁末，是否花费15000元举办年终大促销？~按确定键参加，按右软键放弃。",
        "顾客们需要休息，请稍后再来交流吧。",
        "商场里出现了小偷和打架事件，人气正在下降！请尽快聘用保安。",
        "一年过去了！各楼层租金和专柜支出已经扣除，请查看年终统计。",
        "该楼层尚未开放，请参加拍卖会获得使用权。",
        "保安上岗了，小偷和闹事者都被赶走了！",
        "欢迎光临世纪商城！",
        "恭喜您获得了世纪商城2层的使用权！您可以通过地图前往新楼层。",
        "恭喜您获得了世纪商城3层的使用权！您可以通过地图前往新楼层。",
        "恭喜您获得了世纪商城4层的使用权！您可以通过地图前往新楼层。",
        "恭喜您获得了世纪商城5层的使用权！您可以通过地图前往新楼层。",
        "游戏已保存！"
    };

    /** Tutorial texts, one per step. */
    public static String[] tutorialTexts = {
        "欢迎来到世纪商城！您是这里的新经理，跟着提示一步步学习经营吧！",
        "打开菜单，选择“专柜引进”，引进一个专柜。",
        "专柜引进成功！接下来选择“价格调整”，调整商品的价格。",
        "左右键调整价格，价格越高顾客接受度越低，调整好后按确定键。",
        "接下来选择“人员聘用”，为商场聘用员工。",
        "选择一名员工并聘用。清洁工可以提高顾客满意度。",
        "聘用成功！接下来选择“宣传活动”。",
        "选择一项宣传活动并举办，活动期间商场人气会上升。",
        "接下来选择“商品研发”。",
        "为已引进的专柜研发自有品牌商品，研发完成后价格更高。",
        "接下来选择“任务目标”，看看您的经营目标。",
        "完成经营目标可以获得金钱和人气奖励。",
        "接下来选择“荣誉柜”，看看可以获得的荣誉奖章。",
        "达成条件就能获得荣誉奖章和丰厚的奖励。",
        "新手引导结束了，祝您生意兴隆！",
        "请按照提示选择正确的项目。"
    };

    /** Help pages, one per HelpCanvas topic. */
    public static String[] helpTexts = {
        "您是世纪商城的经理。引进专柜、聘用员工、举办宣传活动，赚取资金，提升人气，逐步获得全部5层楼的使用权。资金为负时商场就会倒闭。",
        "每层楼有5个专柜。引进专柜需要资金和足够的人气。已引进的专柜会定时带来收入，每年年底需要支付专柜支出。",
        "可以调整已引进专柜的商品价格。价格越高，顾客接受度越低，收入也越不稳定。推荐使用默认价格。",
        "清洁工提高顾客满意度；保安防止小偷与打架事件；主管避免罚款和员工离职；迎宾提升商场人气。",
        "举办宣传活动需要资金，活动期间人气会持续上升。活动结束后可以重新安排。",
        "为已引进的专柜研发自有品牌商品。研发需要资金和几个月的时间，完成后商品价格更高。",
        "共有21项经营目标，完成后可以获得金钱和人气奖励。",
        "共有17枚荣誉奖章，达成条件即可获得，并有金钱和人气奖励。",
        "与顾客交流，向他们推销商品，赚取额外资金。每两分钟可以进行一次。",
        "每年4月举行新楼层使用权拍卖会，出价最高就能获得新楼层。",
        "每年7月电视台会邀请您参加名人访谈，回答得好可以提升知名度。",
        "每年12月进行年终统计，显示全年的收入、支出和利润。"
    };

    /** Counter names. */
    public static String[][] counterNames = {
        {"化妆品专柜", "珠宝首饰专柜", "名表专柜", "箱包专柜", "女鞋专柜"},
        {"T恤专柜", "内衣专柜", "时装专柜", "皮鞋专柜", "西装专柜"},
        {"运动服饰专柜", "童装专柜", "玩具专柜", "图书音像专柜", "体育器材专柜"},
        {"手机专柜", "照相机专柜", "电脑专柜", "摄像机专柜", "笔记本电脑专柜"},
        {"家用电器专柜", "家具专柜", "厨具专柜", "床上用品专柜", "灯饰专柜"}
    };
    /** Own-brand product names. */
    public static String[][] researchNames = {
        {"世纪牌化妆品", "世纪牌首饰", "世纪牌手表", "世纪牌箱包", "世纪牌女鞋"},
        {"世纪牌T恤", "世纪牌内衣", "世纪牌时装", "世纪牌皮鞋", "世纪牌西装"},
        {"世纪牌运动服", "世纪牌童装", "世纪牌玩具", "世纪牌图书", "世纪牌球拍"},
        {"世纪牌手机", "世纪牌相机", "世纪牌电脑", "世纪牌摄像机", "世纪牌笔记本"},
        {"世纪牌电视", "世纪牌沙发", "世纪牌炒锅", "世纪牌被褥", "世纪牌台灯"}
    };
    /** Counter descriptions. */
    public static String[][] descriptions = {
        {"经营护肤和彩妆产品，深受女性顾客的喜爱。",
         "金银珠宝，璀璨夺目，是送礼的好选择。",
         "各式名表，精工细作，彰显身份。",
         "时尚箱包，出行购物两相宜。",
         "各款女鞋，舒适又漂亮。"},
        {"休闲T恤，款式多样，价格实惠。",
         "舒适贴身的内衣，顾客必不可少。",
         "当季流行时装，引领时尚潮流。",
         "真皮皮鞋，做工考究，经久耐穿。",
         "正装西服，商务人士的首选。"},
        {"运动服饰，让顾客健康又有活力。",
         "可爱童装，家长们最爱光顾。",
         "好玩的玩具，小朋友们的乐园。",
         "图书和音像制品，丰富顾客的生活。",
         "球拍、球类和健身器材应有尽有。"},
        {"最新款手机，年轻人的最爱。",
         "数码相机，记录生活的美好瞬间。",
         "台式电脑，办公娱乐两不误。",
         "摄像机，留住每一段精彩。",
         "轻薄的笔记本电脑，随时随地办公。"},
        {"电视、冰箱、洗衣机，家电一站购齐。",
         "沙发、床和衣柜，打造温馨的家。",
         "锅碗瓢盆，厨房用品样样齐全。",
         "柔软的床上用品，让顾客一夜好梦。",
         "各式灯饰，点亮美好生活。"}
    };

    /** Staff ticker texts. */
    public static String[] staffTexts = {
        "清洁工：保持商场干净整洁，提高顾客满意度。",
        "保安：防止小偷与群殴事件发生。",
        "主管：管理员工，避免商场被罚款。",
        "迎宾：两位迎宾热情迎客，提升商场人气。"
    };
    /** Publicity activity names. */
    public static String[] activityNames = {"派发传单", "报纸广告", "电视广告", "打折促销", "明星代言"};

    /** Honour medal names. */
    public static String[] awardTitles = {
        "二楼开业奖", "三楼开业奖", "四楼开业奖", "五楼开业奖", "研发新星",
        "人气小店", "人气商场", "人气之王", "满意服务奖", "商界精英",
        "平安商场", "宣传大师", "销售能手", "名流之选", "百万富翁",
        "千万富翁", "亿万富翁"
    };
    /** Honour conditions. */
    public static String[] awardConditions = {
        "获得世纪商城2层的使用权。",
        "获得世纪商城3层的使用权。",
        "获得世纪商城4层的使用权。",
        "获得世纪商城5层的使用权。",
        "首次研发成功自有品牌商品。",
        "商场人气达到300。",
        "商场人气达到900。",
        "商场人气达到1500。",
        "顾客满意度连续3分钟保持在90%以上。",
        "商场等级达到8级。",
        "商场连续3分钟没有小偷和打架事件。",
        "同时举办全部5项宣传活动。",
        "交流小游戏中一次销售额达到15000元。",
        "名人访谈中得分达到50分。",
        "一年的总收入达到100万元。",
        "一年的总收入达到1000万元。",
        "一年的总收入达到1亿元。"
    };

    /** Goal names (list of panel 2). */
    public static String[] goalNames = {
        "人气200", "一楼满铺", "拿下二楼", "人气400", "二楼满铺", "拿下三楼",
        "人气600", "三楼满铺", "拿下四楼", "人气800", "四楼满铺", "拿下五楼",
        "人气1000", "五楼满铺", "一楼研发", "二楼研发", "三楼研发", "四楼研发",
        "五楼研发", "人气1500", "经营大师"
    };
    /** Goal conditions (ticker of panel 2). */
    public static String[] goalConditions = {
        "商场人气达到200",
        "一楼的5个专柜全部引进",
        "获得2层的使用权",
        "商场人气达到400",
        "二楼的5个专柜全部引进",
        "获得3层的使用权",
        "商场人气达到600",
        "三楼的5个专柜全部引进",
        "获得4层的使用权",
        "商场人气达到800",
        "四楼的5个专柜全部引进",
        "获得5层的使用权",
        "商场人气达到1000",
        "五楼的5个专柜全部引进",
        "一楼研发出自有品牌商品",
        "二楼研发出自有品牌商品",
        "三楼研发出自有品牌商品",
        "四楼研发出自有品牌商品",
        "五楼研发出自有品牌商品",
        "商场人气达到1500",
        "获得全部17枚荣誉奖章"
    };

    // ---- save record only (written and read back by saveState/loadState) ----

    public static int version = 1;

    /** Sets up the font and starts a new game. */
    public GameData() {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        lineHeight = font.getHeight();
        resetGame();
    }

    /** Puts every changing value back to its new-game state. Settings and texts stay. */
    public static void resetGame() {
        long now = System.currentTimeMillis();

        coins = 30000;
        popularity = 20;
        happiness = 60;
        monthIndex = 0;
        yearCount = 0;
        displayedCoins = 0;
        displayedPopularity = 0;
        displayedHappiness = 0;
        currentLevel = 0;
        auctionFloor = 2;

        finished = false;
        paused = false;
        incomeEnabled = true;
        skipIncomeUpdate = false;
        thiefAlarm = false;
        interviewInvited = false;
        auctionInvited = false;
        miniGame = 0;
        counterBought = false;
        firstBuildTime = 0L;
        lastSalesTalkTime = 0L;
        monthStartTime = now;
        lastIncomeTime = now;

        tutorialOn = true;
        tutorialStep = 0;

        score = 0;
        growth = 0;
        progress = 0;
        level = 0;
        happyStartTime = 0L;
        safeStartTime = 0L;

        bidStep = 5000;
        startingBid = 5000;
        bestSalesCash = 0;
        bestInterviewScore = 0;

        greeterHires = 0;
        hireCounts = new int[2];
        statistics = new int[11];

        fill(counterState, -1);
        fill(researchState, -1);
        fill(spriteShown, -1);
        fill(serviceStates, -1);
        productPrices = copy(BASE_PRICES);
        brandPrices = copy(BRAND_PRICES);
        fill(acceptance, 100);
        researchStartTimes = new long[5][5];
        researchProgress = new int[5][5];
        hireTimes = new long[5][2];
        serviceDurations = new long[5][1];
        serviceStartTimes = new long[5];
        for (int i = 0; i < 5; i++) {
            activityState[i] = -1;
            activityStartTimes[i] = 0L;
            activityDurations[i] = ACTIVITY_DURATIONS[i];
            serviceEndingSoon[i] = false;
            unlocked[i] = false;
            shopClosed[i] = false;
        }

        for (int k = 0; k < seasonalOffers.length; k++) {
            seasonalOffers[k][0] = -1;
            seasonalOffers[k][1] = OFFERS[k][0];
            seasonalOffers[k][2] = OFFERS[k][1];
        }
        tiers(oversightFines, new int[] {100, 200, 300});
        tiers(disorderFines, new int[] {400, 550, 700});
        tiers(mistakeFines, new int[] {850, 1000, 1200});
        tiers(accidentFines, new int[] {1400, 1600});
        staffWalkOut[0] = -1;
        staffWalkOut[1] = 0;
        for (int i = 0; i < newFloorShown.length; i++) {
            newFloorShown[i] = -1;
        }
        for (int k = 0; k < awardState.length; k++) {
            awardState[k][0] = -1;
            awardState[k][1] = AWARD_REWARDS[k][0];
            awardState[k][2] = AWARD_REWARDS[k][1];
        }
        for (int n = 0; n < quests.length; n++) {
            quests[n][0] = -1;
            quests[n][1] = QUEST_REWARDS[n][0];
            quests[n][2] = QUEST_REWARDS[n][1];
        }
        fill(rewardPairs, -1);

        stage0Objects = copy(OBJECTS_0);
        stage1Objects = copy(OBJECTS_13);
        stage2Objects = copy(OBJECTS_24);
        stage3Objects = copy(OBJECTS_13);
        stage4Objects = copy(OBJECTS_24);
        stage0SpriteStates = copy(STATES_EVEN);
        stage1SpriteStates = copy(STATES_ODD);
        stage2SpriteStates = copy(STATES_EVEN);
        stage3SpriteStates = copy(STATES_ODD);
        stage4SpriteStates = copy(STATES_EVEN);
        spriteTimers = new long[15][2];
    }

    private static int[][] copy(int[][] src) {
        int[][] dst = new int[src.length][];
        for (int i = 0; i < src.length; i++) {
            dst[i] = new int[src[i].length];
            System.arraycopy(src[i], 0, dst[i], 0, src[i].length);
        }
        return dst;
    }

    private static void fill(int[][] table, int value) {
        for (int i = 0; i < table.length; i++) {
            for (int j = 0; j < table[i].length; j++) {
                table[i][j] = value;
            }
        }
    }

    private static void fill(int[][][] table, int value) {
        for (int i = 0; i < table.length; i++) {
            fill(table[i], value);
        }
    }

    // {-1 pending, threshold} rows.
    private static void tiers(int[][] table, int[] thresholds) {
        for (int k = 0; k < table.length; k++) {
            table[k][0] = -1;
            table[k][1] = thresholds[k];
        }
    }
}
