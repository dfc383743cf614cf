/*
 * Holder for one card combination: its kind, two numeric scores, and the low rank and length of
 * its main part; a new instance starts as ERRORCARDS with both at -1.
 */
package renralio.laoyoupuker.games.doudizhu.model;

public class CARDSTYLE {
	public CARDSTYLE.CARDTYPE cardType;

	public double score;
	public double guan;

	public int mainMin;
	public int mainCount;

	public CARDSTYLE() {
		super();
		cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
		mainMin = -1;
		mainCount = -1;
	}

	public enum CARDTYPE {
		SINGLECARD,
		BOTHCARDS,
		LINKCARDS,
		LINKBOTHCARDS,
		THREECARDS,
		THREECARDSOFONE,
		THREECARDSOFTWO,
		PLANECARDS,
		PLANECARDSOFONE,
		PLANECARDSOFTWO,
		BOMBCARDS,
		BOMBROCKET,
		BOMBCARDSOFONE,
		BOMBCARDSOFTWO,
		ERRORCARDS;
	}
}
