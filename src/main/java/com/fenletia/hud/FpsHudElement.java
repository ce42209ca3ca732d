/*
 * Draws the FPS counter and holds the box-and-text drawing that the other HUD elements reuse.
 * drawStyled sizes a padded box from the text, resolves bottom-anchored positions, then draws the
 * background, the outline and the scaled text, with colors passed through ensureAlpha and
 * applyOpacity.
 */
package com.fenletia.hud;

import com.fenletia.config.ModConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class FpsHudElement implements HudElement {
    @Override
    public void extractRenderState(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        ModConfig config = ModConfig.get();
        if (!config.showFps) return;

        Minecraft client = Minecraft.getInstance();
        if (client.gui.hud.getDebugOverlay().showDebugScreen()) return;

        ModConfig.ElementStyle s = config.fpsStyle;
        String text = "FPS: " + client.getFps();
        drawStyled(context, client, text, s);
    }

    public static void drawStyled(GuiGraphicsExtractor ctx, Minecraft client, String text, ModConfig.ElementStyle s) {
        final int fontH = client.font.lineHeight;
        // A text shadow adds one pixel of padding on each axis, so a string 30 pixels wide gives a
        // 38-pixel box with shadow and 36 without.
        final int padX = s.textShadow ? 4 : 3;
        final int padY = s.textShadow ? 3 : 2;

        int textW = client.font.width(text);
        int w = textW + padX * 2;
        int h = fontH + padY * 2;

        int x = s.x;
        int y = s.y;

        // Negative Y = distance from bottom of screen
        if (y < 0) {
            y = ctx.guiHeight() + s.y;
        }

        // Scale is clamped to 0.25–4 and applied to the box size, 1.5 × 38 = 57, and to the text.
        float scale = Math.max(0.25f, Math.min(4.0f, s.textScale));
        // Only the box size is scaled; x and y stay unscaled, so the box grows right and down from
        // its configured corner.
        int scaledW = (int)(w * scale);
        int scaledH = (int)(h * scale);

        float opacity = Math.max(0.0f, Math.min(1.0f, s.opacity));

        if (s.showBackground) {
            ctx.fill(x, y, x + scaledW, y + scaledH, applyOpacity(ensureAlpha(s.backgroundColor, 0x80), opacity));
        }

        if (s.showOutline) {
            int olColor = applyOpacity(ensureAlpha(s.outlineColor, 0xFF), opacity);
            // The outline is four one-pixel strips just inside the box edges, top, bottom, left
            // and right, and their thickness does not scale.
            ctx.fill(x, y, x + scaledW, y + 1, olColor);
            ctx.fill(x, y + scaledH - 1, x + scaledW, y + scaledH, olColor);
            ctx.fill(x, y, x + 1, y + scaledH, olColor);
            ctx.fill(x + scaledW - 1, y, x + scaledW, y + scaledH, olColor);
        }

        int tColor = applyOpacity(ensureAlpha(s.textColor, 0xFF), opacity);
        // Translating and then scaling makes the padding offsets scale with the text; the pop
        // restores the pose for later drawing.
        ctx.pose().pushMatrix();
        ctx.pose().translate(x, y);
        ctx.pose().scale(scale, scale);
        ctx.text(client.font, text, padX, padY, tColor, s.textShadow);
        ctx.pose().popMatrix();
    }

    /**
     * Treats a zero alpha byte as unset: 0x00FF0000 with default 0xFF becomes 0xFFFF0000, and 0
     * becomes the default alpha alone, while a color with any alpha is returned unchanged.
     */
    public static int ensureAlpha(int color, int defaultAlpha) {
        int a = (color >> 24) & 0xFF;
        if (a == 0 && (color & 0x00FFFFFF) != 0) {
            return color | (defaultAlpha << 24);
        }
        if (a == 0 && (color & 0x00FFFFFF) == 0) {
            return defaultAlpha << 24;
        }
        return color;
    }

    /**
     * Scales the alpha byte and keeps the RGB bits: alpha 0x80 (128) at opacity 0.5 becomes 64
     * (0x40).
     */
    public static int applyOpacity(int color, float opacity) {
        int a = (color >> 24) & 0xFF;
        int newA = (int)(a * opacity);
        return (newA << 24) | (color & 0x00FFFFFF);
    }
}
