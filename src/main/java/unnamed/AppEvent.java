/*
 * Event type that adds nothing to BaseEvent; its constructor only calls the superclass.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

public class AppEvent extends BaseEvent {

    public AppEvent(){
        super();
    }

}
