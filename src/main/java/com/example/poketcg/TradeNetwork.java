package com.example.poketcg;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The trade channel: a Request goes to the sender's open binder, its Reply back to that player. */
public final class TradeNetwork {
    private static final String VERSION = "1";
    /**
     * Client and server accept each other only when both report protocol version "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(PokeTcgMod.MODID, "trade"), () -> VERSION, VERSION::equals, VERSION::equals);
    /** The last Reply this client received. */
    private static Reply latest;

    public static Reply latest() { return latest; }

    /**
     * Tests use these actions: 0 asks for a sell quote, 1 asks for a booster quote and 2 confirms
     * with the token of the latest quote. A quote carries token 0. set is an index into
     * CardSets.IDS, and request is echoed back in the Reply.
     */
    public record Request(int request, int action, int set, long token) {
        void encode(FriendlyByteBuf buf) {
            buf.writeInt(request);
            buf.writeInt(action);
            buf.writeInt(set);
            buf.writeLong(token);
        }

        /**
         * Reads the fields in exactly the order encode writes them; any change to one must be made
         * in the other.
         */
        static Request decode(FriendlyByteBuf buf) {
            return new Request(buf.readInt(), buf.readInt(), buf.readInt(), buf.readLong());
        }
    }

    /**
     * quantities and unitValues run by card number. In TradeTest, card 1 with 3 copies shows
     * quantity 2 at unit value 25.
     */
    public record Reply(int containerId, int request, int mode, int set, long token, int balance, int points,
                        int[] quantities, int[] unitValues, String status) {
        void encode(FriendlyByteBuf buf) {
            buf.writeInt(containerId);
            buf.writeInt(request);
            buf.writeInt(mode);
            buf.writeInt(set);
            buf.writeLong(token);
            buf.writeInt(balance);
            buf.writeInt(points);
            buf.m_130089_(quantities);
            buf.m_130089_(unitValues);
            buf.m_130070_(status);
        }

        static Reply decode(FriendlyByteBuf buf) {
            return new Reply(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readLong(), buf.readInt(),
                    buf.readInt(), buf.m_130100_(), buf.m_130100_(), buf.m_130277_());
        }
    }

    public static void register() {
        // The discriminators 0 and 1 identify the two messages on the wire.
        CHANNEL.registerMessage(0, Request.class, Request::encode, Request::decode, TradeNetwork::onRequest);
        CHANNEL.registerMessage(1, Reply.class, Reply::encode, Reply::decode, TradeNetwork::onReply);
    }

    /**
     * The work is queued onto the main thread before it touches the player. A missing sender, or a
     * sender whose open container is not a CardBinderMenu, gets no reply at all.
     */
    private static void onRequest(Request request, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player != null && player.f_36096_ instanceof CardBinderMenu menu) {
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), menu.trade(player, request));
            }
        });
    }

    /**
     * Runs on the client: it keeps the reply for latest() and shows its status to the local
     * player, where tests read it back as the last message.
     */
    private static void onReply(Reply reply, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            latest = reply;
            Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237113_(reply.status()), false);
        });
    }
}
