/*
 * Runs the start-up loading screen and then the main menu on one canvas, switching on state. In
 * the intro, each paint advances LoadingScreen.progress and along the way reads the save flag,
 * loads the menu images and loads the menu track. A key or tap after progress reaches 100 drops
 * the loading screen and starts that track. In the menu, paint draws the selected item with a
 * bobbing logo and arrows, while keyPressed moves the selection or sets SceneState.next. An exit
 * prompt, switched on by showExitTip, takes over both painting and key handling.
 */
package unnamed;

import EvtaVex.GameData;
import EvtaVex.MyMIDlet;
import EvtaVex.SceneState;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends Canvas 
{
        /**
         * Supplies the music player, the record store, platformRequest and quit.
         */
        private MyMIDlet midlet;
        /**
         * Only used while state is 0; keyPressed sets it to null at the same moment it switches
         * state to 1.
         */
        private LoadingScreen loadingScreen ;
        private Graphics graphics;
        private int state;//0-intro, 1-menu
        /**
         * Index into menuItems; the direction keys wrap it within 0 to menuItems.length - 1.
         */
        private int selected;//当前选中菜单项
        private int logoOffset;//图标上下移动距离
        private int arrowOffset;//图标左右移动距离
        private int counter;//动画-帧计数器
        private boolean logoMovingDown;//图标上下移动方向
        private boolean arrowsMovingOut;//图标左右移动方向

        /**
         * 0 shows the yes/no question and 1 shows the image screen. Confirming in step 0 sets it
         * to 1, and in step 1 either soft key quits.
         */
        private int step;//退出提示步骤
        /**
         * While true, keyPressed and paint handle only the exit prompt.
         */
        private boolean showExitTip;
        private Image exitTip; //退出游戏分享广告图片
        /**
         * Seven images when a save exists and six otherwise, fixed during loading. The six-item
         * list leaves out str1, so index n there shows the same image as index n+1 in the
         * seven-item list.
         */
        private Image[] menuItems; //主菜单
        private Image logo; //主页 Logo

        /**
         * Only the loading screen is created here; images are loaded later, during painting.
         */
        public MainCanvas (MyMIDlet midlet)
        {
                this.midlet = midlet;
                this.loadingScreen = new LoadingScreen () ;
        }


        /**
         * Maps taps on the 176x220 screen to key codes. The first call with -100 matters only in
         * the intro: once loading is done it switches to the menu and sets GameRenderer.animating,
         * so the second call in the same tap returns early and cannot also pick an item. After
         * that, the bottom-right corner sends -7, and the bottom-left corner or the lower middle
         * (x 91 to 149, y over 140) sends -6. Other taps left of 90 send -3 and taps right of 150
         * send -4.
         */
        public final void pointerPressed (int x, int y)
        {
                this.keyPressed (-100);
                if(x>136&&y>190){
                        this.keyPressed (-7);
                }
                else if(x<40&&y>190||x>90&&x<150&&y>140){
                        this.keyPressed (-6);
                }else if(x < 90){
                        this.keyPressed (-3);
                }
                else if(x>150){
                        this.keyPressed (-4);
                }
        }


        public final void pointerReleased (int x, int y)
        {

        }


        /**
         * In state 0 the key code is ignored: any key, once progress has reached 100, switches to
         * the menu. In state 1 nothing happens while GameRenderer.animating is set. Otherwise the
         * exit prompt, if shown, takes every key; if not, confirm keys act on selected and
         * direction keys move it.
         */
        public final void keyPressed (int keyCode)
        {
                if (this.state == 0)
                {
                        //欢迎界面
                        if (this.loadingScreen != null && this.loadingScreen.progress >= 100)
                        {
                                this.loadingScreen.progress = 0 ;
                                this.loadingScreen.ready = false ;
                                this.loadingScreen = null ;
                                GameRenderer.animating = true;
                                this.state = 1;

                                // The track was loaded at progress 32 in paint; here it is only
                                // started.
                                this.midlet.music.start();

                        }
                }
                else
                {
                        //主界面
                        if(GameRenderer.animating)return;
                        // In step 0, -6 advances to the image screen and -7 closes the prompt. In
                        // step 1, -6 sends the platform request and then quits, and -7 quits
                        // directly. Any other key does nothing, and the return keeps it away from
                        // the menu switch below.
                        if(showExitTip){
                                if(step == 0 ){
                                        if(keyCode == -6){
                                                step = 1;
                                        }else if(keyCode == -7){
                                                showExitTip = false;
                                        }
                                }else{
                                        if(keyCode == -6){
                                                //continue
                                                try{
                                                     // Failures of the request are swallowed, so the
                                                     // music stop and quit below still run.
                                                     this.midlet.platformRequest("http://portal.example/go");
                                                }catch(Exception e){
                                                }
                                                this.midlet.music.stop();
                                                this.midlet.quit();
                                        }else if(keyCode == -7){
                                                //exit
                                               this.midlet.music.stop();
                                               this.midlet.quit();
                                        }
                                }
                                return;
                        }
                        switch(keyCode){
                            case -6: //软键
                            case -5:
                            case 103: //键
                                // With a save, index 0 enters scene 8 keeping hasSave and index 1
                                // clears it first. Every later index matches the no-save table's
                                // index one lower.
                                if(GameData.hasSave){
                                    switch(this.selected){
                                            case 0:
                                                    SceneState.next = 8;
                                                    this.midlet.music.stop();

                                                    break;
                                            case 1:
                                                    // Only hasSave changes; menuItems keeps its seven
                                                    // images.
                                                    GameData.hasSave = false;
                                                    SceneState.next = 8;
                                                    this.midlet.music.stop();
                                                    break;

                                            case 2:
                                                     try{
                                                            // Here the stop and quit sit inside the try, so if
                                                            // the request throws, the menu stays up with the
                                                            // music still playing.
                                                            this.midlet.platformRequest("http://portal.example/go");
                                                            this.midlet.music.stop();
                                                            this.midlet.quit();
                                                          }catch(Exception e){
                                                          }
                                                     break;
                                            case 3:
                                                    SceneState.next = 6;
                                                    break;
                                            case 4:
                                                    SceneState.next = 4;
                                                    break;
                                            case 5:
                                                    SceneState.next = 5;
                                                    break;
                                            case 6:
                                                    this.showExitTip = true;
                                                    break;
                                    }
                                }else{
                                    switch(this.selected)
                                    {
                                            case 0:
                                                    SceneState.next = 8;
                                                    this.midlet.music.stop();
                                                    break;

                                            case 1:
                                                    try{
                                                            this.midlet.platformRequest("http://portal.example/go");
                                                            this.midlet.music.stop();
                                                            this.midlet.quit();
                                                          }catch(Exception e){
                                                          }
                                                     break;
                                            case 2:
                                                    SceneState.next = 6;
                                                    break;
                                            case 3:
                                                    SceneState.next = 4;
                                                    break;
                                            case 4:
                                                    SceneState.next = 5;
                                                    break;
                                            case 5:
                                                    this.showExitTip = true;
                                                    break;
                                    }
                                }
                                // Set after every confirm key, whichever item was chosen,
                                // including the one that opens the exit prompt.
                                GameRenderer.transitionState = 0;
                                break;
                            // The right soft key has no effect on the menu itself; it acts only
                            // inside the exit prompt.
                            case -7:
                                  break;
                            case -4:
                            case -2:
                            case 104:
                            case 98:
                                // Wraps past the end. For example, with six items, next from index
                                // 5 gives 0.
                                if(this.selected < this.menuItems.length -1){
                                        this.selected++;
                                }else{
                                    this.selected = 0;
                                }
                                    break;
                            case -3:
                            case -1:
                            case 102:
                            case 116:
                                // Wraps before the start. For example, with six items, previous
                                // from index 0 gives 5.
                                if(this.selected > 0){
                                        this.selected--;
                                }else{
                                    this.selected = this.menuItems.length - 1;
                                }
                                    break;
                        }
                }
        }


        public final void keyReleased (int keyCode)
        {

        }


        /**
         * Draws the exit prompt when showExitTip is set, and otherwise the loading screen (state
         * 0) or the menu (state 1). In state 0 painting also drives the loading work, so loading
         * advances only as often as the canvas is repainted. In state 1 each call advances the
         * animation by one frame.
         */
        public final void paint (Graphics g)
        {
                this.graphics = g;

                //退出游戏分享广告图片处理
                if(showExitTip){
                        if(step == 0){
                                this.graphics.setColor(0x000000);
                                // Covers the whole 176x220 screen. The anchors put the two labels
                                // in the bottom corners.
                                this.graphics.fillRect(0,0,176,220);
                                this.graphics.setColor (0xffffff);
                                this.graphics.drawString ("\u662f\u5426\u9000\u51fa\u6e38\u620f",88,110,Graphics.BOTTOM | Graphics.HCENTER) ;
                                this.graphics.drawString ("\u662f", 1, 219, Graphics.BOTTOM | Graphics.LEFT) ;
                                this.graphics.drawString ("\u5426",175,219, Graphics.BOTTOM | Graphics.RIGHT) ;
                        }else{
                                // Loaded the first time step 1 is painted; if loading fails,
                                // exitTip stays null and the load is tried again on the next
                                // paint.
                                if(exitTip == null){
                                        try{
                                            exitTip = Image.createImage("/logo/tuichu.png");
                                        }catch(Exception e){
                                        }
                                }

                                // The image is centred on the screen middle.
                                this.graphics.drawImage(exitTip,88,110, Graphics.VCENTER | Graphics.HCENTER);

                                this.graphics.setColor (0xffffff);
                                this.graphics.drawString ("\u66f4\u591a\u7cbe\u5f69\u6e38\u620f",88,55,Graphics.TOP | Graphics.HCENTER);
                                this.graphics.drawString ("\u5c3d\u5728\u6e38\u620f\u9891\u9053",88,75,Graphics.TOP | Graphics.HCENTER);
                                this.graphics.drawString ("wap.games.example",88,95,Graphics.TOP | Graphics.HCENTER);

                                this.graphics.drawString ("\u786e\u8ba4", 2, 218, Graphics.BOTTOM | Graphics.LEFT) ;
                                this.graphics.drawString ("\u9000\u51fa",174,218, Graphics.BOTTOM | Graphics.RIGHT) ;
                        }
                }else{

                        if (this.state == 0)
                        {
                                //显示欢迎界面
                                try
                                {
                                        // From an even value, progress climbs by 2 per paint and
                                        // lands exactly on 30, where the save flag is read. It
                                        // then lands on 32, where the menu images and track load,
                                        // and climbs on to 100. If an image fails to load, the
                                        // increment at 32 is skipped, so that step repeats on the
                                        // next paint.
                                        if(this.loadingScreen.progress <30){
                                             this.loadingScreen.progress+=2;
                                        }else if(this.loadingScreen.progress == 30){
                                                //读取保存的游戏状态
                                                this.loadState();
                                                // The flag must be read before step 32, because the
                                                // length of the menu list depends on
                                                // GameData.hasSave.
                                                this.loadingScreen.progress+=2;
                                        }
                                        else if(this.loadingScreen.progress == 32){
                                                if(GameData.hasSave)
                                                {
                                                        // Uses images str1 to str7.
                                                        this.menuItems = new Image[7];// 7个菜单
                                                        for(int i = 0; i < this.menuItems.length; i++)
                                                                this.menuItems[i] = Image.createImage ("/menu/str" + (i+1) + ".png") ;
                                                }
                                                else
                                                {
                                                        // Uses images str2 to str7.
                                                        this.menuItems = new Image[6];// 6个菜单
                                                        for(int i = 0; i < this.menuItems.length; i++)
                                                                this.menuItems[i] = Image.createImage ("/menu/str" + (i+2) + ".png") ;
                                                }
                                                this.logo = Image.createImage ("/menu/zhubiaoti.png");

                                                  this.loadingScreen.progress+=2;
                                                  //播放背景音乐
                                                  this.midlet.music.load ("menu") ;
                                        }
                                        else if(this.loadingScreen.progress < 100){
                                              this.loadingScreen.progress+=2;
                                        }

                                }
                                catch (Exception e)
                                {
                                        System.out.println ("read menu Image Err!") ;
                                }

                                // Drawn on every frame, whichever loading step ran.
                                this.loadingScreen.drawLoading (this.graphics) ;

                        }
                        else
                        {
                                //显示主界面
                                GameRenderer.drawRedBackground (this.graphics); //主页面背景
                                // The logo moves vertically with logoOffset. The arrows move in opposite
                                // directions with arrowOffset, so they spread apart and close in
                                // symmetrically.
                                this.graphics.drawImage (this.logo, 88, 105 + this.logoOffset, Graphics.VCENTER | Graphics.HCENTER) ;
                                // Only the selected item is drawn, with the arrows placed at x 38
                                // and 138 on either side of it.
                                this.graphics.drawImage (this.menuItems[this.selected], 88, 200, Graphics.BOTTOM | Graphics.HCENTER) ;
                                this.graphics.drawImage (GameRenderer.arrowImages[0], 38 - this.arrowOffset, 200, Graphics.BOTTOM | Graphics.HCENTER) ;
                                this.graphics.drawImage (GameRenderer.arrowImages[1], 138 + this.arrowOffset, 200, Graphics.BOTTOM | Graphics.HCENTER) ;

                                GameRenderer.drawWipe(this.graphics);

                                //动画
                                this.counter++;
                                // Worked through from logoOffset 0: the direction flips every 6 frames, so
                                // logoOffset swings between -5 and +1 over a 12-frame cycle.
                                if(this.counter % 6 == 0)
                                {
                                        //变换图标上下移动方向
                                        this.logoMovingDown = !logoMovingDown;
                                }
                                if(!this.logoMovingDown)
                                {
                                        this.logoOffset--;
                                }else
                                {
                                        this.logoOffset++;
                                }
                                // The direction flips every 12 frames, so arrowOffset swings between -11
                                // and +1 over a 24-frame cycle.
                                if(this.counter % 12 == 0)
                                {
                                        //变换图标左右移动方向
                                        this.arrowsMovingOut = !arrowsMovingOut;
                                }
                                if(!this.arrowsMovingOut)
                                {
                                        this.arrowOffset--;
                                }else
                                {
                                        this.arrowOffset++;
                                }
                        }//else

               }//else
                this.graphics = null;
        }


        /**
         * Reads record 1 from the midlet's record store and takes its first int as the save flag:
         * 0 means no save and any other value means a save exists. Any exception, such as a record
         * shorter than four bytes, is swallowed and leaves GameData.hasSave unchanged.
         */
        private void loadState ()
        {
                byte[] record = null ;
                ByteArrayInputStream bais = null ;
                DataInputStream dis = null ;
                try
                {
                        record = this.midlet.rms.read (1) ;//存档信息

                        bais = new ByteArrayInputStream (record) ;
                        dis = new DataInputStream (bais) ;
                        int saveFlag = dis.readInt () ;
                        if(saveFlag == 0)
                        {
                                GameData.hasSave = false ;
                        }else
                        {
                                GameData.hasSave = true ;
                        }
                        dis.close () ;
                        bais.close () ;
                }
                catch (Exception e)
                {

                }
        }



}//class
