package unnamed;

/**
 * Second stage of the pipeline; the filter's GL drawing is not rebuilt.
 */
public class ChainStageTwo implements FilterChain.Stage {

    @Override
    public void draw(int textureId) {
    }
}
