package EvtaVex;

import static EvtaVex.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Game screen: loading to the play view, reel, system menu, panels, HUD and clock. */
public class GameScreenTest {

    @Test
    public void newGameLoadsTheFloorAndTheFrameCounterRuns() throws Exception {
        GameCanvas game = newGame();
        int before = ((Integer) field(game, "transitionTick")).intValue();
        frames(10);
        assertTrue(((Integer) field(game, "transitionTick")).intValue() > before);
    }
}
