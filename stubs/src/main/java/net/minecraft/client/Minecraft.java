// Stand-in for the game's client: one GUI of a fixed size, ticks, and frames recorded as draw calls.
package net.minecraft.client;

import java.io.File;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
	private static Minecraft instance;
	public final File gameDirectory;
	public final int guiWidth, guiHeight;
	public final Font font = new Font();
	public final Gui gui = new Gui(this);
	public final MouseHandler mouseHandler = new MouseHandler(this);
	/** Null outside a world. */
	public LocalPlayer player;
	/** Null outside a server. */
	public ClientPacketListener connection;
	private int fps, frames;
	private long fpsSecondStart = System.currentTimeMillis();

	public Minecraft(File gameDirectory, int guiWidth, int guiHeight) {
		this.gameDirectory = gameDirectory;
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
		instance = this;
	}

	public static Minecraft getInstance() { return instance; }

	/** Frames drawn in the last whole second. */
	public int getFps() { return fps; }

	public ClientPacketListener getConnection() { return connection; }

	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** Draws every HUD element in registration order, then the open screen. */
	public GuiGraphicsExtractor frame() {
		GuiGraphicsExtractor context = new GuiGraphicsExtractor(guiHeight);
		for (HudElement element : HudElementRegistry.elements()) element.extractRenderState(context, DeltaTracker.ZERO);
		Screen screen = gui.screen();
		if (screen != null) screen.extractRenderState(context, (int) mouseHandler.xpos, (int) mouseHandler.ypos, 0);
		frames++;
		for (long now = System.currentTimeMillis(); now >= fpsSecondStart + 1000; fpsSecondStart += 1000) {
			fps = frames;
			frames = 0;
		}
		return context;
	}
}
