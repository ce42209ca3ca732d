/*
 * Counts presses of the left (button 0) and right (button 1) mouse buttons within the last second
 * and records whether each is held, all through one static instance. onMouseButton stores a
 * timestamp on each press, and stale entries are dropped only when a count is read.
 */
package com.fenletia.hud;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClickTracker {
    private static final ClickTracker INSTANCE = new ClickTracker();

    private final List<Long> leftClicks = new CopyOnWriteArrayList<>();
    private final List<Long> rightClicks = new CopyOnWriteArrayList<>();
    private boolean leftPressed = false;
    private boolean rightPressed = false;

    public static ClickTracker get() { return INSTANCE; }

    public void onMouseButton(int button, boolean pressed) {
        long now = System.currentTimeMillis();
        if (button == 0) {
            leftPressed = pressed;
            if (pressed) leftClicks.add(now);
        } else if (button == 1) {
            rightPressed = pressed;
            if (pressed) rightClicks.add(now);
        }
    }

    public int getCps(boolean isLeft) {
        return prune(isLeft ? leftClicks : rightClicks);
    }

    public int getTotalCps() {
        return prune(leftClicks) + prune(rightClicks);
    }

    private int prune(List<Long> clicks) {
        long now = System.currentTimeMillis();
        // Keeps presses at most 1000 ms old: a click at t=5000 still counts at 6000 and is gone at
        // 6001.
        clicks.removeIf(t -> now - t > 1000);
        return clicks.size();
    }

    public boolean isLeftPressed() { return leftPressed; }
    public boolean isRightPressed() { return rightPressed; }
}
