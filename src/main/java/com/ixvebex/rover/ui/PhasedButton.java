package com.ixvebex.rover.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.ixvebex.rover.util.StateManager;

/**
 * This button is a button that only draws if a certain state condition is met.
 * This class is useful as it allows a button to have access to the statemanager
 * in a way that is usually different than the default draw.
 */
public class PhasedButton extends Button {
    private StateManager stateManager;
    private StateManager.State baseState;

    /**
     *
     * @param buttonStyle
     *      The default button style
     * @param baseState
     *      The base state condition that must be met for this button to render
     * @param stateManager
     *      The state manager which gives access to the current state
     */
    public PhasedButton(ButtonStyle buttonStyle, StateManager.State baseState, StateManager stateManager) {
        super(buttonStyle);
        this.baseState = baseState;
        this.stateManager = stateManager;
    }

    /**
     * Override draw function that renders the button if the base state matches
     * the current state.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if ( stateManager.getCurrentState() == baseState) {
            super.draw(batch, parentAlpha);
        }
    }

    public void setBaseState(StateManager.State baseState) {
        this.baseState = baseState;
    }
}
