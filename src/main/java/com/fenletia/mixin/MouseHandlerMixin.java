package com.fenletia.mixin;

import com.fenletia.hud.ClickTracker;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonInfo;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands every mouse button press and release to ClickTracker, whether or not a screen is open.
 */
@Mixin(MouseHandler.class)
public class MouseHandlerMixin {
    @Inject(method = "onButton", at = @At("HEAD"))
    private void fenletia$onButton(long window, MouseButtonInfo buttonInfo, int action, CallbackInfo ci) {
        ClickTracker.get().onMouseButton(buttonInfo.button(), action == GLFW.GLFW_PRESS);
    }
}
