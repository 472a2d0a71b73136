// Stand-in for Minecraft 1.20.1's VertexConsumer: nothing is drawn here, so it takes no vertices.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
