/*
 * Static audio helper with one looping music track, loaded when the class is first used, plus
 * one-shot effects from Art. Music and each effect are gated by the mute flags in GamePreferences.
 * init must be called before any play or checkMute call, since those read the stored preferences.
 * playRobotSound chooses a clip collection by the robot's Spriter entity name.
 */
package com.ixvebex.rover.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.ixvebex.rover.ui.Art;
import com.brashmonkey.spriter.Player;

public class SoundSystem {
    private static Music currentSong;
    private static GamePreferences preferences;
    private static long timeStarted;

    static {
        // Loading in the static initializer means the first reference to this class needs
        // Gdx.audio and Gdx.files to be ready.
        currentSong = Gdx.audio.newMusic(Gdx.files.internal("music/happyloop.ogg"));
    }

    public static void init(GamePreferences gamePreferences) {
        preferences = gamePreferences;
    }

    public static void playGameSong() {
        currentSong.setLooping(true);
        if (!preferences.isMuteMusic()) {
            if (!currentSong.isPlaying())
                currentSong.play();
        }

        timeStarted = System.currentTimeMillis();

        // checkMute reconciles the track with the current flag, pausing it when music is muted and
        // calling play otherwise.
        checkMute();
    }

    public static void checkMute() {
        // Calling this after the music mute setting changes makes playback follow the new flag.
        if (preferences.isMuteMusic()) currentSong.pause();
        else {
            currentSong.play();
        }
    }

    public static void playButtonDownSound() {
        // Every effect method returns before touching Art when effects are muted, so a muted game
        // never reaches those sounds.
        if (preferences.isMuteSFX()) return;
        Art.button_down_sfx.play();
    }

    public static void playButtonUpSound() {
        if (preferences.isMuteSFX()) return;
        Art.button_up_sfx.play();
    }

    public static void playLevelStartSound() {
        if (preferences.isMuteSFX()) return;
        Art.level_start_sfx.play();
    }

    public static void playResetSound() {
        if (preferences.isMuteSFX()) return;
        Art.reset_sfx.play();
    }

    public static void playSelectSound() {
        if (preferences.isMuteSFX()) return;
        Art.select_sfx.play();
    }

    public static void playLevelTransitionSound() {
        if (preferences.isMuteSFX()) return;
        Art.level_transition_sfx.play();
    }

    public static void playRedTileSound() {
        if (preferences.isMuteSFX()) return;
        Art.red_tile_sfx.play();
    }

    public static void playMenuSlideSound() {
        if (preferences.isMuteSFX()) return;
        Art.menu_slide_sfx.play();
    }

    /**
     * Entity names other than the six listed play nothing.
     */
    public static void playRobotSound(Player player) {
        if (preferences.isMuteSFX()) return;
        // Each case plays whatever random() returns from that robot's clip collection.
        switch (player.getEntity().name) {
            case "rover":
                Art.rover_sfx.random().play();
                break;
            case "orange":
                Art.orange_sfx.random().play();
                break;
            case "yellow":
                Art.yellow_sfx.random().play();
                break;
            case "green":
                Art.green_sfx.random().play();
                break;
            case "blue":
                Art.blue_sfx.random().play();
                break;
            case "purple":
                Art.purple_sfx.random().play();
                break;
        }
    }
}
