// Stand-in for Fabric Loader, and for Mixin's HEAD injections: reads every fabric.mod.json on the
// class path, records the @Inject(at = @At("HEAD")) methods of the mixin configs it lists, and
// starts each client entrypoint.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoaderImpl {
	/** Keyed by target class name and method name. */
	private static final Map<String, List<Injector>> HEAD_INJECTORS = new HashMap<>();

	private record Injector(Object mixin, Method handler) {}

	private FabricLoaderImpl() {}

	public static void load() throws ReflectiveOperationException, IOException {
		ClassLoader loader = FabricLoaderImpl.class.getClassLoader();
		List<String> clientEntrypoints = new ArrayList<>();
		for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
			JsonObject mod = read(url);
			if (mod.has("mixins")) {
				for (JsonElement config : mod.getAsJsonArray("mixins")) addMixins(loader, read(loader.getResource(config.getAsString())));
			}
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			if (entrypoints != null && entrypoints.has("client")) {
				for (JsonElement name : entrypoints.getAsJsonArray("client")) clientEntrypoints.add(name.getAsString());
			}
		}
		// Only "client" entrypoints are started here; on a client, Fabric Loader also runs "main"
		// entrypoints before these.
		for (String name : clientEntrypoints) {
			((ClientModInitializer) loader.loadClass(name).getDeclaredConstructor().newInstance()).onInitializeClient();
		}
	}

	private static JsonObject read(URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	private static void addMixins(ClassLoader loader, JsonObject config) throws ReflectiveOperationException, IOException {
		String pkg = config.get("package").getAsString();
		// Only the "client" list of a mixin config is read, whereas Mixin also applies the classes
		// in its "mixins" list.
		for (JsonElement name : config.getAsJsonArray("client")) {
			String className = pkg + "." + name.getAsString();
			// @Mixin is kept in the class file only, so its targets are read from there.
			ClassNode node = new ClassNode();
			try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
				new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
			}
			Class<?> mixinClass = loader.loadClass(className);
			Object mixin = mixinClass.getDeclaredConstructor().newInstance();
			for (AnnotationNode annotation : node.invisibleAnnotations) {
				if (!annotation.desc.equals(Type.getDescriptor(Mixin.class))) continue;
				List<?> targets = (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1);
				for (Object target : targets) {
					for (Method handler : mixinClass.getDeclaredMethods()) {
						Inject inject = handler.getAnnotation(Inject.class);
						// Injections at any point other than HEAD are skipped here, whereas Mixin
						// applies them too.
						if (inject == null || !inject.at()[0].value().equals("HEAD")) continue;
						handler.setAccessible(true);
						for (String method : inject.method()) {
							HEAD_INJECTORS.computeIfAbsent(((Type) target).getClassName() + "." + method, k -> new ArrayList<>())
									.add(new Injector(mixin, handler));
						}
					}
				}
			}
		}
	}

	/** Called first in a target method: each injected handler gets its arguments and a CallbackInfo. */
	public static void injectHead(Object target, String method, Object... args) {
		for (Injector injector : HEAD_INJECTORS.getOrDefault(target.getClass().getName() + "." + method, List.of())) {
			Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
			// Each CallbackInfo is built with cancellable false, whatever the @Inject says,
			// whereas Mixin takes that flag from the annotation.
			handlerArgs[args.length] = new CallbackInfo(method, false);
			try {
				injector.handler().invoke(injector.mixin(), handlerArgs);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
