/*
 * Ad and network-check calls that the game makes and the Android launcher carries out.
 */
package pw.norribex.carsquiz;

public interface AppodealInterface {
    public void loadAndShowBanner();
    public void loadAndShowInterstitial();
    public void loadAndShowVideo();
    public void closeBanner();
    public boolean isNetworkConnected();
    }
