// Stand-in for the game's text box: typed characters are appended, Backspace removes the last one.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	public String getValue() { return value; }

	public void setValue(String value) { this.value = value; }

	@Override
	public boolean charTyped(char character) {
		// Appends with no length limit or filter, where the game's box inserts at the cursor and
		// stops at 32 characters by default.
		value += character;
		return true;
	}

	@Override
	public boolean keyPressed(int key) {
		if (key != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
		value = value.substring(0, value.length() - 1);
		return true;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float tickDelta) {
		if (!isVisible()) return;
		context.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
		context.text(font, value, getX() + 4, getY() + (height - 8) / 2, 0xFFE0E0E0, true);
	}
}
