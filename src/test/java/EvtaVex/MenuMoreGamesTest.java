package EvtaVex;

import static EvtaVex.Emulator.*;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** Menu "More games": it quits the MIDlet, so it runs in its own JVM. */
public class MenuMoreGamesTest {

    @Test
    public void moreGamesOpensThePortalAndQuits() throws Exception {
        // The headless emulator reports a platformRequest as a message.
        final String[] request = {null};
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                if (text != null && text.indexOf("http://portal.example/go") >= 0) {
                    request[0] = text;
                }
            }
        });
        MenuTest.moveTo(MenuTest.menu(), MenuTest.MORE_GAMES);
        key(FIRE);
        waitFor("the portal request", 10, new Condition() {
            public boolean holds() {
                return request[0] != null;
            }
        });
        waitFor("the MIDlet to quit", 10, new Condition() {
            public boolean holds() throws Exception {
                return MenuTest.destroyed();
            }
        });
    }
}
