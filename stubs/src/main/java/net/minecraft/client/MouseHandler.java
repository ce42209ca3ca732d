// Stand-in for the game's mouse handler: button presses and releases go on to the open screen.
package net.minecraft.client;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import org.lwjgl.glfw.GLFW;

public class MouseHandler {
	private final Minecraft minecraft;
	/** The pointer, in GUI coordinates. */
	public double xpos, ypos;

	public MouseHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void onButton(long window, MouseButtonInfo buttonInfo, int action) {
		// Stands in for the mods' mixins injected at HEAD.
		FabricLoaderImpl.injectHead(this, "onButton", window, buttonInfo, action);
		Screen screen = minecraft.gui.screen();
		if (screen == null) return;
		MouseButtonEvent event = new MouseButtonEvent(xpos, ypos, buttonInfo);
		if (action == GLFW.GLFW_PRESS) screen.mouseClicked(event, false);
		else screen.mouseReleased(event);
	}
}
