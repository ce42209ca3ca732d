// Stand-in for the game's connection to a server: its player list.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClientPacketListener {
	private final List<PlayerInfo> onlinePlayers = new ArrayList<>();

	public Collection<PlayerInfo> getOnlinePlayers() { return onlinePlayers; }
}
