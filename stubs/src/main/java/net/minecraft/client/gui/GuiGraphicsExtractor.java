// Stand-in for the game's GUI drawing: records each fill and text as a line instead of drawing pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
	private final int guiHeight;
	private final List<String> draws = new ArrayList<>();
	/** Moves and scales what is drawn, as the game's pose does. */
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
	/** x1, y1, x2, y2 of the enabled scissor area, or null. */
	private int[] scissor;

	public GuiGraphicsExtractor(int guiHeight) {
		this.guiHeight = guiHeight;
	}

	public int guiHeight() { return guiHeight; }

	public List<String> draws() { return draws; }

	public Matrix3x2fStack pose() { return pose; }

	public void enableScissor(int x1, int y1, int x2, int y2) {
		scissor = new int[] {x1, y1, x2, y2};
	}

	public void disableScissor() {
		scissor = null;
	}

	/** Only the part inside the scissor area is drawn. */
	public void fill(int x1, int y1, int x2, int y2, int color) {
		Vector2f from = pose.transformPosition(new Vector2f(x1, y1));
		Vector2f to = pose.transformPosition(new Vector2f(x2, y2));
		if (scissor != null) {
			from.max(new Vector2f(scissor[0], scissor[1]));
			to.min(new Vector2f(scissor[2], scissor[3]));
			if (from.x >= to.x || from.y >= to.y) return;
		}
		draws.add(String.format("fill %s %s %s %s #%08X", number(from.x), number(from.y), number(to.x), number(to.y), color));
	}

	/** Text wholly outside the scissor area, or with a zero alpha byte, is not drawn. */
	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		Vector2f at = pose.transformPosition(new Vector2f(x, y));
		float scale = pose.m00();
		if ((color >>> 24) == 0 || scissor != null && (at.x >= scissor[2] || at.y >= scissor[3]
				|| at.x + font.width(text) * scale <= scissor[0] || at.y + font.lineHeight * scale <= scissor[1])) return;
		draws.add(String.format("text %s %s #%08X %s \"%s\"%s", number(at.x), number(at.y), color, shadow ? "shadow" : "plain", text,
				scale == 1 ? "" : " scaled " + number(scale)));
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		String string = text.getString();
		text(font, string, x - font.width(string) / 2, y, color, true);
	}

	/** 12 as "12", 1.5 as "1.5". */
	private static String number(float value) {
		return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
	}
}
