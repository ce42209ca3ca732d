/*
 * Shows whether one mouse button is held, as a small state square followed by "LMB: DOWN" or "RMB:
 * UP", reading the state from ClickTracker. It repeats the layout, bottom anchoring, clamping,
 * background and outline steps of FpsHudElement.drawStyled but widens the box for the square, so
 * changes to that layout must be made in both places. Colors go through the shared ensureAlpha and
 * applyOpacity helpers.
 */
package com.fenletia.hud;

import com.fenletia.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class MouseButtonHudElement implements HudElement {
    private final boolean isLeft;

    public MouseButtonHudElement(boolean isLeft) {
        this.isLeft = isLeft;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        ModConfig config = ModConfig.get();
        if (isLeft && !config.showLeftClick) return;
        if (!isLeft && !config.showRightClick) return;
        Minecraft client = Minecraft.getInstance();
        if (client.gui.hud.getDebugOverlay().showDebugScreen()) return;

        ModConfig.ElementStyle s = isLeft ? config.leftClickStyle : config.rightClickStyle;
        // The held state is whatever ClickTracker last recorded for the button.
        boolean pressed = isLeft ? ClickTracker.get().isLeftPressed() : ClickTracker.get().isRightPressed();
        String label = isLeft ? "LMB" : "RMB";
        String state = pressed ? "DOWN" : "UP";
        String text = label + ": " + state;

        final int fontH = client.font.lineHeight;
        final int padX = s.textShadow ? 4 : 3;
        final int padY = s.textShadow ? 3 : 2;
        int textW = client.font.width(text);
        // 8 pixels cover the 6-pixel square and the 2-pixel gap before the text; with a shadow and
        // text 40 pixels wide, the box is 40 + 8 + 8 = 56 wide.
        int indicatorW = 8;
        int w = textW + padX * 2 + indicatorW;
        int h = fontH + padY * 2;

        int x = s.x;
        int y = s.y;

        if (y < 0) {
            // A negative y anchors the box from the bottom of the screen, the same way drawStyled
            // does.
            y = context.guiHeight() + s.y;
        }

        float scale = Math.max(0.25f, Math.min(4.0f, s.textScale));
        int scaledW = (int)(w * scale);
        int scaledH = (int)(h * scale);
        float opacity = Math.max(0.0f, Math.min(1.0f, s.opacity));

        if (s.showBackground) {
            context.fill(x, y, x + scaledW, y + scaledH, FpsHudElement.applyOpacity(FpsHudElement.ensureAlpha(s.backgroundColor, 0x80), opacity));
        }
        if (s.showOutline) {
            int olColor = FpsHudElement.applyOpacity(FpsHudElement.ensureAlpha(s.outlineColor, 0xFF), opacity);
            context.fill(x, y, x + scaledW, y + 1, olColor);
            context.fill(x, y + scaledH - 1, x + scaledW, y + scaledH, olColor);
            context.fill(x, y, x + 1, y + scaledH, olColor);
            context.fill(x + scaledW - 1, y, x + scaledW, y + scaledH, olColor);
        }

        int tColor = FpsHudElement.applyOpacity(FpsHudElement.ensureAlpha(s.textColor, 0xFF), opacity);

        // The square uses one fixed opaque color when pressed and another when released, and it
        // ignores the style's colors and opacity.
        int stateColor = pressed ? 0xFF55FF55 : 0xFFFF5555;
        // The square grows with scale, 6 at 1.0 and 9 at 1.5, and the text starts 2 pixels after
        // it. The pose scales both, with their padding.
        int indicatorSize = 6;
        context.pose().pushMatrix();
        context.pose().translate(x, y);
        context.pose().scale(scale, scale);
        // The square is drawn inside the scaled pose at the padding corner, so the square and the
        // text share one top edge.
        context.fill(padX, padY, padX + indicatorSize, padY + indicatorSize, stateColor);
        context.text(client.font, text, padX + indicatorSize + 2, padY, tColor, s.textShadow);
        context.pose().popMatrix();
    }
}
