package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.MainCanvas;

/** Menu exit: it quits the MIDlet, so it runs in its own JVM. */
public class MenuExitTest {

    @Test
    public void exitAsksFirstAndItsSecondPageQuits() throws Exception {
        final MainCanvas menu = MenuTest.menu();
        MenuTest.moveTo(menu, MenuTest.EXIT);
        key(FIRE);
        assertEquals(Boolean.TRUE, field(menu, "showExitTip"));
        // The question in white on black, with 是 and 否 in the bottom corners.
        final Image shot = Image.createImage(176, 220);
        onEventThread(new Runnable() {
            public void run() {
                menu.paint(shot.getGraphics());
            }
        });
        assertTrue(MenuTest.hasWhite(shot, 40, 90, 96, 20));
        assertTrue(MenuTest.hasWhite(shot, 0, 200, 20, 20));
        assertTrue(MenuTest.hasWhite(shot, 156, 200, 20, 20));
        assertFalse(MenuTest.hasWhite(shot, 0, 0, 176, 60));
        // Only the soft keys answer it.
        keys(FIRE, RIGHT);
        assertEquals(Boolean.TRUE, field(menu, "showExitTip"));
        assertEquals(0, field(menu, "step"));
        key(SOFT2);
        assertEquals(Boolean.FALSE, field(menu, "showExitTip"));
        assertEquals(3, SceneState.current);
        assertFalse(MenuTest.destroyed());
        key(FIRE);
        key(SOFT1);
        assertEquals(1, field(menu, "step"));
        assertFalse(MenuTest.destroyed());
        key(SOFT2);
        waitFor("the MIDlet to quit", 10, new Condition() {
            public boolean holds() throws Exception {
                return MenuTest.destroyed();
            }
        });
    }
}
