package EvtaVex;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Background music. A track name maps to /music/&lt;name&gt;.mid. load(name) prepares a track
 * without starting it; start() starts it. Nothing plays while GameData.soundOn is 0 (sound off).
 * Every media error is swallowed: a missing track or a device without MIDI just stays silent.
 */
public final class MusicPlayer {
    /** Prepared player, or null when nothing is loaded. */
    public Player player;
    /** Last track asked for; kept by stop() so a resume can reload it. */
    public String currentTrack;

    private static boolean on() {
        return GameData.soundOn != 0;
    }

    /** Releases the current player and prepares the named track. Does nothing for null. */
    public void load(String name) {
        if (name == null) {
            return;
        }
        this.stop();
        this.currentTrack = name;
        if (!on()) {
            return;
        }
        try {
            InputStream in = this.getClass().getResourceAsStream("/music/" + name + ".mid");
            if (in == null) {
                return;
            }
            this.player = Manager.createPlayer(in, "audio/midi");
            this.player.realize();
            // The intro jingle and the bankruptcy tune play once; the rest loop.
            if (!"logo".equals(name) && !"daobi".equals(name)) {
                this.player.setLoopCount(-1);
            }
            this.player.prefetch();
        } catch (Exception e) {
            this.stop();
        }
    }

    /** Starts the prepared track, if any. */
    public void start() {
        if (this.player == null || !on()) {
            return;
        }
        try {
            this.player.start();
        } catch (Exception e) {
        }
    }

    /** Stops and releases the player. currentTrack is kept. */
    public void stop() {
        if (this.player == null) {
            return;
        }
        try {
            this.player.stop();
        } catch (Exception e) {
        }
        this.player.close();
        this.player = null;
    }
}
