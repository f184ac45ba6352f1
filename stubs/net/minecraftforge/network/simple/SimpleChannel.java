// Host stand-in.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message(Class<?> type, BiConsumer<Object, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, ?> decoder,
                           BiConsumer<Object, Supplier<NetworkEvent.Context>> handler) {}

    private final List<Message> messages = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // List.add inserts at index and shifts later entries, so indices must be registered in
        // order from zero.
        messages.add(index, new Message(type, (BiConsumer<Object, FriendlyByteBuf>) encoder, decoder,
                (BiConsumer<Object, Supplier<NetworkEvent.Context>>) handler));
    }

    // Delivers to this machine's client.
    public void send(PacketDistributor.PacketTarget target, Object message) { deliver(message, null); }

    // The host's side: a packet that arrived from the given player's client.
    public void receiveFromClient(ServerPlayer sender, Object message) { deliver(message, sender); }

    private void deliver(Object message, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        int index = 0;
        while (messages.get(index).type() != message.getClass()) index++;
        buf.writeInt(index);
        messages.get(index).encoder().accept(message, buf);
        Message kind = messages.get(buf.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the sender's thread, right after encoding and decoding in
        // place.
        kind.handler().accept(kind.decoder().apply(buf), () -> context);
    }
}
