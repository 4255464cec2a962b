package app.cms;

import com.brilatia.aegon.app.newcard.model.AppCardData;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo;

/**
 * One page of a slide banner: the CMS item it shows, the card data type that decides its layout
 * (a CardType value), the game it may show, and the app card that replaces the banner parts for
 * ad banners (null otherwise).
 */
public final class CardHolder {
    public CmsResponseProtos.CmsItemList cmsItemList;
    public int cardIndex;
    public GameInfo gameInfo;
    public AppCardData appCardData;
}
