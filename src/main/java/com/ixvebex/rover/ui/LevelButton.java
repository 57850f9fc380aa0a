/*
 * A level-select TextButton tied to one level number. A press is accepted only in the SELECT
 * state, and it plays the button-down sound. On release inside Constants.poly, while still in
 * SELECT and with the level no higher than the game's maximum, it changes the level, plays the
 * transition sound and switches to RUNNING. updateStatus restyles the button as locked (blank) or
 * unlocked (numbered).
 */
package com.ixvebex.rover.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager;

/**
 * This button is used within the level selection screen to change levels
 */
public class LevelButton extends TextButton {
    private int bLevel;

    public LevelButton(String text, Skin skin, final int level, final StateManager stateManager, final GameController game) {
        super(text, skin);
        this.bLevel = level;
        addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true is what makes scene2d send this listener the later touchUp.
                // Outside SELECT it returns false, so that press never reaches touchUp.
                if(stateManager.getCurrentState() == StateManager.State.SELECT){
                    SoundSystem.playButtonDownSound();
                    return true;
                }
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The release point is in the button's local coordinates and is tested against
                // Constants.poly rather than the button's rectangle. The state is checked again
                // because it may have changed between press and release.
                if(Constants.poly.contains(x, y)){
                    if(stateManager.getCurrentState() == StateManager.State.SELECT &&
                                        bLevel <= game.getMaxLevel()) {
                        game.changeLevel(bLevel, true);
                        SoundSystem.playLevelTransitionSound();
                        stateManager.setCurrentState(StateManager.State.RUNNING);
                    }
                }
            }
        });
    }

    /**
     * Updates the current level button
     * @param currentMax
     *      Current maximum level that the user can travel to
     */
    public void updateStatus(int currentMax){
        // For example, with currentMax 3, button 5 gets the locked style and empty text, while
        // button 3 shows "3". The up, down and checked drawables of the locked style are all the
        // same, so a locked button does not change look when pressed.
        if(currentMax < bLevel){
            this.setStyle(new TextButtonStyle(Art.level_off_up_button, Art.level_off_up_button
                                                , Art.level_off_up_button, Art.level_font));
            this.setText("");
        }
        else{
            this.setStyle(new TextButtonStyle(Art.level_on_button, Art.level_on_down_button
                    , Art.level_on_button, Art.level_font));
            this.setText(Integer.toString(bLevel));
        }
    }
}
