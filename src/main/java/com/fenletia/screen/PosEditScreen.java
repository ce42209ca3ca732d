/*
 * Lets the player move eight HUD elements by dragging previews of them, or by typing coordinates
 * into two edit boxes that appear next to the selected element. Buttons snap every position to a
 * 10-pixel grid, reset the defaults, or save and leave. Positions are written straight into the
 * shared ModConfig styles as the mouse moves, and a negative y is measured from the screen bottom.
 * Element indices 0 to 7 tie together getStyle, isEnabled, getPreviewText and NAMES, so these must
 * keep the same order. commitInputs reads the edit boxes back into the config before any selection
 * change, save or exit.
 */
package com.fenletia.screen;

import com.fenletia.config.ModConfig;
import com.fenletia.hud.FpsHudElement;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class PosEditScreen extends Screen {
    private static final Component TITLE = Component.literal("Drag elements to reposition");
    private final Screen parent;
    /**
     * Index of the element being dragged, or -1. It is set on a press over an element and cleared
     * on release.
     */
    private int dragging = -1;
    /**
     * Offset from the element's top-left corner to the grab point, so the element keeps its place
     * under the cursor instead of snapping its corner to it.
     */
    private int dragOffX, dragOffY;

    // Text inputs for precise position editing
    private int selected = -1;
    /**
     * selected holds the index whose coordinates the boxes show, or -1. The boxes are null until
     * init runs, which is why commitInputs and mouseClicked check for null.
     */
    private EditBox xBox, yBox;

    public PosEditScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int btnW = 80, gap = 6;
        // Three 80-wide buttons with two 6-pixel gaps give a total of 252, so the row starts 126
        // pixels left of centre.
        int total = btnW * 3 + gap * 2;
        int startX = cx - total / 2;
        int y = this.height - 28;

        // Done reads the edit boxes into the config before saving, so typed values that were never
        // committed are kept.
        this.addRenderableWidget(Button.builder(Component.literal("Done"), b -> {
            commitInputs();
            ModConfig.get().save();
            this.minecraft.gui.setScreen(parent);
        }).pos(startX, y).width(btnW).build());

        this.addRenderableWidget(Button.builder(Component.literal("Snap Grid"), b -> {
            snapAllToGrid(10);
        }).pos(startX + btnW + gap, y).width(btnW).build());

        this.addRenderableWidget(Button.builder(Component.literal("Reset Pos"), b -> {
            resetPositions();
        }).pos(startX + (btnW + gap) * 2, y).width(btnW).build());

        // Position inputs (hidden by default)
        xBox = new EditBox(this.font, 0, 0, 50, 14, Component.literal("X"));
        xBox.setVisible(false); xBox.setFocused(false);
        // Added as widgets so they draw and take typing; selectElement shows them and places them.
        this.addRenderableWidget(xBox);
        yBox = new EditBox(this.font, 0, 0, 50, 14, Component.literal("Y"));
        yBox.setVisible(false); yBox.setFocused(false);
        this.addRenderableWidget(yBox);
    }

    private void selectElement(int i) {
        // Commits the boxes to the previously selected element first, because their text is about
        // to be overwritten with the new element's values.
        commitInputs();
        selected = i;
        if (i >= 0) {
            var s = getStyle(i);
            xBox.setValue(String.valueOf(s.x));
            yBox.setValue(String.valueOf(s.y));
            // Position near the element, clamped to the screen
            int bx = Math.min(s.x + 10, width - 120);
            // The x clamp at width - 120 leaves room for both 50-wide boxes, the second one 54 to
            // the right. The y sits 20 above the element's resolved top, but never higher than 2.
            int by = Math.max(resolveY(s, height) - 20, 2);
            xBox.setX(bx);
            xBox.setY(by);
            yBox.setX(bx + 54);
            yBox.setY(by);
            xBox.setVisible(true);
            yBox.setVisible(true);
        } else {
            xBox.setVisible(false);
            yBox.setVisible(false);
        }
    }

    private void commitInputs() {
        // Runs only while the boxes are shown, that is while an element is selected. Text that is
        // not a whole number, such as an empty box or "12a", leaves that coordinate as it was.
        if (selected < 0 || xBox == null || yBox == null || !xBox.isVisible()) return;
        var s = getStyle(selected);
        try { s.x = Integer.parseInt(xBox.getValue().trim()); } catch (Exception ignored) {}
        try { s.y = Integer.parseInt(yBox.getValue().trim()); } catch (Exception ignored) {}
    }

    private void snapAllToGrid(int gridSize) {
        var c = ModConfig.get();
        // All eight elements are snapped, whether they are enabled or not.
        c.fpsStyle.x = snap(c.fpsStyle.x, gridSize); c.fpsStyle.y = snap(c.fpsStyle.y, gridSize);
        c.cpsStyle.x = snap(c.cpsStyle.x, gridSize); c.cpsStyle.y = snap(c.cpsStyle.y, gridSize);
        c.leftCpsStyle.x = snap(c.leftCpsStyle.x, gridSize); c.leftCpsStyle.y = snap(c.leftCpsStyle.y, gridSize);
        c.rightCpsStyle.x = snap(c.rightCpsStyle.x, gridSize); c.rightCpsStyle.y = snap(c.rightCpsStyle.y, gridSize);
        c.leftClickStyle.x = snap(c.leftClickStyle.x, gridSize); c.leftClickStyle.y = snap(c.leftClickStyle.y, gridSize);
        c.rightClickStyle.x = snap(c.rightClickStyle.x, gridSize); c.rightClickStyle.y = snap(c.rightClickStyle.y, gridSize);
        c.pingStyle.x = snap(c.pingStyle.x, gridSize); c.pingStyle.y = snap(c.pingStyle.y, gridSize);
        c.coordsStyle.x = snap(c.coordsStyle.x, gridSize); c.coordsStyle.y = snap(c.coordsStyle.y, gridSize);
        // Update inputs
        if (selected >= 0) {
            // Refreshes the boxes so that a later commitInputs does not write the pre-snap values
            // back.
            var s = getStyle(selected);
            xBox.setValue(String.valueOf(s.x));
            yBox.setValue(String.valueOf(s.y));
        }
    }

    private int snap(int val, int grid) {
        // Rounds to the nearest multiple. With grid 10, 14 becomes 10 and 15 becomes 20. For
        // negatives Math.round rounds halves upward, so -15 becomes -10 and -16 becomes -20.
        return Math.round((float) val / grid) * grid;
    }

    private void resetPositions() {
        var c = ModConfig.get();
        // The first four elements are anchored to the top edge, 13 pixels apart. The negative y
        // values place the other four from the bottom edge; for example, -14 on a 240-high screen
        // resolves to 226.
        c.fpsStyle.x = 5;        c.fpsStyle.y = 5;
        c.cpsStyle.x = 5;        c.cpsStyle.y = 18;
        c.leftCpsStyle.x = 5;    c.leftCpsStyle.y = 31;
        c.rightCpsStyle.x = 5;   c.rightCpsStyle.y = 44;
        c.leftClickStyle.x = 5;  c.leftClickStyle.y = -28;
        c.rightClickStyle.x = 5; c.rightClickStyle.y = -14;
        c.pingStyle.x = 5;       c.pingStyle.y = -42;
        c.coordsStyle.x = 5;     c.coordsStyle.y = -56;
        if (selected >= 0) {
            // Same refresh as after snapping, so stale box values are not committed over the
            // reset.
            var s = getStyle(selected);
            xBox.setValue(String.valueOf(s.x));
            yBox.setValue(String.valueOf(s.y));
        }
    }

    private ModConfig.ElementStyle getStyle(int i) {
        var c = ModConfig.get();
        // Any index outside 0 to 7 falls back to the FPS style.
        return switch(i) {
            case 0 -> c.fpsStyle; case 1 -> c.cpsStyle; case 2 -> c.leftCpsStyle;
            case 3 -> c.rightCpsStyle; case 4 -> c.leftClickStyle; case 5 -> c.rightClickStyle;
            case 6 -> c.pingStyle; case 7 -> c.coordsStyle; default -> c.fpsStyle;
        };
    }

    private boolean isEnabled(int i) {
        var c = ModConfig.get();
        // Unknown indices count as disabled, so hitTest and the render loop skip them.
        return switch(i) {
            case 0 -> c.showFps; case 1 -> c.showCps; case 2 -> c.showLeftCps;
            case 3 -> c.showRightCps; case 4 -> c.showLeftClick; case 5 -> c.showRightClick;
            case 6 -> c.showPing; case 7 -> c.showCoords; default -> false;
        };
    }

    private int resolveY(ModConfig.ElementStyle s, int screenHeight) {
        // A negative y anchors the element to the bottom edge: y = -28 with a screen height of 240
        // gives 212.
        if (s.y < 0) return screenHeight + s.y;
        return s.y;
    }

    private int getElementWidth(Minecraft client, ModConfig.ElementStyle s, String text) {
        int textW = client.font.width(text);
        // Scale is clamped to 0.25–4. With 40-pixel text, shadow on (padding 4 each side) and
        // scale 1.5, the width is (40 + 8) * 1.5 = 72.
        float scale = Math.max(0.25f, Math.min(4.0f, s.textScale));
        int padX = s.textShadow ? 4 : 3;
        return (int)((textW + padX * 2) * scale);
    }

    private int getElementHeight(ModConfig.ElementStyle s) {
        Minecraft client = Minecraft.getInstance();
        int fontH = client.font.lineHeight;
        float scale = Math.max(0.25f, Math.min(4.0f, s.textScale));
        int padY = s.textShadow ? 3 : 2;
        // The same clamp and padding rule applies vertically: padding is 3 above and below with
        // shadow and 2 without, and the result is truncated to an int.
        return (int)((fontH + padY * 2) * scale);
    }

    private String getPreviewText(int i) {
        Minecraft client = Minecraft.getInstance();
        return switch(i) {
            // Only the FPS preview shows a live value; the others use fixed sample text that
            // serves to size the box.
            case 0 -> "FPS: " + client.getFps();
            case 1 -> "CPS: 0";
            case 2 -> "LMB CPS: 0";
            case 3 -> "RMB CPS: 0";
            case 4 -> "LMB: UP";
            case 5 -> "RMB: UP";
            case 6 -> "Ping: 0ms";
            case 7 -> "XYZ: 0 0 0";
            default -> "???";
        };
    }

    private int hitTest(int mx, int my) {
        var client = Minecraft.getInstance();
        // Walks from 7 down to 0, the reverse of the drawing order, so where boxes overlap, the
        // one drawn last (on top) is picked. The bounds include the right and bottom edges.
        for (int i = 7; i >= 0; i--) {
            if (!isEnabled(i)) continue;
            var s = getStyle(i);
            String text = getPreviewText(i);
            int rx = s.x, ry = resolveY(s, height);
            int w = getElementWidth(client, s, text);
            int h = getElementHeight(s);
            if (mx >= rx && mx <= rx + w && my >= ry && my <= ry + h) return i;
        }
        return -1;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean focused) {
        int mx = (int) event.x(), my = (int) event.y();
        int button = event.button();
        if (button == 0) {
            // Check text inputs first
            if (xBox != null && xBox.isVisible() && xBox.isMouseOver(mx, my)) {
                setFocused(xBox); return true;
            }
            if (yBox != null && yBox.isVisible() && yBox.isMouseOver(mx, my)) {
                setFocused(yBox); return true;
            }
            // Reached only when neither box was under the cursor. A hit starts a drag and selects
            // the element, consuming the click so the buttons below do not react.
            int hit = hitTest(mx, my);
            if (hit >= 0) {
                dragging = hit;
                var s = getStyle(hit);
                dragOffX = mx - s.x;
                dragOffY = my - resolveY(s, height);
                selectElement(hit);
                return true;
            }
            // Clicked empty area — deselect (commits input values)
            commitInputs();
            // Falls through to super so the Done, Snap Grid and Reset Pos buttons still receive
            // the click.
            selectElement(-1);
        }
        return super.mouseClicked(event, focused);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        int mx = (int) event.x(), my = (int) event.y();
        int button = event.button();
        if (button == 0 && dragging >= 0) {
            var s = getStyle(dragging);
            s.x = mx - dragOffX;
            int ry = my - dragOffY;
            // The new top is stored top-anchored in the upper half and bottom-anchored in the
            // lower half. With height 240, a top of 200 becomes y = -40, which resolveY turns back
            // into 200.
            if (ry > height / 2) s.y = ry - height;
            else s.y = ry;
            dragging = -1;
            // Update position inputs if this element is selected
            if (selected >= 0) {
                // The dragged element is also the selected one, since the press that began the
                // drag selected it.
                xBox.setValue(String.valueOf(s.x));
                yBox.setValue(String.valueOf(s.y));
                int bx = Math.min(s.x + 10, width - 120);
                int by = Math.max(resolveY(s, height) - 20, 2);
                xBox.setX(bx); xBox.setY(by);
                yBox.setX(bx + 54); yBox.setY(by);
            }
            return true;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        int mx = (int) event.x(), my = (int) event.y();
        int button = event.button();
        if (button == 0 && dragging >= 0) {
            var s = getStyle(dragging);
            // Same conversion as on release, applied on every move so the preview follows the
            // cursor live.
            s.x = mx - dragOffX;
            int ry = my - dragOffY;
            if (ry > height / 2) s.y = ry - height;
            else s.y = ry;
            // Update position inputs
            xBox.setValue(String.valueOf(s.x));
            yBox.setValue(String.valueOf(s.y));
            int bx = Math.min(s.x + 10, width - 120);
            int by = Math.max(resolveY(s, height) - 20, 2);
            xBox.setX(bx); xBox.setY(by);
            yBox.setX(bx + 54); yBox.setY(by);
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float tickDelta) {
        // Translucent dark background
        ctx.fill(0, 0, this.width, this.height, 0x80000000);

        // Grid lines every 10px
        int gridColor = 0x20FFFFFF;
        // The 10-pixel grid matches the spacing that Snap Grid uses.
        for (int x = 0; x < this.width; x += 10) ctx.fill(x, 0, x + 1, this.height, gridColor);
        for (int y = 0; y < this.height; y += 10) ctx.fill(0, y, this.width, y + 1, gridColor);

        // Center crosshair
        int cx = this.width / 2, cy = this.height / 2;
        ctx.fill(cx, 0, cx + 1, this.height, 0x30FFFFFF);
        ctx.fill(0, cy, this.width, cy + 1, 0x30FFFFFF);

        // Elements
        Minecraft client = Minecraft.getInstance();
        // Drawn in index order 0 to 7, which hitTest walks backwards.
        for (int i = 0; i < 8; i++) {
            if (!isEnabled(i)) continue;
            var s = getStyle(i);
            String text = getPreviewText(i);
            int rx = s.x, ry = resolveY(s, this.height);
            int w = getElementWidth(client, s, text);
            int h = getElementHeight(s);

            // Opacity is clamped to 0–1 before it scales the alpha of each colour.
            float opacity = Math.max(0, Math.min(1, s.opacity));
            // Background
            if (s.showBackground)
                ctx.fill(rx, ry, rx + w, ry + h, FpsHudElement.applyOpacity(FpsHudElement.ensureAlpha(s.backgroundColor, 128), opacity));
            // Outline
            if (s.showOutline) {
                // Four 1-pixel strips along the inside edges of the box form the outline.
                int olColor = FpsHudElement.applyOpacity(FpsHudElement.ensureAlpha(s.outlineColor, 0xFF), opacity);
                ctx.fill(rx, ry, rx + w, ry + 1, olColor);
                ctx.fill(rx, ry + h - 1, rx + w, ry + h, olColor);
                ctx.fill(rx, ry, rx + 1, ry + h, olColor);
                ctx.fill(rx + w - 1, ry, rx + w, ry + h, olColor);
            }
            // Text
            int tColor = FpsHudElement.applyOpacity(FpsHudElement.ensureAlpha(s.textColor, 0xFF), opacity);
            // Same padding and scale as getElementWidth/getElementHeight, so the text sits inside
            // the measured box.
            int padX = s.textShadow ? 4 : 3;
            int padY = s.textShadow ? 3 : 2;
            float scale = Math.max(0.25f, Math.min(4.0f, s.textScale));
            // pushMatrix and popMatrix keep the translate and scale from carrying over to the
            // elements drawn after this one.
            ctx.pose().pushMatrix();
            ctx.pose().translate(rx, ry);
            ctx.pose().scale(scale, scale);
            ctx.text(client.font, text, padX, padY, tColor, s.textShadow);
            ctx.pose().popMatrix();

            // Selected: yellow outline + coords
            if (i == selected) {
                // The label sits 9 pixels above the box. The yellow frame is drawn one pixel
                // outside the box so it does not cover the element's own outline.
                String coordLabel = NAMES[i] + " [" + s.x + ", " + s.y + "]";
                ctx.text(client.font, coordLabel, rx, ry - 9, 0xFFFFFF00, false);
                ctx.fill(rx - 1, ry - 1, rx + w + 1, ry, 0xFFFFFF00);
                ctx.fill(rx - 1, ry + h, rx + w + 1, ry + h + 1, 0xFFFFFF00);
                ctx.fill(rx - 1, ry, rx, ry + h, 0xFFFFFF00);
                ctx.fill(rx + w, ry, rx + w + 1, ry + h, 0xFFFFFF00);
            }
        }

        // Called after the previews so the buttons and edit boxes draw above them.
        super.extractRenderState(ctx, mouseX, mouseY, tickDelta);

        // Status text
        String status = dragging >= 0 ? "Moving element" : selected >= 0 ? "Selected: " + NAMES[selected] : "Click an element";
        ctx.centeredText(this.font, TITLE, cx, 4, 0xFFFFFFFF);
        // The status colour is green while dragging, yellow while something is selected, and grey
        // otherwise.
        ctx.centeredText(this.font, Component.literal(status), cx, 14,
                dragging >= 0 ? 0xFF55FF55 : (selected >= 0 ? 0xFFFFFF00 : 0xFFAAAAAA));

        // Position input labels (render after everything else so they're on top)
        if (selected >= 0 && xBox != null && xBox.isVisible()) {
            int bx = xBox.getX(), by = xBox.getY();
            // Each label gets a dark strip 12 pixels wide that ends 2 pixels left of its box. The
            // Y box is at bx + 54, as placed in selectElement.
            ctx.fill(bx - 14, by - 1, bx - 2, by + 13, 0x80000000);
            ctx.text(this.font, "X", bx - 12, by + 2, 0xFFFF5555, true);
            ctx.fill(bx + 54 - 14, by - 1, bx + 54 - 2, by + 13, 0x80000000);
            ctx.text(this.font, "Y", bx + 54 - 12, by + 2, 0xFF55FF55, true);
        }
    }

    /**
     * The order must match the indices used by getStyle, isEnabled and getPreviewText.
     */
    private static final String[] NAMES = {"FPS","Total CPS","LMB CPS","RMB CPS","LMB State","RMB State","Ping","Coords"};

    @Override
    public boolean shouldCloseOnEsc() {
        // Commits, saves and returns to the parent directly, then returns false so the screen's
        // standard Escape close does not also run.
        commitInputs();
        ModConfig.get().save();
        this.minecraft.gui.setScreen(parent);
        return false;
    }
}
