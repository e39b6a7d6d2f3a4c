// Host program standing in for Fabric Loader, the server, Mod Menu and Fabric's datagen run; see the README.
package host;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import me.shedaniel.clothconfig2.api.ConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.QuartPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;

public final class InlandWatersHost {
    private static final int SEA_LEVEL = 63;
    private static final int MIN_Y = -64;
    private static final int HEIGHT = 384;
    private static final int WATER_SURFACE_Y = 62;

    private InlandWatersHost() {
    }

    public record World(ServerLevel level, List<LevelChunk> chunks) {
    }

    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.err.println("usage: <world file> [option=value ...] | datagen <output folder>");
            System.exit(2);
        }
        // Maven's -q turns SLF4J's simple logger down to errors; a server console shows the mod's info lines.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        try {
            if (args[0].equals("datagen")) {
                datagen(Path.of(args[1]));
                return;
            }
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            World world = read(Files.readAllLines(Path.of(args[0])));
            load(world, true);
            print(world);
            for (int i = 1; i < args.length; i++) {
                String[] option = args[i].split("=", 2);
                configure(option[0], option.length > 1 ? option[1] : "");
                System.out.println("saved " + args[i] + " through the config screen; loading the chunks again");
                load(world, false);
                print(world);
            }
        } catch (IllegalArgumentException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    public static World read(List<String> lines) {
        HolderLookup.Provider registries = registries();
        Registry<Biome> biomes = registries.lookupOrThrow(Registries.BIOME);
        Map<ChunkPos, Holder<Biome>> generated = new HashMap<>();
        // Every biome query returns the header biome of the chunk holding that quart (x >> 2 and z
        // >> 2 give the chunk), the same at every height, so the seed biomes are flat, unlike a
        // real generator's noise.
        ChunkGenerator generator = new ChunkGenerator(randomState -> (x, y, z) -> generated.get(new ChunkPos(x >> 2, z >> 2)));
        ServerLevel level = new ServerLevel(Level.OVERWORLD, new DimensionType(true, false, false), registries,
            new ServerChunkCache(generator), SEA_LEVEL, MIN_Y);
        List<LevelChunk> chunks = new ArrayList<>();
        for (int line = 0; line < lines.size(); line += 17) {
            String[] header = lines.get(line).split(" ");
            if (header.length != 4 || !header[0].equals("chunk") || !header[1].matches("-?\\d+") || !header[2].matches("-?\\d+")) {
                throw error(line, "expected 'chunk <x> <z> <biome id>'");
            }
            Identifier id = Identifier.tryParse(header[3]);
            Holder<Biome> biome = id == null ? null : biomes.get(ResourceKey.create(Registries.BIOME, id)).orElse(null);
            if (biome == null) {
                throw error(line, "unknown biome " + header[3]);
            }
            ChunkPos pos = new ChunkPos(Integer.parseInt(header[1]), Integer.parseInt(header[2]));
            LevelChunk chunk = new LevelChunk(pos, MIN_Y, HEIGHT, biome);
            for (int z = 0; z < 16; z++) {
                int rowLine = line + 1 + z;
                String row = rowLine < lines.size() ? lines.get(rowLine) : "";
                if (!row.matches("[.1-9*]{16}")) {
                    throw error(rowLine, "expected 16 columns of '.', '1' to '9' or '*'");
                }
                for (int x = 0; x < 16; x++) {
                    fillColumn(chunk, x, z, row.charAt(x));
                }
            }
            generated.put(pos, biome);
            chunks.add(chunk);
        }
        return new World(level, chunks);
    }

    private static IllegalArgumentException error(int line, String message) {
        return new IllegalArgumentException("line " + (line + 1) + ": " + message);
    }

    private static void fillColumn(LevelChunk chunk, int x, int z, char column) {
        int water = column == '.' ? 0 : column == '*' ? 4 : column - '0';
        int floor = column == '.' ? SEA_LEVEL : WATER_SURFACE_Y - water;
        for (int y = MIN_Y; y <= floor; y++) {
            chunk.setBlockState(x, y, z, Blocks.STONE.defaultBlockState());
        }
        for (int y = floor + 1; y <= WATER_SURFACE_Y; y++) {
            boolean ice = column == '*' && y == WATER_SURFACE_Y;
            chunk.setBlockState(x, y, z, (ice ? Blocks.ICE : Blocks.WATER).defaultBlockState());
        }
    }

    private static HolderLookup.Provider registries() {
        Registry<Biome> biomes = new Registry<>();
        register(biomes, "plains", 0.8F);
        register(biomes, "river", 0.5F);
        register(biomes, "frozen_river", 0.0F);
        register(biomes, "snowy_plains", 0.0F);
        register(biomes, "swamp", 0.8F, "c:is_swamp");
        register(biomes, "mangrove_swamp", 0.8F, "c:is_swamp");
        register(biomes, "ocean", 0.5F, "minecraft:is_ocean");
        register(biomes, "lush_caves", 0.5F, "c:is_cave");
        return new HolderLookup.Provider(Map.of(Registries.BIOME, biomes));
    }

    private static void register(Registry<Biome> biomes, String name, float temperature, String... tags) {
        biomes.register(ResourceKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("minecraft", name)), new Biome(temperature),
            Arrays.stream(tags).map(tag -> TagKey.create(Registries.BIOME, Identifier.tryParse(tag))).collect(Collectors.toSet()));
    }

    /**
     * Unlike a server, which fires CHUNK_LOAD as each chunk loads, this fires it for the whole
     * list in order, on the host level and with the one flag given; false stands for chunks read
     * back from a save.
     */
    public static void load(World world, boolean newlyGenerated) {
        for (LevelChunk chunk : world.chunks()) {
            ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(world.level(), chunk, newlyGenerated);
        }
    }

    private static void print(World world) {
        for (LevelChunk chunk : world.chunks()) {
            ChunkPos pos = chunk.getPos();
            String attachments = chunk.getAttachments().entrySet().stream()
                .map(entry -> entry.getKey().identifier() + "=" + entry.getValue())
                .collect(Collectors.joining(" "));
            System.out.println("chunk " + pos.x() + " " + pos.z() + ": " + (attachments.isEmpty() ? "no data_version" : attachments));
            for (int qz = 0; qz < 4; qz++) {
                StringJoiner row = new StringJoiner(" ", "  ", "");
                for (int qx = 0; qx < 4; qx++) {
                    Holder<Biome> biome = chunk.getNoiseBiome((pos.x() << 2) + qx, QuartPos.fromBlock(WATER_SURFACE_Y), (pos.z() << 2) + qz);
                    row.add(biome.unwrapKey().orElseThrow().identifier().toString());
                }
                System.out.println(row);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void configure(String name, String value) {
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            ClothConfigScreen screen = (ClothConfigScreen) api.getModConfigScreenFactory().create(null);
            ConfigListEntry<Object> entry = (ConfigListEntry<Object>) screen.getEntries().stream()
                .filter(candidate -> candidate.getFieldName().key().endsWith("." + name))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no option " + name + " on the config screen"));
            Object current = entry.getValue();
            entry.setValue(current instanceof Boolean ? Boolean.valueOf(value)
                : current instanceof Integer ? Integer.valueOf(value)
                : List.of(value.split(",")));
            screen.saveAll();
        }
    }

    /**
     * Runs each fabric-datagen entrypoint outside any game, against the host's biome registries,
     * writing under output.
     */
    public static void datagen(Path output) throws IOException {
        FabricDataGenerator generator = new FabricDataGenerator(new FabricPackOutput(FabricLoader.getInstance().getModId(), output),
            CompletableFuture.completedFuture(registries()));
        for (DataGeneratorEntrypoint entrypoint : FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
            entrypoint.onInitializeDataGenerator(generator);
        }
        generator.run();
        System.out.println("wrote the language files under " + output.resolve("assets"));
    }
}
