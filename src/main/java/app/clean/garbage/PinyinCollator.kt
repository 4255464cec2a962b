package app.clean.garbage

import java.text.Collator
import java.util.Locale

/**
 * Orders strings the way the Chinese locale sorts them, which for Han characters is by pinyin.
 */
class PinyinCollator : Comparator<String> {
    private val collator: Collator = Collator.getInstance(Locale.CHINA)

    override fun compare(a: String, b: String): Int = collator.compare(a, b)
}
