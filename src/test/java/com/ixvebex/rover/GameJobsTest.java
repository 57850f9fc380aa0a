/*
 * Plays the running game end to end by taps through GameDriver and checks its state, saved
 * preferences, music, ads and stage contents. NAME_ASCENDING runs j01 to j12 in order on the one
 * game, and each test starts where the one before ended. j01 needs the fresh preferences that
 * start leaves behind, and j07 needs the level that j04 unlocked.
 */
package com.ixvebex.rover;

import static com.ixvebex.rover.GameDriver.*;
import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Properties;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.ixvebex.rover.controller.stageControllers.EffectsStageController;
import com.ixvebex.rover.controller.stageControllers.HintDisplayController;
import com.ixvebex.rover.controller.stageControllers.HudStageController;
import com.ixvebex.rover.controller.stageControllers.LevelCompleteStageController;
import com.ixvebex.rover.controller.stageControllers.LevelSelectStageController;
import com.ixvebex.rover.controller.stageControllers.LoadingScreenController;
import com.ixvebex.rover.controller.stageControllers.MenuStageController;
import com.ixvebex.rover.controller.stageControllers.TutorialStageController;
import com.ixvebex.rover.model.Hint;
import com.ixvebex.rover.model.LevelManager;
import com.ixvebex.rover.ui.Art;
import com.ixvebex.rover.ui.HintTableItem;
import com.ixvebex.rover.ui.LevelButton;
import com.ixvebex.rover.util.SoundSystem;
import com.ixvebex.rover.util.StateManager.State;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One test a job, played on the running game by taps. They run in name order on one game, from a
 * first-time player's start on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameJobsTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    /**
     * Reads what was actually written to disk: the desktop preferences file named rover, stored as
     * XML properties. A missing key gives null.
     */
    private static String saved(String key) throws Exception {
        Properties stored = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("user.home") + "/.prefs/rover")) {
            stored.loadFromXML(in);
        }
        return stored.getProperty(key);
    }

    private static String title() throws Exception {
        return onGame(() -> ((Label) field(LoadingScreenController.INSTANCE, "title")).getText().toString());
    }

    /**
     * The settings button pauses at once; settle then waits for the menu's tweens to finish.
     */
    private static void openSettings() throws Exception {
        tap(field(HudStageController.INSTANCE, "settingsButton"));
        assertEquals(State.PAUSED, state());
        settle();
    }

    private static void winLevelOne() throws Exception {
        toLevel(1);
        // In level 1, a single move of robot 0 to the right wins.
        move(0, 'R');
        assertEquals(State.COMPLETE, state());
    }

    @Test
    public void j01_startShowsTheSplashThenTheBoardThenTheTutorialForAFirstTimePlayer() throws Exception {
        assertEquals(State.LOADING, state());
        // The splash title shows ROVER until the last level is finished (see j05).
        assertEquals("ROVER", title());
        Music song = field(SoundSystem.class, "currentSong");
        assertTrue(onGame(() -> song.isLooping() && song.isPlaying()));
        assertEquals(25 + 6, (int) onGame(() -> ((Engine) field(game(), "engine")).getEntities().size()));

        // In a window of half the size, the stage is drawn at half scale and taps follow it.
        Actor start = field(LoadingScreenController.INSTANCE, "start");
        // Halving the window halves the drawn stage. So the start button's stage centre is halved
        // and flipped into the 480-high window's top-down y: a centre at stage (320, 200) is
        // touched at (160, 380).
        onGame(() -> Gdx.graphics.setWindowedMode(320, 480));
        waitFor(() -> Gdx.graphics.getWidth() == 320);
        onGame(() -> {
            Vector2 at = start.localToStageCoordinates(new Vector2(start.getWidth() / 2, start.getHeight() / 2));
            touch(at.x / 2, 480 - at.y / 2);
            return null;
        });
        awaitState(State.RUNNING);
        onGame(() -> Gdx.graphics.setWindowedMode(640, 960));
        waitFor(() -> Gdx.graphics.getWidth() == 640);
        assertEquals(1, game().getLevel());
        // A first-time player is taken on from RUNNING to the tutorial.
        awaitState(State.TUTORIAL);
    }

    @Test
    public void j02_aTappedRobotSlidesToItsLitTileButNotToAnUnlitOne() throws Exception {
        toLevel(4);
        // While the game runs, the effects stage acts once a frame: {frames acted in twice, last frame}.
        long[] framesActedTwice = {0, -1};
        onGame(() -> {
            ((Stage) field(rover(), "effectsStage")).addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    // Counts frames in which act ran twice, seen as the same frame id twice in a
                    // row. Returning false keeps the action on the stage for the rest of the run.
                    if (framesActedTwice[1] == Gdx.graphics.getFrameId()) framesActedTwice[0]++;
                    framesActedTwice[1] = Gdx.graphics.getFrameId();
                    return false;
                }
            });
            return null;
        });
        // Tapping robot 0's tile selects it. In level 4 the robot sits on 24, top right, and can
        // reach 22 but not the neighbouring 23.
        tapTile(24);
        assertTrue(lit(22));
        assertFalse(lit(23));

        // An unlit tile is ignored: there is no slide and no move is counted.
        tapTile(23);
        settle();
        assertEquals(24, robotTile(0));
        assertEquals(0, (int) onGame(() -> game().getMoves()));

        tapTile(22);
        settle();
        assertEquals(22, robotTile(0));
        assertEquals(1, (int) onGame(() -> game().getMoves()));
        // No frame during the slide acted the effects stage twice.
        assertEquals(0, framesActedTwice[0]);
    }

    @Test
    public void j03_undoTakesBackTheLastMoveAndWithoutMovesDoesNothing() throws Exception {
        toLevel(4);
        move(0, 'L');
        Actor undo = field(HudStageController.INSTANCE, "undoButton");
        // Undo puts robot 0 back on 24 and the move count back to 0.
        tap(undo);
        assertEquals(24, robotTile(0));
        assertEquals(0, (int) onGame(() -> game().getMoves()));

        // With no moves left, undo changes neither.
        tap(undo);
        assertEquals(24, robotTile(0));
        assertEquals(0, (int) onGame(() -> game().getMoves()));
    }

    @Test
    public void j04_winningOpensLevelCompleteWhereNextUnlocksAndResetReplays() throws Exception {
        // The second win replays the level below the best one, which unlocks nothing more.
        for (int round = 0; round < 2; round++) {
            winLevelOne();
            // Next loads level 2, and bestLevel reads "2" after both rounds.
            tap(LevelCompleteStageController.INSTANCE.next);
            waitFor(() -> game().getBoard().getLoadedLevel().getLevelNumber() == 2
                    && states().getCurrentState() == State.RUNNING);
            assertEquals("2", saved("bestLevel"));
        }
        Array<LevelButton> buttons = field(LevelSelectStageController.INSTANCE, "buttons");
        // An unlocked level button shows its number; j07 checks that a locked one shows empty
        // text.
        assertEquals("2", onGame(() -> buttons.get(1).getText().toString()));

        // Robot 0 moving up wins level 2. Reset then replays it from the start, with robot 0 back
        // on tile 2.
        move(0, 'U');
        assertEquals(State.COMPLETE, state());
        tap(LevelCompleteStageController.INSTANCE.reset);
        waitFor(() -> states().getCurrentState() == State.RUNNING && game().getMoves() == 0);
        waitFor(() -> robotTile(0) == 2);
        assertEquals(2, (int) onGame(() -> game().getLevel()));
    }

    @Test
    public void j05_finishingLevel50ShowsMissionCompleteAndReturnGoesToTheSplashOnLevel1() throws Exception {
        toLevel(50);
        // Level 50 is index 49 in LevelManager. Each hint's colour ordinal is its robot's piece
        // index, and the first letter of a direction's name matches move's U, D, L and R.
        for (Hint row : new LevelManager().getLevel(49).getHints()) {
            for (Hint.Dir dir : row.getMoves()) move(row.getRobotColor().ordinal(), dir.name().charAt(0));
        }
        assertEquals(State.COMPLETE, state());

        // Next after the last level returns to the splash, titled Mission Complete, with level 1
        // loaded behind it.
        tap(LevelCompleteStageController.INSTANCE.next);
        awaitState(State.LOADING);
        assertEquals("Mission \nComplete!", title());
        waitFor(() -> game().getBoard().getLoadedLevel().getLevelNumber() == 1);

        // Starting from there sets the title back to ROVER and keeps level 1.
        tap(field(LoadingScreenController.INSTANCE, "start"));
        waitFor(() -> "ROVER".equals(title()));
        assertEquals(1, (int) onGame(() -> game().getLevel()));
    }

    /** Taps the rover with its voices swapped for one that counts its plays. */
    private static int roverVoicesPlayedOnTap() throws Exception {
        int[] plays = {0};
        // A dynamic proxy of Sound whose play counts itself and returns the running count as its
        // id. Every other method returns null.
        Sound counting = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, method, args) -> method.getName().equals("play") ? (long) ++plays[0] : null);
        // The swap, the tap and the restore all run in one task on the game thread, so no frame
        // sees the counting voice. The nested tapTile and robotTile calls run inline there.
        return onGame(() -> {
            Array<Sound> voices = new Array<>(Art.rover_sfx);
            Art.rover_sfx.clear();
            Art.rover_sfx.add(counting);
            tapTile(robotTile(0));
            Art.rover_sfx.clear();
            Art.rover_sfx.addAll(voices);
            return plays[0];
        });
    }

    @Test
    public void j06_settingsMuteAndSaveResetRestartsAndCloseReturnsToTheGame() throws Exception {
        toLevel(4);
        move(0, 'L');
        openSettings();
        MenuStageController menu = MenuStageController.INSTANCE;
        Music song = field(SoundSystem.class, "currentSong");

        // Each check toggles a mute, which is already on disk when read back. Muting music stops
        // the current song.
        tap(field(menu, "sfxCheck"));
        tap(field(menu, "musicCheck"));
        assertEquals("true", saved("mute_sfx"));
        assertEquals("true", saved("mute_music"));
        assertFalse(onGame(song::isPlaying));
        tap(field(menu, "closeButton"));
        awaitState(State.RUNNING);
        // With sound effects muted, tapping the rover plays none of its voices.
        assertEquals(0, roverVoicesPlayedOnTap());

        openSettings();
        // Toggling both again unmutes them, and the song plays again.
        tap(field(menu, "sfxCheck"));
        tap(field(menu, "musicCheck"));
        assertFalse(onGame(() -> preferences().isMuteSFX() || preferences().isMuteMusic()));
        assertTrue(onGame(song::isPlaying));

        // Reset restarts level 4, with robot 0 back on 24 and no moves.
        tap(field(menu, "resetB"));
        waitFor(() -> states().getCurrentState() == State.RUNNING && robotTile(0) == 24);
        assertEquals(0, (int) onGame(() -> game().getMoves()));

        openSettings();
        tap(field(menu, "closeButton"));
        awaitState(State.RUNNING);
    }

    @Test
    public void j07_levelsLoadAnUnlockedLevelNotALockedOneAndResetProgressLocksThemAgain() throws Exception {
        toLevel(1);
        LevelSelectStageController select = LevelSelectStageController.INSTANCE;
        Array<LevelButton> buttons = field(select, "buttons");
        int best = onGame(() -> preferences().bestLevel());
        assertTrue("j04 unlocked level 2", best >= 2);

        openSettings();
        tap(field(MenuStageController.INSTANCE, "levelsB"));
        awaitState(State.SELECT);
        settle();
        // Button index best holds level best + 1, which is still locked: after 600 ms the list is
        // still open and level 1 is still loaded.
        tap(buttons.get(best));
        Thread.sleep(600);
        assertEquals(State.SELECT, state());
        assertEquals(1, (int) onGame(() -> game().getLevel()));
        // Index 1 is level 2, which is unlocked and loads.
        tap(buttons.get(1));
        waitFor(() -> states().getCurrentState() == State.RUNNING
                && game().getBoard().getLoadedLevel().getLevelNumber() == 2);

        openSettings();
        tap(field(MenuStageController.INSTANCE, "levelsB"));
        awaitState(State.SELECT);
        settle();
        ScrollPane pane = field(select, "scrollPane");
        onGame(() -> {
            // Scrolls to the end of the list and applies it without the animation, so the reset
            // button is where the tap lands.
            pane.setScrollPercentY(1);
            pane.updateVisualScroll();
            return null;
        });
        // Resetting progress loads level 1, sets the best level back to 1 and blanks the level 2
        // button again.
        tap(field(select, "resetButton"));
        waitFor(() -> states().getCurrentState() == State.RUNNING
                && game().getBoard().getLoadedLevel().getLevelNumber() == 1);
        assertEquals(1, (int) onGame(() -> preferences().bestLevel()));
        assertEquals("", onGame(() -> buttons.get(1).getText().toString()));
    }

    @Test
    public void j08_theTutorialOpensFromSettingsAndClosesBackToThem() throws Exception {
        toLevel(1);
        openSettings();
        tap(field(MenuStageController.INSTANCE, "tutorial"));
        // The close button is disabled while the settings slide away, so the game never runs.
        tap(field(MenuStageController.INSTANCE, "closeButton"));
        // Asserting inside the condition fails the test as soon as any poll sees RUNNING.
        waitFor(() -> {
            assertNotEquals(State.RUNNING, states().getCurrentState());
            return states().getCurrentState() == State.TUTORIAL;
        });
        settle();
        TutorialStageController tutorial = TutorialStageController.INSTANCE;
        // The tutorial group ends at y 0 once its tweens finish.
        assertEquals(0f, onGame(() -> ((Group) field(tutorial, "group")).getY()), 0f);

        tap(field(tutorial, "closeButton"));
        // Closing the tutorial returns to the paused settings.
        awaitState(State.PAUSED);
        settle();
        tap(field(MenuStageController.INSTANCE, "closeButton"));
        awaitState(State.RUNNING);
    }

    @Test
    public void j09_nemoShowsTheLevelsHintsInOrderAndTheHintUndoReturnsToTheGame() throws Exception {
        toLevel(7);
        Actor nemo = field(EffectsStageController.INSTANCE, "nemo");
        tap(nemo);
        assertEquals(State.HINT, state());
        settle();
        HintDisplayController hints = HintDisplayController.INSTANCE;
        Array<HintTableItem> rows = field(hints, "loadedHints");
        assertEquals(3, rows.size);

        // Taps each row's first child in turn and checks which rows keep their robot image
        // visible. After the last tap, rows 0 and 1 both show theirs.
        tap(rows.get(1).getChildren().first());
        assertFalse(onGame(() -> ((Actor) field(rows.get(1), "robotImage")).isVisible()));
        for (int i = 0; i < 3; i++) tap(rows.get(0).getChildren().first());
        tap(rows.get(2).getChildren().first());
        assertFalse(onGame(() -> ((Actor) field(rows.get(2), "robotImage")).isVisible()));
        tap(rows.get(1).getChildren().first());
        assertTrue(onGame(() -> ((Actor) field(rows.get(0), "robotImage")).isVisible()
                && ((Actor) field(rows.get(1), "robotImage")).isVisible()));

        // Tapping nemo again closes the hints and resumes the game.
        tap(nemo);
        awaitState(State.RUNNING);
        move(0, 'L');
        tap(nemo);
        settle();
        // The hint screen's undo takes back the move and returns straight to RUNNING.
        tap(field(hints, "undoButton"));
        assertEquals(State.RUNNING, state());
        assertEquals(24, robotTile(0));
        assertEquals(0, (int) onGame(() -> game().getMoves()));
    }

    /**
     * Counts the interstitial lines printed over three resets made from the settings.
     */
    private static int adsOverThreeResets() throws Exception {
        int before = adRequests;
        for (int i = 0; i < 3; i++) {
            openSettings();
            tap(field(MenuStageController.INSTANCE, "resetB"));
            awaitState(State.RUNNING);
        }
        return adRequests - before;
    }

    @Test
    public void j10_everyThirdLevelChangeAsksForAnAdOnlyWhileAdsAreEnabled() throws Exception {
        toLevel(1);
        // Three resets are three level changes, so exactly one of them asks for an ad.
        assertEquals(1, adsOverThreeResets());
        onGame(() -> {
            preferences().setDisplayAd(false);
            return null;
        });
        try {
            assertEquals(0, adsOverThreeResets());
        } finally {
            onGame(() -> {
                preferences().setDisplayAd(true);
                return null;
            });
        }
    }

    @Test
    public void j11_theNextStartShowsTheLastLevelPlayed() throws Exception {
        toLevel(3);
        // Loading level 3 saves it as the last level played.
        assertEquals("3", saved("lastLevelPlayed"));
        onGame(() -> {
            // Calling create again rebuilds the game as a fresh launch does, on the splash.
            rover().create();
            return null;
        });
        assertEquals(State.LOADING, state());
        tap(field(LoadingScreenController.INSTANCE, "start"));
        awaitState(State.RUNNING);
        // Starting then loads level 3, not level 1.
        assertEquals(3, (int) onGame(() -> game().getBoard().getLoadedLevel().getLevelNumber()));
        Thread.sleep(500);
    }

    @Test
    public void j12_aPlatformPauseShowsTheSettingsAndResumeReloadsTheArt() throws Exception {
        toLevel(1);
        TextureAtlas atlas = Art.gameAtlas;
        onGame(() -> {
            // A platform pause opens the settings, with the menu group ending at y 0.
            rover().pause();
            return null;
        });
        assertEquals(State.PAUSED, state());
        settle();
        assertEquals(0f, onGame(() -> ((Group) field(MenuStageController.INSTANCE, "group")).getY()), 0f);

        onGame(() -> {
            rover().resume();
            return null;
        });
        // Resume loads a new game atlas in place of the old one but leaves the game paused.
        assertNotSame(atlas, Art.gameAtlas);
        assertEquals(State.PAUSED, state());
    }
}
