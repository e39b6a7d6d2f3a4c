package dorbetor.inland_waters;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;

/**
 * Persistent chunk attachments used by the mod.
 *
 * <p>Values are stored through Fabric's persistent attachment system, so they are kept
 * across restarts.</p>
 */
public final class InlandWatersAttachments {
    /**
     * Holds only static attachment types and is never instantiated. Calling the empty init() still
     * forces this class to initialize, which creates and registers DATA_VERSION before any chunk
     * is processed.
     */
    private InlandWatersAttachments() {
    }

    /**
     * Internal data version.
     */
    public static final int CURRENT_VERSION = 2;

    /**
     * Stores the data version the chunk was processed with.
     */
    public static final AttachmentType<Integer> DATA_VERSION =
        AttachmentRegistry.createPersistent(
            Identifier.fromNamespaceAndPath(InlandWatersCommon.MOD_ID, "data_version"),
            Codec.INT
        );

    /**
     * Call once during mod initialization to register the attachment types.
     */
    public static void init() {
        // No-op; the static AttachmentType fields above are registered when the class loads.
    }
}
