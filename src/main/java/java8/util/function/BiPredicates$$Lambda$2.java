/*
 * Wraps a two-argument predicate so that the wrapper gives the opposite answer for any pair of
 * values.
 */
package java8.util.function;

final class BiPredicates$$Lambda$2 implements BiPredicate {

    private final BiPredicate predicate;

    private BiPredicates$$Lambda$2(BiPredicate predicate) {
        this.predicate = predicate;
    }

    /**
     * The constructor is private, so this method is the only way to build one; the predicate is
     * stored unchanged.
     */
    static BiPredicate lambdaFactory$(BiPredicate predicate) {
        return new BiPredicates$$Lambda$2(predicate);
    }

    // Negates the wrapped predicate
    @Override
    public boolean test(Object t, Object u) {
        return !predicate.test(t, u);
    }
}
