/*
 * Draws a bracket light block entity by picking one of three baked models from its lamp state and
 * rendering that model with the entity's block state, turned about the vertical axis by the
 * entity's exact angle. The only state kept between calls is the block render dispatcher taken
 * from the provider context when the renderer is built.
 */
package com.example.trafficcontrol.client.render;

import com.example.trafficcontrol.blockentity.BracketLightBlockEntity;
import com.example.trafficcontrol.blockentity.CrossingLightBlockEntity;
import com.example.trafficcontrol.client.TrafficControlClientModels;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BracketLightRenderer implements BlockEntityRenderer<BracketLightBlockEntity> {
    private final BlockRenderDispatcher dispatcher;

    public BracketLightRenderer(BlockEntityRendererProvider.Context context) {
        this.dispatcher = context.m_173584_();
    }

    @Override
    public void m_6922_(BracketLightBlockEntity be, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay) {

        BlockState blockstate = be.m_58900_();
        CrossingLightBlockEntity.LampState lampState = be.getLampState();
        // FLASH1 and FLASH2 each have their own model, and every other lamp state falls through to
        // the off model.
        ResourceLocation modelLoc = switch (lampState) {
            case FLASH1 -> TrafficControlClientModels.BRACKET_LIGHTS_FLASH1_ID;
            case FLASH2 -> TrafficControlClientModels.BRACKET_LIGHTS_FLASH2_ID;
            default -> TrafficControlClientModels.BRACKET_LIGHTS_OFF_ID;
        };
        BakedModel bakedmodel = dispatcher.m_110907_().m_110881_().getModel(modelLoc);
        poseStack.m_85836_();
        // Offsetting by 0.5 before the rotation and by -0.5 after it makes the turn happen about
        // the block's centre rather than its corner.
        poseStack.m_85837_(0.5, 0.5, 0.5);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(be.getExactAngle()));
        poseStack.m_85837_(-0.5, -0.5, -0.5);
        // Passes 1.0 for all three colour factors and hands on the light and overlay values the
        // caller supplied.
        this.dispatcher.m_110937_().m_111067_(poseStack.m_85850_(), buffer.m_6299_(RenderType.m_110463_()), blockstate, bakedmodel, 1.0F, 1.0F, 1.0F, combinedLight, combinedOverlay);
        // Closes the pose level opened at m_85836_, so this entity's rotation is not left on the
        // shared stack.
        poseStack.m_85849_();


    }
}
