// Stand-in for the game's GUI drawing: records each fill and text as a line instead of drawing pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
	private final int guiHeight;
	private final List<String> draws = new ArrayList<>();
	/** x1, y1, x2, y2 of the enabled scissor area, or null. */
	private int[] scissor;

	public GuiGraphicsExtractor(int guiHeight) {
		this.guiHeight = guiHeight;
	}

	public int guiHeight() { return guiHeight; }

	public List<String> draws() { return draws; }

	public void enableScissor(int x1, int y1, int x2, int y2) {
		scissor = new int[] {x1, y1, x2, y2};
	}

	public void disableScissor() {
		scissor = null;
	}

	/** Only the part inside the scissor area is drawn. */
	public void fill(int x1, int y1, int x2, int y2, int color) {
		if (scissor != null) {
			x1 = Math.max(x1, scissor[0]);
			y1 = Math.max(y1, scissor[1]);
			x2 = Math.min(x2, scissor[2]);
			y2 = Math.min(y2, scissor[3]);
			if (x1 >= x2 || y1 >= y2) return;
		}
		draws.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
	}

	/** Text wholly outside the scissor area is not drawn. */
	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		if (scissor != null && (x >= scissor[2] || y >= scissor[3]
				|| x + font.width(text) <= scissor[0] || y + font.lineHeight <= scissor[1])) return;
		draws.add(String.format("text %d %d #%08X %s \"%s\"", x, y, color, shadow ? "shadow" : "plain", text));
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		String string = text.getString();
		text(font, string, x - font.width(string) / 2, y, color, true);
	}
}
