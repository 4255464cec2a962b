/*
 * Checks both outputs of CommentParamImageInfo: the img tag that toHtml builds from the path, the
 * original size and the image type, and a Parcel round trip through writeToParcel and CREATOR.
 */
package com.brilatia.aegon.cms.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommentParamImageInfoTest {

    @Test
    fun htmlCarriesPathSizeAndTypeInAttributeOrder() {
        val info = CommentParamImageInfo()
        info.setImagePath("/sdcard/a.jpg")
        info.setOriginWidth(800)
        info.setOriginHeight(600)
        info.setCommentImageType("gif")
        // The attributes must come in exactly this order. Here the style is 25% width with an
        // empty height, and 800 and 600 appear only as data-width and data-height.
        assertEquals(
            "<img style=\"display:block;width:25%;height:;\" src=\"/sdcard/a.jpg\" alt=\"\" " +
                "data-width=\"800\" data-height=\"600\" data-type=\"gif\"/>",
            info.toHtml()
        )
    }

    @Test
    fun parcelRoundTripKeepsEveryField() {
        val info = CommentParamImageInfo()
        info.setImagePath("p")
        info.setOriginWidth(3)
        info.setOriginHeight(4)
        info.setCommentImageType("jpg")
        val parcel = Parcel.obtain()
        info.writeToParcel(parcel, 0)
        // Writing leaves the parcel's position at its end, so it must be rewound before CREATOR
        // can read the fields back.
        parcel.setDataPosition(0)
        val back = CommentParamImageInfo.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals("p", back.imagePath)
        assertEquals(3, back.originWidth)
        assertEquals(4, back.originHeight)
        // The image type has no getter checked here; comparing toHtml covers it, because its
        // data-type attribute carries the type.
        assertEquals(info.toHtml(), back.toHtml())
    }
}
