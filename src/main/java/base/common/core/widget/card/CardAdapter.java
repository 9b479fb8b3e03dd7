package base.common.core.widget.card;

import androidx.cardview.widget.CardView;

/**
 * A pager adapter whose pages are cards: gives the card built for a position (null until that
 * page exists) and the elevation scale its cards use.
 */
public interface CardAdapter {

    CardView getCardView(int position);

    float getScale();
}
