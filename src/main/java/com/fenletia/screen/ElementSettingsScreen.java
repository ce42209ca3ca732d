/*
 * A Minecraft client screen that edits one HUD element's style object in place. It offers on/off
 * toggles, RGBA entry boxes for the background, outline and text colors, cycling buttons for scale
 * and opacity, and a small preview drawn at the top. The toggles, scale and opacity write into the
 * style as soon as they are clicked. The twelve color boxes are parsed back into packed ARGB ints
 * only by saveAll, which runs from Done or onClose and then saves the shared config. The preview
 * reads the style fields each frame, so typed colors appear in it only once saveAll has written
 * them.
 */
package com.fenletia.screen;

import com.fenletia.config.ModConfig;
import com.fenletia.hud.FpsHudElement;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ElementSettingsScreen extends Screen {
    private final Screen parent;
    private final String elementName;
    private final ModConfig.ElementStyle style;

    /**
     * Captured when the screen is constructed, so Reset restores the position the element had when
     * this screen opened rather than a fixed origin.
     */
    private final int defaultX;
    private final int defaultY;

    /**
     * Each row holds one color's channels in R, G, B, A order; saveAll reads all twelve, so init
     * must have created them before Done or onClose can run.
     */
    private EditBox bgR, bgG, bgB, bgA;
    private EditBox olR, olG, olB, olA;
    private EditBox tR, tG, tB, tA;

    public ElementSettingsScreen(Screen parent, String elementName, ModConfig.ElementStyle style) {
        super(Component.literal(elementName));
        this.parent = parent;
        this.elementName = elementName;
        this.style = style;
        this.defaultX = style.x;
        this.defaultY = style.y;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int row = 18;
        int y = 20;
        int labelX = 6;                      // label left edge
        int inputStartX = cx - 60;            // x position of the first EditBox column
        int boxW = 28;
        int gap = 30;
        int toggleW = 70;                     // Background/Outline/Shadow width

        // -- Background --
        addRenderableWidget(CycleButton.onOffBuilder(style.showBackground)
                .create(labelX, y, toggleW, 16, Component.literal("Background"),
                        (b, v) -> style.showBackground = v));
        // Unpacks ARGB bits: 16-23 red, 8-15 green, 0-7 blue, 24-31 alpha. For example, 0x80000000
        // fills the row as R=0, G=0, B=0, A=128. Alpha is shown last even though it sits highest
        // in the int.
        bgR = makeBox(inputStartX, y + 1, boxW, (style.backgroundColor >> 16) & 0xFF);
        bgG = makeBox(inputStartX + gap, y + 1, boxW, (style.backgroundColor >> 8) & 0xFF);
        bgB = makeBox(inputStartX + gap * 2, y + 1, boxW, style.backgroundColor & 0xFF);
        bgA = makeBox(inputStartX + gap * 3, y + 1, boxW, (style.backgroundColor >> 24) & 0xFF);
        y += row;

        // -- Outline --
        addRenderableWidget(CycleButton.onOffBuilder(style.showOutline)
                .create(labelX, y, toggleW, 16, Component.literal("Outline"),
                        (b, v) -> style.showOutline = v));
        olR = makeBox(inputStartX, y + 1, boxW, (style.outlineColor >> 16) & 0xFF);
        olG = makeBox(inputStartX + gap, y + 1, boxW, (style.outlineColor >> 8) & 0xFF);
        olB = makeBox(inputStartX + gap * 2, y + 1, boxW, style.outlineColor & 0xFF);
        olA = makeBox(inputStartX + gap * 3, y + 1, boxW, (style.outlineColor >> 24) & 0xFF);
        y += row;

        // -- Shadow --
        addRenderableWidget(CycleButton.onOffBuilder(style.textShadow)
                .create(labelX, y, toggleW, 16, Component.literal("Shadow"),
                        (b, v) -> style.textShadow = v));
        tR = makeBox(inputStartX, y + 1, boxW, (style.textColor >> 16) & 0xFF);
        tG = makeBox(inputStartX + gap, y + 1, boxW, (style.textColor >> 8) & 0xFF);
        tB = makeBox(inputStartX + gap * 2, y + 1, boxW, style.textColor & 0xFF);
        tA = makeBox(inputStartX + gap * 3, y + 1, boxW, (style.textColor >> 24) & 0xFF);
        // The extra 2px separates the color rows from the button rows below.
        y += row + 2;

        // -- Scale --
        float currentScale = Math.max(0.25f, Math.min(4.0f, style.textScale));
        addRenderableWidget(Button.builder(
                Component.literal("Scale: " + String.format("%.2f", currentScale)),
                b -> {
                    // Steps up by 0.25 and wraps to 0.5 once the value is at least 3.0: 1.0, 1.25
                    // … 3.0, 0.5. A value off that grid, such as 1.1, keeps its offset (1.35, 1.6
                    // …) until the wrap.
                    style.textScale = style.textScale >= 3.0f ? 0.5f : style.textScale + 0.25f;
                    b.setMessage(Component.literal("Scale: " + String.format("%.2f", style.textScale)));
                }).pos(labelX, y).width(toggleW + 30).build());
        y += row;

        // -- Opacity --
        float currentOpacity = Math.max(0.0f, Math.min(1.0f, style.opacity));
        addRenderableWidget(Button.builder(
                Component.literal("Opacity: " + String.format("%.0f", currentOpacity * 100) + "%"),
                b -> {
                    // Steps down by 0.25 and wraps to 1.0 at or below 0.25, giving 1.0, 0.75, 0.5,
                    // 0.25, 1.0. The label shows a percentage, so 0.75 reads "75%".
                    style.opacity = style.opacity <= 0.25f ? 1.0f : style.opacity - 0.25f;
                    b.setMessage(Component.literal("Opacity: " + String.format("%.0f", style.opacity * 100) + "%"));
                }).pos(labelX, y).width(toggleW + 30).build());
        y += row + 4;

        // Done / Reset
        addRenderableWidget(Button.builder(Component.literal("Done"),
                b -> { saveAll(); minecraft.gui.setScreen(parent); })
                .pos(labelX, y).width(60).build());
        // Reset only changes the style in memory; the config file is written later, by Done or
        // onClose through saveAll.
        addRenderableWidget(Button.builder(Component.literal("Reset"),
                b -> resetDefaults())
                .pos(labelX + 66, y).width(60).build());
    }

    private EditBox makeBox(int x, int y, int w, int val) {
        // The component given here is only the box's message; the visible text is set on the next
        // line and clamped to 0-255.
        EditBox box = new EditBox(this.font, x, y, w, 14, Component.literal(String.valueOf(val)));
        box.setValue(String.valueOf(Math.max(0, Math.min(255, val))));
        addRenderableWidget(box);
        return box;
    }

    /**
     * The toggles and buttons write to style immediately, but the colors are written only here,
     * from Done or onClose, which then saves the config.
     */
    private void saveAll() {
        // Each channel is clamped to 0-255 by parse, so the shifted bytes cannot overlap. An alpha
        // of 255 shifted by 24 becomes a negative int, which is the usual ARGB form, as in
        // 0xFFCCCCCC.
        style.backgroundColor = (parse(bgA) << 24) | (parse(bgR) << 16) | (parse(bgG) << 8) | parse(bgB);
        style.outlineColor    = (parse(olA) << 24) | (parse(olR) << 16) | (parse(olG) << 8) | parse(olB);
        style.textColor       = (parse(tA) << 24)  | (parse(tR) << 16)  | (parse(tG) << 8)  | parse(tB);
        ModConfig.get().save();
    }

    private int parse(EditBox box) {
        // Whitespace is trimmed and out-of-range numbers are clamped, so "300" gives 255. Empty or
        // non-numeric text gives 0, so a cleared alpha box saves that channel as 0.
        try { return Math.max(0, Math.min(255, Integer.parseInt(box.getValue().trim()))); }
        catch (Exception e) { return 0; }
    }

    private void resetDefaults() {
        style.x = defaultX;
        style.y = defaultY;
        style.showBackground = false;
        style.backgroundColor = 0x80000000;
        style.showOutline = false;
        style.outlineColor = 0xFFCCCCCC;
        style.textColor = 0xFFFFFFFF;
        style.textShadow = true;
        style.textScale = 1.0f;
        style.opacity = 1.0f;
        // rebuildWidgets reruns init, which recreates the boxes from the reset colors. Without it,
        // the old typed values would be parsed by saveAll and written over the defaults on close.
        rebuildWidgets();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float tickDelta) {
        super.extractRenderState(context, mouseX, mouseY, tickDelta);
        int cx = this.width / 2;
        int inputStartX = cx - 60;
        int gap = 30;

        context.centeredText(font, this.title, cx, 6, 0xFFFFFFFF);

        // Column headers above each color component column, offset 8px into the box
        context.text(font, "R", inputStartX + 8, 18, 0xFFFF5555, true);
        context.text(font, "G", inputStartX + gap + 8, 18, 0xFF55FF55, true);
        context.text(font, "B", inputStartX + gap * 2 + 8, 18, 0xFF5555FF, true);
        context.text(font, "A", inputStartX + gap * 3 + 8, 18, 0xFFAAAAAA, true);

        // Live preview
        int previewY = 2;
        int previewTextW = font.width("Preview");
        // With shadow on, the padding is one pixel larger on each side.
        int padX = style.textShadow ? 4 : 3;
        int padY = style.textShadow ? 3 : 2;
        // For example, with shadow on, pw is the text width plus 8 and ph is the line height plus
        // 6.
        int pw = previewTextW + padX * 2;
        int ph = font.lineHeight + padY * 2;
        int previewX = cx + 60;
        float opacity = Math.max(0.0f, Math.min(1.0f, style.opacity));

        // The background falls back to alpha 0x80 and the outline and text to 0xFF, and all three
        // are then scaled by the clamped opacity.
        int bgColor = FpsHudElement.applyOpacity(FpsHudElement.ensureAlpha(style.backgroundColor, 0x80), opacity);
        int olColor = FpsHudElement.applyOpacity(FpsHudElement.ensureAlpha(style.outlineColor, 0xFF), opacity);
        int textColor = FpsHudElement.applyOpacity(FpsHudElement.ensureAlpha(style.textColor, 0xFF), opacity);

        if (style.showBackground) {
            context.fill(previewX, previewY, previewX + pw, previewY + ph, bgColor);
        } else {
            // With the background off, a faint placeholder fill still marks the preview area, and
            // it also fades with opacity.
            context.fill(previewX, previewY, previewX + pw, previewY + ph, FpsHudElement.applyOpacity(0x40000000, opacity));
        }
        if (style.showOutline) {
            // Four 1px strips along the top, bottom, left and right edges form an outline inside
            // the box bounds.
            context.fill(previewX, previewY, previewX + pw, previewY + 1, olColor);
            context.fill(previewX, previewY + ph - 1, previewX + pw, previewY + ph, olColor);
            context.fill(previewX, previewY, previewX + 1, previewY + ph, olColor);
            context.fill(previewX + pw - 1, previewY, previewX + pw, previewY + ph, olColor);
        }

        context.text(font, "Preview", previewX + padX, previewY + padY, textColor, style.textShadow);
    }

    @Override
    public void onClose() {
        // Escape and other closes go through here, so colors are saved on that path as well as
        // from Done.
        saveAll();
        minecraft.gui.setScreen(parent);
    }

    /**
     * Lets Escape close the screen, which then goes through onClose.
     */
    public boolean shouldCloseOnEsc() { return true; }
}
