/*
 * Holds the game's shared fonts, atlas sprites, nine-patch drawables and sounds as static fields,
 * which are filled by a single call to init(). Every field stays null until init runs, so it must
 * be called before any UI class reads them. FadeImage, HintTableItem and LevelButton all read
 * these fields. Textures, fonts and sounds are created during init, so it needs the libGDX
 * graphics and audio backends to be ready. init loads the atlas first because every sprite and
 * nine-patch is cut from it. It then builds the skin, the four FreeType fonts and the
 * nine-patches, and loads the sounds last through createSFXAssets.
 */
package com.ixvebex.rover.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;

/**
 * Art consists of all of the art and sound assets that are reused throughout the game
 */
public class Art {
    ////////////////////////////////////////////////
    //////////////////// FONTS /////////////////////
    ////////////////////////////////////////////////

    public static BitmapFont ui_title;
    /**
     * Font sizes are set in init: ui_title is 100 from body.ttf, ui_font is 50 from osb.ttf,
     * level_font is 70 from kcm.ttf and tut_font is 20 from body.ttf. All four have color markup
     * enabled.
     */
    public static BitmapFont ui_font;
    public static BitmapFont level_font;
    public static BitmapFont tut_font;

    ////////////////////////////////////////////////
    //////////////////// ATLAS /////////////////////
    ////////////////////////////////////////////////

    public static TextureAtlas gameAtlas;

    ////////////////////////////////////////////////
    //////////////////// SPRITES ///////////////////
    ////////////////////////////////////////////////

    public static Sprite tileSprite;
    /**
     * This field is read from the atlas region "tile_red", while tileSprite is read from
     * "tile_blue".
     */
    public static Sprite tileWinSprite;
    public static Sprite complete_bg_sprite;
    public static Sprite fade_bg_sprite;
    /**
     * Paired fields hold the normal look and the pressed look of the same control, read from the
     * "_on" and "_off" regions respectively.
     */
    public static Sprite settings_sprite, settings_down_sprite;
    public static Sprite undo_sprite, undo_down_sprite;
    public static Sprite cancel_sprite, cancel_down_sprite;
    public static Sprite levels_sprite;
    public static Sprite next_sprite;
    public static Sprite reset_sprite;
    public static Sprite check_sprite;
    public static Sprite uncheck_sprite;
    public static Sprite level_on_sprite;
    public static Sprite level_off_sprite;
    public static Sprite hint_arrow;
    public static Sprite guide_button;
    public static Sprite guide_button_down;
    /**
     * One hint icon exists per robot color, and HintTableItem picks among them by the hint's robot
     * color. The red one is read from the region "hint_rover".
     */
    public static Sprite hint_red;
    public static Sprite hint_orange;
    public static Sprite hint_green;
    public static Sprite hint_blue;
    public static Sprite hint_yellow;
    public static Sprite hint_purple;
    public static Sprite star;
    public static Sprite tut_image;
    public static Sprite loading_gradient_bg;

    ////////////////////////////////////////////////
    //////////////////// UI ////////////////////////
    ////////////////////////////////////////////////

    public static Skin skin;

    public static NinePatchDrawable teal_button;
    public static NinePatchDrawable teal_button_down;
    public static NinePatchDrawable ui_background;
    public static NinePatchDrawable ui_board_background;
    public static NinePatchDrawable ui_fade_background;
    public static NinePatchDrawable ui_hint_background;
    public static NinePatchDrawable ui_space_background;
    /**
     * LevelButton.updateStatus swaps between these drawables: level_on_button and
     * level_on_down_button for reachable levels, and level_off_up_button for every state of a
     * locked level.
     */
    public static NinePatchDrawable level_on_button;
    public static NinePatchDrawable level_on_down_button;
    public static NinePatchDrawable level_off_up_button;
    public static NinePatchDrawable level_off_down_button;
    public static NinePatchDrawable red_button;

    ////////////////////////////////////////////////
    /////////////////// SOUNDS /////////////////////
    ////////////////////////////////////////////////

    public static Sound button_down_sfx;
    public static Sound button_up_sfx;
    public static Sound select_sfx;
    public static Sound level_start_sfx;
    public static Sound reset_sfx;
    public static Sound level_transition_sfx;
    public static Sound red_tile_sfx;
    public static Sound menu_slide_sfx;

    /**
     * Each of these arrays is filled by createSFXAssets with five clips per color, stored in file
     * order from _01 to _05 at indices 0 to 4.
     */
    public static Array<Sound> rover_sfx;
    public static Array<Sound> orange_sfx;
    public static Array<Sound> yellow_sfx;
    public static Array<Sound> green_sfx;
    public static Array<Sound> blue_sfx;
    public static Array<Sound> purple_sfx;

    ////////////////////////////////////////////////
    //////////////// INITIALIZATION ////////////////
    ////////////////////////////////////////////////

    /**
     * Initialize all art assets used throughout the entire game
     */
    public static void init() {
        //Init Atlas Regions
        gameAtlas = new TextureAtlas(Gdx.files.internal("game.atlas"));
        // Each createSprite call makes its own Sprite from the named region, so moving or scaling
        // one of these fields does not change the others.
        tileSprite = gameAtlas.createSprite("tile_blue");
        tileWinSprite = gameAtlas.createSprite("tile_red");
        complete_bg_sprite = gameAtlas.createSprite("complete");
        fade_bg_sprite = gameAtlas.createSprite("fade");
        settings_sprite = gameAtlas.createSprite("settings_on");
        settings_down_sprite = gameAtlas.createSprite("settings_off");
        undo_sprite = gameAtlas.createSprite("undo_on");
        undo_down_sprite = gameAtlas.createSprite("undo_off");
        cancel_sprite = gameAtlas.createSprite("close_on");
        cancel_down_sprite = gameAtlas.createSprite("close_off");
        levels_sprite = gameAtlas.createSprite("levels");
        next_sprite = gameAtlas.createSprite("next");
        reset_sprite = gameAtlas.createSprite("reset");
        check_sprite = gameAtlas.createSprite("check_on");
        uncheck_sprite = gameAtlas.createSprite("check_off");
        level_on_sprite = gameAtlas.createSprite("level_on");
        level_off_sprite = gameAtlas.createSprite("level_off");
        hint_arrow = gameAtlas.createSprite("hint_arrow");
        guide_button = gameAtlas.createSprite("guide_button");
        guide_button_down = gameAtlas.createSprite("guide_button_off");
        hint_red = gameAtlas.createSprite("hint_rover");
        hint_orange = gameAtlas.createSprite("hint_orange");
        hint_green = gameAtlas.createSprite("hint_green");
        hint_blue = gameAtlas.createSprite("hint_blue");
        hint_yellow = gameAtlas.createSprite("hint_yellow");
        hint_purple = gameAtlas.createSprite("hint_purple");
        star = gameAtlas.createSprite("star");
        tut_image = gameAtlas.createSprite("tutorial");
        loading_gradient_bg = gameAtlas.createSprite("gradient");

        //Init Skin
        skin = new Skin(Gdx.files.internal("ui/uiskin.json"));
        // Registers the hex color CD5257 under the name "CustomRed" in libGDX's global Colors
        // table. Any font with markupEnabled can then resolve the tag [CustomRed] in its text.
        Colors.put("CustomRed", Color.valueOf("CD5257"));

        //Init fonts
        FreeTypeFontGenerator gen = new FreeTypeFontGenerator(Gdx.files.internal("ui/fonts/kcm.ttf"));
        // One parameter object is reused for every font, and only its size is changed between
        // generations. Any other setting placed on it would carry through to all four fonts.
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // The size is in pixels, so level_font glyphs are rasterised at 70 px no matter how large
        // the screen is.
        param.size = 70;
        level_font = gen.generateFont(param);
        // Markup lets color tags such as [CustomRed] inside label text recolor parts of a string.
        level_font.getData().markupEnabled = true;
        // Each generator is disposed as soon as its font has been made, because the generated
        // BitmapFont keeps its own glyph textures.
        gen.dispose();

        // body.ttf is opened here for the 100 px title font and again below for the 20 px tutorial
        // font, with a separate generator each time.
        FreeTypeFontGenerator gen1 = new FreeTypeFontGenerator(Gdx.files.internal("ui/fonts/body.ttf"));
        param.size = 100;
        ui_title = gen1.generateFont(param);
        ui_title.getData().markupEnabled = true;
        gen1.dispose();

        FreeTypeFontGenerator gen2 = new FreeTypeFontGenerator(Gdx.files.internal("ui/fonts/osb.ttf"));
        param.size = 50;
        ui_font = gen2.generateFont(param);
        ui_font.getData().markupEnabled = true;
        gen2.dispose();

        FreeTypeFontGenerator gen3 = new FreeTypeFontGenerator(Gdx.files.internal("ui/fonts/body.ttf"));
        param.size = 20;
        tut_font = gen3.generateFont(param);
        tut_font.getData().markupEnabled = true;
        gen3.dispose();

        //Init NinePatches
        teal_button = new NinePatchDrawable(gameAtlas.createPatch("click_teal"));
        // teal_button and red_button wrap the patch straight from the atlas. The drawables below
        // first pass theirs through the NinePatch copy constructor.
        red_button = new NinePatchDrawable(gameAtlas.createPatch("click_red"));
        teal_button_down = new NinePatchDrawable(new NinePatch(gameAtlas.createPatch("click_teal_down")));
        // The region name "level_on" is also used as a plain sprite in the sprite block above.
        // Here the same region is read as a nine-patch so it can stretch to the button's size.
        level_on_button = new NinePatchDrawable(new NinePatch(gameAtlas.createPatch("level_on")));
        level_on_down_button = new NinePatchDrawable(new NinePatch(gameAtlas.createPatch("level_on_down")));
        level_off_up_button = new NinePatchDrawable(new NinePatch(gameAtlas.createPatch("level_off")));
        ui_background = new NinePatchDrawable(new NinePatch(gameAtlas.createPatch("overlay")));
        ui_board_background = new NinePatchDrawable(new NinePatch(gameAtlas.createPatch("board")));
        // The "fade" region backs both fade_bg_sprite and this stretchable drawable, and FadeImage
        // uses this drawable to cover the stage.
        ui_fade_background = new NinePatchDrawable(new NinePatch(gameAtlas.createPatch("fade")));
        ui_hint_background = new NinePatchDrawable(new NinePatch(gameAtlas.createPatch("guide_slide")));
        ui_space_background = new NinePatchDrawable(new NinePatch(gameAtlas.createPatch("bg_space")));

        //Init sound array
        createSFXAssets();
    }

    /**
     * Initialize sound assets
     */
    private static void createSFXAssets() {
        // Each newSound call loads a whole clip into memory for repeated playback, so these short
        // effects can be replayed many times without reloading.
        button_down_sfx = Gdx.audio.newSound(Gdx.files.internal("sfx/button_down.ogg"));
        button_up_sfx = Gdx.audio.newSound(Gdx.files.internal("sfx/button_up.ogg"));
        level_start_sfx = Gdx.audio.newSound(Gdx.files.internal("sfx/level_start.ogg"));
        reset_sfx = Gdx.audio.newSound(Gdx.files.internal("sfx/reset.ogg"));
        select_sfx = Gdx.audio.newSound(Gdx.files.internal("sfx/click.ogg"));
        level_transition_sfx = Gdx.audio.newSound(Gdx.files.internal("sfx/level_transition.ogg"));
        red_tile_sfx = Gdx.audio.newSound(Gdx.files.internal("sfx/red_tile.ogg"));
        menu_slide_sfx = Gdx.audio.newSound(Gdx.files.internal("sfx/menu_slide.ogg"));
        // The per-color arrays keep insertion order, so index n always holds the clip numbered
        // n+1. A caller picking a random index from 0 to size-1 gets one of the five variants.
        rover_sfx = new Array<>();
        // addAll copies the five Sound references from the temporary array into the libGDX Array
        // in order.
        rover_sfx.addAll(
                new Sound[]{Gdx.audio.newSound(Gdx.files.internal("sfx/robots/rover_01.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/rover_02.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/rover_03.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/rover_04.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/rover_05.ogg"))});

        orange_sfx = new Array<>();
        orange_sfx.addAll(
                new Sound[]{Gdx.audio.newSound(Gdx.files.internal("sfx/robots/orange_01.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/orange_02.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/orange_03.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/orange_04.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/orange_05.ogg"))});

        yellow_sfx = new Array<>();
        yellow_sfx.addAll(
                new Sound[]{Gdx.audio.newSound(Gdx.files.internal("sfx/robots/yellow_01.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/yellow_02.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/yellow_03.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/yellow_04.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/yellow_05.ogg"))});

        green_sfx = new Array<>();
        green_sfx.addAll(
                new Sound[]{Gdx.audio.newSound(Gdx.files.internal("sfx/robots/green_01.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/green_02.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/green_03.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/green_04.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/green_05.ogg"))});

        blue_sfx = new Array<>();
        blue_sfx.addAll(
                new Sound[]{Gdx.audio.newSound(Gdx.files.internal("sfx/robots/blue_01.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/blue_02.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/blue_03.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/blue_04.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/blue_05.ogg"))});

        purple_sfx = new Array<>();
        purple_sfx.addAll(
                new Sound[]{Gdx.audio.newSound(Gdx.files.internal("sfx/robots/purple_01.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/purple_02.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/purple_03.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/purple_04.ogg")),
                        Gdx.audio.newSound(Gdx.files.internal("sfx/robots/purple_05.ogg"))});
    }
}
