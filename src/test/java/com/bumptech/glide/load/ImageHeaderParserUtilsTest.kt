/*
 * Tests ImageHeaderParserUtils with fake parsers that read two bytes and answer from the first.
 * The tests check that the utility tries parsers in list order and returns the first known answer.
 * They also check that every parser it asks is handed the data from its start, and that a parser's
 * IOException reaches the caller after the stream or buffer is rewound. Because each Parser
 * records the first byte it saw, comparing those lists shows which parsers ran and where they
 * began. Two unrelated helpers are checked here too: the topics future wrapper and SimpleQuery's
 * empty binding.
 */
package com.bumptech.glide.load

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import app.topics.TopicsManagerFutures
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.solnerix.loancalcpro.idle
import db.sqlite.SimpleQuery
import db.sqlite.SqliteProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pool.ByteArrayPool
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ImageHeaderParserUtilsTest {
    /** Reads the first byte it is given and answers from it; records what it read. */
    private class Parser(val answer: (Int) -> Any?) : ImageHeaderParser {
        /**
         * One entry per call. A list of [7] means the parser ran once and started at the first
         * byte; an empty list means it was never asked.
         */
        val firstBytes = ArrayList<Int>()
        /**
         * Shared by all three overrides. The cast at each caller means an answer of the wrong type
         * for that call throws ClassCastException.
         */
        private fun read(first: Int): Any? {
            firstBytes.add(first)
            return answer(first)
        }
        /**
         * The second read consumes one more byte. If the utility did not rewind between parsers,
         * the next parser would start at 8 rather than 7.
         */
        override fun getOrientation(inputStream: InputStream, byteArrayPool: ByteArrayPool?) =
            read(inputStream.read().also { inputStream.read() }) as Int
        override fun getType(inputStream: InputStream) = read(inputStream.read().also { inputStream.read() }) as ImageType
        /**
         * The two get() calls advance the buffer position by two, which the utility has to undo
         * before asking the next parser.
         */
        override fun getType(byteBuffer: ByteBuffer) = read(byteBuffer.get().toInt().also { byteBuffer.get() }) as ImageType
    }

    /** A stream without mark support. */
    private fun stream() = object : InputStream() {
        // The data is wrapped rather than exposed, so markSupported stays at InputStream's default
        // of false and the utility has to manage rewinding itself.
        val data = ByteArrayInputStream(byteArrayOf(7, 8, 9))
        override fun read() = data.read()
    }

    @Test
    fun parsersAreTriedInOrderOnTheSameDataAndTheFirstAnswerWins() {
        val pool = ByteArrayPool()
        // The first parser's -1 does not end the search, the second's 6 does, and the third is
        // never consulted.
        val orientations = listOf(Parser { -1 }, Parser { 6 }, Parser { 3 })
        assertEquals(6, ImageHeaderParserUtils.getOrientation(ArrayList(orientations), stream(), pool))
        // Both consulted parsers saw 7, which shows the stream was rewound between them.
        assertEquals(listOf(listOf(7), listOf(7), listOf()), orientations.map { it.firstBytes })
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(arrayListOf(Parser { -1 }), stream(), pool))
        // A null stream gives -1 whatever the parser would answer.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(arrayListOf(Parser { 1 }), null, pool))

        val types = listOf(Parser { ImageType.UNKNOWN }, Parser { ImageType.PNG })
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getTypeFromStream(types, stream(), pool))
        // A null stream gives UNKNOWN for type detection too.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getTypeFromStream(types, null, pool))
        val buffer = ByteBuffer.wrap(byteArrayOf(7, 8, 9))
        val bufferTypes = listOf(Parser { ImageType.UNKNOWN }, Parser { ImageType.GIF })
        assertEquals(ImageType.GIF, ImageHeaderParserUtils.getTypeFromBuffer(bufferTypes, buffer))
        // The buffer is rewound between parsers just as the stream is.
        assertEquals(listOf(listOf(7), listOf(7)), bufferTypes.map { it.firstBytes })
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getTypeFromBuffer(listOf(Parser { ImageType.UNKNOWN }), null))
    }

    @Test
    fun aThrowingParserStillRewindsAndItsErrorPropagates() {
        // ByteArrayInputStream supports mark, so a rewind by the utility shows up in this very
        // stream afterwards.
        val data = ByteArrayInputStream(byteArrayOf(7, 8, 9))
        try {
            ImageHeaderParserUtils.getTypeFromStream(listOf(Parser { throw IOException("bad header") }), data, ByteArrayPool())
            fail()
        } catch (e: IOException) {
            assertEquals("bad header", e.message)
        }
        // Reading 7 again proves the stream was reset even though the parser threw after consuming
        // two bytes.
        assertEquals(7, data.read())
        val buffer = ByteBuffer.wrap(byteArrayOf(7, 8, 9))
        try {
            ImageHeaderParserUtils.getTypeFromBuffer(listOf(Parser { throw IOException("bad header") }), buffer)
            fail()
        } catch (expected: IOException) {
        }
        // Position 0 shows the buffer was restored after the throwing parser advanced it by two.
        assertEquals(0, buffer.position())
    }

    @Test
    fun topicsFutureRunsOnTheMainDispatcher() {
        val threads = ArrayList<String>()
        val answer = GetTopicsResponse(listOf("Arts"))
        val manager = object : TopicsManager() {
            // Records the name of the thread the suspend function runs on.
            override suspend fun getTopics(request: GetTopicsRequest): GetTopicsResponse = answer.also { threads.add(Thread.currentThread().name) }
        }
        val future = TopicsManagerFutures.Api33Ext4JavaImpl(manager).getTopicsAsync(GetTopicsRequest("sdk"))
        // The future is read only after idle(), and the check below requires the suspend call to
        // have run on the same thread as the test.
        idle()
        assertEquals(answer, future.get(5, TimeUnit.SECONDS))
        assertEquals(listOf(Thread.currentThread().name), threads)
    }

    @Test
    fun simpleQueryBindsNothing() {
        val query = SimpleQuery("select * from loans")
        assertEquals("select * from loans", query.sql)
        val bound = ArrayList<Int>()
        query.bindTo(object : SqliteProgram {
            override fun bindNull(index: Int) { bound.add(index) }
            override fun bindLong(index: Int, value: Long) { bound.add(index) }
            override fun bindDouble(index: Int, value: Double) { bound.add(index) }
            override fun bindString(index: Int, value: String?) { bound.add(index) }
            override fun bindBlob(index: Int, value: ByteArray?) { bound.add(index) }
            override fun close() {}
        })
        // The test passes only if SimpleQuery keeps the SQL text unchanged and calls none of the
        // bind methods, since each one would record its index.
        assertTrue(bound.isEmpty())
    }
}
