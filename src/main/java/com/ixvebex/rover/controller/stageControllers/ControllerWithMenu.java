package com.ixvebex.rover.controller.stageControllers;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Circ;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.ixvebex.rover.ActionResolver;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.ui.Art;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager;

public class ControllerWithMenu 
{
	/**
	 * Set only by init(); calling the public constructor directly leaves it unchanged.
	 */
	public static ControllerWithMenu INSTANCE;
	
	Stage				stage;
	GameController		game;
	GamePreferences		gamePreferences;
	StateManager		stateManager;
	TweenManager		tweenManager;
	
	Table 				menuTable;
	ScrollPane 			scrollPane;
	ScrollPane.ScrollPaneStyle scrollPaneStyle;
	
	/**
	 * This table serves as the title for the menu.
	 */
	Table menuTitleTable;
	
	/**
	 * The title actor that is inside the menuTitleTable. 
	 */
	Button tableTitleButton;
	
	/**
	 * A group object used to hold both the tables on top of each other.
	 */
	Group group;
	
	Button closeButton;
	ActionResolver actionResolver;

	/**
	 * Creates an instance of this class.
	 */
	public static ControllerWithMenu init( Stage stage, GameController game, GamePreferences preferences, StateManager stateManager, TweenManager tweenManager, ActionResolver actionResolver )
	{
		// The constructor takes game after stateManager, unlike init's parameter order.
		ControllerWithMenu controllerWithMenu = new ControllerWithMenu( stage, preferences, stateManager, game, tweenManager, actionResolver );
		INSTANCE = controllerWithMenu;
		
		return( controllerWithMenu );
	}
	
	public ControllerWithMenu( Stage stage, GamePreferences preferences, StateManager stateManager, GameController game, TweenManager tweenManager, ActionResolver actionResolver )
	{
		this.stage = stage;
		gamePreferences = preferences;
		this.stateManager = stateManager;
		this.game = game;
		this.tweenManager = tweenManager;
		this.actionResolver = actionResolver;
		
		group = new Group();
		// Added at construction, so actors added to the stage later, like the close button, draw
		// above the group and are not moved by its tween.
		stage.addActor(group);
	}
	
	/**
	 * Sets up a scroll pane table.
	 */
	public void initTable(  float width,  float height,  String title )
	{
		Table containerTable = new Table();
		// 40 taller than the scroll pane, to hold padTop(20) and padBottom(20).
		containerTable.setSize(width, height + 40);
		containerTable.setBackground(Art.ui_background);
		
		menuTable = new Table();
		menuTable.setSize( width, height);
		
		// Setup scroll pane style
		scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
	
		// Create scroll pane
		scrollPane = new ScrollPane(menuTable, scrollPaneStyle);
		scrollPane.setSize(menuTable.getWidth(), menuTable.getHeight());
		
		// Position the menu on screen center
		containerTable.setPosition(stage.getWidth() / 2 - scrollPane.getWidth() / 2, stage.getHeight() / 2 - scrollPane.getHeight() / 2);
		containerTable.add(scrollPane);
		containerTable.padTop(20).padBottom(20);
		
		group.addActor(containerTable);
		
		TextButton.TextButtonStyle tb = new TextButton.TextButtonStyle(Art.level_off_up_button, Art.level_off_up_button, Art.level_off_up_button, Art.ui_font);
		tableTitleButton = new TextButton( title, tb );
		
		menuTitleTable = new Table();
		// 374x100, centered horizontally and straddling the container's top edge, so 50 of it
		// hangs inside.
		menuTitleTable.setSize( 374, 100);
		menuTitleTable.setPosition(containerTable.getX() + containerTable.getWidth() / 2 - menuTitleTable.getWidth() / 2,
				containerTable.getY() + containerTable.getHeight() - menuTitleTable.getHeight() / 2);
		
		menuTitleTable.add( tableTitleButton ).expand().fill();
		
		// Keeps the first rows clear of the 50 the title hangs into the table.
		menuTable.padTop(50);
		
		group.addActor(menuTitleTable);
	}
	
	/**
	 * Creates the close button on the stage.
	 */
	public void createCloseButton( final StateManager.State returnState, final ControllerWithMenu contMenu)
	{
		// Create button style
		Button.ButtonStyle  cbs = new Button.ButtonStyle(new SpriteDrawable(Art.cancel_sprite), new SpriteDrawable(Art.cancel_down_sprite), null);
			
		// Create button										
		closeButton = new Button(cbs);
		// Right edge at X_OFFSET + 610, 20 below the stage top; X_OFFSET must already be set.
		closeButton.setPosition(Constants.X_OFFSET  - 10 + Constants.VIRTUAL_BOARD_SIZE - closeButton.getWidth(), stage.getHeight() - 20 - closeButton.getHeight());
        closeButton.addListener(new ClickListener()
        {
			@Override public boolean touchDown( InputEvent event, float x, float y, int pointer, int button) 
			{
				SoundSystem.playButtonDownSound();
				
				// Returning true is what makes this listener receive touchUp.
				return( true );
			}
			
            @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
            {
				// A release outside Constants.poly (local button coordinates), or while the button is
				// disabled, does nothing.
				if( Constants.poly.contains(x, y) && !closeButton.isDisabled() )
                {
					SoundSystem.playButtonUpSound();
					stateManager.changeState( returnState );
				}
            }
        });
        
        // Starts disabled. tweenMenu enables it when the menu slides down and disables it when the
        // menu slides up.
        closeButton.setDisabled( true );
        stage.addActor( closeButton );
	}
	
	/**
	 * Tween the menu onto or off the screen depending on if tweenDown is true or false.
	 * 
	 * @return the tween duration
	 */
	public float tweenMenu( boolean tweenDown )
	{
		float distance = Gdx.graphics.getHeight();
		float time = 0.5f;
		
		if( tweenDown )
		{
			// This method will enable the menu / game play stage buttons depending on where the page is tweening to / from.
			toggleButtons( true );
			// The menu starts one screen height up and slides to y = 0.
			group.setY( distance );
			SoundSystem.playMenuSlideSound();
			Tween.to( group, 1, time )
			.target( 0 )
			.ease( Circ.OUT )
			.start( tweenManager );
		}
		else
		{
			// This method will enable the menu / game play stage buttons depending on where the page is tweening to / from.
			toggleButtons( false );
			Tween.to( group, 1, time )
			.target( distance )
			.ease( Circ.OUT )
			.start( tweenManager );
		}
		
		// Callers can use this duration to wait for the slide to finish.
		return( time );
	}
	
	/**
	 * This method will enable the menu / game play stage buttons depending on where the page is tweening to / from.
	 */
	public void toggleButtons( boolean enable )
	{
		closeButton.setDisabled( !enable );
	}
}
