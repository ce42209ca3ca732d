package com.fenletia;

import static com.fenletia.Game.click;
import static com.fenletia.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod started from its fabric.mod.json in the stand-in game. */
class StartTest {
    @TempDir
    Path gameDir;

    private void config(String json) throws Exception {
        Files.writeString(gameDir.resolve("fenletia.json"), json);
    }

    @Test
    void startRegistersTheElementsAndRightShiftOpensSettings() throws Exception {
        config("{\"showCps\": true, \"showLeftCps\": true, \"showRightCps\": true, \"showLeftClick\": true,"
                + " \"showRightClick\": true, \"showPing\": true, \"showCoords\": true}");
        // The player and server commands put a local player named Steve in the world and on a
        // server that lists him at 20 ms. Scrolling down 5 steps brings Done under the click at
        // 200,225.
        String[] out = play(gameDir, "player Steve 0 64 0", "server Steve 20", "frame",
                "key 344", "frame", "tick", "frame", "scroll 200 100 -5", click(200, 225));
        // FPS shows by default, so the seven enabled elements make eight text lines.
        assertEquals(8, out[1].lines().filter(line -> line.startsWith("text ")).count());
        for (String text : new String[] {"FPS: ", "\"CPS: 0\"", "LMB CPS: 0", "RMB CPS: 0", "LMB: UP", "RMB: UP", "Ping: 20ms", "XYZ: 0 64 0"}) {
            assertTrue(out[1].contains(text), text);
        }
        assertTrue(out[2].startsWith("screen none\n"), "the key is handled on the tick");
        assertTrue(out[2].endsWith("screen SettingsScreen\n"));
        assertTrue(out[3].startsWith("screen SettingsScreen\n"));
        assertTrue(out[3].endsWith("screen none\n"), "Done returns to the screen open before");
    }

    @Test
    void fpsFollowsItsPlaceAndStyleAndHidesUnderF3() throws Exception {
        config("{\"fpsStyle\": {\"x\": 10, \"y\": -40, \"showBackground\": true, \"backgroundColor\": 0,"
                + " \"showOutline\": true, \"outlineColor\": -3355444, \"textColor\": 16711680,"
                + " \"textShadow\": false, \"textScale\": 2.0, \"opacity\": 0.5}}");
        // The outline colour -3355444 is 0xFFCCCCCC, and opacity 0.5 turns its alpha FF into 7F.
        // With textShadow false the text is drawn plain.
        String[] out = play(gameDir, "frame", "key 292", "frame");
        // "FPS: 0" is 36 wide; 42 x 13 with its padding, twice that and the text at scale 2, from y = 240 - 40.
        assertEquals(String.join("\n", "screen none",
                "fill 10 200 94 226 #40000000",
                "fill 10 200 94 201 #7FCCCCCC",
                "fill 10 225 94 226 #7FCCCCCC",
                "fill 10 200 11 226 #7FCCCCCC",
                "fill 93 200 94 226 #7FCCCCCC",
                "text 16 204 #7FFF0000 plain \"FPS: 0\" scaled 2", ""), out[1]);
        // Key 292 is F3: with the debug overlay shown, the mod draws nothing in this frame.
        assertEquals("screen none\n", out[2]);
    }

    @Test
    void pingShowsTheLocalPlayersLatencyOnAServerOnly() throws Exception {
        config("{\"showFps\": false, \"showPing\": true}");
        // A server whose list holds only Alex still shows Ping, at 0 ms. The value comes from the
        // entry for Steve, the local player, once that entry exists.
        String[] out = play(gameDir, "player Steve 0 0 0", "frame", "server Alex 35", "frame", "server Steve 42", "frame");
        assertFalse(out[1].contains("Ping"));
        assertTrue(out[2].contains("text 9 201 #FFFFFFFF shadow \"Ping: 0ms\""));
        assertTrue(out[3].contains("\"Ping: 42ms\""));
    }

    @Test
    void coordsShowTheBlockThePlayerStandsIn() throws Exception {
        config("{\"showFps\": false, \"showCoords\": true}");
        // Before any player exists the coordinates draw nothing. The position is rounded down on
        // each axis, so -0.5 gives -1 and -3.2 gives -4.
        String[] out = play(gameDir, "frame", "player Steve -0.5 64.9 -3.2", "frame");
        assertEquals("screen none\n", out[1]);
        assertTrue(out[2].contains("\"XYZ: -1 64 -4\""));
    }

    @Test
    void aSettingsToggleIsSavedAndReadAtTheNextStart() throws Exception {
        // The play ends without Done or Escape, yet the file holds the toggle clicked at 150,55.
        // The second play is a fresh start that reads that file.
        play(gameDir, "key 344", "tick", click(150, 55));
        assertFalse(Game.saved(gameDir).showFps);
        assertFalse(play(gameDir, "frame")[1].contains("FPS"));
    }
}
