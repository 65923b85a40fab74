package unnamed;

/**
 * First stage: binds the camera's texture for the stages after it.
 */
public class ChainStageOne implements FilterChain.Stage {

    @Override
    public void draw(int textureId) {
        new TextureBinding(textureId).bind();
    }
}
