// Stand-in for the game's widget: a box that takes left clicks and draws as a plain button.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	private int x, y;
	protected final int width, height;
	private Component message;
	private boolean visible = true;
	private boolean focused;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public void setX(int x) { this.x = x; }
	public void setY(int y) { this.y = y; }
	public void setMessage(Component message) { this.message = message; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public void setFocused(boolean focused) { this.focused = focused; }

	public boolean isMouseOver(double mouseX, double mouseY) {
		return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Only visibility is checked here; the game's widget also requires it to be active and
		// plays a click sound before calling onClick.
		if (event.button() != 0 || !isMouseOver(event.x(), event.y())) return false;
		onClick();
		return true;
	}

	protected void onClick() {}

	public boolean keyPressed(int key) { return false; }

	public boolean charTyped(char character) { return false; }

	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float tickDelta) {
		if (!visible) return;
		context.fill(x, y, x + width, y + height, focused ? 0xFF8080A0 : 0xFF606060);
		context.centeredText(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
	}
}
