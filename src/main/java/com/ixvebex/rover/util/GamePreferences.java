/*
 * Stores counts, level progress, mute flags, saved dimensions and an ads flag in the libGDX
 * preferences store named "rover". The store is fetched lazily on first use and reused afterwards.
 * loadPreferences writes a default for each missing key, and each setter flushes so values persist
 * immediately. resetBestLevel relies on the flush inside setLastLevelPlayed to persist both of its
 * writes.
 */
package com.ixvebex.rover.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePreferences {
    private static final String PREF_GAMES_PLAYED = "gamesPlayed";
    private static final String PREF_BEST_LEVEL = "bestLevel";
    private static final String PREF_LAST_LEVEL_PLAYED = "lastLevelPlayed";
    private static final String PREF_MUTE_MUSIC = "mute_music";
    private static final String PREF_MUTE_SFX = "mute_sfx";
    private static final String PREF_VIRTUAL_WIDTH = "width";
    private static final String PREF_VIRTUAL_HEIGHT = "height";
    private static final String PREF_DISPLAY_ADS = "ads";

    private Preferences preferences;

    /**
     * Defaults are gamesPlayed 0, bestLevel 1, lastLevelPlayed 1, music and effects unmuted, and
     * ads on. Width and height get no default, so getWidth and getHeight return the library's 0
     * until setWidthHeight runs.
     */
    public void loadPreferences() {
        if (!getPreferences().contains(PREF_GAMES_PLAYED)) {
            getPreferences().putInteger(PREF_GAMES_PLAYED, 0);
            getPreferences().flush();
        }

        if (!getPreferences().contains(PREF_BEST_LEVEL)) {
            getPreferences().putInteger(PREF_BEST_LEVEL, 1);
            getPreferences().flush();
        }

        if (!getPreferences().contains(PREF_MUTE_MUSIC)) {
            setMuteMusic(false);
        }

        if (!getPreferences().contains(PREF_MUTE_SFX)) {
            setMuteSFX(false);
        }

        if (!getPreferences().contains(PREF_LAST_LEVEL_PLAYED)) {
            getPreferences().putInteger(PREF_LAST_LEVEL_PLAYED, 1);
            getPreferences().flush();
        }

        if (!getPreferences().contains(PREF_DISPLAY_ADS)) {
            getPreferences().putBoolean(PREF_DISPLAY_ADS, true);
            getPreferences().flush();
        }

    }

    private Preferences getPreferences() {
        if (preferences == null) {
            // Requires Gdx.app to exist, so no getter or setter may run before the libGDX
            // application has started.
            preferences = Gdx.app.getPreferences("rover");
        }
        return preferences;
    }

    public void incGamesPlayed() {
        int num_played = getPreferences().getInteger(PREF_GAMES_PLAYED);
        // A negative stored count resets to 0 instead of incrementing; for example, -3 becomes 0
        // and 4 becomes 5.
        if (num_played >= 0) num_played += 1;
        else num_played = 0;
        getPreferences().putInteger(PREF_GAMES_PLAYED, num_played);
        getPreferences().flush();
    }

    public int gamesPlayed() {
        return getPreferences().getInteger(PREF_GAMES_PLAYED);
    }

    public int lastLevelPlayed() {
        return getPreferences().getInteger(PREF_LAST_LEVEL_PLAYED);
    }

    public void setLastLevelPlayed(int last_level_played) {
        getPreferences().putInteger(PREF_LAST_LEVEL_PLAYED, last_level_played);
        getPreferences().flush();
    }

    public int bestLevel() {
        return getPreferences().getInteger(PREF_BEST_LEVEL);
    }

    public void resetBestLevel() {
        getPreferences().putInteger(PREF_BEST_LEVEL, 1);
        setLastLevelPlayed(1);
    }

    public void incBestLevel() {
        int best_level = getPreferences().getInteger(PREF_BEST_LEVEL);
        // Same rule as the games counter: a negative stored level becomes 0, and 7 becomes 8.
        if (best_level >= 0) best_level += 1;
        else best_level = 0;
        getPreferences().putInteger(PREF_BEST_LEVEL, best_level);
        getPreferences().flush();
    }

    public boolean isMuteMusic() {
        return getPreferences().getBoolean(PREF_MUTE_MUSIC);
    }

    public void setMuteMusic(boolean mute) {
        getPreferences().putBoolean(PREF_MUTE_MUSIC, mute);
        getPreferences().flush();
    }

    public boolean isMuteSFX() {
        return getPreferences().getBoolean(PREF_MUTE_SFX);
    }

    public void setMuteSFX(boolean mute) {
        getPreferences().putBoolean(PREF_MUTE_SFX, mute);
        getPreferences().flush();
    }

    public void setWidthHeight(float width, float height) {
        getPreferences().putFloat(PREF_VIRTUAL_WIDTH, width);
        getPreferences().putFloat(PREF_VIRTUAL_HEIGHT, height);
        getPreferences().flush();
    }

    public float getWidth() {
        return getPreferences().getFloat(PREF_VIRTUAL_WIDTH);
    }

    public float getHeight() {
        return getPreferences().getFloat(PREF_VIRTUAL_HEIGHT);
    }

    public boolean isDisplayAd() {
        return getPreferences().getBoolean(PREF_DISPLAY_ADS);
    }

    public void setDisplayAd(boolean display) {
        getPreferences().putBoolean(PREF_DISPLAY_ADS, display);
        getPreferences().flush();
    }

}
