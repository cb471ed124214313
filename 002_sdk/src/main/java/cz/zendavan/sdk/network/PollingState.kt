package cz.zendavan.sdk.network

/** Shared flag of one polling run | Sdileny priznak jednoho dotazovani */
internal class PollingState {
    @Volatile
    var isActive: Boolean = false
}
