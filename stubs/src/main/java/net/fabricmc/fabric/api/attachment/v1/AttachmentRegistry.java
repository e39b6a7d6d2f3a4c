// Stand-in for Fabric API's AttachmentRegistry: the host never saves chunks, so the codec is not used.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    private AttachmentRegistry() {
    }

    public static <A> AttachmentType<A> createPersistent(Identifier identifier, Codec<A> codec) {
        return new AttachmentType<>(identifier);
    }
}
