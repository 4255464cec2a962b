/*
 * Round-trips protobuf nano messages through MessageNano.toByteArray and the generated parseFrom,
 * checking that repeated, nested and map fields come back equal. Two tests write raw bytes with
 * CodedOutputByteBufferNano instead. One checks that parsing skips field numbers it does not know;
 * the other checks that repeated int64 is read both packed and as one entry per value. The tests
 * need no Android runtime and run under plain JUnit.
 */
package protocol

import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.UserTaskProgressStore
import com.brilatia.proto.nano.AIHeadlineInfoProtos
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.BannerImageProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.ImageInfoProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.google.protobuf.nano.CodedOutputByteBufferNano
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.BatchPushSameMessageReq
import com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.CommonPushMsg
import com.tencent.trpcprotocol.projecta.common.commentinfo.nano.CommentInfo
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.ExpInfo
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.GetExpInfoRsp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NanoMessagesTest {

    @Test
    fun pushRequestRoundTripsWithMultiByteStrings() {
        val req = BatchPushSameMessageReq()
        // The ids span different varint widths: 1 takes one byte, 300 takes two, and
        // Long.MAX_VALUE takes nine.
        req.userIds = longArrayOf(1L, 300L, Long.MAX_VALUE)
        // Non-ASCII tokens take more UTF-8 bytes than chars; a size that counted chars, or
        // counted the length prefix twice, makes toByteArray fail or the parse go wrong.
        req.tokens = arrayOf("ключ", "tok-2", "鍵".repeat(50))
        req.qimeis = arrayOf("q1")
        req.msg = CommonPushMsg().apply { data = hashMapOf("title" to "héllo") }
        req.deviceType = 2
        req.forWeb = true

        // ключ is 4 chars but 8 UTF-8 bytes. Fifty copies of 鍵 are 150 bytes, so that token's
        // length prefix needs two bytes.
        val bytes = MessageNano.toByteArray(req)
        // toByteArray sizes its buffer from serializedSize, so the two must agree exactly.
        assertEquals(req.serializedSize, bytes.size)
        val back = BatchPushSameMessageReq.parseFrom(bytes)

        assertArrayEquals(req.userIds, back.userIds)
        assertArrayEquals(req.tokens, back.tokens)
        assertArrayEquals(req.qimeis, back.qimeis)
        // Map values are strings too; é takes two UTF-8 bytes.
        assertEquals("héllo", back.msg.data["title"])
        assertEquals(2, back.deviceType)
        assertTrue(back.forWeb)
    }

    @Test
    fun appDetailInfoKeepsNestedRepeatedAndMapFields() {
        val info = AppDetailInfoProtos.AppDetailInfo()
        info.packageName = "com.example.game"
        info.versionCode = 42
        info.commentScore = 4.5
        info.myScore = 3.0f
        // One trillion is beyond Int range, so the field must carry a full 64-bit value.
        info.commentTotal = 1_000_000_000_000L
        info.isAPKs = true
        // A message nested inside a nested message.
        info.icon = BannerImageProtos.BannerImage().apply {
            original = ImageInfoProtos.ImageInfo().apply { url = "https://img.example/icon.png" }
        }
        info.tags = arrayOf(
            TagDetailInfoProtos.TagDetailInfo().apply { name = "RPG" },
            TagDetailInfoProtos.TagDetailInfo().apply { name = "Offline" },
        )
        info.nativeCode = arrayOf("arm64-v8a", "armeabi-v7a")
        // A map with long values inside a nested message.
        info.aiHeadlineInfo = AIHeadlineInfoProtos.AIHeadlineInfo().apply {
            events = hashMapOf("follow" to 1L, "unfollow" to 2L)
        }

        val back = AppDetailInfoProtos.AppDetailInfo.parseFrom(MessageNano.toByteArray(info))

        assertEquals("com.example.game", back.packageName)
        assertEquals(42, back.versionCode)
        assertEquals(4.5, back.commentScore, 0.0)
        assertEquals(3.0f, back.myScore, 0.0f)
        assertEquals(1_000_000_000_000L, back.commentTotal)
        assertTrue(back.isAPKs)
        assertEquals("https://img.example/icon.png", back.icon.original.url)
        assertEquals(listOf("RPG", "Offline"), back.tags.map { it.name })
        assertArrayEquals(info.nativeCode, back.nativeCode)
        assertEquals(2L, back.aiHeadlineInfo.events["unfollow"])
    }

    @Test
    fun mapOfMessagesAndMapOfLongsRoundTrip() {
        val rsp = GetExpInfoRsp()
        // A map whose values are messages, one of which holds its own string map.
        rsp.expInfoMap = hashMapOf(
            "me_page" to ExpInfo().apply { name = "NewMe" },
            "feed" to ExpInfo().apply { name = "OldFeed"; params = hashMapOf("k" to "v") },
        )
        val rspBack = GetExpInfoRsp.parseFrom(MessageNano.toByteArray(rsp))
        assertEquals("NewMe", rspBack.expInfoMap["me_page"]!!.name)
        assertEquals("v", rspBack.expInfoMap["feed"]!!.params["k"])

        val store = UserTaskProgressStore()
        // The second value needs more than 32 bits.
        store.progress = hashMapOf("daily_login" to 3L, "share" to 1_234_567_890_123L)
        val storeBack = UserTaskProgressStore.parseFrom(MessageNano.toByteArray(store))
        assertEquals(mapOf("daily_login" to 3L, "share" to 1_234_567_890_123L), storeBack.progress)
    }

    @Test
    fun unknownFieldsAreSkipped() {
        // A newer server may send fields this build does not know; parsing skips them and keeps
        // the known ones that follow.
        val buf = ByteArray(64)
        // Field 2 is written last, after unknown fields 99 and 98. To reach it, the parser must
        // skip one length-delimited field and one varint field.
        val out = CodedOutputByteBufferNano.newInstance(buf)
        out.writeString(99, "unknown")
        out.writeInt64(98, 7L)
        out.writeString(2, "Puzzle")
        // Only the bytes written are parsed; the rest of the 64-byte buffer is dropped.
        val tag = TagDetailInfoProtos.TagDetailInfo.parseFrom(buf.copyOf(out.position()))
        assertEquals("Puzzle", tag.name)
    }

    @Test
    fun commentParentIdsReadPackedAndUnpacked() {
        // 1 shl 40 is 1,099,511,627,776 and needs a six-byte varint; 7 needs one byte.
        val comment = CommentInfoProtos.CommentInfo().apply { parent = longArrayOf(7L, 1L shl 40) }
        // Whatever form the generated writer uses, reading its own output must give the ids back.
        val unpacked = MessageNano.toByteArray(comment)
        assertArrayEquals(longArrayOf(7L, 1L shl 40),
            CommentInfoProtos.CommentInfo.parseFrom(unpacked).parent)

        // The same ids as one packed field 4 (tag 34), as other encoders write repeated int64.
        val packed = ByteArray(32)
        val out = CodedOutputByteBufferNano.newInstance(packed)
        // Field 4 with wire type 2 (length-delimited), so the tag byte is 4 × 8 + 2 = 34.
        out.writeTag(4, 2)
        // The length is the sum of the two varint sizes: 1 + 6 = 7 bytes.
        out.writeRawVarint32(CodedOutputByteBufferNano.computeInt64SizeNoTag(7L) +
            CodedOutputByteBufferNano.computeInt64SizeNoTag(1L shl 40))
        out.writeInt64NoTag(7L)
        out.writeInt64NoTag(1L shl 40)
        // Bytes written are the buffer size minus the space left: 1 tag byte, 1 length byte and 7
        // payload bytes make 9.
        val bytes = packed.copyOf(packed.size - out.spaceLeft())
        assertArrayEquals(longArrayOf(7L, 1L shl 40), CommentInfoProtos.CommentInfo.parseFrom(bytes).parent)
        // A second generated CommentInfo class, in another package, must read the same packed
        // bytes.
        assertArrayEquals(longArrayOf(7L, 1L shl 40), CommentInfo.parseFrom(bytes).parent)
    }
}
