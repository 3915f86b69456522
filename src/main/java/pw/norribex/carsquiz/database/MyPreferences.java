/*
 * Static store for saved game state, kept in the libGDX preferences file "Saves": language and
 * text bundle, coins, music and sound switches, finished-level lists, an ad counter and a watch
 * start time. load must run before any other method, since they all use prefs or the bundle. Every
 * setter flushes at once, so each change is written immediately. Finished levels are kept as
 * comma-joined id strings, one string for all categories and one for each category.
 */
package pw.norribex.carsquiz.database;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.ArrayList;
import java.util.Locale;

public class MyPreferences {

    public static Preferences prefs;   //Ссылка на Preferences
    public static FileHandle baseFileHandle;
    public static Locale locale;
    public static I18NBundle myBundle;
    //Загружаем Preferences
    public static void load(){
        prefs = Gdx.app.getPreferences("Saves");
        baseFileHandle = Gdx.files.internal("i18n/MyBundle");
        locale = new Locale(getLocale());
        myBundle = I18NBundle.createBundle(baseFileHandle, locale, "cp1251");
    }

    //Получаем Locale
    public static String getLocale(){
        return (prefs.getString("locale", ""));
    }

    //Устанавливаем Locale
    public static void setLocale(String val){
        // Saving the locale also rebuilds the bundle, so text formatted after this call uses the
        // new language.
        prefs.putString("locale", val);
        prefs.flush();
        switchLang(val);
    }

    private static void switchLang(String val) {
        locale = new Locale(val);
        myBundle = I18NBundle.createBundle(baseFileHandle, locale, "cp1251");
    }

    //Счётчик пройденных уровней для показа рекламы (1..3)
    public static int getLevelCounterForAds(){
        // Each call advances and saves the counter; a fresh store gives 1, and a stored 3 becomes
        // 4 and wraps to 1, so calls cycle 1, 2, 3, 1.
        int cnt = prefs.getInteger("levelCounterForAds", 0);
        if (++cnt == 4) cnt = 1;
        prefs.putInteger("levelCounterForAds", cnt);
        prefs.flush();
        return cnt;
    }

    //Получаем количество coins
    public static int getCoins(){
        // A fresh store starts with 10 coins, the same value that resetCoins writes.
        return (prefs.getInteger("coins", 10));
    }

    //Добавляем coins
    public static void addCoins(int val){
        prefs.putInteger("coins", getCoins() + val);
        prefs.flush();
    }
    //Отнимаем coins
    public static void takeCoins(int val){
        // The result is stored as computed, even below zero, so callers must compare with getCoins
        // before taking coins.
        prefs.putInteger("coins", getCoins() - val);
        prefs.flush();
    }

    public static void resetCoins(){
        prefs.putInteger("coins", 10);
        prefs.flush();
    }

    //Получаем настройки музыки
    public static int getMusic(){
        return (prefs.getInteger("music", 1));
    }

    //Устанавливаем настройки музыки
    public static void setMusic(int val){
        prefs.putInteger("music", val);
        prefs.flush();
    }

    //Получаем настройки звука
    public static int getSound(){
        return (prefs.getInteger("sound", 1));
    }

    //Устанавливаем настройки звука
    public static void setSound(int val){
        prefs.putInteger("sound", val);
        prefs.flush();
    }

    //Получаем строку завершенных уровней
    public static String getFinishedLevels(){
        return prefs.getString("finishedLevels", "");
    }

    //Получаем количество завершенных уровней
    public static int getCountFinishedLevels(){
        // Every id is saved with a leading comma, so empty pieces are skipped; for example, ",3,7"
        // counts 2.
        String[] arStrLevels = prefs.getString("finishedLevels", "").split(",");
        ArrayList<Integer> arFinishedLevels = new ArrayList<>();
        for (String lvl : arStrLevels) {
            if (lvl.length() > 0){
                arFinishedLevels.add(Integer.parseInt(lvl));
            }
        }
        return arFinishedLevels.size();
    }

    //Добавляем завершенный уровень
    public static void addToFinishedLevels(int id){
        // The id is appended without checking whether it is already present, so a level added
        // twice is stored and counted twice.
        prefs.putString("finishedLevels", getFinishedLevels() + "," +String.valueOf(id));
        prefs.flush();
    }

    //Очищаем строку завершенных уровней
    public static void resetFinishedLevels(){
        prefs.putString("finishedLevels", "");
        prefs.flush();
    }


    //Получаем строку завершенных уровней в категории
    public static String getFinishedLevelsInCategory(int catID){
        return prefs.getString("finishedLevelsInCategory_"+catID, "");
    }

    //Добавляем завершенный уровень в категории
    public static void addToFinishedLevelsInCategory(int catID, int lvlID){
        // Uses the same format as the global list, under a key that ends with the category id,
        // such as finishedLevelsInCategory_2.
        prefs.putString("finishedLevelsInCategory_"+catID, getFinishedLevelsInCategory(catID) + "," +String.valueOf(lvlID));
        prefs.flush();
    }

    //Очищаем строку завершенных уровней в категории
    public static void resetFinishedLevelsInCategory(int catID){
        prefs.putString("finishedLevelsInCategory_"+catID, "");
        prefs.flush();
    }

    public static long getStartWatchedTime(){
        // Returns 0 if no start time has been saved.
        return prefs.getLong("startWatchedTime", 0);
    }

    //Сохраняем время начала просмотра
    public static void setStartWatchedTime(long time){
        prefs.putLong("startWatchedTime", time);
        prefs.flush();
    }
}
