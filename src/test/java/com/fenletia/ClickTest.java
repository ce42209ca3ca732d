package com.fenletia;

import static com.fenletia.Game.play;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Mouse buttons reach ClickTracker through the mod's mixin on MouseHandler.onButton. */
class ClickTest {
    @TempDir
    Path gameDir;

    @Test
    void pressesAreCountedPerButtonForOneSecond() throws Exception {
        Files.writeString(gameDir.resolve("fenletia.json"),
                "{\"showFps\": false, \"showCps\": true, \"showLeftCps\": true, \"showRightCps\": true}");
        // Buttons 0, 1 and 2 are pressed, yet the first frame counts 3 in all, so the press of
        // button 2 adds to none of the counts. Waiting 1100 ms moves every press out of the
        // one-second window. The last press lands while the settings screen opened by Right Shift
        // is showing.
        String[] out = play(gameDir, "press 0 1 1", "release 0 1 1", "press 0 1 1", "release 0 1 1",
                "press 1 1 1", "release 1 1 1", "press 2 1 1", "release 2 1 1", "frame",
                "wait 1100", "frame", "key 344", "tick", "press 0 5 230", "frame");
        assertTrue(out[1].contains("\"CPS: 3\"") && out[1].contains("\"LMB CPS: 2\"") && out[1].contains("\"RMB CPS: 1\""), out[1]);
        assertTrue(out[2].contains("\"CPS: 0\"") && out[2].contains("\"LMB CPS: 0\"") && out[2].contains("\"RMB CPS: 0\""), out[2]);
        assertTrue(out[3].contains("\"CPS: 1\""), "a click on an open screen counts too");
    }

    @Test
    void buttonStateFollowsPressAndRelease() throws Exception {
        Files.writeString(gameDir.resolve("fenletia.json"), "{\"showFps\": false, \"showLeftClick\": true, \"showRightClick\": true, \"leftClickStyle\": {\"x\": 5, \"y\": -28, \"textScale\": 2.0}}");
        // The first frame is drawn with the left button held. Then the left button is released and
        // the right pressed, so the two states swap and each square's colour follows its state.
        String[] out = play(gameDir, "press 0 1 1", "frame", "release 0 1 1", "press 1 1 1", "frame");
        // At scale 2 the square, the text and their padding double: the square is 12 px, 8 px in.
        assertTrue(out[1].contains("fill 13 218 25 230 #FF55FF55\ntext 29 218 #FFFFFFFF shadow \"LMB: DOWN\" scaled 2"), out[1]);
        assertTrue(out[1].contains("fill 9 229 15 235 #FFFF5555\ntext 17 229 #FFFFFFFF shadow \"RMB: UP\""), out[1]);
        assertTrue(out[2].contains("#FFFF5555\ntext 29 218 #FFFFFFFF shadow \"LMB: UP\" scaled 2"), out[2]);
        assertTrue(out[2].contains("#FF55FF55\ntext 17 229 #FFFFFFFF shadow \"RMB: DOWN\""), out[2]);
    }
}
