/*
 * Walks the startup sequence from the title through the sound prompt and logo to the main menu,
 * then checks the menu's loading progress, state and wrap-around cursor by reflection.
 */
package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Start: intro, sound prompt, logo, menu loading screen, main menu. */
public class StartTest {

    @Test
    public void introLeadsToTheMenuWhoseEntriesMoveWithTheArrows() throws Exception {
        start();
        // titlePhase and soundPrompt are static fields of MainCanvas2, so they are read from the
        // class rather than from an instance.
        assertEquals(Boolean.TRUE, field(unnamed.MainCanvas2.class, "titlePhase"));
        key(SOFT1);
        assertEquals("a key during the title does not answer the sound prompt", Boolean.TRUE,
                field(unnamed.MainCanvas2.class, "soundPrompt"));
        toMenu();
        final Object menu = screen("menuScreen");
        assertNotNull(menu);
        waitFor("the loading bar to reach 100", 30, new Condition() {
            public boolean holds() throws Exception {
                Object intro = field(menu, "loadingScreen");
                return intro != null && ((unnamed.LoadingScreen) intro).progress >= 100;
            }
        });
        key(FIRE);
        assertEquals(1, field(menu, "state"));
        waitWipe();
        assertEquals(0, field(menu, "selected"));
        key(DOWN);
        assertEquals(1, field(menu, "selected"));
        key(UP);
        // From 1, the first UP gives 0 and the second wraps to the last entry, 5.
        key(UP);
        assertEquals(5, field(menu, "selected"));
    }
}
