// Stand-in for the maker's ad SDK (com.xm.ark, not served): the base of the events posted on the event bus.
package com.xm.ark.base.common;

public class BaseEvent {
}
