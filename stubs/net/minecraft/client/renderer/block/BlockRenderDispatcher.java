// Stand-in for Minecraft 1.20.1's BlockRenderDispatcher.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.ModelManager;

public class BlockRenderDispatcher {
    private final BlockModelShaper blockModelShaper;
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BlockRenderDispatcher(ModelManager modelManager) {
        this.blockModelShaper = new BlockModelShaper(modelManager);
    }

    public BlockModelShaper m_110907_() { return blockModelShaper; }

    public ModelBlockRenderer m_110937_() { return modelRenderer; }
}
