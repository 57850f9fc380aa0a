/*
 * Sets up and drives a libGDX game built from nine scene2d stages that share one SpriteBatch, each
 * with its own ExtendViewport sized to the virtual resolution. create() builds the shared objects
 * first (art, preferences, tween accessors, TweenManager, StateManager, the Ashley Engine and the
 * GameController), then hands them to one controller per stage. Each frame, render() reads the
 * current state from the StateManager and, for that state, picks which stages take input through
 * the multiplexer, which stages act and the order they are drawn in. pause() forces the PAUSED
 * state, and resume() reloads art, accessors and preferences.
 */
package com.ixvebex.rover;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.controller.SCMLManager;
import com.ixvebex.rover.controller.stageControllers.EffectsStageController;
import com.ixvebex.rover.controller.stageControllers.GameStageController;
import com.ixvebex.rover.controller.stageControllers.HintDisplayController;
import com.ixvebex.rover.controller.stageControllers.HudStageController;
import com.ixvebex.rover.controller.stageControllers.LevelCompleteStageController;
import com.ixvebex.rover.controller.stageControllers.LevelSelectStageController;
import com.ixvebex.rover.controller.stageControllers.LoadingScreenController;
import com.ixvebex.rover.controller.stageControllers.MenuStageController;
import com.ixvebex.rover.controller.stageControllers.TutorialStageController;
import com.ixvebex.rover.ui.Art;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager;
import com.ixvebex.rover.util.accessor.GroupAccessor;
import com.ixvebex.rover.util.accessor.RoboAccessor;

public class Rover extends ApplicationAdapter {

	private SCMLManager scmlManager;
	/**
	 * Ashley entity engine shared with GameController; gameStageController is added as its entity
	 * listener, so entity additions and removals reach the game stage.
	 */
	private Engine engine;		

	/**
	 * All nine stages share spritebatch; stages() lists every one of them for resize and dispose.
	 */
	private Stage gameStage;
	private Stage hudStage;
	private Stage menuStage;
	private Stage levelSelectStage;
	private Stage levelCompleteStage;
	private Stage hintDisplayStage;
	private Stage effectsStage;
	private Stage tutorialStage;
	private Stage loadingStage;

	/**
	 * Comes from the constructor and is passed to GameController and to the menu, level-select,
	 * hint and tutorial controllers.
	 */
	private ActionResolver actionResolver;	
	/**
	 * Static, but create() builds a new instance; render() advances it in every state except
	 * LOADING.
	 */
	private static TweenManager tweenManager;	

	private GameController gameController;
	private GameStageController gameStageController;

	/**
	 * Holds the state that render() switches on; pause() sets it to PAUSED.
	 */
	private StateManager stateManager;
	private GamePreferences preferences;
	/**
	 * render() clears and refills it each frame, so only the stages of the current state receive
	 * input.
	 */
	private InputMultiplexer multiplexer;
	/**
	 * Shared by every stage and disposed once, after the stages.
	 */
	private SpriteBatch spritebatch;




	/**
	 * Only stores the resolver; all setup waits for create().
	 */
	public Rover(ActionResolver actionResolver) {
		this.actionResolver = actionResolver;		
	}	




	@Override
	public void create() {		

		Art.init();		

		scmlManager = SCMLManager.init();	

		preferences = new GamePreferences();
		// Loaded before anything that takes preferences: GameController, the stage controllers and
		// SoundSystem.
		preferences.loadPreferences();

		//Register all objects we wish to tween
		this.registerTweenObjects();	

		// Built after the accessors are registered; this single instance goes to GameController
		// and to most stage controllers.
		tweenManager = new TweenManager();

		//instantiate a sprite batch object to pass to all our stages
		spritebatch = new SpriteBatch();

		//Construct all the viewports for each stage we will need
		ExtendViewport gameViewport = new ExtendViewport(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT);
		// Passing true centres the camera on the virtual area; resize() repeats this with the real
		// window size.
		gameViewport.update(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT, true);
		ExtendViewport hudViewport = new ExtendViewport(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT);
		hudViewport.update(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT, true);
		ExtendViewport menuViewport = new ExtendViewport(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT);
		menuViewport.update(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT, true);
		ExtendViewport levelSelectViewport = new ExtendViewport(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT);
		levelSelectViewport.update(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT, true);
		ExtendViewport hintViewPort = new ExtendViewport(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT);
		hintViewPort.update(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT, true);
		ExtendViewport levelCompleteViewPort = new ExtendViewport(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT);
		levelCompleteViewPort.update(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT, true);	
		ExtendViewport effectsViewport = new ExtendViewport(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT);
		effectsViewport.update(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT, true);
		ExtendViewport tutorialViewPort = new ExtendViewport(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT);
		tutorialViewPort.update(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT, true);
		ExtendViewport loadingViewPort = new ExtendViewport(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT);
		loadingViewPort.update(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT, true);

		//Instantiate all stages
		gameStage = new Stage(gameViewport, spritebatch);		
		hudStage = new Stage(hudViewport, spritebatch);	
		menuStage = new Stage(menuViewport, spritebatch);	
		levelCompleteStage = new Stage(levelCompleteViewPort, spritebatch);			
		levelSelectStage = new Stage(levelSelectViewport, spritebatch);
		hintDisplayStage = new Stage(hintViewPort, spritebatch);
		effectsStage = new Stage(effectsViewport, spritebatch);
		tutorialStage = new Stage(tutorialViewPort, spritebatch);
		// All stages must exist before initializeControllers() below, because each controller's
		// init receives its stage.
		loadingStage = new Stage(loadingViewPort, spritebatch);

		//construct state manager
		stateManager = new StateManager();

		//instantiate our entity engine
		engine = new Engine();			

		//Construct the game controller
		gameController = new GameController(preferences, stateManager, engine, tweenManager, actionResolver);

		//initialize the controllers for each stage
		initializeControllers();

		//Set game stage controller as an entity listener
		engine.addEntityListener(gameStageController);

		//call initialize once all objects are constructed and everything is good to go
		gameController.init();

		//Register our stages as input processors
		multiplexer = new InputMultiplexer(gameStage, hudStage, menuStage, levelSelectStage, levelCompleteStage );	
		// These five processors only last until render() first matches a state, which then
		// replaces them.
		Gdx.input.setInputProcessor(multiplexer);  

		//initialize sound system
		SoundSystem.init(preferences);
		//start the game song
		SoundSystem.playGameSong();	
		
		//enable interstitial ads
		preferences.setDisplayAd(true);

	}


	@Override

	public void resize(int width, int height) {
		super.resize(width, height);
		// Recomputes each viewport for the new window size and re-centres its camera;
		// ExtendViewport keeps the virtual size visible and extends the world to fill the rest.
		for (Stage stage : stages()) stage.getViewport().update(width, height, true);
	}

	@Override
	public void dispose() {
		// A Stage built with an external batch does not own it, so the shared batch is disposed
		// separately, after all stages.
		for (Stage stage : stages()) stage.dispose();
		spritebatch.dispose();
		super.dispose();
	}

	/**
	 * Every stage, for resize and dispose.
	 */
	private Stage[] stages() {
		// Returns a new array on each call; it includes the four stages missing from the initial
		// multiplexer.
		return new Stage[] { gameStage, hudStage, menuStage, levelSelectStage, levelCompleteStage, hintDisplayStage, effectsStage, tutorialStage, loadingStage };
	}

	@Override
	public void render() {
		super.render();

		//Clear game screen
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		//get delta time in seconds
		float delta = Gdx.graphics.getDeltaTime();

		// Each case clears the multiplexer and adds only the stages that should get input, acts
		// the stages that animate, then draws from back to front. hudStage is drawn before
		// gameStage, so the game stage covers it where they overlap, and effectsStage is drawn
		// last.
		switch(stateManager.getCurrentState()){
		// Only the loading and effects stages run here; tweens are not advanced.
		case LOADING:
			multiplexer.clear();
			multiplexer.addProcessor(loadingStage);			
			loadingStage.act();
			effectsStage.act();
			loadingStage.draw();
			effectsStage.draw();
			break;
		// The only state that acts gameStage and hudStage together and calls
		// gameController.update(); tweens are advanced before that call. The multiplexer offers
		// events to gameStage first, then to hud, then to effects.
		case RUNNING:
			multiplexer.clear();
			multiplexer.addProcessor(gameStage);	
			multiplexer.addProcessor(hudStage);
			multiplexer.addProcessor(effectsStage);
			hudStage.act();
			gameStage.act();
			tweenManager.update(delta);
			gameController.update();			
			effectsStage.act();
			hudStage.draw();
			gameStage.draw();			
			effectsStage.draw();
			break;
		// The game and HUD stages are drawn but not acted, so they stay frozen behind the menu
		// while tweens keep running.
		case PAUSED:
			multiplexer.clear();
			multiplexer.addProcessor(menuStage);
			menuStage.act();			
			effectsStage.act();
			tweenManager.update(delta);
			hudStage.draw();
			gameStage.draw();
			menuStage.draw();
			effectsStage.draw();
			break;
		// gameStage still acts, so its actors keep animating behind the level-complete overlay;
		// the HUD is drawn without acting.
		case COMPLETE:
			multiplexer.clear();
			multiplexer.addProcessor(levelCompleteStage);
			levelCompleteStage.act();
			gameStage.act();
			effectsStage.act();
			tweenManager.update(delta);
			hudStage.draw();
			gameStage.draw();
			levelCompleteStage.draw();
			effectsStage.draw();
			break;
		// effectsStage is drawn here but not acted; only the level-select stage takes input.
		case SELECT:
			multiplexer.clear();
			multiplexer.addProcessor(levelSelectStage);
			levelSelectStage.act();
			tweenManager.update(delta);
			hudStage.draw();
			gameStage.draw();
			levelSelectStage.draw();
			effectsStage.draw();
			break;
		// Both the hint and effects stages receive input in this state.
		case HINT:
			multiplexer.clear();
			multiplexer.addProcessor(hintDisplayStage);
			multiplexer.addProcessor(effectsStage);
			effectsStage.act();
			hintDisplayStage.act();
			tweenManager.update(delta);
			hudStage.draw();
			gameStage.draw();
			hintDisplayStage.draw();
			effectsStage.draw();
			break;				
		// Only the tutorial stage takes input; effects are drawn without acting.
		case TUTORIAL:
			multiplexer.clear();
			multiplexer.addProcessor(tutorialStage);
			tutorialStage.act();			
			tweenManager.update(delta);
			hudStage.draw();
			gameStage.draw();
			tutorialStage.draw();
			effectsStage.draw();
			break;			
		// For any other state the screen is only cleared, and the multiplexer keeps its previous
		// processors.
		default:
			break;
		}


	}

	@Override
	public void pause() {
		// The next render() shows the menu; resume() does not change the state, so the game stays
		// paused after returning.
		stateManager.changeState(StateManager.State.PAUSED);
		super.pause();
	}




	@Override
	public void resume() {
		super.resume();
		// Reloads art and re-registers the accessors. Only this field gets the new
		// GamePreferences; objects that received preferences in create() keep the earlier
		// instance.
		Art.init();
		this.registerTweenObjects();
		preferences = new GamePreferences();
		preferences.loadPreferences();
	}




	/**
	 * Maps Entity to RoboAccessor and Group to GroupAccessor so tweens can target those types;
	 * create() calls this before building the TweenManager.
	 */
	private void registerTweenObjects(){
		//Register the entity and group accessors
		Tween.registerAccessor(Entity.class, new RoboAccessor());		
		Tween.registerAccessor(Group.class, new GroupAccessor());
	}

	/**
	 * Only GameStageController's result is kept, because create() then registers it as an entity
	 * listener. The effects and loading controllers get no TweenManager, and only the menu,
	 * level-select, hint and tutorial controllers get the actionResolver.
	 */
	private void initializeControllers(){
		//game stage controller
		gameStageController = GameStageController.init(gameStage, gameController, preferences, stateManager, tweenManager);
		MenuStageController.init(menuStage, gameController, preferences, stateManager, tweenManager, actionResolver);
		HudStageController.init(hudStage, gameController, preferences, stateManager, tweenManager);
		LevelCompleteStageController.init(levelCompleteStage, gameController, preferences, stateManager, tweenManager);
		LevelSelectStageController.init(levelSelectStage, gameController, preferences, stateManager, tweenManager, actionResolver);
		HintDisplayController.init(hintDisplayStage, gameController, preferences, stateManager, tweenManager, actionResolver);
		EffectsStageController.init(effectsStage, gameController, preferences, stateManager);
		TutorialStageController.init(tutorialStage, gameController, preferences, stateManager, tweenManager, actionResolver);
		LoadingScreenController.init(loadingStage, gameController, preferences, stateManager);
	}

}
