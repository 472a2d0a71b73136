// Stand-in for Minecraft 1.20.1's Minecraft (the client): its level, player, open screen, models and a render frame.
package net.minecraft.client;

import java.util.ArrayList;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.server.IntegratedServer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Minecraft {
    /** The GUI size of an 854x480 window at GUI scale 2. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    public static final int FULL_BRIGHT = 0xF000F0;
    public static final int NO_OVERLAY = 0xA0000;

    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen screen;
    public final Font font = new Font();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(modelManager);
    private IntegratedServer singleplayerServer;

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // Screens get a fixed 427x240 size here, while the game passes the window's current
            // scaled GUI size.
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public ModelManager m_91304_() { return modelManager; }

    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }

    public void joinWorld(IntegratedServer server, ClientLevel level, LocalPlayer player) {
        this.singleplayerServer = server;
        this.f_91073_ = level;
        this.f_91074_ = player;
        m_91152_(null);
    }

    /** One frame: each client block entity with a registered renderer is drawn by a renderer made for this frame. */
    @SuppressWarnings("unchecked")
    public void renderFrame(float partialTick) {
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context(blockRenderer);
        VertexConsumer consumer = new VertexConsumer() { };
        MultiBufferSource buffers = type -> consumer;
        for (BlockEntity be : new ArrayList<>(f_91073_.blockEntities())) {
            BlockEntityRendererProvider<BlockEntity> provider = (BlockEntityRendererProvider<BlockEntity>) BlockEntityRenderers.get(be.getType());
            if (provider != null) {
                // Here a renderer is built for every block entity on every frame, while the game
                // builds them once per resource reload and reuses them.
                BlockEntityRenderer<BlockEntity> renderer = provider.create(context);
                renderer.m_6922_(be, partialTick, new PoseStack(), buffers, FULL_BRIGHT, NO_OVERLAY);
            }
        }
    }
}
