// Stand-in for DataFixerUpper's JsonOps: names the JSON format; the codecs here read and write Gson trees.
package com.mojang.serialization;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
