/*
 * Shows the click rate of one mouse button, chosen by the constructor flag, using ClickTracker and
 * the left or right CPS style. Both the enable flag and the style are read from ModConfig on every
 * frame, and drawing goes through FpsHudElement.drawStyled.
 */
package com.fenletia.hud;

import com.fenletia.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class CpsHudElement implements HudElement {

    private final boolean isLeft;

    public CpsHudElement(boolean isLeft) {
        this.isLeft = isLeft;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        ModConfig config = ModConfig.get();
        if (isLeft && !config.showLeftCps) return;
        if (!isLeft && !config.showRightCps) return;

        Minecraft client = Minecraft.getInstance();
        if (client.gui.hud.getDebugOverlay().showDebugScreen()) return;

        ModConfig.ElementStyle s = isLeft ? config.leftCpsStyle : config.rightCpsStyle;
        String label = isLeft ? "LMB" : "RMB";
        // getCps also prunes presses older than a second from that button's list.
        String text = label + " CPS: " + ClickTracker.get().getCps(isLeft);
        FpsHudElement.drawStyled(context, client, text, s);
    }
}
