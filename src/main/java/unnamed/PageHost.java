package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of an activity's pages (fragments) at a time in a container: a page is added the first
 * time it is selected and hidden while another one shows. A page that implements Callback is told
 * when it is selected.
 */
public class PageHost {

    public interface Callback {
        void onPageSelected(int index);
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> pages = new ArrayList<>();

    /** Pages the fragment manager restored (found by their tags) replace the given ones. */
    public PageHost(FragmentManager fragmentManager, int containerId, List<? extends Fragment> pages) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        for (int i = 0; i < pages.size(); i++) {
            Fragment restored = fragmentManager.findFragmentByTag(tag(i));
            this.pages.add(restored != null ? restored : pages.get(i));
        }
    }

    public Fragment getPage(int index) {
        return pages.get(index);
    }

    public void select(int index) {
        Fragment page = pages.get(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment other : pages) {
            if (other != page && other.isAdded()) {
                transaction.hide(other);
            }
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(containerId, page, tag(index));
        }
        transaction.commitNow();
        if (page instanceof Callback) {
            ((Callback) page).onPageSelected(index);
        }
    }

    private static String tag(int index) {
        return "page_" + index;
    }
}
