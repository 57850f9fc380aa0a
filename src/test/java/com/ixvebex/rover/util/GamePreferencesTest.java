/*
 * Checks that GamePreferences counters recover from a negative stored value. An increment on a
 * negative count sets it to zero, and an increment on a non-negative count adds one. The checks
 * run on the game through onGame and write straight into the "rover" preferences store that the
 * assertions then read through GamePreferences.
 */
package com.ixvebex.rover.util;

import static com.ixvebex.rover.GameDriver.*;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.BeforeClass;
import org.junit.Test;

public class GamePreferencesTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    @Test
    public void aNegativeCounterResetsToZeroAndOtherwiseCountsUp() throws Exception {
        onGame(() -> {
            Preferences store = Gdx.app.getPreferences("rover");
            // The stored value is saved here so the finally block can put it back after the test
            // overwrites it.
            int best = store.getInteger("bestLevel");
            GamePreferences preferences = new GamePreferences();
            try {
                store.putInteger("bestLevel", -3);
                // Worked case: a stored -3 becomes 0 after the first increment, not -2; the next
                // increment makes it 1.
                preferences.incBestLevel();
                assertEquals(0, preferences.bestLevel());
                preferences.incBestLevel();
                assertEquals(1, preferences.bestLevel());

                store.putInteger("gamesPlayed", -1);
                preferences.incGamesPlayed();
                assertEquals(0, preferences.gamesPlayed());
                preferences.incGamesPlayed();
                assertEquals(1, preferences.gamesPlayed());
            } finally {
                store.putInteger("bestLevel", best);
                store.flush();
            }
            return null;
        });
    }
}
