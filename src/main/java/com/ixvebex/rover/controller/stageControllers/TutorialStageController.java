/*
 * Builds the tutorial panel on top of ControllerWithMenu: a 560×560 table titled "Tutorial"
 * holding an image, plus three white instruction labels placed around the stage center. The labels
 * are added to the inherited group rather than to menuTable, so they are positioned by hand and
 * not laid out by the table. The close button targets PAUSED and receives
 * MenuStageController.INSTANCE, so MenuStageController.init must run before this init to pass a
 * non-null menu.
 */
package com.ixvebex.rover.controller.stageControllers;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.ixvebex.rover.ActionResolver;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.ui.Art;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.StateManager;

public class TutorialStageController extends ControllerWithMenu {
    /**
     * Set by init and replaced on each call.
     */
    public static TutorialStageController INSTANCE;

    private Label tutorialText;
    private Label tutorialText2;
    private Label tutorialText3;
    private Label robotNames;
    private Image tutorialImage;

    public static TutorialStageController init(Stage stage, GameController gameController, GamePreferences gamePreferences,
                                           StateManager stateManager, TweenManager tweenManager, ActionResolver resolver) {
        return (INSTANCE = new TutorialStageController(stage, gamePreferences, stateManager,
                                                       gameController, tweenManager, resolver));
    }

    public TutorialStageController(Stage stage, GamePreferences gp, StateManager sm, GameController gc,
                                   TweenManager tm, ActionResolver resolver) {
        super(stage, gp, sm, gc, tm, resolver);

        initTable(560, 560, "Tutorial");
        // Reads MenuStageController.INSTANCE at construction time; a later re-init of the menu
        // does not update the value passed here.
        createCloseButton(StateManager.State.PAUSED, MenuStageController.INSTANCE);

        createTutorialText();
    }

    private void createTutorialText() {
        tutorialImage = new Image(Art.tut_image);
        menuTable.add(tutorialImage);

        LabelStyle ls = new LabelStyle(Art.tut_font, Color.WHITE);
        tutorialText = new Label("Help ROVER get to the [RED] RED [WHITE] tile in the center!", ls);
        // Each label is centered horizontally using the width it has right after construction. For
        // example, a stage width of 480 and a label width of 400 give x = 40. Vertically, the
        // first line sits 1.25 tiles above center.
        tutorialText.setPosition(stage.getWidth() / 2 - tutorialText.getWidth() / 2,
                                stage.getHeight() / 2 + (Constants.TILE_LENGTH * 1.25f));
        tutorialText.setAlignment(Align.center);
        group.addActor(tutorialText);

        tutorialText2 = new Label("Robots can only move in straight lines and towards other Robots.", ls);
        // The second line sits 10 × Constants.scale below center.
        tutorialText2.setPosition(stage.getWidth() / 2 - tutorialText2.getWidth() / 2,
                                 stage.getHeight() / 2f - (10 * Constants.scale));
        tutorialText2.setAlignment(Align.center);
        group.addActor(tutorialText2);

        tutorialText3 = new Label("Tap on a Robot to select it, then tap on a highlighted tile to move.", ls);
        // The third line sits 1.5 tiles below center.
        tutorialText3.setPosition(stage.getWidth() / 2 - tutorialText3.getWidth() / 2,
                                  stage.getHeight() / 2f - (Constants.TILE_LENGTH * 1.5f));
        group.addActor(tutorialText3);
    }
}
