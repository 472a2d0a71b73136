/*
 * Opens a client screen bound to a given block entity: a GateLengthScreen for a crossing gate or a
 * PedestrianGateScreen for a pedestrian gate. Each screen is passed to m_91152_ on the instance
 * from Minecraft.m_91087_().
 */
package com.example.trafficcontrol.client;

import com.example.trafficcontrol.blockentity.CrossingGateBlockEntity;
import com.example.trafficcontrol.blockentity.PedestrianGateBlockEntitity;
import com.example.trafficcontrol.screen.GateLengthScreen;
import com.example.trafficcontrol.screen.PedestrianGateScreen;

import net.minecraft.client.Minecraft;

public class ClientHooks {

    public static void openGateScreen(CrossingGateBlockEntity blockEntity) {
        Minecraft.m_91087_().m_91152_(new GateLengthScreen(blockEntity));
    }

    public static void openPedestrianGateScreen(PedestrianGateBlockEntitity blockEntity) {
        Minecraft.m_91087_().m_91152_(new PedestrianGateScreen(blockEntity));
    }
}
