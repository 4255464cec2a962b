package app.cms

import org.junit.Assert.assertEquals
import org.junit.Test

class CmsTypeHelperTest {

    /** Only the types CmsListParser can merge under a title row count as supported. */
    @Test
    fun onlyMergeableTypesAreSupported() {
        val supported = (0..100).filter { CmsTypeHelper.isSupportedType(it) }
        assertEquals(listOf(1, 3, 9, 10, 12, 13, 23), supported)
    }
}
