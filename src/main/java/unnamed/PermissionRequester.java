/*
 * Wraps a runtime-permission request in an RxJava Observable of PermissionResult. On subscribe it
 * checks every name and emits at once if all are granted. Otherwise it registers a one-shot
 * launcher on the activity's result registry under a unique key, launches the system request, and
 * emits from the callback.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Asks for runtime permissions on behalf of a fragment and reports each one.
 */
public class PermissionRequester {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Fragment fragment;

    public PermissionRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Emits one PermissionResult per name, in order, then completes. The system dialog is shown only
     * when one of them is not granted yet.
     */
    public Observable<PermissionResult> requestEach(String... names) {
        return Observable.create(emitter -> {
            boolean allGranted = true;
            for (String name : names) {
                allGranted &= isGranted(name);
            }
            if (allGranted) {
                emit(emitter, names, null);
                return;
            }
            // A one-slot array lets the callback reach the launcher it belongs to and unregister
            // it.
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            // Key-based registration has no lifecycle owner, so it works at any time but must be
            // unregistered by hand, which the callback does first.
            launcher[0] = fragment.requireActivity().getActivityResultRegistry().register(
                    "PermissionRequester#" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher[0].unregister();
                        emit(emitter, names, result);
                    });
            launcher[0].launch(names);
        });
    }

    private void emit(ObservableEmitter<PermissionResult> emitter, String[] names, Map<String, Boolean> result) {
        for (String name : names) {
            Boolean answer = result == null ? null : result.get(name);
            // A name absent from the result map falls back to a live check.
            boolean granted = answer != null ? answer : isGranted(name);
            // Rationale is checked only for denied names.
            emitter.onNext(new PermissionResult(name, granted,
                    !granted && fragment.shouldShowRequestPermissionRationale(name)));
        }
        emitter.onComplete();
    }

    public boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(fragment.requireContext(), name) == PackageManager.PERMISSION_GRANTED;
    }
}
