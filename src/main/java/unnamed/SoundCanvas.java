/*
 * Sound settings screen: it draws a fixed icon next to one chosen by GameData.soundOn, and the
 * confirm keys switch music on or off. The back key returns either to scene 8, with a track picked
 * from GameData.monthIndex, or to scene 3. Building the screen also loads and starts the menu
 * track when the music player's player field is null.
 */
package unnamed;

import EvtaVex.GameData;
import EvtaVex.MyMIDlet;
import EvtaVex.SceneState;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoundCanvas extends Canvas 
{
        private MyMIDlet midlet ;
        private Graphics graphics;
        /**
         * Slots 0 and 1 are indexed by GameData.soundOn and slot 2 is drawn beside them; slots 3
         * to 7 are loaded here as well.
         */
        private Image[] icons;

        public SoundCanvas (MyMIDlet midlet)
        {
                this.midlet = midlet ;
                try
                {
                        icons = new Image[8];
                        //\u97f3\u6548\u56fe\u7247
                        this.icons[2] = Image.createImage ("/app/shengyin.png") ;
                        this.icons[1] = Image.createImage ("/app/xiaolian.png") ;
                        this.icons[0] = Image.createImage ("/app/nulian.png") ;
                        this.icons[3] = Image.createImage ("/music/xiao.png" );
                        this.icons[4] = Image.createImage ("/music/zhong.png");
                        this.icons[5] = Image.createImage ("/music/da.png"   );
                        this.icons[6] = Image.createImage ("/music/yinliang2.png");
                        this.icons[7] = Image.createImage ("/music/yinliang1.png");
                        // Guarded by the null check, so arriving with a player already set leaves
                        // the current music alone.
                        if (this.midlet.music.player == null)
                        {
                                this.midlet.music.load ("menu") ;
                                this.midlet.music.start () ;
                        }
                }
                catch (Exception e)
                {
                        // If any image fails to load, the slots after it stay null and the music
                        // start above is skipped.
                        System.out.println ("read option Image Err!") ;
                }

                GameRenderer.animating = true ;
        }

        public final void pointerPressed (int x, int y)
        {
		// The bottom corners act as the soft keys. Other taps above y 110 send -1 and below it
		// send -2, which keyPressed accepts without effect; a tap at exactly y 110 sends nothing.
		if(x>136&&y>190){
			    this.keyPressed (-7);
		}else if(x<40&&y>190){
			    this.keyPressed (-6);
		}else if(y < 110){
                        this.keyPressed (-1);
		}else if(y > 110){
			    this.keyPressed (-2);
		}
        }

        public final void pointerReleased (int x, int y)
        {

        }

        public final void keyPressed (int keyCode)
        {
		switch(keyCode){
		case -6: //软键
		case -5:
                case 103: //键
			// soundOn only toggles between 0 and 1. Turning music on plays the menu track from
			// the start.
			if(GameData.soundOn == 0){
				GameData.soundOn = 1 ;
				this.midlet.music.load ("menu") ;
				this.midlet.music.start();
			}else{
                                this.midlet.music.stop();
				GameData.soundOn = 0;
			}
		    break;
		case -7:
                    // Coming from scene 8, the music is stopped and a track is chosen by
                    // monthIndex: 1 to 4 loads chuntian, 5 to 8 loads qiutian, and anything else,
                    // including 0, loads dongtian. For example, monthIndex 6 loads qiutian.
                    if(SceneState.last == 8)
                    {                            
                            SceneState.next = 8 ;
                            this.midlet.music.stop();
                            if (GameData.monthIndex > 0 && GameData.monthIndex < 5)
                            {
                                    this.midlet.music.load ("chuntian");
                            }
                            else if(GameData.monthIndex > 4 && GameData.monthIndex < 9)
                            {
                                    this.midlet.music.load ("qiutian");
                            }
                            else
                            {
                                    this.midlet.music.load ("dongtian");
                            }

                            this.midlet.music.start();
                    }
                    else
                    {
                            // From any other scene, it goes to scene 3 and raises
                            // GameRenderer.animating.
                            SceneState.next = 3 ;

                            GameRenderer.animating = true;
                    }
		    break;
                // The up and down keys are accepted but change nothing.
                case -2:
                case 98:
                    break;
                case -1:
                case 116:
                    break;

		}

        }


        public final void keyReleased (int keyCode)
        {

        }


        public final void paint (Graphics g)
        {
                this.graphics = g ;
                GameRenderer.drawRedBackground (this.graphics) ; //主页面背景
                this.graphics.drawImage (this.icons[2],73,95, Graphics.VCENTER | Graphics.HCENTER) ;
                // soundOn is also the icon slot, so it must stay 0 or 1.
                this.graphics.drawImage (this.icons[ GameData.soundOn ], 103,95, Graphics.VCENTER | Graphics.HCENTER) ;
                //按钮
                GameRenderer.drawButton(this.graphics, 1, 3);
                GameRenderer.drawButton(this.graphics, 2, 4);
                GameRenderer.drawWipe(this.graphics);
                this.graphics = null ;
        }


}
