/*
 * Closed set of payment outcomes, so a when over it needs no else; Cancelled carries an optional
 * reason and Failed the causing throwable.
 */
package cz.zendavan.sdk

/**
 * Payment result | Vysledek platby
 */
public sealed class PaymentResult {
    public data object Paid : PaymentResult()
    public data object Authorized : PaymentResult()
    public data object Pending : PaymentResult()
    public data class Cancelled(val errorReason: String?) : PaymentResult()
    public data class Failed(val error: Throwable) : PaymentResult()
    public data object ThreeDSDenied : PaymentResult()
    public data object ThreeDSChallengeCompleted : PaymentResult()
}
