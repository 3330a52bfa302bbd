package EvtaVex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import unnamed.AnimatedSprite;
import unnamed.LoadingScreen;

public final class GameCanvas extends Canvas {

    private MyMIDlet midlet;
    private LoadingScreen loadingScreen;
    private int newState;
    private int scrollX;
    private int offsetY;
    private int gridX;
    private int selEvent;
    private int evtDayIndex;
    private int lastSlot = -1;
    private long startTime;
    private int offsetX;
    private int level;
    private int nextState;
    private Image bgImage; // Background image
    private Image endingImage;
    private Image[] buildingImagesAlt; // Buildings
    private Image[] tileImages;
    private AnimatedSprite dajiaSprite; // Player Sprite
    private AnimatedSprite[] actors;
    private AnimatedSprite[] items;
    private static Image[] buildingImageCache;

    /**
     * Called once per loading tick. Progress rises by 2 until it reaches 100, and the map images
     * are loaded on the tick that finds progress at exactly 30. This works only when progress
     * starts at an even value; an odd start skips 30 and the images are never loaded.
     */
    private void loadMapImages() {

        try {
            // Loading advances in steps of 2 up to 100; the map images are loaded once at 30
            if (this.loadingScreen.progress < 30) {
                this.loadingScreen.progress += 2;
                return;
            }
            // If any image fails to load, the exception skips the increment below. Progress stays
            // at 30, so the next call runs this whole block again, release included.
            if (this.loadingScreen.progress == 30) {
                // Old references are dropped before the new images are created. The previous
                // images can then be collected instead of staying in memory alongside the new
                // ones.
                this.releaseImages();

                this.endingImage = Image.createImage("/game1/spx/ditu.png");

                this.buildingImagesAlt = new Image[5];
                for (int i = 0; i < this.buildingImagesAlt.length; i++) {
                    // The file names use the same index twice. For example, i = 2 loads
                    // "/game1/ditu/f3_3.png".
                    this.buildingImagesAlt[i] = Image.createImage("/game1/ditu/f" + (i + 1) + "_" + (i + 1) + ".png");
                }
                // This array is static, so every instance shares it, and each load replaces it
                // with a fresh array.
                buildingImageCache = new Image[5];
                for (int i = 0; i < buildingImageCache.length; i++) {
                    // For example, i = 0 loads "/game1/ditu/lou1.png".
                    buildingImageCache[i] = Image.createImage("/game1/ditu/lou" + (i + 1) + ".png");
                }
                // Moves progress past 30 so the load does not run again on the next tick.
                this.loadingScreen.progress += 2;
                return;
            }

            // Progress stops at 100 and further calls change nothing.
            if (this.loadingScreen.progress < 100) {
                this.loadingScreen.progress += 2;
            }
        } catch (Exception e1) {
            System.out.println("read ditu Image Err!");
        }

    }

    /**
     * Drops this canvas's references to images and sprites. buildingImagesAlt and the static
     * buildingImageCache are not cleared here; loadMapImages replaces them right after calling
     * this.
     */
    private void releaseImages() {

        this.endingImage = null;
        this.bgImage = null;
        this.dajiaSprite = null;
        this.tileImages = null;
        // Release critical sprite references
        this.items = null;
        this.actors = null;
        this.dajiaSprite = null;
    }

    /**
     * Writes the whole game state into RMS record 1 as one flat byte stream. No lengths or field
     * tags are written, and GameData.version only comes near the end, so loadState can read the
     * record only when every field below is written in this exact order and the arrays have the
     * same dimensions. Each int takes 4 bytes, each long 8 and each boolean 1. For example, the 15
     * leading ints come to 60 bytes. Any failure is only printed, so the caller cannot tell
     * whether the save happened.
     */
    private void saveState() {

        try {
            Object obj = null;
            // Serialize the game state into RMS record 1
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt(GameData.score);
            dos.writeInt(GameData.day);
            dos.writeInt(GameData.wood);
            dos.writeInt(GameData.stone);
            dos.writeInt(GameData.food);
            dos.writeInt(GameData.gold);
            dos.writeInt(GameData.iron);
            dos.writeInt(GameData.energy);
            dos.writeInt(GameData.population);
            dos.writeInt(GameData.happiness);
            dos.writeInt(GameData.health);
            dos.writeInt(GameData.workers);
            dos.writeInt(GameData.soldiers);
            // workers and soldiers are written a second time. loadState reads four ints here, so
            // removing or adding either pair shifts every later field.
            dos.writeInt(GameData.workers);
            dos.writeInt(GameData.soldiers);
            for (int i = 0; i < GameData.unlockFlags.length; i++) {
                dos.writeInt(GameData.unlockFlags[i]);
            } // Write boolean flags
            dos.writeBoolean(GameData.paused);
            dos.writeBoolean(GameData.soundOn); // Write building data
            // buildingStates and buildingTimers are indexed with buildingLevels' dimensions, so
            // they must be at least that large in both directions.
            for (int i = 0; i < GameData.buildingLevels.length; i++) {
                for (int j = 0; j < GameData.buildingLevels[i].length; j++) {
                    dos.writeInt(GameData.buildingLevels[i][j]);
                    dos.writeInt(GameData.buildingStates[i][j]);
                    dos.writeInt(GameData.buildingTimers[i][j]);
                }
            }
            dos.writeLong(GameData.lastTick);
            dos.writeLong(GameData.lastIncome);
            // slotIds and slotTimes follow slotLevels' shape, so they must be at least that large.
            for (int i = 0; i < GameData.slotLevels.length; i++) {
                for (int j = 0; j < GameData.slotLevels[i].length; j++) {
                    dos.writeInt(GameData.slotIds[i][j]);
                    dos.writeInt(GameData.slotLevels[i][j]);
                    dos.writeLong(GameData.slotTimes[i][j]);
                }
            }
            for (int i = 0; i < GameData.questData.length; i++) {
                for (int j = 0; j < GameData.questData[i].length; j++) {
                    for (int k = 0; k < GameData.questData[i][j].length; k++) {
                        dos.writeInt(GameData.questData[i][j][k]);
                    }
                }
            }
            for (int i = 0; i < GameData.dialogFlags.length; i++) {
                for (int j = 0; j < GameData.dialogFlags[i].length; j++) {
                    dos.writeInt(GameData.dialogFlags[i][j]);
                }
            }
            for (int i = 0; i < GameData.eventFlags.length; i++) {
                for (int j = 0; j < GameData.eventFlags[i].length; j++) {
                    dos.writeInt(GameData.eventFlags[i][j]);
                }
            }
            // rewardTimes is indexed by rewardIds.length, so it must have at least as many
            // entries.
            for (int i = 0; i < GameData.rewardIds.length; i++) {
                dos.writeInt(GameData.rewardIds[i]);
                dos.writeLong(GameData.rewardTimes[i]);
            }
            for (int i = 0; i < GameData.itemCounts.length; i++) {
                for (int j = 0; j < GameData.itemCounts[i].length; j++) {
                    dos.writeInt(GameData.itemCounts[i][j]);
                }
            }
            for (int i = 0; i < GameData.cooldowns.length; i++) {
                for (int j = 0; j < GameData.cooldowns[i].length; j++) {
                    dos.writeLong(GameData.cooldowns[i][j]);
                }
            }
            for (int i = 0; i < GameData.achieved.length; i++) {
                dos.writeBoolean(GameData.achieved[i]);
            }
            for (int i = 0; i < GameData.stockLevels.length; i++) {
                for (int j = 0; j < GameData.stockLevels[i].length; j++) {
                    dos.writeInt(GameData.stockLevels[i][j]);
                }
            }
            for (int i = 0; i < GameData.stockCaps.length; i++) {
                for (int j = 0; j < GameData.stockCaps[i].length; j++) {
                    dos.writeInt(GameData.stockCaps[i][j]);
                }
            }
            for (int i = 0; i < GameData.productionRates.length; i++) {
                for (int j = 0; j < GameData.productionRates[i].length; j++) {
                    dos.writeInt(GameData.productionRates[i][j]);
                }
            }
            for (int i = 0; i < GameData.mapA.length; i++) {
                for (int j = 0; j < GameData.mapA[i].length; j++) {
                    dos.writeInt(GameData.mapA[i][j]);
                }
            }
            for (int i = 0; i < GameData.mapB.length; i++) {
                for (int j = 0; j < GameData.mapB[i].length; j++) {
                    dos.writeInt(GameData.mapB[i][j]);
                }
            }
            for (int i = 0; i < GameData.mapC.length; i++) {
                for (int j = 0; j < GameData.mapC[i].length; j++) {
                    dos.writeInt(GameData.mapC[i][j]);
                }
            }
            for (int i = 0; i < GameData.mapD.length; i++) {
                for (int j = 0; j < GameData.mapD[i].length; j++) {
                    dos.writeInt(GameData.mapD[i][j]);
                }
            }
            for (int i = 0; i < GameData.mapE.length; i++) {
                for (int j = 0; j < GameData.mapE[i].length; j++) {
                    dos.writeInt(GameData.mapE[i][j]);
                }
            }
            for (int i = 0; i < GameData.mapV.length; i++) {
                for (int j = 0; j < GameData.mapV[i].length; j++) {
                    dos.writeInt(GameData.mapV[i][j]);
                }
            }
            for (int i = 0; i < GameData.mapW.length; i++) {
                for (int j = 0; j < GameData.mapW[i].length; j++) {
                    dos.writeInt(GameData.mapW[i][j]);
                }
            }
            for (int i = 0; i < GameData.mapX.length; i++) {
                for (int j = 0; j < GameData.mapX[i].length; j++) {
                    dos.writeInt(GameData.mapX[i][j]);
                }
            }
            for (int i = 0; i < GameData.mapY.length; i++) {
                for (int j = 0; j < GameData.mapY[i].length; j++) {
                    dos.writeInt(GameData.mapY[i][j]);
                }
            }
            for (int i = 0; i < GameData.mapZ.length; i++) {
                for (int j = 0; j < GameData.mapZ[i].length; j++) {
                    dos.writeInt(GameData.mapZ[i][j]);
                }
            }
            for (int i = 0; i < GameData.questStates.length; i++) {
                dos.writeInt(GameData.questStates[i]);
            }
            for (int i = 0; i < GameData.unitCounts.length; i++) {
                for (int j = 0; j < GameData.unitCounts[i].length; j++) {
                    dos.writeInt(GameData.unitCounts[i][j]);
                }
            }
            for (int i = 0; i < GameData.unitLevels.length; i++) {
                for (int j = 0; j < GameData.unitLevels[i].length; j++) {
                    dos.writeInt(GameData.unitLevels[i][j]);
                }
            }
            for (int i = 0; i < GameData.unitTimers.length; i++) {
                for (int j = 0; j < GameData.unitTimers[i].length; j++) {
                    dos.writeInt(GameData.unitTimers[i][j]);
                }
            }
            for (int i = 0; i < GameData.upgradeLevels.length; i++) {
                for (int j = 0; j < GameData.upgradeLevels[i].length; j++) {
                    dos.writeInt(GameData.upgradeLevels[i][j]);
                }
            }
            for (int i = 0; i < GameData.achievements.length; i++) {
                dos.writeInt(GameData.achievements[i]);
            }
            dos.writeLong(GameData.playTime);
            dos.writeBoolean(GameData.muted);
            dos.writeInt(GameData.version);
            // These canvas fields come last in the record, after all GameData fields, and are read
            // back in the same order.
            dos.writeLong(this.startTime);
            dos.writeInt(this.lastSlot);
            dos.writeInt(this.offsetX);
            dos.writeInt(this.level);
            dos.writeInt(this.nextState);
            byte[] data = baos.toByteArray();
            // The record is written only after the whole stream has been built. An exception
            // during writing therefore leaves the stored record as it was.
            this.midlet.rms.store.setRecord(1, data, 0, data.length);
            dos.close();
            baos.close();
        } catch (Exception e) {
            System.out.println("RMS save Err");
        }

    }

    /**
     * Reads record 1 back into GameData and this canvas. Every read must match saveState's writes
     * in type and order, and the arrays must have the same dimensions as when the record was
     * written. A short or empty record ends in an exception partway through, which is only
     * printed; fields read before that point keep their loaded values and the rest keep what they
     * held, so the state can end up mixed.
     */
    private void loadState() {

        try {

            byte[] data = this.midlet.rms.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            GameData.score = dis.readInt();
            GameData.day = dis.readInt();
            GameData.wood = dis.readInt();
            GameData.stone = dis.readInt();
            GameData.food = dis.readInt();
            GameData.gold = dis.readInt();
            GameData.iron = dis.readInt();
            GameData.energy = dis.readInt();
            GameData.population = dis.readInt();
            GameData.happiness = dis.readInt();
            GameData.health = dis.readInt();
            GameData.workers = dis.readInt();
            GameData.soldiers = dis.readInt();
            // Matches the second pair of workers and soldiers writes in saveState. The second read
            // overwrites the first.
            GameData.workers = dis.readInt();
            GameData.soldiers = dis.readInt();
            for (int i = 0; i < GameData.unlockFlags.length; i++) {
                GameData.unlockFlags[i] = dis.readInt();
            }
            GameData.paused = dis.readBoolean();
            GameData.soundOn = dis.readBoolean();
            for (int i = 0; i < GameData.buildingLevels.length; i++) {
                for (int j = 0; j < GameData.buildingLevels[i].length; j++) {
                    GameData.buildingLevels[i][j] = dis.readInt();
                    GameData.buildingStates[i][j] = dis.readInt();
                    GameData.buildingTimers[i][j] = dis.readInt();
                }
            }
            GameData.lastTick = dis.readLong();
            // The saved timestamp still has to be read so the stream stays aligned. It is then
            // replaced by the current time, so timers restart from the moment of loading and time
            // spent outside the game does not count.
            GameData.lastTick = System.currentTimeMillis();
            GameData.lastIncome = dis.readLong();
            GameData.lastIncome = System.currentTimeMillis();
            for (int i = 0; i < GameData.slotLevels.length; i++) {
                for (int j = 0; j < GameData.slotLevels[i].length; j++) {
                    GameData.slotIds[i][j] = dis.readInt();
                    GameData.slotLevels[i][j] = dis.readInt();
                    GameData.slotTimes[i][j] = dis.readLong();
                    // The stored slot time is read only to advance the stream. The value used is
                    // the load time.
                    GameData.slotTimes[i][j] = System.currentTimeMillis();
                }
            }
            for (int i = 0; i < GameData.questData.length; i++) {
                for (int j = 0; j < GameData.questData[i].length; j++) {
                    for (int k = 0; k < GameData.questData[i][j].length; k++) {
                        GameData.questData[i][j][k] = dis.readInt();
                    }
                }
            }
            for (int i = 0; i < GameData.dialogFlags.length; i++) {
                for (int j = 0; j < GameData.dialogFlags[i].length; j++) {
                    GameData.dialogFlags[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.eventFlags.length; i++) {
                for (int j = 0; j < GameData.eventFlags[i].length; j++) {
                    GameData.eventFlags[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.rewardIds.length; i++) {
                GameData.rewardIds[i] = dis.readInt();
                GameData.rewardTimes[i] = dis.readLong();
                // Same as above: reward times restart at load.
                GameData.rewardTimes[i] = System.currentTimeMillis();
            }
            for (int i = 0; i < GameData.itemCounts.length; i++) {
                for (int j = 0; j < GameData.itemCounts[i].length; j++) {
                    GameData.itemCounts[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.cooldowns.length; i++) {
                for (int j = 0; j < GameData.cooldowns[i].length; j++) {
                    GameData.cooldowns[i][j] = dis.readLong();
                    // Cooldowns also restart at load. The stored value is discarded.
                    GameData.cooldowns[i][j] = System.currentTimeMillis();
                }
            }
            for (int i = 0; i < GameData.achieved.length; i++) {
                GameData.achieved[i] = dis.readBoolean();
            }
            for (int i = 0; i < GameData.stockLevels.length; i++) {
                for (int j = 0; j < GameData.stockLevels[i].length; j++) {
                    GameData.stockLevels[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.stockCaps.length; i++) {
                for (int j = 0; j < GameData.stockCaps[i].length; j++) {
                    GameData.stockCaps[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.productionRates.length; i++) {
                for (int j = 0; j < GameData.productionRates[i].length; j++) {
                    GameData.productionRates[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.mapA.length; i++) {
                for (int j = 0; j < GameData.mapA[i].length; j++) {
                    GameData.mapA[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.mapB.length; i++) {
                for (int j = 0; j < GameData.mapB[i].length; j++) {
                    GameData.mapB[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.mapC.length; i++) {
                for (int j = 0; j < GameData.mapC[i].length; j++) {
                    GameData.mapC[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.mapD.length; i++) {
                for (int j = 0; j < GameData.mapD[i].length; j++) {
                    GameData.mapD[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.mapE.length; i++) {
                for (int j = 0; j < GameData.mapE[i].length; j++) {
                    GameData.mapE[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.mapV.length; i++) {
                for (int j = 0; j < GameData.mapV[i].length; j++) {
                    GameData.mapV[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.mapW.length; i++) {
                for (int j = 0; j < GameData.mapW[i].length; j++) {
                    GameData.mapW[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.mapX.length; i++) {
                for (int j = 0; j < GameData.mapX[i].length; j++) {
                    GameData.mapX[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.mapY.length; i++) {
                for (int j = 0; j < GameData.mapY[i].length; j++) {
                    GameData.mapY[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.mapZ.length; i++) {
                for (int j = 0; j < GameData.mapZ[i].length; j++) {
                    GameData.mapZ[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.questStates.length; i++) {
                GameData.questStates[i] = dis.readInt();
            }
            for (int i = 0; i < GameData.unitCounts.length; i++) {
                for (int j = 0; j < GameData.unitCounts[i].length; j++) {
                    GameData.unitCounts[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.unitLevels.length; i++) {
                for (int j = 0; j < GameData.unitLevels[i].length; j++) {
                    GameData.unitLevels[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.unitTimers.length; i++) {
                for (int j = 0; j < GameData.unitTimers[i].length; j++) {
                    GameData.unitTimers[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.upgradeLevels.length; i++) {
                for (int j = 0; j < GameData.upgradeLevels[i].length; j++) {
                    GameData.upgradeLevels[i][j] = dis.readInt();
                }
            }
            for (int i = 0; i < GameData.achievements.length; i++) {
                GameData.achievements[i] = dis.readInt();
            }
            GameData.playTime = dis.readLong();
            GameData.muted = dis.readBoolean();
            GameData.version = dis.readInt();
            this.startTime = dis.readLong();
            // startTime restarts at load, just like the GameData timestamps.
            this.startTime = System.currentTimeMillis();
            this.lastSlot = dis.readInt();
            this.offsetX = dis.readInt();
            this.level = dis.readInt();
            this.nextState = dis.readInt();

            dis.close();
            bais.close();
        } catch (Exception e) {
            System.out.println("RMS read Err");
        }

    }

}
