/*
 * Computer player for a three-seat card game: it splits its own hand into card groups, bids, picks
 * a lead or a follow, checks a play against the table, and supplies chat phrases. rehand calls
 * bestCardScore, which uses findPai and delCards to find the cheapest split of curCardList, and
 * stores the groups in cardStyles sorted by lowest rank. chuPai and genPai then read cardStyles,
 * playerCardCount, playersInfo and the joker flags to choose cards, and sendCards runs one of them
 * and then checks the result with canSend and getCardStyle. The hand must be sorted and rehand run
 * before either sendCards overload. setZhi must run before any message getter, because the phrase
 * lists stay null until initDuihuaList fills them.
 */
package renralio.laoyoupuker.games.doudizhu.model;

import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuGameService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AI {
	/**
	 * Total score of the split found by the last rehand. It stays at Double.MAX_VALUE until the
	 * first rehand. A lower value means the hand breaks into fewer or higher-ranked groups.
	 */
	public double curCardScore = Double.MAX_VALUE;// 当前手中牌的分数
	/**
	 * The computer player's hand. bestCardScore anchors every group at element 0, so the list must
	 * be sorted ascending by getIndex before rehand; both sendCards overloads replace it with a
	 * new list from delCards.
	 */
	public List curCardList = new ArrayList();
	private float weight;
	/**
	 * Seat number 0..2. Neighbouring seats are found as (myIndex + 1) % 3 and (myIndex + 2) % 3.
	 */
	public int myIndex = 1;
	/**
	 * One entry per seat. Partner versus opponent is always decided by comparing two entries'
	 * isDizhu values.
	 */
	public PlayerInfo[] playersInfo = new PlayerInfo[3];
	/**
	 * Set to true by jiyi when a card of value 125 or 126 is seen; nothing in this class resets
	 * them. chuPai and genPai read them to judge whether a high single can still be topped.
	 */
	public boolean xiaowang = false;
	public boolean dawang = false;
	/**
	 * Last play of each seat. canSend and sendCards check seat (myIndex + 2) % 3 first, then
	 * (myIndex + 1) % 3; if both are empty or null, this seat leads.
	 */
	public List[] preCardList = new List[3];
	public List[] hisCardList = new List[3];
	public int optCardCount;
	public ArrayList msgNoCall;
	public ArrayList msgPass;
	public ArrayList msgGenpai;
	public ArrayList msgRemainCardsAlert;
	public ArrayList msgChupai;
	/**
	 * Remaining card count per seat, 17 each at start. This class only reads it after
	 * construction, to find the emptiest seat among the other two.
	 */
	public int [] playerCardCount;
	/**
	 * Current split of the hand into CARDSTYLE groups, rebuilt by rehand and sorted ascending by
	 * mainMin, so the first match in a forward scan is the lowest rank and the last match is the
	 * highest.
	 */
	public List cardStyles;
	/**
	 * Scoring table that bestCardScore tries, one entry per group shape and length.
	 */
	public List cardTypeScore;
	/**
	 * genPai reads this when deciding whether to hold back a bomb: with 1 it holds back only when
	 * the opponent still has 10 or more cards, with 0 already at 6 or more.
	 */
	private int ge;// 胆识,1是大胆，0是保守
	/**
	 * Chooses the phrase set: values 2, 3 and 4 fill the lists in initDuihuaList and select the
	 * branches in getMsgChupai; any other value leaves the lists empty.
	 */
	public int zhi;
	private int mode;

	public AI() {
		// Each seat gets its own PlayerInfo, which knows its index, and empty last-play and
		// history lists, so canSend and sendCards never see null entries at the start.
		for (int i = 0; i < 3; i++) {
			this.playersInfo[i] = new PlayerInfo();
			this.playersInfo[i].setIndex(i);
			this.preCardList[i] = new ArrayList();
			this.hisCardList[i] = new ArrayList();
		}

		this.playerCardCount = new int[3];
		for (int i = 0; i < 3; i++) {
			this.playerCardCount[i] = 17;
		}

		cardStyles = new ArrayList();
		cardTypeScore = new ArrayList();
		// Arguments after the shape are score, guan, count and perMin. bestCardScore prices a
		// group whose lowest rank is m as score + perMin * (14 - m), so low ranks cost more. For
		// example, a single at rank 0 costs 3 + 1.0 * 14 = 17 and a single at rank 12 costs 5.
		// count becomes the group's mainCount: the straight or plane length, 4 for a bomb, and 0
		// for a single, a pair or a triple.
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.BOMBROCKET, 0, 13, 0, 0));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.BOMBCARDS, 0, 12, 4, 0.05));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.PLANECARDS, 2, 8.5, 5, 0.6));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.PLANECARDS, 2, 8.5, 4, 0.5));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.PLANECARDS, 3, 8, 3, 0.4));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.PLANECARDS, 3, 7.5, 2, 0.3));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKBOTHCARDS, 3, 9, 9, 1.2));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKBOTHCARDS, 3, 9, 8, 1.2));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKBOTHCARDS, 4, 8, 7, 1.2));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKBOTHCARDS, 4, 8, 6, 1.0));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKBOTHCARDS, 5, 7, 5, 0.8));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKBOTHCARDS, 5, 6, 4, 0.6));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKBOTHCARDS, 6, 5, 3, 0.5));
		
		// Straights of 12 down to 5 cards. Longer straights have a higher base but a smaller
		// per-rank slope than short ones.
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKCARDS, 6, 9, 12, 0.3));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKCARDS, 6.5, 9, 11, 0.3));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKCARDS, 6.7, 9, 10, 0.3));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKCARDS, 7, 8, 9, 0.4));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKCARDS, 8, 7, 8, 0.4));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKCARDS, 8, 5, 7, 0.5));

		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKCARDS, 9, 4, 6, 0.8));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.LINKCARDS, 9, 4, 5, 1.0));

		// Triples, pairs and singles carry count 0, which is why genPai later uses Math.max(1,
		// mainCount) to get their top rank.
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.THREECARDS, 5, 3, 0, 0.3));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.BOTHCARDS, 8, 2, 0, 0.5));
		cardTypeScore.add(new AI.CARDTYPESCORE(this, CARDSTYLE.CARDTYPE.SINGLECARD, 3, 2, 0, 1.0));
		// Sets the order in which bestCardScore tries the shapes. Because it keeps a new split
		// only on a strictly lower score, the entry tried first wins a tie.
		Collections.sort(cardTypeScore, new CardTypeComparator(this));

		// Defaults: bold bomb policy, phrase set 4, mode 0. The phrase lists are still null here
		// until setZhi or initDuihuaList runs.
		ge=1;
		zhi=4;
		mode=0;
	}

	// 递归求手牌的最低分拆法，把拆出的牌型依次放入 curList
	private double bestCardScore(List allList, List curList) {
		// An empty remainder costs nothing, which ends the recursion.
		if (allList.size() == 0)
			return 0;
		double curPartScore;
		double allPartScore;
		double allScore = Double.MAX_VALUE;
		// The list is sorted, so element 0 is the lowest rank left. Every split must put this card
		// in some group, so trying only groups that start at this rank covers every split without
		// counting the same split again in another order.
		int mainMin = ((Card) allList.get(0)).getIndex();
		List tmpCurList = null;
		CARDSTYLE tmpCurStyle = null;

		for (int i = 0; i < this.cardTypeScore.size(); i++) {

			CARDSTYLE tmpStyle = new CARDSTYLE();
			tmpStyle.cardType = ((AI.CARDTYPESCORE) this.cardTypeScore.get(i)).cardType;
			tmpStyle.mainCount = ((AI.CARDTYPESCORE) this.cardTypeScore.get(i)).count;
			tmpStyle.mainMin = mainMin;
			// Example: a pair whose lowest rank is 3 costs 8 + 0.5 * (14 - 3) = 13.5.
			tmpStyle.score = (((AI.CARDTYPESCORE) this.cardTypeScore.get(i)).score + ((AI.CARDTYPESCORE) this.cardTypeScore
					.get(i)).perMin * (14 - tmpStyle.mainMin));

			// guan is carried on the group so that chuPai can compare groups when only two are
			// left.
			tmpStyle.guan = ((AI.CARDTYPESCORE) this.cardTypeScore.get(i)).guan;

			// Straights and pair runs cannot start at rank 12; findPai also rejects any run that
			// reaches 12.
			if (((tmpStyle.cardType != CARDSTYLE.CARDTYPE.LINKBOTHCARDS) || (mainMin != 12))
					&& ((tmpStyle.cardType != CARDSTYLE.CARDTYPE.LINKCARDS) || (mainMin != 12))) {
				// An empty result means the hand lacks this shape at this rank, so the entry is
				// skipped.
				List delList = findPai(allList, tmpStyle);
				if ((delList == null) || (delList.size() <= 0)) {
					continue;
				}
				// Each candidate collects its sub-split in its own list, so a losing branch leaves
				// nothing behind in curList.
				List newTmpCurList = new ArrayList();

				curPartScore = tmpStyle.score;

				// Removes the group's cards, solves the rest recursively and adds this group's
				// price. Every level tries the whole table, so the work grows quickly with the
				// hand size.
				allPartScore = bestCardScore(delCards(allList, delList), newTmpCurList) + curPartScore;
				if (allPartScore < allScore) {
					allScore = allPartScore;
					tmpCurStyle = tmpStyle;
					tmpCurList = newTmpCurList;
				}
			}
		}
		// Writes the winning group first, followed by the groups of its sub-split; rehand re-sorts
		// them afterwards.
		if (tmpCurStyle != null)
			curList.add(tmpCurStyle);
		if (tmpCurList != null) {
			for (CARDSTYLE cardStyle : (List<CARDSTYLE>)tmpCurList) {
				curList.add(cardStyle);
			}
		}
		// Stays at Double.MAX_VALUE if no table entry matched at this rank.
		return allScore;
	}

	public void addPreCards(List list) {
		// Overwrites this seat's last play with a new copy, so later changes to the caller's list
		// do not reach preCardList.
		this.preCardList[this.myIndex] = new ArrayList();
		for (int i = 0; i < list.size(); i++)
			this.preCardList[this.myIndex].add((Card) list.get(i));
	}

	public int callScore(int preScore) {
		// Bid strength from jokers and bombs only. Both jokers add 8, the big joker alone adds 4,
		// the small joker alone adds 3, and any four of a kind adds 6. Totals of 7 or more bid 3,
		// 5 or 6 bid 2, and 3 or 4 bid 1. Example: big joker plus a bomb gives 10, a bid of 3.
		int callScore = 0;

		int[] cardCount = new int[15];
		int maxLinkCount = 0;
		for (int i = 0; i < 15; i++)
			cardCount[i] = 0;

		for (int i = 0; i < this.curCardList.size(); i++)
			cardCount[((Card) this.curCardList.get(i)).getIndex()] += 1;

		int maxCount = 0;
		for (int i = 0; i < 15; i++) {
			// maxCount ends as the largest count of any rank, so the bomb bonus is granted once
			// however many bombs the hand holds.
			if (cardCount[i] >= maxCount) {
				maxCount = cardCount[i];
			}
		}
		if ((cardCount[13] == 1) && (cardCount[14] == 1))
			maxLinkCount += 8;
		else if (cardCount[14] == 1)
			maxLinkCount += 4;
		else if (cardCount[13] == 1)
			maxLinkCount += 3;
		if (maxCount == 4)
			maxLinkCount += 6;
		if (maxLinkCount >= 7)
			callScore = 3;
		else if (maxLinkCount >= 5)
			callScore = 2;
		else if (maxLinkCount >= 3)
			callScore = 1;
		else {
			callScore = 0;
		}
		// A bid that does not beat the current one becomes 0. Example: the small joker alone gives
		// 1, so against preScore 1 this returns 0.
		if (callScore > preScore)
			return callScore;

		return 0;
	}

	public Boolean canSend(List cardList) {
		// getCardStyle classifies the proposed cards; any shape it does not know is ERRORCARDS and
		// is rejected.
		CARDSTYLE curStyle = getCardStyle(cardList);
		Boolean allow = false;

		if (curStyle.cardType == CARDSTYLE.CARDTYPE.ERRORCARDS) {
			allow = false;
		} else {
			// Checks the seat two steps on, which is the same seat sendCards calls the previous
			// player, and falls back to the other seat when that one has nothing.
			int i = (this.myIndex + 2) % 3;
			List tmpList = this.preCardList[i];
			if ((tmpList == null) || (tmpList.size() == 0)) {
				i = (this.myIndex + 1) % 3;
				tmpList = this.preCardList[i];
			}
			if ((tmpList != null) && (tmpList.size() > 0)) {
				CARDSTYLE preCardStyle = getCardStyle(tmpList);

				// Same shape: the count must match and the lowest rank must be strictly higher.
				// Example: a pair at rank 5 beats a pair at rank 3, but not another pair at rank
				// 5. Bombs also compare here by rank.
				if (preCardStyle.cardType == curStyle.cardType) {
					if ((preCardStyle.mainCount == curStyle.mainCount) && (preCardStyle.mainMin < curStyle.mainMin))
						allow = true;
					else
						allow = false;
				} else if (preCardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBROCKET) {
					allow = false;
				} else if ((curStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDS) || (curStyle.cardType == CARDSTYLE.CARDTYPE.BOMBROCKET))
					allow = true;
				else
					allow = false;
			}
			else if (curStyle.cardType == CARDSTYLE.CARDTYPE.ERRORCARDS)
				allow = false;
			else {
				// No play is on the table, so any recognised shape may lead.
				allow = true;
			}
		}
		return allow;
	}

	// 自己先出牌时选出要出的牌
	public List chuPai() {
		// Works on curCopyList, a copy of the hand, so curCardList is untouched; sendCards removes
		// the cards later. First it settles on a group shape and its rank and length, then it
		// draws the matching cards from the copy.
		List chuPaiList = new ArrayList();
		List curCopyList = new ArrayList();
		for (Card card : (List<Card>)this.curCardList) {
			curCopyList.add(card);
		}
		int mainMinValue = -1;
		int mainCountValue = 0;
		int count = Integer.MAX_VALUE;
		CARDSTYLE.CARDTYPE cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
		// With only one group left, the whole group is led and the hand ends.
		if (this.cardStyles.size() == 1) {
			cardType = ((CARDSTYLE) this.cardStyles.get(0)).cardType;
			mainMinValue = ((CARDSTYLE) this.cardStyles.get(0)).mainMin;
			mainCountValue = ((CARDSTYLE) this.cardStyles.get(0)).mainCount;
		} else {
			int nextIndex = -1;
			double curScore = 0;
			// Picks whichever of the other two seats holds the fewest cards; the strict comparison
			// gives a tie to seat (myIndex + 1) % 3.
			for (int i = this.myIndex + 1; i <= this.myIndex + 2; i++)
				if (this.playerCardCount[(i % 3)] < count) {
					count = this.playerCardCount[(i % 3)];
					nextIndex = i % 3;
				}
			// The emptiest seat is on the other side. When it is down to one or two cards, the
			// lead avoids the shape it could answer.
			if (this.playersInfo[nextIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()) {
				if (this.playerCardCount[nextIndex] == 1) {
					// Against a one-card opponent it leads the highest-scored group that is not a
					// single; if only singles remain, it leads the last single in cardStyles,
					// which is the highest.
					for (int i = 0; i < this.cardStyles.size(); i++) {
						if ((((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.SINGLECARD) && (((CARDSTYLE) this.cardStyles.get(i)).score > curScore)) {
							cardType = ((CARDSTYLE) this.cardStyles.get(i)).cardType;
							curScore = ((CARDSTYLE) this.cardStyles.get(i)).score;
							mainMinValue = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
							mainCountValue = ((CARDSTYLE) this.cardStyles.get(i)).mainCount;
						}
					}
					if (mainMinValue == -1) {
						for (int i = this.cardStyles.size() - 1; i >= 0; i--)
							if (((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.SINGLECARD) {
								mainMinValue = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
								cardType = ((CARDSTYLE) this.cardStyles.get(i)).cardType;
								break;
							}
					}
				} else if (this.playerCardCount[nextIndex] == 2) {
					// Against a two-card opponent it avoids pairs. If only pairs remain, it takes
					// the highest pair's rank but leads one card of it as a single.
					for (int i = 0; i < this.cardStyles.size(); i++) {
						if ((((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.BOTHCARDS) && (((CARDSTYLE) this.cardStyles.get(i)).score > curScore)) {
							cardType = ((CARDSTYLE) this.cardStyles.get(i)).cardType;
							curScore = ((CARDSTYLE) this.cardStyles.get(i)).score;
							mainMinValue = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
							mainCountValue = ((CARDSTYLE) this.cardStyles.get(i)).mainCount;
						}
					}
					if (mainMinValue == -1) {
						for (int i = this.cardStyles.size() - 1; i >= 0; i--)
							if (((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOTHCARDS) {
								mainMinValue = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
								cardType = CARDSTYLE.CARDTYPE.SINGLECARD;
								break;
							}
					}
				}
			}
			else if (this.playerCardCount[nextIndex] == 1) {
				cardType = CARDSTYLE.CARDTYPE.SINGLECARD;
				mainMinValue = 15;
				for (int i = 0; i < this.cardStyles.size(); i++)
					if (((CARDSTYLE) this.cardStyles.get(i)).mainMin < mainMinValue)
						mainMinValue = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
			} else if (this.playerCardCount[nextIndex] == 2) {
				// Partner with two cards: the loop keeps overwriting, so the highest pair is led.
				for (int i = 0; i < this.cardStyles.size(); i++) {
					if (((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOTHCARDS) {
						mainMinValue = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
						cardType = CARDSTYLE.CARDTYPE.BOTHCARDS;
					}
				}
			}

		}

		// Still undecided with exactly two groups left. Scanning from the end, it picks the
		// non-bomb group with the highest guan above 0 and records its position.
		if ((cardType == CARDSTYLE.CARDTYPE.ERRORCARDS) && (this.cardStyles.size() == 2)) {
			int otherIndex = -1;
			double maxScore = 0.0D;
			for (int i = this.cardStyles.size() - 1; i >= 0; i--)
				if ((((CARDSTYLE) this.cardStyles.get(i)).guan <= maxScore) || (((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOMBCARDS) || (((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOMBROCKET));
				else {
					maxScore = ((CARDSTYLE) this.cardStyles.get(i)).guan;
					cardType = ((CARDSTYLE) this.cardStyles.get(i)).cardType;
					mainMinValue = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
					mainCountValue = ((CARDSTYLE) this.cardStyles.get(i)).mainCount;
					otherIndex = i;
				}
			boolean getOtherCards = false;
			// A single below 12, a single at 12 while either joker has not been recorded by jiyi,
			// a single at 13 while the big joker has not been recorded, or a pair below 12 is
			// swapped for the other of the two groups, which is led first.
			if ((cardType == CARDSTYLE.CARDTYPE.SINGLECARD) && 
					((mainMinValue < 12) || ((mainMinValue == 12) && ((!this.xiaowang) || (!this.dawang)))
							|| ((mainMinValue == 13) && (!this.dawang)))
					) {
				getOtherCards = true;
			}
			if ((cardType == CARDSTYLE.CARDTYPE.BOTHCARDS) && 
					(mainMinValue < 12)
					) {
				getOtherCards = true;
			}
			if (getOtherCards) {
				// (otherIndex + 1) % 2 maps position 0 to 1 and 1 to 0, that is, the other group
				// of the two.
				cardType = ((CARDSTYLE) this.cardStyles.get((otherIndex + 1) % 2)).cardType;
				mainMinValue = ((CARDSTYLE) this.cardStyles.get((otherIndex + 1) % 2)).mainMin;
				mainCountValue = ((CARDSTYLE) this.cardStyles.get((otherIndex + 1) % 2)).mainCount;
			}
		}

		// General lead: prefer the highest-scored compound group, not a single, pair, bomb or
		// rocket, whose lowest rank is below 10.
		if (cardType == CARDSTYLE.CARDTYPE.ERRORCARDS) {
			mainMinValue = -1;
			double maxScore = 0.0D;

			for (int i = 0; i < this.cardStyles.size(); i++) {
				if ((((CARDSTYLE) this.cardStyles.get(i)).mainMin > mainMinValue) && (((CARDSTYLE) this.cardStyles.get(i)).score > maxScore) &&
						(((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.SINGLECARD) &&
						(((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.BOTHCARDS) &&
						((((CARDSTYLE) this.cardStyles.get(i)).mainMin < 10 )) &&  
						(((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.BOMBCARDS) && (((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.BOMBROCKET)) {
					maxScore = ((CARDSTYLE) this.cardStyles.get(i)).score;
					cardType = ((CARDSTYLE) this.cardStyles.get(i)).cardType;
					mainMinValue = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
					mainCountValue = ((CARDSTYLE) this.cardStyles.get(i)).mainCount;
				} 
			}
			
			// 起点过高的连对不先出
			if ((cardType == CARDSTYLE.CARDTYPE.LINKBOTHCARDS) && (mainMinValue  >= 10 )) {
				cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
			}
			
			// Nothing qualified, so it walks the groups in rank order and takes one whenever its
			// score beats the best so far and its rank is above the last pick.
			if (cardType == CARDSTYLE.CARDTYPE.ERRORCARDS) {
				for (int i = 0; i < this.cardStyles.size(); i++) {
					if ((((CARDSTYLE) this.cardStyles.get(i)).mainMin > mainMinValue) && (((CARDSTYLE) this.cardStyles.get(i)).score > maxScore)) {
						maxScore = ((CARDSTYLE) this.cardStyles.get(i)).score;
						cardType = ((CARDSTYLE) this.cardStyles.get(i)).cardType;
						mainMinValue = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
						mainCountValue = ((CARDSTYLE) this.cardStyles.get(i)).mainCount;
					}
				}

			}

		}

		// From here the chosen shape is turned into real cards taken from the copy; every loop
		// removes each card it takes so that no card is used twice.
		if (cardType != CARDSTYLE.CARDTYPE.ERRORCARDS) {
			if (cardType == CARDSTYLE.CARDTYPE.BOMBROCKET) {
				// New joker cards are built by value; delCards matches cards by getValue, so these
				// still remove the jokers from the hand.
				chuPaiList.add(new Card(125));
				chuPaiList.add(new Card(126));
			}
			if (cardType == CARDSTYLE.CARDTYPE.BOMBCARDS) {
				for (int index = 0; index < 4; index++) {
					for (int i = 0; i < curCopyList.size(); i++) {
						if (((Card) curCopyList.get(i)).getIndex() == mainMinValue) {
							chuPaiList.add((Card) curCopyList.get(i));
							curCopyList.remove(i);
							break;
						}
					}
				}
			}

			if (cardType == CARDSTYLE.CARDTYPE.BOTHCARDS) {
				// A low pair, rank below 5, is attached as the kicker of the first triple below
				// rank 10; failing that, of the first plane.
				if (mainMinValue < 5) {
					int index = -1;
					// 优先带3
					for (int i = 0; i < this.cardStyles.size(); i++) {
						if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.THREECARDS) && (((CARDSTYLE) this.cardStyles.get(i)).mainMin < 10)) {
							index = i;
							break;
						}
					}
					if (index > -1) {
						for (int j = 0; j < 3; j++)
							for (int i = 0; i < curCopyList.size(); i++) {
								if (((Card) curCopyList.get(i)).getIndex() == ((CARDSTYLE) this.cardStyles.get(index)).mainMin) {
									chuPaiList.add((Card) curCopyList.get(i));
									curCopyList.remove(i);
									break;
								}
							}
					} else { // 其次带飞机
						for (int i = 0; i < this.cardStyles.size(); i++) {
							if (((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.PLANECARDS) {
								index = i;
								break;
							}
						}
						if (index > -1) {
							// The plane needs mainCount pairs. Slot 0 is the led pair itself and
							// each further slot takes getDuizi of the previous rank, so the ranks
							// rise strictly. If any slot finds nothing, no plane is played and
							// only the pair goes out.
							int[] delCardIndex = new int[((CARDSTYLE) this.cardStyles.get(index)).mainCount];

							boolean canSend = true;
							delCardIndex[0] = mainMinValue;
							for (int i = 1; i < ((CARDSTYLE) this.cardStyles.get(index)).mainCount; i++) {
								delCardIndex[i] = getDuizi(delCardIndex[(i - 1)]);

								if (delCardIndex[i] == -1) {
									canSend = false;
									break;
								}
							}
							if (canSend) {
								for (int i = 1; i < ((CARDSTYLE) this.cardStyles.get(index)).mainCount; i++) {
									for (int j = 0; j < 2; j++)
										for (int k = 0; k < curCopyList.size(); k++) {
											if (((Card) curCopyList.get(k)).getIndex() == delCardIndex[i]) {
												chuPaiList.add((Card) curCopyList.get(k));
												curCopyList.remove(k);
												break;
											}
										}
								}
								int n = ((CARDSTYLE) this.cardStyles.get(index)).mainMin;
								while (n < ((CARDSTYLE) this.cardStyles.get(index)).mainMin + ((CARDSTYLE) this.cardStyles.get(index)).mainCount) {
									for (int j = 0; j < 3; j++) {
										for (int k = 0; k < curCopyList.size(); k++) {
											if (((Card) curCopyList.get(k)).getIndex() == n) {
												chuPaiList.add((Card) curCopyList.get(k));
												curCopyList.remove(k);
												break;
											}
										}
									}
									n++;
								}
							}
						}
					}
				}

				// The led pair is added last in every case. Example: pair at rank 2 with a triple
				// at 7 gives 7,7,7,2,2.
				for (int i = 0; i < 2; i++)
					for (int j = 0; j < curCopyList.size(); j++) {
						if (((Card) curCopyList.get(j)).getIndex() == mainMinValue) {
							chuPaiList.add((Card) curCopyList.get(j));
							curCopyList.remove(j);
							break;
						}
					}
			}

			if (cardType == CARDSTYLE.CARDTYPE.LINKBOTHCARDS) {
				// Two cards of each rank from mainMinValue up to mainMinValue + mainCountValue -
				// 1.
				for (int i = mainMinValue; i < mainMinValue + mainCountValue; i++) {
					for (int k = 0; k < 2; k++)
						for (int j = 0; j < curCopyList.size(); j++) {
							if (((Card) curCopyList.get(j)).getIndex() == i) {
								chuPaiList.add((Card) curCopyList.get(j));
								curCopyList.remove(j);
								break;
							}
						}
				}
			}

			if (cardType == CARDSTYLE.CARDTYPE.LINKCARDS) {
				for (int i = mainMinValue; i < mainMinValue + mainCountValue; i++) {
					for (int j = 0; j < curCopyList.size(); j++) {
						if (((Card) curCopyList.get(j)).getIndex() == i) {
							chuPaiList.add((Card) curCopyList.get(j));
							curCopyList.remove(j);
							break;
						}
					}
				}

			}

			if (cardType == CARDSTYLE.CARDTYPE.PLANECARDS) {
				boolean canSend = true;
				// A plane first tries to take mainCount single kickers by chaining getDanzhang
				// from -1, so each kicker rank is higher than the one before. If that fails it
				// tries the same number of pairs. If both fail the plane goes out bare.
				int[] delCardIndex = new int[mainCountValue + 1];
				delCardIndex[0] = -1;
				for (int i = 1; i <= mainCountValue; i++) {
					delCardIndex[i] = getDanzhang(delCardIndex[(i - 1)]);
					if (delCardIndex[i] == -1) {
						canSend = false;
						break;
					}
				}
				if (canSend) {
					for (int i = 1; i <= mainCountValue; i++) {
						for (int j = 0; j < curCopyList.size(); j++) {
							if (((Card) curCopyList.get(j)).getIndex() == delCardIndex[i]) {
								chuPaiList.add((Card) curCopyList.get(j));
								curCopyList.remove(j);
								break;
							}
						}
					}
				} else {
					delCardIndex = new int[mainCountValue + 1];
					delCardIndex[0] = -1;
					canSend = true;
					for (int i = 1; i <= mainCountValue; i++) {
						delCardIndex[i] = getDuizi(delCardIndex[(i - 1)]);
						if (delCardIndex[i] == -1) {
							canSend = false;
							break;
						}
					}
					if (canSend) {
						for (int i = 1; i <= mainCountValue; i++) {
							for (int k = 0; k < 2; k++)
								for (int j = 0; j < curCopyList.size(); j++) {
									if (((Card) curCopyList.get(j)).getIndex() == delCardIndex[i]) {
										chuPaiList.add((Card) curCopyList.get(j));
										curCopyList.remove(j);
										break;
									}
								}
						}
					}

				}

				// The three cards of each plane rank are always added, kickers or not.
				for (int i = mainMinValue; i < mainMinValue + mainCountValue; i++) {
					for (int k = 0; k < 3; k++)
						for (int j = 0; j < curCopyList.size(); j++) {
							if (((Card) curCopyList.get(j)).getIndex() == i) {
								chuPaiList.add((Card) curCopyList.get(j));
								curCopyList.remove(j);
								break;
							}
						}
				}
			}

			if (cardType == CARDSTYLE.CARDTYPE.SINGLECARD) {
				// A low single, rank below 5, becomes the kicker of the first triple below rank 10
				// or else of the first plane.
				if (mainMinValue < 5) {
					int index = -1;
					//优先带3
					for (int i = 0; i < this.cardStyles.size(); i++) {
						if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.THREECARDS) && (((CARDSTYLE) this.cardStyles.get(i)).mainMin < 10) &&
								(curCardList.size() <= 10 || ((CARDSTYLE) this.cardStyles.get(i)).mainMin <= 10)) {
							index = i;
							break;
						}
					}
					if (index > -1) {
						for (int j = 0; j < 3; j++)
							for (int i = 0; i < curCopyList.size(); i++) {
								if (((Card) curCopyList.get(i)).getIndex() == ((CARDSTYLE) this.cardStyles.get(index)).mainMin) {
									chuPaiList.add((Card) curCopyList.get(i));
									curCopyList.remove(i);
									break;
								}
							}
					} else {// 其次带飞机
						index = -1;
						for (int i = 0; i < this.cardStyles.size(); i++) {
							if (((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.PLANECARDS) {
								index = i;
								break;
							}
						}
						if (index > -1) {
							int[] delCardIndex = new int[((CARDSTYLE) this.cardStyles.get(index)).mainCount];

							boolean canSend = true;
							// The plane's single kickers start with the led single's rank, so
							// getDanzhang only adds ranks above it; all kicker ranks must be found
							// or the plane is skipped.
							delCardIndex[0] = mainMinValue;
							for (int i = 1; i < ((CARDSTYLE) this.cardStyles.get(index)).mainCount; i++) {
								delCardIndex[i] = getDanzhang(delCardIndex[(i - 1)]);

								if (delCardIndex[i] == -1) {
									canSend = false;
									break;
								}
							}
							if (canSend) {
								for (int i = 1; i < ((CARDSTYLE) this.cardStyles.get(index)).mainCount; i++) {
									for (int j = 0; j < curCopyList.size(); j++)
										if (((Card) curCopyList.get(j)).getIndex() == delCardIndex[i]) {
											chuPaiList.add((Card) curCopyList.get(j));
											curCopyList.remove(j);
											break;
										}
								}
								int n = ((CARDSTYLE) this.cardStyles.get(index)).mainMin;
								while (n < ((CARDSTYLE) this.cardStyles.get(index)).mainMin + ((CARDSTYLE) this.cardStyles.get(index)).mainCount) {
									for (int j = 0; j < 3; j++) {
										for (int k = 0; k < curCopyList.size(); k++) {
											if (((Card) curCopyList.get(k)).getIndex() == n) {
												chuPaiList.add((Card) curCopyList.get(k));
												curCopyList.remove(k);
												break;
											}
										}
									}
									n++;
								}
							}
						}
					}
				}
				// The led single itself is always added last.
				for (int j = 0; j < curCopyList.size(); j++) {
					if (((Card) curCopyList.get(j)).getIndex() == mainMinValue) {
						chuPaiList.add((Card) curCopyList.get(j));
						curCopyList.remove(j);
						break;
					}
				}
			}

			if (cardType == CARDSTYLE.CARDTYPE.THREECARDS) {
					for (int i = 0; i < 3; i++) {
						for (int j = 0; j < curCopyList.size(); j++) {
							if (((Card) curCopyList.get(j)).getIndex() == mainMinValue) {
								chuPaiList.add((Card) curCopyList.get(j));
								curCopyList.remove(j);
								break;
							}
						}
					}
				// If the triple leaves exactly one card, or one pair, those cards are added so the
				// hand ends in one play.
				if ((curCopyList.size() == 1) || ((curCopyList.size() == 2) && (((Card) curCopyList.get(0)).getIndex() == ((Card) curCopyList.get(1)).getIndex())))
					for (Card card : (List<Card>)curCopyList) {
						chuPaiList.add(card);
					}
				else {
					// getDanzhang falls back to splitting a pair, so when both lookups return the
					// same rank there is no separate single and a pair is attached instead. When
					// both return -1 no card matches that rank and the triple goes alone.
					int duiziIndex = getDuizi(-1);
					int index = getDanzhang(-1);

					if (index == duiziIndex) {
						for (int j = 0; j < 2; j++) {
							for (int i = 0; i < curCopyList.size(); i++) {
								if (((Card) curCopyList.get(i)).getIndex() == duiziIndex) {
									chuPaiList.add((Card) curCopyList.get(i));
									curCopyList.remove(i);
									break;
								}
							}
						}
						return chuPaiList;
					}

					for (int i = 0; i < curCopyList.size(); i++) {
						if (((Card) curCopyList.get(i)).getIndex() == index) {
							chuPaiList.add((Card) curCopyList.get(i));
							curCopyList.remove(i);
							break;
						}
					}
				}
			}
		}

		// Empty when no shape was settled, for example when cardStyles is empty.
		return chuPaiList;
	}

	public int[] countCards(List curCardList) {
		// Count of cards per rank. Any card index outside 0..14 would overrun the array.
		int[] cardCount = new int[15];
		for (int i = 0; i < 15; i++)
			cardCount[i] = 0;

		for (int i = 0; i < curCardList.size(); i++)
			cardCount[((Card) curCardList.get(i)).getIndex()] += 1;

		return cardCount;
	}

	public List delCards(List allCardList, List sendCardList) {
		// Copies first so the caller's list is unchanged. Order is kept, so a sorted hand stays
		// sorted. Cards are matched by getValue rather than by identity.
		List curCardList = new ArrayList();
		for (Card card : (List<Card>)allCardList) {
			curCardList.add(card);
		}
		for (int i = 0; i < sendCardList.size(); i++) {
			for (int j = 0; j < curCardList.size(); j++) {
				if (((Card) sendCardList.get(i)).getValue() == ((Card) curCardList.get(j)).getValue()) {
					curCardList.remove(j);
				}
			}
		}
		return curCardList;
	}

	public List findPai(List curCardList, CARDSTYLE cardStyle) {
		// Returns the exact cards of the requested shape whose lowest rank is cardStyle.mainMin,
		// or an empty list if the hand lacks them. Cards are taken from a copy, so the input is
		// never changed and no card is picked twice.
		List temp = new ArrayList();
		for (Card card : (List<Card>)curCardList) {
			temp.add(card);
		}
		int[] cardCount = countCards(temp);
		int maxCardCount = 0;
		int minCardCount = 5;

		for (int i = 0; i < 15; i++) {
			// maxCardCount gates the bomb and triple checks: without any rank held four or three
			// times, those shapes are not searched.
			maxCardCount = cardCount[i] >= maxCardCount ? cardCount[i] : maxCardCount;
			minCardCount = (cardCount[i] >= 1) && (cardCount[i] < minCardCount) ? cardCount[i] : minCardCount;
		}
		List sendCardList = new ArrayList();

		if (cardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBROCKET) {
			// A rocket is returned only when the anchor rank is 13 and both jokers are present, so
			// bestCardScore finds it only once the small joker is the lowest card left.
			if ((cardStyle.mainMin == 13) && (cardCount[13] == 1) && (cardCount[14] == 1)) {
				sendCardList.add(new Card(125));
				sendCardList.add(new Card(126));
			}
		} else if (cardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDS) {
			if (maxCardCount >= 4) {
				int mainMinValue = cardStyle.mainMin;
				if (cardCount[mainMinValue] == 4) {
					for (int i = 0; i < 4; i++) {
						for (int j = 0; j < temp.size(); j++)
							if (((Card) temp.get(j)).getIndex() == mainMinValue) {
								sendCardList.add((Card) temp.get(j));
								temp.remove(j);
								break;
							}
					}
				}

			}

		} else if (cardStyle.cardType == CARDSTYLE.CARDTYPE.BOTHCARDS) {
			int mainMinValue = cardStyle.mainMin;
			if (cardCount[mainMinValue] >= 2) {
				for (int i = 0; i < 2; i++) {
					for (int j = 0; j < temp.size(); j++) {
						if (((Card) temp.get(j)).getIndex() == mainMinValue) {
							sendCardList.add((Card) temp.get(j));
							temp.remove(j);
							break;
						}
					}
				}
			}
		}
		if (cardStyle.cardType == CARDSTYLE.CARDTYPE.LINKBOTHCARDS) {
			int mainMinValue = cardStyle.mainMin;
			// The top rank mainMin + mainCount - 1 must be below 12. Example: mainMin 7, count 5
			// gives top 11 and is allowed; mainMin 8 would reach 12 and is rejected.
			if (mainMinValue + cardStyle.mainCount - 1 < 12) {
				boolean hasCards = true;
				for (int i = 0; i < cardStyle.mainCount; i++) {
					if ((cardCount[(mainMinValue + i)] < 2) || (mainMinValue + i >= 12)) {
						hasCards = false;
						break;
					}
				}
				if (hasCards) {
					for (int i = 0; i < cardStyle.mainCount; i++) {
						for (int k = 0; k < 2; k++) {
							for (int j = 0; j < temp.size(); j++) {
								if (((Card) temp.get(j)).getIndex() == mainMinValue + i) {
									sendCardList.add((Card) temp.get(j));
									temp.remove(j);
									break;
								}
							}
						}
					}
				}
			}
		} else if (cardStyle.cardType == CARDSTYLE.CARDTYPE.LINKCARDS) {
			int mainMinValue = cardStyle.mainMin;
			if (mainMinValue + cardStyle.mainCount - 1 < 12) {
				boolean hasCards = true;
				for (int i = 0; i < cardStyle.mainCount; i++) {
					if ((cardCount[(mainMinValue + i)] < 1) || (mainMinValue + i >= 12)) {
						hasCards = false;
						break;
					}
				}
				if (hasCards) {
					for (int i = mainMinValue; i < mainMinValue + cardStyle.mainCount; i++) {
						for (int j = 0; j < temp.size(); j++) {
							if (((Card) temp.get(j)).getIndex() == i) {
								sendCardList.add((Card) temp.get(j));
								temp.remove(j);
								break;
							}
						}
					}
				}
			}
		} else if (cardStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDS) {
			int mainMinValue = cardStyle.mainMin;
			if (mainMinValue + cardStyle.mainCount - 1 < 12) {
				boolean hasCards = true;
				for (int i = 0; i < cardStyle.mainCount; i++) {
					// A plane needs at least three cards of every rank and takes exactly three, so
					// a fourth card of a rank stays in the hand.
					if ((cardCount[(mainMinValue + i)] <= 2) || (mainMinValue + i >= 12)) {
						hasCards = false;
						break;
					}
				}
				if (hasCards) {
					for (int i = mainMinValue; i < mainMinValue + cardStyle.mainCount; i++) {
						for (int k = 0; k < 3; k++) {
							for (int j = 0; j < temp.size(); j++) {
								if (((Card) temp.get(j)).getIndex() == i) {
									sendCardList.add((Card) temp.get(j));
									temp.remove(j);
									break;
								}
							}
						}
					}
				}
			}
		} else if (cardStyle.cardType == CARDSTYLE.CARDTYPE.SINGLECARD) {
			int mainMinValue = cardStyle.mainMin;
			if (cardCount[mainMinValue] >= 1) {
				for (int j = 0; j < temp.size(); j++) {
					if (((Card) temp.get(j)).getIndex() == mainMinValue) {
						sendCardList.add((Card) temp.get(j));
						temp.remove(j);
						break;
					}
				}
			}
		}

		// Triples are checked after the main chain, gated on some rank having three or more cards.
		if ((cardStyle.cardType == CARDSTYLE.CARDTYPE.THREECARDS) && (maxCardCount >= 3)) {
			int mainMinValue = cardStyle.mainMin;
			if (cardCount[mainMinValue] >= 3) {
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < temp.size(); j++) {
						if (((Card) temp.get(j)).getIndex() == mainMinValue) {
							sendCardList.add((Card) temp.get(j));
							temp.remove(j);
							break;
						}
					}
				}
			}
		}

		return sendCardList;
	}

	// 跟上家出的牌，返回空表表示不出
	public List genPai(CARDSTYLE curCardStyle, int playerIndex) {

		// playerIndex is the seat whose play curCardStyle came from. Partner or opponent is
		// decided by comparing isDizhu with this seat. Returns an empty list to pass.
		int index = -1;

		// Works on a copy of the hand; returning an empty list means passing.
		List genCardList = new ArrayList();
		List curCopyList = new ArrayList();

		for (Card card : (List<Card>)this.curCardList) {
			curCopyList.add(card);
		}

		if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBROCKET) {
			// Nothing beats a rocket, so it passes.
			genCardList.removeAll(genCardList);
		} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDS) {
			// A bomb from the same side is never topped. Against the other side it plays the first
			// bomb in cardStyles above the played rank, the lowest that wins. With none, it
			// returns empty, because the bomb fallback below belongs only to the last else branch.
			if (this.playersInfo[playerIndex].isDizhu() == this.playersInfo[this.myIndex].isDizhu())
				genCardList.removeAll(genCardList);
			else {
				int preMainMin = -1;
				for (int i = 0; i < this.cardStyles.size(); i++) {
					if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOMBCARDS) && (((CARDSTYLE) this.cardStyles.get(i)).mainMin > curCardStyle.mainMin)) {
						preMainMin = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
						break;
					}
				}
				if (preMainMin >= 0) {
					if (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()) {
						for (int i = 0; i < 4; i++) {
							for (int j = 0; j < curCopyList.size(); j++) {
								if (((Card) curCopyList.get(j)).getIndex() == preMainMin) {
									genCardList.add((Card) curCopyList.get(j));
									curCopyList.remove(j);
									break;
								}
							}
						}
					}
				}
			}
		} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDSOFONE) {
			// Four with two singles: the answer is a higher bomb with two kickers from a
			// getDanzhang chain; if either kicker is missing it passes.
			if (this.playersInfo[playerIndex].isDizhu() == this.playersInfo[this.myIndex].isDizhu())
				genCardList.removeAll(genCardList);
			else {
				int preMainMin = -1;
				for (int i = 0; i < this.cardStyles.size(); i++) {
					if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOMBCARDS) && (((CARDSTYLE) this.cardStyles.get(i)).mainMin > curCardStyle.mainMin)) {
						preMainMin = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
						break;
					}
				}
				if (preMainMin >= 0) {
					int[] singleIndex = new int[3];

					boolean hasSingle = true;
					singleIndex[0] = -1;
					for (int i = 1; i <= 2; i++) {
						singleIndex[i] = getDanzhang(singleIndex[(i - 1)]);

						if (singleIndex[i] == -1) {
							hasSingle = false;
							break;
						}
					}
					if (hasSingle) {
						for (int i = 1; i <= 2; i++) {
							for (int j = 0; j < curCopyList.size(); j++) {
								if (((Card) curCopyList.get(j)).getIndex() == singleIndex[i]) {
									genCardList.add((Card) curCopyList.get(j));
									curCopyList.remove(j);
									break;
								}
							}
						}
						for (int i = 0; i < 4; i++) {
							for (int j = 0; j < curCopyList.size(); j++) {
								if (((Card) curCopyList.get(j)).getIndex() == preMainMin) {
									genCardList.add((Card) curCopyList.get(j));
									curCopyList.remove(j);
									break;
								}
							}
						}
					}
				}
			}

		} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDSOFTWO) {
			// Four with two pairs: same as above with two pairs from a getDuizi chain; the kicker
			// pairs are added before the bomb.
			if (this.playersInfo[playerIndex].isDizhu() == this.playersInfo[this.myIndex].isDizhu())
				genCardList.removeAll(genCardList);
			else {
				int preMainMin = -1;
				for (int i = 0; i < this.cardStyles.size(); i++) {
					if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOMBCARDS) && (((CARDSTYLE) this.cardStyles.get(i)).mainMin > curCardStyle.mainMin)) {
						preMainMin = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
						break;
					}
				}
				if (preMainMin >= 0) {
					int[] singleIndex = new int[3];

					boolean hasSingle = true;
					singleIndex[0] = -1;
					for (int i = 1; i <= 2; i++) {
						singleIndex[i] = getDuizi(singleIndex[(i - 1)]);

						if (singleIndex[i] == -1) {
							hasSingle = false;
							break;
						}
					}
					if (hasSingle) {
						for (int i = 1; i <= 2; i++) {
							for (int k = 0; k < 2; k++)
								for (int j = 0; j < curCopyList.size(); j++) {
									if (((Card) curCopyList.get(j)).getIndex() == singleIndex[i]) {
										genCardList.add((Card) curCopyList.get(j));
										curCopyList.remove(j);
										break;
									}
								}
						}
						for (int i = 0; i < 4; i++) {
							for (int j = 0; j < curCopyList.size(); j++) {
								if (((Card) curCopyList.get(j)).getIndex() == preMainMin) {
									genCardList.add((Card) curCopyList.get(j));
									curCopyList.remove(j);
									break;
								}
							}
						}
					}
				}
			}

		} else {
			if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.BOTHCARDS) {
				// Finds the emptiest of the other two seats, ties going to (myIndex + 1) % 3.
				int nextIndex = this.myIndex + 1;
				int count = Integer.MAX_VALUE;
				int nextPlayerIndex = -1;
				for (; nextIndex <= this.myIndex + 2; nextIndex++)
					if (this.playerCardCount[(nextIndex % 3)] < count) {
						count = this.playerCardCount[(nextIndex % 3)];
						nextPlayerIndex = nextIndex % 3;
					}
				int preMainMin;
				// An opponent down to three cards or fewer is treated as urgent: the first bomb or
				// rocket in cardStyles is played at once.
				if ((this.playersInfo[this.myIndex].isDizhu() != this.playersInfo[nextPlayerIndex].isDizhu()) && (this.playerCardCount[nextPlayerIndex] <= 3)) {
					preMainMin = -1;
					for (int i = 0; i < this.cardStyles.size(); i++)
						if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOMBCARDS) || (((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOMBROCKET)) {
							preMainMin = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
							break;
						}
					if (preMainMin != -1) {
						if (preMainMin <= 12) {
							// The four cards of the bomb are built with values rank * 10 + 1 to
							// rank * 10 + 4; delCards removes the hand's cards by matching value.
							genCardList.add(new Card(preMainMin * 10 + 1));
							genCardList.add(new Card(preMainMin * 10 + 2));
							genCardList.add(new Card(preMainMin * 10 + 3));
							genCardList.add(new Card(preMainMin * 10 + 4));
						} else {
							genCardList.add(new Card(125));
							genCardList.add(new Card(126));
						}
						return genCardList;
					}

					// Still urgent without a bomb: the backward scan takes the highest pair above
					// the played rank.
					for (int i = this.cardStyles.size() - 1; i >= 0; i--) {
						if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOTHCARDS) && (((CARDSTYLE) this.cardStyles.get(i)).mainMin > curCardStyle.mainMin)) {
							preMainMin = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
							break;
						}
					}
				} else {
					// Normal case: the forward scan takes the lowest pair that beats the played
					// rank.
					preMainMin = -1;
					for (int i = 0; i < this.cardStyles.size(); i++) {
						if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOTHCARDS) && (((CARDSTYLE) this.cardStyles.get(i)).mainMin > curCardStyle.mainMin)) {
							preMainMin = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
							break;
						}
					}
				}

				if (preMainMin >= 0) {
					// A pair found against a partner's pair is held back if its rank is 11 or
					// more.
					if ((this.playersInfo[playerIndex].isDizhu() == this.playersInfo[this.myIndex].isDizhu()) && 
							(preMainMin >= 11)) {
						preMainMin = -1;
					}
				} else if (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()) {
					// No free pair against the other side: break a pair run whose top rank is
					// above the played rank. Example: played rank 4, run from 3 to 6 gives max(3,
					// 5) = 5.
					for (int i = 0; i < this.cardStyles.size(); i++) {
						if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.LINKBOTHCARDS) && 
								(((CARDSTYLE) this.cardStyles.get(i)).mainMin + ((CARDSTYLE) this.cardStyles.get(i)).mainCount - 1 > curCardStyle.mainMin)) {
							preMainMin = Math.max(((CARDSTYLE) this.cardStyles.get(i)).mainMin, curCardStyle.mainMin + 1);
							break;
						}
					}
					if (preMainMin == -1) {
						for (int i = 0; i < this.cardStyles.size(); i++) {
							// Next it would break a triple above the played rank.
							if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.THREECARDS) && 
									(((CARDSTYLE) this.cardStyles.get(i)).mainMin > curCardStyle.mainMin)) {
								preMainMin = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
								break;
							}
						}
					}
					if (preMainMin == -1) {
						// Last resort: scan the whole hand's counts above the played rank; the
						// last rank holding exactly two cards wins, so the highest one.
						int[] cardCount = countCards(this.curCardList);
						for (int i = curCardStyle.mainMin + 1; i < cardCount.length; i++) {
							if (cardCount[i] == 2)
								preMainMin = i;
						}
					}
				}
				// Plays two cards of the chosen rank. If nothing was found it falls through to the
				// bomb fallback.
				if (preMainMin > -1) {
					for (int i = 0; i < 2; i++)
						for (int j = 0; j < curCopyList.size(); j++) {
							if (((Card) curCopyList.get(j)).getIndex() == preMainMin) {
								genCardList.add((Card) curCopyList.get(j));
								curCopyList.remove(j);
								break;
							}
						}
					return genCardList;
				}
			}

			if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.LINKBOTHCARDS) {
				index = -1;
				// Takes the first own pair run at least as long as the played one whose highest
				// window of the same length starts above the played rank. Example: played pairs
				// 3-5 (count 3), own run 2-6 (count 5): 2 + (5 - 3) = 4 > 3, so it starts at
				// max(2, 4) = 4 and plays pairs 4, 5, 6.
				for (int i = 0; i < this.cardStyles.size(); i++) {
					if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.LINKBOTHCARDS) && 
							(((CARDSTYLE) this.cardStyles.get(i)).mainMin + (((CARDSTYLE) this.cardStyles.get(i)).mainCount - curCardStyle.mainCount) > curCardStyle.mainMin)
							&& (((CARDSTYLE) this.cardStyles.get(i)).mainCount >= curCardStyle.mainCount)
							){
						index = i;
						break;
					}
				}
				if (index >= 0) {
					int startIndex = Math.max(((CARDSTYLE) this.cardStyles.get(index)).mainMin, curCardStyle.mainMin + 1);
					// Plays only when the leader is on the other side; against a partner nothing
					// is added here.
					if ((this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()) || ((this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()) && 
							(((CARDSTYLE) this.cardStyles.get(index)).mainCount == curCardStyle.mainCount)))
						for (int n = startIndex; n < startIndex + curCardStyle.mainCount; n++) {
							for (int k = 0; k < 2; k++)
								for (int j = 0; j < curCopyList.size(); j++) {
									if (((Card) curCopyList.get(j)).getIndex() == n) {
										genCardList.add((Card) curCopyList.get(j));
										curCopyList.remove(j);
										break;
									}
								}
						}
				}
			} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.LINKCARDS) {
				index = -1;
				for (int i = 0; i < this.cardStyles.size(); i++) {
					// Same window rule for straights, one card per rank; a found answer returns at
					// once.
					if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.LINKCARDS) && 
							(((CARDSTYLE) this.cardStyles.get(i)).mainMin + (((CARDSTYLE) this.cardStyles.get(i)).mainCount - curCardStyle.mainCount) > curCardStyle.mainMin)
							&& (((CARDSTYLE) this.cardStyles.get(i)).mainCount >= curCardStyle.mainCount)
							){
						index = i;
						break;
					}
				}
				if (index >= 0) {
					int startIndex = Math.max(((CARDSTYLE) this.cardStyles.get(index)).mainMin, curCardStyle.mainMin + 1);
					if ((this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()) || (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu())
							&& (((CARDSTYLE) this.cardStyles.get(index)).mainCount == curCardStyle.mainCount)) {
						for (int n = startIndex; n < startIndex + curCardStyle.mainCount; n++) {
							for (int j = 0; j < curCopyList.size(); j++) {
								if (((Card) curCopyList.get(j)).getIndex() == n) {
									genCardList.add((Card) curCopyList.get(j));
									curCopyList.remove(j);
									break;
								}
							}
						}
						return genCardList;
					}

				}
				else if (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()) {
						int disIndex = curCardStyle.mainCount;
				}

			}
			else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDS) {
				index = -1;
				for (int i = 0; i < this.cardStyles.size(); i++) {
					// Same window rule for planes, three cards per rank, without kickers.
					if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.PLANECARDS) && 
							(((CARDSTYLE) this.cardStyles.get(i)).mainMin + (((CARDSTYLE) this.cardStyles.get(i)).mainCount - curCardStyle.mainCount) > curCardStyle.mainMin)
							&& (((CARDSTYLE) this.cardStyles.get(i)).mainCount >= curCardStyle.mainCount)
							){
						index = i;
						break;
					}
				}
				if (index >= 0) {
					int startIndex = Math.max(((CARDSTYLE) this.cardStyles.get(index)).mainMin, curCardStyle.mainMin + 1);
					if ((this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()) || (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu())
							&& (((CARDSTYLE) this.cardStyles.get(index)).mainCount == curCardStyle.mainCount)) {
						for (int n = startIndex; n < startIndex + curCardStyle.mainCount; n++)
							for (int k = 0; k < 3; k++)
								for (int j = 0; j < curCopyList.size(); j++) {
									if (((Card) curCopyList.get(j)).getIndex() == n) {
										genCardList.add((Card) curCopyList.get(j));
										curCopyList.remove(j);
										break;
									}
								}
					}
				}
			} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFONE) {
				index = -1;
				for (int i = 0; i < this.cardStyles.size(); i++) {
					// Plane with singles: the plane is chosen by the window rule, then mainCount
					// single kickers are chained with getDanzhang. If any kicker is missing,
					// nothing is played here.
					if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.PLANECARDS) && 
							(((CARDSTYLE) this.cardStyles.get(i)).mainMin + (((CARDSTYLE) this.cardStyles.get(i)).mainCount - curCardStyle.mainCount) > curCardStyle.mainMin)
							&& (((CARDSTYLE) this.cardStyles.get(i)).mainCount >= curCardStyle.mainCount)
							){
						index = i;
						break;
					}
				}
				if (index >= 0) {
					int startIndex = Math.max(((CARDSTYLE) this.cardStyles.get(index)).mainMin, curCardStyle.mainMin + 1);
					if ((this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()) || (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu())
							&& (((CARDSTYLE) this.cardStyles.get(index)).mainCount == curCardStyle.mainCount)) {
						boolean hasSingle = true;
						int[] singleIndex = new int[curCardStyle.mainCount + 1];
						singleIndex[0] = -1;
						for (int i = 1; i <= curCardStyle.mainCount; i++) {
							singleIndex[i] = getDanzhang(singleIndex[(i - 1)]);

							if (singleIndex[i] == -1) {
								hasSingle = false;
								break;
							}
						}
						if (hasSingle) {
							for (int i = 1; i <= curCardStyle.mainCount; i++) {
								for (int j = 0; j < curCopyList.size(); j++) {
									if (((Card) curCopyList.get(j)).getIndex() == singleIndex[i]) {
										genCardList.add((Card) curCopyList.get(j));
										curCopyList.remove(j);
										break;
									}
								}
							}
							for (int n = startIndex; n < startIndex + curCardStyle.mainCount; n++) {
								for (int k = 0; k < 3; k++) {
									for (int j = 0; j < curCopyList.size(); j++) {
										if (((Card) curCopyList.get(j)).getIndex() == n) {
											genCardList.add((Card) curCopyList.get(j));
											curCopyList.remove(j);
											break;
										}
									}
								}
							}
						}
					}
				}
			} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFTWO) {
				index = -1;
				for (int i = 0; i < this.cardStyles.size(); i++) {
					// Plane with pairs: as above with kicker pairs from getDuizi, two cards each.
					if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.PLANECARDS) && 
							(((CARDSTYLE) this.cardStyles.get(i)).mainMin + (((CARDSTYLE) this.cardStyles.get(i)).mainCount - curCardStyle.mainCount) > curCardStyle.mainMin)
							&& (((CARDSTYLE) this.cardStyles.get(i)).mainCount >= curCardStyle.mainCount)
							){
						index = i;
						break;
					}
				}
				if (index >= 0) {
					int startIndex = Math.max(((CARDSTYLE) this.cardStyles.get(index)).mainMin, curCardStyle.mainMin + 1);
					if ((this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()) || (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu())
							&& (((CARDSTYLE) this.cardStyles.get(index)).mainCount == curCardStyle.mainCount)) {
						boolean hasSingle = true;
						int[] singleIndex = new int[curCardStyle.mainCount + 1];
						singleIndex[0] = -1;
						for (int i = 1; i <= curCardStyle.mainCount; i++) {
							singleIndex[i] = getDuizi(singleIndex[(i - 1)]);

							if (singleIndex[i] == -1) {
								hasSingle = false;
								break;
							}
						}
						if (hasSingle) {
							for (int i = 1; i <= curCardStyle.mainCount; i++) {
								for (int k = 0; k < 2; k++)
									for (int j = 0; j < curCopyList.size(); j++) {
										if (((Card) curCopyList.get(j)).getIndex() == singleIndex[i]) {
											genCardList.add((Card) curCopyList.get(j));
											curCopyList.remove(j);
											break;
										}
									}
							}
							for (int n = startIndex; n < startIndex + curCardStyle.mainCount; n++) {
								for (int k = 0; k < 3; k++) {
									for (int j = 0; j < curCopyList.size(); j++) {
										if (((Card) curCopyList.get(j)).getIndex() == n) {
											genCardList.add((Card) curCopyList.get(j));
											curCopyList.remove(j);
											break;
										}
									}
								}
							}
						}
					}
				}
			} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.SINGLECARD) {
				// Emptiest of the other two seats again, ties going to (myIndex + 1) % 3.
				int nextIndex = this.myIndex + 1;
				int count = Integer.MAX_VALUE;
				int nextPlayerIndex = -1;
				for (; nextIndex <= this.myIndex + 2; nextIndex++)
					if (this.playerCardCount[(nextIndex % 3)] < count) {
						count = this.playerCardCount[(nextIndex % 3)];
						nextPlayerIndex = nextIndex % 3;
					}
				// An opponent with one card left: the loop has no break, so the last bomb or
				// rocket, the highest, is played.
				if ((this.playersInfo[this.myIndex].isDizhu() != this.playersInfo[nextPlayerIndex].isDizhu()) && (this.playerCardCount[nextPlayerIndex] == 1)) {
					index = -1;
					for (int i = 0; i < this.cardStyles.size(); i++)
						if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOMBCARDS) || (((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.BOMBROCKET))
							index = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;

					if (index != -1) {
						if (index <= 12) {
							genCardList.add(new Card(index * 10 + 1));
							genCardList.add(new Card(index * 10 + 2));
							genCardList.add(new Card(index * 10 + 3));
							genCardList.add(new Card(index * 10 + 4));
						} else {
							genCardList.add(new Card(125));
							genCardList.add(new Card(126));
						}
						return genCardList;
					}

					// Without a bomb, take the top card of the highest group whose top rank beats
					// the single. Math.max(1, mainCount) is needed because singles, pairs and
					// triples carry mainCount 0 from the table. Example: straight with mainMin 3
					// and count 5 has top 7.
					for (int i = this.cardStyles.size() - 1; i >= 0; i--) {
						if (((CARDSTYLE) this.cardStyles.get(i)).mainMin + Math.max(1, ((CARDSTYLE) this.cardStyles.get(i)).mainCount) - 1 > curCardStyle.mainMin) {
							index = ((CARDSTYLE) this.cardStyles.get(i)).mainMin + Math.max(1, ((CARDSTYLE) this.cardStyles.get(i)).mainCount) - 1;
							break;
						}
					}
				} else {
					// Normal case: the lowest free single, or any group at rank 12, above the
					// played rank.
					for (int i = 0; i < this.cardStyles.size(); i++) {
						if (((((CARDSTYLE) this.cardStyles.get(i)).mainMin == 12) || (((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.SINGLECARD)) && 
								(((CARDSTYLE) this.cardStyles.get(i)).mainMin > curCardStyle.mainMin)) {
							index = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
							break;
						}

					}

					if (index == -1) {
						// Otherwise getDanzhang may take the bottom of a long straight or split a
						// pair.
						index = getDanzhang(curCardStyle.mainMin);
					}

					// Against a partner: pass when the partner sits next and has one card left, or
					// when the partner's single is rank 12 or higher.
					if ((index >= 0) && 
							(this.playersInfo[playerIndex].isDizhu() == this.playersInfo[this.myIndex].isDizhu())) {
						if (((this.myIndex + 1) % 3 == playerIndex) && (this.playerCardCount[playerIndex] == 1))
							index = -1;
						else if (curCardStyle.mainMin >= 12)
							index = -1;
					}
				}
				int[] cardCount = countCards(curCopyList);

				// The small joker is held while the big joker has not been seen, no rank-12 card
				// is left, and the hand has at least two cards.
				if (index == 13) {
					if ((!this.dawang) && 
							(cardCount[12] == 0) && (this.curCardList.size() >= 2))
						index = -1;
				}
				// Plays one card of the chosen rank; if none is found the bomb fallback below may
				// still act.
				if (index != -1) {
					for (int j = 0; j < curCopyList.size(); j++) {
						if (((Card) curCopyList.get(j)).getIndex() == index) {
							genCardList.add((Card) curCopyList.get(j));
							curCopyList.remove(j);
							break;
						}
					}
				}
			} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.THREECARDS) {
				// First own triple above the played rank and below 12.
				index = -1;
				for (int i = 0; i < this.cardStyles.size(); i++) {
					if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.THREECARDS) && 
							(((CARDSTYLE) this.cardStyles.get(i)).mainMin > curCardStyle.mainMin)
							&& (((CARDSTYLE) this.cardStyles.get(i)).mainMin < 12)
							){
						index = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
						break;
					}
				}

				// A partner's triple is not topped when that partner is the next seat.
				if ((index >= 0) && 
						(this.playersInfo[playerIndex].isDizhu() == this.playersInfo[this.myIndex].isDizhu()) && 
						((this.myIndex + 1) % 3 == playerIndex)) {
					index = -1;
				}

				// Against the other side, break a plane whose top rank beats the played rank.
				if ((index == -1) && (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu())) {
					for (int i = 0; i < this.cardStyles.size(); i++) {
						if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.PLANECARDS) && 
								(((CARDSTYLE) this.cardStyles.get(i)).mainMin + ((CARDSTYLE) this.cardStyles.get(i)).mainCount - 1 > curCardStyle.mainMin)) {
							index = Math.max(curCardStyle.mainMin + 1, ((CARDSTYLE) this.cardStyles.get(i)).mainMin);
							break;
						}
					}
				}
				if (index > -1) {
					for (int i = 0; i < 3; i++) {
						for (int k = 0; k < curCopyList.size(); k++) {
							if (((Card) curCopyList.get(k)).getIndex() == index) {
								genCardList.add((Card) curCopyList.get(k));
								curCopyList.remove(k);
								break;
							}
						}
					}
				}
			} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.THREECARDSOFONE) {
				index = -1;
				for (int i = 0; i < this.cardStyles.size(); i++) {
					if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.THREECARDS) && 
							(((CARDSTYLE) this.cardStyles.get(i)).mainMin > curCardStyle.mainMin)
							&& (((CARDSTYLE) this.cardStyles.get(i)).mainMin < 12)
							){
						index = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
						break;
					}
				}

				if ((index >= 0) && 
						(this.playersInfo[playerIndex].isDizhu() == this.playersInfo[this.myIndex].isDizhu()) && 
						((this.myIndex + 1) % 3 == playerIndex)) {
					index = -1;
				}

				if ((index == -1) && (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu())) {
					for (int i = 0; i < this.cardStyles.size(); i++) {
						if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.PLANECARDS) && 
								(((CARDSTYLE) this.cardStyles.get(i)).mainMin + ((CARDSTYLE) this.cardStyles.get(i)).mainCount - 1 > curCardStyle.mainMin)) {
							index = Math.max(curCardStyle.mainMin + 1, ((CARDSTYLE) this.cardStyles.get(i)).mainMin);
							break;
						}
					}
				}
				// The single kicker is the lowest from getDanzhang(-1), and it is added before the
				// triple. Without a kicker nothing is played.
				if (index >= 0) {
					int index_one = getDanzhang(-1);
					if (index_one > -1) {
						for (int k = 0; k < curCopyList.size(); k++) {
							if (((Card) curCopyList.get(k)).getIndex() == index_one) {
								genCardList.add((Card) curCopyList.get(k));
								curCopyList.remove(k);
								break;
							}
						}
						for (int i = 0; i < 3; i++) {
							for (int k = 0; k < curCopyList.size(); k++) {
								if (((Card) curCopyList.get(k)).getIndex() == index) {
									genCardList.add((Card) curCopyList.get(k));
									curCopyList.remove(k);
									break;
								}
							}
						}
					}
				}
			} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.THREECARDSOFTWO) {
				index = -1;
				for (int i = 0; i < this.cardStyles.size(); i++) {
					if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.THREECARDS) && 
							(((CARDSTYLE) this.cardStyles.get(i)).mainMin > curCardStyle.mainMin)
							&& (((CARDSTYLE) this.cardStyles.get(i)).mainMin < 12)
							){
						index = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
						break;
					}
				}

				if ((index >= 0) && 
						(this.playersInfo[playerIndex].isDizhu() == this.playersInfo[this.myIndex].isDizhu()) && 
						((this.myIndex + 1) % 3 == playerIndex)) {
					index = -1;
				}

				if ((index == -1) && (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu())) {
					for (int i = 0; i < this.cardStyles.size(); i++) {
						if ((((CARDSTYLE) this.cardStyles.get(i)).cardType == CARDSTYLE.CARDTYPE.PLANECARDS) && 
								(((CARDSTYLE) this.cardStyles.get(i)).mainMin + ((CARDSTYLE) this.cardStyles.get(i)).mainCount - 1 > curCardStyle.mainMin)) {
							index = Math.max(curCardStyle.mainMin + 1, ((CARDSTYLE) this.cardStyles.get(i)).mainMin);
							break;
						}
					}
				}
				if (index >= 0) {
					// The pair kicker is the lowest from getDuizi(-1); without one, nothing is
					// played.
					int index_one = getDuizi(-1);

					if (index_one > -1) {
						for (int k = 0; k < 2; k++) {
							for (int j = 0; j < curCopyList.size(); j++) {
								if (((Card) curCopyList.get(j)).getIndex() == index_one) {
									genCardList.add((Card) curCopyList.get(j));
									curCopyList.remove(j);
									break;
								}
							}
						}
						for (int i = 0; i < 3; i++) {
							for (int j = 0; j < curCopyList.size(); j++) {
								if (((Card) curCopyList.get(j)).getIndex() == index) {
									genCardList.add((Card) curCopyList.get(j));
									curCopyList.remove(j);
									break;
								}
							}
						}
					}
				}
			}

			// 跟不上时考虑用炸弹或王炸
			if (genCardList.size() == 0) {
				// No normal answer found: the first bomb in cardStyles, the lowest, is tried
				// first.
				index = -1;
				for (int i = 0; i < this.cardStyles.size(); i++) {
					if (((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.BOMBCARDS)
						continue;
					index = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
					break;
				}

				if (index >= 0) {
					for (int i = 0; i < 4; i++) {
						for (int k = 0; k < curCopyList.size(); k++) {
							if (((Card) curCopyList.get(k)).getIndex() == index) {
								genCardList.add((Card) curCopyList.get(k));
								curCopyList.remove(k);
								break;
							}
						}
					}
				} else {
					for (int i = 0; i < this.cardStyles.size(); i++) {
						if (((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.BOMBROCKET)
							continue;
						// Here index is the rocket's position in cardStyles, not a rank; it only
						// marks that a rocket exists.
						index = i;
						break;
					}

					// The full rocket is played when two groups or fewer remain, or when the play
					// is not a single, comes from the other side and its player has fewer than 4
					// cards.
					if ((index >= 0) && ((this.cardStyles.size() <= 2) || ((curCardStyle.cardType != CARDSTYLE.CARDTYPE.SINGLECARD) 
							&& (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()) && (this.playerCardCount[playerIndex] < 4)))) {
						genCardList.add(new Card(125));
						genCardList.add(new Card(126));
					}

					int[] cardCount = countCards(curCopyList);
					// Against a single, only the small joker is played, when more than two groups
					// remain and either no rank-12 card is left or the opponent has fewer than 6
					// cards. The size conditions keep this from also adding the rocket above.
					if ((index >= 0) && (curCardStyle.cardType == CARDSTYLE.CARDTYPE.SINGLECARD) && (this.cardStyles.size() > 2) && 
							((cardCount[12] == 0) || ((this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()) && (this.playerCardCount[playerIndex] < 6))))
						genCardList.add(new Card(125));

				}

				// With three or more groups left, a bomb or joker answer is withdrawn against a
				// partner, or against an opponent still holding at least 10 cards (ge 1) or 6
				// cards (ge 0). Example: ge 1, opponent with 8 cards: the bomb is kept in play.
				if ((index > -1) && (this.cardStyles.size() >= 3)) {
					if (this.playersInfo[playerIndex].isDizhu() == this.playersInfo[this.myIndex].isDizhu())
						genCardList.removeAll(genCardList);
					else if ((this.ge == 1) && (this.playerCardCount[playerIndex] >= 10) && (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu()))
						genCardList.removeAll(genCardList);
					else if ((this.ge == 0) && (this.playerCardCount[playerIndex] >= 6) && (this.playersInfo[playerIndex].isDizhu() != this.playersInfo[this.myIndex].isDizhu())) {
						genCardList.removeAll(genCardList);
					}

				}

			}
		}

		return genCardList;
	}

	public CARDSTYLE getCardStyle(List cardList) {
		// Classifies a played set. mainCardIndex ends as the highest rank among those with the
		// largest count, and minCardCount as the smallest non-zero count.
		int maxCardCount = 0;
		int minCardCount = 5;

		CARDSTYLE cardStyle = new CARDSTYLE();

		if ((cardList == null) || (cardList.size() == 0)) {
			cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
			return cardStyle;
		}

		int[] cardCount = new int[15];
		for (int i = 0; i < 15; i++)
			cardCount[i] = 0;

		for (int i = 0; i < cardList.size(); i++) {
			cardCount[((Card) cardList.get(i)).getIndex()] += 1;
		}
		int mainCardIndex = -1;

		for (int i = 0; i < 15; i++) {
			if (cardCount[i] >= maxCardCount) {
				maxCardCount = cardCount[i];
				mainCardIndex = i;
			}
			if ((cardCount[i] < 1) || (cardCount[i] >= minCardCount))
				continue;
			minCardCount = cardCount[i];
		}

		// All ranks distinct: one card is a single, two jokers are a rocket, three or four cards
		// are invalid, five or more must form a straight topping out below 12.
		if (maxCardCount == 1) {
			if (cardList.size() == 1) {
				cardStyle.cardType = CARDSTYLE.CARDTYPE.SINGLECARD;
				cardStyle.mainCount = 1;
				cardStyle.mainMin = mainCardIndex;
				return cardStyle;
			}if (cardList.size() == 2) {
				if ((cardCount[14] == 1) && (cardCount[13] == 1))
					cardStyle.cardType = CARDSTYLE.CARDTYPE.BOMBROCKET;
				else {
					cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
				}
				return cardStyle;
			}
			if ((cardList.size() > 2) && (cardList.size() < 5)) {
				cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
				return cardStyle;
			}
			if (cardList.size() >= 5) {
				if (mainCardIndex >= 12) {
					cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
					return cardStyle;
				}
				// Each of the size - 1 ranks below the top must be present. Example: ranks 0 to 4
				// give top 4 and size 5, so mainMin = 4 - 5 + 1 = 0.
				for (int i = 1; i < cardList.size(); i++) {
					if (cardCount[(mainCardIndex - i)] != 0)
						continue;
					cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
					return cardStyle;
				}

				cardStyle.cardType = CARDSTYLE.CARDTYPE.LINKCARDS;
				cardStyle.mainCount = cardList.size();
				cardStyle.mainMin = (mainCardIndex - cardStyle.mainCount + 1);

				return cardStyle;
			}
		}
		int i;
		// Largest count 2: two cards are a pair, three to five cards are invalid, and an even size
		// of six or more must be a pair run below rank 12.
		if (maxCardCount == 2) {
			if (cardList.size() == 2) {
				cardStyle.cardType = CARDSTYLE.CARDTYPE.BOTHCARDS;
				cardStyle.mainMin = mainCardIndex;
				return cardStyle;
			}
			if ((cardList.size() > 2) && (cardList.size() < 6)) {
				cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
				return cardStyle;
			}
			if (cardList.size() % 2 == 0) {
				if (mainCardIndex >= 12) {
					cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
					return cardStyle;
				}
				// Every rank from the top down through size / 2 ranks needs two cards. Example:
				// 33-44-55 at ranks 0..2 gives mainCount 3 and mainMin 0.
				for (i = 1; i < cardList.size() / 2; i++) {
					if (mainCardIndex - i < 0) {
						cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
						return cardStyle;
					}
					if (cardCount[(mainCardIndex - i)] < 2) {
						cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
						return cardStyle;
					}

				}

				cardStyle.cardType = CARDSTYLE.CARDTYPE.LINKBOTHCARDS;
				cardStyle.mainCount = (cardList.size() / 2);
				cardStyle.mainMin = (mainCardIndex - cardStyle.mainCount + 1);

				return cardStyle;
			}

		}

		// Largest count 3: three cards, three with one, and three with a pair (five cards with
		// smallest count 2).
		if (maxCardCount == 3) {
			if (cardList.size() == 3) {
				cardStyle.cardType = CARDSTYLE.CARDTYPE.THREECARDS;
				cardStyle.mainMin = mainCardIndex;
				return cardStyle;
			}if (cardList.size() == 4) {
				cardStyle.cardType = CARDSTYLE.CARDTYPE.THREECARDSOFONE;
				cardStyle.mainMin = mainCardIndex;
				return cardStyle;
			}if (cardList.size() == 5) {
				if (minCardCount == 2) {
					cardStyle.cardType = CARDSTYLE.CARDTYPE.THREECARDSOFTWO;
					cardStyle.mainMin = mainCardIndex;
				} else {
					cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
				}
				return cardStyle;
			}

			if (cardList.size() >= 6) {
				if (mainCardIndex == 12) {
					cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
					return cardStyle;
				}
				// 从最大的三张往下数连续的三张个数
				for (i = 1; i < cardList.size() / 3; i++) {
					if ((mainCardIndex - i >= 0) && (cardCount[(mainCardIndex - i)] == 3))
						continue;
					break;
				}

				// A run of at least two triples is needed for any plane.
				if (i > 1) {
					if (minCardCount == 1) {
						int validCardCount = 0;
						for (int k = 0; k < 15; k++) {
							if (cardCount[k] == 1) {
								validCardCount++;
							}
						}
						// Plane with singles needs exactly i singles and 3i + i cards. Example:
						// two triples and two singles: i = 2, 6 + 2 = 8 cards, mainMin = top - 1.
						if ((i == validCardCount) && (i * 3 + validCardCount == cardList.size())) {
							cardStyle.cardType = CARDSTYLE.CARDTYPE.PLANECARDSOFONE;
							cardStyle.mainCount = i;
							cardStyle.mainMin = (mainCardIndex - cardStyle.mainCount + 1);
							return cardStyle;
						}
						cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
						return cardStyle;
					}
					if (minCardCount == 2) {
						int validCardCount = 0;
						for (int k = 0; k < 15; k++) {
							if (cardCount[k] == 2) {
								validCardCount++;
							}
						}
						// Plane with pairs needs exactly i pairs and 3i + 2i cards.
						if ((i == validCardCount) && (validCardCount * 2 + i * 3 == cardList.size())) {
							cardStyle.cardType = CARDSTYLE.CARDTYPE.PLANECARDSOFTWO;
							cardStyle.mainCount = i;
							cardStyle.mainMin = (mainCardIndex - cardStyle.mainCount + 1);
							return cardStyle;
						}
						cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
						return cardStyle;
					}

					// A bare plane needs every rank in the run to be a triple and no other cards.
					if ((minCardCount == 3) && (i * 3 == cardList.size())) {
						cardStyle.cardType = CARDSTYLE.CARDTYPE.PLANECARDS;
						cardStyle.mainCount = i;
						cardStyle.mainMin = (mainCardIndex - cardStyle.mainCount + 1);
						return cardStyle;
					}
				} else {
					cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
					return cardStyle;
				}

			}

		}

		// Largest count 4: four cards are a bomb, six with some single are four-with-two, and
		// eight with smallest count 2 are four-with-two-pairs; any other size is invalid.
		if (maxCardCount == 4) {
			if (cardList.size() == 4) {
				cardStyle.cardType = CARDSTYLE.CARDTYPE.BOMBCARDS;
				cardStyle.mainMin = mainCardIndex;
				return cardStyle;
			}
			if (cardList.size() == 6) {
				if (minCardCount == 1) {
					cardStyle.cardType = CARDSTYLE.CARDTYPE.BOMBCARDSOFONE;
					cardStyle.mainMin = mainCardIndex;
				} else {
					cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
				}
				return cardStyle;
			}
			if (cardList.size() == 8) {
				if (minCardCount == 2) {
					cardStyle.cardType = CARDSTYLE.CARDTYPE.BOMBCARDSOFTWO;
					cardStyle.mainMin = mainCardIndex;
					return cardStyle;
				}
				cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
				return cardStyle;
			}

			cardStyle.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
		}
		return cardStyle;
	}

	public List getCurCardList() {
		return this.curCardList;
	}

	public int getDanzhang(int index) {
		// Finds a single kicker above index. Because cardStyles is sorted, it first takes the
		// lowest free single below rank 12, then the bottom of a straight of 6 or more cards
		// (leaving at least 5), then one card of a pair. Returns -1 if none.
		int copyDuizi = -1;

		for (int i = 0; i < this.cardStyles.size(); i++) {
			if ((((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.SINGLECARD) || (((CARDSTYLE) this.cardStyles.get(i)).mainMin <= index) || (((CARDSTYLE) this.cardStyles.get(i)).mainMin >= 12))
				continue;
			copyDuizi = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
			break;
		}

		// Chaining calls from -1 yields distinct rising ranks, which chuPai and genPai rely on for
		// multi-kicker plays.
		if (copyDuizi == -1) {
			for (int i = 0; i < this.cardStyles.size(); i++) {
				if ((((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.LINKCARDS) || (((CARDSTYLE) this.cardStyles.get(i)).mainCount < 6) || (((CARDSTYLE) this.cardStyles.get(i)).mainMin <= index))
					continue;
				copyDuizi = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
				break;
			}

		}

		if (copyDuizi == -1) {
			for (int i = 0; i < this.cardStyles.size(); i++) {
				if ((((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.BOTHCARDS) || (((CARDSTYLE) this.cardStyles.get(i)).mainMin <= index))
					continue;
				copyDuizi = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
				break;
			}

		}

		return copyDuizi;
	}

	public int getDuizi(int index) {
		// Finds a kicker pair above index: first the lowest free pair below rank 12, then the
		// bottom pair of any pair run. Returns -1 if none.
		int copyDuizi = -1;

		for (int i = 0; i < this.cardStyles.size(); i++) {
			if ((((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.BOTHCARDS) || (((CARDSTYLE) this.cardStyles.get(i)).mainMin <= index) || (((CARDSTYLE) this.cardStyles.get(i)).mainMin >= 12))
				continue;
			copyDuizi = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
			break;
		}
		if (copyDuizi == -1) {
			for (int i = 0; i < this.cardStyles.size(); i++) {
				if ((((CARDSTYLE) this.cardStyles.get(i)).cardType != CARDSTYLE.CARDTYPE.LINKBOTHCARDS) || (((CARDSTYLE) this.cardStyles.get(i)).mainMin <= index))
					continue;
				copyDuizi = ((CARDSTYLE) this.cardStyles.get(i)).mainMin;
				break;
			}

		}

		return copyDuizi;
	}

	public int getGe() {
		return this.ge;
	}

	public String getMsgChupai(CARDSTYLE curCardStyle) {
		String say = "";
		// msgChupai must have been filled by setZhi or initDuihuaList first. A random value inside
		// the list picks a general phrase; otherwise the phrase depends on zhi and on the group
		// shape and rank.
		int rand = DoudizhuGameService.getRandom(this.msgChupai.size(), 0);
		if (rand < this.msgChupai.size())
			say = (String) this.msgChupai.get(rand);
		else {
			// Each zhi case keys on the shape and, for singles, on rank 14, 13, 9 or 8.
			// Combinations not listed, and zhi 1 or other values, give an empty string.
			switch (this.zhi) {
			case 4:
				if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.SINGLECARD) {
					if (curCardStyle.mainMin == 14)
						say = "这个你们也敢管？";
					else if (curCardStyle.mainMin == 13)
						say = "你们还有大王么？";
					else if (curCardStyle.mainMin == 9)
						say = DoudizhuGameService.getRandom(1, 0) == 0 ? "Q踢" : "看！灰机！";
					else if (curCardStyle.mainMin == 8) {
						say = "Jack";
					}
				} else if ((curCardStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFONE) || (curCardStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFTWO)) {
					say = "飞机很费纸";
				} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDSOFONE)
					say = "江南四带二！";
				else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDS)
					say = "看你们谁有王炸？";
				else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBROCKET)
					say = DoudizhuGameService.getRandom(1, 0) == 0 ? "普通青年和文艺青年" : "让你闯黄灯！扣6分！";
				break;
			case 3:
				if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.SINGLECARD) {
					if (curCardStyle.mainMin == 14)
						say = "果亲王！";
					else if (curCardStyle.mainMin == 13)
						say = "小王在本宫面前算什么！";
					else if (curCardStyle.mainMin == 9)
						say = "皇后也斗不过我";
				} else if ((curCardStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFONE) || (curCardStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFTWO)) {
					say = "飞机可是洋人的玩意";
				} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBROCKET) {
					say = (DoudizhuGameService.getRandom(1, 0) == 0) ? "大王小王，本宫通通不放在眼里。" : "这两张王让我想起了一个人。";
				}
				break;
			case 2:
				if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.SINGLECARD) {
					if (curCardStyle.mainMin == 14)
						say = "我就喜欢大的";
					else if (curCardStyle.mainMin == 13)
						say = "来一个小男人";
					else if (curCardStyle.mainMin == 9)
						say = "来一个蛋";
					else if (curCardStyle.mainMin == 8)
						say = "有一对J就好了";
				} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.BOTHCARDS) {
					say = "双飞";
				} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.THREECARDS) {
					say = "三飞";
				} else if ((curCardStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFONE) || (curCardStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFTWO)) {
					say = DoudizhuGameService.getRandom(1, 0) == 0 ? "我看你们谁能打飞机！" : "灰机灰来了！";
				} else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDS)
					say = "打个炮吧";
				else if (curCardStyle.cardType == CARDSTYLE.CARDTYPE.BOMBROCKET)
					say = DoudizhuGameService.getRandom(1, 0) == 0 ? "给你两个男人" : "轰！！！！";
				break;
			case 1:
			}
		}
		return say;
	}

	public String getMsgGenpai(int index) {
		String say = "";
		// An empty list or an index past its end gives an empty string.
		if (this.msgGenpai.size() == 0)
			return say;
		if (index < this.msgGenpai.size())
			say = (String) this.msgGenpai.get(index);
		return say;
	}

	public String getMsgNoCall() {
		String say = "";
		if (this.msgNoCall.size() == 0)
			return say;
		// Index comes from DoudizhuGameService.getRandom over the list's last position.
		say = (String) this.msgNoCall.get(DoudizhuGameService.getRandom(this.msgNoCall.size() - 1, 0));
		return say;
	}

	public String getMsgPass(int index) {
		String say = "";
		if (this.msgPass.size() == 0)
			return say;
		// Same bounds rule as getMsgGenpai.
		if (index < this.msgPass.size())
			say = (String) this.msgPass.get(index);
		return say;
	}

	public String getMsgRemainAlert(int index) {
		String say = "";
		if (this.msgRemainCardsAlert.size() == 0)
			return say;
		// Same bounds rule; each filled phrase set holds two entries here.
		if (index < this.msgRemainCardsAlert.size())
			say = (String) this.msgRemainCardsAlert.get(index);
		return say;
	}

	public int getMyIndex() {
		return this.myIndex;
	}

	public int getZhi() {
		return this.zhi;
	}

	public void initDuihuaList() {
		// Every call replaces all five lists, so switching zhi drops the old phrases. zhi 1 or any
		// value outside 2..4 leaves them empty, and the getters then return empty strings.
		this.msgNoCall = new ArrayList();

		this.msgPass = new ArrayList();

		this.msgGenpai = new ArrayList();

		this.msgRemainCardsAlert = new ArrayList();

		this.msgChupai = new ArrayList();
		switch (this.zhi) {
		case 1:
			break;
		case 2:
			this.msgNoCall.add("不叫");
			this.msgPass.add("我上不去");
			this.msgPass.add("你们都是坏淫");
			this.msgPass.add("亚美爹");
			this.msgPass.add("你好大啊，要不起");
			this.msgPass.add("艺术家就得让给别人叫。");
			this.msgGenpai.add("我上");
			this.msgGenpai.add("我的比你大噢！");
			this.msgGenpai.add("我压在你上面喽");
			this.msgRemainCardsAlert.add("别说我不给你机会，我就1张牌了");
			this.msgRemainCardsAlert.add("别说我不给你机会，我就两张牌了");
			this.msgChupai.add("能不能让我大");
			this.msgChupai.add("能不能不要管");
			this.msgChupai.add("钓鱼岛是中国的");
			this.msgChupai.add("法海不懂爱，我懂！");
			this.msgChupai.add("钓鱼岛是中国的，我是世界的！");
			break;
		case 3:
			this.msgNoCall.add("牌出错了不打紧，地主抢错了，那可就不好办了！");
			this.msgPass.add("本宫不要");
			this.msgPass.add("虽要不起，但也不负恩泽");
			this.msgPass.add("罢了，罢了");
			this.msgPass.add("本宫想来还是不要的好");
			this.msgPass.add("让下人们玩吧。");
			this.msgGenpai.add("你们这是自寻死路！");
			this.msgGenpai.add("本宫的牌真真是再好不过了");
			this.msgGenpai.add("敢砸本宫的牌，就全都得死");
			this.msgRemainCardsAlert.add("本宫只剩1张牌了");
			this.msgRemainCardsAlert.add("本宫只剩两张牌了");
			this.msgChupai.add("哀家的牌谁敢要！");
			this.msgChupai.add("不砸本宫者，重重有赏");
			this.msgChupai.add("在宫里他们可都让着哀家呢。");
			this.msgChupai.add("嬛嬛的牌你们都别砸。");
			break;
		case 4:
			this.msgNoCall.add("这牌伤不起，不叫");
			this.msgPass.add("围观");
			this.msgPass.add("看一把");
			this.msgPass.add("下一圈");
			this.msgPass.add("真坑爹，不要");
			this.msgPass.add("我还是当喜儿吧。");
			this.msgGenpai.add("看我这牌你们还能Hold住吗？");
			this.msgGenpai.add("我这牌能打通你们的任督二脉！");
			this.msgGenpai.add("压你一下又不会怀孕！");
			this.msgRemainCardsAlert.add("剩一张了，你们看着办！");
			this.msgRemainCardsAlert.add("剩两张了，你们看着办！");
			this.msgChupai.add("说你要不起！");
			this.msgChupai.add("就让我出一圈吧！");
			this.msgChupai.add("得知你们的牌也不好我也就安心了！");
			this.msgChupai.add("你若不出牌，便是我赢了！");
			this.msgChupai.add("地主家也没有余粮啊！");
		}
	}

	public boolean isDizhu() {
		return this.playersInfo[this.myIndex].isDizhu();
	}

	public void jiyi(List list) {
		// Records whether each joker value has appeared in the given cards; flags only move from
		// false to true.
		for (int i = 0; i < list.size(); i++) {
			if (((Card) list.get(i)).getValue() == 125) {
				this.xiaowang = true;
			}

			if (((Card) list.get(i)).getValue() != 126)
				continue;
			this.dawang = true;
		}
	}

	public void rehand() {
		// Clears the old split before bestCardScore appends the new one, then sorts by rank.
		// curCardList must already be sorted ascending.
		this.cardStyles.removeAll(this.cardStyles);
		this.curCardScore = bestCardScore(this.curCardList, this.cardStyles);

		sortCardStyles();
	}

	public void removeCards() {
		this.curCardList.removeAll(this.curCardList);
	}

	public List sendCards() {
		List sendList;
		// Seat (myIndex + 2) % 3, written here as (myIndex - 1 + 3) % 3, is the previous player;
		// if it has no play, the other seat's play is followed instead.
		int i = (this.myIndex - 1 + 3) % 3;
		List lastPlayerList = this.preCardList[i];
		if ((lastPlayerList == null) || (lastPlayerList.size() == 0)) {
			i = (this.myIndex - 2 + 3) % 3;
			lastPlayerList = this.preCardList[i];
		}
		if ((lastPlayerList != null) && (lastPlayerList.size() > 0)) {
			CARDSTYLE preCardStyle = getCardStyle(lastPlayerList);
			// A play on the table means following it through genPai with that seat's index; with
			// none, chuPai leads.
			sendList = genPai(preCardStyle, i);
		} else {
			sendList = chuPai();
		}

		// The chosen cards are checked again; only a legal play removes cards from the hand,
		// re-sorts it and rebuilds cardStyles. preCardList is not updated here.
		if ((sendList != null) && (sendList.size() > 0) && (canSend(sendList))) {
			this.curCardList = delCards(this.curCardList, sendList);
			sortCards(this.curCardList);
			rehand();
		} else {
			// An empty or illegal choice is turned into an empty list, which means pass.
			sendList.clear();
		}
		return sendList;
	}

	public List sendCards(List indexList) {
		// indexList holds positions in the current curCardList order; an empty or null list, or an
		// illegal play, returns null.
		if ((indexList == null) || (indexList.size() == 0))
			return null;
		List chuPaiList = new ArrayList();
		for (Iterator it = indexList.iterator(); it.hasNext();) {
			int idx = ((Integer) it.next()).intValue();
			chuPaiList.add((Card) this.curCardList.get(idx));
		}

		// On success the hand loses the cards and records them as this seat's last play, but
		// cardStyles is not rebuilt, so rehand must run before the next sendCards().
		if (canSend(chuPaiList)) {
			this.curCardList = delCards(this.curCardList, chuPaiList);
			addPreCards(chuPaiList);
			sortCards(this.curCardList);
			return chuPaiList;
		}
		return null;
	}

	public void setCurCardList(List curCardList) {
		this.curCardList = curCardList;
	}

	public void setDizhu(boolean dizhu) {
		this.playersInfo[this.myIndex].setDizhu(dizhu);
	}

	public void setGe(int ge) {
		this.ge = ge;
	}

	public void setMyIndex(int index) {
		this.myIndex = index;
	}

	public void setZhi(int zhi) {
		// Setting zhi always reloads the phrase lists to match it.
		this.zhi = zhi;
		initDuihuaList();
	}

	public void sortCardStyles() {
		// Exchange sort by mainMin ascending; chuPai, genPai, getDanzhang and getDuizi all rely on
		// this order.
		for (int i = 0; i < this.cardStyles.size() - 1; i++)
			for (int j = i + 1; j < this.cardStyles.size(); j++) {
				CARDSTYLE cardStyle1 = (CARDSTYLE) this.cardStyles.get(i);
				CARDSTYLE cardStyle2 = (CARDSTYLE) this.cardStyles.get(j);
				if (cardStyle1.mainMin > cardStyle2.mainMin) {
					this.cardStyles.set(i, cardStyle2);
					this.cardStyles.set(j, cardStyle1);
				}
			}
	}

	public void sortCards() {
		sortCards(this.curCardList);
	}

	public void sortCards(List list) {
		// Sorts in place by rank index, then by getType within a rank; bestCardScore depends on
		// the rank order.
		for (int i = 0; i < list.size() - 1; i++)
			for (int j = i + 1; j < list.size(); j++) {
				Card card1 = (Card) list.get(i);
				Card card2 = (Card) list.get(j);
				if (card1.getIndex() > card2.getIndex()) {
					list.set(i, card2);
					list.set(j, card1);
				}
				if ((card1.getIndex() != card2.getIndex()) || (card1.getType() <= card2.getType()))
					continue;
				list.set(i, card2);
				list.set(j, card1);
			}
	}

	/**
	 * One row of the scoring table: score and perMin price a group, guan is copied onto the group
	 * for chuPai's two-group choice, and count becomes its mainCount.
	 */
	public static class CARDTYPESCORE {
		public CARDSTYLE.CARDTYPE cardType;

		public double score;
		public double guan;
		public int count;
		public double perMin;

		final AI ai;

		public CARDTYPESCORE(AI ai, CARDSTYLE.CARDTYPE cardType,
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
}
