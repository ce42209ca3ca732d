/*
 * Holds every HUD toggle and per-element style in one lazily loaded instance that all HUD elements
 * read through get(). The first get() calls load(), which parses the JSON file or falls back to
 * defaults. save() writes the current instance back through a temporary file.
 */
package com.fenletia.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.minecraft.client.Minecraft;

/**
 * Settings persisted as pretty-printed JSON in fenletia.json in the game directory. Fields are
 * public so Gson reads and writes them directly.
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig INSTANCE;

    public boolean showFps = true;
    public boolean showCps = false;
    public boolean showLeftCps = false;
    public boolean showRightCps = false;
    public boolean showLeftClick = false;
    public boolean showRightClick = false;
    public boolean showPing = false;
    public boolean showCoords = false;

    /**
     * A positive y counts down from the top of the screen and a negative y counts up from the
     * bottom, so on a GUI 240 pixels high the right-click box at -14 starts at 226.
     */
    public ElementStyle fpsStyle = new ElementStyle(5, 5);
    public ElementStyle cpsStyle = new ElementStyle(5, 18);
    public ElementStyle leftCpsStyle = new ElementStyle(5, 31);
    public ElementStyle rightCpsStyle = new ElementStyle(5, 44);
    public ElementStyle leftClickStyle = new ElementStyle(5, -28);
    public ElementStyle rightClickStyle = new ElementStyle(5, -14);
    public ElementStyle pingStyle = new ElementStyle(5, -42);
    public ElementStyle coordsStyle = new ElementStyle(5, -56);

    /**
     * Colors are packed ARGB ints; drawStyled clamps textScale to 0.25–4 and opacity to 0–1 when
     * drawing, while the stored values are left as written.
     */
    public static class ElementStyle {
        public int x = 0;
        public int y = 0;
        public boolean showBackground = false;
        public int backgroundColor = 0x80000000;
        public boolean showOutline = false;
        public int outlineColor = 0xFFCCCCCC;
        public int textColor = 0xFFFFFFFF;
        public boolean textShadow = true;
        public float textScale = 1.0f;
        public float opacity = 1.0f;

        /**
         * Gson uses this no-arg constructor for nested styles, so keys missing from the JSON keep
         * the field defaults above.
         */
        public ElementStyle() {}

        public ElementStyle(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    private static Path getConfigPath() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("fenletia.json");
    }

    public static ModConfig get() {
        // Loads only on the first call, and later calls return the same object, so edits made
        // through it are seen by every reader.
        if (INSTANCE == null) INSTANCE = load();
        return INSTANCE;
    }

    /**
     * A missing file, a read or parse error, or JSON that yields null all fall back to a fresh
     * default config, and nothing is written to disk. Style fields left null by the JSON are
     * refilled with the same positions as the field initializers, which must be kept in step with
     * them.
     */
    private static ModConfig load() {
        Path path = getConfigPath();
        if (Files.exists(path)) {
            try {
                String json = Files.readString(path);
                ModConfig loaded = GSON.fromJson(json, ModConfig.class);
                if (loaded != null) {
                    if (loaded.fpsStyle == null) loaded.fpsStyle = new ElementStyle(5, 5);
                    if (loaded.cpsStyle == null) loaded.cpsStyle = new ElementStyle(5, 18);
                    if (loaded.leftCpsStyle == null) loaded.leftCpsStyle = new ElementStyle(5, 31);
                    if (loaded.rightCpsStyle == null) loaded.rightCpsStyle = new ElementStyle(5, 44);
                    if (loaded.leftClickStyle == null) loaded.leftClickStyle = new ElementStyle(5, -28);
                    if (loaded.rightClickStyle == null) loaded.rightClickStyle = new ElementStyle(5, -14);
                    if (loaded.pingStyle == null) loaded.pingStyle = new ElementStyle(5, -42);
                    if (loaded.coordsStyle == null) loaded.coordsStyle = new ElementStyle(5, -56);
                    return loaded;
                }
            } catch (Exception ignored) {}
        }
        return new ModConfig();
    }

    public void save() {
        try {
            Path path = getConfigPath();
            // Writes to fenletia.json.tmp and then moves it over the real file, so a failed write
            // leaves the previous file in place; IOExceptions are swallowed.
            Path tmp = path.resolveSibling(path.getFileName() + ".tmp");
            Files.createDirectories(path.getParent());
            Files.writeString(tmp, GSON.toJson(this));
            Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {}
    }
}
