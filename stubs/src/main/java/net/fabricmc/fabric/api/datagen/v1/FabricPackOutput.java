// Stand-in for Fabric API's FabricPackOutput: the mod id and the folder that the providers write to.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public record FabricPackOutput(String modId, Path outputFolder) {
}
