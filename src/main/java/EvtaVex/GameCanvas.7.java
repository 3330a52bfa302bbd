package EvtaVex;
import java.util.Random;

import javax.microedition.lcdui.Canvas;

import unnamed.GameRenderer;

/**
 * Holds the per-tick game logic that turns elapsed time and transitionTick into money, coins,
 * months and event panels.
 */
public final class GameCanvas extends Canvas {
    private MyMIDlet midlet;

    private Random random;

    private int screenMode;

    private int transitionTick;

    private int menuIndex;

    private int menuOffset;

    private boolean tutorialComplete;

    private int focusedRoom;

    // 0 until the year-end report has been shown for the current year
    private int yearReportState;

    /**
     * One row per levelIndex. Columns 1..3 are progress thresholds, and updateIncome overwrites
     * column 0 with a tier. For example, on level 0 with progress 50, 31 <= 50 < 71 gives 4.
     */
    private int[][] roomSchedule = {
        {1, 31, 71, 101},
        {1, 151, 181, 251},
        {1, 301, 341, 401},
        {1, 421, 471, 511},
        {1, 521, 581, 701}
    };

    private int incomeInterval;

    // grows every 20 seconds while the timer runs, raising the money drain
    private int penaltyLevel = -1;

    private long top;

    private int cameraX;
    private int cameraY;

    /**
     * Picks the level tier and the income interval from progress, then, once incomeInterval has
     * elapsed, pays every built slot. Everything here is skipped while incomeEnabled is false,
     * except the tier update.
     */
    private void updateIncome() {
        if (GameData.progress < roomSchedule[GameData.levelIndex][1]) {
            roomSchedule[GameData.levelIndex][0] = 2;
        } else if (GameData.progress < roomSchedule[GameData.levelIndex][2]) {
            roomSchedule[GameData.levelIndex][0] = 4;
        } else if (GameData.progress < roomSchedule[GameData.levelIndex][3]) {
            roomSchedule[GameData.levelIndex][0] = 7;
        } else {
            roomSchedule[GameData.levelIndex][0] = 10;
        }

        if (GameData.incomeEnabled) {
            // For example, progress 300 falls under 401 and gives 9000 ms.
            if (GameData.progress < 51) {
                incomeInterval = 10000;
            } else if (GameData.progress < 201) {
                incomeInterval = 10000;
            } else if (GameData.progress < 401) {
                incomeInterval = 9000;
            } else if (GameData.progress < 701) {
                incomeInterval = 9000;
            } else if (GameData.progress < 1001) {
                incomeInterval = 8000;
            } else if (GameData.progress < 1501) {
                incomeInterval = 8000;
            } else {
                incomeInterval = 7000;
            }


            // Low phases drain money and higher phases add to it, each every N ticks of
            // transitionTick. The drains only run while money exceeds the amount taken, so they
            // never take it below 1. The additions test the cap before adding, so money can pass
            // 99999999 by up to 3.
            if (GameData.phase < 21) {
                if (transitionTick % 45 == 0 && GameData.money > 3) {
                    GameData.money = GameData.money - 3;
                }
            } else if (GameData.phase < 31) {
                if (transitionTick % 70 == 0 && GameData.money > 2) {
                    GameData.money = GameData.money - 2;
                }
            } else if (GameData.phase < 51) {
                if (transitionTick % 125 == 0 && GameData.money < 99999999) {
                    GameData.money = GameData.money + 1;
                }
            } else if (GameData.phase < 71) {
                if (transitionTick % 95 == 0 && GameData.money < 99999999) {
                    GameData.money = GameData.money + 1;
                }
            } else if (GameData.phase < 91) {
                if (transitionTick % 70 == 0 && GameData.money < 99999999) {
                    GameData.money = GameData.money + 2;
                }
            } else {
                if (transitionTick % 45 == 0 && GameData.money < 99999999) {
                    GameData.money = GameData.money + 3;
                }
            }


            if (System.currentTimeMillis() - GameData.lastIncomeTime >= incomeInterval) {
                for (int floor = 0; floor < GameData.buildingGrid.length; floor++) {
                    for (int slot = 0; slot < GameData.buildingGrid[floor].length; slot++) {

                        if (GameData.buildingGrid[floor][slot] > -1) {

                            // A slot type below 1 pays baseIncome, and any other type pays
                            // altIncome.
                            if (GameData.slotTypes[floor][slot] < 1) {

                                if (GameData.chance[floor][slot] == 100) {
                                    // The cap is tested before the add, so coins can end above
                                    // 999999999 by up to one slot's income.
                                    if (GameData.coins < 999999999) {
                                        GameData.coins += GameData.baseIncome[floor][slot];
                                        GameData.statistics[9] += GameData.baseIncome[floor][slot];
                                    }
                                } else {
                                    // (random.nextInt() >>> 1) clears the sign bit, so % 100
                                    // yields 0..99 and the slot pays in chance out of 100 draws.
                                    // For example, a chance of 30 pays on 30 of the 100 values.
                                    // The chance == 100 branch pays without drawing from random.
                                    if ((random.nextInt() >>> 1) % 100 < GameData.chance[floor][slot]
                                            && GameData.coins < 999999999) {
                                        GameData.coins += GameData.baseIncome[floor][slot];
                                        GameData.statistics[9] += GameData.baseIncome[floor][slot];
                                    }
                                }
                            } else {
                                if (GameData.chance[floor][slot] == 100) {
                                    if (GameData.coins < 999999999) {
                                        GameData.coins += GameData.altIncome[floor][slot];
                                        GameData.statistics[9] += GameData.altIncome[floor][slot];
                                    }
                                } else {
                                    if ((random.nextInt() >>> 1) % 100 < GameData.chance[floor][slot]
                                            && GameData.coins < 999999999) {
                                        GameData.coins += GameData.altIncome[floor][slot];
                                        GameData.statistics[9] += GameData.altIncome[floor][slot];
                                    }
                                }
                            }
                        }
                    }
                }

                // The timer restarts from now, not from the due time, and at most one payout
                // happens per call. Time that passes beyond incomeInterval is never paid for.
                GameData.lastIncomeTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Called per tick. It advances the month every 60 s and runs the timed events, panels, drains
     * and incomes in a fixed order.
     */
    private void updateEvents() {
        if (System.currentTimeMillis() - GameData.lastEventTime >= 60000) {
            if (GameData.monthIndex < 12) {
                GameData.monthIndex = GameData.monthIndex + 1;
                if (GameData.monthIndex == 1) {
                    midlet.music.stop();
                    midlet.music.load("chuntian");
                    midlet.music.play();
                } else if (GameData.monthIndex == 5) {
                    midlet.music.stop();
                    midlet.music.load("qiutian");
                    midlet.music.play();
                } else if (GameData.monthIndex == 9) {
                    midlet.music.stop();
                    midlet.music.load("dongtian");
                    midlet.music.play();
                }
                GameData.lastEventTime = System.currentTimeMillis();
            } else {
                // Going from month 12 back to 1 takes this branch, so the month-1 music is not
                // reloaded here. Clearing yearReportState lets the year report show again next
                // month 12.
                GameData.yearCount = GameData.yearCount + 1;
                GameData.monthIndex = 1;

                yearReportState = 0;
                GameData.lastEventTime = System.currentTimeMillis();
            }
        }


        // Each panel check below first tests panelOpen, so at most one panel opens per call. A
        // check that is skipped waits for a later call, which makes the order of these blocks
        // their priority.
        if (!GameRenderer.panelOpen) {
            if (GameData.roomCount > 2) {
                // This fires once per room count. For example, roomCount 4 uses flag index 1 and
                // panel 34.
                if (GameData.awardFlags[GameData.roomCount - 3] < 0) {
                    GameData.awardFlags[GameData.roomCount - 3] = 0;
                    GameRenderer.panelOpen = true;
                    GameRenderer.selectedIndex = 32 + GameData.roomCount - 2;
                }
            }
        }


        // Mood rises 2 per 80 ticks up to 100 while roomGrid[0][0] is built. Otherwise it falls 1
        // per 80 ticks with no lower limit.
        if (GameData.roomGrid[0][0] > -1) {
            if (GameData.phase < 100) {
                if (transitionTick % 80 == 0) {
                    GameData.mood = GameData.mood + 2;
                    if (GameData.mood > 100) {
                        GameData.mood = 100;
                    }
                }
            }
        } else {
            if (GameData.phase > 0) {
                if (transitionTick % 80 == 0) {
                    GameData.mood = GameData.mood - 1;
                }
            }
        }


        // A value of 0 in top means no start time. It is stamped once, when roomGrid[0][1] first
        // becomes nonzero, and cleared whenever that cell is 0 again.
        if (GameData.roomGrid[0][1] == 0) {
            top = 0;
        } else {
            if (top == 0) {
                top = System.currentTimeMillis();
            }
        }

        if (GameData.timerRunning) {
            if (top != 0) {
                if (penaltyLevel < 2) {
                    // Each step restarts top. Level 0 is reached after 20 s, level 1 after 40 s,
                    // and level 2 after 60 s.
                    if (System.currentTimeMillis() - top >= 20000) {
                        top = System.currentTimeMillis();
                        penaltyLevel += 1;
                    }
                }

                if (transitionTick % 25 == 0) {
                    if (penaltyLevel == 0) {
                        if (GameData.money > 0) {
                            GameData.money = GameData.money - 1;
                        }
                    } else if (penaltyLevel == 1) {
                        if (GameData.money > 1) {
                            GameData.money = GameData.money - 2;
                        }
                    } else if (penaltyLevel == 2) {
                        // At level 2, money that cannot cover the full 3 is set to 0 instead.
                        if (GameData.money > 2) {
                            GameData.money = GameData.money - 3;
                        } else {
                            GameData.money = 0;
                        }
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 7) {
                // cameraX latches the month-7 event so it fires once per month 7. The latch is
                // cleared in any other month, but only in calls where no panel is open.
                if (cameraX == 0) {
                    GameData.fireEvent = true;

                    GameRenderer.panelOpen = true;
                    GameRenderer.selectedIndex = 14;
                    cameraX = 1;
                }
            } else {
                if (GameData.monthIndex != 7) {
                    cameraX = 0;
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 4) {
                if (cameraY == 0) {
                    // With 6 or more rooms the latch is left unset, so the check repeats on every
                    // call during month 4 without firing.
                    if (GameData.roomCount < 6) {
                        GameData.alarmEvent = true;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 15;
                        cameraY = 1;
                    }
                }
            } else {
                if (GameData.monthIndex != 4) {
                    cameraY = 0;
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            // The timer starts once 60 s have passed since top was stamped. It does not start
            // while a panel is open.
            if (!GameData.timerRunning && top != 0) {
                if (System.currentTimeMillis() - top >= 60000) {
                    GameData.timerRunning = true;
                    GameRenderer.panelOpen = true;
                    GameRenderer.selectedIndex = 28;
                }
            }
        }


        // For eventStates, -1 means not yet shown and 0 means shown. Entering a season month
        // resets the other seasons' entries, so they can show again in their own months.
        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 3) {

                if (GameData.eventStates[1][0] > 0) {
                    GameData.eventStates[1][0] = -1;
                    GameData.eventStates[2][0] = -1;
                    GameData.eventStates[3][0] = -1;
                    GameRenderer.panelOpen = false;
                }


                if (GameData.eventStates[0][0] == -1) {
                    GameData.eventStates[0][0] = 0;
                    GameRenderer.panelOpen = true;
                    GameRenderer.selectedIndex = 23;
                    focusedRoom = 0;
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 5) {

                if (GameData.eventStates[0][0] > 0) {
                    GameData.eventStates[0][0] = -1;
                    GameData.eventStates[2][0] = -1;
                    GameData.eventStates[3][0] = -1;
                    GameRenderer.panelOpen = false;
                }


                if (GameData.eventStates[1][0] == -1) {
                    GameData.eventStates[1][0] = 0;
                    GameRenderer.panelOpen = true;
                    GameRenderer.selectedIndex = 24;
                    focusedRoom = 1;
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 10) {

                if (GameData.eventStates[0][0] > 0) {
                    GameData.eventStates[0][0] = -1;
                    GameData.eventStates[1][0] = -1;
                    GameData.eventStates[3][0] = -1;
                    GameRenderer.panelOpen = false;
                }


                if (GameData.eventStates[2][0] == -1) {
                    GameData.eventStates[2][0] = 0;
                    GameRenderer.panelOpen = true;
                    GameRenderer.selectedIndex = 25;
                    focusedRoom = 2;
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 12) {

                if (GameData.eventStates[0][0] > 0) {
                    GameData.eventStates[0][0] = -1;
                    GameData.eventStates[1][0] = -1;
                    GameData.eventStates[2][0] = -1;
                    GameRenderer.panelOpen = false;
                }


                if (GameData.eventStates[3][0] == -1) {
                    GameData.eventStates[3][0] = 0;
                    GameRenderer.panelOpen = true;
                    GameRenderer.selectedIndex = 26;
                    focusedRoom = 3;
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            // Reward, card, tile and enemy tiers share one pattern. Column 0 is negative while
            // pending, and column 1 is the progress threshold. Reaching a tier also marks every
            // lower tier as done, so a skipped lower tier never fires later.
            if (GameData.rewardSlots[0][0] < 0) {
                if (GameData.progress >= GameData.rewardSlots[0][1]) {
                    GameData.rewardSlots[0][0] = 0;
                    // When roomGrid[0][2] is not negative, the tier is consumed without a charge
                    // or a panel. Coins have no floor here and can go negative.
                    if (GameData.roomGrid[0][2] < 0) {
                        GameData.coins -= 2000;
                        // statistics[8] is the total spent, and year-end uses it as statistics[10]
                        // = statistics[9] - statistics[8].
                        GameData.statistics[7] += 2000;
                        GameData.statistics[8] += 2000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 18;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.rewardSlots[1][0] < 0) {
                if (GameData.progress >= GameData.rewardSlots[1][1]) {
                    GameData.rewardSlots[0][0] = 0;
                    GameData.rewardSlots[1][0] = 0;
                    if (GameData.roomGrid[0][2] < 0) {
                        GameData.coins -= 2000;
                        GameData.statistics[7] += 2000;
                        GameData.statistics[8] += 2000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 18;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.rewardSlots[2][0] < 0) {
                if (GameData.progress >= GameData.rewardSlots[2][1]) {
                    GameData.rewardSlots[0][0] = 0;
                    GameData.rewardSlots[1][0] = 0;
                    GameData.rewardSlots[2][0] = 0;
                    if (GameData.roomGrid[0][2] < 0) {
                        GameData.coins -= 2000;
                        GameData.statistics[7] += 2000;
                        GameData.statistics[8] += 2000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 18;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.cardSlots[0][0] < 0) {
                if (GameData.progress >= GameData.cardSlots[0][1]) {
                    GameData.cardSlots[0][0] = 0;
                    if (GameData.roomGrid[0][2] < 0) {
                        GameData.coins -= 3000;
                        GameData.statistics[7] += 3000;
                        GameData.statistics[8] += 3000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 19;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.cardSlots[1][0] < 0) {
                if (GameData.progress >= GameData.cardSlots[1][1]) {
                    GameData.cardSlots[0][0] = 0;
                    GameData.cardSlots[1][0] = 0;
                    if (GameData.roomGrid[0][2] < 0) {
                        GameData.coins -= 3000;
                        GameData.statistics[7] += 3000;
                        GameData.statistics[8] += 3000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 19;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.cardSlots[2][0] < 0) {
                if (GameData.progress >= GameData.cardSlots[2][1]) {
                    GameData.cardSlots[0][0] = 0;
                    GameData.cardSlots[1][0] = 0;
                    GameData.cardSlots[2][0] = 0;
                    if (GameData.roomGrid[0][2] < 0) {
                        GameData.coins -= 3000;
                        GameData.statistics[7] += 3000;
                        GameData.statistics[8] += 3000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 19;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.tileSlots[0][0] < 0) {
                if (GameData.progress >= GameData.tileSlots[0][1]) {
                    GameData.tileSlots[0][0] = 0;
                    if (GameData.roomGrid[0][2] < 0) {
                        GameData.coins -= 5000;
                        GameData.statistics[7] += 5000;
                        GameData.statistics[8] += 5000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 20;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.tileSlots[1][0] < 0) {
                if (GameData.progress >= GameData.tileSlots[1][1]) {
                    GameData.tileSlots[0][0] = 0;
                    GameData.tileSlots[1][0] = 0;
                    if (GameData.roomGrid[0][2] < 0) {
                        GameData.coins -= 5000;
                        GameData.statistics[7] += 5000;
                        GameData.statistics[8] += 5000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 20;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.tileSlots[2][0] < 0) {
                if (GameData.progress >= GameData.tileSlots[2][1]) {
                    GameData.tileSlots[0][0] = 0;
                    GameData.tileSlots[1][0] = 0;
                    GameData.tileSlots[2][0] = 0;
                    if (GameData.roomGrid[0][2] < 0) {
                        GameData.coins -= 5000;
                        GameData.statistics[7] += 5000;
                        GameData.statistics[8] += 5000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 20;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.enemySlots[0][0] < 0) {
                if (GameData.progress >= GameData.enemySlots[0][1]) {
                    GameData.enemySlots[0][0] = 0;
                    if (GameData.roomGrid[0][2] < 0) {
                        GameData.coins -= 10000;
                        GameData.statistics[7] += 10000;
                        GameData.statistics[8] += 10000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 21;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.enemySlots[1][0] < 0) {
                if (GameData.progress >= GameData.enemySlots[1][1]) {
                    GameData.enemySlots[0][0] = 0;
                    GameData.enemySlots[1][0] = 0;
                    if (GameData.roomGrid[0][2] < 0) {
                        GameData.coins -= 10000;
                        GameData.statistics[7] += 10000;
                        GameData.statistics[8] += 10000;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 21;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.bonusState[0] < 0) {
                if (GameData.bonusState[1] > 1) {
                    GameData.bonusState[0] = 0;
                    if (GameData.roomGrid[0][2] < 0) {
                        // The loop runs to unlocked.length, so every roomGrid row and slotTimes
                        // must have at least that many slots. Any slot whose row-0 cell is 0 is
                        // emptied on every floor and locked again.
                        for (int slot = 0; slot < GameData.unlocked.length; slot++) {
                            if (GameData.roomGrid[0][slot] == 0) {

                                for (int floor = 0; floor < GameData.roomGrid.length; floor++) {
                                    GameData.roomGrid[floor][slot] = -1;
                                }


                                // Emptying slot 1 clears top, which stops the penalty drain and
                                // keeps the timer from starting.
                                if (slot == 1) {
                                    top = 0;
                                }

                                GameData.slotTimes[slot][0] = 0;
                                GameData.unlocked[slot] = false;
                            }
                        }
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 22;
                    }
                }
            }
        }


        // Each block rechecks panelOpen, so a panel opened earlier in this call skips this income
        // for this tick. The amounts per 100 ticks are 3, 4, 5, 6 and 6 by factory, and 3 for
        // roomGrid[0][3].
        if (!GameRenderer.panelOpen) {
            if (GameData.factoryState[0] > -1) {
                if (GameData.money < 99999999) {
                    if (transitionTick % 100 == 0) {
                        GameData.money = GameData.money + 3;
                    }
                }
            }
        }

        if (!GameRenderer.panelOpen) {
            if (GameData.factoryState[1] > -1) {
                if (GameData.money < 99999999) {
                    if (transitionTick % 100 == 0) {
                        GameData.money = GameData.money + 4;
                    }
                }
            }
        }

        if (!GameRenderer.panelOpen) {
            if (GameData.factoryState[2] > -1) {
                if (GameData.money < 99999999) {
                    if (transitionTick % 100 == 0) {
                        GameData.money = GameData.money + 5;
                    }
                }
            }
        }

        if (!GameRenderer.panelOpen) {
            if (GameData.factoryState[3] > -1) {
                if (GameData.money < 99999999) {
                    if (transitionTick % 100 == 0) {
                        GameData.money = GameData.money + 6;
                    }
                }
            }
        }

        if (!GameRenderer.panelOpen) {
            if (GameData.factoryState[4] > -1) {
                if (GameData.money < 99999999) {
                    if (transitionTick % 100 == 0) {
                        GameData.money = GameData.money + 6;
                    }
                }
            }
        }

        if (!GameRenderer.panelOpen) {
            if (GameData.roomGrid[0][3] > -1) {
                if (GameData.money < 99999999) {
                    if (transitionTick % 100 == 0) {
                        GameData.money = GameData.money + 3;
                    }
                }
            }
        }


        if (!GameRenderer.panelOpen) {
            if (GameData.monthIndex == 12) {
                // This runs once per year, at the first call in month 12 with no panel open.
                if (yearReportState == 0) {
                    tutorialComplete = true;
                    yearReportState = 1;
                    GameRenderer.panelOpen = true;
                    GameRenderer.selectedIndex = 29;


                    // Only the first roomCount - 1 room incomes are summed, at most 5. For
                    // example, roomCount 4 adds roomIncome[0..2].
                    for (int rooms = 0; rooms < GameData.roomCount - 1; rooms++) {
                        if (rooms < 5) {
                            // statistics[1] and statistics[3] are added to, not set, so whatever
                            // they held before is included in the charge.
                            GameData.statistics[1] += GameData.roomIncome[rooms];
                        }
                    }


                    GameData.statistics[8] += GameData.statistics[1];
                    GameData.coins -= GameData.statistics[1];


                    for (int floor = 0; floor < GameData.buildingGrid.length; floor++) {
                        for (int slot = 0; slot < GameData.buildingGrid[floor].length; slot++) {
                            if (GameData.buildingGrid[floor][slot] > -1) {
                                GameData.statistics[3] += GameData.roomCost[floor][slot];
                            }
                        }
                    }


                    GameData.statistics[8] += GameData.statistics[3];
                    GameData.coins -= GameData.statistics[3];


                    // statistics[0] records coins after both charges.
                    GameData.statistics[0] = GameData.coins;
                    GameData.statistics[10] = GameData.statistics[9] - GameData.statistics[8];
                }
            }
        }
    }

}
