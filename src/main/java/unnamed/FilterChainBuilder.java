package unnamed;

/**
 * Builds a filter pipeline from its stages, in calling order.
 */
public class FilterChainBuilder {

    public static FilterChain create(FilterChain.Stage... stages) {
        return new FilterChain(stages);
    }
}
