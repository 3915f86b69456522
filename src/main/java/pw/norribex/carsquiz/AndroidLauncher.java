/*
 * Android activity that hosts the libGDX game and passes itself to it twice: once as the Google
 * Play Games bridge and once as the ad bridge. Game code can therefore call sign-in, leaderboard,
 * share and ad methods without touching Android types. onCreate sets up ads, then builds the
 * GameHelper, then starts the game, and only after that calls setup on the helper. The lifecycle
 * overrides forward onStart, onStop and activity results to that same helper, so its connection
 * follows the activity. Coins, the share text and the finished-level count come from the static
 * MyPreferences store.
 */
package pw.norribex.carsquiz;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import java.util.Random;

import pw.norribex.carsquiz.database.MyPreferences;

import xdroid.toaster.Toaster;

public class AndroidLauncher extends AndroidApplication implements GameHelper.GameHelperListener, GoogleInterface, AppodealInterface {
	/**
	 * Created in onCreate and used by every sign-in and leaderboard method, so none of them may be
	 * called before onCreate has run.
	 */
	private GameHelper aHelper;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String appKey = "YOUR_APPODEAL_APP_KEY";
		Appodeal.confirm(2);
		// interstitial | skippable video | banner | rewarded video
		Appodeal.initialize(this, appKey, 135);
		// The 5 coins of a rewarded video are credited only once it has been watched to the end.
		Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
			@Override
			public void onRewardedVideoFinished(double amount, String name) {
				MyPreferences.addCoins(5);
			}
		});

		aHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		// With connect-on-start off, the helper does not sign in by itself; sign-in waits until
		// Login calls beginUserInitiatedSignIn.
		aHelper.setConnectOnStart(false);
		aHelper.enableDebugLog(true);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useCompass = false;
		config.useAccelerometer = false;
		// The same activity object serves as both interfaces that MyGame takes.
		initialize(new MyGame(this, this), config);


		aHelper.setup(this);
	}
	@Override
	public void onStart() {
		super.onStart();
		aHelper.onStart(this);
	}


	@Override
	public void onStop() {
		super.onStop();
		aHelper.onStop();
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		aHelper.onActivityResult(request, response, data);
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}



	@Override
	public void Login() {
		try {
			// runOnUiThread moves the sign-in onto the Android UI thread, so the game can call
			// this from libGDX's render thread.
			runOnUiThread(new Runnable() {
				public void run() {
					aHelper.beginUserInitiatedSignIn();
				}
			});
		} catch (final Exception e) {
		}
	}

	@Override
	public void LogOut() {
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					aHelper.signOut();
				}
			});
		} catch (final Exception e) {
		}
	}

	@Override
	public boolean isSigned() {
		return aHelper.isSignedIn();
	}


	@Override
	public void submitScore(int highScore) {
		// The leaderboard id is read from string resources, and the same id is used to open the
		// board in getLeaderboardGPGS.
		Games.Leaderboards.submitScore(aHelper.getApiClient(),
				getString(R.string.leaderboard_cars_quiz), highScore);
	}


	@Override
	public void getLeaderboardGPGS() {
		// 100 is the request code, and the activity's result comes back through onActivityResult,
		// which passes it on to the helper.
		startActivityForResult(
				Games.Leaderboards.getLeaderboardIntent(aHelper.getApiClient(),
						getString(R.string.leaderboard_cars_quiz)), 100);
	}

	@Override
	public void shareResult() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// The shareMessage bundle string is filled with the count of finished levels across all
		// categories; for example, a saved ",3,7" fills in 2.
		sendIntent.putExtra(Intent.EXTRA_TEXT, MyPreferences.myBundle.format("shareMessage", MyPreferences.getCountFinishedLevels()));
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	@Override
	public void loadAndShowBanner() {
		// bottom banner
		Appodeal.show(AndroidLauncher.this, 8);
	}


	@Override
	public void loadAndShowInterstitial() {
		Random random = new Random();

		// interstitial or skippable video at random
		if(random.nextInt(2)==1){
			Appodeal.show(AndroidLauncher.this, 1);
		} else {
			Appodeal.show(AndroidLauncher.this, 2);
		}

	}

	@Override
	public void loadAndShowVideo() {
		// rewarded video
		Appodeal.show(AndroidLauncher.this, 128);

	}

	@Override
	public void closeBanner() {
		Appodeal.hide(AndroidLauncher.this, 8);
	}

	@Override
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A null active network means no connection, and false is returned at once without waiting
		// for the toast thread.
		if (ni == null) {
			new Thread(new Runnable(){
				public void run(){
					Toaster.toast("No connection");
				}
			}).start();
			return false;
		}
		else
			return true;
	}
}
