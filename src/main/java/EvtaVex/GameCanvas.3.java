package EvtaVex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameRenderer;

/**
 * Canvas for the reel menus, the on-map HUD and the pause panel. The MIDP anchor constants used
 * here are 3 = HCENTER|VCENTER, 0x11 = TOP|HCENTER, 0x14 = TOP|LEFT, 0x21 = BOTTOM|HCENTER and 40
 * = BOTTOM|RIGHT.
 */
public final class GameCanvas extends Canvas {
    private MyMIDlet midlet;
    private int mode;
    private Graphics graphics;
    private int gridWidth;
    private int gridHeight;
    private int cameraX;
    private int cameraY;
    private boolean focusOnList = true;
    public static int menuIndex;
    /**
     * Holds the game key code being acted on each tick (-1 to -4); 0 means no action. A reel step
     * clears it itself when it finishes.
     */
    private int holdCounter = 0; // for hold buttons
    
    private int fadeTicks;
    private boolean bobbing; // boolean alternation of rhythm
    private boolean pointerDown;
    private boolean hidden;
    private boolean gameOver;
    private int bobY;
    private int busy2;
    private int dialogIndex;
    private int counter;
    private int bobHeight;
    private boolean animating;
    /**
     * Mode 1 reel offset in pixels. When the reel is idle it equals -30 * menuIndex, so the
     * selected item sits at x = 88.
     */
    private int height;
    /**
     * Mode 3 reel offset, kept at -30 * selectedSlot when idle.
     */
    private int reelOffsetAlt;
    private int blink;
    private int bobOffset;
    private int selectedSlot;
    
    private Image frameImage;
    private Image[] buildingImagesAlt;
    public static Image[] buttonImages;
    public static Image[] icons;
    public static Image signImage;
    public static Image[][] animationFrames;
    public static Image enemyImage;
    public static Image barFill;
    public static Image coinIcon;
    public static Image coinIconDim;
    private static Image[] buildingImageCache;
    
    /**
     * Runs once per tick for the held key. A reel step moves 5 px a tick and ends when the offset
     * reaches a multiple of 30 (Java's % gives -5 % 30 = -5, so only whole slots stop). One slot
     * therefore takes 6 ticks.
     */
    private void updateAnimation() {
        switch (holdCounter) {
            case -4:
                // RIGHT: menu scroll for reel mode, background pan otherwise
                if (!focusOnList && busy2 == 0) {
                    if (animating) {
                        if (mode == 1) {
                            // Reel 左から右
                            if (height > -265) {
                                height -= 5;
                            } else {
                                height = 0;
                            }
                            if (height % 30 == 0) {
                                if (menuIndex < animationFrames.length - 1) {
                                    menuIndex++;
                                } else {
                                    menuIndex = 0;
                                }
                                
                                animating = false;
                                holdCounter = 0;
                            }
                            break;
                            
                        } else if (mode == 3) {
                            if (reelOffsetAlt > -145) {
                                reelOffsetAlt -= 5;
                            } else {
                                reelOffsetAlt = 0;
                            }
                            if (reelOffsetAlt % 30 == 0) {
                                if (selectedSlot < buildingImagesAlt.length - 1) {
                                    selectedSlot++;
                                } else {
                                    selectedSlot = 0;
                                }
                                
                                animating = false;
                                holdCounter = 0;
                            }
                        }
                    }
                    break;
                }
                    
                if (!gameOver && cameraX < gridWidth) {
                    cameraX += 4;
                }
                break;
            // The wrap targets -240 / 8 and -120 / 4 assume 9 reel frames and 5 building images,
            // matching % 9 and % 5 in drawReels.
            case -3:
                
                if (!focusOnList && busy2 == 0) {
                    if (animating) {
                        if (mode == 1) {
                            // Reel 右から左
                            if (height < 25) {
                                height += 5;
                            } else {
                                height = -240;
                            }
                            if (height % 30 == 0) {
                                if (menuIndex > 0) {
                                    menuIndex--;
                                } else {
                                    menuIndex = 8;
                                }
                                
                                animating = false;
                                holdCounter = 0;
                            }
                            break;
                            
                        } else if (mode == 3) {
                            if (reelOffsetAlt < 25) {
                                reelOffsetAlt += 5;
                            } else {
                                reelOffsetAlt = -120;
                            }
                            if (reelOffsetAlt % 30 == 0) {
                                
                                if (selectedSlot > 0) {
                                    selectedSlot--;
                                } else {
                                    selectedSlot = 4;
                                }
                                
                                animating = false;
                                holdCounter = 0;
                            }
                        }
                    }
                    break;
                }
                    
                if (!gameOver && cameraX > -gridWidth) {
                    cameraX -= 4;
                }
                break;
            // Vertical pan ignores focus, busy2 and gameOver, unlike the horizontal cases.
            case -2:

                if (cameraY < gridHeight) {
                    cameraY += 4;
                }
                break;
            case -1:
                if (cameraY > -gridHeight) {
                    cameraY -= 4;
                }
                break;
            default:
                break;
        }
    }

    public final void keyReleased(int i) {
        // stop the held-key action unless a reel step is still running
        if (!animating) {
            holdCounter = 0;
        }
    }

    /**
     * The clip of x 40..136 shows about three 30 px slots around the centre at 88. The loop draws
     * items on both sides so slots scroll in during a step.
     */
    private void drawReels() {
        // reel mode
        if (mode == 1 && busy2 == 0) {
            if (!focusOnList) {
                // Menu scroll frame
                if (!animating) {
                    graphics.drawImage(frameImage, 88, 113, 0x21);
                }
                graphics.setClip(40, 0, 96, 220);
                for (int i = menuIndex - 4; i < menuIndex + 4; i++) {
                    int i1;
                    
                    // Adding 9 before % keeps the index non-negative, because i starts at
                    // menuIndex - 4 and can be -4. The selected item is raised without a backing
                    // only while idle.
                    if ((i1 = (i + 9) % 9) == menuIndex && !animating) {
                        graphics.drawImage(animationFrames[i1][0], i * 30 + 88 + height, 102, 3);
                    } else {
                        graphics.drawImage(enemyImage, i * 30 + 88 + height, 110, 3);
                        graphics.drawImage(animationFrames[i1][0], i * 30 + 88 + height, 110, 3);
                    }
                }
                if (!animating) {
                    graphics.drawImage(animationFrames[menuIndex][1], 88, 130, 0x11);
                }
                // Restore the full 176x220 clip so later drawing is not cut off.
                graphics.setClip(0, 0, 176, 220);
            }
        } else if (mode == 3) {
            if (busy2 == 0) {
                // Menu scroll frame
                if (!animating) {
                    graphics.drawImage(frameImage, 88, 113, 0x21);
                }
                graphics.setClip(40, 0, 96, 220);
                // Draws 4 slots, from selectedSlot - 2 to selectedSlot + 1; the + 5 keeps the
                // index non-negative.
                for (int i = selectedSlot - 2; i < selectedSlot + 2; i++) {
                    
                    int i1;
                    if ((i1 = (i + 5) % 5) == selectedSlot && !animating) {
                        graphics.drawImage(buildingImagesAlt[i1], i * 30 + 88 + reelOffsetAlt, 102, 3);
                    } else {

                        graphics.drawImage(enemyImage, i * 30 + 88 + reelOffsetAlt, 110, 3);
                        graphics.drawImage(buildingImagesAlt[i1], i * 30 + 88 + reelOffsetAlt, 110, 3);
                    }
                }
                if (!animating) {
                    graphics.drawImage(buildingImageCache[selectedSlot], 88, 130, 0x11);
                }
                
                graphics.setClip(0, 0, 176, 220);
            }
        }
    }

    /**
     * pointerDown is reused as the direction flag for both wiggles below. The selected icon swings
     * between -1 and 1 px every 3rd tick, and the sign between 0 and 2 px every 2nd tick.
     */
    private void drawMenu() {
        // select menu
        if (gameOver || hidden) {
        
            if (!hidden) {
                if (!GameRenderer.panelOpen) {
                    graphics.setColor(255, 101, 47);
                    // Nested squares of 100, 96, 84 and 80 px, each inset by 2 or 6 px, form the
                    // panel border. Icons stack 16 px apart from y 103.
                    graphics.fillRect(38, 91, 100, 100);
                    graphics.setColor(0xffffff);
                    graphics.fillRect(40, 93, 96, 96);
                    graphics.setColor(255, 101, 47);
                    graphics.fillRect(46, 99, 84, 84);
                    graphics.setColor(255, 194, 47);
                    graphics.fillRect(48, 101, 80, 80);
                    for (int i = 0; i < icons.length; i++) {
                        if (i == dialogIndex) {
                            graphics.drawImage(icons[i], 88 + counter, 103 + (i << 4), 0x11);
                        } else {
                            graphics.drawImage(icons[i], 88, 103 + (i << 4), 0x11);
                        }
                    }
                    // wiggle the selected entry
                    if (fadeTicks % 3 == 0) {
                        if (!pointerDown) {
                            if (counter > -1) {
                                counter--;
                            } else {
                                pointerDown = true;
                            }
                        } else if (counter < 1) {
                            counter++;
                        } else {
                            pointerDown = false;
                        }
                    }
                }
            }
        } else {
        
            if (!GameData.paused && !GameData.finished && !GameRenderer.panelOpen) {
                graphics.drawImage(signImage, 174, 219 - bobHeight, 40);
            }
            if (fadeTicks % 2 == 0) {
                if (!pointerDown) {
                    if (bobHeight > 0) {
                        bobHeight--;
                    } else {
                        pointerDown = true;
                    }
                    
                } else if (bobHeight < 2) {
                    bobHeight++;
                } else {
                    pointerDown = false;
                }
            }
        }
    }

    /**
     * Draws the HUD, then advances the tick counters. The counters advance even when hidden, so
     * the animations keep their phase.
     */
    private void updateAndDraw() {
        if (!hidden) {
        
            if (!GameData.paused && !GameData.finished) {
                
                // The HUD appears only once all four slots have a nonzero first entry.
                if (GameData.slots[0][0] != 0 && GameData.slots[1][0] != 0 && GameData.slots[2][0] != 0 && GameData.slots[3][0] != 0) {
                    // HUD
                    graphics.drawImage(buttonImages[0], 88, 220, 0x21);

                    GameRenderer.drawNumberLeftAligned(graphics, 5, 207, GameData.leftValue);
                    GameRenderer.drawNumberRightAligned(graphics, 61, 207, GameData.rightValue);
                    // ease the displayed total toward its target, faster when far away
                    if (GameData.displayedTotal + 50000 < GameData.targetTotal) {
                        GameData.displayedTotal += 10000;
                    } else if (GameData.displayedTotal + 10000 < GameData.targetTotal) {
                        GameData.displayedTotal += 1000;
                    } else if (GameData.displayedTotal + 1000 < GameData.targetTotal) {
                        GameData.displayedTotal += 100;
                    } else if (GameData.displayedTotal + 100 < GameData.targetTotal) {
                        GameData.displayedTotal += 10;
                    } else if (GameData.displayedTotal < GameData.targetTotal) {
                        GameData.displayedTotal++;
                    }
                    else if (GameData.displayedTotal - 50000 > GameData.targetTotal) {
                        GameData.displayedTotal -= 10000;
                    } else if (GameData.displayedTotal - 10000 > GameData.targetTotal) {
                        GameData.displayedTotal -= 1000;
                    } else if (GameData.displayedTotal - 1000 > GameData.targetTotal) {
                        GameData.displayedTotal -= 100;
                    } else if (GameData.displayedTotal - 100 > GameData.targetTotal) {
                        GameData.displayedTotal -= 10;
                    } else if (GameData.displayedTotal > GameData.targetTotal) {
                        GameData.displayedTotal--;
                    }
                    // The rate is drawn before it is stepped, so it shows last tick's value.
                    GameRenderer.drawNumberLeftAligned(graphics, 18, 190, GameData.displayedRate);
                    if (GameData.displayedRate < GameData.targetRate) {
                        GameData.displayedRate++;
                    }
                    else if (GameData.displayedRate > GameData.targetRate) {
                        GameData.displayedRate--;
                    }
                    if (GameData.displayedScore < GameData.targetScore) {
                        GameData.displayedScore++;
                    } else if (GameData.displayedScore > GameData.targetScore) {
                        GameData.displayedScore--;
                    }
                    GameRenderer.drawNumberLeftAligned(graphics, 18, 172, GameData.displayedTotal);
                    if (GameData.displayedScore > 50) {
                        graphics.drawImage(coinIcon, 76, 189, 0x14);
                    } else {
                        graphics.drawImage(coinIconDim, 76, 189, 0x14);
                    }
                    GameRenderer.drawNumberRightAligned(graphics, 116, 205, GameData.displayedScore);
                    graphics.drawImage(GameRenderer.digitImages[10], 117, 205, 0x14);
                    // Bar Outline
                    graphics.setColor(0xffffff);
                    graphics.fillRect(116, 191, 34, 10);
                    // Bar Background
                    graphics.setColor(66, 51, 49);
                    graphics.fillRect(117, 192, 32, 8);
                    // Bar fill, proportional to the displayed score
                    for (int i = 0; i < 30 * GameData.displayedScore / 100; i++) {
                        graphics.drawImage(barFill, i + 118, 193, 0x14);
                    }
                    if (fadeTicks % 8 == 0) {
                        if (blink > 0) {
                            blink = 0;
                        } else {
                            blink = 1;
                        }
                    }
                }
            } else {
                GameRenderer.drawButton(graphics, 1, 1);
                GameRenderer.drawButton(graphics, 2, 2);
            }
        }
        // Wraps before int overflow so the % checks keep working.
        if (fadeTicks < 10000000) {
            fadeTicks++;
        } else {
            fadeTicks = 0;
        }
        // bobbing flips every 6 ticks, so bobY and bobOffset rise for 6 ticks and fall for 6,
        // staying within a 6 px range.
        if (fadeTicks % 6 == 0) {
            bobbing = !bobbing;
        }
        if (!bobbing) {
            bobY--;
            bobOffset--;
        } else {
            bobY++;
            bobOffset++;
        }
    }
}
