/*
 * Registers the data generation entrypoint: it creates one pack and adds the English and Russian
 * language providers, so both translation files are produced in a single run.
 */
package dorbetor.inland_waters.datagen;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public final class InlandWatersDataGenerator implements DataGeneratorEntrypoint {

    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();
        pack.addProvider(InlandWatersEnglishLangProvider::new);
        pack.addProvider(InlandWatersRussianLangProvider::new);
    }
}
