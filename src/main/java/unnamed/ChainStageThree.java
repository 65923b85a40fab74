package unnamed;

/**
 * Last stage of the pipeline; the filter's GL drawing is not rebuilt, and the camera's texture is unbound.
 */
public class ChainStageThree implements FilterChain.Stage {

    @Override
    public void draw(int textureId) {
        new TextureBinding(textureId).unbind();
    }
}
