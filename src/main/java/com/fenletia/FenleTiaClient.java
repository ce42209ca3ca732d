/*
 * Client entry point that loads the settings, registers a rebindable key that opens the settings
 * screen, and adds eight HUD elements to Fabric's HUD registry. The key is polled at the end of
 * every client tick rather than handled in a callback. Each element is one static instance that
 * rereads ModConfig on every frame, so changes made in the settings screen show up without
 * registering anything again.
 */
package com.fenletia;

import com.fenletia.config.ModConfig;
import com.fenletia.hud.CoordsHudElement;
import com.fenletia.hud.CpsHudElement;
import com.fenletia.hud.FpsHudElement;
import com.fenletia.hud.MouseButtonHudElement;
import com.fenletia.hud.PingHudElement;
import com.fenletia.hud.TotalCpsHudElement;
import com.fenletia.screen.SettingsScreen;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class FenleTiaClient implements ClientModInitializer {

	/**
	 * Assigned once in onInitializeClient and read by the tick handler; it stays null until
	 * initialization runs.
	 */
	private static KeyMapping settingsKey;

	/**
	 * Created once at class load; the boolean arguments below pick the left or right mouse button.
	 */
	private static final FpsHudElement FPS_ELEMENT = new FpsHudElement();
	private static final TotalCpsHudElement TOTAL_CPS_ELEMENT = new TotalCpsHudElement();
	private static final CpsHudElement LEFT_CPS_ELEMENT = new CpsHudElement(true);
	private static final CpsHudElement RIGHT_CPS_ELEMENT = new CpsHudElement(false);
	private static final MouseButtonHudElement LEFT_CLICK_ELEMENT = new MouseButtonHudElement(true);
	private static final MouseButtonHudElement RIGHT_CLICK_ELEMENT = new MouseButtonHudElement(false);
	private static final PingHudElement PING_ELEMENT = new PingHudElement();
	private static final CoordsHudElement COORDS_ELEMENT = new CoordsHudElement();

	@Override
	public void onInitializeClient() {

		// Forces the config file to be read during initialization rather than on the first HUD
		// frame that calls ModConfig.get().
		ModConfig.get();

		KeyMapping.Category customCategory = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("fenletia", "category"));
		// Default binding is Right Shift, listed under the fenletia category where players can
		// rebind it.
		settingsKey = KeyMappingHelper.registerKeyMapping(
				new KeyMapping(
						"key.fenletia.settings",
						InputConstants.Type.KEYSYM,
						GLFW.GLFW_KEY_RIGHT_SHIFT,
						customCategory
				)
		);

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// consumeClick reports one queued press per call, so the loop drains every press made
			// since the last tick and none carry over.
			while (settingsKey.consumeClick()) {
				Minecraft.getInstance().gui.setScreen(new SettingsScreen(Minecraft.getInstance().gui.screen()));
			}
		});

		// Each element gets its own fenletia identifier; addLast appends them in this order, so
		// later ones draw over earlier ones where boxes overlap.
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("fenletia", "fps_display"), FPS_ELEMENT);
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("fenletia", "total_cps_display"), TOTAL_CPS_ELEMENT);
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("fenletia", "left_cps_display"), LEFT_CPS_ELEMENT);
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("fenletia", "right_cps_display"), RIGHT_CPS_ELEMENT);
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("fenletia", "left_click_display"), LEFT_CLICK_ELEMENT);
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("fenletia", "right_click_display"), RIGHT_CLICK_ELEMENT);
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("fenletia", "ping_display"), PING_ELEMENT);
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("fenletia", "coords_display"), COORDS_ELEMENT);
	}
}
