// Stand-in for the game's screen: widgets, focus, and the game's default mouse and key handling.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<AbstractWidget> children = new ArrayList<>();
	private final List<AbstractWidget> renderables = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		rebuildWidgets();
	}

	protected void init() {}

	protected void rebuildWidgets() {
		children.clear();
		renderables.clear();
		setFocused(null);
		init();
	}

	/** Drawn, and gets input. */
	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		renderables.add(widget);
		return addWidget(widget);
	}

	/** Gets input, and is not drawn. */
	protected <T extends AbstractWidget> T addWidget(T widget) {
		children.add(widget);
		return widget;
	}

	/** Typed characters and keys go to this child only. */
	public void setFocused(AbstractWidget widget) {
		if (focused != null) focused.setFocused(false);
		focused = widget;
		if (widget != null) widget.setFocused(true);
	}

	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float tickDelta) {
		for (AbstractWidget widget : renderables) widget.extractRenderState(context, mouseX, mouseY, tickDelta);
	}

	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (AbstractWidget widget : children) {
			if (widget.mouseClicked(event, doubleClick)) {
				setFocused(widget);
				return true;
			}
		}
		return false;
	}

	/**
	 * These three always return false here, while the game's screen passes release, drag and
	 * scroll events on to its children.
	 */
	public boolean mouseReleased(MouseButtonEvent event) { return false; }

	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) { return false; }

	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

	public boolean keyPressed(int key) {
		if (key == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
			onClose();
			return true;
		}
		// Tab and arrow keys move no focus here, unlike the game's screen, which uses them to
		// change the focused child.
		return focused != null && focused.keyPressed(key);
	}

	public boolean charTyped(char character) {
		return focused != null && focused.charTyped(character);
	}

	public boolean shouldCloseOnEsc() { return true; }

	public void onClose() {
		minecraft.gui.setScreen(null);
	}
}
