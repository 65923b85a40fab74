package unnamed;

/**
 * Chooses which images may be compressed.
 */
public interface CompressionFilter {
    boolean apply(String path);
}
