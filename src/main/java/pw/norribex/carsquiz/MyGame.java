/*
 * libGDX entry point that keeps the two platform bridges it is given. On create it loads saved
 * settings and then the assets. After that it initializes the screen manager with itself and opens
 * the splash screen, and it releases the assets on dispose.
 */
package pw.norribex.carsquiz;

import com.badlogic.gdx.Game;

import pw.norribex.carsquiz.database.MyPreferences;
import pw.norribex.carsquiz.utils.Assets;
import pw.norribex.carsquiz.utils.ScreenEnum;
import pw.norribex.carsquiz.utils.ScreenManager;

public class MyGame extends Game {
	public GoogleInterface platformInterface;
	public AppodealInterface appodealInterface;

	public MyGame(GoogleInterface aInterface, AppodealInterface appodealInt) {
		this.platformInterface = aInterface;
		this.appodealInterface = appodealInt;
	}

	@Override
	public void create () {		
		MyPreferences.load();//загружаем настройки
		Assets.load();//загружаем текстуры
		Assets.manager.finishLoading();//ждем загрузку всех ассетов

		ScreenManager.getInstance().initialize(this);

		ScreenManager.getInstance().showScreen(ScreenEnum.SPLASH, this);
	}

	@Override
	public void dispose() {
		Assets.dispose();
	}
}
