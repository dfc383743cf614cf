/*
 * Keeps a player's running statistics and achievement flags and turns them into scores. getValue,
 * getAddInfLuck and getAddSupLuck each start from the same weighted sum: fixed bonuses for each
 * set flag or count of at least 50, minus penalties for the ncw flags. getValue adds win-rate
 * terms once 50 games are played and caps the result at 10, while the two luck methods reduce the
 * sum to small integers. The class also declares short key strings named after its fields.
 */
package renralio.laoyoupuker.games.doudizhu.model;

public class DoudizhuScore {

	public static String PLAYCOUNT = "playcount";
	public static String LANDOWNER_WINS = "l_wins";
	public static String FARMHAND_WINS = "f_wins";
	public static String BOT_WINS_1 = "bw_1";
	public static String BOT_WINS_2 = "bw_2";
	public static String BOT_WINS_3 = "bw_3";
	public static String BOT_WINS_4 = "bw_4";
	public static String BOT_COUNT_1 = "bc_1";
	public static String BOT_COUNT_2 = "bc_2";
	public static String BOT_COUNT_3 = "bc_3";
	public static String BOT_COUNT_4 = "bc_4";
	
	public static String BOMB_50 = "b_50";
	public static String PLANE_50 = "p_50";

	public static String CW_3 = "cw_3";
	public static String CW_5 = "cw_5";
	public static String CW_7 = "cw_7";
	public static String CW_9 = "cw_9";

	public static String NCW_3 = "ncw_3";
	public static String NCW_5 = "ncw_5";
	public static String NCW_7 = "ncw_7";
	public static String NCW_9 = "ncw_9";
	
	public static String POINT_24 = "p_24";
	public static String POINT_48 = "p_48";
	
	public static String FARM_KO = "fk";
	public static String LANDOWNER_KO = "lk";
	
	public static String ATO3 = "a3";
	
	public static String BW_0 = "wb_0";
	public static String BW_1 = "wb_1";
	public static String BW_2 = "wb_2";
	public static String BW_3 = "wb_3";
	
	public static String GREAT_LANDOWNER = "g_l";
	public static String GENERAL = "g";
	
	public int playcount;
	public int landowner_wins;
	public int farmhand_wins;
	public boolean great_landowner;
	public boolean general;
	public int[] bot_wins;
	public int[] bot_play_count;
	public boolean[] bw;
	
	public int bomb_50;
	public int plane_50;
	
	public boolean cw_3;
	public boolean cw_5;
	public boolean cw_7;
	public boolean cw_9;
	
	public boolean ncw_3;
	public boolean ncw_5;
	public boolean ncw_7;
	public boolean ncw_9;
	
	public boolean point_24;
	public boolean point_48;
	
	public boolean farm_ko;
	public boolean landowner_ko;
	public boolean ato3;
	
	/**
	 * The three arrays hold 4 entries each, and the scoring loops read indexes 0 to 3.
	 */
	public DoudizhuScore(){
		playcount = 0;
		landowner_wins = 0;
		farmhand_wins = 0;
		great_landowner = false;
		general = false;
		bot_wins = new int[4];
		bw = new boolean[4];
		bw[0] = false;
		bw[1] = false;
		bw[2] = false;
		bw[3] = false;
		bot_play_count = new int[4];
		bomb_50 = 0;
		plane_50 = 0;
		cw_3 = false;
		cw_5 = false;
		cw_7 = false;
		cw_9 = false;
		ncw_3 = false;
		ncw_5 = false;
		ncw_7 = false;
		ncw_9 = false;
		point_24 = false;
		point_48 = false;
		farm_ko = false;
		landowner_ko = false;
		ato3 = false;
	}
	
	/**
	 * The same bonus and penalty weights appear in getAddInfLuck and getAddSupLuck, so a change to
	 * one weight must be made in all three methods.
	 */
	public float getValue() {
		float value = 0;
		if (bomb_50 >= 50) value += 0.1;
		if (plane_50 >= 50) value += 0.3;
		if (cw_3) value += 0.2;
		if (cw_5) value += 0.3;
		if (cw_7) value += 0.4;
		if (cw_9) value += 0.5;
		if (great_landowner) value += 0.7;
		if (general) value += 0.6;
		if (point_24) value += 0.3;
		if (point_48) value += 0.4;
		if (landowner_ko) value += 0.3;
		if (farm_ko) value += 0.3;
		if (ato3) value += 0.4;
		if (bw[3]) value += 0.5;
		if (bw[2]) value += 0.4;
		if (bw[1]) value += 0.3;
		if (bw[0]) value += 0.2;
		
		if (ncw_3) value -= 0.1;
		if (ncw_5) value -= 0.2;
		if (ncw_7) value -= 0.3;
		if (ncw_9) value -= 0.4;

		// The floor at 0 applies to the flag sum alone, before any win-rate terms are added.
		if (value < 0) value = 0;
		
		if (playcount >= 50) {
			float j = 0;
			// Each percentage is truncated to an int before scaling; for example, 30 landowner and
			// 20 farmhand wins in 100 games give (30 + 20) * 3 / 200 = 0.75.
			j += (landowner_wins * 100/playcount + farmhand_wins * 100/playcount)*3/200f;
			
			int k = 0;
			for(int i = 0; i < 4; i++) {
				// Each bot level with at least one game adds its integer win percentage, and
				// levels with no games are skipped so nothing divides by zero; for example, 5 wins
				// in 10 games adds 50, which contributes 0.25.
				k+=(bot_play_count[i] > 0) ? bot_wins[i]*100/bot_play_count[i] : 0;
			}
			value = value + j + k / 200f;
		}
		
		return (value > 10) ? 10 : value;
	}
	
	/**
	 * Returns 0..2: one point for a bonus total of at least 4.5, and one for a win percentage
	 * of at least 60 over 50 or more games.
	 */
	public int getAddInfLuck() {
		float value = 0;
		if (bomb_50 >= 50) value += 0.1;
		if (plane_50 >= 50) value += 0.3;
		if (cw_3) value += 0.2;
		if (cw_5) value += 0.3;
		if (cw_7) value += 0.4;
		if (cw_9) value += 0.5;
		if (great_landowner) value += 0.7;
		if (general) value += 0.6;
		if (point_24) value += 0.3;
		if (point_48) value += 0.4;
		if (landowner_ko) value += 0.3;
		if (farm_ko) value += 0.3;
		if (ato3) value += 0.4;
		if (bw[3]) value += 0.5;
		if (bw[2]) value += 0.4;
		if (bw[1]) value += 0.3;
		if (bw[0]) value += 0.2;
		
		if (ncw_3) value -= 0.1;
		if (ncw_5) value -= 0.2;
		if (ncw_7) value -= 0.3;
		if (ncw_9) value -= 0.4;

		// The flags can sum to at most 6.2, so this point needs most of them; the sum is collapsed
		// to 0 or 1 here.
		if (value >= 4.5) value = 1;
		else value = 0;

		// j stays 0 below 50 games, so fewer games can never earn the second point.
		int j = 0;
		if (playcount >= 50) {
			// For example, 20 landowner and 10 farmhand wins in 50 games give 40 + 20 = 60, which
			// earns the point.
			j += landowner_wins * 100/playcount + farmhand_wins * 100/playcount;
		}
		if (j >= 60) value ++;
		
		return (int) value;
	}
	
	/**
	 * Clamps the flag sum to 0..4 and truncates it; for example, a sum of 2.7 returns 2.
	 */
	public int getAddSupLuck() {
		float value = 0;
		if (bomb_50 >= 50) value += 0.1;
		if (plane_50 >= 50) value += 0.3;
		if (cw_3) value += 0.2;
		if (cw_5) value += 0.3;
		if (cw_7) value += 0.4;
		if (cw_9) value += 0.5;
		if (great_landowner) value += 0.7;
		if (general) value += 0.6;
		if (point_24) value += 0.3;
		if (point_48) value += 0.4;
		if (landowner_ko) value += 0.3;
		if (farm_ko) value += 0.3;
		if (ato3) value += 0.4;
		if (bw[3]) value += 0.5;
		if (bw[2]) value += 0.4;
		if (bw[1]) value += 0.3;
		if (bw[0]) value += 0.2;
		
		if (ncw_3) value -= 0.1;
		if (ncw_5) value -= 0.2;
		if (ncw_7) value -= 0.3;
		if (ncw_9) value -= 0.4;

		if (value > 4) value = 4;
		if (value < 0) value = 0;
		
		return (int) value;
	}

}
