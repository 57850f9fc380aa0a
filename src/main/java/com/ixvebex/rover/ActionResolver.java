/*
 * Callback handed to the game and its controllers to show or load interstitials.
 */
package com.ixvebex.rover;

public interface ActionResolver {
	
	public void showOrLoadInterstital();

}
