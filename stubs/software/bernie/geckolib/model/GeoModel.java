// Stand-in for GeckoLib's software.bernie.geckolib.model.GeoModel.
package software.bernie.geckolib.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public abstract class GeoModel<T extends GeoAnimatable> {
	/**
	 * Both caches live for the whole process and are filled once per location, while GeckoLib
	 * rebuilds its cache on every resource reload.
	 */
	private static final Map<ResourceLocation, BakedGeoModel> MODELS = new HashMap<>();
	private static final Map<ResourceLocation, Map<String, Double>> ANIMATIONS = new HashMap<>();

	public abstract ResourceLocation getModelResource(T animatable);

	public abstract ResourceLocation getTextureResource(T animatable);

	public abstract ResourceLocation getAnimationResource(T animatable);

	public BakedGeoModel getBakedModel(ResourceLocation location) {
		return MODELS.computeIfAbsent(location, l -> bake(read(l, "model")));
	}

	// Length in ticks of the named animation of the animatable's animation file; null when the file lacks it.
	public Double getAnimationTicks(T animatable, String name) {
		return ANIMATIONS.computeIfAbsent(getAnimationResource(animatable), l -> lengths(read(l, "animation"))).get(name);
	}

	private static JsonObject read(ResourceLocation location, String what) {
		// Files are read from the classpath, not through the resource manager, so resource packs
		// cannot replace them.
		InputStream in = GeoModel.class.getClassLoader().getResourceAsStream("assets/" + location.m_135827_() + "/" + location.m_135815_());
		if (in == null)
			throw new IllegalStateException(location + ": Unable to find " + what);
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// Bedrock geometry: bones with absolute cube origins (x mirrored as GeckoLib does), nested by "parent".
	private static BakedGeoModel bake(JsonObject json) {
		JsonArray bones = json.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones");
		Map<String, ModelPart> parts = new HashMap<>(), top = new LinkedHashMap<>();
		Map<String, Map<String, ModelPart>> children = new HashMap<>();
		for (JsonElement element : bones) {
			JsonObject bone = element.getAsJsonObject();
			List<float[]> cubes = new ArrayList<>();
			if (bone.has("cubes"))
				for (JsonElement cube : bone.getAsJsonArray("cubes")) {
					JsonArray o = cube.getAsJsonObject().getAsJsonArray("origin"), s = cube.getAsJsonObject().getAsJsonArray("size");
					float w = s.get(0).getAsFloat();
					// Each cube keeps only its origin and size; rotation, pivot and UV data in the
					// file are ignored.
					cubes.add(new float[] {-o.get(0).getAsFloat() - w, o.get(1).getAsFloat(), o.get(2).getAsFloat(), w, s.get(1).getAsFloat(), s.get(2).getAsFloat()});
				}
			String name = bone.get("name").getAsString();
			children.put(name, new LinkedHashMap<>());
			parts.put(name, new ModelPart(cubes, children.get(name)));
		}
		for (JsonElement element : bones) {
			JsonObject bone = element.getAsJsonObject();
			String name = bone.get("name").getAsString();
			(bone.has("parent") ? children.get(bone.get("parent").getAsString()) : top).put(name, parts.get(name));
		}
		return new BakedGeoModel(new ModelPart(List.of(), top));
	}

	// animation_length (seconds) or, when absent, the last keyframe time, in ticks.
	private static Map<String, Double> lengths(JsonObject json) {
		Map<String, Double> ticks = new HashMap<>();
		for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("animations").entrySet()) {
			JsonObject animation = entry.getValue().getAsJsonObject();
			double length = 0;
			if (animation.has("animation_length"))
				length = animation.get("animation_length").getAsDouble();
			else if (animation.has("bones"))
				for (JsonElement bone : animation.getAsJsonObject("bones").asMap().values())
					for (JsonElement channel : bone.getAsJsonObject().asMap().values())
						if (channel.isJsonObject())
							for (String time : channel.getAsJsonObject().keySet())
								length = Math.max(length, Double.parseDouble(time));
			ticks.put(entry.getKey(), length * 20);
		}
		return ticks;
	}
}
