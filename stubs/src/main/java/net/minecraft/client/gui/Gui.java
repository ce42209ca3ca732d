// Stand-in for the game's GUI: the open screen and the HUD's debug overlay (F3).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
	private final Minecraft minecraft;
	public final Hud hud = new Hud();
	private Screen screen;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public Screen screen() { return screen; }

	/** Opens the screen at the GUI size with its widgets built anew; null closes the open one. */
	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) screen.init(minecraft, minecraft.guiWidth, minecraft.guiHeight);
	}

	public static class Hud {
		private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();

		public DebugScreenOverlay getDebugOverlay() { return debugOverlay; }
	}

	public static class DebugScreenOverlay {
		private boolean shown;

		public boolean showDebugScreen() { return shown; }

		public void toggleOverlay() { shown = !shown; }
	}
}
