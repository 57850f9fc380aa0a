/*
 * Builds and drives the hints panel for the HINT state. init creates the single controller, whose
 * constructor adds a close button given the RUNNING state and the menu controller, an undo button
 * and a 560 by 560 "Hints" table. populateTable rebuilds one row per hint of the loaded level, but
 * only when that level's number differs from the one last built, and resets hintCounter so hints
 * have to be opened in order. Every touch handler here acts only while the state manager reports
 * HINT.
 */
package com.ixvebex.rover.controller.stageControllers;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.ixvebex.rover.ActionResolver;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.model.Hint;
import com.ixvebex.rover.model.Level;
import com.ixvebex.rover.ui.Art;
import com.ixvebex.rover.ui.HintTableItem;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager;

public class HintDisplayController extends ControllerWithMenu{
    /**
     * Set by init; each call to init replaces it with a newly built controller.
     */
    public static HintDisplayController INSTANCE = null;
    private Button undoButton;
    private Button hintButton;
    private Array<HintTableItem> loadedHints;

    // Track the hint counter
    private int hintCounter;

    // Used to determine if the level is the same if the users exits and re-enters this state
    private int loadedLevel;


    /**
     * Builds a controller, publishes it as INSTANCE and returns it; the constructor reads
     * MenuStageController.INSTANCE at that moment, so the close button receives whatever that
     * field holds then.
     */
    public static HintDisplayController init(Stage stage,
                                             final GameController game,
                                             final GamePreferences preferences,
                                             final StateManager stateManager,
                                             TweenManager tweenManager, ActionResolver actionResolver){
        HintDisplayController stageController = new HintDisplayController(stage, preferences, stateManager, game, tweenManager, actionResolver);
        INSTANCE = stageController;
        return INSTANCE;
    }

    private HintDisplayController(Stage stage, GamePreferences preferences, StateManager stateManager, GameController game, TweenManager tweenManager, ActionResolver actionResolver) {
        super(stage, preferences, stateManager, game, tweenManager, actionResolver);
        createCloseButton(StateManager.State.RUNNING, MenuStageController.INSTANCE);
        createButtons();
        initTable(560, 560, "Hints");
        // Starting at -1 makes the first populateTable call rebuild the table unless the loaded
        // level's number is itself -1.
        loadedLevel = -1;
    }

    /**
     * Populates / Loads the hints table. The only time it will update this is if the user loaded
     * another level.
     * */
    public void populateTable(){
        Level currentLevel = game.getBoard().getLoadedLevel();
        // Re-entering the panel on the same level keeps the open rows and the counter: open hints
        // 1 and 2, leave, come back, and hintCounter is still 2.
        if(currentLevel.getLevelNumber() == loadedLevel){
            return;
        }
        loadedLevel = currentLevel.getLevelNumber();
        // The old rows, their list and the counter are dropped together, so a new level always
        // starts with only its first hint openable.
        menuTable.clear();
        loadedHints = new Array<HintTableItem>();
        hintCounter = 0;


        // 1-based label shown on each row's button, apart from hintCounter.
        int rowNumber = 1;
        for(Hint hint : currentLevel.getHints()){

            final TextButton.TextButtonStyle tbs;
            tbs = new TextButton.TextButtonStyle(new SpriteDrawable(Art.guide_button),
                    new SpriteDrawable(Art.guide_button_down), null,Art.ui_font);

            TextButton hintNumberButton = new TextButton(""+rowNumber, tbs);
            // The hint text gets the table width minus the number button's sprite width minus a 10
            // pixel margin.
            final HintTableItem rowHintItem = new HintTableItem(hint, hintNumberButton, menuTable.getWidth() - Art.guide_button.getWidth() - 10);


            hintNumberButton.addListener(new InputListener(){

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning true only in HINT is what makes scene2d send this button the
                    // matching touchUp; in any other state the press is ignored.
                    if(stateManager.getCurrentState() == StateManager.State.HINT){
                        SoundSystem.playButtonDownSound();
                        return true;
                    }
                    return false;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // The release point, in the button's local coordinates, must still lie inside
                    // Constants.poly, so sliding off the button before lifting cancels it.
                    if(Constants.poly.contains(x, y)){
                        if(stateManager.getCurrentState() == StateManager.State.HINT){
                            SoundSystem.playButtonUpSound();
                            // Check if we can open this hint
                            if(hintCounter >= loadedHints.indexOf(rowHintItem, true)){

                                // An already opened row can be toggled shut and reopened any
                                // number of times. The counter moves only when the pressed row
                                // sits exactly at index hintCounter: with a counter of 1, row 0
                                // toggles and row 1 toggles and raises it to 2, while row 2 does
                                // nothing.
                                rowHintItem.toggleHintRow();

                                // Increment the hint counter when the next hint is opened the first time
                                if(hintCounter == loadedHints.indexOf(rowHintItem, true)) hintCounter++;

                            }
                        }
                    }
                }
            });

            // The listener looks the row up with an identity indexOf only at touch time, so it
            // still finds the row even though it is added to the list after the listener is
            // created.
            loadedHints.add(rowHintItem);

            menuTable.add(rowHintItem).left().top().expandX().padBottom(5).padTop(30).fillX();
            menuTable.row().padBottom(5);
            rowNumber++;
        }

        // MathUtils.random(0, 2) is inclusive and returns 0, 1 or 2. The check only runs when the
        // table was rebuilt for a different level, not on every visit.
        if(MathUtils.random(0,2)==0) { //1/3 of the time
            actionResolver.showOrLoadInterstital();
        }

    }

    /**
     * Places an undo button at x = X_OFFSET + 610 minus its width, 20 pixels up. On release in
     * HINT it switches the state to RUNNING first and then calls game.undo.
     */
    public void createButtons(){


        Button.ButtonStyle bs = new Button.ButtonStyle(new SpriteDrawable(Art.undo_sprite),
                new SpriteDrawable(Art.undo_down_sprite), null);

        undoButton = new Button(bs);
        undoButton.setPosition(Constants.X_OFFSET - 10 + 560 + 60 - undoButton.getWidth(), 20);
        undoButton.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(stateManager.getCurrentState() == StateManager.State.HINT){
                    SoundSystem.playButtonDownSound();
                    return true;
                }
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(Constants.poly.contains(x, y)){
                    if(stateManager.getCurrentState() == StateManager.State.HINT){
                        SoundSystem.playButtonUpSound();
                        stateManager.setCurrentState(StateManager.State.RUNNING);
                        game.undo();
                    }
                }
            }
        });

        stage.addActor(undoButton);
    }

}
