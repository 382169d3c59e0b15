/*
 * Holds the game's fixed interface strings in two languages and returns them by the current
 * language index. Each label table is a two-entry array indexed by one shared static language
 * value, which setLanguage sets, so every lookup reads whichever language was chosen last. Tips
 * come from separate per-language lists, and each call picks one at random.
 */
package com.me.XBunny.data;

import com.badlogic.gdx.math.MathUtils;

public final class GameTexts {
	/**
	 * Language indexes double as array positions: 0 selects the first entry of each two-entry
	 * table below, and 1 selects the second.
	 */
	public static int LANG_EN = 0;
	public static int LANG_VI = 1;
	/**
	 * Every lookup reads this value. It starts on the second language until setLanguage changes
	 * it.
	 */
	public static int language = LANG_VI;

	/**
	 * Each label table keeps the same order, English first and Vietnamese second, so one language
	 * index serves all of them.
	 */
	private static String[] versionPrefixes = new String[] { "Ver. ", "Phiên bản " };
	private static String[] upgradeNotices = new String[] { "Upgrading to the latest version to get new update.",
			"Đã có phiên bản nâng cấp mới. Vui lòng cập nhật để sử dụng những tính năng mới." };
	private static String[] facebookLabels = new String[] { "facebook ID", "facebook ID" };
	private static String[] settingsLabels = new String[] { "SETTINGS", "CÀI ĐẶT" };
	private static String[] helpLabels = new String[] { "HELP", "HƯỚNG DẪN" };
	private static String[] aboutLabels = new String[] { "ABOUT", "THÔNG TIN" };
	private static String[] contactInfos = new String[] {
			"Bright Games \n Contact: support@mail.example \n tel: 0000.000.000",
			"Bright Games \n Liên hệ: support@mail.example \n tel: 0000.000.000" };
	private static String[] exitLabels = new String[] { "EXIT", "THOÁT" };
	private static String[] quitPrompts = new String[] { "Do you want to quit?", "Bạn muốn thoát game?" };
	private static String[] connectionErrors = new String[] { "Please connect your internet and try again.",
			"Vui lòng bật kết nối mạng và thử lại." };
	private static String[] waitMessages = new String[] { "Please wait!.", "Vui lòng đợi trong giây lát." };
	private static String[] errorTitles = new String[] { "Error", "Lỗi" };
	private static String[] errorMessages = new String[] { "Error", "Có lỗi xảy ra." };
	private static String[] noticeTitles = new String[] { "Notice", "Thông báo" };
	private static String[] okLabels = new String[] { "OK", "OK" };
	private static String[] yesLabels = new String[] { "Yes", "Chấp nhận" };
	private static String[] noLabels = new String[] { "No", "Không" };
	private static String[] guideLabels = new String[] { "Guide", "Hướng dẫn" };

	/**
	 * Both tip lists hold ten entries in matching order. Only the English entries carry a leading
	 * asterisk.
	 */
	private static String[] englishTips = new String[] {
			"* Do not stand too long on the turtle back! It will dive you down very fast.",
			"* If the crocodile wake up! You will have no chance to escape.",
			"* Ride on the snake tail to wake it up. It will pave the way for you to go forward.",
			"* Beware of the snakes. It loves to eat rabbit.",
			"* Do not provoke the hippo! It will blown you up surprisingly.",
			"* Do not jump on the rotten wood, if you want to continue the game.",
			"* Do not stop too long! Wolf will catch you up.", "* The wolf will run too fast by time. So be careful!",
			"* To meet the dragon you have to master your jumping skill.",
			"* Ride on the \"Red Dragon Body\" to make it hurt. Complete 6 times to kill it." };
	private static String[] vietnameseTips = new String[] { "Đừng đứng trên con rùa quá lâu! Nó sẽ lặn xuống rất nhanh.",
			"Nếu đánh thức cá sấu dậy! Bạn sẽ có ít cơ hội để thoát.",
			"Nhảy lên đuôi để đánh thức con rắn. Nó sẽ mở đường cho bạn đi tiếp.",
			"Cẩn thận với con rắn. Nó rất thích ăn thỏ.", "Đừng chọc giận hà mã! Nó sẽ cho bạn tiếp đất bất ngờ đấy.",
			"Đừng nhảy lên gỗ mục nếu bạn muốn tiếp tục cuộc chơi.", "Đừng dừng lại quá lâu! Con sói sẽ đuổi kịp bạn.",
			"Sói sẽ chạy càng ngày càng nhanh. Hãy cẩn thận phía sau!",
			"Để gặp được con Rồng bạn hãy hoàn thiện kỹ năng nhảy của mình.",
			"Nhảy lên thân Rồng đỏ để làm nó bị thương. Hoàn thành 6 lần để tiêu diệt nó." };

	/**
	 * No range check is done here. The index must be 0 or 1, or getVersionPrefix throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void setLanguage(int index) {
		language = index;
	}

	public static String getVersionPrefix() {
		return versionPrefixes[language];
	}

	/**
	 * Any language other than LANG_EN falls through to the Vietnamese list. MathUtils.random(n)
	 * returns 0 to n inclusive, so passing length - 1 always gives a valid index; with ten tips it
	 * picks from 0 to 9.
	 */
	public static String getRandomTip() {
		if (language == LANG_EN) {
			return englishTips[MathUtils.random(englishTips.length - 1)];
		} else {
			return vietnameseTips[MathUtils.random(vietnameseTips.length - 1)];
		}
	}
}
