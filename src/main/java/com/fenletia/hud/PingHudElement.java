/*
 * Shows the local player's latency from the server's player list, with the ping style, through
 * drawStyled, and needs both a player and a connection.
 */
package com.fenletia.hud;

import com.fenletia.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;

public class PingHudElement implements HudElement {
    @Override
    public void extractRenderState(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        ModConfig config = ModConfig.get();
        if (!config.showPing) return;

        Minecraft client = Minecraft.getInstance();
        if (client.gui.hud.getDebugOverlay().showDebugScreen()) return;
        if (client.player == null || client.getConnection() == null) return;

        // The entry is looked up by profile name; if none matches, the text reads 0ms rather than
        // being hidden.
        int ping = 0;
        String localName = client.player.getGameProfile().name();
        for (PlayerInfo info : client.getConnection().getOnlinePlayers()) {
            // String.equals is case-sensitive, so only an exact name match is used.
            if (info.getProfile().name().equals(localName)) {
                ping = info.getLatency();
                break;
            }
        }

        ModConfig.ElementStyle s = config.pingStyle;
        String text = "Ping: " + ping + "ms";
        FpsHudElement.drawStyled(context, client, text, s);
    }
}
