/*
 * Shows the player's block coordinates as "XYZ: x y z" with the coords style through
 * FpsHudElement.drawStyled, and draws nothing while disabled, while the debug screen is open, or
 * when there is no player.
 */
package com.fenletia.hud;

import com.fenletia.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;

public class CoordsHudElement implements HudElement {
    @Override
    public void extractRenderState(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        ModConfig config = ModConfig.get();
        if (!config.showCoords) return;
        Minecraft client = Minecraft.getInstance();
        if (client.gui.hud.getDebugOverlay().showDebugScreen()) return;
        if (client.player == null) return;

        // Integer block coordinates, so the text changes only when the player crosses a block
        // boundary.
        BlockPos pos = client.player.blockPosition();

        ModConfig.ElementStyle s = config.coordsStyle;
        String text = "XYZ: " + pos.getX() + " " + pos.getY() + " " + pos.getZ();
        FpsHudElement.drawStyled(context, client, text, s);
    }
}
