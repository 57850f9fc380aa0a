/*
 * Holds the current game screen state and applies transitions between states. It starts in
 * LOADING. changeState dispatches on the current state to a handler that accepts only certain
 * targets; other targets, and any change from STOPPED or SCORE, are ignored. Many transitions
 * start a menu tween at once and commit the new state later through a libGDX Timer task, so until
 * that task runs getCurrentState and changeState still see the old state. setCurrentState skips
 * all checks and side effects.
 */
package com.ixvebex.rover.util;

import com.badlogic.gdx.utils.Timer;
import com.ixvebex.rover.controller.stageControllers.EffectsStageController;
import com.ixvebex.rover.controller.stageControllers.HintDisplayController;
import com.ixvebex.rover.controller.stageControllers.LevelCompleteStageController;
import com.ixvebex.rover.controller.stageControllers.LevelSelectStageController;
import com.ixvebex.rover.controller.stageControllers.LoadingScreenController;
import com.ixvebex.rover.controller.stageControllers.MenuStageController;
import com.ixvebex.rover.controller.stageControllers.TutorialStageController;

public class StateManager {
    /**
     * STOPPED and SCORE have no handler in changeState, so once entered they can be left only
     * through setCurrentState.
     */
    public enum State {RUNNING, STOPPED, PAUSED, COMPLETE, SCORE, SELECT, HINT, TUTORIAL, LOADING}

    private State currentState;

    public StateManager() {
        currentState = State.LOADING;
    }

    public State getCurrentState() {
        return currentState;
    }

    public void setCurrentState(State currentState) {
        this.currentState = currentState;
    }

    /**
     * Example: from PAUSED with target RUNNING, tweenMenu(false) closes the pause menu at once,
     * and its returned value, halved, is the delay in seconds before RUNNING is set.
     */
    public void changeState(State target) {
        switch (currentState) {
            case RUNNING:
                changeRunning(target);
                break;
            case PAUSED:
                changePaused(target);
                break;
            case SELECT:
                changeSelect(target);
                break;
            case TUTORIAL:
                changeTutorial(target);
                break;
            case HINT:
                changeHint(target);
                break;
            case COMPLETE:
                changeComplete(target);
                break;
            case LOADING:
                changeLoading(target);
                break;
            default:
                break;
        }
    }

    private void changeLoading(State target) {
        // LOADING accepts only RUNNING or TUTORIAL, and switches immediately with no tween.
        switch (target) {
            case RUNNING:
                currentState = State.RUNNING;
                break;
            case TUTORIAL:
                currentState = State.TUTORIAL;
                break;
        }
    }

    private void changeComplete(State target) {
        switch (target) {
            case RUNNING:
                // tweenMenu(false) runs while the arguments are evaluated, so the closing
                // animation starts before the task is scheduled. A returned 0.5 sets RUNNING 0.25
                // s later.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        currentState = State.RUNNING;
                    }
                }, LevelCompleteStageController.INSTANCE.tweenMenu(false)/2f);
                break;
            case LOADING:
                // The screen fade starts immediately; gameComplete and LOADING follow after the
                // tween value divided by 2.5, for example 0.4 s for a value of 1.0.
                EffectsStageController.INSTANCE.fadeScreen();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        LoadingScreenController.INSTANCE.gameComplete();
                        currentState = State.LOADING;
                    }
                }, LevelCompleteStageController.INSTANCE.tweenMenu(false)/2.5f);
                break;
        }
    }

    private void changeHint(State target) {
        switch (target) {
            case RUNNING:
                // Leaving a hint commits RUNNING after the close value divided by 2.5, earlier
                // than the halved delays elsewhere.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        currentState = State.RUNNING;
                    }
                }, HintDisplayController.INSTANCE.tweenMenu(false)/2.5f);
                break;
        }
    }

    private void changeRunning(State target) {
        switch (target) {
            case PAUSED:
                // Opening the pause menu commits PAUSED immediately, without a timer.
                MenuStageController.INSTANCE.tweenMenu(true);
                currentState = target;
                break;
            case TUTORIAL:
                currentState = State.TUTORIAL;
                TutorialStageController.INSTANCE.tweenMenu(true);
                break;
            case HINT:
                // The hint table is filled before the state changes and the hint menu opens.
                HintDisplayController.INSTANCE.populateTable();
                currentState = State.HINT;
                HintDisplayController.INSTANCE.tweenMenu(true);
                break;
            case COMPLETE:
                // COMPLETE waits a fixed 2 seconds. It then sets the state, opens the
                // level-complete menu and clears pieceMoving, which lets TileActor resume its
                // pulse.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        currentState = State.COMPLETE;
                        LevelCompleteStageController.INSTANCE.tweenMenu(true);
                        Constants.pieceMoving = false;
                    }
                }, 2f);
                break;
        }
    }

    private void changePaused(State target) {
        switch (target) {
            case RUNNING:
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        currentState = State.RUNNING;
                    }
                }, MenuStageController.INSTANCE.tweenMenu(false)/2f);
                break;
            case SELECT:
                // SELECT and TUTORIAL from PAUSED wait the full close value, not half, so the next
                // menu opens only after the pause menu has finished closing.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        currentState = State.SELECT;
                        LevelSelectStageController.INSTANCE.tweenMenu(true);
                    }
                }, MenuStageController.INSTANCE.tweenMenu(false));
                break;
            case TUTORIAL:
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        currentState = State.TUTORIAL;
                        TutorialStageController.INSTANCE.tweenMenu(true);
                    }
                }, MenuStageController.INSTANCE.tweenMenu(false));
                break;
        }
    }

    private void changeSelect(State target) {
        switch (target) {
            case RUNNING:
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        currentState = State.RUNNING;
                    }
                }, LevelSelectStageController.INSTANCE.tweenMenu(false)/2f);
                break;
            case PAUSED:
                // The level-select menu closes first, and the pause menu reopens once PAUSED is
                // committed halfway through that close.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        currentState = State.PAUSED;
                        MenuStageController.INSTANCE.tweenMenu(true);
                    }
                }, LevelSelectStageController.INSTANCE.tweenMenu(false)/2f);
                break;
        }
    }

    private void changeTutorial(State target) {
        switch (target) {
            case PAUSED:
                // Leaving the tutorial only reaches PAUSED; the pause menu opens when the state is
                // committed at half the tutorial's close value.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        currentState = State.PAUSED;
                        MenuStageController.INSTANCE.tweenMenu(true);
                    }
                }, TutorialStageController.INSTANCE.tweenMenu(false)/2f);
                break;
        }
    }
}
