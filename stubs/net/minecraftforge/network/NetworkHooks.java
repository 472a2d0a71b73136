// Stand-in for Forge 47's NetworkHooks.openScreen: the server's menu, the extra data through a buffer, the client's menu and screen.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        int windowId = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(windowId, player.getInventory(), player);
        player.containerMenu = menu;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);

        Minecraft minecraft = Minecraft.m_91087_();
        // The client menu is built at once from the same buffer, where Forge sends the window id
        // and the extra data to the client in a packet.
        AbstractContainerMenu clientMenu = menu.getType().create(windowId, minecraft.f_91074_.getInventory(), extraData);
        minecraft.f_91074_.containerMenu = clientMenu;
        MenuScreens.open(clientMenu, minecraft.f_91074_.getInventory(), provider.getDisplayName());
    }
}
