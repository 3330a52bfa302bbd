/*
 * Scrolling credits screen: the text is split into lines once, and each paint draws them from
 * scrollY, moving two pixels up per frame and restarting from the bottom once the whole block has
 * left the top. The right soft key (-7) sets SceneState.next to 3.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import EvtaVex.GameData;
import EvtaVex.SceneState;

public final class CreditsCanvas extends Canvas 
{
        private Graphics graphics;

        private String text = "\u5185\u5bb9\u63d0\u4f9b\u5546\uff1a\u793a\u4f8b\u6e38\u620f\u6709\u9650\u516c\u53f8~\u5ba2\u670d\u7535\u8bdd\uff1a12345678~\u5ba2\u670d\u90ae\u7bb1\uff1acs@support.example";
        private Vector lines ;
        private int scrollY = 200 ;

        public CreditsCanvas ()
        {
                GameRenderer.animating = true ;
                // Lines are wrapped to 156 pixels with GameData.font, so with the 10-pixel left
                // margin used in paint they fit inside the 176-pixel width; "~" is passed as the
                // separator argument.
                this.lines = TextWrapper.wrap(this.text, GameData.font, 156, "~") ;
        }


        public final void keyPressed (int keyCode)
        {
                switch(keyCode)
                {
                        case -7:
                                SceneState.next = 3 ;
                                GameRenderer.animating = true ;
                            break ;
                }//switch
        }


        public final void keyReleased (int keyCode)
        {

        }


        public final void paint (Graphics g)
        {
                this.graphics = g ;
                GameRenderer.drawRedBackground (this.graphics) ;
                this.graphics.setColor (0x00) ;
                // Text is clipped to the top 200 pixels so it stays off the button row, and the
                // clip is widened back to 220 before the buttons are drawn.
                this.graphics.setClip (0, 0, 176, 200) ;
                for(int i = 0; i < this.lines.size(); i++)
                {
                        this.graphics.drawString (this.lines.elementAt(i) +"",10, this.scrollY + i * GameData.lineHeight, Graphics.TOP | Graphics.LEFT);
                }
                // The block's bottom edge is scrollY plus its height. For example, 3 lines at
                // lineHeight 20 keep scrolling while scrollY is above -60, then jump back to 200.
                if(this.scrollY + this.lines.size() * GameData.lineHeight > 0)
                {
                        this.scrollY -= 2;
                }else
                {
                        this.scrollY = 200;
                }
                this.graphics.setClip (0, 0, 176, 220) ;
                GameRenderer.drawButton(this.graphics, 2, 4);
                GameRenderer.drawWipe(this.graphics);

                this.graphics = null ;
        }

}//class
