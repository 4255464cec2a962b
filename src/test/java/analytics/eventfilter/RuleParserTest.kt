/*
 * Parses rule strings with RuleParser and checks matchesEvent's verdict on one event and its
 * params, covering include and '-' exclude rules, '[...]' conditions, the '^' mode, escapes,
 * negation and the '>>'/'>>>' suffixes.
 */
package analytics.eventfilter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RuleParserTest {
    /**
     * True means the event would be sent; the rules are parsed afresh for each check.
     */
    private fun sends(rules: String, event: String, vararg params: Pair<String, String>) =
        RuleParser.parseRules(rules).matchesEvent(event, hashMapOf(*params))

    @Test
    fun includeListSendsOnlyFullMatches() {
        assertTrue(sends("click[page:home]", "click", "page" to "home"))
        assertFalse(sends("click[page:home]", "click", "page" to "feed"))
        assertFalse(sends("click[page:home]", "view"))
    }

    @Test
    fun excludeListDropsMatchesAndSendsTheRest() {
        // With only exclude entries, a match is dropped ("click" by name, "view" by "~v.*") and an
        // event matching none, such as "open", is sent.
        assertFalse(sends("-click; ~v.*", "click"))
        assertFalse(sends("-click; ~v.*", "view"))
        assertTrue(sends("-click; ~v.*", "open"))
    }

    @Test
    fun nestedRuleLetsLaterRulesDecideOnMissingParam() {
        // A missing param fails the rule alone, but '>>' hands the event on, so the later bare
        // "click" sends it.
        assertFalse(sends("click[page]", "click"))
        assertTrue(sends("click[page]>>;click", "click"))
        // a failed value needs '>>>' to pass on
        assertFalse(sends("click[page:home]>>;click", "click", "page" to "feed"))
        assertTrue(sends("click[page:home]>>>;click", "click", "page" to "feed"))
    }

    @Test
    fun orModeAndEscapes() {
        // '^' needs just one listed key: "b" alone suffices, while an unlisted "c" fails.
        assertTrue(sends("click[^a,b]", "click", "b" to "1"))
        assertFalse(sends("click[^a,b]", "click", "c" to "1"))
        // The backslash keeps the comma inside the value "x,y".
        assertTrue(sends("click[tag:x\\,y]", "click", "tag" to "x,y"))
        assertEquals("-click[a]", RuleParser.parseRules("-click[a]").toString())
    }

    @Test
    fun deepBracketedAndBracketlessNestedRulesAreRead() {
        assertTrue(sends("click[page:home]>>>", "click", "page" to "home"))
        assertTrue(sends("click>>", "click"))
    }

    @Test
    fun orModeEmptyValueFailsItsCondition() {
        // In '^' mode a key with an empty value does not count as present.
        assertFalse(sends("click[^a,b]", "click", "a" to ""))
    }

    @Test
    fun aNegatedConditionPassesWhenItsParamIsMissingOrItsValueDiffers() {
        // A negated condition passes on a missing param or another value and fails only on a
        // match.
        assertTrue(sends("click[-page]", "click"))
        assertFalse(sends("click[-page]", "click", "page" to "home"))
        assertTrue(sends("click[-page:home]", "click", "page" to "feed"))
    }
}
