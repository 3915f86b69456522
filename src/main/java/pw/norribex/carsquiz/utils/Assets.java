/*
 * Keeps one shared AssetManager and a typed descriptor for each texture, atlas, skin, font, music
 * track and sound the game uses. load creates the manager and queues every descriptor, and other
 * classes such as LabelCreator and MyMusic later fetch the loaded objects through manager.get with
 * these same descriptors. Because manager is null until load runs, load must come before any get
 * or dispose call. AssetManager.load only queues an asset; manager.get succeeds only once the
 * manager has finished loading it through update or finishLoading.
 */
package pw.norribex.carsquiz.utils;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Assets {

    /**
     * Public and static so every class reaches the same loaded assets; it stays null until load
     * assigns it.
     */
    public static AssetManager manager;

    /**
     * Each descriptor pairs a file path with its asset type, and the same instance serves as the
     * key for both queuing and manager.get.
     */
    public final static AssetDescriptor<Texture> bg = new AssetDescriptor<Texture>(
            "images/bg.jpg", Texture.class);
    public static final AssetDescriptor<TextureAtlas> atlas = new AssetDescriptor<TextureAtlas>(
            "images/Atlas.atlas", TextureAtlas.class);
    public static final AssetDescriptor<TextureAtlas> atlasLevel = new AssetDescriptor<TextureAtlas>(
            "images/AtlasLevel.atlas", TextureAtlas.class);
    public static final AssetDescriptor<TextureAtlas> atlasCat = new AssetDescriptor<TextureAtlas>(
            "images/AtlasCat.atlas", TextureAtlas.class);
    public static final AssetDescriptor<Skin> skin = new AssetDescriptor<Skin>(
            "uiskin.json", Skin.class);
    /**
     * Font descriptors come in three faces, each at some of the sizes 40, 50 and 80, one
     * descriptor per face and size; each has a matching factory method in LabelCreator.
     */
    public static final AssetDescriptor<BitmapFont> have50 = new AssetDescriptor<BitmapFont>(
            "fonts/have50.fnt", BitmapFont.class);
    public static final AssetDescriptor<BitmapFont> have80 = new AssetDescriptor<BitmapFont>(
            "fonts/have80.fnt", BitmapFont.class);
    public static final AssetDescriptor<BitmapFont> have40 = new AssetDescriptor<BitmapFont>(
            "fonts/have40.fnt", BitmapFont.class);
    public static final AssetDescriptor<BitmapFont> vogue40 = new AssetDescriptor<BitmapFont>(
            "fonts/vogue40.fnt", BitmapFont.class);
    public static final AssetDescriptor<BitmapFont> vogue50 = new AssetDescriptor<BitmapFont>(
            "fonts/vogue50.fnt", BitmapFont.class);
    public static final AssetDescriptor<BitmapFont> sochi80 = new AssetDescriptor<BitmapFont>(
            "fonts/sochi80.fnt", BitmapFont.class);
    public static final AssetDescriptor<BitmapFont> sochi50 = new AssetDescriptor<BitmapFont>(
            "fonts/sochi50.fnt", BitmapFont.class);
    public static final AssetDescriptor<BitmapFont> sochi40 = new AssetDescriptor<BitmapFont>(
            "fonts/sochi40.fnt", BitmapFont.class);
    public static final AssetDescriptor<Music> music = new AssetDescriptor<Music>(
            "sounds/music.mp3", Music.class);
    public static final AssetDescriptor<Sound> soundDel = new AssetDescriptor<Sound>(
            "sounds/soundDel.wav", Sound.class);
    public static final AssetDescriptor<Sound> soundLetter = new AssetDescriptor<Sound>(
            "sounds/soundLetter.wav", Sound.class);
    public static final AssetDescriptor<Sound> soundHint = new AssetDescriptor<Sound>(
            "sounds/soundHint.wav", Sound.class);
    public static final AssetDescriptor<Sound> soundError = new AssetDescriptor<Sound>(
            "sounds/soundError.wav", Sound.class);
    public static final AssetDescriptor<Sound> soundWin = new AssetDescriptor<Sound>(
            "sounds/soundWin.wav", Sound.class);

    /**
     * Creates a new manager on every call, then queues all nineteen descriptors; nothing is
     * actually read from disk here.
     */
    public static void load() {
        manager = new AssetManager();

        manager.load(bg);
        manager.load(atlas);
        manager.load(atlasLevel);
        manager.load(atlasCat);
        // Loading the skin from uiskin.json also needs the atlas file named beside it in the same
        // folder, which the manager resolves as a dependency.
        manager.load(skin);
        manager.load(have50);
        manager.load(have80);
        manager.load(have40);
        manager.load(vogue40);
        manager.load(vogue50);
        manager.load(sochi80);
        manager.load(sochi50);
        manager.load(sochi40);
        manager.load(music);
        manager.load(soundDel);
        manager.load(soundLetter);
        manager.load(soundHint);
        manager.load(soundError);
        manager.load(soundWin);
    }

    /**
     * Releases every asset the manager holds, including textures, fonts and audio, so manager.get
     * must not be used afterwards; throws if load never ran.
     */
    public static void dispose(){
        manager.dispose();
    }
}
