/*
 * Runs the real game under Robolectric: it builds AndroidLauncher, gives libGDX a Mockito GL20 and
 * a 720x1280 surface change so MyGame is created, then plays frames by advancing the main looper
 * and calling onDrawFrame itself. Input travels as Android MotionEvents sent to the GL view,
 * converted from stage coordinates, so taps and swipes pass through libGDX's own input handling.
 * Lookup helpers walk the current screen's actor tree to find labels by text and images by atlas
 * region. launch() or start() must run first, since every other helper reads graphics, game or the
 * current screen.
 */
package pw.norribex.carsquiz;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.mockito.stubbing.Answer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import pw.norribex.carsquiz.screens.AbstractScreen;
import pw.norribex.carsquiz.screens.MenuScreen;
import pw.norribex.carsquiz.utils.MyMusic;

/**
 * Plays the phone's part for the game: Robolectric creates AndroidLauncher, the test gives
 * libGDX a GL stand-in and a 720x1280 surface, runs frames and taps the GLSurfaceView.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {

    protected ActivityController<AndroidLauncher> controller;
    protected AndroidLauncher activity;
    protected AndroidGraphics graphics;
    protected MyGame game;
    /**
     * Passed to the surface and draw callbacks, which receive the GL10 as an argument.
     */
    private final GL10 gl10 = mock(GL10.class);
    private int nextGlId = 1;

    @Before
    public void setUpMedia() {
        // Each media source reports a 1000 ms duration with no preparation delay, so the game's
        // music can load and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void quit() {
        // game is still null when a test fails before start() finishes.
        if (game != null) {
            // The background music is stopped before the game is disposed.
            MyMusic.backgroundStop();
            game.dispose();
        }
    }

    /** Starts the game as a phone does and plays frames until the menu shows. */
    protected void launch() {
        start();
        framesUntil(MenuScreen.class);
    }

    /** The phone creates the activity and hands libGDX its surface, which creates MyGame. */
    protected void start() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        // The GL20 must be set before onSurfaceChanged, because creating the game loads shaders
        // and textures through it.
        graphics.setGL20(mockGl());
        // A surface the same size as the 720x1280 stage makes one stage unit equal one pixel,
        // though y still runs the other way.
        graphics.onSurfaceChanged(gl10, 720, 1280);
        game = (MyGame) activity.getApplicationListener();
    }

    private GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        // Each created shader, program, texture and buffer gets its own increasing nonzero id.
        Answer<Integer> freshId = invocation -> nextGlId++;
        when(gl.glCreateShader(anyInt())).thenAnswer(freshId);
        when(gl.glCreateProgram()).thenAnswer(freshId);
        when(gl.glGenTexture()).thenAnswer(freshId);
        when(gl.glGenBuffer()).thenAnswer(freshId);
        when(gl.glGetString(anyInt())).thenReturn("OpenGL ES 2.0");
        // Writes 1 into the status buffer (the third argument), so shader compile and program link
        // checks report success.
        Answer<Void> ok = invocation -> {
            ((IntBuffer) invocation.getArgument(2)).put(0, 1);
            return null;
        };
        doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        return gl;
    }

    /** One frame every 17 ms of the device's clock, as at 60 fps. */
    protected void frames(int count) {
        frames(count, 17);
    }

    protected void frames(int count, int millisEach) {
        for (int i = 0; i < count; i++) {
            // Idling the looper advances the device clock and runs due main-thread tasks before
            // the frame is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millisEach));
            graphics.onDrawFrame(gl10);
        }
    }

    protected void framesUntil(Class<? extends AbstractScreen> screen) {
        // Gives up after 600 frames, about 10 s of device clock, and fails with the screen that
        // was actually showing.
        for (int i = 0; i < 600 && !screen.isInstance(game.getScreen()); i++) frames(1);
        assertTrue("expected " + screen.getSimpleName() + " but was " + game.getScreen(), screen.isInstance(game.getScreen()));
    }

    protected AbstractScreen screen() {
        return (AbstractScreen) game.getScreen();
    }

    /** A finger on the GLSurfaceView at stage point (x, y), then its release. */
    protected void tap(float x, float y) {
        // stageToScreenCoordinates turns the stage's upward y into the view's downward y.
        Vector2 point = screen().stageToScreenCoordinates(new Vector2(x, y));
        touch(MotionEvent.ACTION_DOWN, point.x, point.y);
        touch(MotionEvent.ACTION_UP, point.x, point.y);
        // The touch events are only queued; the next onDrawFrame hands them to the stage.
        frames(1);
    }

    protected void tap(Actor actor) {
        // The centre is taken in the actor's own coordinates and then mapped to the stage, so
        // nested actors work too.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(centre.x, centre.y);
    }

    /** A slow drag along the stage's x axis at height y. */
    protected void swipe(float fromX, float toX, float y) {
        Vector2 from = screen().stageToScreenCoordinates(new Vector2(fromX, y));
        Vector2 to = screen().stageToScreenCoordinates(new Vector2(toX, y));
        touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        frames(1);
        // Ten moves with a frame after each let the scroll pane see a gradual drag rather than one
        // jump.
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * step / 10, from.y);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, to.x, to.y);
        // 90 frames, about 1.5 s, leave time for the fling to end and the page snap to finish.
        frames(90);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime and eventTime are both the current device time; the last argument is the meta
        // state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Every actor of the type on the current screen, in drawing order. */
    protected <T extends Actor> List<T> actors(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(screen().getRoot(), type, found);
        return found;
    }

    private <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
        if (type.isInstance(actor)) found.add(type.cast(actor));
        if (actor instanceof Group) {
            // Parents are visited before their children, depth first, which is the stage's drawing
            // order.
            for (Actor child : ((Group) actor).getChildren()) collect(child, type, found);
        }
    }

    /** The texts of all visible labels, buttons' included. */
    protected List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Label label : actors(Label.class)) {
            // Only the label and its direct parent are checked for visibility.
            if (label.isVisible() && label.getParent().isVisible()) texts.add(label.getText().toString());
        }
        return texts;
    }

    /** The label with that text, spaces around it aside. */
    protected Label label(String text) {
        for (Label label : actors(Label.class)) {
            if (label.getText().toString().trim().equals(text)) return label;
        }
        throw new AssertionError("no label " + text + " in " + texts());
    }

    /** The images drawn from the atlas region of that name. */
    protected List<Image> images(String region) {
        List<Image> found = new ArrayList<>();
        for (Image image : actors(Image.class)) {
            // Only images drawn from an atlas region can match; images from file textures are
            // skipped.
            if (image.getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) image.getDrawable()).getRegion() instanceof TextureAtlas.AtlasRegion
                    && region.equals(((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name)) {
                found.add(image);
            }
        }
        return found;
    }

    protected Image image(String region) {
        List<Image> found = images(region);
        if (found.isEmpty()) throw new AssertionError("no image " + region);
        // Returns the first match in drawing order.
        return found.get(0);
    }

    /** What a stand-in in stubs/ wrote to the log under its tag. */
    protected List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // Robolectric's ShadowLog keeps every message logged under the tag, in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }
}
