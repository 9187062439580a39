/*
 * Registers with Mod Menu a factory that builds this mod's settings screen.
 */
package org.gp.grasspinger_mianclient;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import org.gp.grasspinger_mianclient.config.GrassPingerConfigScreen;

public class GrassPingerApiImpl implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes the parent screen into create when opening settings.
        return GrassPingerConfigScreen::create;
    }
}
