package unnamed;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.common.BaseEvent;

/**
 * Posted when the global ad config has been applied (bean is null when there was none).
 */
public class ConfigUpdateEvent extends BaseEvent {
    public final GlobalConfigBean bean;

    public ConfigUpdateEvent(GlobalConfigBean bean) {
        this.bean = bean;
    }
}
