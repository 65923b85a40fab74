// Stand-in for the maker's base library (com.xmiles.tool.base, not served): the base of the app's view models.
package com.xmiles.tool.base.viewmodel;

import androidx.lifecycle.ViewModel;

public abstract class AbstractViewModel extends ViewModel {
}
