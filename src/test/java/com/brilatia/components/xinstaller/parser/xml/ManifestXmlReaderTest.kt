/*
 * Checks that ManifestXmlReader.decodeToXml turns a compiled binary manifest into text XML that a
 * SAX parser with ManifestHandler can read. It also checks that plain-text XML or a null stream
 * gives null.
 */
package com.brilatia.components.xinstaller.parser.xml

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.util.zip.ZipFile
import javax.xml.parsers.SAXParserFactory

class ManifestXmlReaderTest {

    /** The build's own resource package holds the app's manifest compiled by aapt. */
    @Test
    fun readsThePackageAndSdkOfACompiledManifest() {
        // The manifest comes from the build output at target/resources.ap_, so that file must
        // exist before this runs. The trailing non-null assertion fails the test if decoding
        // returns null.
        val xml = ZipFile("target/resources.ap_").use { zip ->
            ManifestXmlReader.decodeToXml(zip.getInputStream(zip.getEntry("AndroidManifest.xml")))
        }!!
        val handler = ManifestHandler()
        SAXParserFactory.newInstance().newSAXParser().parse(ByteArrayInputStream(xml.toByteArray()), handler)

        assertEquals("com.zendedex.community", handler.manifest!!.packageName)
        assertTrue(xml.contains("android:targetSdkVersion=\"34\""))
    }

    @Test
    fun givesNothingForAStreamThatIsNoCompiledXml() {
        // A text manifest is not in the compiled form, so decoding yields null rather than
        // throwing.
        assertNull(ManifestXmlReader.decodeToXml(ByteArrayInputStream("<manifest/>".toByteArray())))
        assertNull(ManifestXmlReader.decodeToXml(null))
    }
}
