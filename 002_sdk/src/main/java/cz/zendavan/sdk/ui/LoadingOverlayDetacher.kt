package cz.zendavan.sdk.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Auto-detach loading overlay on lifecycle destroy | Automaticky odpoji loading overlay pri destroy lifecycle
 *
 * Attach with `lifecycleOwner.lifecycle.addObserver(LoadingOverlayDetacher(overlay))`
 */
public class LoadingOverlayDetacher(private val overlay: SecureLoadingOverlay) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        overlay.detach()
        // The observer removes itself, so the lifecycle no longer references it after destroy.
        owner.lifecycle.removeObserver(this)
    }
}
