/*
 * Builds the board background and derives the board's screen offsets from the stage size, then, as
 * an Ashley entity listener, gives each added entity a scene2d actor: a RoboActor for pieces and a
 * TileActor for tiles. A touch on either, while the state is RUNNING, plays a sound and hands the
 * entity to GameController.selectPiece or selectTile. GameController.createTiles reads the offsets
 * set here when placing tiles, so this controller must be constructed before GameController.init
 * runs.
 */
package com.ixvebex.rover.controller.stageControllers;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.model.components.RoboComponent;
import com.ixvebex.rover.model.components.TileComponent;
import com.ixvebex.rover.ui.Art;
import com.ixvebex.rover.ui.actors.RoboActor;
import com.ixvebex.rover.ui.actors.TileActor;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager;

/**
 * This class links the model with the view by managing all of the actor data and actor interaction.
 */
public class GameStageController implements EntityListener
{
	/**
	 * Stays null until init runs; each call to init replaces it with the new controller.
	 */
	public static GameStageController INSTANCE = null;
	
	private Stage stage;
	private GameController game;
	private GamePreferences gamePreferences;
	private StateManager stateManager;
	private TweenManager tweenManager;
	
	/**
	 * The actual creation of the class instance and execution of the
	 * actual constructor. This method is used so that the INSTANCE static field
	 * is set. When using the GameStageController inside other classes, you can then reference
	 * its public methods as "GameStageController.INSTANCE.method()".
	 */
	public static GameStageController init( Stage stage, GameController game, GamePreferences preferences, StateManager stateManager, TweenManager tweenManager )
	{
		GameStageController gameStageController = new GameStageController( stage, preferences, stateManager, game, tweenManager );
		INSTANCE = gameStageController;
		
		return( gameStageController );
	}
	
	private GameStageController( Stage stage, GamePreferences gamePreferences, StateManager stateManager, GameController game, TweenManager tweenManager )
	{
		this.stage = stage;
		this.gamePreferences = gamePreferences;
		this.stateManager = stateManager;
		this.game = game;
		this.tweenManager = tweenManager;
		
		// Add background.
		final Image boardBackground = new Image( Art.ui_board_background );
		boardBackground.setSize(Constants.VIRTUAL_BOARD_SIZE, Constants.VIRTUAL_BOARD_SIZE);
		boardBackground.setPosition(stage.getWidth()  / 2 - boardBackground.getWidth() / 2, stage.getHeight() / 2 - boardBackground.getHeight() / 2);
		
		// Store the stage's width/height in the game prefs
		this.gamePreferences.setWidthHeight( stage.getWidth(), stage.getHeight() );
		
		// Actors added to a stage draw in the order they are added, so the background sits beneath
		// the piece and tile actors added later.
		stage.addActor(boardBackground);
		
		// The float stage size is halved and truncated to an int, so a width of 721 gives 360.
		int width = (int) (gamePreferences.getWidth() / 2);
		int height = (int) (gamePreferences.getHeight() / 2);
		
		// These offsets shift the board grid to the stage centre; a 720 x 1280 stage gives
		// X_OFFSET = 360 + 10 - 310 = 60 and Y_OFFSET = 640 + 15 - 310 = 345.
		Constants.X_OFFSET = width + 10 - 310;
		Constants.Y_OFFSET = height + 15 - 310;
	}

	@Override
	public void entityAdded( final Entity entity )
	{
		// Game piece - not a tile
		if( entity.getComponent( TileComponent.class ) == null )
		{
			RoboActor a = new RoboActor( entity );
	        a.addListener( new InputListener() {

	            @Override
	            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
	            {
	            	// Returning true claims the touch for this actor; returning false outside
	            	// RUNNING lets the touch pass on, so pieces ignore taps during other states
	            	// such as HINT.
	            	if( stateManager.getCurrentState() == StateManager.State.RUNNING )
	            	{
	            		SoundSystem.playRobotSound( entity.getComponent( RoboComponent.class ).player );
	            		// This only records the piece and its legal moves; nothing moves until a
	            		// matching tile is touched.
	            		game.selectPiece( entity );
	            		
	            		return true;
	            	}
	            	else
	            	{
	            		return false;
	            	}
	            }
	        });
	        
	        stage.addActor(a);
		}
		// Game tile - not a piece
		else if ( entity.getComponent( TileComponent.class ) != null )
		{
			TileActor a = new TileActor( entity );
	        a.addListener( new InputListener() {

	            @Override
	            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
	            {
	            	if( stateManager.getCurrentState() == StateManager.State.RUNNING )
	            	{
	            		SoundSystem.playSelectSound();
	            		// GameController executes the move only if this tile is one of the
	            		// selected piece's current moves and no tween or piece movement is
	            		// running.
	            		game.selectTile( entity );
	            		
	            		return true;
	            	}
	            	else
	            	{
	            		return false;
	            	}
	            }
	        });
	        
	        stage.addActor(a);
		}
	}

	@Override
	public void entityRemoved(Entity entity)
	{
		
	}
}
