package EvtaVex;

import javax.microedition.lcdui.Canvas;

import unnamed.GameRenderer;

/**
 * Canvas that holds the periodic checks for finished timers and earned awards. Each check writes
 * its result into shared GameData and GameRenderer state and opens the panel.
 */
public final class GameCanvas extends Canvas {
    private int displayMode;
    private int displayIndex;

    /**
     * Only the research block can set panelOpen before the activity and event blocks run. So
     * within one call a finished research item suppresses the other two, and a finished activity
     * suppresses the event block.
     */
    private static void checkProgress() {
        int i;
        if (!GameRenderer.panelOpen) {
            i = 0;

            while (i < GameData.researchDurations.length) {
                int j = 0;

                while (j < GameData.researchDurations[i].length) {
                    // A duration of 0 marks an unused slot, and researchDone 0 means still
                    // pending. The start value is in minutes, so it is scaled to milliseconds
                    // before comparing. A start of 100 gives 6,000,000 ms.
                    if (GameData.researchDone[i][j] == 0 && GameData.researchDurations[i][j] != 0L
                            && System.currentTimeMillis() - GameData.researchStartMinutes[i][j] * 60000 >= GameData.researchDurations[i][j]) {
                        // Setting done to 1 keeps this item from matching again on later calls.
                        // Award slot 4 also relies on this value.
                        GameData.researchDone[i][j] = 1;
                        GameData.messages[6] = "\u60a8\u7684" + GameData.researchNames[i][j] + "\u5df2\u7ecf\u7814\u53d1\u5b8c\u6210\uff01";
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 6;
                        // Progress is forced to 100 here, so the display does not depend on a
                        // separate progress update having reached 100.
                        GameData.researchProgress[i][j] = 100;
                        // This exits only the inner loop over j.
                        break;
                    }

                    ++j;
                }

                ++i;
            }
        }

        if (!GameRenderer.panelOpen) {
            i = 0;

            // activityEndTimes is compared with the elapsed time since activityStartTimes, so it
            // works as a duration. A slot holding 0 is skipped.
            while (i < GameData.activityEndTimes.length) {
                if (GameData.activityState[i] == 0 && GameData.activityEndTimes[i] != 0L
                        && System.currentTimeMillis() - GameData.activityStartTimes[i] >= GameData.activityEndTimes[i]) {
                    // The state becomes -1 and the duration is cleared, so this slot never matches
                    // again until both are set anew. Award slot 11 treats -1 as not arranged.
                    GameData.activityState[i] = -1;
                    GameData.activityEndTimes[i] = 0L;
                    GameData.messages[10] = "\u60a8\u7684" + GameData.activityNames[i] + "\u6d3b\u52a8\u5df2\u7d50\u675f\uff0c\u60a8\u53ef\u4ee5\u91cd\u65b0\u5b89\u6392\u6d3b\u52a8\uff01";
                    GameRenderer.panelOpen = true;
                    GameRenderer.selectedIndex = 10;
                    break;
                }

                ++i;
            }
        }

        if (!GameRenderer.panelOpen) {
            i = 0;

            // This loop has no break, so several events can expire in one call. Each one sets
            // panel 13 again.
            while (i < GameData.eventReady.length) {
                // Only row 0 of eventStates is tested, but when the event ends every row in column
                // i is set to -1.
                if (GameData.eventStates[0][i] == 0 && GameData.eventDurations[i][0] != 0L) {
                    // flag the event shortly before it ends
                    if (!GameData.eventReady[i] && System.currentTimeMillis() - GameData.eventStartTimes[i] >= GameData.eventDurations[i][0] - 5000L) {
                        // The flag is raised once elapsed time reaches the duration minus 5000 ms.
                        // With a 60,000 ms duration it turns true at 55,000 ms, and it is cleared
                        // again when the event ends.
                        GameData.eventReady[i] = true;
                    }

                    if (System.currentTimeMillis() - GameData.eventStartTimes[i] >= GameData.eventDurations[i][0]) {
                        for (int j = 0; j < GameData.eventStates.length; ++j) {
                            GameData.eventStates[j][i] = -1;
                        }

                        // Clearing the duration stops both the early flag and this expiry from
                        // firing again for slot i.
                        GameData.eventDurations[i][0] = 0L;
                        GameData.eventReady[i] = false;
                        GameRenderer.panelOpen = true;
                        GameRenderer.selectedIndex = 13;
                    }
                }

                ++i;
            }
        }
    }

    /**
     * For every award slot k, awardState[k][0] < 0 means not yet granted, and setting it to 0
     * makes the grant happen only once. [k][1] is added to coins and to stats[9], and [k][2] is
     * added to popularity. Checks after the first grant are not gated on panelOpen, so several
     * awards can be granted in one call. messages[16] then shows only the last one.
     */
    private static void grantAwards() {
        if (!GameRenderer.panelOpen) {
            // The stage is tested with ==, so each stage award can fire only while stage holds
            // exactly that value, from 3 for slot 0 through 6 for slot 3.
            if (GameData.awardState[0][0] < 0 && GameData.stage == 3) {
                GameData.awardState[0][0] = 0;
                GameData.coins += GameData.awardState[0][1];
                GameData.stats[9] += GameData.awardState[0][1];
                GameData.popularity += GameData.awardState[0][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[0] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[0][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[0][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            if (GameData.awardState[1][0] < 0 && GameData.stage == 4) {
                GameData.awardState[1][0] = 0;
                GameData.coins += GameData.awardState[1][1];
                GameData.stats[9] += GameData.awardState[1][1];
                GameData.popularity += GameData.awardState[1][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[1] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[1][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[1][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            if (GameData.awardState[2][0] < 0 && GameData.stage == 5) {
                GameData.awardState[2][0] = 0;
                GameData.coins += GameData.awardState[2][1];
                GameData.stats[9] += GameData.awardState[2][1];
                GameData.popularity += GameData.awardState[2][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[2] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[2][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[2][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            if (GameData.awardState[3][0] < 0 && GameData.stage == 6) {
                GameData.awardState[3][0] = 0;
                GameData.coins += GameData.awardState[3][1];
                GameData.stats[9] += GameData.awardState[3][1];
                GameData.popularity += GameData.awardState[3][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[3] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[3][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[3][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            // The outer loop condition stops scanning rows once the award is granted, and the
            // break below stops the inner row.
            if (GameData.awardState[4][0] < 0) {
                int num = 0;

                // granted once any research item has finished
                while (num < GameData.researchDurations.length && GameData.awardState[4][0] < 0) {
                    int i = 0;

                    while (i < GameData.researchDurations[num].length) {
                        if (GameData.researchDone[num][i] == 1) {
                            GameData.awardState[4][0] = 0;
                            GameData.coins += GameData.awardState[4][1];
                            GameData.stats[9] += GameData.awardState[4][1];
                            GameData.popularity += GameData.awardState[4][2];
                            GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[4] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[4][1]
                                    + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[4][2];
                            GameRenderer.panelOpen = true;
                            GameRenderer.selectedIndex = 16;
                            break;
                        }

                        ++i;
                    }

                    ++num;
                }
            }

            // Slots 5, 6 and 7 use rising guest thresholds of 300, 900 and 1500. A large jump in
            // guests grants all of them in the same call.
            if (GameData.awardState[5][0] < 0 && GameData.guests >= 300) {
                GameData.awardState[5][0] = 0;
                GameData.coins += GameData.awardState[5][1];
                GameData.stats[9] += GameData.awardState[5][1];
                GameData.popularity += GameData.awardState[5][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[5] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[5][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[5][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            if (GameData.awardState[6][0] < 0 && GameData.guests >= 900) {
                GameData.awardState[6][0] = 0;
                GameData.coins += GameData.awardState[6][1];
                GameData.stats[9] += GameData.awardState[6][1];
                GameData.popularity += GameData.awardState[6][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[6] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[6][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[6][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            if (GameData.awardState[7][0] < 0 && GameData.guests >= 1500) {
                GameData.awardState[7][0] = 0;
                GameData.coins += GameData.awardState[7][1];
                GameData.stats[9] += GameData.awardState[7][1];
                GameData.popularity += GameData.awardState[7][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[7] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[7][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[7][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            if (GameData.awardState[8][0] < 0) {
                // happiness must stay at 90 or above for three minutes
                if (GameData.happiness >= 90 && GameData.happyStartTime == 0L) {
                    GameData.happyStartTime = System.currentTimeMillis();
                } else if (GameData.happiness < 90) {
                    GameData.happyStartTime = 0L;
                }

                // The test is strictly greater than 180000 ms, so at least three full minutes must
                // pass. The timer runs only while this award is pending.
                if (GameData.happyStartTime != 0L && System.currentTimeMillis() - GameData.happyStartTime > 180000L) {
                    GameData.awardState[8][0] = 0;
                    GameData.coins += GameData.awardState[8][1];
                    GameData.stats[9] += GameData.awardState[8][1];
                    GameData.popularity += GameData.awardState[8][2];
                    GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[8] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[8][1]
                            + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[8][2];
                    GameRenderer.panelOpen = true;
                    GameRenderer.selectedIndex = 16;
                }
            }

            if (GameData.awardState[9][0] < 0 && GameData.level >= 8) {
                GameData.awardState[9][0] = 0;
                GameData.coins += GameData.awardState[9][1];
                GameData.stats[9] += GameData.awardState[9][1];
                GameData.popularity += GameData.awardState[9][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[9] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[9][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[9][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            if (GameData.awardState[10][0] < 0) {
                // This works the same way as the happiness timer, but it counts time with shopOpen
                // false. Opening the shop at any point resets it to 0.
                if (!GameData.shopOpen && GameData.idleStartTime == 0L) {
                    GameData.idleStartTime = System.currentTimeMillis();
                } else if (GameData.shopOpen) {
                    GameData.idleStartTime = 0L;
                }

                if (GameData.idleStartTime != 0L && System.currentTimeMillis() - GameData.idleStartTime > 180000L) {
                    GameData.awardState[10][0] = 0;
                    GameData.coins += GameData.awardState[10][1];
                    GameData.stats[9] += GameData.awardState[10][1];
                    GameData.popularity += GameData.awardState[10][2];
                    GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[10] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[10][1]
                            + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[10][2];
                    GameRenderer.panelOpen = true;
                    GameRenderer.selectedIndex = 16;
                }
            }

            // All five activity slots must be above -1, meaning none is in the ended or unset
            // state set by checkProgress.
            if (GameData.awardState[11][0] < 0 && GameData.activityState[0] > -1 && GameData.activityState[1] > -1 && GameData.activityState[2] > -1
                    && GameData.activityState[3] > -1 && GameData.activityState[4] > -1) {
                GameData.awardState[11][0] = 0;
                GameData.coins += GameData.awardState[11][1];
                GameData.stats[9] += GameData.awardState[11][1];
                GameData.popularity += GameData.awardState[11][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[11] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[11][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[11][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            if (GameData.awardState[12][0] < 0 && GameData.sales >= 10000) {
                GameData.awardState[12][0] = 0;
                GameData.coins += GameData.awardState[12][1];
                GameData.stats[9] += GameData.awardState[12][1];
                GameData.popularity += GameData.awardState[12][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[12] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[12][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[12][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            if (GameData.awardState[13][0] < 0 && GameData.vipCount >= 50) {
                GameData.awardState[13][0] = 0;
                GameData.coins += GameData.awardState[13][1];
                GameData.stats[9] += GameData.awardState[13][1];
                GameData.popularity += GameData.awardState[13][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[13] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[13][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[13][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            // Slots 14, 15 and 16 step totalIncome by factors of ten: 1,000,000, then 10,000,000,
            // then 100,000,000.
            if (GameData.awardState[14][0] < 0 && GameData.totalIncome >= 1000000) {
                GameData.awardState[14][0] = 0;
                GameData.coins += GameData.awardState[14][1];
                GameData.stats[9] += GameData.awardState[14][1];
                GameData.popularity += GameData.awardState[14][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[14] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[14][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[14][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            if (GameData.awardState[15][0] < 0 && GameData.totalIncome >= 10000000) {
                GameData.awardState[15][0] = 0;
                GameData.coins += GameData.awardState[15][1];
                GameData.stats[9] += GameData.awardState[15][1];
                GameData.popularity += GameData.awardState[15][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[15] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[15][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[15][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

            if (GameData.awardState[16][0] < 0 && GameData.totalIncome >= 100000000) {
                GameData.awardState[16][0] = 0;
                GameData.coins += GameData.awardState[16][1];
                GameData.stats[9] += GameData.awardState[16][1];
                GameData.popularity += GameData.awardState[16][2];
                GameData.messages[16] = "\u606d\u559c\u60a8\uff0c\u60a8\u83b7\u5f97\u4e86" + GameData.awardTitles[16] + "\u8363\u8a89\u5956\u7ae0\uff01 \u91d1\u94b1\u5956\u52b1\uff1a" + GameData.awardState[16][1]
                        + " \u4eba\u6c14\u5956\u52b1\uff1a" + GameData.awardState[16][2];
                GameRenderer.panelOpen = true;
                GameRenderer.selectedIndex = 16;
            }

        }
    }
}
