// Stand-in for Minecraft 1.20.1's BakedModel: a model known by its id.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public interface BakedModel {
    ResourceLocation location();
}
