package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An ordered list of filter stages; a frame passes through them one after another.
 */
public class FilterChain {

    /**
     * One filter of the pipeline, drawing the frame held by a texture.
     */
    public interface Stage {
        void draw(int textureId);
    }

    public final List<Stage> stages;

    public FilterChain(Stage... stages) {
        this.stages = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(stages)));
    }

    public void draw(int textureId) {
        for (Stage stage : stages) {
            stage.draw(textureId);
        }
    }
}
