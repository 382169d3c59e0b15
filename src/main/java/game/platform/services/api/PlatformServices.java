package game.platform.services.api;

/**
 * What the game asks of the platform it runs on: ads, the store page, leaderboards and analytics.
 * The host hands its implementation to BunnyGame, which stores it as the static instance.
 */
public abstract class PlatformServices {

	public static PlatformServices instance;

	public abstract void openMarket();

	public abstract void showInterstitial(boolean instantly);

	public abstract void setBannerVisible(boolean visible);

	public abstract void submitScore(int score);

	public abstract void showLeaderboard();

	public abstract void trackScreen(String screenName);

	public abstract void trackTouch(String event);

	public abstract void trackViewTime();

	public abstract void logUserEvent(String logText);

}
