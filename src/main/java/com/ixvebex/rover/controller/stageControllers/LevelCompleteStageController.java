/*
 * Builds the "Level Complete!" panel as one Group on the stage. Inside it are a table sized to a
 * centred background sprite, holding Reset and Next buttons, and a title table that straddles that
 * sprite's top edge. init creates the single controller, which builds the panel once. tweenMenu
 * then slides the whole group in from above or back up by tweening its Y through the shared tween
 * manager. Both buttons take a press only in COMPLETE and act on a release inside
 * Constants.c_button_poly, playing sounds and then calling game.reset or game.nextLevel.
 */
package com.ixvebex.rover.controller.stageControllers;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.ui.Art;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager;

public class LevelCompleteStageController {
    private Image background;
    private Table menuTable;
    /**
     * Parent of every panel actor, so the one Y tween in tweenMenu moves the table and the title
     * together.
     */
    private Group group;
    private Table menuTitleTable;

    public TextButton reset;
    public TextButton next;
    public TextButton tableTitleButton;

    private Stage stage;
    private GameController game;
    private GamePreferences preferences;
    private StateManager stateManager;
    private TweenManager tweenManager;

    /**
     * Replaced by every call to init.
     */
    public static LevelCompleteStageController INSTANCE = null;

    public static LevelCompleteStageController init(Stage stage,
                                                    GameController game,
                                                    GamePreferences preferences,
                                                    StateManager stateManager,
                                                    TweenManager tweenManager){
        LevelCompleteStageController stageController = new LevelCompleteStageController(stage, game, preferences, stateManager, tweenManager);
        INSTANCE = stageController;
        return INSTANCE;
    }

    private LevelCompleteStageController(Stage stage, GameController game, GamePreferences preferences, StateManager stateManager, TweenManager tweenManager) {
        this.stage = stage;
        this.game = game;
        this.preferences = preferences;
        this.stateManager = stateManager;
        this.tweenManager = tweenManager;
        setupUI();
    }

    /**
     * Set up UI when the menu is completed
     * */
    private void setupUI(){

        group = new Group();

        background = new Image(Art.complete_bg_sprite);
        // Centres the image on the stage. For example, a 720 by 1280 stage and a 600 by 700 image
        // give a position of (60, 290).
        background.setPosition(stage.getWidth()/2 - background.getWidth()/2,
                stage.getHeight()/2 - background.getHeight()/2);


        menuTable = new Table(Art.skin);
        menuTable.setBackground(Art.ui_background);
        // menuTable takes exactly the image's bounds, and its ui_background drawable paints that
        // area.
        menuTable.setPosition(background.getX(), background.getY());
        menuTable.setSize(background.getWidth(), background.getHeight());
        menuTable.padTop(55);
        // These defaults apply to every cell added afterwards: 75 pixels of side padding, 30
        // below, stretched to the full inner width.
        menuTable.defaults().padLeft(75).padRight(75).padBottom(30).expandX().fillX();
        group.addActor(menuTable);

        final TextButton.TextButtonStyle tb;
        // The same drawable is given for up, down and checked, so the title looks identical
        // whether pressed or not.
        tb = new TextButton.TextButtonStyle(Art.red_button, Art.red_button,
                Art.red_button, Art.ui_font);

        tableTitleButton = new TextButton("Level Complete!", tb);
        menuTitleTable = new Table();
        menuTitleTable.setSize(374, 100);
        // The 374 by 100 title is centred horizontally on the background, and its bottom sits 50
        // pixels below the background's top, so half of it sticks out above the panel.
        menuTitleTable.setPosition((background.getX() + background.getWidth()/2) - menuTitleTable.getWidth()/2,
                (background.getY() + background.getHeight()) - menuTitleTable.getHeight()/2);

        menuTitleTable.add(tableTitleButton).expand().fill();
        group.addActor(menuTitleTable);


        final TextButton.TextButtonStyle tbs;
        tbs = new TextButton.TextButtonStyle(Art.teal_button, Art.teal_button_down,
                Art.teal_button, Art.ui_font);

        reset = new TextButton("Reset", tbs);
        reset.setPosition(stage.getWidth()/2 - reset.getWidth()/2,
                background.getY() + background.getHeight()/2 - reset.getHeight()/2);
        reset.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only a true return here makes scene2d deliver touchUp, so both buttons are inert
                // outside COMPLETE.
                if(stateManager.getCurrentState() == StateManager.State.COMPLETE){
                    SoundSystem.playButtonDownSound();
                    return true;
                }
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Uses c_button_poly rather than the Constants.poly shape that the other panels
                // test against.
                if(Constants.c_button_poly.contains(x, y)){
                    if(stateManager.getCurrentState() == StateManager.State.COMPLETE){
                        SoundSystem.playButtonUpSound();
                        SoundSystem.playLevelTransitionSound();
                        game.reset();
                    }
                }
            }
        });
        menuTable.add(reset);
        // Ending the row puts Next in its own cell beneath Reset.
        menuTable.row();

        // Shares the teal style object with Reset.
        next = new TextButton("Next", tbs);
        next.setPosition(stage.getWidth()/2 - next.getWidth()/2,
                reset.getY() - 10 - next.getHeight());
        next.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(stateManager.getCurrentState() == StateManager.State.COMPLETE){
                    SoundSystem.playButtonDownSound();
                    return true;
                }
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(Constants.c_button_poly.contains(x, y)){
                    if(stateManager.getCurrentState() == StateManager.State.COMPLETE){
                        SoundSystem.playButtonUpSound();
                        SoundSystem.playLevelTransitionSound();
                        game.nextLevel();
                    }
                }
            }
        });
        menuTable.add(next);

        stage.addActor(group);
    }

    /**
     * Does the tween motion for the level complete menu
     * */
    public float tweenMenu(boolean tweenDown){
        // The distance is the screen height in pixels from Gdx.graphics, not the stage height, so
        // it is one full screen wherever the group sits.
        float distance = Gdx.graphics.getHeight();
        float speed = 1.5f;

        if(tweenDown){
            // Sliding in first snaps the group one screen above, then eases its Y to 0 over 1.5
            // seconds with an elastic overshoot. The Universal Tween Engine animates it only if an
            // accessor handling Group is registered.
            group.setY(distance);
            // Tween type 1 animates the group's Y position
            Tween.to(group, 1, speed)
                    .target(0)
                    .ease(Elastic.OUT)
                    .start(tweenManager);
        }else{
            // Sliding out starts from the group's current Y and eases up to one screen height,
            // with the same duration and easing.
            Tween.to(group, 1, speed).target(distance).ease(Elastic.OUT).start(tweenManager);
        }
        // The same 1.5 second duration is returned for both directions.
        return speed;
    }
}
