/*
 * Checks how the config loads from and saves to fenletia.json in the game folder. It covers
 * defaults when the file is missing, empty or broken, defaults for styles that are null or absent,
 * and a round trip through save. Each test clears the cached instance by reflection so that get()
 * reads the disk again.
 */
package com.fenletia.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModConfigTest {
    @TempDir
    Path gameDir;

    @BeforeEach
    void pointGameFolder() {
        // Building the stub client makes it the instance that getInstance() returns, so the config
        // file lands in this test's folder.
        new Minecraft(gameDir.toFile(), 427, 240);
    }

    /** Drops the loaded config, so the next get() loads from disk as at a new start. */
    private static ModConfig reload() throws Exception {
        Field instance = ModConfig.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        return ModConfig.get();
    }

    private static void assertDefaults(ModConfig config) {
        assertTrue(config.showFps);
        assertFalse(config.showPing);
        assertEquals(5, config.fpsStyle.y);
        assertEquals(-56, config.coordsStyle.y);
        assertEquals(1.0f, config.fpsStyle.textScale);
    }

    @Test
    void noFileGivesDefaults() throws Exception {
        assertDefaults(reload());
        // Loading without a file does not create one.
        assertFalse(Files.exists(gameDir.resolve("fenletia.json")));
    }

    @Test
    void missingStylesGetTheirDefaultsAndTheRestIsKept() throws Exception {
        // cpsStyle set to null and coordsStyle left out both end up with their defaults, while the
        // FPS fields that are given are kept.
        Files.writeString(gameDir.resolve("fenletia.json"),
                "{\"showPing\": true, \"cpsStyle\": null, \"fpsStyle\": {\"x\": 40, \"y\": -30, \"textScale\": 2.0}}");
        ModConfig config = reload();
        assertTrue(config.showPing);
        assertEquals(40, config.fpsStyle.x);
        assertEquals(-30, config.fpsStyle.y);
        assertEquals(2.0f, config.fpsStyle.textScale);
        assertEquals(18, config.cpsStyle.y);
        assertEquals(-56, config.coordsStyle.y);
    }

    @Test
    void emptyOrUnreadableFileGivesDefaults() throws Exception {
        // The second text is cut off partway through a value, so parsing fails.
        for (String text : new String[] {"", "{\"showFps\": fal"}) {
            Files.writeString(gameDir.resolve("fenletia.json"), text);
            assertDefaults(reload());
        }
    }

    @Test
    void saveWritesTheFileThatALaterLoadReads() throws Exception {
        ModConfig config = reload();
        config.showCoords = true;
        config.pingStyle.textColor = 0xFF00FF00;
        config.save();
        assertTrue(Files.exists(gameDir.resolve("fenletia.json")));
        ModConfig loaded = reload();
        // A different object shows that the second load came from the file and not from the cache.
        assertNotSame(config, loaded);
        assertTrue(loaded.showCoords);
        assertEquals(0xFF00FF00, loaded.pingStyle.textColor);
    }
}
