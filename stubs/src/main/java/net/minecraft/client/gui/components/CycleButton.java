// Stand-in for the game's cycle button, on/off form: a click flips the value and shows "Label: ON/OFF".
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
	private final Component label;
	private final OnValueChange<Boolean> onValueChange;
	private boolean value;

	private CycleButton(int x, int y, int width, int height, Component label, boolean value, OnValueChange<Boolean> onValueChange) {
		super(x, y, width, height, message(label, value));
		this.label = label;
		this.value = value;
		this.onValueChange = onValueChange;
	}

	private static Component message(Component label, boolean value) {
		// Fixed English ON and OFF text here, where the game uses translated option components for
		// the value.
		return Component.literal(label.getString() + ": " + (value ? "ON" : "OFF"));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onClick() {
		value = !value;
		setMessage(message(label, value));
		onValueChange.onValueChange((CycleButton<Boolean>) this, value);
	}

	public static Builder onOffBuilder(boolean initialValue) {
		return new Builder(initialValue);
	}

	@FunctionalInterface
	public interface OnValueChange<T> {
		void onValueChange(CycleButton<T> button, T value);
	}

	public static class Builder {
		private final boolean initialValue;

		private Builder(boolean initialValue) {
			this.initialValue = initialValue;
		}

		public CycleButton<Boolean> create(int x, int y, int width, int height, Component label, OnValueChange<Boolean> onValueChange) {
			return new CycleButton<>(x, y, width, height, label, initialValue, onValueChange);
		}
	}
}
