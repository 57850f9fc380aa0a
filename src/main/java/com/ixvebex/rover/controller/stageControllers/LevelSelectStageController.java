/*
 * Builds the level-selection panel. init creates the single controller, whose constructor adds a
 * close button given PAUSED and the menu controller, a 560 by 560 "Levels" table, a 13 by 4 grid
 * of numbered level buttons and a full-width Reset Progress button below the grid. Each
 * LevelButton is kept in buttons and has its status set from gamePreferences.bestLevel() when
 * created and again whenever updateButtons runs. Reset Progress, active only in SELECT, clears the
 * best level, loads level 1, switches to RUNNING and refreshes every button.
 */
package com.ixvebex.rover.controller.stageControllers;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.ixvebex.rover.ActionResolver;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.ui.Art;
import com.ixvebex.rover.ui.LevelButton;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager;

public class LevelSelectStageController extends ControllerWithMenu{
    private TextButton resetButton;

    /**
     * Holds every level button created, in creation order, so updateButtons can reach them after
     * the grid is built.
     */
    private Array<LevelButton> buttons = new Array<LevelButton>();

    public static LevelSelectStageController INSTANCE = null;
    public static LevelSelectStageController init(Stage stage,
                                                 GameController game,
                                                 GamePreferences preferences,
                                                 StateManager stateManager,
                                                 TweenManager tweenManager, ActionResolver actionResolver){
        LevelSelectStageController stageController = new LevelSelectStageController(stage, game, preferences, stateManager, tweenManager, actionResolver);
        INSTANCE = stageController;
        return INSTANCE;
    }

    private LevelSelectStageController(Stage stage, GameController game, GamePreferences preferences, StateManager stateManager, TweenManager tweenManager, ActionResolver actionResolver) {
        super(stage, preferences, stateManager, game, tweenManager, actionResolver);
        createCloseButton(StateManager.State.PAUSED, MenuStageController.INSTANCE);
        initTable(560, 560, "Levels");
        // The grid must be added before the reset button, because the table lays out rows in the
        // order they are added.
        createLevelTable();
        createResetButton();
    }


    private void createResetButton(){
        final TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle(Art.teal_button, Art.teal_button_down,
                Art.teal_button, Art.ui_font);

        resetButton = new TextButton("Reset Progress", tbs);
        resetButton.setWidth(240);
        resetButton.addListener(new InputListener(){
            // Unlike the other panels' buttons, this touchUp tests only the state, not where the
            // touch was released.
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                if(stateManager.getCurrentState() == StateManager.State.SELECT){
                    SoundSystem.playButtonUpSound();
                    // Clearing the best level before updateButtons runs means the refresh sees the
                    // reset value.
                    gamePreferences.resetBestLevel();
                    game.changeLevel(1, true);
                    stateManager.changeState(StateManager.State.RUNNING);
                    updateButtons();
                    SoundSystem.playLevelTransitionSound();
                }
            }
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(stateManager.getCurrentState() == StateManager.State.SELECT){
                    SoundSystem.playButtonDownSound();
                    return true;
                }
                return false;
            }
        });
        // The grid's table defaults cap cells at 120 pixels; row defaults take precedence over
        // them, so this row allows up to 560 wide and at least 75 high, and colspan 4 spans all
        // grid columns.
        menuTable.row().minHeight(75).maxWidth(560);
        menuTable.add(resetButton).expandX().fillX().colspan(4);
    }

    /**
     * Generate a grid of level buttons. Each button will be assigned a status signifying if it
     * is locked or unlocked
     * */
    private void createLevelTable() {
        menuTable.defaults().pad(10, 10, 10, 10).minHeight(120)
                .minWidth(120).maxWidth(120).maxHeight(120).expand().fill();

        // c runs from 1 to 52; the button at row y and column x gets level 4y + x + 1, so row 2,
        // column 3 is level 12.
        int c = 1;
        for (int y = 0; y < 13; y++) {
            menuTable.row();
            for (int x = 0; x < 4; x++) {
                TextButton levelButton = getLevelButton(c);
                menuTable.add(levelButton);
                c++;
            }
        }
    }

    /**
     * Create a level button with its appropriate listener
     * */
    public TextButton getLevelButton(int level){
        LevelButton tb = new LevelButton(Integer.toString(level), Art.skin, level, stateManager, game);

        final TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle(Art.level_on_button, Art.level_on_down_button,
                Art.level_on_button, Art.ui_font);
        tb.setStyle(tbs);

        // The status reflects the best level at creation time; later progress shows only after
        // updateButtons.
        tb.updateStatus(gamePreferences.bestLevel());

        buttons.add(tb);

        return tb;
    }

    /**
     * Updates the status of all buttons - locked or unlocked
     */
    public void updateButtons() {
        for (LevelButton b : buttons) {
            // bestLevel() is read afresh for every button, so all of them see the current stored
            // value.
            b.updateStatus(gamePreferences.bestLevel());
        }
    }
}
