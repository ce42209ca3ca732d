/*
 * Builds a scrollable column of controls: a button that opens the position editor, one row per HUD
 * element with an on/off toggle and a Style button, and a Done button that returns to the parent
 * screen. Each toggle writes its flag into ModConfig and saves at once. Every widget is recorded
 * with its unscrolled y, and scrolling moves them all by the same offset. Drawing is clipped to
 * the band between viewTop and viewBottom, and clicks outside that band are dropped.
 */
package com.fenletia.screen;

import com.fenletia.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class SettingsScreen extends Screen {
    private static final Component TITLE = Component.literal("FenleTia Settings");
    private final Screen parent;
    /**
     * Number of pixels the content is moved up, kept between 0 and contentHeight minus the view
     * height.
     */
    private int scrollOffset = 0;
    private int contentHeight = 0;
    private int viewTop, viewBottom;

    private final List<WidgetEntry> entries = new ArrayList<>();

    public SettingsScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void init() {
        ModConfig config = ModConfig.get();
        // init can run again on the same screen, so the old entries and the scroll offset are
        // reset to match the freshly added widgets.
        entries.clear();
        scrollOffset = 0;

        int cx = this.width / 2;
        int btnW = 130, smallW = 56, gap = 4;
        int totalW = btnW + gap + smallW;
        // The 130-wide toggle, a 4-pixel gap and the 56-wide Style button make 190, so the first
        // column starts 95 pixels left of centre.
        int col1 = cx - totalW / 2;
        int col2 = col1 + btnW + gap;

        viewTop = 24;
        viewBottom = this.height - 4;

        int y = viewTop;

        y = addBtn(cx - btnW / 2, y, btnW, "Position Editor", (b) -> this.minecraft.gui.setScreen(new PosEditScreen(this)));
        y += 4;

        // The Style supplier is called only when Style is pressed, so each press builds a new
        // settings screen with this screen as its parent.
        y = addRow(col1, col2, btnW, y, "FPS", config.showFps, (b, v) -> { config.showFps = v; config.save(); }, () -> new ElementSettingsScreen(this, "FPS", config.fpsStyle));
        y = addRow(col1, col2, btnW, y, "Total CPS", config.showCps, (b, v) -> { config.showCps = v; config.save(); }, () -> new ElementSettingsScreen(this, "Total CPS", config.cpsStyle));
        y = addRow(col1, col2, btnW, y, "LMB CPS", config.showLeftCps, (b, v) -> { config.showLeftCps = v; config.save(); }, () -> new ElementSettingsScreen(this, "LMB CPS", config.leftCpsStyle));
        y = addRow(col1, col2, btnW, y, "RMB CPS", config.showRightCps, (b, v) -> { config.showRightCps = v; config.save(); }, () -> new ElementSettingsScreen(this, "RMB CPS", config.rightCpsStyle));
        y = addRow(col1, col2, btnW, y, "LMB State", config.showLeftClick, (b, v) -> { config.showLeftClick = v; config.save(); }, () -> new ElementSettingsScreen(this, "LMB State", config.leftClickStyle));
        y = addRow(col1, col2, btnW, y, "RMB State", config.showRightClick, (b, v) -> { config.showRightClick = v; config.save(); }, () -> new ElementSettingsScreen(this, "RMB State", config.rightClickStyle));
        y = addRow(col1, col2, btnW, y, "Ping", config.showPing, (b, v) -> { config.showPing = v; config.save(); }, () -> new ElementSettingsScreen(this, "Ping", config.pingStyle));
        y = addRow(col1, col2, btnW, y, "Coords", config.showCoords, (b, v) -> { config.showCoords = v; config.save(); }, () -> new ElementSettingsScreen(this, "Coords", config.coordsStyle));

        y += 4;
        // Each row adds 24 and each button adds 20. Starting at 24, Done lands at 244 and ends at
        // 264, which gives a content height of 240.
        y = addBtn(cx - btnW / 2, y, btnW, "Done", (b) -> this.minecraft.gui.setScreen(parent));

        // This is the height from viewTop to just below Done, to compare with the view height.
        contentHeight = y - viewTop;
    }

    private int addBtn(int x, int y, int w, String label, Button.OnPress onPress) {
        Button btn = Button.builder(Component.literal(label), onPress).pos(x, y).width(w).build();
        this.addRenderableWidget(btn);
        entries.add(new WidgetEntry(btn, y));
        // Returns the y for the next widget, 20 pixels below this button.
        return y + 20;
    }

    private int addRow(int x1, int x2, int w1, int y, String label, boolean value,
            CycleButton.OnValueChange<Boolean> onToggle, Supplier<Screen> settingsScreen) {
        // Toggle rows are 18 high and step by 24, which leaves 6 pixels between rows.
        CycleButton<Boolean> toggle = CycleButton.onOffBuilder(value)
            .create(x1, y, w1, 18, Component.literal(label), onToggle);
        Button style = Button.builder(Component.literal("Style"), (b) ->
            this.minecraft.gui.setScreen(settingsScreen.get())
        ).pos(x2, y).width(56).build();
        this.addRenderableWidget(toggle);
        this.addRenderableWidget(style);
        // Both widgets of a row share the same base y, so they scroll together.
        entries.add(new WidgetEntry(toggle, y));
        entries.add(new WidgetEntry(style, y));
        return y + 24;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double hAmount, double vAmount) {
        int viewH = viewBottom - viewTop;
        int maxScroll = Math.max(0, contentHeight - viewH);
        // Wheel up (a positive amount) lowers the offset by 14 pixels per notch. On a 200-high
        // screen the view is 172 tall, so content of 240 allows at most 68 pixels of scroll.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int)(vAmount * 14)));
        applyScroll();
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean focused) {
        // Widgets scrolled out of the view are clipped from drawing, so they take no clicks there.
        if (event.y() < viewTop || event.y() >= viewBottom) return false;
        return super.mouseClicked(event, focused);
    }

    private void applyScroll() {
        // Sets each widget from its base y, never from its current y, so repeated scrolling cannot
        // drift.
        for (WidgetEntry e : entries) e.widget.setY(e.baseY - scrollOffset);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float tickDelta) {
        // Translucent dark background, widgets clipped to the scroll area
        context.fill(0, 0, this.width, this.height, 0x80000000);
        // The scissor covers the same band that mouseClicked accepts.
        context.enableScissor(0, viewTop, this.width, viewBottom);
        super.extractRenderState(context, mouseX, mouseY, tickDelta);
        context.disableScissor();
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }

    /**
     * Pairs a widget with the y it was created at, before any scrolling.
     */
    private static class WidgetEntry {
        AbstractWidget widget;
        int baseY;
        WidgetEntry(AbstractWidget w, int y) { widget = w; baseY = y; }
    }
}
