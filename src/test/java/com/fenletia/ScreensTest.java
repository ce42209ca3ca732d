/*
 * Opens the mod's screens with Right Shift (GLFW key 344) and a tick, then drives them with
 * clicks, Backspace (259), Escape (256), typing and scrolling, checking the recorded draws and the
 * config saved to fenletia.json. The settings list scrolls and hides buttons outside its view; the
 * style screen edits one element's colours, scale and opacity; the position editor moves elements
 * by dragging or by typed numbers. Done and Escape both save and return to the settings screen.
 */
package com.fenletia;

import static com.fenletia.Game.click;
import static com.fenletia.Game.play;
import static com.fenletia.Game.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenletia.config.ModConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings, style and position screens as Right Shift opens them, at the GUI size 427 x 240. */
class ScreensTest {
    private static final String OPEN_SETTINGS = "key 344\ntick";
    private static final String OPEN_FPS_STYLE = OPEN_SETTINGS + "\n" + click(260, 55);
    private static final String OPEN_EDITOR = OPEN_SETTINGS + "\n" + click(200, 30);

    @TempDir
    Path gameDir;

    private static String times(int n, String command) {
        return String.join("\n", Collections.nCopies(n, command));
    }

    @Test
    void settingsListScrollsWithinItsBounds() throws Exception {
        // Ten scroll steps each way go past both ends, so the two frames show the clamped bottom
        // and top. Buttons scrolled outside the view are not drawn at all.
        String[] out = play(gameDir, OPEN_SETTINGS, times(10, "scroll 200 100 -1"), "frame", times(10, "scroll 200 100 1"), "frame");
        // The content ends 28 px below the view: Done moves from 244 to 216, and no further.
        assertTrue(out[1].contains("fill 148 216 278 236 #"), out[1]);
        assertFalse(out[1].contains("Position Editor"));
        assertTrue(out[2].contains("fill 148 24 278 44 #"), out[2]);
        assertFalse(out[2].contains("\"Done\""));
    }

    @Test
    void styleBoxesCyclesAndPreviewApplyAndSaveOnDone() throws Exception {
        // R, G and B each take one Backspace to empty and A takes three before the new values are
        // typed. Nine clicks at 10,80 and three at 10,100 step the scale and opacity to the values
        // the frame then shows.
        String[] out = play(gameDir, OPEN_FPS_STYLE, click(10, 25),
                click(160, 25), "key 259",
                click(190, 25), "key 259", "type 300",
                click(220, 25), "key 259", "type abc",
                click(250, 25), times(3, "key 259"), "type 64",
                times(9, click(10, 80)), times(3, click(10, 100)), "frame", click(10, 120));
        // The box still shows 300 as typed; only the saved value is limited to 255.
        assertTrue(out[1].contains("text 187 24 #FFE0E0E0 shadow \"300\""), "colour boxes are drawn");
        assertTrue(out[1].contains("text 204 6 #FFFFFFFF shadow \"FPS\"\ntext 161 18 #FFFF5555 shadow \"R\""), "title and headers are drawn");
        assertTrue(out[1].contains("\"Scale: 0.50\"") && out[1].contains("\"Opacity: 25%\""), out[1]);
        assertTrue(out[1].contains("fill 273 2 323 17 #20000000"), "the preview has the background at 25 %");
        // The Done click comes after the last frame, so the screen change it causes ends that
        // frame's output.
        assertTrue(out[1].endsWith("screen SettingsScreen\n"));
        ModConfig.ElementStyle fps = saved(gameDir).fpsStyle;
        // R empty counts 0, G 300 counts 255, B "abc" counts 0, A 64.
        assertEquals(0x4000FF00, fps.backgroundColor);
        assertTrue(fps.showBackground);
        assertEquals(0.5f, fps.textScale);
        assertEquals(0.25f, fps.opacity);
    }

    @Test
    void resetRestoresTheDefaultStyleAndEscapeSaves() throws Exception {
        Files.writeString(gameDir.resolve("fenletia.json"),
                "{\"fpsStyle\": {\"x\": 30, \"y\": 40, \"showOutline\": true, \"textScale\": 2.0, \"opacity\": 0.5, \"textColor\": -16711936}}");
        // Reset at 80,120 puts the style back to its defaults but keeps the position, and the
        // click at 10,61 then turns Shadow off.
        String[] out = play(gameDir, OPEN_FPS_STYLE, click(80, 120), click(10, 61), "key 256");
        // With no frame command, all output lands in element 0.
        assertTrue(out[0].endsWith("screen SettingsScreen\n"), "Escape returns to the settings");
        ModConfig.ElementStyle fps = saved(gameDir).fpsStyle;
        assertEquals(30, fps.x);
        assertEquals(40, fps.y);
        assertFalse(fps.showOutline);
        assertEquals(1.0f, fps.textScale);
        assertEquals(1.0f, fps.opacity);
        assertEquals(0xFFFFFFFF, fps.textColor);
        assertFalse(fps.textShadow, "the Shadow toggle after Reset is kept");
    }

    @Test
    void editorDragsTypesSnapsAndSaves() throws Exception {
        // The X and Y boxes are each emptied with three Backspaces. Y then gets letters, which
        // leave the dragged value in place.
        String[] out = play(gameDir, OPEN_EDITOR, "press 0 10 10", "drag 20 210", "release 0 20 210", "frame",
                click(30, 190), times(3, "key 259"), "type 50",
                click(85, 190), times(3, "key 259"), "type zz",
                click(300, 100), click(200, 220), click(120, 220));
        // Grabbed 5 px inside, dropped below the middle line: stored 205 - 240 = -35; the X/Y boxes at y 185.
        assertTrue(out[1].contains("text 15 196 #FFFFFF00 plain \"FPS [15, -35]\""), out[1]);
        assertTrue(out[1].endsWith("screen SettingsScreen\n"));
        ModConfig config = saved(gameDir);
        // X typed 50; Y "zz" left -35, which the grid snap rounds to -30.
        assertEquals(50, config.fpsStyle.x);
        assertEquals(-30, config.fpsStyle.y);
        // CPS is never touched here, yet its saved y is 20 rather than the default 18 that
        // ModConfigTest shows, so the snap applies to every element on save.
        assertEquals(10, config.cpsStyle.x);
        assertEquals(20, config.cpsStyle.y);
    }

    @Test
    void editorResetPutsElementsBackAndEscapeSaves() throws Exception {
        Files.writeString(gameDir.resolve("fenletia.json"),
                "{\"fpsStyle\": {\"x\": 100, \"y\": 100}, \"pingStyle\": {\"x\": 200, \"y\": -100}}");
        // The frame is taken before Reset at 300,220, so it shows the positions from the file.
        String[] out = play(gameDir, OPEN_EDITOR, "frame", click(300, 220), "key 256");
        assertTrue(out[1].contains("text 104 103 #FFFFFFFF shadow \"FPS: "), "enabled elements are drawn where they are");
        assertTrue(out[1].endsWith("screen SettingsScreen\n"));
        ModConfig config = saved(gameDir);
        // Reset restores the default places: FPS at 5, 5 and Ping at 5, -42, where a negative y
        // counts up from the bottom edge.
        assertEquals(5, config.fpsStyle.x);
        assertEquals(5, config.fpsStyle.y);
        assertEquals(5, config.pingStyle.x);
        assertEquals(-42, config.pingStyle.y);
    }
}
