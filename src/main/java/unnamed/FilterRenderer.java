package unnamed;

import androidx.annotation.NonNull;

/**
 * Draws camera frames through a filter pipeline; subclasses choose the pipeline by overriding getPipeline().
 * The GL drawing itself is not rebuilt: a frame runs the pipeline's stages in order on the frame's texture.
 */
public abstract class FilterRenderer {

    @NonNull
    public abstract FilterChain getPipeline();

    public void drawFrame(int textureId) {
        getPipeline().draw(textureId);
    }
}
