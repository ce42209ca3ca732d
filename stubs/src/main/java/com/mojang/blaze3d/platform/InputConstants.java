// Stand-in for the game's input constants.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	private InputConstants() {}

	public enum Type { KEYSYM }
}
