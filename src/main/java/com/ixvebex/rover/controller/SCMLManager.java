package com.ixvebex.rover.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.ixvebex.rover.util.bones.SCMLDrawer;
import com.ixvebex.rover.util.bones.SCMLLoader;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.SCMLReader;

/**
 * A Singleton class that reads in and exposes the data from the .scml sprite file
 * plus setups up an SCMLDrawer to render it.
 */
public class SCMLManager 
{
	/**
	 * Null until init(); each init() call builds a new manager and replaces this.
	 */
	public static SCMLManager INSTANCE = null;
	
	private FileHandle 	fileHandle;
	private SCMLReader	reader;
	private SCMLLoader	loader;
	private Data		data;
	private SCMLDrawer	drawer;
	
	private SpriteBatch	batch;
	private ShapeRenderer renderer;
	
	public static SCMLManager init()
	{
		SCMLManager temp = new SCMLManager();
		INSTANCE = temp;
		
		return( temp );
	}
	
	private SCMLManager()
	{
		setupManager();
	}
	
	private void setupManager()
	{
		fileHandle =  Gdx.files.internal("sprites/character_anims.scml");
		reader = new SCMLReader(fileHandle.read());

		// This local is passed only to the loader; the field is filled lazily by getData().
		Data data = reader.getData();
		loader = new SCMLLoader(data);
		loader.load(fileHandle.file());
		
		// The drawer shares this batch and renderer; getBatch() returns the same batch.
		batch = new SpriteBatch();
		renderer = new ShapeRenderer();
		drawer = new SCMLDrawer(loader, batch, renderer);
	}
	
	/**
	 * Returns the Data class which provides information to setup an bone animation.
	 * 
	 * @return Data: holds information about the animation.
	 */
	public Data getData()
	{
		if( data == null )
		{
			data = reader.getData();
		}
		
		return( data );
	}
	
	/**
	 * Gets the SCMLDrawer instance set up by this class
	 * 
	 * @return SCMLDrawer instance set up by this class
	 */
	public SCMLDrawer getDrawer()
	{
		return( drawer );
	}
	
	/**
	 * Grabs the SpriteBatch used by the SCMLDrawer.
	 * 
	 * @return The SpriteBatch
	 */
	public SpriteBatch getBatch()
	{
		return( batch );	}
}
