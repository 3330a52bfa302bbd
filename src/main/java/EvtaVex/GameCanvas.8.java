package EvtaVex;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import unnamed.AnimatedSprite;
import unnamed.GameRenderer;
import unnamed.TextWrapper;

/**
 * Game screen canvas. Keys drive a menu, its submenus and a numbered state sequence held in
 * GameData.state, while popup flags live in GameRenderer.
 */
public final class GameCanvas extends Canvas {

    private MyMIDlet midlet;

    // ========= 菜单系统 =========
    private int cameraX;
    /**
     * When true, the arrow keys only set holdCounter and do not start an animation.
     */
    private boolean focusOnList = true;
    /**
     * Static, so it is shared by every instance. It selects which submenu the arrow and fire keys
     * act on.
     */
    public static int menuIndex;
    private int holdCounter = 0;
    private boolean hidden;
    private boolean gameOver;
    private int busy2;
    private int dialogIndex;
    private int bobHeight;
    private boolean animating;

    // ========= 各类索引 =========
    private int levelIndex;
    private int itemIndex;
    private int listOffset;
    private int frame;
    private Vector textLines;
    private int bonusCount;
    private int cameraY2;

    private int itemIndex2;
    private int itemSlot;
    private boolean carrying;

    private int ammo;
    private int durability;
    private int coins;
    private int buildingIndex;
    /**
     * Starts at -1 and is set back to -1 when tech entry 1 is bought.
     */
    private int lastSlot = -1;

    private int nextState;

    private long startTime;

    private boolean autoAdvance;

    // ========= 动画/视觉 =========
    private AnimatedSprite[] actors;
    public static Image[] icons;

    /**
     * Each case accepts a negative device key code and a second positive code. GameRenderer popups
     * take priority over menu and submenu actions.
     */
    private void handleKey(int keyCode) {
        switch (keyCode) {
            case -7:
                // With no popup and no submenu open, this key opens the game menu. It only does so
                // once state is above 0 and no animation is running, and the menu opens with focus
                // on the list.
                if (!GameRenderer.infoOpen && !GameRenderer.panelOpen && !hidden) {
                    // 无弹窗：打开游戏菜单
                    if (!animating && GameData.state > 0) {
                        gameOver = true;
                        focusOnList = true;
                    }
                } else if (menuIndex == 7) {
                    if (GameData.state == 8) {
                        hidden = false;
                        GameRenderer.infoOpen = false;
                    } else {
                        GameRenderer.infoOpen = true;
                        GameData.state = 15;
                    }
                } else if (menuIndex == 6) {
                    if (GameData.state == 6) {
                        hidden = false;
                        GameRenderer.infoOpen = false;
                    } else {
                        GameRenderer.infoOpen = true;
                        GameData.state = 15;
                    }
                } else if (menuIndex == 5 && !GameRenderer.infoOpen && !GameRenderer.panelOpen) {
                    if (hidden) {
                        hidden = false;
                    } else if (!animating) {
                        gameOver = true;
                        focusOnList = true;
                    }
                } else if (carrying) {
                    // 携带状态下
                    if (GameRenderer.infoOpen) {
                        // 有弹窗：关闭信息
                        GameRenderer.infoOpen = false;
                    } else {
                        // 无弹窗：结束携带
                        carrying = false;
                        GameRenderer.infoOpen = true;
                        GameData.state = 4;
                        nextState = 6;
                    }
                } else if (GameRenderer.panelOpen) {
                    // 有子界面：关闭
                    GameRenderer.panelOpen = false;
                } else if (hidden && !GameRenderer.infoOpen) {
                    // 退出二级界面
                    hidden = false;
                } else if (!hidden && !GameRenderer.infoOpen && !animating) {
                    gameOver = true;
                    focusOnList = true;
                }
                break;
            case -4:
            case 104:
                // 右箭头（-4）
                if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                } else if (!focusOnList && !animating && !hidden && busy2 == 0) {
                    // 进入动画
                    holdCounter = -4;
                    animating = true;
                } else if (focusOnList && !hidden) {
                    holdCounter = -4;
                }

                // 二级界面内的选择
                if (hidden) {
                    // The submenu step runs after the movement above. Cases 0, 1 and 6 ignore the
                    // key while a popup is open, and case 8 acts only while carrying.
                    switch (menuIndex) {
                        case 0:
                            if (!GameRenderer.infoOpen && !GameRenderer.panelOpen) {
                                // levelIndex runs from 0 to 4 and wraps, so the description row
                                // for the current level needs at least five entries. The text is
                                // rewrapped on every change.
                                if (levelIndex < 4) {
                                    ++levelIndex;
                                    textLines = TextWrapper.wrap(GameData.descriptions[GameData.level][levelIndex], GameData.textWidth, 126, "~");
                                } else {
                                    levelIndex = 0;
                                    textLines = TextWrapper.wrap(GameData.descriptions[GameData.level][levelIndex], GameData.textWidth, 126, "~");
                                }
                            }
                            break;
                        case 1:
                            if (!GameRenderer.infoOpen && !GameRenderer.panelOpen) {
                                // itemIndex is bounded by stages.length but indexes itemNames, so
                                // itemNames must be at least that long.
                                if (itemIndex < GameData.stages.length - 1) {
                                    ++itemIndex;
                                    cameraY2 = 0;
                                    textLines = TextWrapper.wrap(GameData.itemNames[itemIndex], GameData.textWidth, 126, "~");
                                } else {
                                    itemIndex = 0;
                                    cameraY2 = 0;
                                    textLines = TextWrapper.wrap(GameData.itemNames[itemIndex], GameData.textWidth, 126, "~");
                                }
                            }
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            break;
                        case 6:
                            if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                // buildingIndex wraps over costs.length, and cameraY2 is reset to
                                // 0 on every change.
                                if (buildingIndex < GameData.costs.length - 1) {
                                    ++buildingIndex;
                                    cameraY2 = 0;
                                } else {
                                    buildingIndex = 0;
                                    cameraY2 = 0;
                                }
                            }
                            break;
                        case 7:
                            break;
                        case 8:
                            if (!carrying) {
                                break;
                            } else {
                                // 携带状态
                                if (GameData.durabilities[GameData.level][itemSlot] > 0) {
                                    if (GameData.itemStatus[GameData.level][itemSlot] > 0) {
                                        GameData.strengths[GameData.level][itemSlot] = GameData.strengths[GameData.level][itemSlot] + 200;
                                    } else if (GameData.buildStatus[GameData.level][itemSlot] == 0) {
                                        GameData.ammoAmounts[GameData.level][itemSlot] = GameData.ammoAmounts[GameData.level][itemSlot] + 100;
                                    }

                                    GameData.durabilities[GameData.level][itemSlot] = GameData.durabilities[GameData.level][itemSlot] - 10;
                                }
                            }
                            break;
                    }
                }
                break;

            case -3:
            case 102:
                // 左箭头（-3）
                if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                } else if (!focusOnList && !animating && !hidden && busy2 == 0) {
                    // 进入动画
                    holdCounter = -3;
                    animating = true;
                } else if (focusOnList && !hidden) {
                    holdCounter = -3;
                }

                // 二级界面内的选择
                if (hidden) {
                    switch (menuIndex) {
                        case 0:
                            if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                if (levelIndex > 0) {
                                    --levelIndex;
                                    textLines = TextWrapper.wrap(GameData.descriptions[GameData.level][levelIndex], GameData.textWidth, 126, "~");
                                } else {
                                    levelIndex = 4;
                                    textLines = TextWrapper.wrap(GameData.descriptions[GameData.level][levelIndex], GameData.textWidth, 126, "~");
                                }
                            }
                            break;
                        case 1:
                            if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                if (itemIndex > 0) {
                                    --itemIndex;
                                    cameraY2 = 0;
                                    textLines = TextWrapper.wrap(GameData.itemNames[itemIndex], GameData.textWidth, 126, "~");
                                } else {
                                    itemIndex = GameData.stages.length - 1;
                                    cameraY2 = 0;
                                    textLines = TextWrapper.wrap(GameData.itemNames[itemIndex], GameData.textWidth, 126, "~");
                                }
                            }
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            break;
                        case 6:
                            if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                if (buildingIndex > 0) {
                                    --buildingIndex;
                                    cameraY2 = 0;
                                } else {
                                    buildingIndex = GameData.costs.length - 1;
                                    cameraY2 = 0;
                                }
                            }
                            break;
                        case 7:
                            break;
                        case 8:
                            if (!carrying) {
                                break;
                            } else {
                                // 携带状态
                                if (GameData.durabilities[GameData.level][itemSlot] < 100) {
                                    if (GameData.itemStatus[GameData.level][itemSlot] > 0) {
                                        GameData.strengths[GameData.level][itemSlot] = GameData.strengths[GameData.level][itemSlot] - 200;
                                    } else if (GameData.buildStatus[GameData.level][itemSlot] == 0) {
                                        GameData.ammoAmounts[GameData.level][itemSlot] = GameData.ammoAmounts[GameData.level][itemSlot] - 100;
                                    }
                                    GameData.durabilities[GameData.level][itemSlot] = GameData.durabilities[GameData.level][itemSlot] + 10;
                                }
                            }
                            break;
                    }
                }
                break;

            case -2:
            case 98:
                // With a popup open, this key scrolls it instead. The submenu step below still
                // runs, but its cases skip while a popup is open.
                if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                    GameRenderer.scrollUp();
                } else if (!GameRenderer.infoOpen && !GameRenderer.panelOpen) {
                    if (gameOver) {
                        // In the game menu, dialogIndex wraps around icons.length.
                        if (dialogIndex < icons.length - 1) {
                            ++dialogIndex;
                        } else {
                            dialogIndex = 0;
                        }
                    } else if ((focusOnList) && !hidden) {
                        holdCounter = -2;
                    }
                }

                // 二级界面内的选择
                if (hidden) {
                    switch (menuIndex) {
                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                // Rows are shown through a window. frame is the cursor row inside
                                // it (0 to 2) and listOffset is how far the window has scrolled,
                                // so each step here leaves bonusCount minus listOffset minus frame
                                // unchanged. Example: at bonusCount 2 with frame 2, one more step
                                // gives bonusCount 3, frame 2, listOffset 1.
                                if (bonusCount < GameData.rows.length - 1) {
                                    ++bonusCount;
                                    cameraY2 = 0;
                                    if (frame < 2) {
                                        ++frame;
                                    } else {
                                        ++listOffset;
                                    }
                                }
                            }
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                // itemIndex2 wraps over the item status row of the current level.
                                if (itemIndex2 < GameData.itemStatus[GameData.level].length - 1) {
                                    ++itemIndex2;
                                } else {
                                    itemIndex2 = 0;
                                }
                            }
                            break;
                        case 6:
                            break;
                        case 7:
                            if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                if (coins < GameData.unlockCosts.length - 1) {
                                    ++coins;
                                    cameraY2 = 0;
                                } else {
                                    coins = 0;
                                    cameraY2 = 0;
                                }
                            }
                            break;
                        case 8:
                            if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                                break;
                            }
                            if (carrying) {
                                break;
                            } else {
                                // 未携带状态
                                if (itemSlot < GameData.slots[GameData.level].length - 1) {
                                    ++itemSlot;
                                } else {
                                    itemSlot = 0;
                                }
                            }
                            break;
                    }
                }
                break;
            case -6:
            case -5:
            case 103:
                if (gameOver) {
                    // An open panel is closed first, so a second press is needed to run the chosen
                    // menu item.
                    if (GameRenderer.panelOpen) {
                        GameRenderer.panelOpen = false;
                        break;
                    }

                    // Item 0 closes the menu and only moves focus off the list once state is above
                    // 1. Items 1 and 2 stop the music and set scene 8, with 6 or 4 as the next
                    // scene. Item 3 saves and shows panel 37, and item 4 sets autoAdvance.
                    switch (dialogIndex) {
                        case 0:
                            // 关闭菜单
                            gameOver = false;
                            if (GameData.state > 1) {
                                focusOnList = false;
                            }
                            break;
                        case 1:
                            SceneState.nextScene = 6;
                            midlet.music.stop();
                            SceneState.scene = 8;
                            break;
                        case 2:
                            SceneState.nextScene = 4;
                            midlet.music.stop();
                            SceneState.scene = 8;
                            break;
                        case 3:
                            // 存档功能
                            saveState();
                            GameRenderer.panelOpen = true;
                            GameRenderer.selectedIndex = 37;
                            break;
                        case 4:
                            autoAdvance = true;
                            break;
                    }
                    // This break leaves the whole handler, so the fire key never reaches the state
                    // chain while the game menu is open.
                    break;
                } else {
                    // The fire key walks a chain over GameData.state. In most states an open panel
                    // is closed first, then an open info popup. Only the menu choice named for
                    // that state goes ahead, and other choices open the info popup with state 15.
                    if (GameData.state == 0) {
                        GameData.state = 1;
                        nextState = 0;
                        GameRenderer.infoOpen = false;
                    } else if (GameData.state == 1) {
                        if (focusOnList && !hidden) {
                            focusOnList = false;
                            GameRenderer.infoOpen = true;
                        } else if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.infoOpen) {
                            if (menuIndex == 0 && hidden) {
                                // A building can be bought only while its status is negative.
                                // Population is checked before gold, and each shortfall opens its
                                // own panel. Success sets the status to 0, records firstBuildTime
                                // only once, and moves to state 2 with nextState 8.
                                if (GameData.buildStatus[0][levelIndex] < 0) {
                                    if (GameData.population >= GameData.populationNeeded[0][levelIndex]) {
                                        if (GameData.gold >= GameData.goldCost[0][levelIndex]) {
                                            GameData.buildStatus[0][levelIndex] = 0;
                                            if (GameData.firstBuildTime == 0) {
                                                GameData.firstBuildTime = System.currentTimeMillis();
                                            }

                                            GameData.changed = true;
                                            GameRenderer.infoOpen = true;
                                            GameData.state = 2;
                                            nextState = 8;
                                            // Every purchase is added to totals[8]. The second
                                            // total depends on the kind: 5 for buildings, 2 for
                                            // tech, 4 for unlocks, 6 for items.
                                            GameData.gold -= GameData.goldCost[GameData.level][levelIndex];
                                            GameData.totals[8] += GameData.goldCost[GameData.level][levelIndex];
                                            GameData.totals[5] += GameData.goldCost[GameData.level][levelIndex];
                                        } else {
                                            // 资金不足！
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.selectedIndex = 1;
                                        }
                                    } else {
                                        // 人气不足
                                        GameData.messages[7]
                                                = "至少需要人气：" + GameData.populationNeeded[GameData.level][levelIndex];
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.selectedIndex = 7;
                                    }
                                }
                            } else if (menuIndex == 0) {
                                // Entering submenu 0 clears textLines. The left and right keys
                                // wrap it again from the selected description.
                                hidden = true;
                                focusOnList = true;
                                textLines = null;
                            } else {
                                GameRenderer.infoOpen = true;
                                GameData.state = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.infoOpen = false;
                        }

                    } else if (GameData.state == 2) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.infoOpen) {
                            // Same purchase as in state 1, but it leaves the state unchanged. A
                            // building that is already bought shows panel 0 instead.
                            if (menuIndex == 0 && hidden) {
                                if (GameData.buildStatus[0][levelIndex] < 0) {
                                    if (GameData.population >= GameData.populationNeeded[0][levelIndex]) {
                                        if (GameData.gold >= GameData.goldCost[0][levelIndex]) {
                                            GameData.buildStatus[0][levelIndex] = 0;
                                            if (GameData.firstBuildTime == 0) {
                                                GameData.firstBuildTime = System.currentTimeMillis();
                                                GameData.changed = true;
                                            }
                                            GameData.gold -= GameData.goldCost[GameData.level][levelIndex];
                                            GameData.totals[8] += GameData.goldCost[GameData.level][levelIndex];
                                            GameData.totals[5] += GameData.goldCost[GameData.level][levelIndex];
                                        } else {
                                            // 资金不足！
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.selectedIndex = 1;
                                        }
                                    } else {
                                        // 人气不足
                                        GameData.messages[7]
                                                = "至少需要人气：" + GameData.populationNeeded[GameData.level][levelIndex];
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.selectedIndex = 7;
                                    }
                                } else {
                                    GameRenderer.panelOpen = true;
                                    GameRenderer.selectedIndex = 0;
                                }
                            } else if (menuIndex == 8 && hidden) {
                                // Carrying starts only when the slot's building status is not
                                // negative. The current load is copied into ammo: strength when
                                // itemStatus is positive, otherwise ammoAmounts. Durability is
                                // copied alongside it.
                                if (!carrying) {
                                    if (GameData.buildStatus[GameData.level][itemSlot] > -1) {
                                        carrying = true;
                                        GameRenderer.infoOpen = true;
                                        GameData.state = 3;

                                        if (GameData.itemStatus[GameData.level][itemSlot] > 0) {
                                            ammo = GameData.strengths[GameData.level][itemSlot];
                                        } else {
                                            ammo = GameData.ammoAmounts[GameData.level][itemSlot];
                                        }
                                        durability = GameData.durabilities[GameData.level][itemSlot];
                                    } else {
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.selectedIndex = 5;
                                    }
                                }
                            } else if (menuIndex == 8 && !hidden) {
                                hidden = true;
                                focusOnList = true;
                                textLines = null;
                            } else {
                                GameRenderer.infoOpen = true;
                                GameData.state = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.infoOpen = false;
                        }

                    } else if (GameData.state == 3) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.infoOpen) {
                            // Ending a carry here gives state 4 with nextState 6, the same result
                            // as the -7 key while carrying.
                            if (menuIndex == 8 && hidden) {
                                if (carrying) {
                                    carrying = false;
                                    GameRenderer.infoOpen = true;
                                    GameData.state = 4;
                                    nextState = 6;
                                }
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.infoOpen = false;
                        }

                    } else if (GameData.state == 4) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.infoOpen) {
                            if (menuIndex == 6 && !hidden) {
                                hidden = true;
                                focusOnList = true;
                                GameRenderer.infoOpen = true;
                                GameData.state = 5;
                            } else {
                                GameRenderer.infoOpen = true;
                                GameData.state = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.infoOpen = false;
                        }

                    } else if (GameData.state == 5) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.infoOpen) {
                            if (menuIndex == 6 && hidden) {
                                if (GameData.techStatus[0][buildingIndex] < 0) {
                                    // 资金判断
                                    if (GameData.gold >= GameData.costs[buildingIndex]) {
                                        GameData.gold -= GameData.costs[buildingIndex];
                                        GameData.totals[2] += GameData.costs[buildingIndex];
                                        GameData.totals[8] += GameData.costs[buildingIndex];
                                        // Entry 1 resets the local startTime, clears the shared
                                        // timer flag and counts the purchase in counts[1].
                                        // lastSlot goes back to -1, its initial value.
                                        if (buildingIndex == 1) {
                                            startTime = 0;
                                            GameData.timerRunning = false;
                                            ++GameData.counts[1];

                                            lastSlot = -1;
                                        }
                                        if (buildingIndex == 3) {
                                            GameData.workers += 1;
                                        }
                                        // Tech status is kept per level. The purchase marks this
                                        // column as started (0) in every level row, not only the
                                        // current one.
                                        for (int i = 0; i < GameData.techStatus.length; i++) {
                                            GameData.techStatus[i][buildingIndex] = 0;
                                        }

                                        GameRenderer.infoOpen = true;
                                        GameData.state = 6;
                                        nextState = 7;
                                        // Both timestamp slots start equal to the purchase time.
                                        // The actor runs for the first duration listed for this
                                        // entry.
                                        GameData.timestamps[buildingIndex][0] = System.currentTimeMillis();
                                        GameData.timestamps[buildingIndex][1] = GameData.timestamps[buildingIndex][0];
                                        actors[buildingIndex].start(GameData.durations[buildingIndex][0]);

                                        // Buying entry 3 also starts entry 4 at once. costs,
                                        // timestamps, durations and actors therefore need an index
                                        // past 3, and every level row is marked for entry 4 as
                                        // well.
                                        if (buildingIndex == 3) {
                                            // 同时开始下一项
                                            for (int i = 0; i < GameData.techStatus.length; i++) {
                                                GameData.techStatus[i][buildingIndex + 1] = 0;
                                            }
                                            GameData.timestamps[buildingIndex + 1][0] = System.currentTimeMillis();
                                            GameData.timestamps[buildingIndex + 1][1] = GameData.timestamps[buildingIndex + 1][0];
                                            actors[buildingIndex + 1].start(GameData.durations[buildingIndex + 1][0]);
                                        }
                                    } else {
                                        // 资金不足！
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.selectedIndex = 1;
                                    }
                                } else {
                                    GameRenderer.panelOpen = true;
                                    GameRenderer.selectedIndex = 12;
                                }
                            } else {
                                GameRenderer.infoOpen = true;
                                GameData.state = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.infoOpen = false;
                        }

                    } else if (GameData.state == 6) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.infoOpen) {
                            if (menuIndex == 7 && !hidden) {
                                hidden = true;
                                focusOnList = true;
                                GameRenderer.infoOpen = true;
                                GameData.state = 7;
                            } else {
                                GameRenderer.infoOpen = true;
                                GameData.state = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.infoOpen = false;
                        }

                    } else if (GameData.state == 7) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.infoOpen) {
                            if (menuIndex == 7 && hidden) {
                                // coins is the selected index into unlockStatus, unlockCosts and
                                // lastTimes. An unlock can be bought only while its status is
                                // negative.
                                if (GameData.unlockStatus[coins] < 0) {
                                    // 资金判断
                                    if (GameData.gold >= GameData.unlockCosts[coins]) {
                                        GameData.gold -= GameData.unlockCosts[coins];
                                        GameData.totals[8] += GameData.unlockCosts[coins];
                                        GameData.totals[4] += GameData.unlockCosts[coins];
                                        GameData.unlockStatus[coins] = 0;
                                        GameData.lastTimes[coins] = System.currentTimeMillis();

                                        GameRenderer.infoOpen = true;
                                        GameData.state = 8;
                                        nextState = 5;
                                    } else {
                                        // 资金不足！
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.selectedIndex = 1;
                                    }
                                } else {
                                    GameRenderer.panelOpen = true;
                                    GameRenderer.selectedIndex = 9;
                                }
                            } else {
                                GameRenderer.infoOpen = true;
                                GameData.state = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.infoOpen = false;
                        }

                    } else if (GameData.state == 8) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.infoOpen) {
                            if (menuIndex == 5 && !hidden) {
                                hidden = true;
                                focusOnList = true;
                                GameRenderer.infoOpen = true;
                                GameData.state = 9;
                            } else {
                                GameRenderer.infoOpen = true;
                                GameData.state = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.infoOpen = false;
                        }

                    } else if (GameData.state == 9) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.infoOpen) {
                            if (menuIndex == 5 && !hidden) {
                                hidden = true;
                                focusOnList = true;
                            } else if (menuIndex == 5 && hidden) {
                                // For item status, a negative value can be bought, 0 shows panel 3
                                // and a positive value shows panel 4. A negative building status
                                // for the same slot blocks the purchase with panel 5.
                                if (GameData.itemStatus[GameData.level][itemIndex2] < 0) {
                                    if (GameData.buildStatus[GameData.level][itemIndex2] < 0) {
                                        GameRenderer.panelOpen = true;
                                        GameRenderer.selectedIndex = 5;
                                    } else {
                                        // 资金判断
                                        if (GameData.gold >= GameData.itemCosts[GameData.level][itemIndex2]) {
                                            // 开始生产
                                            GameData.itemStatus[GameData.level][itemIndex2] = 0;
                                            GameData.gold -= GameData.itemCosts[GameData.level][itemIndex2];
                                            GameData.totals[8] += GameData.itemCosts[GameData.level][itemIndex2];
                                            GameData.totals[6] += GameData.itemCosts[GameData.level][itemIndex2];
                                            GameData.times[GameData.level][itemIndex2] = System.currentTimeMillis();

                                            GameRenderer.infoOpen = true;
                                            GameData.state = 10;
                                            nextState = 2;
                                        } else {
                                            // 资金不足！
                                            GameRenderer.panelOpen = true;
                                            GameRenderer.selectedIndex = 1;
                                        }
                                    }
                                } else if (GameData.itemStatus[GameData.level][itemIndex2] == 0) {
                                    GameRenderer.panelOpen = true;
                                    GameRenderer.selectedIndex = 3;
                                } else if (GameData.itemStatus[GameData.level][itemIndex2] > 0) {
                                    GameRenderer.panelOpen = true;
                                    GameRenderer.selectedIndex = 4;
                                }
                            } else {
                                GameRenderer.infoOpen = true;
                                GameData.state = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.infoOpen = false;
                        }

                    } else if (GameData.state == 10) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.infoOpen) {
                            if (menuIndex == 2 && !hidden) {
                                hidden = true;
                                focusOnList = true;
                                GameRenderer.infoOpen = true;
                                GameData.state = 11;
                            } else {
                                GameRenderer.infoOpen = true;
                                GameData.state = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.infoOpen = false;
                        }

                    } else if (GameData.state == 11) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (GameRenderer.infoOpen) {
                            GameRenderer.infoOpen = false;
                        }
                        // nextState is set to 1 on every press in state 11, whether or not a popup
                        // was closed.
                        nextState = 1;

                    } else if (GameData.state == 12) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (!GameRenderer.infoOpen) {
                            if (menuIndex == 1 && !hidden) {
                                hidden = true;
                                focusOnList = true;
                                GameRenderer.infoOpen = true;
                                GameData.state = 13;
                            } else {
                                GameRenderer.infoOpen = true;
                                GameData.state = 15;
                            }
                        } else {
                            // 有弹窗：关闭
                            GameRenderer.infoOpen = false;
                        }

                    } else if (GameData.state == 13) {
                        if (GameRenderer.panelOpen) {
                            // 有子界面：关闭
                            GameRenderer.panelOpen = false;
                        } else if (GameRenderer.infoOpen) {
                            GameRenderer.infoOpen = false;
                        }
                    } else if (GameData.state == 15) {
                        // In state 15 this key only dismisses the info popup. The state itself
                        // stays at 15 here.
                        GameRenderer.infoOpen = false;
                    } else if (GameData.state == 14) {
                        // Closing the state 14 popup clears GameData.running and stamps both
                        // GameData.lastTime and startTime with the current time.
                        if (GameRenderer.infoOpen) {
                            GameRenderer.infoOpen = false;
                            GameData.running = false;
                            GameData.lastTime = System.currentTimeMillis();

                            startTime = System.currentTimeMillis();
                        }
                    }

                    // Ends the non-menu branch. Without it, execution would continue into the case
                    // for -1 below.
                    break;
                }

            case -1:
            case 116:
                if (GameRenderer.panelOpen || GameRenderer.infoOpen) {
                    GameRenderer.scrollDown();
                } else if (!GameRenderer.infoOpen && !GameRenderer.panelOpen) {
                    if (gameOver) {
                        if (dialogIndex > 0) {
                            --dialogIndex;
                        } else {
                            dialogIndex = icons.length - 1;
                        }
                    } else {
                        if ((focusOnList) && !hidden) {
                            holdCounter = -1;
                        }
                    }
                }

                // 二级界面内的选择
                if (hidden) {
                    switch (menuIndex) {
                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                // Mirror of the downward step: frame falls to 0 first, then
                                // listOffset drops. Nothing moves at bonusCount 0, so this list
                                // does not wrap, unlike the other submenus.
                                if (bonusCount > 0) {
                                    --bonusCount;
                                    cameraY2 = 0;

                                    if (frame > 0) {
                                        --frame;
                                    } else {
                                        --listOffset;
                                    }
                                }
                            }
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                if (itemIndex2 > 0) {
                                    --itemIndex2;
                                } else {
                                    itemIndex2 = GameData.itemStatus[GameData.level].length - 1;
                                }
                            }
                            break;
                        case 6:
                            break;
                        case 7:
                            if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                                break;
                            } else {
                                if (coins > 0) {
                                    --coins;
                                    cameraY2 = 0;
                                } else {
                                    coins = GameData.unlockCosts.length - 1;
                                    cameraY2 = 0;
                                }
                            }
                            break;
                        case 8:
                            if (GameRenderer.infoOpen || GameRenderer.panelOpen) {
                                break;
                            }
                            if (carrying) {
                                break;
                            } else {
                                // 未携带状态
                                if (itemSlot > 0) {
                                    --itemSlot;
                                } else {
                                    itemSlot = GameData.slots[GameData.level].length - 1;
                                }
                            }
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }
}
