/*
 * Maps a module's template string to the presenter that draws it. One method picks the presenter
 * for a whole module on a featured page, and the other picks the per-item presenter used on that
 * module's see-all page. Each call builds a new instance. A template unknown to a switch falls to
 * a default rather than failing, but a null template throws NullPointerException, as any Java
 * switch on a String does.
 */
package app.ui.module;

import com.symerex.client.connect.core.datasources.ContentData;

import app.home.modules.layouts.ButtonModulePresenter;
import app.home.modules.layouts.FreeScrollModulePresenter;
import app.home.modules.layouts.FullBleedModule;
import app.home.modules.layouts.GridModule;
import app.home.modules.layouts.HorizontalScrollModule;
import app.home.modules.layouts.LandscapeBriefModule;
import app.home.modules.layouts.LogoHorizontalModulePresenter;
import app.home.modules.layouts.PosterBriefModule;
import app.home.modules.layouts.PosterGridModule;
import app.home.modules.layouts.PosterHorizontalScrollModule;
import app.home.modules.layouts.SmallLandscapeListModule;
import app.home.modules.layouts.SnapScrollModule;
import app.module.logogrid.CardGridModule;
import app.module.logogrid.HorizontalButtonModule;
import app.module.logogrid.LandscapeGridPresenter;
import app.module.logogrid.LogoGridPresenter;
import app.module.logogrid.PosterGridChildPresenter;
import app.module.logogrid.SeeAllPresenter;
import app.ui.core.ModuleBinder;

public class ModulePresenterFactory {

    /**
     * Unlisted templates render as a landscape brief module, including logo_grid and logo_brief,
     * which only the see-all method lists. Only poster_horizontal passes a constructor argument
     * (true).
     */
    public static AbstractModulePresenter createFeaturedPresenter(String template) {
        switch (template) {
            case "button_horizontal":
                return new ButtonModulePresenter<>();

            case "landscape_grid":
                return new GridModule<>();

            case "landscape_horizontal":
                return new HorizontalScrollModule<>();

            case "landscape_horizontal_snap":
                return new SnapScrollModule<>();

            case "landscape_brief":
                return new LandscapeBriefModule<>();

            case "card_horizontal":
                return new FreeScrollModulePresenter<>();

            case "small_landscape_list":
                return new SmallLandscapeListModule<>();

            case "logo_horizontal":
                return new LogoHorizontalModulePresenter<>();

            case "poster_horizontal":
                return new PosterHorizontalScrollModule<>(true);

            case "poster_brief":
                return new PosterBriefModule<>();

            case "poster_grid":
                return new PosterGridModule<>();
            case "full_bleed":
                return new FullBleedModule<>();
            default:
                return new LandscapeBriefModule<>();
        }
    }



    /**
     * Several templates share one item presenter here: landscape_horizontal,
     * landscape_horizontal_snap and landscape_brief all yield SeeAllPresenter, and poster_grid,
     * poster_horizontal and poster_brief all yield PosterGridChildPresenter. full_bleed has no
     * case, so like any unknown template it falls to the default LandscapeGridPresenter.
     */
    public static ModuleBinder<ContentData, ? extends ModuleViewHolder> createItemPresenterForSeeAllPage(String template) {

        switch (template) {
            case "landscape_horizontal_snap":
            case "landscape_horizontal":
                return new SeeAllPresenter();

            case "landscape_grid":
            case "small_landscape_list":
                return new LandscapeGridPresenter();

            case "logo_grid":
            case "logo_horizontal":
                return new LogoGridPresenter();

            case "card_horizontal":
                return new CardGridModule();

            case "poster_grid":
            case "poster_horizontal":
                return new PosterGridChildPresenter();

            case "button_horizontal":
                return new HorizontalButtonModule();

            case "landscape_brief":
                return new SeeAllPresenter();
            case "poster_brief":
                return new PosterGridChildPresenter();
            case "logo_brief":
                return new LogoGridPresenter();
            default:
                return new LandscapeGridPresenter();
        }
    }
}
