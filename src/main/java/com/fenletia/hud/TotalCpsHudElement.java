/*
 * Shows the combined click rate of both mouse buttons with the CPS style, drawn through
 * FpsHudElement.drawStyled.
 */
package com.fenletia.hud;

import com.fenletia.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class TotalCpsHudElement implements HudElement {
    @Override
    public void extractRenderState(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        ModConfig config = ModConfig.get();
        if (!config.showCps) return;

        Minecraft client = Minecraft.getInstance();
        if (client.gui.hud.getDebugOverlay().showDebugScreen()) return;

        ModConfig.ElementStyle s = config.cpsStyle;
        // Each side is pruned to the last second before the two counts are added, so two left and
        // three right presses read 5.
        String text = "CPS: " + ClickTracker.get().getTotalCps();
        FpsHudElement.drawStyled(context, client, text, s);
    }
}
