package com.fenletia;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.fenletia.config.ModConfig;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Plays commands in the stand-in game, started by its main class in a class loader of its own, so
 * each play is a new start of the game and of the mod.
 */
final class Game {
    private Game() {}

    /** The game's output, split at each "frame N" line: element k holds frame k. */
    static String[] play(Path gameDir, String... commands) throws Exception {
        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];
        for (int i = 0; i < paths.length; i++) urls[i] = Path.of(paths[i]).toUri().toURL();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
            loader.loadClass("net.minecraft.client.main.Main")
                    .getMethod("run", String[].class, BufferedReader.class, PrintStream.class)
                    .invoke(null, new String[] {"--gameDir", gameDir.toString()},
                            new BufferedReader(new StringReader(String.join("\n", commands))), new PrintStream(out, true, UTF_8));
        }
        return out.toString(UTF_8).split("frame \\d+\n", -1);
    }

    static String click(int x, int y) {
        return "press 0 " + x + " " + y + "\nrelease 0 " + x + " " + y;
    }

    static ModConfig saved(Path gameDir) throws Exception {
        return new Gson().fromJson(Files.readString(gameDir.resolve("fenletia.json")), ModConfig.class);
    }
}
