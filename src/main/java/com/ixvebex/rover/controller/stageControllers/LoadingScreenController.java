/*
 * Builds the title screen on the given Stage: 100 randomly placed and scaled stars, a large rover
 * robot, a title label, a Start label and a row of five small robots. The boolean loading switches
 * the screen between two modes. Loading mode shows "ROVER" and "Start" with the small robots
 * hidden. Complete mode, entered through gameComplete, shows "Mission Complete!" and "Return" with
 * the robots visible. Tapping the Start label fades the screen and, after a timer, either starts
 * the game or returns to loading mode. Robots are built from SCMLManager.INSTANCE data, so that
 * must be set before init.
 */
package com.ixvebex.rover.controller.stageControllers;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.controller.SCMLManager;
import com.ixvebex.rover.model.Coordinate;
import com.ixvebex.rover.model.components.LocationComponent;
import com.ixvebex.rover.model.components.RoboComponent;
import com.ixvebex.rover.ui.Art;
import com.ixvebex.rover.ui.actors.RoboActor;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager;
import com.brashmonkey.spriter.Player;

public class LoadingScreenController {
    /**
     * Set by init and replaced on each call; other controllers read it rather than holding a
     * reference.
     */
    public static LoadingScreenController INSTANCE;
    private Label title, start;
    private Image background;
    private Stage stage;
    private RoboActor rover, orange, yellow, green, blue, purple;
    private GamePreferences gamePreferences;
    private StateManager stateManager;
    private GameController game;
    /**
     * True in loading mode and false after gameComplete; the Start label's release handler reads
     * it to choose between starting the game and resetting the screen.
     */
    private boolean loading;

    public static LoadingScreenController init(Stage stage, GameController game,
                                               GamePreferences gamePreferences, StateManager stateManager) {
        // The assignment both publishes the new controller in INSTANCE and returns it.
        return (INSTANCE = new LoadingScreenController(stage, gamePreferences, stateManager, game));
    }

    private LoadingScreenController(Stage stage, GamePreferences gp, StateManager sm, GameController gc) {
        this.stage = stage;
        this.gamePreferences = gp;
        this.stateManager = sm;
        this.game = gc;

        // The stars are added before every other actor, so scene2d draws them underneath. Each
        // position is random in [0, width] by [0, height].
        for(int i = 0; i < 100; i++){
            Image tempStar = new Image(Art.star);
            tempStar.setPosition(MathUtils.random(stage.getWidth()), MathUtils.random(stage.getHeight()));
            // The scale is applied through setSize rather than setScale, so each star's actual
            // width and height shrink to 20–85% of the texture size.
            float randomScale = MathUtils.random(0.2f, 0.85f);
            tempStar.setSize(tempStar.getWidth() * randomScale, tempStar.getHeight() * randomScale);
            stage.addActor(tempStar);
        }
        // This order is required. setToLoading dereferences title, start and all five small
        // robots, so it must run after createSplash and createOtherRobots.
        createSplash();
        createOtherRobots();
        setToLoading();
    }

    private void createSplash() {
        rover = createRobot("rover", 1.5f);
        rover.setScale(1.5f);
        RoboComponent rc = rover.getModel().getComponent(RoboComponent.class);
        // Centers the rover by offsetting a third of its bounding box. For example, on a 480-wide
        // stage with a 300-wide box, x = 240 − 100 = 140.
        rover.setLocation(new Coordinate(
                (int)(stage.getWidth() / 2 - (rc.player.getBoudingRectangle(null).size.width / 3)),
                (int)(stage.getHeight() / 2 - (rc.player.getBoudingRectangle(null).size.height / 3))));

        LabelStyle ls = new LabelStyle(Art.ui_title, Color.RED);
        title = new Label("ROVER", ls);
        title.setAlignment(Align.center);
        // The y of 800 is fixed and does not follow the stage height.
        title.setPosition(stage.getWidth() / 2 - title.getWidth() / 2, 800);
        stage.addActor(title);

        LabelStyle ss = new LabelStyle(Art.ui_title, Color.WHITE);
        start = new Label("Start", ss);
        start.setAlignment(Align.center);
        // Places Start below the stage center by one full height of the rover's bounding box.
        start.setPosition(stage.getWidth() / 2 - start.getWidth() / 2,
                          stage.getHeight() / 2 - rc.player.getBoudingRectangle(null).size.height);
        start.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundSystem.playButtonDownSound();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Runs on any release after a press on the label, whether inside or outside it.
                // super is not called and no hit test is made.
                SoundSystem.playButtonUpSound();
                SoundSystem.playLevelTransitionSound();
                if(loading){
                    EffectsStageController.INSTANCE.fadeScreen();
                    // The state change waits 0.5 s after fadeScreen starts.
                    Timer.schedule(new Task(){
                        @Override
                        public void run() {
                            stateManager.changeState(StateManager.State.RUNNING);

                            // With a best level of 0 or 1, the state becomes RUNNING at 0.5 s and
                            // then TUTORIAL 0.3 s later, 0.8 s after the release.
                            if(gamePreferences.bestLevel() <= 1){
                                System.out.println("Go to tutorial");
                                // Go to tutorial
                                Timer.schedule(new Task(){
                                    @Override
                                    public void run() {
                                        stateManager.changeState(StateManager.State.TUTORIAL);
                                    }
                                }, 0.3f);
                            }
                        }
                    }, 0.5f);
                }else{
                    // In complete mode the state is left unchanged; after the fade, setToLoading
                    // restores the title screen.
                    EffectsStageController.INSTANCE.fadeScreen();
                    Timer.schedule(new Task(){
                        @Override
                        public void run() {
                            setToLoading();
                        }
                    }, 0.5f);
                }
            }
        });
        stage.addActor(start);
        stage.addActor(rover);
    }

    /**
     * Entry point for other code when the last level is finished; it flips the screen into
     * complete mode.
     */
    public void gameComplete() {
        setToComplete();
    }

    /**
     * Inverse of setToComplete. Both set the same six fields, so a new display field needs
     * handling in both.
     */
    private void setToLoading() {
        loading = true;
        title.setText("ROVER");
        start.setText("Start");
        orange.setVisible(false);
        yellow.setVisible(false);
        green.setVisible(false);
        blue.setVisible(false);
        purple.setVisible(false);
    }

    private void setToComplete() {
        loading = false;
        title.setText("Mission \nComplete!");
        start.setText("Return");
        orange.setVisible(true);
        yellow.setVisible(true);
        green.setVisible(true);
        blue.setVisible(true);
        purple.setVisible(true);
    }

    private void createOtherRobots() {
        // Splits the width into sevenths and places the robots in slots 1 to 5, with the end
        // robots nudged 10 px left and 15 px right. For example, width 700 gives x = 90, 200, 300,
        // 400 and 515, all at y = 150.
        int space = (int)(stage.getWidth() / 7);
        orange = createRobot("orange", 0.5f);
        orange.setLocation(new Coordinate(space - 10, 150));
        stage.addActor(orange);

        yellow = createRobot("yellow", 0.5f);
        yellow.setLocation(new Coordinate(space * 2, 150));
        stage.addActor(yellow);

        green = createRobot("green", 0.5f);
        green.setLocation(new Coordinate(space * 3, 150));
        stage.addActor(green);

        blue = createRobot("blue", 0.5f);
        blue.setLocation(new Coordinate(space * 4, 150));
        stage.addActor(blue);

        purple = createRobot("purple", 0.5f);
        purple.setLocation(new Coordinate(space * 5 + 15, 150));
        stage.addActor(purple);
    }

    /**
     * Builds an Ashley Entity with an active LocationComponent and a RoboComponent. The
     * RoboComponent's Spriter Player is loaded from the SCML entity named by color. The entity is
     * wrapped in a RoboActor, and the Player and the actor are scaled by the same factor.
     */
    private RoboActor createRobot(String color, float scale) {
        Entity robot = new Entity();
        LocationComponent lc = new LocationComponent();
        // Declared final because the click listener below captures it to play that robot's sound.
        final RoboComponent rc = new RoboComponent();

        rc.player = new Player(SCMLManager.INSTANCE.getData().getEntity(color));

        lc.active = true;
        robot.add(lc);
        robot.add(rc);

        RoboActor actor = new RoboActor(robot);
        actor.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundSystem.playRobotSound(rc.player);
                // Delegating to super keeps ClickListener's own press tracking intact.
                return super.touchDown(event, x, y, pointer, button);
            }

        });
        rc.player.setScale(scale);
        actor.setScale(scale);
        return actor;
    }
}
