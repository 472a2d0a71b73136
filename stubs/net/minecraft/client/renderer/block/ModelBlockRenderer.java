// Stand-in for Minecraft 1.20.1's ModelBlockRenderer: records each model drawn with its pose matrix.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;

public class ModelBlockRenderer {
    public record Drawn(BakedModel model, Matrix4f pose) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    /**
     * Consumer, colour, light and overlay are ignored, while the game writes quads using them.
     */
    public void m_111067_(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
                          float red, float green, float blue, int light, int overlay) {
        drawn.add(new Drawn(model, new Matrix4f(pose.pose())));
    }

    public List<Drawn> getDrawn() { return drawn; }
}
