// Stand-in for the game's mouse button event, at GUI coordinates.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
	public int button() { return buttonInfo.button(); }
}
