/*
 * Builds the settings panel on top of ControllerWithMenu: a close button, a 450×600 table titled
 * "Settings", sound and music mute checkboxes, and RESET, LEVELS and Tutorial buttons. Every
 * control accepts a press only while the StateManager is PAUSED. Each button acts only on a
 * release inside Constants.menu_button_poly while the state is still PAUSED. The checkboxes start
 * from the stored GamePreferences mute flags and write back to them on release.
 * TutorialStageController passes INSTANCE to its close button, so its value depends on this init
 * having been called first.
 */
package com.ixvebex.rover.controller.stageControllers;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.ixvebex.rover.ActionResolver;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.ui.Art;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager;
import com.ixvebex.rover.util.StateManager.State;

public class MenuStageController extends ControllerWithMenu{
    /**
     * Stays null until init runs.
     */
    public static MenuStageController INSTANCE = null;
    private CheckBox sfxCheck, musicCheck;
    private Label sfxLabel, musicLabel;
    private TextButton levelsB, resetB, tutorial;

    public static MenuStageController init(Stage stage, GameController gameController, GamePreferences gamePreferences,
                                           StateManager stateManager, TweenManager tweenManager, ActionResolver resolver) {
        return (INSTANCE = new MenuStageController(stage, gameController, gamePreferences, stateManager, tweenManager, resolver));
    }
    private MenuStageController(Stage stage, GameController game, GamePreferences preferences,
                                StateManager stateManager, TweenManager tweenManager, ActionResolver resolver) {
        super(stage, preferences,
              stateManager, game, tweenManager, resolver);

        createCloseButton(StateManager.State.RUNNING, null);
        initTable(450, 600, "Settings");
        createMenuTable();
    }

    private void createMenuTable() {
        // These defaults apply to every cell added to menuTable afterwards: centered, 50 px side
        // padding, 15 px bottom padding and stretched horizontally.
        menuTable.defaults().align(Align.center).padLeft(50).padRight(50).padBottom(15).expandX().fillX();

        LabelStyle ls = new LabelStyle(Art.ui_font, Color.WHITE);
        // libGDX takes the off drawable first, and checked means muted here. A muted channel
        // therefore shows uncheck_sprite and an audible one shows check_sprite. Both boxes share
        // this style.
        CheckBoxStyle scbs = new CheckBoxStyle(new SpriteDrawable(Art.check_sprite), new SpriteDrawable(Art.uncheck_sprite),
                Art.ui_font, Color.WHITE);

        Table sfxTable = new Table(Art.skin);
        sfxLabel = new Label("SOUND", ls);
        sfxCheck = new CheckBox("", scbs);
        // expandX on the label pushes the checkbox to the right edge of the row.
        sfxTable.add(sfxLabel).align(Align.left).expandX();
        sfxTable.add(sfxCheck).align(Align.right);
        menuTable.add(sfxTable);
        menuTable.row();

        Table musicTable = new Table(Art.skin);
        musicLabel = new Label("MUSIC", ls);
        musicCheck = new CheckBox("", scbs);
        musicTable.add(musicLabel).align(Align.left).expandX();
        musicTable.add(musicCheck).align(Align.right);

        // Both checkboxes must exist before this call, since it seeds and wires both of them.
        addCheckboxListeners();
        menuTable.add(musicTable);
        menuTable.row();

        TextButtonStyle tb = new TextButtonStyle(Art.teal_button, Art.teal_button_down, Art.teal_button, Art.ui_font);
        resetB = new TextButton("RESET", tb);
        resetB.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false outside PAUSED leaves the press unclaimed, so this listener gets
                // no touchUp and the button does nothing.
                if(stateManager.getCurrentState() == State.PAUSED){
                    SoundSystem.playButtonDownSound();
                    return true;
                }
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // x and y are local to the button. Requiring PAUSED again covers a state change
                // that happens between press and release.
                if(Constants.menu_button_poly.contains(x, y) &&
                   stateManager.getCurrentState() == State.PAUSED){
                    SoundSystem.playButtonUpSound();
                    // The state is set to RUNNING before game.reset() runs.
                    stateManager.setCurrentState(StateManager.State.RUNNING);
                    SoundSystem.playLevelTransitionSound();
                    game.reset();
                }
            }
        });
        menuTable.add(resetB);
        menuTable.row();

        levelsB = new TextButton("LEVELS", tb);
        levelsB.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(stateManager.getCurrentState() == State.PAUSED){
                    SoundSystem.playButtonDownSound();
                    return true;
                }
                return false;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(Constants.menu_button_poly.contains(x, y) &&
                   stateManager.getCurrentState() == State.PAUSED){
                    SoundSystem.playButtonUpSound();
                    // Unlike RESET, this goes through changeState to the SELECT state.
                    stateManager.changeState(StateManager.State.SELECT);
                }
            }
        });
        menuTable.add(levelsB).expandX().fillX();
        menuTable.row();

        tutorial = new TextButton("Tutorial", tb);
        tutorial.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(stateManager.getCurrentState() == State.PAUSED){
                    SoundSystem.playButtonDownSound();
                    return true;
                }
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(Constants.menu_button_poly.contains(x, y) &&
                   stateManager.getCurrentState() == State.PAUSED){
                    SoundSystem.playButtonUpSound();
                    // The tutorial panel's close button returns to PAUSED, which brings the player
                    // back to this menu.
                    stateManager.changeState(StateManager.State.TUTORIAL);
                }
            }
        });
        menuTable.add(tutorial);
    }

    private void addCheckboxListeners() {
        // Seeding from the stored flags makes each box match the saved mute setting when the panel
        // is built.
        sfxCheck.setChecked(gamePreferences.isMuteSFX());
        musicCheck.setChecked(gamePreferences.isMuteMusic());

        // As with the buttons, the preference is written only when the press began while PAUSED,
        // because otherwise touchUp is never delivered here.
        sfxCheck.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(stateManager.getCurrentState() == State.PAUSED){
                    SoundSystem.playButtonDownSound();
                    return true;
                }
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Runs after the checkbox's own click listener, so isChecked holds the new value;
                // a release off the box toggles neither.
                gamePreferences.setMuteSFX(sfxCheck.isChecked());
            }
        });

        musicCheck.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(stateManager.getCurrentState() == State.PAUSED){
                    SoundSystem.playButtonDownSound();
                    return true;
                }
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Unlike the sound box, this also calls SoundSystem.checkMute right after saving.
                gamePreferences.setMuteMusic(musicCheck.isChecked());
                SoundSystem.checkMute();
            }
        });
    }
}
