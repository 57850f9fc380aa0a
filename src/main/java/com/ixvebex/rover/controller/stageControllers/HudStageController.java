/*
 * Builds the in-game heads-up layer on the given stage: a full-size space background, 150
 * EffectActor instances, a settings button at the top right, an undo button at the bottom right,
 * and level and move labels at the top left. init creates the single controller, and its
 * constructor builds everything once. Both buttons take a press only in RUNNING while
 * Constants.pieceMoving is false. Settings moves to PAUSED and undo calls game.undo. The labels
 * show "Level 1" and "Moves: 0" until a caller runs updateMoves.
 */
package com.ixvebex.rover.controller.stageControllers;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.ui.Art;
import com.ixvebex.rover.ui.PhasedButton;
import com.ixvebex.rover.ui.actors.EffectActor;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager;

public class HudStageController {

    private Button settingsButton;
    private Button hintButton;
    private Button undoButton;
    private TextButton moveText;
    private TextButton levelText;
    private Image background;

    private Stage stage;
    private GameController game;
    private GamePreferences preferences;
    private StateManager stateManager;
    private TweenManager tweenManager;

    /**
     * Replaced by every call to init.
     */
    public static HudStageController INSTANCE = null;

    /**
     * Builds a controller, which sets up its whole UI at once, then publishes it as INSTANCE and
     * returns it.
     */
    public static HudStageController init(Stage stage,
                                             GameController game,
                                             GamePreferences preferences,
                                             StateManager stateManager,
                                             TweenManager tweenManager){
        HudStageController stageController = new HudStageController(stage, game, preferences, stateManager, tweenManager);
        INSTANCE = stageController;
        return INSTANCE;
    }

    private HudStageController(Stage stage, GameController game, GamePreferences preferences, StateManager stateManager, TweenManager tweenManager) {
        this.stage = stage;
        this.game = game;
        this.preferences = preferences;
        this.stateManager = stateManager;
        this.tweenManager = tweenManager;
        setupUI();
    }

    /**
     * Setup the game UI
     * */
    private void setupUI(){
        // scene2d draws actors in the order they are added, so the background goes first to stay
        // behind every later actor.
        background = new Image(Art.ui_space_background);
        background.setSize(stage.getWidth(), stage.getHeight());
        stage.addActor(background);

        // The 150 effect actors are added after the background and before the buttons and text, so
        // they draw between them.
        for(int i = 0; i < 150; i++){
            stage.addActor(new EffectActor(stage.getWidth(), stage.getHeight()));
        }

        createButtons();
        createDisplayText();
    }

    /**
     * Creates the text display for moves and the current level
     * */
    private void createDisplayText(){

        // Placeholder text until updateMoves replaces it with the real level number.
        levelText = new TextButton("Level " + 1, Art.skin);
        levelText.setSize(180, 50);
        // The null drawables replace the skin's button backgrounds, so only the ui_font text is
        // visible.
        TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle(null, null, null, Art.ui_font);
        levelText.setStyle(tbs);
        levelText.getLabel().setAlignment(Align.left);
        // The 50 pixel high label sits 20 pixels below the top of the stage.
        levelText.setPosition(Constants.X_OFFSET, stage.getHeight() - 20 - levelText.getHeight());
        stage.addActor(levelText);

        moveText = new TextButton("Moves: " + 0, Art.skin);
        moveText.setSize(180, 50);
        moveText.getLabel().setAlignment(Align.left);
        TextButton.TextButtonStyle tbs2 = new TextButton.TextButtonStyle(null, null, null, Art.ui_font);
        moveText.setStyle(tbs2);
        // Stacked 10 pixels under the level label, sharing its left edge at X_OFFSET.
        moveText.setPosition(Constants.X_OFFSET, levelText.getY() - 10 - moveText.getHeight());
        stage.addActor(moveText);

    }

    /**
     * Creates the buttons for the game. Settings button and the undo button
     * */
    private void createButtons(){

        Button.ButtonStyle sbs = new Button.ButtonStyle(new SpriteDrawable(Art.settings_sprite),
                new SpriteDrawable(Art.settings_down_sprite), null);

        // The PhasedButton is given RUNNING and the state manager, while the undo button below is
        // a plain Button.
        settingsButton = new PhasedButton(sbs, StateManager.State.RUNNING, stateManager);
        // The right edge lands at X_OFFSET + 610, 20 pixels from the top; the undo button uses the
        // same x at y = 20, so the two line up vertically.
        settingsButton.setPosition(Constants.X_OFFSET - 10 + 560 + 60 - settingsButton.getWidth(),
                stage.getHeight() - 20 - settingsButton.getHeight());
        settingsButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // pieceMoving is checked only on press; touchUp re-checks just the state, so a
                // press begun while nothing moved still completes.
                if(stateManager.getCurrentState() == StateManager.State.RUNNING && !Constants.pieceMoving){
                    SoundSystem.playButtonDownSound();
                        return true;
                }
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The release must fall inside Constants.poly in the button's local coordinates,
                // otherwise nothing happens.
                if(Constants.poly.contains(x, y)){
                    if(stateManager.getCurrentState() == StateManager.State.RUNNING){
                        SoundSystem.playButtonUpSound();
                        stateManager.changeState(StateManager.State.PAUSED);
                    }
                }

            }
        });

        stage.addActor(settingsButton);

        Button.ButtonStyle bs = new Button.ButtonStyle(new SpriteDrawable(Art.undo_sprite),
                new SpriteDrawable(Art.undo_down_sprite), null);

        undoButton = new Button(bs);
        undoButton.setPosition(Constants.X_OFFSET - 10 + 560 + 60 - undoButton.getWidth(), 20);
        undoButton.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(stateManager.getCurrentState() == StateManager.State.RUNNING && !Constants.pieceMoving){
                    SoundSystem.playButtonDownSound();
                    return true;
                }
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(Constants.poly.contains(x, y)){
                        if(stateManager.getCurrentState() == StateManager.State.RUNNING){
                            SoundSystem.playButtonUpSound();
                            // No pieceMoving or other check beyond the state runs here; the
                            // touchDown guard is the only gate against undoing mid-move.
                            game.undo();
                        }
                }
            }
        });

        stage.addActor(undoButton);
    }

    /**
     *  Update the move count and the current level display
     * */
    public void updateMoves() {
        // "[CustomRed]" is libGDX colour markup: when markup is enabled on the font, the text
        // after it takes the colour registered under that name, otherwise the tag shows literally.
        // This also replaces the initial "Moves: 0" wording.
        moveText.setText("Moves [CustomRed] " + game.getMoves());
        levelText.setText("Level [CustomRed] " + game.getBoard().getLoadedLevel().getLevelNumber());

    }
}
