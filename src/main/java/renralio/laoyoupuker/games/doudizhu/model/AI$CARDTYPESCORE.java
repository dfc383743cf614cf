package renralio.laoyoupuker.games.doudizhu.model;

/**
 * Score record for one card type, tied to the AI instance it was built with.
 */
public class AI$CARDTYPESCORE {
	public CARDSTYLE$CARDTYPE cardType;

	public double score;
	public double guan;
	public int count;
	public double perMin;

	final AI ai;

	public AI$CARDTYPESCORE(AI ai, CARDSTYLE$CARDTYPE cardType,
			double score, double guan, int count, double perMin) {
		super();
		this.ai = ai;
		this.cardType = cardType;
		this.score = score;
		this.guan = guan;
		this.count = count;
		this.perMin = perMin;
	}

}
