// Stand-in for the maker's base library (com.xmiles.tool.base, not served): an observable value of a view model.
package com.xmiles.tool.base.live;

import androidx.lifecycle.MutableLiveData;

public class Live<T> extends MutableLiveData<T> {
}
