/*
 * Pins how CommentDigest.fromCommentInfo builds a reply digest from a comment. The parent chain is
 * the comment's parent ids with its own id added unless the chain already holds it, all as
 * strings, and the reply name comes from the author's nickname. These are plain JVM tests with no
 * Android runner.
 */
package com.brilatia.aegon.post.model

import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.UserInfoProtos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CommentDigestTest {

    @Test
    fun replyCarriesTheParentChainEndingWithTheRepliedComment() {
        val comment = CommentInfoProtos.CommentInfo().apply {
            id = 30L
            parent = longArrayOf(10L, 20L)
            author = UserInfoProtos.UserInfo().apply { nickName = "Lea" }
        }
        val app = AppDetailInfoProtos.AppDetailInfo().apply { packageName = "com.example.game" }
        val digest = CommentDigest.fromCommentInfo(comment, app, 2)
        // Parents 10 and 20 plus id 30 give 10, 20, 30.
        assertEquals(listOf("10", "20", "30"), digest.parent)
        assertEquals("Lea", digest.replyName)
        assertEquals("", digest.msg)
    }

    @Test
    fun repliedCommentAlreadyInTheChainIsNotAddedTwice() {
        val comment = CommentInfoProtos.CommentInfo().apply {
            id = 20L
            parent = longArrayOf(10L, 20L)
        }
        val digest = CommentDigest.fromCommentInfo(comment, null, 0)
        assertEquals(listOf("10", "20"), digest.parent)
        // no author: the reply name is empty rather than null
        assertEquals("", digest.replyName)
    }

    @Test
    fun noCommentGivesAnEmptyDigest() {
        // A null comment yields a digest with a null parent, not an empty list.
        assertNull(CommentDigest.fromCommentInfo(null, null, 0).parent)
    }
}
