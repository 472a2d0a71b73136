// Stand-in for Minecraft 1.20.1's ModelManager with Forge's getModel(ResourceLocation): the extra models registered
// through ModelEvent.RegisterAdditional, else the missing model.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    public static final Set<ResourceLocation> EXTRA_MODELS = new LinkedHashSet<>();
    private final Map<ResourceLocation, BakedModel> baked = new HashMap<>();
    private final BakedModel missing = new Model(new ResourceLocation("builtin/missing"));

    public BakedModel getModel(ResourceLocation id) {
        return EXTRA_MODELS.contains(id) ? baked.computeIfAbsent(id, Model::new) : missing;
    }

    private record Model(ResourceLocation location) implements BakedModel {
    }
}
