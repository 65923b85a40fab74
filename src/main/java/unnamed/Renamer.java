package unnamed;

/**
 * Names the compressed copy of an image, relative to the compressor's cache folder.
 */
public interface Renamer {
    String rename(String filePath);
}
