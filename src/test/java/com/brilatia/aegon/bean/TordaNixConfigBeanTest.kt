/*
 * Checks TordaNixConfigBean.prepare(): the picture at position gets isAutoPlayVideo set when it is
 * a video, an image with the flag set has it cleared, and any other video keeps its flag. A
 * position past the end of the list is put back to 0 first, so the first picture is the one that
 * starts.
 */
package com.brilatia.aegon.bean

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TordaNixConfigBeanTest {

    private fun picture(type: Int, autoPlay: Boolean) = PictureBean().apply {
        this.type = type
        isAutoPlayVideo = autoPlay
    }

    @Test
    fun prepareStartsTheVideoAtTheStartIndexOnly() {
        val bean = TordaNixConfigBean()
        val image = picture(PictureBean.IMAGE, true)
        val firstVideo = picture(PictureBean.VIDEO, true)
        val startVideo = picture(PictureBean.VIDEO, false)
        bean.pictureBeans = arrayListOf(image, firstVideo, startVideo)
        // Index 2 is startVideo, whose flag is false going in.
        bean.position = 2
        bean.prepare()
        assertTrue(startVideo.isAutoPlayVideo)
        assertFalse(image.isAutoPlayVideo)
        // Other videos keep their flag.
        assertTrue(firstVideo.isAutoPlayVideo)
    }

    @Test
    fun prepareSendsAStartIndexPastTheListBackToTheFirst() {
        val bean = TordaNixConfigBean()
        val video = picture(PictureBean.VIDEO, false)
        bean.pictureBeans = arrayListOf(video, picture(PictureBean.IMAGE, false))
        // With two pictures, position 5 is past the end; prepare sets it to 0, and the video at 0
        // gets its flag set.
        bean.position = 5
        bean.prepare()
        assertEquals(0, bean.position)
        assertTrue(video.isAutoPlayVideo)
    }
}
