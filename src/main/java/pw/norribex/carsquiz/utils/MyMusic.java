/*
 * Plays the looping background track and the short effect sounds from Assets, each gated by a
 * preference value where only 1 means enabled. A static flag records whether this class has
 * started the background track, so repeated backgroundPlay calls do not restart it. backgroundStop
 * pauses rather than stops, so the next backgroundPlay resumes the track where it left off.
 */
package pw.norribex.carsquiz.utils;

import pw.norribex.carsquiz.database.MyPreferences;

public class MyMusic {

    /**
     * Tracks only calls made through this class; it starts false, so the first allowed
     * backgroundPlay starts the track.
     */
    private static boolean backgroundMusicPlaying = false;

    public static void backgroundPlay() {

        // Any music preference other than 1 leaves the track silent, and the flag stays false so a
        // later call can still start it.
        if (MyPreferences.getMusic() == 1 && !backgroundMusicPlaying) {
            Assets.manager.get(Assets.music).play();
            Assets.manager.get(Assets.music).setVolume(0.4f);
            Assets.manager.get(Assets.music).setLooping(true);
            backgroundMusicPlaying = true;
        }
    }

    public static void backgroundStop() {

        if (backgroundMusicPlaying) {
            Assets.manager.get(Assets.music).pause();
            backgroundMusicPlaying = false;
        }
    }

    public static void soundDelPlay(){
        // Each effect plays at its own fixed volume between 0.5 and 0.8; play starts a new
        // instance, so rapid calls overlap instead of restarting.
        if (MyPreferences.getSound() == 1) Assets.manager.get(Assets.soundDel).play(0.7f);
    }

    public static void soundLetterPlay(){
        if (MyPreferences.getSound() == 1) Assets.manager.get(Assets.soundLetter).play(0.7f);
    }

    public static void soundHintPlay(){
        if (MyPreferences.getSound() == 1) Assets.manager.get(Assets.soundHint).play(0.8f);
    }

    public static void soundErrorPlay(){
        if (MyPreferences.getSound() == 1) Assets.manager.get(Assets.soundError).play(0.5f);
    }

    public static void soundWinPlay(){
        if (MyPreferences.getSound() == 1) Assets.manager.get(Assets.soundWin).play(0.5f);
    }
}
