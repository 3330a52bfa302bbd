/*
 * Application entry point: it constructs GameRenderer and GameData, keeps a music player and
 * record store for the screens, and on start shows a single MainCanvas2 that runs on its own
 * thread. Pausing and resuming the app call that canvas's hideNotify and showNotify.
 */
package EvtaVex;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameRenderer;
import unnamed.MainCanvas2;

public class MyMIDlet extends MIDlet 
{
        public RecordStore rms; //\u8bfb\u76d8
	private Display display;
        private MainCanvas2 game;
        public MusicPlayer music;

	/**
	 * The GameRenderer and GameData instances are not kept; only their construction runs here.
	 */
	public MyMIDlet()
        {
                new GameRenderer () ;
                new GameData () ;
                this.display = Display.getDisplay (this) ;
                this.music = new MusicPlayer ();
                this.rms = new RecordStore ();
        }

	public void qiehuan()
        {
        }

	public void startApp () 
        {
                this.play ();
                if (this.display != null && this.game != null)
                {
                        this.game.showNotify () ;
                }
	}


	public void pauseApp () 
        {
                if (this.game != null)
                {
                        this.game.hideNotify () ;
                }
	}


	public void destroyApp (boolean unconditional)
        {
	}


	/**
	 * Creates the canvas and its thread only on the first call, so a startApp after a pause reuses
	 * both and just makes the canvas current again.
	 */
	public void play ()
        {
                if (this.game == null)
                {
                        this.game = new MainCanvas2 (this) ;
                        new Thread (this.game).start () ;
                }

                this.display.setCurrent (this.game) ;
	}


	public void quit ()
        {
                this.destroyApp (true) ;
                this.notifyDestroyed () ;
	}


}
