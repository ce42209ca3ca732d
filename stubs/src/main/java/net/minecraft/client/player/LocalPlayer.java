// Stand-in for the game's local player: a profile and a position in the world.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;

public class LocalPlayer {
	private final GameProfile gameProfile;
	private final double x, y, z;

	public LocalPlayer(GameProfile gameProfile, double x, double y, double z) {
		this.gameProfile = gameProfile;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** The block the player stands in: each axis floored. */
	public BlockPos blockPosition() {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public GameProfile getGameProfile() { return gameProfile; }
}
