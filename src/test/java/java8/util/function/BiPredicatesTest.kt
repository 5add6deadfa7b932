/*
 * Checks that BiPredicates.negate flips the result: "kcp" starts with "k", so the negation is
 * false, and true for "p".
 */
package java8.util.function

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BiPredicatesTest {
    @Test
    fun negateAnswersTheOpposite() {
        val startsWith = BiPredicate<String, String> { text, prefix -> text.startsWith(prefix) }
        val negated = BiPredicates.negate(startsWith)
        assertFalse(negated.test("kcp", "k"))
        assertTrue(negated.test("kcp", "p"))
    }
}
