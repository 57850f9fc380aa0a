/*
 * Launches the desktop game once on a daemon thread and lets JUnit tests drive it from their own
 * thread. Live game state is read through onGame, which posts a Callable to the libGDX render
 * thread and blocks for its result. waitFor polls such a Callable until it holds. Rover's private
 * fields are reached by reflection through field, and taps go straight to the installed
 * InputProcessor once stage or board points are turned into screen points. start must come first,
 * because the other helpers need Gdx.app and the game thread it creates.
 */
package com.ixvebex.rover;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.desktop.DesktopLauncher;
import com.ixvebex.rover.model.Coordinate;
import com.ixvebex.rover.model.components.LocationComponent;
import com.ixvebex.rover.model.components.TileComponent;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.StateManager;
import com.ixvebex.rover.util.StateManager.State;

/**
 * Starts the real game once per test JVM, as the desktop launcher does, and plays it through the
 * input processor Rover installs. Preferences go to user.home, which the build points at target/.
 */
public final class GameDriver {

    /**
     * Guards start so that every test class may call it while the game launches only once per JVM.
     */
    private static boolean started;
    private static Thread game;
    /** Lines the ad stand-in has printed, one per interstitial the game asked for. */
    public static volatile int adRequests;

    private GameDriver() {
    }

    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        // Removing saved preferences makes every run start as a first-time player.
        deleteTree(new File(System.getProperty("user.home"), ".prefs"));
        // System.out becomes an auto-flushing stream that counts println(String) lines mentioning
        // interstitial. Other print overloads pass through uncounted.
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                if (line.contains("interstitial")) adRequests++;
                super.println(line);
            }
        });
        // Daemon, because DesktopLauncher.main blocks in the game loop and must not keep the JVM
        // alive after the tests.
        game = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
        game.setDaemon(true);
        game.start();
        // Checks up to 300 times, 100 ms apart (about 30 seconds), for the application to exist,
        // then waits until a level is loaded.
        for (int i = 0; i < 300 && Gdx.app == null; i++) Thread.sleep(100);
        waitFor(() -> game().getBoard().getLoadedLevel() != null);
    }

    /**
     * Deletes children first, because File.delete does not remove a non-empty directory. listFiles
     * gives null for a plain file or a missing path, which ends the recursion.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    /** Runs on the game's thread and returns its result. */
    public static <T> T onGame(Callable<T> work) throws Exception {
        // Already on the game thread, the work runs inline. Posting it and waiting would block the
        // very thread that has to run it.
        if (Thread.currentThread() == game) return work.call();
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms, each check a round trip to the game thread, and fails the test after
        // 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!onGame(condition)) {
            assertTrue("timed out waiting for the game", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            while (true) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(owner instanceof Class ? null : owner);
                } catch (NoSuchFieldException e) {
                    // Walks up the superclasses so inherited private fields are found. Past Object
                    // the lookup fails as an AssertionError.
                    c = c.getSuperclass();
                    if (c == null) throw e;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Rover rover() {
        return (Rover) Gdx.app.getApplicationListener();
    }

    public static GameController game() {
        return field(rover(), "gameController");
    }

    public static StateManager states() {
        return field(rover(), "stateManager");
    }

    public static GamePreferences preferences() {
        return field(rover(), "preferences");
    }

    public static State state() throws Exception {
        return onGame(() -> states().getCurrentState());
    }

    public static void awaitState(State expected) throws Exception {
        waitFor(() -> states().getCurrentState() == expected);
    }

    static void touch(float screenX, float screenY) {
        InputProcessor input = Gdx.input.getInputProcessor();
        // Sends pointer 0 down and then up at one screen point, with y counted from the top. The
        // casts drop fractions.
        input.touchDown((int) screenX, (int) screenY, 0, 0);
        input.touchUp((int) screenX, (int) screenY, 0, 0);
    }

    /** Taps the middle of an actor where it stands on the screen. */
    public static void tap(Actor actor) throws Exception {
        onGame(() -> {
            // Takes the actor's centre in stage coordinates, then converts it through the stage's
            // viewport to screen coordinates.
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            actor.getStage().stageToScreenCoordinates(at);
            touch(at.x, at.y);
            return null;
        });
    }

    /** Taps the middle of a board tile, numbered row by row from 0 at the bottom left. */
    public static void tapTile(int index) throws Exception {
        onGame(() -> {
            // Five tiles a row: index % 5 is the column and index / 5 the row. So index 7 lands at
            // X_OFFSET + TILE_LENGTH * 2 + 60, Y_OFFSET + TILE_LENGTH + 60.
            Vector2 at = new Vector2(Constants.X_OFFSET + Constants.TILE_LENGTH * (index % 5) + 60,
                    Constants.Y_OFFSET + Constants.TILE_LENGTH * (index / 5) + 60);
            ((Stage) field(rover(), "gameStage")).stageToScreenCoordinates(at);
            touch(at.x, at.y);
            return null;
        });
    }

    public static int tileOf(Coordinate c) {
        // Inverse of tapTile's layout: any pixel inside a tile maps to its index. For example,
        // (X_OFFSET + 3 * TILE_LENGTH, Y_OFFSET + 4 * TILE_LENGTH) gives 3 + 20 = 23.
        return (c.getX() - Constants.X_OFFSET) / Constants.TILE_LENGTH
                + 5 * ((c.getY() - Constants.Y_OFFSET) / Constants.TILE_LENGTH);
    }

    public static int robotTile(int robot) throws Exception {
        return onGame(() -> tileOf(game().getBoard().getPieces().get(robot)
                .getComponent(LocationComponent.class).position));
    }

    public static boolean lit(int tile) throws Exception {
        return onGame(() -> game().getBoard().getTiles().get(tile).getComponent(TileComponent.class).validMove);
    }

    /** Waits until no robot slides and no tween runs. */
    public static void settle() throws Exception {
        TweenManager tweens = field(Rover.class, "tweenManager");
        waitFor(() -> !Constants.pieceMoving && tweens.getRunningTweensCount() == 0);
    }

    /** Loads a level from the running game, as the level list does, and waits for it. */
    public static void toLevel(int level) throws Exception {
        onGame(() -> {
            states().setCurrentState(State.RUNNING);
            game().changeLevel(level, false);
            return null;
        });
        // Matching the level number alone would pass at once when the same level is already
        // loaded, so the move count must also be back at zero.
        waitFor(() -> game().getBoard().getLoadedLevel().getLevelNumber() == level && game().getMoves() == 0);
        settle();
    }

    /** Taps a robot, then the lit tile that lies in the given direction (U, D, L or R). */
    public static void move(int robot, char direction) throws Exception {
        settle();
        int from = robotTile(robot);
        tapTile(from);
        int target = onGame(() -> {
            for (Entity tile : game().getBoard().getTiles()) {
                int t = tileOf(tile.getComponent(LocationComponent.class).position);
                // Rows grow upward from the bottom. So U means the same column and a higher index,
                // and D a lower one. L and R keep the row, and any other letter counts as R.
                boolean way = direction == 'U' ? t % 5 == from % 5 && t > from
                        : direction == 'D' ? t % 5 == from % 5 && t < from
                        : direction == 'L' ? t / 5 == from / 5 && t < from
                        : t / 5 == from / 5 && t > from;
                if (way && tile.getComponent(TileComponent.class).validMove) return t;
            }
            return -1;
        });
        assertTrue("no lit tile " + direction + " of robot " + robot, target >= 0);
        tapTile(target);
        settle();
    }
}
