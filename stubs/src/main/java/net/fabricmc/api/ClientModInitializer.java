// Stand-in for Fabric Loader's client entrypoint type, for building and running the mod here.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
