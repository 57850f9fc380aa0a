package com.ixvebex.rover.controller.stageControllers;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.ui.FadeImage;
import com.ixvebex.rover.ui.actors.NemoActor;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager;

/**
 * This will be the stage that is used for all wrapping up anything related to game side effects.
 * Such as screen flashes and Nemo.
 */
public class EffectsStageController 
{
	public static EffectsStageController INSTANCE;
	
	private Stage stage;
	private GameController game;
	private GamePreferences gamePreferences;
	private StateManager stateManager;

	private NemoActor nemo;
	private FadeImage fade;
	
	/**
	 * The actual creation of the class instance and execution of the
	 * actual constructor. This method is used so that the INSTANCE static field
	 * is set. When using the EffectsStageController inside other classes, you can then reference
	 * its public methods as "EffectsStageController.INSTANCE.method()".
	 */
	public static EffectsStageController init( Stage stage, GameController game, GamePreferences preferences, StateManager stateManager )
	{
		EffectsStageController effectsStageController = new EffectsStageController( stage, preferences, stateManager, game );
		// Must be set before changeLevel(..., true) runs, since that calls INSTANCE.fadeScreen().
		INSTANCE = effectsStageController;
		
		return( effectsStageController );
	}
	
	private EffectsStageController( Stage stage, GamePreferences preferences,  final StateManager stateManager, GameController game )
	{
		this.stage = stage;
		this.stateManager = stateManager;
		
		// Add Nemo
		addNemo();
	
		// Add fade screen
		fade = new FadeImage( stage.getWidth(), stage.getHeight() );
		// Added after Nemo, so the fade draws over it.
		stage.addActor( fade );
	}
	
	/**
	 * This will set up Nemo and add it into the stage.
	 */
	private void addNemo()
	{
		// Create actor
        nemo = new NemoActor( stateManager );
        nemo.addListener( new InputListener() {

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
            {
            	StateManager.State state = stateManager.getCurrentState();
            	
            	// A touch is accepted in RUNNING, or in HINT only while no piece moves; returning
            	// false means touchUp is not delivered.
            	if(  state  == StateManager.State.RUNNING ||
            			( state  == StateManager.State.HINT && !Constants.pieceMoving ) )
		        {
            		SoundSystem.playButtonDownSound();
            		return true;
		        }
            	
            	return false;
            }

            @Override
            public void touchUp( InputEvent event, float x, float y, int pointer, int button )
            {
            	StateManager.State state = stateManager.getCurrentState();
            	
            	// Toggles between RUNNING and HINT; any other state is ignored.
            	if(  state  == StateManager.State.RUNNING )
            	{
            		SoundSystem.playButtonUpSound();
            		stateManager.changeState( StateManager.State.HINT );
            	}
            	else if( state == StateManager.State.HINT )
            	{
            		SoundSystem.playButtonUpSound();
            		stateManager.changeState( StateManager.State.RUNNING );
            	}
            }
        });
        
        stage.addActor( nemo );
	}
		
	/**
	 * Fades the screen for 1 second then fades back into view.
	 */
	public void fadeScreen()
	{
		float fadeTime = 1f;
		fade.flash( fadeTime );
		// Nemo is hidden during the first half of the flash and shown again at 0.5s.
		nemo.setVisible( false );
		
		Timer.schedule( new Timer.Task() {
			
			@Override
			public void run()
			{
				nemo.setVisible( true );
			}
		}, fadeTime / 2 );
		
	}
}
