package com.ixvebex.rover.controller;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.ixvebex.rover.ActionResolver;
import com.ixvebex.rover.controller.stageControllers.EffectsStageController;
import com.ixvebex.rover.controller.stageControllers.HudStageController;
import com.ixvebex.rover.controller.stageControllers.LevelSelectStageController;
import com.ixvebex.rover.model.Board;
import com.ixvebex.rover.model.Coordinate;
import com.ixvebex.rover.model.LevelManager;
import com.ixvebex.rover.model.components.LocationComponent;
import com.ixvebex.rover.model.components.RenderComponent;
import com.ixvebex.rover.model.components.RoboComponent;
import com.ixvebex.rover.model.components.TileComponent;
import com.ixvebex.rover.model.moves.Move;
import com.ixvebex.rover.model.moves.MoveGenerator;
import com.ixvebex.rover.ui.Art;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager;
import com.brashmonkey.spriter.Player;

import java.util.Stack;

/**
 * This is the main class for controlling the actual robots. It handles all communication between the model and the view.
 * It conveys when a robot / tile has been selected, and passes that along to the model where it then processes the
 * request.
 * <p/>
 *
 * The important methods here are the selectPiece( Entity piece ) and selectTile( Entity tile ) methods. Their
 * functions are exactly as they are named. Calling the selectPiece method will set the piece as the currently selected
 * piece and calculate the moves it can make. When selectTile is called, the method first checks to see if the selected
 * tile is one of the selected piece's available moves. If so, it will tell the game board to execute the selected move.
 */
public class GameController 
{
	private GamePreferences gamePreferences;
	private StateManager stateManager;
	private Engine engine;
	private TweenManager tweenManager;
	
	private ActionResolver actionResolver;
	
	private int level;
	private int moves;
	private Board board;
	private Entity currentSelectedPiece;
	private Array<Move> currentMoves; 		// Currently selected piece's available moves
	private Stack<Move> moveHistory; 		// Stores executed moves to be "undone"
	private LevelManager levelManager;
	private int maxLevel;
	/**
	 * Set after a move executes so update() can recompute the selected piece's moves once its
	 * animation ends, because selectPiece generates nothing while tweens run.
	 */
	private boolean update;
	
	public GameController( GamePreferences preferences, StateManager stateManager, Engine engine, TweenManager tweenManager, ActionResolver actionResolver )
	{
		this.gamePreferences = preferences;
		this.stateManager = stateManager;
		this.engine = engine;
		this.tweenManager = tweenManager;
        this.actionResolver = actionResolver;
		
		board = new Board( this, tweenManager, preferences );
		
		currentMoves = new Array<Move>();
		moveHistory = new Stack<Move>();
		levelManager = new LevelManager();
		maxLevel = preferences.bestLevel();
        update = false;
	}
	
	public void update()
	{
		// Both conditions are needed: before the tweens finish, selectPiece would leave
		// currentMoves empty, and the flag is cleared only after a successful refresh.
		if( tweenManager.getRunningTweensCount() == 0 && update )
		{
			// Update the valid moves of the currently selected piece
			Entity temp = currentSelectedPiece;
			// clearMoves() nulls currentSelectedPiece, so the piece is saved first; if it was
			// null, selectPiece stores null and generates no moves.
			clearMoves();
			selectPiece( temp );
            update = false;
		}
	}
	
	/**
	 * Creates the 6 pieces of the game and adds them to the model for tracking and to the engine for drawing.
	 */
	public void createPieces()
	{
		// Removes only the board's pieces from the engine; the tiles stay.
		for( Entity piece : board.getPieces() ) engine.removeEntity( piece );
		board.getPieces().clear();
		
		Entity pieceOne = createPiece();
		Entity pieceTwo = createPiece();
		Entity pieceThree = createPiece();
		Entity pieceFour = createPiece();
		Entity pieceFive = createPiece();
		Entity pieceSix = createPiece();
		
		// The first piece gets the "rover" animation and red; the other five follow the listed
		// order.
		pieceOne.getComponent( RoboComponent.class ).player = new Player( SCMLManager.INSTANCE.getData().getEntity("rover") );
		
		pieceTwo.getComponent( RoboComponent.class ).player = new Player( SCMLManager.INSTANCE.getData().getEntity("orange") );
		
		pieceThree.getComponent( RoboComponent.class ).player = new Player( SCMLManager.INSTANCE.getData().getEntity("yellow") );
		
		pieceFour.getComponent( RoboComponent.class ).player = new Player( SCMLManager.INSTANCE.getData().getEntity("green") );
		
		pieceFive.getComponent( RoboComponent.class ).player = new Player( SCMLManager.INSTANCE.getData().getEntity("blue") );
		
		pieceSix.getComponent( RoboComponent.class ).player = new Player( SCMLManager.INSTANCE.getData().getEntity("purple") );
		
		pieceOne.getComponent( RoboComponent.class ).color	= Color.RED;
		pieceTwo.getComponent( RoboComponent.class ).color	= new Color( 1f, 0.450f, 0.149f, 1f );
		pieceThree.getComponent( RoboComponent.class ).color	= new Color( 0.949f, 0.780f, 0.223f, 1f);
		pieceFour.getComponent( RoboComponent.class ).color	= new Color( 0f, 0.541f, 0.239f, 1f);
		pieceFive.getComponent( RoboComponent.class ).color	= new Color( 0f, 0.407f, 0.701f, 1f);
		pieceSix.getComponent( RoboComponent.class ).color	= new Color( 0.517f, 0.266f, 0.737f, 1f);
		
		board.addPiece( pieceOne );
		board.addPiece( pieceTwo );
		board.addPiece( pieceThree );
		board.addPiece( pieceFour );
		board.addPiece( pieceFive );
		board.addPiece( pieceSix );
		
		engine.addEntity( pieceOne );
		engine.addEntity( pieceTwo );
		engine.addEntity( pieceThree );
		engine.addEntity( pieceFour );
		engine.addEntity( pieceFive );
		engine.addEntity( pieceSix );
	}
	
	/**
	 * Helper method to simply create and setup a piece before adding or removing components.
	 * 
	 * @return entity representing a game piece.
	 */
	private Entity createPiece()
	{
		Entity			piece	= new Entity();
		RenderComponent	rc		= new RenderComponent();
		LocationComponent lc 	= new LocationComponent();
		RoboComponent	rbc		= new RoboComponent();
		
		// Every piece starts as not the main character, inactive, at (0, 0); nothing in this class
		// changes these values.
		rbc.mainCharacter = false;
		
		lc.active = false;
		lc.position = new Coordinate( 0, 0 );
		lc.board = board;
		
		piece.add( rc );
		piece.add( lc );
		piece.add( rbc );
		
		return piece;
	}
	
	/**
	 * This will create the tiles that make up the board and add them to the model for tracking and to the engine
	 * for drawing. 
	 */
	private void createTiles()
	{
		// Tiles are added row by row, y outer and x inner, so a tile's add index is y *
		// BOARD_WIDTH + x; with a width of 5, tile (2, 2) is index 12.
		for( int y = 0; y < Constants.BOARD_HEIGHT; y++ )
		{
			for( int x = 0; x < Constants.BOARD_WIDTH; x++ )
			{
				boolean win;
				
				// Only the tile at (2, 2) is a win tile.
				if( (x == 2 && y == 2)  ){ win = true; } else { win = false; }

				Entity 				piece	= new Entity();
				RenderComponent 	rc 		= new RenderComponent();
				LocationComponent	lc		= new LocationComponent();
				TileComponent		tc		= new TileComponent();

                rc.sprite = (win)? Art.tileWinSprite : Art.tileSprite;
                lc.active = false;
				// Pixel position from grid index: x = 2 gives 2 * TILE_LENGTH + X_OFFSET. X_OFFSET
				// is set by GameStageController's constructor, which must run before this.
				lc.position = new Coordinate( Constants.TILE_LENGTH * x + Constants.X_OFFSET, Constants.TILE_LENGTH * y + Constants.Y_OFFSET );
				lc.board = board;
				tc.validMove = false;
                tc.win = win;
				
				piece.add( rc );
				piece.add( lc );
				piece.add( tc );
				
				board.addTile( piece );
				engine.addEntity( piece );
			}
		}
	}
	
	/**
	 * This will setup the game for play.
	 */
	public void init()
	{
		createTiles();
		createPieces();

		// Levels are 1-based; changeLevel loads index level - 1.
		changeLevel( gamePreferences.lastLevelPlayed(), true );
	}
	
	/**
	 * When a piece is seleceted, the game controller will query the MoveGenerator for all
	 * valid moves for the selected piece and then will store those moves in currentMoves.
	 * For further moves to be made, the user must then select a tile that is represented
	 * in the currentMoves list.
	 * 
	 * @param piece :: The piece the user has just selected.
	 */
	public void selectPiece( Entity piece )
	{
		// The piece is remembered even while tweens run; moves are generated only when nothing is
		// animating.
		currentSelectedPiece = piece;
				        	
        	if( tweenManager.getRunningTweensCount() == 0 && piece != null )
        	{	    		
	        	currentMoves = MoveGenerator.generateMoves( piece, board );
        	}
	}
	
	/**
	 * When a tile is selected, the game controller will make a decision what to do with it.
	 * After the user has selected a piece, the valid moves the piece can make will be calculated.
	 * We call these "valid moves" because these will be the only places this piece can legally
	 * move to, taking into account obstructions. We need only check to see if the tile that was just
	 * selected falls within the range of a valid move for the currently selected piece. If it is
	 * determined that the selected tile is one of the currently selected piece's valid moves,
	 * the move is then executed.
	 * 
	 * @param tile :: The tile the user has just selected.
	 */
	public void selectTile( Entity tile )
	{
		Coordinate 	selectedPosition 	= tile.getComponent( LocationComponent.class ).position;
		
		if( selectedPosition != null && currentMoves.size > 0 && currentSelectedPiece != null )
		{
			Coordinate startPosition = currentSelectedPiece.getComponent( LocationComponent.class ).position;
			// Copies both coordinates so the stored move keeps its start and end for undo.
			Move tempMove = new Move(  new Coordinate( startPosition ), new Coordinate( selectedPosition ), currentSelectedPiece, tile );
			
			// contains(..., false) compares with equals(), so this new Move matches only through
			// Move.equals. Moves are refused while anything is animating or a piece is moving.
			if( currentMoves.contains( tempMove, false )  && tweenManager.getRunningTweensCount() == 0 && !Constants.pieceMoving )
			{
				// Pushed before execution so undo() pops the most recent move first.
				moveHistory.add( tempMove );
				moves++;
                
                HudStageController.INSTANCE.updateMoves();
				// Execute the move; the valid moves are refreshed in update() once the animation is finished
				board.executeMove( tempMove );

				// This selectPiece usually finds tweens running and generates no moves; setting
				// update makes update() redo it after the animation.
				Entity temp = currentSelectedPiece;
				clearMoves();
				
				selectPiece( temp );
                update = true;
			}
		}
	}
	
	/**
	 * Each time the user executes a move, that move is stored in a stack. When undo is called,
	 * the move is popped off the top of the stack and is used to undo the last move. 
	 */
	public void undo()
	{
		// moves never goes below zero here, because it only drops when history is non-empty, and
		// both are reset together in changeLevel.
		if( !moveHistory.isEmpty() && tweenManager.getRunningTweensCount() == 0 && !Constants.pieceMoving )
		{
			board.undoMove( moveHistory.pop() );
			moves--;

            HudStageController.INSTANCE.updateMoves();
			
			// Drops the selection so the old move list can't be used after the board changes.
			clearMoves();
		}
	}
	
	/**
	 * The number of moves the user has made of the current level.
	 * 
	 * @return number of moves
	 */
	public int getMoves()
	{
		return moves;
	}
	
	/**
	 * Changes the game to the given level.
	 */
	public void changeLevel( final int level, boolean fade )
	{
        if( fade ) EffectsStageController.INSTANCE.fadeScreen();

		// Runs 0.45s later, just before the midpoint of fadeScreen's 1s flash, so the board swap
		// falls inside the fade.
		Timer.schedule( new Timer.Task() {
			
			@Override
			public void run()
			{
				// Stops any running move animation before the board is rebuilt.
				tweenManager.killAll();
				
				// 1-based level to 0-based index: level 1 loads index 0.
				board.setupLevel( levelManager.getLevel( level - 1 ) );
				moves = 0;
		
				moveHistory.clear();
				
				clearMoves();
		
                HudStageController.INSTANCE.updateMoves();
		
				gamePreferences.setLastLevelPlayed( level );
				
				LevelSelectStageController.INSTANCE.updateButtons();
				MoveGenerator.clearValidTiles( board );
			}
		}, 0.45f );
		
		// Set immediately, not in the delayed task, so getLevel() returns the new level during the
		// fade.
		this.level = level;
        
        Constants.danceAnimation = false;
        // Counts every changeLevel call, including init and resets; with SHOW_AD_AFTER_LEVEL of 3,
        // the 3rd, 6th, ... calls show an ad when ads are enabled.
        Constants.AD_COUNTER++;
        
        if( Constants.AD_COUNTER % Constants.SHOW_AD_AFTER_LEVEL == 0 && gamePreferences.isDisplayAd() )
        {
            actionResolver.showOrLoadInterstital();
        }
	}
	
	public void levelComplete()
	{
        Constants.danceAnimation = true;
        SoundSystem.playRedTileSound();
		stateManager.changeState( StateManager.State.COMPLETE );
	}
	
	public void nextLevel()
	{
		// 50 is the last level; finishing it returns to level 1 after 1.5s in LOADING, without a
		// fade. Levels above 50 do nothing.
		if( level == 50 )
		{
			LevelSelectStageController.INSTANCE.updateButtons();
			MoveGenerator.clearValidTiles( board );
			
			stateManager.changeState(  StateManager.State.LOADING );
			Timer.schedule( new Timer.Task() {
				
				@Override
				public void run()
				{
					changeLevel( 1, false );
				}
			}, 1.5f );
		}
		else if( level < 50 )
		{
			stateManager.changeState( StateManager.State.RUNNING );
			// Incremented before changeLevel, which sets the same value again.
			level += 1;
			changeLevel( level, true );
			
			// bestLevel rises by one only when the new level passes it.
			if( level > gamePreferences.bestLevel() )
			{
				gamePreferences.incBestLevel();
				maxLevel = gamePreferences.bestLevel();
			}
						
			LevelSelectStageController.INSTANCE.updateButtons();
			MoveGenerator.clearValidTiles( board );
		}
	}
	
	/**
	 * Resets the current level.
	 */
	public void reset()
	{
		stateManager.setCurrentState(  StateManager.State.RUNNING );
		changeLevel( level, true );
	}

	/**
	 * The level that the user is currently on.
	 * 
	 * @return the current level
	 */
	public int getLevel()
	{
		return level;
	}
	
	/**
	 * Retrieves the model object board so that other classes can perform queries on it.
	 * 
	 * @return board
	 */
	public Board getBoard()
	{
		return board;
	}
	
	public int getMaxLevel()
	{
		// Read from preferences on every call.
		return gamePreferences.bestLevel();
	}
	
	/**
	 * This will clear all elements stored in currentMoves and set the currentSelectedPiece to null.
	 */
	private void clearMoves()
	{
		currentSelectedPiece = null;
		currentMoves.clear();
	}
}
