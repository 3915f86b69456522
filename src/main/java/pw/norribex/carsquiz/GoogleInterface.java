/*
 * Sign-in, leaderboard and share calls that the game makes and the launcher carries out.
 */
package pw.norribex.carsquiz;

public interface GoogleInterface {
    public void Login();
    public void LogOut();
    public boolean isSigned();
    public void submitScore(int highScore);
    public void getLeaderboardGPGS();
    public void shareResult();
    }
