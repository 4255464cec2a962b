package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.VideoAndPicRoundBtnCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the single video-and-picture card with the round button ("single_video_and_pic_round_btn_card"). */
class VideoAndPicRoundBtnCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return VideoAndPicRoundBtnCard(context, cardDef)
    }
}
