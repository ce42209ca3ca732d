// Stand-in for the game's main class: starts the client and the mods as Fabric Loader does, then
// plays the input commands read from standard input, one a line, printing what happens.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import com.mojang.authlib.GameProfile;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import org.lwjgl.glfw.GLFW;

public final class Main {
	private Main() {}

	public static void main(String[] args) throws Exception {
		run(args, new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

	public static void run(String[] args, BufferedReader in, PrintStream out) throws Exception {
		String gameDir = "run";
		// These defaults differ from the game's, which opens an 854 by 480 window.
		int width = 427, height = 240;
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--gameDir" -> gameDir = args[i + 1];
				case "--width" -> width = Integer.parseInt(args[i + 1]);
				case "--height" -> height = Integer.parseInt(args[i + 1]);
				// An unknown argument is an error here, while the game's own parser accepts and
				// ignores unrecognized options.
				default -> throw new IllegalArgumentException("unknown argument " + args[i]);
			}
		}
		Minecraft mc = new Minecraft(new File(gameDir), width, height);
		FabricLoaderImpl.load();
		Screen shown = null;
		int frame = 0;
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			String[] a = line.trim().split("\\s+");
			Screen screen = mc.gui.screen();
			try {
				switch (a[0]) {
					case "" -> {}
					case "key" -> {
						int key = Integer.parseInt(a[1]);
						if (screen != null) screen.keyPressed(key);
						else {
							KeyMapping.click(key);
							if (key == GLFW.GLFW_KEY_F3) mc.gui.hud.getDebugOverlay().toggleOverlay();
						}
					}
					case "type" -> {
						for (char c : line.trim().substring(4).trim().toCharArray()) if (screen != null) screen.charTyped(c);
					}
					case "press", "release" -> {
						mc.mouseHandler.xpos = Double.parseDouble(a[2]);
						mc.mouseHandler.ypos = Double.parseDouble(a[3]);
						mc.mouseHandler.onButton(0, new MouseButtonInfo(Integer.parseInt(a[1])),
								a[0].equals("press") ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE);
					}
					case "drag" -> {
						double x = Double.parseDouble(a[1]), y = Double.parseDouble(a[2]);
						double dx = x - mc.mouseHandler.xpos, dy = y - mc.mouseHandler.ypos;
						mc.mouseHandler.xpos = x;
						mc.mouseHandler.ypos = y;
						if (screen != null) screen.mouseDragged(new MouseButtonEvent(x, y, new MouseButtonInfo(0)), dx, dy);
					}
					case "scroll" -> {
						if (screen != null) screen.mouseScrolled(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0, Double.parseDouble(a[3]));
					}
					case "tick" -> {
						for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) mc.tick();
					}
					case "frame" -> {
						var context = mc.frame();
						out.println("frame " + ++frame);
						out.println("screen " + name(mc.gui.screen()));
						context.draws().forEach(out::println);
					}
					case "player" -> mc.player = new LocalPlayer(new GameProfile(a[1]),
							Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
					case "server" -> {
						if (mc.connection == null) mc.connection = new ClientPacketListener();
						mc.connection.getOnlinePlayers().add(new PlayerInfo(new GameProfile(a[1]), Integer.parseInt(a[2])));
					}
					case "wait" -> Thread.sleep(Long.parseLong(a[1]));
					default -> out.println("unknown command: " + line);
				}
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				out.println("bad command: " + line);
			}
			if (mc.gui.screen() != shown) out.println("screen " + name(shown = mc.gui.screen()));
		}
	}

	private static String name(Screen screen) {
		return screen == null ? "none" : screen.getClass().getSimpleName();
	}
}
