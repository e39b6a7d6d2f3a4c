package dorbetor.inland_waters.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dorbetor.inland_waters.client.gui.InlandWatersClothConfigScreen;

/**
 * Mod Menu entrypoint: hands Mod Menu the Cloth Config screen.
 */
public final class InlandWatersModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return InlandWatersClothConfigScreen::create;
    }
}
