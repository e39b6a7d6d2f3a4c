// Stand-in for Fabric API's AttachmentType: the id under which a chunk keeps a value.
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.resources.Identifier;

public record AttachmentType<A>(Identifier identifier) {
}
