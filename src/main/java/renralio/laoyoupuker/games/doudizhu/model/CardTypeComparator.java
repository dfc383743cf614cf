/*
 * Orders AI.CARDTYPESCORE entries ascending: compare casts both raw objects and passes them to
 * compareScores, which ranks by score first and looks at guan only when the scores are equal.
 */
package renralio.laoyoupuker.games.doudizhu.model;

import java.util.Comparator;

/**
 * 牌型比较器
 *
 */
class CardTypeComparator implements Comparator {
    public int compareScores(AI.CARDTYPESCORE o1, AI.CARDTYPESCORE o2) {

        int res = -1;

        if (o1.score < o2.score) {
            res = -1;
        } else if (o1.score == o2.score) {

            // Equal scores fall through to guan, so scores 5 and 5 with guan 2 and 3 give -1, and
            // equal guan gives 0.
            if (o1.guan < o2.guan) {
                res = -1;
            } else if (o1.guan > o2.guan) {
                res = 1;
            } else {
                res = 0;
            }

        } else {
            res = 1;
        }
        return res;
    }

    @Override
    public int compare(Object o1, Object o2) {

        return compareScores((AI.CARDTYPESCORE) o1, (AI.CARDTYPESCORE) o2);
    }

    CardTypeComparator(AI ai) {
        this.ai = ai;
    }

    final AI ai;
}
