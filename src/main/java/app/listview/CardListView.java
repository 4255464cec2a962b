/*
 * Display contract for a card list: it shows, appends, replaces or hides card lists and reports
 * the two network failure states separately.
 */
package app.listview;

import com.brilatia.aegon.main.base.EmptyMarker;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem;

import java.util.ArrayList;
import java.util.List;

public interface CardListView extends EmptyMarker {
    void showCommonCards(List<CommonCardItem> commonCardItemList);

    void showCardList(List cardList);

    void appendCards(ArrayList list);

    void hideCards();

    void showCards(ArrayList list);

    void showNoNetwork();

    void showNetworkError();
}
