/*
 * Builds the LWJGL3 configuration and hands it, with a Rover given a StubActionResolver, to
 * Lwjgl3Application.
 */
package com.ixvebex.rover.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.ixvebex.rover.Rover;

/**
 * Starts Rover in a 640x960 desktop window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Rover");
        config.setWindowedMode(640, 960);
        // The Lwjgl3Application constructor runs the game loop itself and returns only when the
        // window closes.
        new Lwjgl3Application(new Rover(new StubActionResolver()), config);
    }
}
