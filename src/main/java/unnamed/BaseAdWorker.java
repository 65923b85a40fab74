/*
 * Abstract Kuaishou loader on BaseAdLoader: load goes to loadAfterInit, which here just calls the
 * subclass's doLoad. createSceneBuilder builds a KsScene.Builder from the position id, and
 * runLoadTask runs its task at once on the calling thread.
 */
package unnamed;

import android.content.Context;

import com.kwad.sdk.api.KsScene;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * An ad loader for Kuaishou: loading builds the request scene of the position and runs the load task.
 */
public abstract class BaseAdWorker extends BaseAdLoader {

    public BaseAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String logTag) {
        // The logTag argument becomes the base class's requestId.
        super(context, source, positionConfigItem, adListener, params, logTag);
    }

    public abstract void doLoad();

    @Override
    public void loadAfterInit() {
        doLoad();
    }

    public KsScene.Builder createSceneBuilder() {
        // The position id must be numeric: "123" gives 123L, while a non-numeric id throws
        // NumberFormatException.
        return new KsScene.Builder(Long.parseLong(positionId));
    }

    public void runLoadTask(Runnable task) {
        task.run();
    }

    public Object getAdvertisersInformation() throws Throwable {
        return null;
    }
}
