/*
 * Renderer whose filter pipeline is one fixed chain of three stages, built once per instance.
 * getPipeline returns that same chain on every call.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * 滤镜流水线渲染器
 * <p>
 * 通过重写 getPipeline()方法指定滤镜管线(设置滤镜调用顺序）
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class FilterChainRenderer extends FilterRenderer {

    public final FilterChain pipeline =
            FilterChainBuilder.create(
                    new ChainStageOne(),
                    new ChainStageTwo(),
                    new ChainStageThree()
            );

    @NonNull
    @Override
    public FilterChain getPipeline() {
        return pipeline;
    }

}
